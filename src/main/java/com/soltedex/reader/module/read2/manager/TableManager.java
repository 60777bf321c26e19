/*
 * Database access for reading data through xUtils DbUtils: it looks up a chapter's ChapterInfo and
 * ParagraphInfo rows by book, volume and chapter id, counts or deletes a chapter's paragraphs, and
 * saves or loads a book's ReadState by bookId. A single instance is created on the first call,
 * using that call's context. Every operation catches DbException, prints its trace and falls back
 * to null, false or no change, so callers cannot tell a database failure from a missing row.
 */
package com.soltedex.reader.module.read2.manager;

import android.content.Context;

import com.base.util.LogTracker;
import com.soltedex.reader.module.read.model.NovelAttributeEntry;
import com.soltedex.reader.module.read.tables.ReadState;
import com.soltedex.reader.module.read2.tableModel.ChapterInfo;
import com.soltedex.reader.module.read2.tableModel.ParagraphInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * 数据库交互管理
 */
public class TableManager {

    private static TableManager INSTANCE;
    private DbUtils mDbUtils;

    private TableManager(Context context) {
        mDbUtils = DbUtils.create(context);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public final static TableManager getTableManager(Context context) {

        if (INSTANCE == null) {
            synchronized (TableManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据书籍属性返回一个ChapterInfo
     */
    public ChapterInfo findChapterInfo(NovelAttributeEntry entry){
        ChapterInfo chapterInfo=null;
        // Returns null when entry is null or no row matches all three ids.
        if (null != mDbUtils && null != entry) {
            try {
                chapterInfo = mDbUtils.findFirst(Selector.from(ChapterInfo.class).where(
                        WhereBuilder.b("bookId", "=", entry.getBookId()).and("volumeId", "=", entry.getVolumeId()).and("chapterId", "=", entry.getChapterId())));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return chapterInfo;
    }

    /**
     * 获取一个章节的段落数是否等于totalCount
     */
    public boolean isExistValidParagraphInfo(NovelAttributeEntry entry,int totalCount){
        if(mDbUtils!=null&&entry!=null){
            try {
                long findCount=mDbUtils.count(Selector.from(ParagraphInfo.class).where(WhereBuilder.b("bookId","=",entry.getBookId()).and("volumeId","=",entry.getVolumeId()).and("chapterId","=",entry.getChapterId())));
                // True only on an exact match: 12 stored paragraphs against a totalCount of 12
                // gives true, against 13 false; a null entry or a query error gives false.
                return totalCount==findCount;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据NovelAttributeEntry删除该章节下全部段落信息
     */
    public void deleteParagraphIdInfo(NovelAttributeEntry entry){

        // A null entry is ignored; otherwise every ParagraphInfo row of that book, volume and
        // chapter is removed.
        if(entry!=null){
        try {
            mDbUtils.delete(ParagraphInfo.class, WhereBuilder.b("bookId","=",entry.getBookId()).and("volumeId","=",entry.getVolumeId()).and("chapterId","=",entry.getChapterId()));

        } catch (DbException e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * 保存阅读状态到数据库
     */

    public void saveReadProgressState(ReadState readState, boolean isUpdate){
        try {
            if(readState==null){
                return;
            }
            // With isUpdate, only the listed columns of rows with the same bookId are rewritten
            // and other columns keep their stored values; otherwise a new row is inserted, so the
            // caller decides which case applies.
            if(isUpdate) {
                String[] updateColumnNames = {"volumeIdName","volumeId","chapterId", "chapterName", "page", "lastReadRecordTime"};
                mDbUtils.update(readState, WhereBuilder.b("bookId", "=", readState.bookId), updateColumnNames);
                LogTracker.traceI("更新阅读记录");
            }else {
                mDbUtils.save(readState);
                LogTracker.traceI("创建阅读记录");
            }
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    /**
     * 根据BookId在数据库中获取ReadState
     */

    public ReadState loadReadProgressState(String bookId){
        ReadState readState=null;
        try {
            // Returns the first ReadState with this bookId, or null when none exists or the query
            // fails.
            readState=mDbUtils.findFirst(Selector.from(ReadState.class).where(WhereBuilder.b("bookId","=",bookId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return readState;
    }

    /**
     * 获取该paragraphPosition所对应的那个段落ID
     */
    public ParagraphInfo findParagraphIdByLineNumber(NovelAttributeEntry entry,int selectedParagraphLineNumber) {
        // The entry must be non-null, since its ids are read without a check; returns null when no
        // paragraph of the chapter has that position or the query fails.
        ParagraphInfo paragraphInfo=null;
        try {
            // paragraphPosition is compared as a string, within the entry's book, volume and chapter.
            paragraphInfo=mDbUtils.findFirst(Selector.from(ParagraphInfo.class).where(WhereBuilder.b("bookId","=",entry.getBookId()).and("volumeId","=",entry.getVolumeId()).and("chapterId","=",entry.getChapterId()).and("paragraphPosition","=",selectedParagraphLineNumber+"")));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return paragraphInfo;
    }
}
