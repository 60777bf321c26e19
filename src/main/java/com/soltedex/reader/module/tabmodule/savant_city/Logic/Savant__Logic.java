/*
 * Turns each request about savant registration, book reviews, follows, circle lists and the
 * checking of new books and reviews into one asynchronous HTTP call, and reports the outcome to
 * the Handler given at construction. Every public method follows the same path. It builds xUtils
 * RequestParams as GET query or POST body fields, adds device fields through
 * GlobalMethods.addDeviceInfo, and passes them to BaseLogic's sync utility with a Urls endpoint
 * and the class to parse the reply into. On a success code, the parsed data field goes to the
 * Handler as the message object under a message code, either in a hand-built Message or through
 * BaseLogic.onSucc. A server refusal goes to onFailMsg with the server's msg, and any failure
 * reported by the sync utility goes to onNetOrJsonFail. The only state is the Context and Handler
 * from the constructor, and no method depends on another having run first.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Literature;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Book_BookReview_SendState_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.SavantInfo_BookReview_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.SavantInfo_MyBbs_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.SavantInfo_MyFollow_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheck_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Entity_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Index_BookReview_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Index_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Info_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil.TaskCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Holds no per-request state: each call creates new params and a new anonymous TaskCallBack, and
 * every callback ends by posting through the inherited Handler helpers.
 */
public class Savant__Logic extends BaseLogic {
    /**
     * Kept so GlobalMethods.addDeviceInfo can be given the Context directly; the user-id lookups
     * in later methods go through the inherited getContext() instead.
     */
    private Context mContext;

    /**
     * The Handler goes up to BaseLogic; results come back through getHandler() or through
     * BaseLogic's onSucc, onFailMsg and onNetOrJsonFail helpers.
     */
    public Savant__Logic(Context context, Handler mHandler) {
        super(context, mHandler);
        this.mContext = context;
    }

    /**
     * 大V相关
     */
    public void SendRegisterSMS(String mobileNumber) {
        // Posts the mobile number with a fixed type of xzmember; a successful reply is answered
        // with a bare message code and no object, so the receiver gets no server data back.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("type", "xzmember");
        params.addBodyParameter("mobile", mobileNumber);
        // The third argument is true here, as it is in the other three calls that register or
        // submit (addSavantCity and both check submits); all list and state queries pass false.
        GlobalMethods.addDeviceInfo(mContext, params, true);
        // send takes the endpoint, the class the JSON reply is parsed into, and the params; the
        // anonymous TaskCallBack receives the parsed object typed to that class.
        getSyncUtil().send(Urls.TXZ_SENDMSM, BaseResponse.class, params, new TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response whose code fails isCodeOk goes to onFailMsg with the server's
                // message; errors reported by the sync utility itself never arrive here and come
                // through onFailure instead.
                if (response != null && response.isCodeOk()) {
                    getHandler().sendEmptyMessage(ConstantKeys.TXZ_SENDSMS_SUSSESSFUL);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            // Left empty, so no message is posted when the request starts; any loading indicator
            // has to be shown by the caller before it calls this method.
            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fetches index data for the user id given by the caller, not the stored one; the message
     * object is the response's data field, typed as Savant_Index_Response declares it.
     */
    public void getSavantIndexData(String UserId) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("UserId", UserId);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        getSyncUtil().send(Urls.GET_SAVANT_INDEXDATA, Savant_Index_Response.class, params, new TaskCallBack<Savant_Index_Response>() {
            @Override
            public void onSuccess(Savant_Index_Response response) {
                if (response != null && response.isCodeOk()) {
                    Message msg = new Message();
                    msg.what = ConstantKeys.SAVANT_INDEX_GET_SUSSESSFUL;
                    msg.obj = response.data;
                    getHandler().sendMessage(msg);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * The int type is sent under the query name State, not Type. For example, user id u, page 3
     * and type 1 give UserId=u, Page=3 and State=1, plus the device fields.
     */
    public void getSavantIndexBookReview(String userId, int page, int type) {
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("UserId", userId);
        // Concatenating with an empty string turns the int into its decimal text, so 3 becomes
        // "3"; the xUtils parameter methods used here take String values.
        params.addQueryStringParameter("Page", page + "");
        params.addQueryStringParameter("State", type + "");
        GlobalMethods.addDeviceInfo(mContext, params, false);
        getSyncUtil().send(Urls.GET_SAVANTINDEX_BOOKREVIEW, Savant_Index_BookReview_Response.class, params, new TaskCallBack<Savant_Index_BookReview_Response>() {
            @Override
            public void onSuccess(Savant_Index_BookReview_Response response) {
                if (response != null && response.isCodeOk()) {
                    Message msg = new Message();
                    msg.what = ConstantKeys.SAVANT_INDEX_GETLIST_SUSSESSFUL;
                    msg.obj = response.data;
                    getHandler().sendMessage(msg);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Rank and Page go in the POST body; the parsed data of Savant_Info_Response arrives under
     * SAVANT_GETSAVANTLIST_SUSSESSFUL.
     */
    public void getSavantList(int page, int rank) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("Rank", rank + "");
        params.addBodyParameter("Page", page + "");
        GlobalMethods.addDeviceInfo(mContext, params, false);
        getSyncUtil().send(Urls.GET_SAVANT_SAVANTLIST, Savant_Info_Response.class, params, new TaskCallBack<Savant_Info_Response>() {
            @Override
            public void onSuccess(Savant_Info_Response response) {
                if (response != null && response.isCodeOk()) {
                    Message msg = new Message();
                    msg.what = ConstantKeys.SAVANT_GETSAVANTLIST_SUSSESSFUL;
                    msg.obj = response.data;
                    getHandler().sendMessage(msg);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends user id, mobile and user code in a single POST; nothing in this class checks that
     * SendRegisterSMS has run before this call.
     */
    public void addSavantCity(String userId, String mobile, String userCode) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("Mobile", mobile);
        params.addBodyParameter("UserCode", userCode);
        GlobalMethods.addDeviceInfo(mContext, params, true);
        getSyncUtil().send(Urls.SAVANT_REGISTER_SAVANT, Savant_Entity_Response.class, params, new TaskCallBack<Savant_Entity_Response>() {
            @Override
            public void onSuccess(Savant_Entity_Response response) {
                // On success the receiver gets Savant_Entity_Response's data as the message object
                // under SAVANT_ADDSAVANT_SUSSESSFUL.
                if (response != null && response.isCodeOk()) {
                    Message msg = new Message();
                    msg.what = ConstantKeys.SAVANT_ADDSAVANT_SUSSESSFUL;
                    msg.obj = response.data;
                    getHandler().sendMessage(msg);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The search text goes into the query unchanged, with Page as the decimal text of page; for
     * example, page 2 sends Page=2.
     */
    public void searchBookDetail(String searchName, int page) {
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("searchName", searchName);
        params.addQueryStringParameter("Page", page + "");
        GlobalMethods.addDeviceInfo(mContext, params, false);
        // Parses directly into Literature rather than one of the savant response classes, so
        // success is judged from Literature's own code field below.
        getSyncUtil().send(Urls.SAVANT_SEARCH_BOOK, Literature.class, params, new TaskCallBack<Literature>() {
            @Override
            public void onSuccess(Literature response) {
                // Tests code == 1 directly instead of calling isCodeOk; any other value, including
                // 0, is passed to onFailMsg with the reply's msg.
                if (response != null && response.code == 1) {
                    Message msg = new Message();
                    msg.what = ConstantKeys.SAVANT_SEARCHBOOK_SUSSESSFUL;
                    msg.obj = response.data;
                    getHandler().sendMessage(msg);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 是否可发表书评
     *
     * @param bookId
     */
    public void GetSendBookReviewState(String bookId) {
        // The user id comes from GlobalMethods when the call is made rather than from a parameter,
        // so the request reflects whichever user is stored at that moment.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("BookId", bookId);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_BOOKREVIEW_STATE, Book_BookReview_SendState_Response.class, params, new TaskCallBack<Book_BookReview_SendState_Response>() {
            @Override
            public void onSuccess(Book_BookReview_SendState_Response respon) {
                // Success needs both a good code and non-null data; a good code with null data is
                // still reported through onFailMsg with whatever msg the server sent.
                if (respon.isCodeOk() && respon.data != null) {
                    // onSucc from BaseLogic takes the message code and the data object, replacing
                    // the hand-built Message used by the methods above.
                    onSucc(ConstantKeys.BOOKREVIEW_STATE_GET_SUSSESSFUL, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 我的书评
     *
     * @param page
     */
    public void GetSavantInfo_MyBookreview(int page, int Type, int State) {
        // Type and State are separate filters posted next to Page. For example, page 1, Type 2 and
        // State 0 post Page=1, Type=2 and State=0, together with the stored user id.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("Page", page + "");
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addBodyParameter("Type", Type + "");
        params.addBodyParameter("State", State + "");
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTINFO_MYBOOKREVIEW, SavantInfo_BookReview_Response.class, params, new TaskCallBack<SavantInfo_BookReview_Response>() {
            @Override
            public void onSuccess(SavantInfo_BookReview_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    onSucc(ConstantKeys.SAVANTINFO_MYBOOKREVIEW_SUSSESSFUL, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取关注
     *
     * @param page
     */
    public void GetSavantMyFollow(int page, int type) {
        // A GET with Page, the stored UserId and Type; the data is delivered under
        // SAVANTINFO_MYFOLLOW_SUSSESSFUL.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Page", page + "");
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("Type", type + "");
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTINFO_MYFOLLOW, SavantInfo_MyFollow_Response.class, params, new TaskCallBack<SavantInfo_MyFollow_Response>() {
            @Override
            public void onSuccess(SavantInfo_MyFollow_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    onSucc(ConstantKeys.SAVANTINFO_MYFOLLOW_SUSSESSFUL, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 获取圈子列表
     *
     * @param page
     */
    public void GetSavantMyBbs(final int page) {
        // page is declared final but is only used while building the query; the callback does not
        // read it.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Page", page + "");
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTINFO_MYBBS, SavantInfo_MyBbs_Response.class, params, new TaskCallBack<SavantInfo_MyBbs_Response>() {
            @Override
            public void onSuccess(SavantInfo_MyBbs_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    // Reports with the literal code 10008 rather than a ConstantKeys name, so the
                    // receiving handler has to match this exact number.
                    onSucc(10008, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 大V审核 =====================================================================
     */

    /**
     * 获取已经提交审核的新书信息
     *
     * @param page
     * @param state
     */
    public void GetSavantInfoNewBookCheck(int page, int state) {
        // Sends Page, State and the stored user id as query fields and parses into
        // Savant_BookCheck_Response, the same class GetSavantNewBookCheck uses.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Page", "" + page);
        params.addQueryStringParameter("State", "" + state);
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTINFO_BOOKCHECK, Savant_BookCheck_Response.class, params, new TaskCallBack<Savant_BookCheck_Response>() {
            @Override
            public void onSuccess(Savant_BookCheck_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    // The literal 10007 is also sent by GetSavantNewBookCheck and both book-review
                    // check lists, so a handler serving more than one of these four requests
                    // cannot tell them apart by the message code alone.
                    onSucc(10007, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取待审核的新书信息
     *
     * @param page
     */
    public void GetSavantNewBookCheck(int page) {
        // Unlike GetSavantInfoNewBookCheck, this sends no State filter and targets a different
        // endpoint, but it reports under the same code 10007.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Page", "" + page);
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTNEWBOOKCHECK_LIST, Savant_BookCheck_Response.class, params, new TaskCallBack<Savant_BookCheck_Response>() {
            @Override
            public void onSuccess(Savant_BookCheck_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    onSucc(10007, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取新书审核状态
     *
     * @param bookId
     * @param type
     */
    public void GetSavantNewBookCheckState(String bookId, String type) {
        // type is a String sent as given, while other methods turn their int arguments into text
        // by concatenation; a null type is passed to xUtils unchanged.
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("BookId", bookId);
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("Type", type);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTNEWBOOKCHECK_STATE, Savant_BookCheckState_Response.class, params, new TaskCallBack<Savant_BookCheckState_Response>() {
            @Override
            public void onSuccess(Savant_BookCheckState_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    // The state reply arrives under SAVANT_GETNEWBOOKCHECKSTATE_SUSSESSFUL, which
                    // is how it is told apart from the review-check state query that parses into
                    // the same response class.
                    onSucc(ConstantKeys.SAVANT_GETNEWBOOKCHECKSTATE_SUSSESSFUL, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 提交新书相关审核
     *
     * @param bookId
     * @param isPass
     * @param isUserticket
     * @param reason
     * @param batch
     */
    public void SavantCheckNewBookSubmit(String bookId, boolean isPass,
                                         boolean isUserticket, String reason, int batch) {
        // Booleans become "true" or "false" through string concatenation. For example, isPass
        // false, isUserticket true and batch 2 post IsPass=false, IsUserticket=true and Batch=2,
        // with reason passed as given.
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("BookId", bookId);
        params.addBodyParameter("IsPass", "" + isPass);
        params.addBodyParameter("IsUserticket", "" + isUserticket);
        params.addBodyParameter("Reason", reason);
        params.addBodyParameter("Batch", "" + batch);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, true);
        getSyncUtil().send(Urls.GET_SAVANTNEWBOOKCHECK_SUBMIT, BaseResponse.class, params, new TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isCodeOk()) {
                    // Only the message code is posted; the receiver learns that the submit
                    // succeeded but gets no data from the reply.
                    getHandler().sendEmptyMessage(ConstantKeys.SAVANT_NEWBOOKCHECKSUBMIT_SUSSESSFUL);
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * state is declared final but is not read inside the callback; it only fills the State query
     * field of this GET.
     */
    public void GetSavantCheckingBookReviewCheck(int page, final int state) {
        RequestParams params = new RequestParams(HttpMethod.GET);
        params.addQueryStringParameter("Page", "" + page);
        params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("State", "" + state);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTBOOKREVIEWCHECKING_LIST, SavantInfo_BookReview_Response.class, params, new TaskCallBack<SavantInfo_BookReview_Response>() {
            @Override
            public void onSuccess(SavantInfo_BookReview_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    onSucc(10007, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sends the same three fields and uses the same response class as
     * GetSavantCheckingBookReviewCheck, but as a POST body to a different endpoint, and still
     * reports under code 10007.
     */
    public void GetSavantPassOrUnPassBookReviewCheck(int page, final int state) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("Page", "" + page);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addBodyParameter("State", "" + state);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTBOOKREVIEWPASSORUNPASSCHECK_LIST, SavantInfo_BookReview_Response.class, params, new TaskCallBack<SavantInfo_BookReview_Response>() {
            @Override
            public void onSuccess(SavantInfo_BookReview_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    onSucc(10007, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Keyed by CommentBookId rather than BookId and posted in the body, but parsed into the same
     * Savant_BookCheckState_Response as the new-book state query.
     */
    public void GetSavantBookReviewCheckState(String commentBookId, final String type) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("CommentBookId", commentBookId);
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addBodyParameter("Type", type);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        super.getSyncUtil().send(Urls.GET_SAVANTBOOKREVIEWCHECK_STATE, Savant_BookCheckState_Response.class, params, new TaskCallBack<Savant_BookCheckState_Response>() {
            @Override
            public void onSuccess(Savant_BookCheckState_Response respon) {
                if (respon.isCodeOk() && respon.data != null) {
                    // SAVANT_GETBOOKREVIEWCHECKSTATE_SUSSESSFUL is the only thing that separates
                    // this reply from the new-book state reply on the Handler.
                    onSucc(ConstantKeys.SAVANT_GETBOOKREVIEWCHECKSTATE_SUSSESSFUL, respon.data);
                } else {
                    onFailMsg(respon.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sends the same fields as the new-book submit plus IsRecomend, keyed on CommentBookId. For
     * example, IsPass true, IsRecomend false and Batch 1 post IsPass=true, IsRecomend=false and
     * Batch=1.
     */
    public void SavantCheckBookReviewSubmit(String CommentBookId, boolean IsPass, boolean IsUserticket, boolean IsRecomend, String Reason, int Batch) {
        RequestParams params = new RequestParams(HttpMethod.POST);
        params.addBodyParameter("CommentBookId", CommentBookId);
        params.addBodyParameter("IsPass", "" + IsPass);
        params.addBodyParameter("IsUserticket", "" + IsUserticket);
        params.addBodyParameter("IsRecomend", "" + IsRecomend);
        params.addBodyParameter("Reason", Reason);
        params.addBodyParameter("Batch", Batch + "");
        params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
        GlobalMethods.addDeviceInfo(mContext, params, true);
        getSyncUtil().send(Urls.GET_SAVANTBOOKREVIEWCHECK_SUBMIT, BaseResponse.class, params, new TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isCodeOk()) {
                    // As with the new-book submit, success posts a bare code with no data object.
                    getHandler().sendEmptyMessage(ConstantKeys.SAVANT_BOOKREVIEWCHECKSUBMIT_SUSSESSFUL);
                } else {
                    onFailMsg(response.msg);
                }
            }

            // The NetState is not inspected, so every kind of failure reported by the sync utility
            // leads to the same onNetOrJsonFail call.
            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }
}
