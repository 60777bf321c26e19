/*
 * Builds one greenDAO session over a shared database. For each of the thirteen entity DAO classes
 * it clones the supplied config, gives the clone an identity scope of the requested type,
 * constructs the DAO against that clone and this session, and registers the DAO under its entity
 * class. The constructor must run those three stages in that order: each DAO takes its config when
 * it is built, and registration needs the finished DAO. The configs stay in fields so clear() can
 * empty every identity scope at once. The getters hand out the same DAO instances for the whole
 * life of the session.
 */
package com.soltedex.reader.module.db;

import com.soltedex.reader.module.db.table.AudioBookChapterTable;
import com.soltedex.reader.module.db.table.AudioBookPlayTimeTable;
import com.soltedex.reader.module.db.table.BookChannelTable;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookShelfTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.BookUpdateTable;
import com.soltedex.reader.module.db.table.CaricatureReadTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.db.table.ComicChapterListTable;
import com.soltedex.reader.module.db.table.LocalBookTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each identity scope caches the entities loaded through one DAO, keyed by primary key. Because
 * every config is cloned, a second session built from the same map gets its own scopes and never
 * sees this session's cached objects.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's copies of the configs from the map. They are kept as fields only so
     * that clear() can still reach each identity scope after construction.
     */
    private final DaoConfig bookReadTableDaoConfig;
    private final DaoConfig caricatureReadTableDaoConfig;
    private final DaoConfig bookUpdateTableDaoConfig;
    private final DaoConfig bookShelfTableDaoConfig;
    private final DaoConfig bookChapterReadStateTableDaoConfig;
    private final DaoConfig audioBookChapterTableDaoConfig;
    private final DaoConfig chapterContentV2TableDaoConfig;
    private final DaoConfig chapterListTableDaoConfig;
    private final DaoConfig localBookTableDaoConfig;
    private final DaoConfig comicChapterListTableDaoConfig;
    private final DaoConfig bookChannelTableDaoConfig;
    private final DaoConfig bookTableDaoConfig;
    private final DaoConfig audioBookPlayTimeTableDaoConfig;

    /**
     * There is one DAO per entity table. Each is created once in the constructor and returned
     * unchanged by its matching getter.
     */
    private final BookReadTableDao bookReadTableDao;
    private final CaricatureReadTableDao caricatureReadTableDao;
    private final BookUpdateTableDao bookUpdateTableDao;
    private final BookShelfTableDao bookShelfTableDao;
    private final BookChapterReadStateTableDao bookChapterReadStateTableDao;
    private final AudioBookChapterTableDao audioBookChapterTableDao;
    private final ChapterContentV2TableDao chapterContentV2TableDao;
    private final ChapterListTableDao chapterListTableDao;
    private final LocalBookTableDao localBookTableDao;
    private final ComicChapterListTableDao comicChapterListTableDao;
    private final BookChannelTableDao bookChannelTableDao;
    private final BookTableDao bookTableDao;
    private final AudioBookPlayTimeTableDao audioBookPlayTimeTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold an entry for every DAO class read here: a missing entry makes get
        // return null, and the clone call then throws NullPointerException, which aborts
        // construction. Cloning keeps the identity scope created on the next line local to this
        // session. Initialising the shared map entry directly would let every session built from
        // the map share, and replace, one scope.
        bookReadTableDaoConfig = daoConfigMap.get(BookReadTableDao.class).clone();
        // The same scope type is applied to every table. With IdentityScopeType.None no scope is
        // created, so no entities are cached and clear() has nothing to empty for that table.
        bookReadTableDaoConfig.initIdentityScope(type);

        caricatureReadTableDaoConfig = daoConfigMap.get(CaricatureReadTableDao.class).clone();
        caricatureReadTableDaoConfig.initIdentityScope(type);

        bookUpdateTableDaoConfig = daoConfigMap.get(BookUpdateTableDao.class).clone();
        bookUpdateTableDaoConfig.initIdentityScope(type);

        bookShelfTableDaoConfig = daoConfigMap.get(BookShelfTableDao.class).clone();
        bookShelfTableDaoConfig.initIdentityScope(type);

        bookChapterReadStateTableDaoConfig = daoConfigMap.get(BookChapterReadStateTableDao.class).clone();
        bookChapterReadStateTableDaoConfig.initIdentityScope(type);

        audioBookChapterTableDaoConfig = daoConfigMap.get(AudioBookChapterTableDao.class).clone();
        audioBookChapterTableDaoConfig.initIdentityScope(type);

        chapterContentV2TableDaoConfig = daoConfigMap.get(ChapterContentV2TableDao.class).clone();
        chapterContentV2TableDaoConfig.initIdentityScope(type);

        chapterListTableDaoConfig = daoConfigMap.get(ChapterListTableDao.class).clone();
        chapterListTableDaoConfig.initIdentityScope(type);

        localBookTableDaoConfig = daoConfigMap.get(LocalBookTableDao.class).clone();
        localBookTableDaoConfig.initIdentityScope(type);

        comicChapterListTableDaoConfig = daoConfigMap.get(ComicChapterListTableDao.class).clone();
        comicChapterListTableDaoConfig.initIdentityScope(type);

        bookChannelTableDaoConfig = daoConfigMap.get(BookChannelTableDao.class).clone();
        bookChannelTableDaoConfig.initIdentityScope(type);

        bookTableDaoConfig = daoConfigMap.get(BookTableDao.class).clone();
        bookTableDaoConfig.initIdentityScope(type);

        audioBookPlayTimeTableDaoConfig = daoConfigMap.get(AudioBookPlayTimeTableDao.class).clone();
        audioBookPlayTimeTableDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is initialised, because each DAO takes its
        // identity scope from the config passed in here. Building a DAO earlier would leave it
        // without the scope.
        bookReadTableDao = new BookReadTableDao(bookReadTableDaoConfig, this);
        caricatureReadTableDao = new CaricatureReadTableDao(caricatureReadTableDaoConfig, this);
        bookUpdateTableDao = new BookUpdateTableDao(bookUpdateTableDaoConfig, this);
        bookShelfTableDao = new BookShelfTableDao(bookShelfTableDaoConfig, this);
        bookChapterReadStateTableDao = new BookChapterReadStateTableDao
                (bookChapterReadStateTableDaoConfig, this);
        audioBookChapterTableDao = new AudioBookChapterTableDao(audioBookChapterTableDaoConfig, this);
        chapterContentV2TableDao = new ChapterContentV2TableDao(chapterContentV2TableDaoConfig,
                this);
        chapterListTableDao = new ChapterListTableDao(chapterListTableDaoConfig, this);
        localBookTableDao = new LocalBookTableDao(localBookTableDaoConfig, this);
        comicChapterListTableDao = new ComicChapterListTableDao(comicChapterListTableDaoConfig,
                this);
        bookChannelTableDao = new BookChannelTableDao(bookChannelTableDaoConfig, this);
        bookTableDao = new BookTableDao(bookTableDaoConfig, this);
        audioBookPlayTimeTableDao = new AudioBookPlayTimeTableDao(audioBookPlayTimeTableDaoConfig, this);

        // Registration keys each DAO by its entity class, so the base session's generic calls,
        // such as insert(entity) or load(Class, key), can find the right DAO. An entity class left
        // out here would be unknown to those calls, even though its getter would still work.
        registerDao(BookReadTable.class, bookReadTableDao);
        registerDao(CaricatureReadTable.class, caricatureReadTableDao);
        registerDao(BookUpdateTable.class, bookUpdateTableDao);
        registerDao(BookShelfTable.class, bookShelfTableDao);
        registerDao(BookChapterReadStateTable.class, bookChapterReadStateTableDao);
        registerDao(AudioBookChapterTable.class, audioBookChapterTableDao);
        registerDao(ChapterContentV2Table.class, chapterContentV2TableDao);
        registerDao(ChapterListTable.class, chapterListTableDao);
        registerDao(LocalBookTable.class, localBookTableDao);
        registerDao(ComicChapterListTable.class, comicChapterListTableDao);
        registerDao(BookChannelTable.class, bookChannelTableDao);
        registerDao(BookTable.class, bookTableDao);
        registerDao(AudioBookPlayTimeTable.class, audioBookPlayTimeTableDao);
    }

    /**
     * Drops every cached entity, so later loads build fresh objects from the database rows instead
     * of returning cached ones. Entities that callers already hold are not changed. A table added
     * to the constructor needs a matching line here, or its cache survives clear().
     */
    public void clear() {
        bookReadTableDaoConfig.clearIdentityScope();
        caricatureReadTableDaoConfig.clearIdentityScope();
        bookUpdateTableDaoConfig.clearIdentityScope();
        bookShelfTableDaoConfig.clearIdentityScope();
        bookChapterReadStateTableDaoConfig.clearIdentityScope();
        audioBookChapterTableDaoConfig.clearIdentityScope();
        chapterContentV2TableDaoConfig.clearIdentityScope();
        chapterListTableDaoConfig.clearIdentityScope();
        localBookTableDaoConfig.clearIdentityScope();
        comicChapterListTableDaoConfig.clearIdentityScope();
        bookChannelTableDaoConfig.clearIdentityScope();
        bookTableDaoConfig.clearIdentityScope();
        audioBookPlayTimeTableDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls give the same
     * DAO, which shares this session's identity scopes.
     */
    public BookReadTableDao getBookReadTableDao() {
        return bookReadTableDao;
    }

    public CaricatureReadTableDao getCaricatureReadTableDao() {
        return caricatureReadTableDao;
    }

    public BookUpdateTableDao getBookUpdateTableDao() {
        return bookUpdateTableDao;
    }

    public BookShelfTableDao getBookShelfTableDao() {
        return bookShelfTableDao;
    }

    public BookChapterReadStateTableDao getBookChapterReadStateTableDao() {
        return bookChapterReadStateTableDao;
    }

    public AudioBookChapterTableDao getAudioBookChapterTableDao() {
        return audioBookChapterTableDao;
    }

    public ChapterContentV2TableDao getChapterContentV2TableDao() {
        return chapterContentV2TableDao;
    }

    public ChapterListTableDao getChapterListTableDao() {
        return chapterListTableDao;
    }

    public LocalBookTableDao getLocalBookTableDao() {
        return localBookTableDao;
    }

    public ComicChapterListTableDao getComicChapterListTableDao() {
        return comicChapterListTableDao;
    }

    public BookChannelTableDao getBookChannelTableDao() {
        return bookChannelTableDao;
    }

    public BookTableDao getBookTableDao() {
        return bookTableDao;
    }

    /**
     * A DAO obtained from an older session stays bound to that session's scopes, not to this one.
     */
    public AudioBookPlayTimeTableDao getAudioBookPlayTimeTableDao() {
        return audioBookPlayTimeTableDao;
    }
}
