/*
 * Splits an imported text book into part files of CUT_UNIT lines each, kept in one directory per
 * book, and builds reader models from how many parts exist. loadBookSysn checks whether that
 * directory already holds files; if not, it runs cutLocalBook on a new thread. cutLocalBook
 * deletes the old directory, reads the source in its detected charset, stores the line count and
 * writes each slice through writeNovelFile, naming parts by index. getParts counts the directory's
 * entries, getLocalBook puts that count into a BookTable, and getPartsList turns it into one
 * ChapterListTable per part.
 */
package com.soltedex.reader.module.reader.utils;

import android.text.TextUtils;

import com.base.util.FileUtil;
import com.base.util.L;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.db.table.ChapterTable;
import com.soltedex.reader.module.db.table.LocalBookTable;
import com.soltedex.reader.module.reader.bean.entity.BookReadModel;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookDao;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class NovelFileUtil {

    public final static String CHAPTER_FILE_EXT       = ".txt";
    public final static int CUT_UNIT         = 200;   // 200行作为一章

    public NovelFileUtil() {}

    /**
     * Writes each line followed by the platform line separator, in the platform default charset,
     * replacing any earlier content of the file. An empty list yields an empty file and true; a
     * directory or file that cannot be created yields false.
     */
    public static boolean writeNovelFile(String dir , String fileName , List<String> list){
        File file;
        BufferedWriter writer = null;
        try{
            File content_dir = FileUtil.makeDirFile(dir);
            if (content_dir == null || !content_dir.exists() ) {
                return false;
            }
            file = FileUtil.makeFile(dir , fileName);
            if(file != null && file.exists()) {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                for(String line : list){
                    writer.write(line);
                    writer.newLine();
                }
            } else {
                return false;
            }
        }catch(IOException  e){
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        
        // False if the flush or close in the finally block throws.
        return true;
    }

    public static void deleteNovelFile(String path){
        FileUtil.deleteFile(path);
    }

    /**
     * Reads in the platform default charset rather than a detected one. Returns null when the file
     * is missing or a read fails, and an empty list for an empty file; a failed close is only
     * logged, so the lines read are still returned.
     */
    public static List<String> readNovelFile(String fileName){
        File file=new File(fileName);
        if(file.exists()){
            List<String> list = null;
            BufferedReader reader = null;
        try {
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line=null;
                list=new ArrayList<String>();
            while ((line=reader.readLine()) != null) {
                list.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }catch(IOException e){
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return list;
    }
        return null;
    }
    
    public static ArrayList<String> readImportBookFile(String fileName){
        File file=new File(fileName);
        if(file.exists()){
            ArrayList<String> list = null;
            BufferedReader reader = null;
        try {
                // When detection gives nothing, the platform default charset is used. A charset
                // name that InputStreamReader does not support throws
                // UnsupportedEncodingException, an IOException, so the method returns null.
                String mFileCharSet = FileUtil.detectFileCharSet(fileName);
                if(TextUtils.isEmpty(mFileCharSet)) {
                    mFileCharSet = Charset.defaultCharset().displayName();
                }
                L.d(fileName+":"+mFileCharSet);
                reader=new BufferedReader(new InputStreamReader(new FileInputStream(file) , mFileCharSet));
                String line=null;
                list=new ArrayList<String>();
            while ((line=reader.readLine()) != null) {
                list.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }catch(IOException e){
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return list;
    }
        return null;
    }

    //切割总的文件 为小文件
    @Deprecated
    public static int cutLocalBook(LocalBookEntity novel){
        // 先删除原来的缓存文件夹
        FileUtil.deleteDir(new File(getBookDir(novel)));

        long start = System.currentTimeMillis();
        // The line count is saved before any part is written, so it is kept even if a later write
        // fails.
        ArrayList<String> list = NovelFileUtil.readImportBookFile(novel.path);
        if (list == null) return -1;
        int lines = list.size();
        novel.lineCount = lines;
        LocalBookDao.updateBookLineCount(novel);
        Long times = System.currentTimeMillis();
        L.d("file lines:" + lines);
        L.d("loadbook time:" + (times - start));
        int parts = 0;
        // Ceiling division: 450 lines gives 450 % 200 = 50, so parts = 2 + 1 = 3. 0 lines gives 0
        // parts, no files, and a return of 0.
        if(lines % CUT_UNIT == 0){
            parts = lines / CUT_UNIT;
        }else{
            parts = lines / CUT_UNIT + 1;
        }
        L.d("cut parts:" + parts);
        for(int i = 0 ; i < parts ; i ++){
            int start2 = CUT_UNIT * i;
            int end2 =  CUT_UNIT  * (i + 1);
            // With 450 lines the slices are [0,200), [200,400) and [400,450); only the last one is
            // cut short at list.size().
            if(i == parts -1){
                end2 = list.size();
            }
            List<String> subList = list.subList(start2, end2);
            // Parts are named by their bare index ("0", "1", ...). These are the chapter ids used
            // by getPartsList and getBook.
            if (!NovelFileUtil.writeNovelFile(getBookDir(novel) + File.separator,i + "", subList)) {
                // A partial set is removed because isLocalBookExist treats any non-empty directory
                // as a finished cut.
                FileUtil.deleteDir(new File(getBookDir(novel)));
                return -1;
            }
        }
        L.d("cut time:" + (System.currentTimeMillis() - start));
        return parts;
    }

    public static int cutLocalBook(LocalBookTable novel){
        // 先删除原来的缓存文件夹
        FileUtil.deleteDir(new File(getBookDir(novel)));

        long start = System.currentTimeMillis();
        // Same flow as the LocalBookEntity overload, but the directory is keyed by bookId and the
        // line count goes to LocalBookTableManager.
        ArrayList<String> list = NovelFileUtil.readImportBookFile(novel.getBookPath());
        // -1 means the source could not be read or a part could not be written. The old cache directory has already been deleted
        // by then.
        if (list == null) return -1;
        int lines = list.size();
        novel.setLineCount(lines);
        LocalBookTableManager.updateLocalBookTable(novel);
        Long times = System.currentTimeMillis();
        L.d("file lines:" + lines);
        L.d("loadbook time:" + (times - start));
        int parts = 0;
        if(lines % CUT_UNIT == 0){
            parts = lines / CUT_UNIT;
        }else{
            parts = lines / CUT_UNIT + 1;
        }
        L.d("cut parts:" + parts);
        for(int i = 0 ; i < parts ; i ++){
            int start2 = CUT_UNIT * i;
            int end2 =  CUT_UNIT  * (i + 1);
            if(i == parts -1){
                end2 = list.size();
            }
            List<String> subList = list.subList(start2, end2);
            if (!NovelFileUtil.writeNovelFile(getBookDir(novel) + File.separator,i + "", subList)) {
                FileUtil.deleteDir(new File(getBookDir(novel)));
                return -1;
            }
        }
        L.d("cut time:" + (System.currentTimeMillis() - start));
        // The record is written again after all parts are written, on top of the write made right
        // after reading.
        LocalBookTableManager.updateLocalBookTable(novel);
        return parts;
    }

    @Deprecated
    public static String getBookDir(LocalBookEntity novel){
        // The directory name is the file name without its extension plus the book's length, so the
        // same name with a different length gets a separate cache.
        return Constants.LOCAL_BOOKS_DIR + FileUtil.getFileNameNoEx(novel.name) + novel.length;
    }

    public static String getBookDir(LocalBookTable novel){
        // Keyed by name without extension plus bookId; this is the directory that
        // getParts(LocalBookTable) counts.
        return Constants.LOCAL_BOOKS_DIR + FileUtil.getFileNameNoEx(novel.getBookName()) + novel.getBookId();
    }

    /**
     * Despite its name, the argument is used as a directory path. The result is true only when
     * that path exists and lists at least one entry.
     */
    public static boolean isLocalBookExist(String bookId){
        if(!FileUtil.isExist(bookId)){
            return false;
        }else{
            File dir = new File(bookId);
            File[] files = dir.listFiles();
            if(dir.listFiles() == null || files.length <= 0){
                return false;
            }
        }
        return true;
    }

    /**
     * Counts every entry in the book directory, not just part files. A missing directory makes
     * list() return null, so the result is 0.
     */
    public static int getParts(LocalBookTable bookTable) {
        int parts = 0;
        try {
            File file = new File(getBookDir(bookTable));
            if(file.list()!=null){
                parts = file.list().length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parts;
    }

    @Deprecated
    public static int getParts(LocalBookEntity novel) {
        int parts = 0;
        try {
            File file = new File(getBookDir(novel));
            if(file.list()!=null){
                parts = file.list().length;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parts;
    }

    /**
     * Any exception while looking up the record or building the BookTable is logged, and null is
     * returned. The part count is passed as a string among the constructor's fixed placeholder
     * values.
     */
    public static BookTable getLocalBook(String bookId){
        BookTable mBookTable = null;
        try {
            LocalBookTable mLocalBookTable = LocalBookTableManager.getLocalBook(bookId);
            int parts = getParts(mLocalBookTable);
            mBookTable = new BookTable(null, mLocalBookTable.getBookId(), mLocalBookTable.getBookName(), "txt", "0", "", "0", "0", parts + "", "0", "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBookTable;
    }

    public static List<ChapterListTable> getPartsList(BookTable mBook) {
        List<ChapterListTable> retList = new ArrayList<ChapterListTable>();
        try {
            // A non-numeric count throws NumberFormatException, which is caught, so the caller
            // gets an empty list or the entries added before the failure.
            int totalChapter = Integer.parseInt(mBook.getTotalChapters());
            for (int i = 0; i < totalChapter; i++) {
                // The chapter id String.valueOf(i) matches the part file names written by
                // cutLocalBook. Note is used as both the volume id and the volume name.
                retList.add(new ChapterListTable(null, mBook.getNote(), mBook.getNote(), String.valueOf(i), i, mBook.getBookName(), "0", mBook.getBookId(), 0L, 0, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }

    @Deprecated
    public static BookReadModel getBook(LocalBookEntity novel , int parts) {
        // The source path serves as the book id and volume id. Chapter ids run from 0 to parts-1,
        // in the same order as the part files.
        BookReadModel book = new BookReadModel();
        book.bookId = novel.path;
        book.bookName = novel.name;
        book.ChapterNumber = parts;
        book.chapters = new ArrayList<ChapterTable>();
        for (int i = 0; i < parts; i++) {
            ChapterTable cat = new ChapterTable();
            cat.bookId = novel.path;
            cat.volumeId = novel.path;
            cat.volumeName = novel.name;
            cat.chapterId = i + "";
            cat.chapterName = novel.name;
            book.chapters.add(cat);
        }
        return book;
    }

    public static ChapterTable getNovel(LocalBookEntity novelFile ,String chapterId){
        // Only builds a descriptor for the given chapter id; no file content is read here.
        ChapterTable mChapterTable = new ChapterTable();
        mChapterTable.chapterId = chapterId;
        mChapterTable.bookId = novelFile.path;
        mChapterTable.volumeId = novelFile.path;
        mChapterTable.volumeName = novelFile.name;
        mChapterTable.chapterName = novelFile.name;
        return mChapterTable;
    }

    /**
     * 切割文件
     * @param bookEntity
     * @param cutBookCallback
     */
    public static void loadBookSysn(final LocalBookEntity bookEntity, final CutBookCallback cutBookCallback){
        // When parts already exist, onSucc runs at once on the caller's thread. Otherwise both
        // callbacks run on the new background thread, so a UI caller has to switch threads itself.
        if (isLocalBookExist(getBookDir(bookEntity))) {
            cutBookCallback.onSucc(bookEntity);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int parts = NovelFileUtil.cutLocalBook(bookEntity);
                    // An empty source cuts into 0 parts and still counts as success; only -1
                    // reaches onFail.
                    if(parts >= 0){
                        cutBookCallback.onSucc(bookEntity);
                    } else {
                        cutBookCallback.onFail(bookEntity);
                    }
                }
            }).start();
        }
    }

    /**
     * Exactly one of these two methods is called per loadBookSysn call, with the same entity that
     * was passed in.
     */
    public interface CutBookCallback {
        void onSucc(LocalBookEntity bookEntity);
        void onFail(LocalBookEntity bookEntity);
    }
}
