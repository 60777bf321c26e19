/*
 * Sends book-detail, community and book-review requests to the server and reports each outcome
 * through the inherited onSucc, onFailMsg and onNetOrJsonFail helpers, each call carrying a result
 * code and a payload. Every request method builds a RequestParams, GET with query parameters for
 * reads and POST with body parameters for posts, hands it to the inherited sync utility with a
 * response class, and supplies an anonymous TaskCallBack that turns the parsed response into one
 * of those three outcomes. The static IsAuthor helper is separate and only sets an author badge on
 * an ImageView.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.ConstantsKey;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_GetBookInfo_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_NewTongRen_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Book_BookReview_SendState_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Community_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.SendCommunity_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil.TaskCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class BookDetail_Data_Logic extends BaseLogic {
    /**
     * The same Context also goes to the superclass; this copy is the one passed to
     * GlobalMethods.addDeviceInfo in the posting methods.
     */
    private Context context;

    public BookDetail_Data_Logic(Context context, Handler handler) {
        super(context, handler);

        this.context = context;
    }

    // 获取书籍评论
    public void getBookListComment(int type, int page, String target_id, String dis_id) {
        // Stays an empty string whenever reading the logged-in user throws, for example when the
        // login entity is null, so the request still goes out with an empty UserId.
        String userid;
        try {
            userid = AppSP.getInstance(mContext).getLoginUserEntity().UserId;
        } catch (Exception e) {
            e.printStackTrace();
            userid = "";
        }
        // String concatenation converts the ints, so type 2 and page 1 are sent as "2" and "1".
        // The call goes to GetBookCommunityList, so the reply is parsed as
        // BookDetail_Community_Response, not Community_Response.
        GetBookCommunityList(type + "", page + "", userid, target_id, dis_id);
    }

    /**
     * 获取社区
     *
     * @param type      拉取列表的类型
     * @param page      页码
     * @param userid    userid
     * @param target_id 目标ID
     * @param dis_id    讨论ID
     */
    public void GetCommunityList(String type, String page, String userid, String target_id, String dis_id) {
        // Hits the same URL with the same five query parameters as GetBookCommunityList, but
        // parses the reply into Community_Response; both report under
        // COMMUNITY_DATA_GET_SUSSESSFUL, so only the payload type tells them apart.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Type", type);
        params.addQueryStringParameter("Page", page);
        params.addQueryStringParameter("UserId", userid);
        params.addQueryStringParameter("TargetId", target_id);
        params.addQueryStringParameter("DisId", dis_id);
        super.getSyncUtil().send(Urls.GET_COMMUNITY_LIST, Community_Response.class, params,
                new TaskCallBack<Community_Response>() {
                    // Nothing is done when the request starts; every outcome is reported only from
                    // onSuccess or onFailure.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Community_Response result) {
                        // Success needs both an OK code and a non-null data body; anything else
                        // passes the server message to onFailMsg.
                        if (result.isCodeOk() && result.data != null) {
                            onSucc(ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        // Covers transport failures and replies that could not be parsed; the
                        // NetState value is not inspected, so every such case is reported the same
                        // way.
                        onNetOrJsonFail();
                    }
                });
    }

    // 获取社区信息
    public void GetBookCommunityList(String type, String page, String userid, String target_id, String dis_id) {
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Type", type);
        params.addQueryStringParameter("Page", page);
        params.addQueryStringParameter("UserId", userid);
        params.addQueryStringParameter("TargetId", target_id);
        params.addQueryStringParameter("DisId", dis_id);
        super.getSyncUtil().send(Urls.GET_COMMUNITY_LIST, BookDetail_Community_Response.class, params,
                new TaskCallBack<BookDetail_Community_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookDetail_Community_Response result) {
                        // Only a success with data is reported here. An error code or a missing
                        // data body reports the server message instead.
                        if (result.isCodeOk() && result.data != null) {
                            onSucc(ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        // As in GetCommunityList, the NetState is ignored and a single generic
                        // failure is reported.
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 社区内发表　type==9时不要求返回数据
     */
    public void sendCommunity(final String type, String replyDisId, String userId, String targetId, String disId, String isAuthor,
                              String content) {
        // Posts a community entry with form body fields; this overload sends no image fields.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("Type", type);
        params.addBodyParameter("ReplyDisId", replyDisId);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("TargetId", targetId);
        params.addBodyParameter("DisId", disId);
        // Only the exact string "false" maps to "0"; any other value, including "true" or "",
        // sends "1". A null isAuthor throws before the request is built.
        if (isAuthor.equals("false")) {
            params.addBodyParameter("IsAuthor", "0");
        } else {
            params.addBodyParameter("IsAuthor", "1");
        }
        params.addBodyParameter("Content", content);
        // Device details are appended to the same params just before sending, so they travel in
        // the POST body with the other fields.
        GlobalMethods.addDeviceInfo(context, params, true);
        super.getSyncUtil().send(Urls.NEW_SEND_COMMUNITY, SendCommunity_Response.class, params,
                new TaskCallBack<SendCommunity_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(SendCommunity_Response result) {
                        if (result.isCodeOk()) {
                            // With type "9" success is reported even when data is null. For any
                            // other type an OK code with null data reaches neither onSucc nor
                            // onFailMsg, so the caller hears nothing.
                            if (type.equals("9")) {
                                onSucc(ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL, result.data);
                            } else if (result.data != null) {
                                onSucc(ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL, result.data);
                            }
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 社区内发表　type==9时不要求返回数据
     */
    public void sendCommunity(final String type, String replyDisId, String userId, String targetId, String disId, String isAuthor,
                              String content, String disImages, String disImageTypes) {
        // Same flow as the overload above, with two extra body fields for images.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("Type", type);
        params.addBodyParameter("ReplyDisId", replyDisId);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("TargetId", targetId);
        params.addBodyParameter("DisId", disId);
        if (isAuthor.equals("false")) {
            params.addBodyParameter("IsAuthor", "0");
        } else {
            params.addBodyParameter("IsAuthor", "1");
        }
        params.addBodyParameter("Content", content);
        // Both image fields are sent exactly as passed in; no encoding or joining happens here.
        params.addBodyParameter("DisImages", disImages);
        params.addBodyParameter("DisImageTypes", disImageTypes);
        GlobalMethods.addDeviceInfo(context, params, true);
        super.getSyncUtil().send(Urls.NEW_SEND_COMMUNITY, SendCommunity_Response.class, params,
                new TaskCallBack<SendCommunity_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(SendCommunity_Response result) {
                        if (result.isCodeOk()) {
                            // Same type "9" rule as the first overload: for other types, an OK
                            // code with null data produces no callback at all.
                            if (type.equals("9")) {
                                onSucc(ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL, result.data);
                            } else if (result.data != null) {
                                onSucc(ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL, result.data);
                            }
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * A null isAuthor is not equal to "0", so the badge is shown. For example, isAuthor "1" with
     * isCurAuthor "0" shows taolun_author, while isAuthor "1" with isCurAuthor "1" or null shows
     * taolun_author_this.
     */
    public static void IsAuthor(ImageView iv, String isAuthor, String isCurAuthor) {
        if ("0".equals(isAuthor)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            if ("0".equals(isCurAuthor)) {
                iv.setImageResource(R.drawable.taolun_author);
            } else {
                iv.setImageResource(R.drawable.taolun_author_this);
            }
        }
    }

    /**
     * 获取书籍详情信息
     */
    public void GetBookDetailInfo(String bookId) {
        // Reports under ConstantsKey.BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL, a key from
        // ConstantsKey rather than ConstantKeys, which the community methods use.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("BookId", bookId);
        // The user id comes from GlobalMethods.getUserId here, not from the AppSP lookup used by
        // getBookListComment.
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        super.getSyncUtil().send(Urls.BOOK_DETAIL_GET_BOOKINFO, BookDetail_GetBookInfo_Response.class, params,
                new TaskCallBack<BookDetail_GetBookInfo_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookDetail_GetBookInfo_Response result) {
                        if (result.isCodeOk() && result.data != null) {
                            onSucc(ConstantsKey.BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        onNetOrJsonFail();
                    }
                });
    }

    // 获取同人详情信息
    public void GetTongRenInfo(String trId) {
        // Reports under COMMUNITY_DATA_GET_SUSSESSFUL, the same code as the community list
        // methods, so a listener must tell the payloads apart by type.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("TrId", trId);
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        super.getSyncUtil().send(Urls.GET_TONGREN_INFO, BookDetail_NewTongRen_Response.class, params,
                new TaskCallBack<BookDetail_NewTongRen_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookDetail_NewTongRen_Response result) {
                        if (result.isCodeOk() && result.data != null) {
                            // As elsewhere, a null data body counts as failure even when the code
                            // is OK.
                            onSucc(ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        onNetOrJsonFail();
                    }
                });
    }

    // 获取发表书评的状态
    public void GetSendBookReviewState(String mBookId) {
        // This read uses POST with body parameters, unlike the GET reads above; the result is
        // reported under the literal code 9001.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("BookId", mBookId);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        super.getSyncUtil().send(Urls.GET_BOOKREVIEW_STATE, Book_BookReview_SendState_Response.class, params,
                new TaskCallBack<Book_BookReview_SendState_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Book_BookReview_SendState_Response result) {
                        if (result.isCodeOk() && result.data != null) {
                            // The same code 9001 is used by SendBookReview, and both carry a
                            // Book_BookReview_SendState_Response data payload.
                            onSucc(9001, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 发表书评
     */
    public void SendBookReview(String mBookId, String ratingStars, String typeTitle, String comment,
                               String images, String imageTypes, String isRecommend) {
        // Posts a review; only the comment text is encoded, while the title, star rating and image
        // fields are sent as given.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addBodyParameter("BookId", mBookId);
        params.addBodyParameter("Star", ratingStars);
        params.addBodyParameter("Title", typeTitle);

        // Encodes the comment's bytes in the platform default charset. The DEFAULT flag wraps
        // lines and adds a trailing newline, so "ab" becomes "YWI=\n". A null comment throws
        // before anything is sent.
        comment = android.util.Base64.encodeToString(comment.getBytes(), android.util.Base64.DEFAULT);

        params.addBodyParameter("Content", comment);
        params.addBodyParameter("Images", images);
        params.addBodyParameter("ImageTypes", imageTypes);
        params.addBodyParameter("IsRecommend", isRecommend);
        // Device details are added after Content, so they are included in the POST body.
        GlobalMethods.addDeviceInfo(context, params, true);
        super.getSyncUtil().send(Urls.SEND_BOOKREVIEW, Book_BookReview_SendState_Response.class, params,
                new TaskCallBack<Book_BookReview_SendState_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Book_BookReview_SendState_Response result) {
                        // Unlike GetSendBookReviewState, an OK code alone counts as success, so
                        // onSucc can receive a null data payload.
                        if (result.isCodeOk()) {
                            onSucc(9001, result.data);
                        } else
                            onFailMsg(result.msg);
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        // Network or parse failure, reported without the NetState detail.
                        onNetOrJsonFail();
                    }
                });
    }
}
