/*
 * Manages the channel table behind the user's channel list. It seeds the table from two
 * string-array resources, one of names and one of numeric ids, with rows created in resource order
 * and given their array position. It then answers queries by selection flag and by position index.
 * initDB reseeds only when a preference flag is missing or the row count no longer matches the
 * resource, while reInitDB always reseeds. The other methods read or update rows through the
 * shared greenDAO session.
 */
package com.soltedex.reader.module.db.manager;

import com.base.util.L;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.module.db.BookChannelTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookChannelTable;

import java.util.Arrays;
import java.util.List;

public class BookChannelTableManager {
    /**
     * Preference key that records that seeding has run. A key not yet stored reads as false, so
     * changing this string makes every install reseed once.
     */
    private static final String INITDB = "INIT_DB_2";

    public static void initDB() {
        String [] str = MyApp.getContext().getResources().getStringArray(R.array.book_channel_name);
        String [] id = MyApp.getContext().getResources().getStringArray(R.array.book_channel_id);

        // The id array is read in step with the names, so it needs at least as many entries and
        // each entry must parse as a long, or parseLong throws.
        List<String> channelNames = Arrays.asList(str);
        List<String> channelIds = Arrays.asList(id);
        boolean isInit = TDevice.getSharedPreferences().getBoolean(INITDB, false);

        // Reseeds when seeding never ran or when the resource gained or lost channels, for example
        // 12 stored rows against 13 names. A failed count returns 0, which also triggers reseeding
        // whenever the array is non-empty.
        if (!isInit || getAllSize() != channelNames.size()) {

            L.e("channel init");
            BookChannelTableDao bookChannelTableDao = GreenDaoManager.getInstance().getSession().getBookChannelTableDao();
            // Deleting first discards any selection or ordering the user has stored in the table.
            bookChannelTableDao.deleteAll();
            for (int i = 0; i < channelNames.size(); i++) {
                BookChannelTable table = new BookChannelTable(
                        Long.parseLong(channelIds.get(i)),
                        channelNames.get(i),
                        Constants.getChannelType(channelNames.get(i)),
                        i <=channelNames.size() ,
                        i,
                        //第一条数据默认选中
                        (i == 0));
                // After deleteAll, this check only skips a row whose id repeats an earlier entry
                // in the id array, so for a duplicated id the first name wins.
                if (bookChannelTableDao.load(table.getId()) == null) {
                    bookChannelTableDao.insertOrReplace(table);
                }
            }
            // Set after the loop, so an exception while seeding leaves the flag false and the next
            // call retries.
            TDevice.getSharedPreferences().edit().putBoolean(INITDB, true).apply();
        }
    }

    /**
     * 清除频道数据，重新生成初始数据
     */
    public static void reInitDB() {
        // Unlike initDB, this ignores the preference flag and leaves it unchanged, and it replaces
        // rows by id, so a duplicated id keeps the last name.
        String [] str = MyApp.getContext().getResources().getStringArray(R.array.book_channel_name);
        String [] id = MyApp.getContext().getResources().getStringArray(R.array.book_channel_id);
        List<String> channelNames = Arrays.asList(str);
        List<String> channelIds = Arrays.asList(id);

        BookChannelTableDao bookChannelTableDao = GreenDaoManager.getInstance().getSession().getBookChannelTableDao();
        bookChannelTableDao.deleteAll();
        for (int i = 0; i < channelNames.size(); i++) {
            BookChannelTable table = new BookChannelTable(
                    Long.parseLong(channelIds.get(i)),
                    channelNames.get(i),
                    Constants.getChannelType(channelNames.get(i)),
                    i <=channelNames.size() ,
                    i,
                    //第一条数据默认选中
                    (i == 0));
            bookChannelTableDao.insertOrReplace(table);
        }
    }

    /**
     * 加载已选频道（我的频道）
     */
    public static List<BookChannelTable> loadChannelsMine() {
        return GreenDaoManager.getInstance().getSession().getBookChannelTableDao().queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelSelect.eq(true))
                .orderAsc(BookChannelTableDao.Properties.BookChannelIndex).build().list();
    }

    /**
     * 加载未选频道
     */
    public static List<BookChannelTable> loadChannelsMore() {
        return GreenDaoManager.getInstance().getSession().getBookChannelTableDao().queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelSelect.eq(false))
                .orderAsc(BookChannelTableDao.Properties.BookChannelIndex).build().list();
    }

    /**
     * 按索引加载频道
     *
     * @param bookChannelIndex
     */
    public static BookChannelTable loadChannel(int bookChannelIndex) {
        // unique() returns null when no channel has this index, and throws if two channels share
        // it.
        BookChannelTable unique = GreenDaoManager.getInstance().getSession().getBookChannelTableDao().queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelIndex.eq(bookChannelIndex))
                .build().unique();
        return unique;
    }

    /**
     * 更新频道
     *
     * @param channelEntity
     */
    public static void update(BookChannelTable channelEntity) {
        // greenDAO updates by primary key, so the entity must carry the id of an existing row.
        GreenDaoManager.getInstance().getSession().getBookChannelTableDao().update(channelEntity);
    }

    /**
     * 加载索引在区间内的频道
     *
     * @param stratIndex
     * @param endIndex
     */
    public static List<BookChannelTable> loadChannelsWithin(int stratIndex, int endIndex) {
        // Both bounds are inclusive, so (2, 4) returns indexes 2, 3 and 4; no ordering is applied.
        return GreenDaoManager.getInstance().getSession().getBookChannelTableDao().queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelIndex.between(stratIndex, endIndex))
                .build().list();
    }

    public static List<BookChannelTable> loadChannelsIndexGt(int bookChannelIndex) {
        // Strictly greater than the index, unordered, selected or not.
        return GreenDaoManager.getInstance().getSession().getBookChannelTableDao().queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelIndex.gt(bookChannelIndex))
                .build().list();
    }

    public static List<BookChannelTable> loadChannelsIndexLtAndIsUnSelect(int bookChannelIndex) {
        // Strictly lower index and not selected, unordered.
        return GreenDaoManager.getInstance().getSession().getBookChannelTableDao()
                .queryBuilder()
                .where(BookChannelTableDao.Properties.BookChannelIndex.lt(bookChannelIndex)
                        , BookChannelTableDao.Properties.BookChannelSelect.eq(false))
                .build().list();
    }

    public static int getAllSize() {
        try{
            // Loads every row just to count them; on failure it prints the trace and returns 0.
            return GreenDaoManager.getInstance().getSession().getBookChannelTableDao().loadAll().size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static int getChannelSelectSize(){
        // The count comes back as a long and is cast to int.
        return (int) GreenDaoManager.getInstance().getSession().getBookChannelTableDao()
                .queryBuilder().where(BookChannelTableDao.Properties.BookChannelSelect.eq(true))
                .buildCount().count();
    }
}
