/*
 * Loads the list of BookShelf_Hot_Entity rows, either from the local DbUtils cache or from a GET
 * request made through SyncUtil. The outcome is never returned; it reaches the caller as a Message
 * sent to the Handler passed in. InitHotData is the entry point: it reads the cache on a
 * background thread and serves it when the first row is under 12 hours old, and otherwise
 * downloads. A successful download is posted at once, and the cache is replaced on a separate
 * thread. Every failure path collapses into one of two message codes.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_Hot_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookShelf_Hot_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Date;
import java.util.List;

/**
 * 类说明：
 *  管理书架底部点击图标后热点模块逻辑
 */
public class BookShelf_Hot_Logic {

    private Context mContext;
    private DbUtils mDbUtils;
    /**
     * Receives every outcome: the hot list, a server error string, or a network/JSON failure.
     */
    private Handler mHandle;

    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    public BookShelf_Hot_Logic(Context m_Context,Handler m_Handle)
    {
        this.mContext = m_Context;
        this.mHandle = m_Handle;
        // The database handle is created once here and shared by the read, delete and save
        // helpers.
        mDbUtils = DbUtils.create(mContext);
    }

    /**
     * The caller's thread is never blocked, and nothing is returned. The caller must handle
     * MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC, MSG_FAIL_MSG and MSG_NETWORKORJSON_FAIL on the Handler.
     */
    public void InitHotData()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    List<BookShelf_Hot_Entity> t_DbList = GetHotData();
                    if(t_DbList != null && t_DbList.size() > 0)
                    {
                        Date t_DbTime = new Date();
                        // Age is measured from the first row's downloadTime only. 12*60*60*1000 =
                        // 43,200,000 ms, so a row saved 13 hours ago triggers a download, and one
                        // saved 2 hours ago is posted as is.
                        long t_DTime = t_DbTime.getTime() - t_DbList.get(0).downloadTime;
                        boolean t_Flag = t_DTime >= 12 * 60 * 60 * 1000;
                        if(t_Flag)
                        {
                            DownLoadHotData();
                        }
                        else {
                            ReturnSuccessful(t_DbList);
                        }
                    }
                    else {
                        // A null list from a failed read is handled like an empty cache and leads
                        // to a download.
                        DownLoadHotData();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception while reading or deciding is reported as a network/JSON
                    // failure.
                    NewWorkOrJsonFail();
                }
            }
        }).start();
    }

    /**
     * 链接网络或者解析Json失败
     */
    private void NewWorkOrJsonFail()
    {
        // Shared failure path for a null response, a transport failure from SyncUtil, or an
        // exception in InitHotData.
        Message t_Message = new Message();
        t_Message.what = ConstantKeys.MSG_NETWORKORJSON_FAIL;
        this.mHandle.sendMessage(t_Message);
    }

    /**
     * 返回错误信息
     * @param m_ErrorMsg 错误信息
     */
    private void ReturnFail(String m_ErrorMsg)
    {
        Message t_Message = new Message();
        t_Message.what = ConstantKeys.MSG_FAIL_MSG;
        // The string is the server's msg field and may itself be null.
        t_Message.obj = m_ErrorMsg;
        this.mHandle.sendMessage(t_Message);
    }

    /**
     * 返回数据信息
     * @param m_List 数据集合
     */
    private void ReturnSuccessful(List<BookShelf_Hot_Entity> m_List)
    {
        Message t_Message = new Message();
        t_Message.what = ConstantKeys.MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC;
        // The list object itself is posted, not a copy.
        t_Message.obj = m_List;
        this.mHandle.sendMessage(t_Message);
    }

    /**
     * 从网络请求数据
     */
    private void DownLoadHotData()
    {
        RequestParams t_Params = new RequestParams(HttpRequest.HttpMethod.GET);
        mSyncUtil.send("http://api.bookapp.example/Androidbookshelf/Recommend", BookShelf_Hot_Response.class, t_Params, new SyncUtil.TaskCallBack<BookShelf_Hot_Response>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final BookShelf_Hot_Response res) {
                // Only code "1" counts as success. Any other code, or "1" with an empty data list,
                // posts the server's msg through ReturnFail.
                if(res != null && "1".equals(res.getCode())){
                    if(res.getData() != null && res.getData().size() > 0)
                    {
                        // Saving runs on its own thread and the list is posted straight after. The
                        // Handler can therefore receive the data before the cache write finishes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AddHotData(res.getData());
                            }
                        }).start();
                        ReturnSuccessful(res.getData());
                    }
                    else
                        ReturnFail(res.getMsg());
                }
                else if(res == null)
                    NewWorkOrJsonFail();
                else
                    ReturnFail(res.getMsg());
            }

            @Override
            public void onFailure(NetState netState) {
                NewWorkOrJsonFail();
            }
        });
    }

    /**
     * 从数据库中删除数据
     */
    private void DeleteHotData(List<BookShelf_Hot_Entity> m_List)
    {
        // Failures are printed and swallowed. Callers get no signal, and the rows stay in place.
        try
        {
            if(m_List != null && m_List.size() > 0)
                mDbUtils.deleteAll(m_List);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据
     * @param m_List 集合
     */
    private void AddHotData(List<BookShelf_Hot_Entity> m_List)
    {
        // Replaces the cache by deleting every stored row and then saving the new list. If saveAll
        // fails after the delete, the cache is left empty, so the next InitHotData downloads
        // again.
        try
        {
            List<BookShelf_Hot_Entity> t_DbList = GetHotData();
            if(t_DbList != null && t_DbList.size() > 0)
                DeleteHotData(t_DbList);
            if(m_List != null && m_List.size() > 0)
                mDbUtils.saveAll(m_List);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private List<BookShelf_Hot_Entity> GetHotData()
    {
        // Returns null when findAll throws. Callers treat null the same as an empty list.
        List<BookShelf_Hot_Entity>  t_List = null;
        try
        {
            t_List = mDbUtils.findAll(Selector.from(BookShelf_Hot_Entity.class));
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return t_List;
    }

}
