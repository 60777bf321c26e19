/*
 * Builds and sends the app's book-recommendation HTTP requests: category and rank lists, featured
 * data, book lists with collect and uncollect, short-book detail, tags, sage recommendations and
 * search. Each public method fills an xUtils RequestParams, either as GET query fields or POST
 * body fields, and passes it to the inherited SyncUtil with a URL from Urls, a response class and
 * a TaskCallBack. On success the callback checks isCodeOk and the data rule for that call, then
 * forwards the payload to the inherited onSucc under a ConstantKeys code. Otherwise it calls
 * onFailMsg with the server message, and a network or parse failure goes to onNetOrJsonFail. The
 * methods return void, so callers get results only through those inherited hooks. The class holds
 * no state of its own besides constants; user ids are read from GlobalMethods or AppSP on each
 * call.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Logic;

import android.content.Context;
import android.os.Handler;

import com.base.util.L;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.booklist.response.BookListDetailResponse;
import com.soltedex.reader.module.tabmodule.booklist.response.BooklistListResponse;
import com.soltedex.reader.module.tabmodule.booklist.response.UserBooklistResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SageCommentResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.BookAdResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.Category_Index_Response;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.Category_Response;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.Excellent_Response;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.Primary_Response;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.SageRCBookResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.ShortBookDetailResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.TagsResponse;
import com.soltedex.reader.module.tabmodule.search.response.SearchBookListResponse;
import com.soltedex.reader.module.tabmodule.search.response.SearchLongResponse;
import com.soltedex.reader.module.tabmodule.search.response.SearchShortResponse;
import com.soltedex.reader.module.tabmodule.shortbook.response.TagBookResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpHelper extends BaseLogic {
    /**
     * These are the values sent as the Type body field of the rank calls: getLongRank always sends
     * BOOK_TYPE_YC and getShortRank always sends BOOK_TYPE_DP, whatever the caller passes.
     */
    public static final String BOOK_TYPE_YC = ("yc");
    public static final String BOOK_TYPE_DP = ("dp");

    /**
     * These are integer book-type codes for callers to pass as int arguments. The -1 value matches
     * the no-filter value that getAllBookList turns into an empty field.
     */
    public static final int BOOK_TYPE_INT_ALL = (-1);    //全部
    public static final int BOOK_TYPE_INT_YC = (1);    //原创
    public static final int BOOK_TYPE_INT_DP = (2);    //典评

    /**
     * These are rank-list codes for the classtype argument of getLongRank. The value goes out as
     * the Class body field and comes back as the third onSucc argument, so a receiver can tell
     * which list a page belongs to.
     */
    public static final int LONG_RANK_ALL = (1);//总排
    public static final int LONG_RANK_EXCELLENT = (2);
    public static final int LONG_RANK_NEWEST = (3);
    public static final int LONG_RANK_END = (4);//完结
    public static final int LONG_RANK_TODAY_ACTIVITY = (5);//日排
    public static final int LONG_RANK_PRAISE_ATTENTION = (6);
    public static final int LONG_RANK_HARD_WRITTING = (16);//重口
    public static final int LONG_RANK_WEEK_POPULARITY = (101);//爆款
    public static final int LONG_RANK_RISE_FASTEST = (102);//飙升
    public static final int LONG_RANK_NEW_BOOK = (103);

    public static final int LONG_RANK_REWARD_MONTH = (105); //赏金榜
    public static final int LONG_RANK_NEW_AUTHORE = (104);//新锐

    /**
     * Short-rank codes sit in the 300s, apart from the long-rank values above. getShortRank sends
     * them as Class and echoes them back to onSucc in the same way.
     */
    public static final int SHORT_RANK_ALL = (300);
    public static final int SHORT_RANK_FAMOUS = (321);//经典

    public static final int SHORT_RANK_NEW_BOOK = (301);  //新书榜
    public static final int SHORT_RANK_NEW_AUTHOR = (302);  //新锐榜

    public static final int SHORT_RANK_WEEK = (303);  //周排
    public static final int SHORT_RANK_RISE_FASTEST = (304);  //飙升
    public static final int SHORT_RANK_QUARTER = (305);//季排

    /**
     * These are the type values getSearchResult switches on. Each one picks a response class and
     * success key, and the same number is also sent as the Type body field.
     */
    public static final int SEARCH_TYPE_LONG = 1;  //长篇搜索
    public static final int SEARCH_TYPE_SHORT = 2;  //短篇搜索
    public static final int SEARCH_TYPE_BOOKLIST = 3;  //书单搜索


    /**
     * The context and handler go straight to BaseLogic. The mContext, getContext(), getSyncUtil()
     * and mSyncUtil used below all come from that base class.
     */
    public HttpHelper(Context context, Handler handler) {
        super(context, handler);
    }

    //获取分类列表
    public void GetCategoryList(String ClassId, String SubClassId, String Type, String Page) {

        // This is a GET request, so all four strings are appended to the URL query string as
        // given, with no conversion or defaulting here.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("ClassId", ClassId);
        params.addQueryStringParameter("SubClassId", SubClassId);
        params.addQueryStringParameter("Type", Type);
        params.addQueryStringParameter("Page", Page);
        super.getSyncUtil().send(
                Urls.WORLD_CATEGORY_GET_DATA,
                Category_Response.class,
                params,
                new SyncUtil.TaskCallBack<Category_Response>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Category_Response msg) {
                        // Success needs an OK code and at least one item, so an empty list with an
                        // OK code still goes to onFailMsg. The key GET_WORLD_CATEGORY_SUSSESSFUL
                        // is shared with GetNewCategoryList and GetRankList, so a receiver cannot
                        // tell these three replies apart by key alone.
                        if (msg.isCodeOk() && msg.data != null && msg.data.size() > 0) {
                            onSucc(ConstantKeys.GET_WORLD_CATEGORY_SUSSESSFUL,
                                    msg.data);
                        } else {
                            // The server's msg text is forwarded unchanged, both for a bad code
                            // and for an OK code with no items.
                            onFailMsg(msg.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        // The NetState argument is not inspected. Every transport or JSON-parse
                        // failure collapses into one onNetOrJsonFail call with no detail about the
                        // cause.
                        onNetOrJsonFail();
                    }
                });
    }

    //获取分类列表新版本
    public void GetNewCategoryList(String ClassId, String Type, String Page) {

        // This is the same request as GetCategoryList minus SubClassId. It targets the
        // WORLD_NEWCATEGORY URL but still parses into Category_Response.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("ClassId", ClassId);
        params.addQueryStringParameter("Type", Type);
        params.addQueryStringParameter("Page", Page);
        super.getSyncUtil().send(
                Urls.WORLD_NEWCATEGORY_GET_DATA,
                Category_Response.class,
                params,
                new SyncUtil.TaskCallBack<Category_Response>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Category_Response msg) {
                        // This uses the same non-empty rule and the same result key as
                        // GetCategoryList, so existing receivers handle this reply unchanged.
                        if (msg.isCodeOk() && msg.data != null && msg.data.size() > 0) {
                            onSucc(ConstantKeys.GET_WORLD_CATEGORY_SUSSESSFUL,
                                    msg.data);
                        } else {
                            onFailMsg(msg.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    //获取榜单列表
    public void GetRankList(String ClassId, String Type, String Page) {

        // This sends the same three query fields as GetNewCategoryList, aimed at the rank URL.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("ClassId", ClassId);
        params.addQueryStringParameter("Type", Type);
        params.addQueryStringParameter("Page", Page);
        // The rank reply is deserialized as Category_Response, so the rank endpoint must return
        // the same shape as the category endpoints.
        super.getSyncUtil().send(
                Urls.NEW_WORLD_RANK_GET_DATA,
                Category_Response.class,
                params,
                new SyncUtil.TaskCallBack<Category_Response>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Category_Response msg) {
                        // The reply is reported under the category key, not a rank key, so a
                        // screen mixing category and rank requests must track which one it issued.
                        if (msg.isCodeOk() && msg.data != null && msg.data.size() > 0) {
                            onSucc(ConstantKeys.GET_WORLD_CATEGORY_SUSSESSFUL,
                                    msg.data);
                        } else {
                            onFailMsg(msg.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }


    /**
     * 获取精选数据
     */
    public void GetWorldExcellentData() {
        // The only query field is the current user id, fetched from GlobalMethods each time, so a
        // change of user applies on the next call.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("UserId",
                GlobalMethods.getUserId(getContext()));
        super.getSyncUtil().send(Urls.WORLD_EXCELLENT_GET_DATA,
                Excellent_Response.class, params,
                new SyncUtil.TaskCallBack<Excellent_Response>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Excellent_Response msg) {
                        // No emptiness check is made on data here, unlike the list calls; any
                        // non-null payload with an OK code is forwarded.
                        if (msg.isCodeOk() && msg.data != null) {
                            onSucc(ConstantKeys.GET_WORLD_EXCELLENT_SUSSESSFUL,
                                    msg.data);
                        } else {
                            onFailMsg(msg.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /****
     * 获取首页精选数据
     */

    public void GetWorldPrimaryData(int page) {

        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // The int page becomes text by string concatenation; for example, page 3 is sent as
        // Page=3. No user id is sent for this request.
        params.addQueryStringParameter("Page", "" + page);
        super.getSyncUtil().send(Urls.WORLD_PRIMARY_GET_DATA, Primary_Response.class, params,
                new SyncUtil.TaskCallBack<Primary_Response>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Primary_Response response) {
                        // Success needs only an OK code and non-null data, so an empty page is
                        // still delivered as success.
                        if (response.isCodeOk() && response.data != null) {
                            onSucc(ConstantKeys.GET_WORLD_PRIMARY_SUSSESSFUL, response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 获取精选更多数据
     *
     * @param Type : 类型
     * @param Page : 页码
     */
    public void GetWorldExcellentMXData(int Type, int Page) {
        // Type and Page are concatenated into strings next to UserId. For example, Type 2 and Page
        // 1 give the query UserId=…&Type=2&Page=1.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("UserId",
                GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("Type", "" + Type);
        params.addQueryStringParameter("Page", "" + Page);
        super.getSyncUtil().send(
                Urls.WORLD_EXCELLENTMX_GET_DATA,
                Category_Response.class,
                params,
                new SyncUtil.TaskCallBack<Category_Response>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Category_Response msg) {
                        // An empty list fails here even though GetWorldExcellentData, which
                        // reports under the same key, accepts any non-null data.
                        if (msg.isCodeOk() && msg.data != null
                                && !msg.data.isEmpty()) {
                            // This reuses GetWorldExcellentData's key although the payload is a
                            // Category_Response list, so a receiver of that key must expect either
                            // payload shape.
                            onSucc(ConstantKeys.GET_WORLD_EXCELLENT_SUSSESSFUL,
                                    msg.data);
                        } else {
                            onFailMsg(msg.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 获取分类中的标签信息
     */
    public void GetCategoryAndTips() {

        // Only the user id is sent, as a GET query field read through GlobalMethods.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("UserId",
                GlobalMethods.getUserId(getContext()));
        super.getSyncUtil().send(
                Urls.WORLD_CATEGORY_GET_INDEX,
                Category_Index_Response.class,
                params,
                new SyncUtil.TaskCallBack<Category_Index_Response>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Category_Index_Response msg) {
                        // Any non-null index payload with an OK code counts as success; its
                        // contents are not checked.
                        if (msg.isCodeOk() && msg.data != null) {
                            onSucc(ConstantKeys.GET_WORLD_CATEGORY_INDEX_SUSSESSFUL,
                                    msg.data);
                        } else {
                            onFailMsg(msg.msg);
                        }

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();

                    }
                });
    }


    /**
     * 长篇榜单
     *
     * @param bookClass 书籍类别
     * @param classtype 榜单类别（LONG_RANK_*）
     * @param Page      页数
     */
    public void getLongRank(final int bookClass, final int classtype, int Page) {
        // This is a POST, so the fields go in the form body. Type is fixed to BOOK_TYPE_YC and
        // Source to android; only bookClass, classtype and Page come from the caller.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("Type", BOOK_TYPE_YC);
        params.addBodyParameter("BookClass", bookClass + "");
        params.addBodyParameter("Class", classtype + "");
        params.addBodyParameter("Source", "android");
        params.addBodyParameter("Page", Page + "");
        // The assembled body parameters are logged through L.d before sending, to help match a
        // request to its reply.
        L.d("getLongRank:" + params.getRequestBodyParams());
        getSyncUtil().send(Urls.URL_GET_LONG_RANK_BOOKS, Category_Response.class,
                params, new SyncUtil.TaskCallBack<Category_Response>() {
                    @Override
                    public void onSuccess(Category_Response response) {
                        // Success needs a non-null response, an OK code and a non-empty list. An
                        // empty last page therefore reaches onFailMsg, not onSucc.
                        if (response != null && response.isCodeOk()
                                && response.data != null
                                && response.data.size() > 0) {
                            // classtype is passed back as an extra argument, so the handler can
                            // tell, for example, a LONG_RANK_END (4) page from a
                            // LONG_RANK_NEW_BOOK (103) page.
                            onSucc(ConstantKeys.MSG_GET_LONG_RANK_BOOKS_SUCC,
                                    response.data, classtype);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * The single argument is forwarded into the classtype slot, with bookClass fixed at 0 and page
     * 1. For example, getLongRank(4) sends BookClass=0, Class=4, Page=1.
     */
    public void getLongRank(final int bookClass) {
        getLongRank(0, bookClass, 1);
    }

    /**
     * This is the same mapping with a caller-chosen page. For example, getLongRank(101, 2) sends
     * BookClass=0, Class=101, Page=2.
     */
    public void getLongRank(final int bookClass, int Page) {
        getLongRank(0, bookClass, Page);
    }

    /**
     * 短篇榜单
     *
     * @param bookClass
     * @param classType
     */
    public void getShortRank(final int bookClass, final int classType, int Page) {
        // This mirrors getLongRank but fixes Type to BOOK_TYPE_DP and posts to the short-rank URL.
        // The caller supplies bookClass, classType and Page.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("Type", BOOK_TYPE_DP);
        params.addBodyParameter("BookClass", bookClass + "");
        params.addBodyParameter("Class", classType + "");
        params.addBodyParameter("Page", Page + "");
        params.addBodyParameter("Source", "android");
        // The log label reads getLongRank here too, so short-rank requests show up in the log
        // under that name.
        L.d("getLongRank:" + params.getRequestBodyParams());
        getSyncUtil().send(Urls.URL_GET_SHORT_RANK_BOOKS, Category_Response.class,
                params, new SyncUtil.TaskCallBack<Category_Response>() {
                    @Override
                    public void onSuccess(Category_Response response) {
                        if (response.isCodeOk()
                                && response.data != null
                                && response.data.size() > 0) {
                            // classType is echoed back to the handler as in getLongRank, under the
                            // short-rank success key.
                            onSucc(ConstantKeys.MSG_GET_SHORT_RANK_BOOKS_SUCC,
                                    response.data, classType);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }


    /**
     * 获取所有书单
     * @param type
     * @param listType
     * @param page
     */
    public void getAllBookList(int type, int listType, int page) {
        // Both filters map -1 to an empty string and any other value to its decimal text. For
        // example, type=-1, listType=2, page=1 sends type="", listType="2", page="1".
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        //如果传-1，就是不做筛选，此处传空
        params.addBodyParameter("type", type == -1 ? "" : type + "");
        params.addBodyParameter("listType", listType == -1 ? "" : listType + "");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("system", "android");
        // The reply is parsed as BooklistListResponse and needs a non-empty list, so a page with
        // no book lists is reported through onFailMsg.
        getSyncUtil().send(Urls.URL_GET_ALL_BOOKLIST, BooklistListResponse.class,
                params, new SyncUtil.TaskCallBack<BooklistListResponse>() {
                    @Override
                    public void onSuccess(BooklistListResponse response) {
                        if (response != null && response.isCodeOk()
                                && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_GET_ALL_BOOKLIST_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 获取书单详情
     *
     * @param bookListId
     */
    public void getBookListDetail(String bookListId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("bookListId", bookListId);
        // Any exception from the login lookup is caught, for instance a null login entity making
        // .UserId throw. It only prints a stack trace, and the request is then sent without a
        // userId field.
        try {
            params.addBodyParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call spells the key System with a capital S, like getBookAd, while several other
        // calls use lower-case system. Keys are sent exactly as written.
        params.addBodyParameter("System", "android");
        getSyncUtil().send(Urls.URL_GET_BOOKLIST_DETAIL,
                BookListDetailResponse.class, params,
                new SyncUtil.TaskCallBack<BookListDetailResponse>() {
                    @Override
                    public void onSuccess(BookListDetailResponse response) {
                        // Any non-null detail with an OK code is forwarded; its fields are not
                        // validated here.
                        if (response != null && response.isCodeOk()
                                && response.data != null) {
                            onSucc(
                                    ConstantKeys.MSG_GET_BOOKLIST_DETAIL_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 收藏书单
     *
     * @param bookListId
     */
    public void collectBookList(String bookListId) {
        // This uses the same id and user-id handling as getBookListDetail. A missing login drops
        // userId but still sends the request.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("bookListId", bookListId);
        try {
            params.addBodyParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_COLLECT_BOOKLIST, BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // BaseResponse carries no payload, so the code alone decides success, and
                        // onSucc receives only the message key.
                        if (response != null && response.isCodeOk()) {
                            onSucc(ConstantKeys.MSG_COLLECT_BOOKLIST_SUCC);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 取消收藏书单
     *
     * @param bookListId
     */
    public void unCollectBookList(String bookListId) {
        // This matches collectBookList except for the URL and success key, so the two should be
        // kept in step whenever their fields change.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("bookListId", bookListId);
        try {
            params.addBodyParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_UNCOLLECT_BOOKLIST, BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // As with collecting, only the code decides success; onSucc gets just the
                        // uncollect key.
                        if (response != null && response.isCodeOk() ) {
                            onSucc(ConstantKeys.MSG_UNCOLLECT_BOOKLIST_SUCC);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 获取短篇书籍详情
     *
     * @param bookid 书籍id
     */
    public void getShortBookDetail(String bookid) {
        // The keys here are BookId and UserId with capitals, unlike the book-list calls. A failed
        // login lookup again only leaves out UserId.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("BookId", bookid);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_GET_SHORT_BOOKDETAIL,
                ShortBookDetailResponse.class, params,
                new SyncUtil.TaskCallBack<ShortBookDetailResponse>() {
                    @Override
                    public void onSuccess(ShortBookDetailResponse response) {
                        // Success needs a non-null response, an OK code and non-null data; the
                        // detail object is forwarded as is.
                        if (response != null && response.isCodeOk()
                                && response.data != null) {
                            onSucc(
                                    ConstantKeys.MSG_GET_SHORT_BOOKDETAIL_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 获取加载附加信息
     */
    public void getBookAd(int booktype) {
        // The booktype int is concatenated into the BookType body field. No user id is sent for
        // this lookup.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("BookType", booktype + "");
        params.addBodyParameter("System", "android");
        super.getSyncUtil().send(Urls.URL_GET_BOOK_AD, BookAdResponse.class, params,
                new SyncUtil.TaskCallBack<BookAdResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BookAdResponse response) {
                        // Success needs an OK code and non-null data, with no emptiness test.
                        if (response.isCodeOk() && response.data != null) {
                            onSucc(
                                    ConstantKeys.MSG_GET_BOOK_AD_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 根据数据ID获取列表
     */
    public void getBookListByType(int datatype) {
        // datatype is sent as the bookType body field, and the reply is parsed as a
        // UserBooklistResponse.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("bookType", datatype + "");
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_GET_BOOKLIST_BYTYPE,
                UserBooklistResponse.class, params,
                new SyncUtil.TaskCallBack<UserBooklistResponse>() {
                    @Override
                    public void onSuccess(UserBooklistResponse response) {
                        // An empty list counts as failure, so a type with no lists reaches
                        // onFailMsg.
                        if (response != null && response.isCodeOk()
                                && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_GET_BOOKLIST_BYTYPE_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /***
     * 获取短篇标签 小组
     *
     * @param Page
     */
    public void getShortbookTags(int Page) {
        // The page is the only caller-supplied field. An empty tag page reaches onFailMsg rather
        // than onSucc.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("Page", "" + Page);
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_GET_SHORT_TAGS_LIST, TagsResponse.class,
                params, new SyncUtil.TaskCallBack<TagsResponse>() {
                    @Override
                    public void onSuccess(TagsResponse response) {
                        if (response != null && response.isCodeOk()
                                && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_GET_SHORT_TAGS_LIST_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /***
     * 获取短篇标签里面的书籍
     *
     * @param tagid
     * @param Orderby 0新书1最受欢迎2最对胃口
     * @param Page
     */
    public void getTagBooks(String tagid, int Orderby, int Page) {
        // tagid goes out as TagId, and Orderby is sent under the key Type. The three ordering
        // codes therefore travel as Type=0, Type=1 or Type=2.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("TagId", tagid);
        params.addBodyParameter("Type", "" + Orderby);
        params.addBodyParameter("Page", "" + Page);
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_GET_TAG_BOOK_LIST, TagBookResponse.class,
                params, new SyncUtil.TaskCallBack<TagBookResponse>() {
                    @Override
                    public void onSuccess(TagBookResponse response) {
                        // As with tags, success needs a non-empty book list; otherwise the server
                        // msg is forwarded.
                        if (response != null && response.isCodeOk()
                                && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_GET_TAG_BOOKLIST_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /***
     * 获取贤者推荐书
     */
    public void getSageRecommend() {
        // No body fields are added, so every call sends the same empty-form POST and takes no
        // arguments.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        getSyncUtil().send(Urls.URL_GET_SAGE_RECOMMEND, SageRCBookResponse.class,
                params, new SyncUtil.TaskCallBack<SageRCBookResponse>() {
                    @Override
                    public void onSuccess(SageRCBookResponse response) {
                        // Success needs a non-empty list of recommended books under the
                        // sage-recommend key.
                        if (response != null && response.isCodeOk()
                                && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_GET_SAGE_RCOMMEND_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /***
     * 获取贤者推荐短评
     */
    public void getSageComments(String userId, String commentId) {
        // The user id is supplied by the caller here, not read from AppSP or GlobalMethods, so the
        // caller decides whose comments are requested.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("CommentId", commentId);
        params.addBodyParameter("system", "android");
        getSyncUtil().send(Urls.URL_GET_SAGE_COMMENT, SageCommentResponse.class,
                params, new SyncUtil.TaskCallBack<SageCommentResponse>() {
                    @Override
                    public void onSuccess(SageCommentResponse response) {
                        // Only non-null data is required, so an empty comment payload with an OK
                        // code is still forwarded.
                        if (response != null && response.isCodeOk()
                                && response.data != null) {
                            onSucc(
                                    ConstantKeys.MSG_GET_SAGE_COMMENT_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 搜索
     *
     * @param type   1为长篇搜索  2为短篇搜索、3为书单搜索
     * @param key    关键字
     * @param Page   分页
     */
    public void getSearchResult(int type, String key, int Page) {
        // All four body fields are shared by the three search kinds. type is both sent as Type and
        // used below to choose how the reply is parsed.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);

        params.addBodyParameter("Keyword", key);
        params.addBodyParameter("Type", "" + type);
        params.addBodyParameter("Source", "android");
        params.addBodyParameter("Page", "" + Page);

        // Every case posts to the same search URL; only the response class and success key differ.
        // A type other than 1, 2 or 3 matches no case, so nothing is sent and no callback runs.
        switch (type) {
            //长篇搜索
            case SEARCH_TYPE_LONG:
                // This uses the inherited mSyncUtil field directly instead of getSyncUtil(). Long
                // results parse as SearchLongResponse and need a non-empty list.
                mSyncUtil.send(Urls.URL_GET_SEARCH_BOOKS, SearchLongResponse.class, params, new SyncUtil.TaskCallBack<SearchLongResponse>() {

                    @Override
                    public void onSuccess(SearchLongResponse response) {
                        if (response != null && response.isCodeOk() && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_SEARCH_LONG_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {

                    }


                });
                break;

            // Short search sends the same parameters, parses the reply as SearchShortResponse and
            // reports it under MSG_SEARCH_SHORT_SUCC.
            case SEARCH_TYPE_SHORT:
                mSyncUtil.send(Urls.URL_GET_SEARCH_BOOKS, SearchShortResponse.class, params, new SyncUtil.TaskCallBack<SearchShortResponse>() {

                    @Override
                    public void onSuccess(SearchShortResponse response) {
                        if (response != null && response.isCodeOk() && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_SEARCH_SHORT_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {

                    }
                });
                break;

            // Book-list search parses the reply as SearchBookListResponse. As in the other two
            // cases, an empty result goes to onFailMsg.
            case SEARCH_TYPE_BOOKLIST:
                mSyncUtil.send(Urls.URL_GET_SEARCH_BOOKS, SearchBookListResponse.class, params, new SyncUtil.TaskCallBack<SearchBookListResponse>() {

                    @Override
                    public void onSuccess(SearchBookListResponse response) {
                        if (response != null && response.isCodeOk() && response.data != null && !response.data.isEmpty()) {
                            onSucc(
                                    ConstantKeys.MSG_SEARCH_BOOKLIST_SUCC,
                                    response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }

                    @Override
                    public void onStart() {

                    }
                });
                break;
        }


    }

}
