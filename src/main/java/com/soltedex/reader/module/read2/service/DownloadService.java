/*
 * IntentService worker that fetches chapter text from the server, writes it to files under the
 * novel directory, records chapter and paragraph rows in ChapterDatabase, and reports the outcome.
 * Each intent carries an operation type and a Serializable payload. A DownloadMessageEntity
 * fetches one chapter and replies through its Messenger. A CacheMessageEntity fetches a chapter
 * range for a book in one request and batches the database writes. Both paths open the URL with up
 * to three attempts, read the whole body into a string, parse it with JsonUtil, and refuse targets
 * that resolve outside CommonConstants.NOVEL_DIR. Results go to the DownloadManager singleton,
 * which clears its marks and advances cache progress on success and on failure.
 */
package com.soltedex.reader.module.read2.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import com.base.util.FileUtil;
import com.base.util.JsonUtil;
import com.base.util.LogUtil;
import com.soltedex.reader.AppApplication;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.CommonConstants;
import com.soltedex.reader.module.read2.helper.ChapterDatabase;
import com.soltedex.reader.module.read2.helper.NovelFileHelper;
import com.soltedex.reader.module.read2.bean.db.ChapterInfo;
import com.soltedex.reader.module.read2.bean.db.ParagraphInfo;
import com.soltedex.reader.module.read2.bean.entity.CacheMessageEntity;
import com.soltedex.reader.module.read2.bean.entity.ChapterEntity;
import com.soltedex.reader.module.read2.bean.entity.DownloadMessageEntity;
import com.soltedex.reader.module.read2.bean.json.NovelCacheJSON;
import com.soltedex.reader.module.read2.bean.json.NovelContentJSON;
import com.soltedex.reader.module.read2.manager.DownloadManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DownloadService extends IntentService {

    /**
     * Values for Message.what sent to the caller's Messenger; a success message also carries a
     * ChapterEntity in obj.
     */
    public static final int MSG_DOWNLOAD_SUCCESS = 100;   // 下载单章小说成功
    public static final int MSG_DOWNLOAD_FAIL = 101;    // 下载单章小说失败

    public static final String EXTRA_OPT_TYPE = "extra_key_opt_type";

    /**
     * Used when EXTRA_OPT_TYPE is missing; that value falls to the default branch of
     * onHandleIntent and nothing is done.
     */
    public static final int OPT_TYPE_UNSET = -1;                      //尚未设置
    public static final int OPT_TYPE_ADD = 0;

    public static final String EXTRA_OBJ = "extra_key_obj";

    public static final String EXTRA_MESSENGER = "extra_key_message";

    /**
     * 15 000 ms, applied to both the connect and the read timeout of each attempt.
     */
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    /**
     * The total number of attempts, not the number of extra retries: the loop runs for i = 0, 1,
     * 2.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Each read fills at most 4096 bytes before they are appended to the output buffer.
     */
    private static final int BUFFER_SIZE = 1024 * 4;

    /**
     * Created lazily, and only by requestChapterList; the synchronous download paths use
     * HttpURLConnection instead.
     */
    private HttpUtils httpUtils;

    public DownloadService() {
        super(DownloadService.class.getSimpleName());
        // With redelivery on, an intent whose handling was cut short by the process being killed
        // is delivered again when the service restarts.
        this.setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("onCreate");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Reading the type with OPT_TYPE_UNSET as the default makes a missing extra land in the
        // default branch.
        int optType = intent.getIntExtra(EXTRA_OPT_TYPE, OPT_TYPE_UNSET);
        LogUtil.d("optType:" + optType);
        switch (optType) {
            case OPT_TYPE_ADD:
                Serializable serializable = intent.getSerializableExtra(EXTRA_OBJ);
                if (serializable != null) { //传过来对象
                    // Payloads of any other Serializable type are ignored without any report to
                    // DownloadManager.
                    if (serializable instanceof DownloadMessageEntity) {
                        DownloadMessageEntity msgEntity = (DownloadMessageEntity) serializable;
                        // The Messenger travels as a separate Parcelable extra and is reattached
                        // here, because downloadChapter sends its result through
                        // msgEntity.messenger.
                        Parcelable parcelable = intent.getParcelableExtra(EXTRA_MESSENGER);
                        if (parcelable != null && parcelable instanceof Messenger) {
                            msgEntity.messenger = (Messenger) parcelable;
                        }
                        downloadChapter(msgEntity);
                    } else if (serializable instanceof CacheMessageEntity) {
                        CacheMessageEntity cacheMessageEntity = (CacheMessageEntity) serializable;
                        cacheChapters(cacheMessageEntity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an asynchronous GET through xUtils HttpUtils, set on first use to a 20 s timeout and 2
     * retries. The callback parses the reply and returns early when parsing fails or the code is
     * not OK.
     */
    private void requestChapterList(DownloadMessageEntity msgEntity) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(20 * 1000);
            httpUtils.configRequestRetryCount(2);
        }
        RequestParams requestParams = new RequestParams();
        // Always requests chapter "1" of the book, with need=1.
        requestParams.addQueryStringParameter("bookId", msgEntity.bookId);
        requestParams.addQueryStringParameter("chapterId", "1");
        requestParams.addQueryStringParameter("need", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.NOVEL_CONTENT_URL, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    NovelContentJSON jsonEntity = DownloadService.this.parseJson(responseInfo.result, NovelContentJSON.class);
                    if (jsonEntity == null || !jsonEntity.isCodeOk()) {
                        return;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
    }

    /**
     * Runs on the IntentService worker thread, so the network and disk calls block only this
     * queue. Every outcome other than the early return for existing data ends in downloadSuccess
     * or downloadFail on the manager.
     */
    private void downloadChapter(DownloadMessageEntity msgEntity) {
        InputStream is = null;
        try {
            // The query is built by string concatenation from the message fields plus the app's
            // version and user token.
            String url = ApiUrls.NOVEL_CONTENT_URL
                    + "?bookId=" + msgEntity.bookId
                    + "&chapterId=" + msgEntity.chapterId
                    + "&need=1"
                    + "&version=" + AppApplication.deviceInfoVersion
                    + "&UserToken=" + AppApplication.userToken;

            is = openStreamWithRetry(url);
            // openStreamWithRetry may return null after every attempt fails. readStreamAsString
            // turns that into null, which is handled here as a failed download, as are an empty
            // reply and one that doesn't parse.
            String dataString = readStreamAsString(is);
            // An empty body skips parsing. parseJson maps a JSONException to null, while any other
            // exception from parsing goes to the catch block below.
            NovelContentJSON jsonEntity = TextUtils.isEmpty(dataString) ? null : parseJson(dataString, NovelContentJSON.class);
            if (jsonEntity == null) {
                LogUtil.e("处理数据流异常");
                if (AppApplication.instance != null) {
                    DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                    if (manager != null) {
                        manager.downloadFail(Integer.parseInt(msgEntity.chapterId));
                        Message message = Message.obtain();
                        message.what = DownloadService.MSG_DOWNLOAD_FAIL;
                        // The failure message has no obj; the caller learns only
                        // MSG_DOWNLOAD_FAIL.
                        msgEntity.messenger.send(message);
                    }
                }
                return;
            }

            // Book, volume and chapter names come from the message and become path parts, so the
            // containment check below guards the file location.
            String filePath = CommonConstants.NOVEL_DIR
                    + msgEntity.bookName + File.separator
                    + msgEntity.volumeName;
            String fileName = msgEntity.chapterName + ".txt";
            // Canonical resolution means a chapter name such as "../../x" resolves outside
            // NOVEL_DIR. The IOException then lands in the catch block, which reports
            // downloadFail.
            if (!isInsideNovelDir(filePath + File.separator + fileName)) {
                throw new IOException("chapter path outside novel dir");
            }
            // 判断文件是否存在
            boolean isExistFile = FileUtil.isFileExist(filePath + File.separator + fileName);
            // 判断数据库是否存在章节记录
            boolean isExistChapter = ChapterDatabase.isChapterExist(msgEntity.bookId, msgEntity.volumeId, msgEntity.chapterId);
            // 判断数据库是否存在章节内容记录
            boolean isExistparagraph = ChapterDatabase.isParagraphExist(msgEntity.bookId, msgEntity.volumeId, msgEntity.chapterId);

            // The download is skipped only when the file, the chapter row and the paragraph rows
            // are all present; any partial set is rebuilt.
            if (isExistFile && isExistChapter && isExistparagraph) {
                LogUtil.i("文件和表都存在");
                return;
            } else {
                String filePathName = filePath + File.separator + fileName;
                // Leftovers are removed before rewriting, so the chapter row saved below does not
                // coexist with a stale row or file.
                if (isExistFile) {
                    NovelFileHelper.deleteFile(filePathName);  // 删除文件
                }
                if (isExistChapter) {
                    ChapterDatabase.deleteChapter(msgEntity.bookId, msgEntity.volumeId, msgEntity.chapterId);//删除数据库中的章节记录
                }
                //写入文件
                NovelFileHelper.writeFile(filePath, fileName, jsonEntity.data.chapters.chapterContents.sections);
                // Paragraph rows are written after the file and before the chapter row. The
                // section count stored with the chapter is the number of section ids, so a chapter
                // with 12 ids is saved with 12.
                ChapterDatabase.saveParagraphs(msgEntity.bookId, msgEntity.volumeId, msgEntity.chapterId, jsonEntity.data.chapters.chapterContents.sectionIds);// 保存段落内容
                int sections = jsonEntity.data.chapters.chapterContents.sectionIds.size();
                // 保存章节信息
                saveChapterInfo(msgEntity.bookId, msgEntity.bookName, msgEntity.volumeId, msgEntity.volumeName,
                        msgEntity.chapterId, msgEntity.chapterName, filePathName, sections);
            }

            LogUtil.i("下载成功-发送消息");
            // The success message carries the section texts, so the reader can display the chapter
            // without reading the file back.
            Message message = Message.obtain();
            message.what = DownloadService.MSG_DOWNLOAD_SUCCESS;
            ChapterEntity chapterEntity = new ChapterEntity(msgEntity.bookId, msgEntity.bookName,
                    msgEntity.volumeId, msgEntity.volumeName,
                    msgEntity.chapterId, msgEntity.chapterName,
                    jsonEntity.data.chapters.chapterContents.sections);
            message.obj = chapterEntity;
            msgEntity.messenger.send(message);

            // The manager's in-progress mark is cleared only after the caller has been sent the
            // success message.
            if (AppApplication.instance != null) {
                DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                if (manager != null) {
                    int chapterId = Integer.parseInt(msgEntity.chapterId);
                    manager.downloadSuccess(chapterId);
                }
            }
        } catch (Exception e) {
            // Any exception reaches here, including a path outside NOVEL_DIR and a reply missing
            // data, chapters or chapterContents, and is reported as downloadFail.
            e.printStackTrace();
            if (AppApplication.instance != null) {
                DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                if (manager != null) {
                    int chapterId = Integer.parseInt(msgEntity.chapterId);
                    manager.downloadFail(chapterId);
                }
            }
        } finally {
            // Closing the stream is done here for every path, including the early returns inside
            // the try block.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads a whole chapter range in one request. It writes each chapter file right away but
     * saves all database rows together only after the loop.
     */
    private void cacheChapters(CacheMessageEntity entity) {
        InputStream is = null;
        try {
            // Requires 1 <= beginChapter <= endChapter; for example, 5..3 or 0..10 is rejected
            // before any network call.
            if (entity == null
                    || entity.beginChapter <= 0
                    || entity.beginChapter > entity.endChapter) {

                LogUtil.d("下载参数错误");
                return;
            }
            LogUtil.d("cache start");
            String bookId = entity.bookId;
            String bookName = entity.bookName;
            // The entire range is fetched by a single request to NOVEL_CACHE_URL, including userId
            // and the user token.
            String url = ApiUrls.NOVEL_CACHE_URL
                    + "?bookId=" + bookId
                    + "&beginChapter=" + entity.beginChapter
                    + "&endChapter=" + entity.endChapter
                    + "&userId=" + entity.userId
                    + "&version=" + AppApplication.deviceInfoVersion
                    + "&UserToken=" + AppApplication.userToken;

            LogUtil.d("download start");
            is = openStreamWithRetry(url);
            LogUtil.d("download end");

            LogUtil.d("inputStreamToString start");
            String dataString = readStreamAsString(is);
            LogUtil.d("inputStreamToString end");
            LogUtil.i("data char len" + (dataString == null ? "-1" : dataString.length()));

            // A null string covers both a failed connection, where no stream was opened, and a
            // read error; both count as cacheFail.
            if (dataString == null || TextUtils.isEmpty(dataString)) {
                LogUtil.e("处理数据流异常");
                if (AppApplication.instance != null) {
                    DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                    if (manager != null) {
                        int id = Integer.parseInt(entity.bookId);
                        manager.cacheFail(id);
                    }
                }
                return;
            }

            LogUtil.d("jsonParser start");
            // parseJson returns null on a JSONException, which the check below treats the same as
            // a reply with no chapters.
            NovelCacheJSON jsonEntity = parseJson(dataString, NovelCacheJSON.class);
            LogUtil.d("jsonParser end");
            // An empty Chapters list also counts as a failure, so cacheFail is reported and
            // nothing is written.
            if (jsonEntity == null
                    || jsonEntity.data == null
                    || jsonEntity.data.Chapters == null
                    || jsonEntity.data.Chapters.isEmpty()) {

                LogUtil.i("parser json error: maybe the object is not complete serializable");

                if (AppApplication.instance != null) {
                    DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                    if (manager != null) {
                        int id = Integer.parseInt(entity.bookId);
                        manager.cacheFail(id);
                    }
                }
                return;
            }

            List<ChapterInfo> chapterInfos = new ArrayList<ChapterInfo>();
            List<ParagraphInfo> paragraphInfos = new ArrayList<ParagraphInfo>();
            // Chapters are processed in the order the reply lists them.
            for (NovelCacheJSON.Data.Chapter chapter : jsonEntity.data.Chapters) {
                // Target is NOVEL_DIR + bookName + separator + VolumeName + separator +
                // ChapterName + ".txt".
                String destFilePath = CommonConstants.NOVEL_DIR + bookName + File.separator
                        + chapter.VolumeName + File.separator;
                String filePathName = destFilePath + chapter.ChapterName + ".txt";

                // A chapter whose path escapes NOVEL_DIR is skipped on its own. The other chapters
                // still proceed, and the book can still end in cacheSuccess.
                if (!isInsideNovelDir(filePathName)) {
                    LogUtil.e("chapter path outside novel dir: " + chapter.ChapterId);
                    continue;
                }

                // 判断文件是否存在
                boolean isExistFile = FileUtil.isFileExist(filePathName);
                // 判断数据库是否存在章节记录
                boolean isExistChapter = ChapterDatabase.isChapterExist(bookId, chapter.VolumeId, chapter.ChapterId);

                // Unlike downloadChapter, only the file and the chapter row are checked here;
                // paragraph rows are not consulted.
                if (isExistFile && isExistChapter) {
                    LogUtil.i(chapter.ChapterName + "  " + "存在");
                    continue;
                } else {
                    if (isExistFile) {
                        NovelFileHelper.deleteFile(filePathName);  // 删除文件
                    }
                    if (isExistChapter) {
                        //删除数据库中的章节记录
                        ChapterDatabase.deleteChapter(bookId, chapter.VolumeId, chapter.ChapterId);
                    }
                }
                // The chapter row is queued here but saved only after the loop, with the
                // section-id count as its paragraph count.
                int sections = chapter.chapterContents.sectionIds.size();
                ChapterInfo chapterInfo = new ChapterInfo(bookId, bookName,
                        chapter.VolumeId, chapter.VolumeName,
                        chapter.ChapterId, chapter.ChapterName,
                        filePathName, sections);
                chapterInfos.add(chapterInfo);

                //写入文件
                LogUtil.d("writeFile start");
                // Files are written per chapter inside the loop. If a later chapter throws, these
                // files remain while no database rows from this batch are saved.
                NovelFileHelper.writeFile(destFilePath, chapter.ChapterName + ".txt",
                        chapter.chapterContents.sections);
                LogUtil.d("writeFile end");

                // A null list is skipped, so that chapter gets a chapter row but adds no paragraph
                // rows.
                ArrayList<ParagraphInfo> paragraphList = ChapterDatabase
                        .createParagraphInfos(bookId, chapter.VolumeId, chapter.ChapterId,
                                chapter.chapterContents.sectionIds);
                if (paragraphList != null) {
                    paragraphInfos.addAll(paragraphList);
                }

            }
            //批量写入数据库
            LogUtil.d("saveParagraphInfos start");
            // Paragraph rows are saved before chapter rows, each list in a single batch call.
            ChapterDatabase.saveParagraphInfos(paragraphInfos);
            LogUtil.d("saveParagraphInfos end");

            LogUtil.d("saveChapterInfoList start");
            ChapterDatabase.saveChapterInfoList(chapterInfos);
            LogUtil.d("saveChapterInfoList end");
            LogUtil.i("所有章节写入完成");

            // cacheSuccess drives DownloadManager.completetTask, which advances the book's
            // progress counter and notifies listeners.
            if (AppApplication.instance != null) {
                DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                if (manager != null) {
                    int id = Integer.parseInt(entity.bookId);
                    manager.cacheSuccess(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception in the loop or the batch save ends here as cacheFail, which also
            // advances the progress counter.
            if (AppApplication.instance != null) {
                DownloadManager manager = DownloadManager.getInstance(AppApplication.instance);
                if (manager != null) {
                    int id = Integer.parseInt(entity.bookId);
                    manager.cacheFail(id);
                }
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries up to MAX_RETRY_COUNT times with no delay between attempts. It returns the first
     * non-null stream, or null after three failures.
     */
    private InputStream openStreamWithRetry(String requestUrl) {
        InputStream is = null;
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            LogUtil.i("第" + i + "次连接");
            LogUtil.d("requestUrl:" + "\n" + requestUrl);
            is = openStream(requestUrl);
            LogUtil.i("connect");
            if (is != null) {
                LogUtil.i("is != null");
                break;
            }
        }
        return is;
    }

    /**
     * Opens a GET connection and returns its body stream only for HTTP 200. When it returns a
     * stream, the connection stays open so the caller can read it, and the caller closes the
     * stream.
     */
    private InputStream openStream(String requestUrl) {
        InputStream is;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            // The connect and read timeouts use the same value.
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(CONNECT_TIMEOUT_MS);
            // Any status other than 200, or any exception during connect, yields null, and the
            // connection is then disconnected below.
            connection.connect();
            is = connection.getResponseCode() == 200 ? connection.getInputStream() : null;
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        // Disconnects only on failure, since a returned stream still depends on the open
        // connection.
        if (is == null && connection != null) {
            connection.disconnect();
        }
        return is;
    }

    /**
     * 保存章节信息
     */
    private void saveChapterInfo(String bookId, String bookName,
                                 String volumeId, String volumeName,
                                 String chapterId, String chapterName,
                                 String fileName, int paragraphInfoCount) {
        ChapterInfo chapterInfo = new ChapterInfo(bookId, bookName, volumeId, volumeName, chapterId, chapterName, fileName, paragraphInfoCount);
        ChapterDatabase.saveChapterInfo(chapterInfo);
    }

    private String readStreamAsString(InputStream in) {
        if (in != null) {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            // The loop copies each chunk of up to BUFFER_SIZE bytes until read returns -1.
            byte[] buff = new byte[BUFFER_SIZE];   //buff用于存放循环读取的临时数据
            int rc = 0;
            try {
                while ((rc = in.read(buff, 0, BUFFER_SIZE)) != -1) {
                    swapStream.write(buff, 0, rc);
                }
                // The bytes are decoded with the platform default charset.
                return new String(swapStream.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both paths are canonicalized, which resolves ".." and symbolic links, and
     * File.getCanonicalPath throws IOException if that fails.
     */
    private static boolean isInsideNovelDir(String path) throws IOException {
        String base = new File(CommonConstants.NOVEL_DIR).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator keeps sibling directories out: with base "/data/novel", the
        // target "/data/novel2/a.txt" fails because it does not start with "/data/novel/". A
        // target equal to the base directory also fails.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Only JSONException is turned into null; any other exception thrown by JsonUtil.fromJson
     * reaches the caller.
     */
    private <T extends Serializable> T parseJson(String json, Class<T> clazz) {
        T object;
        try {
            object = JsonUtil.fromJson(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

}
