/*
 * Sends two like-related requests for a comment id and user id through the shared SyncUtil
 * instance: a GET that asks whether the user has liked, and a POST that performs the like. Each
 * reply becomes an android.os.Message posted to the Handler given to the constructor. A success
 * carries the Book_Zan_Entity under a per-request what code, a server-side failure carries the
 * reply's msg, and a NetState failure carries only MSG_NETWORKORJSON_FAIL. The Handler must be
 * non-null, since every outcome calls sendMessage on it.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Book_Zan_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Book_Action_Logic {

    private Handler mHandle;
    private SyncUtil mSyncUtil;// 网络框架

    public Book_Action_Logic(Context mContext, Handler Handle) {
        this.mSyncUtil = SyncUtil.getInstance();
        this.mHandle = Handle;
    }

    /**
     * Sent when SyncUtil reports a NetState failure; the message has no obj, so the receiver
     * learns only that the call failed.
     */
    private void NewWorkOrJsonFail() {
        Message t_message = new Message();
        t_message.what = ConstantKeys.MSG_NETWORKORJSON_FAIL;
        mHandle.sendMessage(t_message);
    }

    /**
     * obj is null when the reply itself was null, so receivers of MSG_FAIL_MSG must cope with
     * missing text.
     */
    private void ReturnFail(String msg) {
        Message t_message = new Message();
        t_message.what = ConstantKeys.MSG_FAIL_MSG;
        t_message.obj = msg;
        mHandle.sendMessage(t_message);
    }

    private void ReturnSuccessful(int what, Book_Zan_Entity data) {
        Message t_message = new Message();
        t_message.what = what;
        t_message.obj = data;
        mHandle.sendMessage(t_message);
    }

    /**
     * Sends the ids as query-string parameters. An ok reply with non-null data reaches the handler
     * as what 2011, which separates this answer from the 2012 used by sendZanAction.
     */
    public void IsUserZan(String CommentId, String UserId) {
        RequestParams t_RequestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        t_RequestParams.addQueryStringParameter("commentId", CommentId);
        t_RequestParams.addQueryStringParameter("userId", UserId);
        mSyncUtil.send(Urls.BOOK_IS_ZAN, Book_Zan_Response.class, t_RequestParams, new SyncUtil.TaskCallBack<Book_Zan_Response>() {
            @Override
            public void onSuccess(Book_Zan_Response result) {
                if (result != null && result.isCodeOk() && result.data != null) {
                    ReturnSuccessful(2011, result.data);
                } else {
                    ReturnFail(result == null ? null : result.msg);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(NetState netState) {
                NewWorkOrJsonFail();
            }
        });
    }

    /**
     * Unlike IsUserZan, the ids travel as POST body parameters. Replies are classified the same
     * way, with an ok code and non-null data needed for success.
     */
    public void sendZanAction(String CommentId, String UserId) {
        RequestParams t_RequestParams = new RequestParams(HttpRequest.HttpMethod.POST);
        t_RequestParams.addBodyParameter("commentId", CommentId);
        t_RequestParams.addBodyParameter("userId", UserId);
        mSyncUtil.send(Urls.BOOK_DO_ZAN, Book_Zan_Response.class, t_RequestParams, new SyncUtil.TaskCallBack<Book_Zan_Response>() {
            @Override
            public void onSuccess(Book_Zan_Response result) {
                if (result != null && result.isCodeOk() && result.data != null) {
                    ReturnSuccessful(2012, result.data);
                } else {
                    ReturnFail(result == null ? null : result.msg);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(NetState netState) {
                NewWorkOrJsonFail();
            }
        });
    }

}
