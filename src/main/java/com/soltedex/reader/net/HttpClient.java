package com.soltedex.reader.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.model.SimpleResponse;
import com.soltedex.reader.module.person.model.response.GetUserBadgeResponse;
import com.soltedex.reader.module.person.model.response.LeaveMessageReplayResponse;
import com.soltedex.reader.module.person.model.response.LeaveMessageResponse;
import com.soltedex.reader.module.person.model.response.PayMoneyMonthTicketResponse;
import com.soltedex.reader.module.person.model.response.Personal_Image_Response;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.rankinglist.bean.AnnouncementListBean;
import com.soltedex.reader.module.rankinglist.bean.AudioBookBuyStatusBean;
import com.soltedex.reader.module.rankinglist.bean.AudioBookChapterListBean;
import com.soltedex.reader.module.rankinglist.bean.AudioBookDetailBean;
import com.soltedex.reader.module.rankinglist.bean.AuthorInfoBean;
import com.soltedex.reader.module.rankinglist.bean.AuthorWalletBean;
import com.soltedex.reader.module.rankinglist.bean.BankListBean;
import com.soltedex.reader.module.rankinglist.bean.BillAuthorBean;
import com.soltedex.reader.module.rankinglist.bean.BillReadBean;
import com.soltedex.reader.module.rankinglist.bean.BindSNSBean;
import com.soltedex.reader.module.rankinglist.bean.BindSNSResultBean;
import com.soltedex.reader.module.rankinglist.bean.BookClassesBean;
import com.soltedex.reader.module.rankinglist.bean.BookRankingBena;
import com.soltedex.reader.module.rankinglist.bean.BookRewardlistBean;
import com.soltedex.reader.module.rankinglist.bean.BookTypeBean;
import com.soltedex.reader.module.rankinglist.bean.CaricatureReadBean;
import com.soltedex.reader.module.rankinglist.bean.CheckApproveBean;
import com.soltedex.reader.module.rankinglist.bean.CheckVersionBean;
import com.soltedex.reader.module.rankinglist.bean.EditorChatRecordBean;
import com.soltedex.reader.module.rankinglist.bean.GenderClassBean;
import com.soltedex.reader.module.rankinglist.bean.HotBookCommentBean;
import com.soltedex.reader.module.rankinglist.bean.MyMessageBean;
import com.soltedex.reader.module.rankinglist.bean.MyPublishBean;
import com.soltedex.reader.module.rankinglist.bean.MyReplyViewBean;
import com.soltedex.reader.module.rankinglist.bean.MyRewardBean;
import com.soltedex.reader.module.rankinglist.bean.NewBookReview_Base_Entity;
import com.soltedex.reader.module.rankinglist.bean.OutstandingBean;
import com.soltedex.reader.module.rankinglist.bean.RankingListBean;
import com.soltedex.reader.module.rankinglist.bean.RankingListNewBean;
import com.soltedex.reader.module.rankinglist.bean.ReadInfoBean;
import com.soltedex.reader.module.rankinglist.bean.ReadInfoBookListBean;
import com.soltedex.reader.module.rankinglist.bean.RechargeItemsBean;
import com.soltedex.reader.module.rankinglist.bean.RefreshLikeBookBean;
import com.soltedex.reader.module.rankinglist.bean.SearchBookBean;
import com.soltedex.reader.module.rankinglist.bean.SearchLabelListBean;
import com.soltedex.reader.module.rankinglist.bean.SettingInfoBean;
import com.soltedex.reader.module.rankinglist.bean.SignBean;
import com.soltedex.reader.module.rankinglist.bean.SocietyHotBookListBean;
import com.soltedex.reader.module.rankinglist.bean.SocietyThemeListBean;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.bean.SystemCommentList;
import com.soltedex.reader.module.rankinglist.bean.TabIconBean;
import com.soltedex.reader.module.rankinglist.bean.TaconcernlistBean;
import com.soltedex.reader.module.rankinglist.bean.TaconcernnumBean;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.module.rankinglist.bean.UpdateInfoBean;
import com.soltedex.reader.module.rankinglist.bean.UserWalletBean;
import com.soltedex.reader.module.rankinglist.bean.VipHomeBean;
import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.module.rankinglist.bean.WeekdayBean;
import com.soltedex.reader.module.rankinglist.bean.WorksIdByCommentId;
import com.soltedex.reader.module.rankinglist.bean.WorldRecommendBean;
import com.soltedex.reader.module.rankinglist.bean.WriteTicketnumBean;
import com.soltedex.reader.module.reader.bean.json.LongDownloadPriceResponse;
import com.soltedex.reader.module.reader.bean.json.LongMultiChapterResponse;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookDetailResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookFansListResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.ChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.TagBookListResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.BookReviewRecommendResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.ClassRecommendResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.LongRecommendResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.RecommendMoreObjectResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.ReviewRecommendMoreResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_GetBookInfo_Response;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.UserBookShelfResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicChapterListResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicDetailResponse;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AddBookTagResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookBreakInfoResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookDetailResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookListResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterContentResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterListResponse;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorContractResponse;
import com.soltedex.reader.module.tabmodule.draft.response.BookTagListResponse;
import com.soltedex.reader.module.tabmodule.draft.response.BookThreeChapterResponse;
import com.soltedex.reader.module.tabmodule.draft.response.CreateNewVolumeResponse;
import com.soltedex.reader.module.tabmodule.draft.response.EditOutlineResponse;
import com.soltedex.reader.module.tabmodule.draft.response.GetBookOutlineResponse;
import com.soltedex.reader.module.tabmodule.draft.response.SensWordResponse;
import com.soltedex.reader.module.tabmodule.draft.response.UploadChapterImageResponse;
import com.soltedex.reader.module.tabmodule.tabworld.WorldPictureResponse;

import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holds the Retrofit service interfaces and the lazily built singletons behind them. Each service
 * has its own base URL and OkHttpClient, and all of them use the Gson rules from getGson().
 */
public class HttpClient {

    /**
     * Values are in seconds. Each one applies to its own phase, and read and write apply per I/O
     * operation, so a whole call can run longer than 60 seconds.
     */
    private static final int READ_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 60;
    private static final int CONNECT_TIMEOUT = 60;
    private static final int MAX_CACHE_SIZE = 4096;

    private static final String keyPwd = "123";

    /**
     * Read once when HttpClient is initialized. Retrofit requires a base URL whose path ends in
     * "/". The endpoint paths below have no leading slash, so they resolve beneath that path; a
     * leading slash would replace it.
     */
    public static final String Host= MyApp.HOST;//接口地址
    /**
     * Base URL for both HttpServiceNew and HttpServiceNew2; the same "/" rule applies.
     */
    public static final String NewHost=MyApp.NewHOST;



    /**
     * Calls against Host. Most methods here are deprecated, and HttpServiceNew has methods of the
     * same name with different paths and field names. For example, userLogin sends userName here
     * but UserName there, and getReadBook there also sends lastModifyTime.
     */
    public interface HttpService {

        //获取书籍信息
        @GET("androidbookshelf/getbookdetail")
        Observable<BookDetail_GetBookInfo_Response> getBookDetailInfo(@Query("BookId") String BookId,@Query("UserId")String UserId);
        //用户登陆接口
        @Deprecated
        @FormUrlEncoded
        @POST("androidpassport/login")
        Observable<Personal_Info_Response> userLogin(@Field("userName") String userName, @Field("password") String password);

        /**
         * Not deprecated, unlike its neighbours. The boolean is sent as the query text true or
         * false. HttpServiceNew.getUserInfo is a POST to a different path and takes only UserId.
         */
        @GET("Androiduser/index")
        Observable<Personal_Info_Response> getUserInfo(@Query("userId") String userId,@Query("IsLoginUser") boolean isLoginUser);
        //获取搜索标签数据
        @GET("iossearch/labelList")
        Observable<SearchLabelListBean> getSearchWord();

        //获取章节内容
        @Deprecated
        @FormUrlEncoded
        @POST("androidbook/getReadBook")
        Observable<LongSingleChapterResponse> getReadBook(@Field("userId") String userId,
                                                          @Field("bookId") String bookId,
                                                          @Field("chapterId") String chapterId);

        //上传阅读记录
        @Deprecated
        @FormUrlEncoded
        @POST("androiduser/adduserreadlog")
        Observable<BaseResponse> uploadBookReadRecord(
                @Field("userId") String userId,
                @Field("bookId") String bookId,
                @Field("readChapter") String readChapter,
                @Field("lastReadChapterId") String lastReadChapterId

        );

        //用户反馈接口
        @FormUrlEncoded
        @POST("androiduser/seggestion")
        Observable<BaseResponse> userFeedback(
                @Field("userId") String userId,
                @Field("content") String content,
                @Field("contactWay") String contactWay,
                @Field("version") String version,
                @Field("appversion") String appversion,
                @Field("equipmentId") String equipmentId


        );

        //长篇批量下载书籍
        @Deprecated
        @FormUrlEncoded
        @POST("infSubscribe/downChapter")
        Observable<LongMultiChapterResponse> getMultiChapter(@Field("UserId") String userId,
                                                             @Field("BookId") String bookId,
                                                             @Field("ChapterNo") String chapterNo,
                                                             @Field("Type") String type,
                                                             @Field("PageNo") String pageNo
                                                         );
        //长篇批量下载书籍价格
        @Deprecated
        @FormUrlEncoded
        @POST("infSubscribe/cacheChapter")
        Observable<LongDownloadPriceResponse> getLongBookPrice(@Field("UserId") String userId, @Field("BookId") String bookId, @Field("ChapterNo") int chapterNo);
    }

    public interface HttpServiceNew {

        //排行榜获取
        @FormUrlEncoded
        @POST("rank/list")
        Observable<RankingListNewBean> getRankingListNew(@Field("rankId") int rankId, @Field("type") String type,
                                              @Field("date") String date, @Field("page") int page);
        //检查版本
        @FormUrlEncoded
        @POST("version/check")
        Observable<CheckVersionBean> checkVersion(@Field("VersionCode") String VersionCode, @Field("System") String System);

        //登录
        @FormUrlEncoded
        @POST("Passport/login")
        Observable<Personal_Info_Response> userLogin(@Field("UserName") String name, @Field("Password") String pwd);

        //忘记密码是发送手机验证码
        @FormUrlEncoded
        @POST("passport/sendChangePwdCode")
        Observable<BaseResponse> sendChangePwdCode(@Field("UserId") String userid, @Field("Mobile") String phone);
        //验证用户是否可更改新密码
        @FormUrlEncoded
        @POST("passport/validateChangePwdCode")
        Observable<BaseResponse> validateChangePwdCode(@Field("Mobile") String phone, @Field("Code") String messages);
        //验证用户是否可更改新密码之后的设置新密码
        @FormUrlEncoded
        @POST("passport/changePwdDirect")
        Observable<BaseResponse> changePwd(@Field("UserId") String userid,@Field("Mobile") String phone, @Field("Code") String messages, @Field("NewPassword") String newpwd);

        //获取会员中心-虚拟物品价格列表
        @FormUrlEncoded
        @POST("vip/getRechargeItems")
        Observable<RechargeItemsBean> getRechargeItems(@Field("UserId") String userid);

        //注册
        @FormUrlEncoded
        @POST("Passport/register")
        Observable<Personal_Info_Response> userRegister(@Field("UserName") String name, @Field("Password") String pwd,
                                                        @Field("UserNickname") String nickname,
                                                        @Field("UserCode") String verificationcode,
                                                        @Field("connectId") String connectId
        );

        //获取短信验证码
        @FormUrlEncoded
        @POST("Passport/SendSms")
        Observable<BaseResponse> getRegisterMobileCode(@Field("type") String type, @Field("mobile") String phone);

        //短信登录
        @FormUrlEncoded
        @POST("passport/smslogin")
        Observable<Personal_Info_Response> userCodeLogin(@Field("mobile") String userName, @Field("smscode") String password);

        //我的娱乐圈获取用户关注的作者
        @FormUrlEncoded
        @POST("User/taconcernlist")
        Observable<TaconcernlistBean> taconcernlist(@Field("TAUserId") String taUserId, @Field("Type") int type, @Field("UserId") String userId, @Field("System") String system, @Field("Page") int page);
        //获取用户关注UPS数量
        @FormUrlEncoded
        @POST("User/taconcernnum")
        Observable<TaconcernnumBean> taconcernnum(@Field("TAUserId") String taUserId);
        //新增关注UPS
        @FormUrlEncoded
        @POST("subscribe/concern")
        Observable<BaseResponse> concern(@Field("TAUserId") String taUserId, @Field("UserId") String userId);
        //删除关注UPS
        @FormUrlEncoded
        @POST("subscribe/delconcern")
        Observable<BaseResponse> delconcern(@Field("TAUserId") String taUserId, @Field("UserId") String userId);
        //获取用户PM列表
        @FormUrlEncoded
        @POST("user/getUserContactsList")
        Observable<MyMessageBean> getUserContactsList(@Field("userId") String taUserId, @Field("targetUserId") String fansuserId, @Field("page") int page);
        //用户删除私信
        @FormUrlEncoded
        @POST("User/delUserMsgList")
        Observable<BaseResponse> delUserMsgList(@Field("UserId") String taUserId, @Field("ContactUserId") String fansuserId);
        //获取包月票数量
        @FormUrlEncoded
        @POST("User/ticketnum")
        Observable<TicketnumBean> getTicketnum(@Field("UserId") String taUserId);
        //用户将包月票转换成金币
        @FormUrlEncoded
        @POST("user/coinbyticket")
        Observable<PayMoneyMonthTicketResponse> getUserPayMoneyGetMonthTicket(@Field("UserId") String taUserId);

        //用户写票接口
        @FormUrlEncoded
        @POST("user/userticket")
        Observable<WriteTicketnumBean> writeUserticket(@Field("BookId") String NotaUserBook, @Field("UserId") String upsUserId, @Field("Property") int TicketType, @Field("UseNum") int TicketNum);
        //个人资料获取
        @FormUrlEncoded
        @POST("User/userinfo")
        Observable<Personal_Info_Response> getUserInfo(@Field("UserId") String UserId);
        //个人资料修改
        @FormUrlEncoded
        @POST("User/edituserinfo")
        Observable<UpdateInfoBean> edituserinfo(@Field("UserId") String UserId, @Field("Field") String update, @Field("Value") String value);

        //个人资料图片上传
        @FormUrlEncoded
        @POST("User/editavatar")
        Observable<Personal_Image_Response> editUserPhoto(@Field("UserId") String UserId, @Field("ImgData") String ImgData, @Field("Ext") String Ext);

        //我的收藏书籍接口
        @FormUrlEncoded
        @POST("Works/bookpursue")
        Observable<BaseResponse> doCollectBook(@Field("UserId") String UserId,
                                               @Field("BookId") String BookId, @Field("Delete") String Delete, @Field("BookType") String BookType);

        //获取书籍主页信息
        @FormUrlEncoded
        @POST("Works/book")
        Observable<BookDetailResponse> getBookDetail(@Field("UserId") String UserId, @Field("BookId") String BookId, @Field("Type") String Type);

        //获取书籍主页-打赏列表
        @FormUrlEncoded
        @POST("Works/rewardlist")
        Observable<BookFansListResponse> getBookFansList(@Field("BookId") String BookId, @Field("Type") String Type, @Field("Page") int Page);


        //获取用户书架书籍列表 newIndex
        @FormUrlEncoded
        @POST("Bookshelf/newIndex")
        Observable<UserBookShelfResponse> getUserBookShelf(@Field("UserId") String UserId, @Field("Page") int Page);

        //获取用户阅读历史记录书籍列表 readhistory
        @FormUrlEncoded
        @POST("Bookshelf/readhistory")
        Observable<UserBookShelfResponse> getUserBookReadHistory(@Field("UserId") String UserId, @Field("Page") int Page);

        //删除用户阅读历史记录书籍列表
        @FormUrlEncoded
        @POST("bookshelf/delRead")
        Observable<UserBookShelfResponse> delBookReadHistory(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //搜索用户阅读历史记录书籍列表
        @FormUrlEncoded
        @POST("bookshelf/searchread")
        Observable<UserBookShelfResponse> searchBookReadHistory(@Field("UserId") String UserId, @Field("Keywords") String Keywords);
        //搜索书架数据 newSearch
        @FormUrlEncoded
        @POST("Bookshelf/newSearch")
        Observable<UserBookShelfResponse> searchBookShelf(@Field("UserId") String UserId, @Field("Keywords") String Keywords);

        //书籍置顶接口
        @FormUrlEncoded
        @POST("Bookshelf/topbook")
        Observable<BaseResponse> doBookTop(@Field("UserId") String UserId,
                                           @Field("BookId") String BookId, @Field("Top") String Top, @Field("BookType") String BookType);

        //获取书籍章节目录列表
        @FormUrlEncoded
        @POST("Works/catalog")
        Observable<ChapterListResponse> getBookChapterList(@Field("BookId") String BookId);

        //获取书籍章节目录列表
        @FormUrlEncoded
        @POST("book/newcatalog")
        Observable<NewChapterListResponse> getBookChapterList(@Field("BookId") String BookId, @Field("UpdateTime") long UpdateTime,
                                                              @Field("ChapterNo") int ChapterNo, @Field("UserId") String UserId);

        //漫画书籍详情
        @FormUrlEncoded
        @POST("comicbook/bookinfo")
        Observable<ComicDetailResponse> getComicBookDetail(@Field("UserId") String UserId,
                                                           @Field("BookId") String BookId);


        //获取系统推荐书评
        @FormUrlEncoded
        @POST("works/morecommentbook")
        Observable<ReviewRecommendMoreResponse> getReviewRecommendMoreData(@Field("Type") String Type, @Field("Page") int Page);


        //读取漫画章节列表
        @FormUrlEncoded
        @POST("comicbook/chapterlist")
        Observable<ComicChapterListResponse> getComicChapterList(@Field("BookId") String BookId);

        //漫画读取章节接口
        @FormUrlEncoded
        @POST("comicbook/readbook")
        Observable<CaricatureReadBean> readbook(@Field("BookId") String BookId,
                                             @Field("ChapterId") String ChapterId,
                                             @Field("UserId") String UserId);
        //漫画购买单章接口
        @FormUrlEncoded
        @POST("comicbook/buychapter")
        Observable<BaseResponse> buychapter(@Field("BookId") String BookId,
                                            @Field("ChapterId") String ChapterId,
                                            @Field("UserId") String UserId
                ,@Field("IsAutoBuy") int IsAutoBuy);


        //漫画购买整本书籍接口
        @FormUrlEncoded
        @POST("comicbook/buyallbook")
        Observable<BaseResponse> buyallbook(@Field("BookId") String BookId,
                                            @Field("UserId") String UserId);

        //漫画添加用户阅读记录接口
        @FormUrlEncoded
        @POST("comicbook/adduserreadlog")
        Observable<BaseResponse> adduserreadlog(@Field("UserId") String UserId,
                                            @Field("LastReadChapterId") String LastReadChapterId,
                                            @Field("BookId") String BookId);

        //获取系统推荐书籍
        @FormUrlEncoded
        @POST("Works/catemore")
        Observable<RecommendMoreObjectResponse> getClassRecommendMoreObject(@Field("Type") String Type, @Field("Page") int Page, @Field("Class") int Class);

        //获取打赏接口
        @FormUrlEncoded
        @POST("user/myreward")
        Observable<MyRewardBean> getMyreward(@Field("userId") String UserId);
        //获取系统推荐书籍
        @FormUrlEncoded
        @POST("Works/getmore")
        Observable<RecommendMoreObjectResponse> getLongRecommendMoreObject(@Field("Type") String Type, @Field("Page") int Page, @Field("Sex") int Sex);

        //获取系统推荐书评（已废弃，看上面一条）
        @Deprecated
        @FormUrlEncoded
        @POST("Works/getmore")
        Observable<ReviewRecommendMoreResponse> getLongRecommendMoreBookList(@Field("Type") String Type, @Field("Page") int Page);

        //获取长篇返回批量下载价格(打开的时候获取)
        @FormUrlEncoded
        @POST("Subscribe/cacheChapter")
        Observable<LongDownloadPriceResponse> getLongBookPrice(@Field("UserId") String userId, @Field("BookId") String bookId, @Field("ChapterNo") int chapterNo);
        //下载文本
        @FormUrlEncoded
        @POST("Subscribe/downChapter")
        Observable<LongMultiChapterResponse> getMultiChapter(@Field("UserId") String userId, @Field("BookId") String bookId, @Field("ChapterNo") String chapterNo, @Field("Type") String type, @Field("PageNo") String pageNo);

        //消息设置回复消息已读接口
        @FormUrlEncoded
        @POST("comment/setReplyRead")
        Observable<JsonObject> setReplyRead(@Field("TopicId") String TopicId);
        //消息设置系统消息已读接口
        @FormUrlEncoded
        @POST("User/setNoticeRead")
        Observable<JsonObject> setNoticeRead(@Field("MessageId") String MessageId);
        //系统消息回复操作接口
        @FormUrlEncoded
        @POST("User/likeorhateaction")
        Observable<BaseResponse> likeorhateaction(@Field("userId") String UserId, @Field("type") String type, @Field("id") String id, @Field("action") String action);
        //我的娱乐圈点赞通知列表
        @FormUrlEncoded
        @POST("user/getmore")
        Observable<ReadInfoBookListBean> getmore(@Field("UserId")String UserId,@Field("IsAuthor")int IsAuthor,@Field("Type") String Type,@Field("Page") int Page);
        //我主页打开接口
        @FormUrlEncoded
        @POST("User/index")
        Observable<ReadInfoBean> indexUser(@Field("UserId")String UserId,@Field("MyUserId")String MyUserId);
        //长篇单章购买
        @FormUrlEncoded
        @POST("subscribe/buyChapter")
        Observable<BaseResponse> buyLongSingleChapter(@Field("UserId") String userId,
                                                      @Field("BookId") String bookId,
                                                      @Field("ChapterId") String chapterId,
                                                      @Field("AutoBuy") int AutoBuy
        );

        //长篇批量下载书籍提交订单
        @FormUrlEncoded
        @POST("subscribe/buyAllBook")
        Observable<BaseResponse> buyLongAllVipChapter(@Field("UserId") String userId,
                                                      @Field("BookId") String bookId,
                                                      @Field("ChapterNo") int ChapterNo,
                                                      @Field("BuyCount") String BuyCount,
                                                      @Field("AutoBuy") int AutoBuy
        );

        //社区书评文章获取操作接口
        @FormUrlEncoded
        @POST("community/getindex")
        Observable<WorldRecommendBean> getCommunity(@Field("Page") int Page);

        //获取长篇阅读接口
        @FormUrlEncoded
        @POST("long/readbook")
        Observable<LongSingleChapterResponse> getReadBook(@Field("userId") String userId, @Field("bookId") String bookId,@Field("chapterId") String chapterId,@Field("lastModifyTime") long lastModifyTime);
        //长篇类别列表浏览
        @FormUrlEncoded
        @POST("Long/catelist")
        Observable<BookTypeBean> getCatelist( @Field("Category") int Category,@Field("Page") int Page);
        //长篇类别列表浏览
        @FormUrlEncoded
        @POST("Long/catedetail")
        Observable<ClassRecommendResponse> getClassRecommendContent( @Field("Category") String category);

        //获取长篇首页排行榜数据
        @FormUrlEncoded
        @POST("Long/ranklist")
        Observable<RankingListBean> getRankingList(@Field("UserId") String userId,@Field("Type") int Type,@Field("SortType") String SortType,
                                                                    @Field("IsHistory") int IsHistory, @Field("HistoryTime") long HistoryTime,
                                                                    @Field("Page") int Page);
//获取今日更新数据
        @FormUrlEncoded
        @POST("book/todayUpdate")
        Observable<GenderClassBean> getBookChannel( @Field("Sex") int Sex,@Field("Page") int Page);
//获取分类浏览
        @FormUrlEncoded
        @POST("book/channel")
        Observable<GenderClassBean> getBookChannel( @Field("Sex") int Sex,@Field("Class0Id") int Class0Id,@Field("VipType") String VipType,
                                                    @Field("SeriesStatus") int SeriesStatus,
                                            @Field("SearchType") int SearchType, @Field("Page") int Page);


        //获取长篇首页免费数据
        @FormUrlEncoded
        @POST("book/freelist")
        Observable<VipIndexBean> getFreelist(@Field("Sex") int Sex, @Field("Page") int Page);

        //获取长篇首页VIP编辑推荐数据
        @FormUrlEncoded
        @POST("vip/getEditorRecommend")
        Observable<VipIndexBean> getVipEditorRecommend(@Field("Weekday") int WeekDay);

        //获取长篇首页最近经常读的分类数据
        @FormUrlEncoded
        @POST("vip/index")
        Observable<VipIndexBean> getVipIndex(@Field("VipType") int vipType,@Field("Page")int Page);

        //获取今日VIP小说数据
        @FormUrlEncoded
        @POST("vip/today")
        Observable<VipIndexBean> getVipToday(@Field("VipType") int vipType,@Field("Page") int Page);
//获取编辑聊天列表信息
        @FormUrlEncoded
        @POST("Author/getZEditorMsgList")
        Observable<EditorChatRecordBean> getZEditorMsgList(@Field("UserId")String UserId,@Field("BookId")String BookId,@Field("page")int page);
//获取设置信息
        @FormUrlEncoded
        @POST("setting/info")
        Observable<SettingInfoBean> getSttingInfo(@Field("UserId")String UserId);
//获取我的信物列表数据
        @FormUrlEncoded
        @POST("badge/getMyAll")
        Observable<GetUserBadgeResponse> getMyAllBadge(@Field("UserId")String UserId);

//获取我的信物设置勋章信息
        @FormUrlEncoded
        @POST("badge/setBadgesShowing")
        Observable<BaseResponse> setBadgesShowing(@Field("UserId")String UserId,@Field("BadgeIds")String BadgeIds);

//排行榜榜打赏数据的获取
        @FormUrlEncoded
        @POST("rank/richfans")
        Observable<BookRankingBena> getRichfans(@Field("bookId")String bookId);

        //书籍打赏列表获取
        @FormUrlEncoded
        @POST("book/rewardlist")
        Observable<BookRewardlistBean> getBookRewardlist(@Field("bookId")String bookId);

        //书籍评论列表获取--系统评论接口
        @GET("Comment/getsystemcommentlist")
        Observable<SystemCommentList> getsystemcommentlist(@Query("Type")int type,@Query("UserId")String UserId,@Query("TargetId")String TargetId,@Query("DisId")String DisId,@Query("Page")int Page);

        //用户书评获取
        @GET("Comment/getsystemcommentlist")
        Observable<HotBookCommentBean> getsystemcommentlist2(@Query("Type")int type, @Query("UserId")String UserId, @Query("TargetId")String TargetId, @Query("DisId")String DisId, @Query("Page")int Page);

        //作者首页获取信息
        @FormUrlEncoded
        @POST("Author/index")
        Observable<AuthorInfoBean> indexAuthor(@Field("UserId") String UserId);

        //作者提交授权申请
        @FormUrlEncoded
        @POST("authorize/apply")
        Observable<BaseResponse> bookApply(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //作品作者发送邮件
        @FormUrlEncoded
        @POST("authorize/postMail")
        Observable<BaseResponse> postContractHasSend(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //获取系统广告接口
        @GET("recommend/getSplashAd")
        Observable<SplashAdBean> getSplashAd();

        //社会界面获取所有话题
        @GET("society/getSocietyThemeList")
        Observable<SocietyThemeListBean> getSocietyThemeList(@Query("type")int type, @Query("sortType")int sortType, @Query("page")int page);

        //社会界面获取最热小说数据（本）
        @GET("society/getSocietyHotBookList")
        Observable<SocietyHotBookListBean> getSocietyHotBookList(@Query("page")int page);

        //第三方登录检查是否已注册
        @FormUrlEncoded
        @POST("user/getUserOpen")
        Observable<Personal_Info_Response> ThirdLoginIsRegister(@Field("openId")String openId, @Field("OpenToken")String OpenToken,@Field("OpenNickName")String OpenNickName,
                                                                @Field("OpenSiteId")String OpenSiteId);

        //获取底部标签图标列表
        @GET("tabicon/getList")
        Observable<TabIconBean> getList();

        //发表话题
        @FormUrlEncoded
        @POST("society/publishSocietyTheme")
        Observable<BaseResponse> publishSocietyTheme(@Field("userId")String userId, @Field("type")String type,@Field("title") String title,
                                                     @Field("content") String content,@Field("isAuthor") int isAuthor,@Field("Images") String Images,
                                                     @Field("ImageTypes") String ImageTypes,@Field("BookId") String BookId,@Field("BookType") String BookType);
        //检查签到
        @FormUrlEncoded
        @POST("user/issign")
        Observable<SignBean> getSignStatus(@Field("UserId")String UserId);
        //快速签到接口
        @FormUrlEncoded
        @POST("user/quicksign")
        Observable<SignBean> quicksign(@Field("UserId")String UserId);
        //获取搜索标签数据
        @FormUrlEncoded
        @POST("search/hotlist")
        Observable<SearchLabelListBean> getSearchWord(@Field("ClassId0") int ClassId0);

        //根据内容搜索作品及历史
        @FormUrlEncoded
        @POST("book/search")
        Observable<SearchBookBean> getSearchBook(@Field("UserId") String UserId,@Field("Keyword") String Keyword
                , @Field("SearchType") String SearchType, @Field("Page") int page);

        //获取敏感词列表
        @GET("works/getSensWords")
        Observable<SensWordResponse> getSensWord();

        //获取作品内容
        @FormUrlEncoded
        @POST("Works/getworks")
        Observable<ReadInfoBookListBean> getworks(@Field("BookId") String BookId,@Field("Page") int Page);

        //获取每日推荐首页加载数据
        @FormUrlEncoded
        @POST("long/index")
        Observable<LongRecommendResponse> getLongRecommendContent(@Field("Sex") int Sex);

        //获取每日推荐首页加载数据
        @FormUrlEncoded
        @POST("long/index")
        Observable<LongRecommendResponse> getLongRecommendContent(@Field("UserToken") String UserToken);

        //刷新好书long/refreshlikes
        @FormUrlEncoded
        @POST("long/refreshlikes")
        Observable<RefreshLikeBookBean> refreshlikes(@Field("UserId") String UserId,
                                           @Field("Sex") int Sex,@Field("ExcepetBookId") String ExcepetBookId,@Field("ExcepetClassId") int ExcepetClassId
                                           );

        //每日推荐查看好书long/hasread
        @FormUrlEncoded
        @POST("long/hasread")
        Observable<RefreshLikeBookBean> hasread(@Field("UserId") String UserId,@Field("Sex") int Sex,@Field("ExcepetBookId") String ExcepetBookId);
        //每日推荐不喜欢
        @FormUrlEncoded
        @POST("long/dislike")
        Observable<RefreshLikeBookBean> dislike(@Field("UserId") String UserId,@Field("Sex") int Sex,@Field("BookId") String BookId,@Field("ExcepetBookId") String ExcepetBookId);

        //获取作者资料
        @GET("Author/authorNotes")
        Observable<SimpleResponse> getAuthorNotes();
        //购买会员
        @FormUrlEncoded
        @POST("vip/buy")
        Observable<UserWalletBean> buyVip(@Field("UserId")String UserId,@Field("VipItemId")int VipItemId);
        //我的积分界面获取数据
        @FormUrlEncoded
        @POST("user/wallet")
        Observable<UserWalletBean> getUserWallet(@Field("UserId")String UserId);
        //直接更改用户绑定手机
        @FormUrlEncoded
        @POST("user/changeNewMobile")
        Observable<BaseResponse> changeNewMobile(@Field("UserId")String UserId,@Field("Mobile")String newPhone,@Field("Code")String Code);

        //取消操作
        @FormUrlEncoded
        @POST("subscribe/cancelbuy")
        Observable<JsonObject> offSubscribe(@Field("UserId")String UserId,@Field("BookId")String BookId,@Field("BookType")int BookType);

        //用户提交注册作者资料
        @FormUrlEncoded
        @POST("Author/registerAuthor")
        Observable<BaseResponse> registerAuthor(@Field("PhoneNum")long PhoneNum,
                                                @Field("UserId")long UserId,
                                                @Field("Code")int Code,
                                                @Field("PenName")String NoteName
        );

        //提交注册作者资料的发送短信验证码
        @FormUrlEncoded
        @POST("Author/sendMobileCode")
        Observable<SimpleResponse> registerAuthorSendPhoneCode(@Field("PhoneNum")long PhoneNum);

        //提交消息给责任编辑
        @FormUrlEncoded
        @POST("Author/sendMsgToZEditor")
        Observable<BaseResponse> sendMsgToZEditor(@Field("UserId")String UserId, @Field("BookId")String BookId,
                                                  @Field("SendMsg")String SendMsg
        );

        //获取系统书籍的标签
        @GET("author/getTagList")
        Observable<BookTagListResponse> getSystemBookTagList();

        //增加自定义标签
        @FormUrlEncoded
        @POST("author/addOneTag")
        Observable<AddBookTagResponse> doAddBookTag(@Field("UserId")String UserId,@Field("TagName")String TagName);

        //提交自定义标签流程提交管理操作
        @FormUrlEncoded
        @POST("author/updateBookTag")
        Observable<BaseResponse> doEditBookTag(@Field("UserId")String UserId,@Field("BookId")String BookId,@Field("TagId")String TagId,@Field("Action")String Action);

         //开启创立书籍
         @FormUrlEncoded
        @POST("Author/cBook")
        Observable<SimpleResponse> authorCreateNewBook(@Field("BookName") String BookName, @Field("UserId") int UserId,
                                                                           @Field("Note") String Note,@Field("BookClass") int BookClass,@Field("BookTags") String BookTags);

        //删除书籍
        @FormUrlEncoded
        @POST("Author/delBook")
        Observable<BaseResponse> authorDeleteBook(@Field("BookId") String BookId,@Field("UserId") String UserId);

        //申请完结书籍
        @FormUrlEncoded
        @POST("Author/applyClose")
        Observable<BaseResponse> authorApplyFinishBook(@Field("BookId") String BookId, @Field("UserId") String UserId);
        //修改作者作品的书籍资料
        @FormUrlEncoded
        @POST("Author/updateBook")
        Observable<BaseResponse> authorEditBookNote(@Field("BookId") String BookId,
                                                    @Field("UserId") String UserId,
                                                    @Field("Note") String Note);

        //新建分卷
        @FormUrlEncoded
        @POST("Author/addvolume")
        Observable<CreateNewVolumeResponse> addBookVolume(@Field("BookId") String BookId, @Field("UserId") String UserId,
                                                          @Field("VolumeName") String VolumeName);

        //新增大纲
        @FormUrlEncoded
        @POST("syllabus/add")
        Observable<EditOutlineResponse> addSyllabus(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                                    @Field("Title") String Title, @Field("Content") String Content);

        //收藏帖子
        @FormUrlEncoded
        @POST("bbs/addfavorite")
        Observable<BaseResponse> addfavorite(@Field("UserId") String UserId, @Field("BbsId") String BbsId);

        //举报帖子
        @FormUrlEncoded
        @POST("bbs/addreport")
        Observable<BaseResponse> addreport(@Field("UserId") String UserId, @Field("BbsId") String BbsId, @Field("Type") int Type);

        //广告视频记录
        @FormUrlEncoded
        @POST("ad/advideolog")
        Observable<BaseResponse> advideolog(@Field("chapterId") int chapterId, @Field("advideoId") String advideoId,
                                            @Field("autoBuy") int autoBuy);

        //提交审核
        @FormUrlEncoded
        @POST("Author/approve")
        Observable<BaseResponse> approve(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //绑定银行卡
        @FormUrlEncoded
        @POST("author/bindbank")
        Observable<BaseResponse> bindCard(@Field("UserId") String UserId, @Field("BankName") String BankName,
                                          @Field("BankAccount") String BankAccount, @Field("BankHolder") String BankHolder,
                                          @Field("BranchName") String BranchName, @Field("Sfz") String Sfz,
                                          @Field("PassWord") String PassWord, @Field("IsCreate") int IsCreate);

        //绑定邮箱
        @FormUrlEncoded
        @POST("user/bindEmail")
        Observable<BaseResponse> bindEmail(@Field("UserId") String UserId, @Field("Email") String Email,
                                           @Field("Code") String Code);

        //绑定手机
        @FormUrlEncoded
        @POST("user/bindMobile")
        Observable<BaseResponse> bindMobile(@Field("UserId") String UserId, @Field("Mobile") String Mobile,
                                            @Field("Code") String Code, @Field("Password") String Password,
                                            @Field("ConfirmPassword") String ConfirmPassword);

        //绑定第三方账号
        @FormUrlEncoded
        @POST("user/bindOpen")
        Observable<BindSNSResultBean> bindOpen(@Field("UserId") String UserId, @Field("OpenId") String OpenId,
                                               @Field("OpenToken") String OpenToken, @Field("OpenNickName") String OpenNickName,
                                               @Field("OpenSiteId") String OpenSiteId);

        //有声书购买整本
        @FormUrlEncoded
        @POST("soundsbook/buyAllBook")
        Observable<BaseResponse> buyAllBook(@Field("BookId") String BookId, @Field("UserId") String UserId);

        //有声书购买单章
        @FormUrlEncoded
        @POST("soundsbook/buyOnechapter")
        Observable<BaseResponse> buyOnechapter(@Field("BookId") String BookId, @Field("ChapterId") String ChapterId,
                                               @Field("UserId") String UserId, @Field("IsSunscribe") String IsSunscribe);

        //取消定时发布章节
        @FormUrlEncoded
        @POST("Author/canclewillpublish")
        Observable<BaseResponse> cancelReleaseChapter(@Field("ChapterId") String ChapterId, @Field("UserId") String UserId);

        //取消置顶评论
        @FormUrlEncoded
        @POST("comment/cancelTop")
        Observable<BaseResponse> cancelTop(@Field("UserId") String UserId, @Field("CommentId") String CommentId);

        //取消收藏帖子
        @FormUrlEncoded
        @POST("bbs/cancelfavorite")
        Observable<BaseResponse> cancelfavorite(@Field("UserId") String UserId, @Field("BbsId") String BbsId);

        //切换性别频道
        @FormUrlEncoded
        @POST("user/changeGenderChannel")
        Observable<BaseResponse> changeGenderChannel(@Field("UserId") String UserId, @Field("GenderChannel") int GenderChannel);

        //更换手机下一步
        @FormUrlEncoded
        @POST("user/changeMobileNext")
        Observable<BaseResponse> changeMobileNext(@Field("UserId") String UserId, @Field("Code") String Code,
                                                  @Field("Password") String Password);

        //修改评论置顶
        @FormUrlEncoded
        @POST("comment/changeTop")
        Observable<BaseResponse> changeTop(@Field("UserId") String UserId, @Field("CommentId") String CommentId,
                                           @Field("Type") int Type);

        //检查审核状态
        @FormUrlEncoded
        @POST("Author/checkApprove")
        Observable<CheckApproveBean> checkApprove(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //创建或编辑草稿
        @FormUrlEncoded
        @POST("Author/savebookdraft")
        Observable<AuthorChapterContentResponse> createOrEditDraft(@Field("BookId") String BookId,
                                                                   @Field("UserId") String UserId, @Field("VolumeId") String VolumeId,
                                                                   @Field("ChapterId") String ChapterId, @Field("Title") String Title,
                                                                   @Field("Content") String Content, @Field("Note") String Note,
                                                                   @Field("IsCreate") String IsCreate);

        //删除大纲
        @FormUrlEncoded
        @POST("syllabus/del")
        Observable<EditOutlineResponse> delSyllabus(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                                    @Field("SyllabusId") String SyllabusId);

        //删除章节
        @FormUrlEncoded
        @POST("Author/delbookchapter")
        Observable<BaseResponse> deleteBookChapter(@Field("UserId") String UserId, @Field("ChapterId") String ChapterId);

        //删除分卷
        @FormUrlEncoded
        @POST("Author/delvolume")
        Observable<BaseResponse> deleteBookVolume(@Field("BookId") String BookId, @Field("UserId") String UserId,
                                                  @Field("VolumeId") String VolumeId);

        //删除留言
        @FormUrlEncoded
        @POST("user/delMessage")
        Observable<LeaveMessageResponse> deleteLeaveMessage(@Field("UserId") String UserId, @Field("CommentId") String CommentId,
                                                            @Field("Type") String Type);

        //编辑章节图片
        @FormUrlEncoded
        @POST("resource/edit")
        Observable<UploadChapterImageResponse> editChapterImage(@Field("BookId") String BookId, @Field("UserId") String UserId,
                                                                @Field("Note") String Note, @Field("ResourceId") String ResourceId);

        //编辑大纲
        @FormUrlEncoded
        @POST("syllabus/edit")
        Observable<EditOutlineResponse> editSyllabus(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                                     @Field("SyllabusId") String SyllabusId, @Field("Title") String Title,
                                                     @Field("Content") String Content);

        //获取已绑定的第三方账号
        @FormUrlEncoded
        @POST("user/getAllOpen")
        Observable<BindSNSBean> getAllOpen(@Field("UserId") String UserId);

        //有声书章节列表
        @FormUrlEncoded
        @POST("soundsbook/chapterList")
        Observable<AudioBookChapterListBean> getAudioBookChapterList(@Field("BookId") String BookId);

        //有声书详情
        @FormUrlEncoded
        @POST("soundsbook/bookInfo")
        Observable<AudioBookDetailBean> getAudioBookDetail(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //作者书籍章节列表
        @FormUrlEncoded
        @POST("Author/chapterlist")
        Observable<AuthorChapterListResponse> getAuthorBookChapterList(@Field("BookId") String BookId,
                                                                       @Field("UserId") String UserId);

        //作者书籍详情
        @FormUrlEncoded
        @POST("Author/bookInfoView")
        Observable<AuthorBookDetailResponse> getAuthorBookDetail(@Field("BookId") long BookId);

        //作者书籍列表
        @FormUrlEncoded
        @POST("Author/books")
        Observable<AuthorBookListResponse> getAuthorBookLists(@Field("UserId") long UserId);

        //作者书籍前三章
        @FormUrlEncoded
        @POST("Author/threechapter")
        Observable<BookThreeChapterResponse> getAuthorBookThreeChapter(@Field("BookId") long BookId,
                                                                       @Field("UserId") long UserId);

        //作者钱包
        @FormUrlEncoded
        @POST("author/wallet")
        Observable<AuthorWalletBean> getAuthorWallet(@Field("UserId") String UserId);

        //帖子详情
        @FormUrlEncoded
        @POST("Society/getBbsInfo")
        Observable<BBSTieZiInfoResponse> getBBSInfo(@Field("BbsId") String BbsId, @Field("UserId") String UserId);

        //银行列表
        @GET("author/getbanklist")
        Observable<BankListBean> getBankList();

        //作者钱包明细
        @FormUrlEncoded
        @POST("author/walletdetail")
        Observable<BillAuthorBean> getBillAuthorDetail(@Field("UserId") String UserId, @Field("Year") int Year,
                                                       @Field("Month") int Month, @Field("Type") int Type, @Field("Page") int Page);

        //作者钱包明细
        @FormUrlEncoded
        @POST("author/walletdetail")
        Observable<BillReadBean> getBillAuthorDetail2(@Field("UserId") String UserId, @Field("Year") int Year,
                                                      @Field("Month") int Month, @Field("Type") int Type, @Field("Page") int Page);

        //读者钱包明细
        @FormUrlEncoded
        @POST("user/walletdetail")
        Observable<BillReadBean> getBillReadDetail(@Field("UserId") String UserId, @Field("Type") int Type,
                                                   @Field("Page") int Page);

        //作者章节内容
        @FormUrlEncoded
        @POST("Author/mbookchapter")
        Observable<AuthorChapterContentResponse> getBookChapterContent(@Field("UserId") String UserId,
                                                                       @Field("ChapterId") String ChapterId);

        //书评推荐
        @GET("long/commentbook")
        Observable<BookReviewRecommendResponse> getBookReviewRecommendContent(@Query("Page") int Page);

        //按星期获取书籍
        @FormUrlEncoded
        @POST("book/weekday")
        Observable<WeekdayBean> getBookWeekday(@Field("Sex") int Sex, @Field("Weekday") int Weekday);

        //书籍断更信息
        @FormUrlEncoded
        @POST("book/getBreakInfo")
        Observable<AuthorBookBreakInfoResponse> getBreakInfo(@Field("BookId") String BookId);

        //有声书购买状态
        @FormUrlEncoded
        @POST("soundsbook/getBuyStatus")
        Observable<AudioBookBuyStatusBean> getBuyStatus(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                                        @Field("ChapterId") String ChapterId);

        //分类列表
        @GET("book/getClassList")
        Observable<BookClassesBean> getClassList();

        //书评详情
        @FormUrlEncoded
        @POST("Comment/getBookCommentInfo")
        Observable<NewBookReview_Base_Entity> getCommentDetail(@Field("UserId") String UserId,
                                                               @Field("CommentId") String CommentId);

        //版权首页
        @FormUrlEncoded
        @POST("copyright/index")
        Observable<OutstandingBean> getCopyrightIndex(@Field("SaleStatus") int SaleStatus, @Field("SmallClass") String SmallClass);

        //版权列表
        @FormUrlEncoded
        @POST("copyright/getlist")
        Observable<OutstandingBean> getCopyrightList(@Field("SeriesStatus") int SeriesStatus, @Field("SaleStatus") int SaleStatus,
                                                     @Field("SmallClass") String SmallClass, @Field("Page") int Page);

        //免费首页数据
        @GET("book/free")
        Observable<VipHomeBean> getHomeFreeData();

        //留言回复列表
        @GET("Works/sublist")
        Observable<LeaveMessageReplayResponse> getLeaveMessageReplayList(@Query("CommentId") String CommentId,
                                                                         @Query("Page") int Page);

        //我的留言
        @FormUrlEncoded
        @POST("user/myMessage")
        Observable<LeaveMessageResponse> getMyLeaveMessage(@Field("UserId") String UserId, @Field("OtherId") String OtherId,
                                                           @Field("Page") int Page);

        //系统公告
        @FormUrlEncoded
        @POST("User/notice")
        Observable<AnnouncementListBean> getNotice(@Field("UserId") String UserId, @Field("page") int page);

        //获取大纲
        @FormUrlEncoded
        @POST("syllabus/getAll")
        Observable<GetBookOutlineResponse> getSyllabus(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //标签书籍列表
        @FormUrlEncoded
        @POST("search/searchTagBook")
        Observable<TagBookListResponse> getTagBookList(@Field("TagId") String TagId, @Field("Page") int Page);

        //获取吐槽信息
        @FormUrlEncoded
        @POST("long/getCommedyList")
        Observable<ReadTucaoJSON> getTuCao(@Field("BookId") String BookId, @Field("ChapterId") String ChapterId,
                                           @Field("SectionId") String SectionId);

        //我发表的主题
        @FormUrlEncoded
        @POST("Comment/getUserThemeList")
        Observable<MyPublishBean> getUserThemeListPublish(@Field("UserId") String UserId, @Field("Type") String Type,
                                                          @Field("Page") int Page);

        //我的回复
        @FormUrlEncoded
        @POST("Comment/getUserThemeList")
        Observable<MyReplyViewBean> getUserThemeListReply(@Field("UserId") String UserId, @Field("Type") String Type,
                                                          @Field("Page") int Page);

        //VIP首页数据
        @GET("vip/home")
        Observable<VipHomeBean> getVipHomeData();

        //根据评论id获取作品id
        @FormUrlEncoded
        @POST("works/getWorksIdByCommentId")
        Observable<WorksIdByCommentId> getWorksIdByCommentId(@Field("CommentId") String CommentId);

        //世界页图片
        @GET("world/index")
        Observable<WorldPictureResponse> getWorldPic();

        //重新发送合同邮件
        @FormUrlEncoded
        @POST("authorize/reSendEmail")
        Observable<BaseResponse> reSendContractEmail(@Field("UserId") String UserId, @Field("BookId") String BookId);

        //全部消息已读
        @FormUrlEncoded
        @POST("message/readAll")
        Observable<BaseResponse> readAll(@Field("UserId") String UserId);

        //刷新好书
        @FormUrlEncoded
        @POST("book/refreshGoodBooks")
        Observable<WeekdayBean> refreshGoodBooks(@Field("Sex") int Sex, @Field("Class0Id") int Class0Id);

        //发布章节
        @FormUrlEncoded
        @POST("Author/relbookdraft")
        Observable<BaseResponse> releaseChapter(@Field("ChapterId") String ChapterId, @Field("UserId") String UserId,
                                                @Field("PublishTime") String PublishTime);

        //保存合同基本信息
        @FormUrlEncoded
        @POST("authorize/saveBaseInfo")
        Observable<AuthorContractResponse> saveContractInfo(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                                            @Field("Address") String Address, @Field("QQ") String QQ,
                                                            @Field("Mobile") String Mobile, @Field("Email") String Email,
                                                            @Field("SpareName") String SpareName, @Field("SpareMobile") String SpareMobile);

        //保存章节排序
        @FormUrlEncoded
        @POST("author/saveorder")
        Observable<BaseResponse> saveOrderChapterList(@Field("BookId") String BookId, @Field("Datas") String Datas);

        //保存已发布章节
        @FormUrlEncoded
        @POST("Author/savebookchapter")
        Observable<BaseResponse> saveReleaseChapter(@Field("UserId") String UserId, @Field("ChapterId") String ChapterId,
                                                    @Field("Title") String Title, @Field("Content") String Content,
                                                    @Field("Note") String Note);

        //保存大纲
        @FormUrlEncoded
        @POST("author/saveSyllabus")
        Observable<BaseResponse> saveSyllabus(@Field("UserId") String UserId, @Field("BookId") String BookId,
                                              @Field("Syllabus") String Syllabus);

        //发送绑定邮箱验证码
        @FormUrlEncoded
        @POST("user/sendBindEmailCode")
        Observable<BaseResponse> sendBindEmailCode(@Field("UserId") String UserId, @Field("Email") String Email);

        //发送绑定手机验证码
        @FormUrlEncoded
        @POST("user/sendBindMobileCode")
        Observable<BaseResponse> sendBindMobileCode(@Field("UserId") String UserId, @Field("Mobile") String Mobile);

        //举报书籍
        @FormUrlEncoded
        @POST("book/report")
        Observable<BaseResponse> sendBookReport(@Field("UserId") String UserId, @Field("UserToken") String UserToken,
                                                @Field("ChapterId") String ChapterId, @Field("Reasons") String Reasons,
                                                @Field("Content") String Content);

        //发送更换手机验证码
        @FormUrlEncoded
        @POST("user/sendChangeMobileCode")
        Observable<BaseResponse> sendChangeMobileCode(@Field("UserId") String UserId);

        //发送留言
        @FormUrlEncoded
        @POST("user/addMessage")
        Observable<BaseResponse> sendLeaveMessage(@Field("UserId") String UserId, @Field("OtherId") String OtherId,
                                                  @Field("IsAuthor") String IsAuthor, @Field("Content") String Content,
                                                  @Field("CommentId") String CommentId, @Field("ParentId") String ParentId);

        //作者留言
        @FormUrlEncoded
        @POST("author/leaveletter")
        Observable<BaseResponse> sendLeaveletter(@Field("bookId") String bookId, @Field("volumeId") String volumeId,
                                                 @Field("content") String content);

        //发送新手机验证码
        @FormUrlEncoded
        @POST("user/sendNewMobileCode")
        Observable<BaseResponse> sendNewMobileCode(@Field("UserId") String UserId, @Field("Mobile") String Mobile);

        //发送解绑邮箱验证码
        @FormUrlEncoded
        @POST("user/sendUnbindEmailCode")
        Observable<BaseResponse> sendUnbindEmailCode(@Field("UserId") String UserId, @Field("Email") String Email);

        //发送解绑第三方账号验证码
        @FormUrlEncoded
        @POST("user/sendUnbindOpenCode")
        Observable<BaseResponse> sendUnbindOpenCode(@Field("UserId") String UserId, @Field("Mobile") String Mobile);

        //修改设置开关
        @FormUrlEncoded
        @POST("setting/switch")
        Observable<BaseResponse> setSttingInfo(@Field("option") String option, @Field("value") int value);

        //置顶评论
        @FormUrlEncoded
        @POST("comment/setTop")
        Observable<BaseResponse> setTop(@Field("UserId") String UserId, @Field("CommentId") String CommentId);

        //有声书阅读记录
        @FormUrlEncoded
        @POST("soundsbook/read")
        Observable<BaseResponse> soundsbookRead(@Field("ChapterId") String ChapterId, @Field("UserId") String UserId);

        //提现
        @FormUrlEncoded
        @POST("author/withdrawals")
        Observable<BaseResponse> takeMoney(@Field("UserId") String UserId, @Field("Money") int Money,
                                           @Field("IsAuthor") int IsAuthor);

        //解绑银行卡
        @FormUrlEncoded
        @POST("author/unbindbank")
        Observable<BaseResponse> unBindBank(@Field("userId") String userId);

        //解绑邮箱
        @FormUrlEncoded
        @POST("user/unbindEmail")
        Observable<BaseResponse> unbindEmail(@Field("UserId") String UserId, @Field("Email") String Email,
                                             @Field("Code") String Code);

        //解绑第三方账号
        @FormUrlEncoded
        @POST("user/unbindOpen")
        Observable<BaseResponse> unbindOpen(@Field("UserId") String UserId, @Field("Mobile") String Mobile,
                                            @Field("Code") String Code, @Field("Password") String Password,
                                            @Field("OpenSiteId") String OpenSiteId);

        //修改章节发布时间
        @FormUrlEncoded
        @POST("Author/upublishtime")
        Observable<BaseResponse> updateReleaseChapter(@Field("ChapterId") String ChapterId, @Field("UserId") String UserId,
                                                      @Field("PublishTime") String PublishTime);

        //上传书籍封面
        @FormUrlEncoded
        @POST("Author/uploadcover")
        Observable<BaseResponse> uploadBookCover(@Field("BookId") String BookId, @Field("BookCover") String BookCover,
                                                 @Field("UserId") String UserId, @Field("Create") String Create);

        //上传阅读记录
        @FormUrlEncoded
        @POST("user/adduserreadlog")
        Observable<BaseResponse> uploadBookReadRecord(@Field("userId") String userId, @Field("bookId") String bookId,
                                                      @Field("lastReadChapterId") String lastReadChapterId);

        //上传章节图片
        @FormUrlEncoded
        @POST("resource/add")
        Observable<UploadChapterImageResponse> uploadChapterImage(@Field("BookId") String BookId,
                                                                  @Field("UserId") String UserId, @Field("ImgBase64Data") String ImgBase64Data,
                                                                  @Field("Note") String Note, @Field("ImgExt") String ImgExt);

        //用户反馈
        @FormUrlEncoded
        @POST("user/seggestion")
        Observable<BaseResponse> userFeedback(@Field("UserId") String UserId, @Field("Content") String Content,
                                              @Field("ContactWay") String ContactWay, @Field("AppVersion") String AppVersion,
                                              @Field("EquipmentId") String EquipmentId);
    }

    /**
     * Each service is built once and kept for the life of the process. All four getters are static
     * synchronized, so they share the HttpClient class lock.
     */
    private static HttpService httpService;
    private static HttpServiceNew httpServiceNew;
    private static HttpServiceNew2 httpServiceNew2;
    private static HttpServiceNew3 httpServiceNew3;
    private static final HttpClient httpClient = new HttpClient();

    /**
     * The xUtils-style client (request/get/post below). Each call is sent through SyncUtil, with
     * its common parameters, parsing and callbacks.
     */
    public static HttpClient getInstance() {
        return httpClient;
    }

    /**
     * SyncUtil's callback, written either as onSuccess/onFailure or as onResponse/onError.
     */
    public static abstract class HttpCallback<T extends Serializable> implements SyncUtil.TaskCallBack<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T response) {
            onResponse(response);
        }

        @Override
        public void onFailure(NetState netState) {
            onError(netState);
        }

        public void onResponse(T response) {
        }

        public void onError(NetState netState) {
        }
    }

    public interface RequestCallback<T extends Serializable> extends SyncUtil.TaskCallBack<T> {
    }

    public <T extends Serializable> void request(String url, Class<T> clazz, RequestParams params, SyncUtil.TaskCallBack<T> callBack) {
        SyncUtil.getInstance().send(url, clazz, params, callBack);
    }

    public <T extends Serializable> void get(String url, Class<T> clazz, RequestParams params, SyncUtil.TaskCallBack<T> callBack) {
        SyncUtil.getInstance().send(url, clazz, params, callBack);
    }

    public <T extends Serializable> void post(String url, Class<T> clazz, RequestParams params, SyncUtil.TaskCallBack<T> callBack) {
        SyncUtil.getInstance().send(url, clazz, params, callBack);
    }

    /**
     * SyncUtil's JSON request: onSuccess when the code is OK, else onFailure, then always onFinish.
     */
    public <T extends BaseResponse> void request(String url, RequestParams params, Class<T> clazz, final com.soltedex.reader.net.RequestCallback<T> callback) {
        SyncUtil.getInstance().send(url, params, clazz, new JsonHandlerCallBack<T>() {
            @Override
            public void onCodeSuccess(T baseResponse) {
                callback.onSuccess(baseResponse);
            }

            @Override
            public void onCodeFail(T baseResponse) {
                callback.onFailure(baseResponse);
            }

            @Override
            public void onEnd() {
                callback.onFinish();
            }
        });
    }

    /**
     * Builds the Host service lazily on the first call and returns the same instance afterwards.
     */
    public static synchronized HttpService getInstanceHost() {
        // The check runs under the lock, so concurrent first calls build only one client.
        if (httpService == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request and response lines. Raising it to HEADERS or BODY would
            // also log headers and form bodies, which carry passwords, tokens and verification
            // codes.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Application interceptors run in the order they are added. The logger comes first, so
            // it records the request before CustomInterceptor runs and the response after it.
            // Anything CustomInterceptor changes in the request will not show in the logged
            // request line.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new CustomInterceptor())
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            // RxJavaCallAdapterFactory.create() gives synchronous Observables: the request runs on
            // whatever thread subscribes. Callers need subscribeOn with a background scheduler to
            // keep it off the main thread.
            httpService = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(Host)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(HttpService.class);
        }
        return httpService;
    }


    /**
     * Same setup as getInstance but bound to NewHost. It builds its own OkHttpClient, so it shares
     * no connection pool or dispatcher with the other services.
     */
    public static synchronized HttpServiceNew getInstanceNew() {
        if (httpServiceNew == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new CustomInterceptor())
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            httpServiceNew = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(NewHost)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(HttpServiceNew.class);
        }
        return httpServiceNew;
    }

    // Short-timeout client for ad requests
    public static synchronized HttpServiceNew2 getInstanceNew2() {
        if (httpServiceNew2 == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // CustomInterceptor2 replaces CustomInterceptor here. With 3-second limits, a slow
            // reply reaches onError as a timeout instead of making the caller wait.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new CustomInterceptor2())
                    .readTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();

            // Same base URL as HttpServiceNew but a separate client, so the short limits apply
            // only to HttpServiceNew2 calls.
            httpServiceNew2 = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(NewHost)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(HttpServiceNew2.class);
        }
        return httpServiceNew2;
    }

    /**
     * Client for MyApp.SignHOST, which is read on the first call rather than at class load. It
     * uses the same 3-second limits and CustomInterceptor2 as HttpServiceNew2.
     */
    public static synchronized HttpServiceNew3 getInstanceNew3() {
        if (httpServiceNew3 == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new CustomInterceptor2())
                    .readTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();

            httpServiceNew3 = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(MyApp.SignHOST)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(HttpServiceNew3.class);
        }
        return httpServiceNew3;
    }

    /**
     * Builds a new Gson on every call, so each service gets its own instance with the same rules.
     * With serializeNulls, JSON written by this Gson keeps null fields as null instead of dropping
     * them. Reading is unaffected.
     */
    private static Gson getGson() {
        // Registered for the List hierarchy, so it handles every field typed as List or a List
        // subtype, at any depth of any response model. Example: {"Data": ""} for a List<T> field
        // gives the empty list below, while {"Data": []} gives a new empty ArrayList.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {

                    @Override
                    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Only arrays are walked. Gson turns a JSON null into a null field before
                        // any deserializer is called, so list fields can still be null after
                        // parsing.
                        if (json.isJsonArray()) {
                            JsonArray jsonArray = json.getAsJsonArray();
                            // The cast needs a declared type that carries its element type, such
                            // as List<String>. A field declared as a raw List gives a plain Class
                            // here, so the cast throws ClassCastException and the whole response
                            // fails to parse.
                            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                            // A fresh ArrayList is built per array, so lists parsed from real
                            // arrays are mutable and not shared, unlike the non-array case.
                            List<Object> list = new ArrayList<>();
                            for (int i = 0, size = jsonArray.size(); i < size; i++) {
                                // Each element goes back through the context, so the element
                                // type's own adapters apply, including this one for nested lists.
                                // A null element in the array stays as a null entry.
                                list.add(context.deserialize(jsonArray.get(i), itemType));
                            }
                            return list;
                        }
                        // Any JSON value that is not an array, such as "", 0 or {}, becomes
                        // Collections.EMPTY_LIST instead of a parse error. That list is one shared
                        // immutable instance: add or remove on it throws
                        // UnsupportedOperationException, so callers that fill a parsed list must
                        // copy it first.
                        return Collections.EMPTY_LIST;
                    }
                })
                .registerTypeAdapter(Object.class, new JsonDeserializer<Object>() {

                    @Override
                    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Only a JSON object is passed on to the context. Arrays, strings,
                        // numbers, booleans and null all yield null.
                        if (json.isJsonObject()) {
                            return context.deserialize(json, typeOfT);
                        }
                        return null;
                    }
                })
                .serializeNulls()
                .create();
    }

    /**
     * Calls made on the short-timeout client. Both methods post to ad/getadinfo, and
     * getBookDetailAdinfo also sends bookId.
     */
    public interface HttpServiceNew2{

        @FormUrlEncoded
        @POST("ad/getadinfo")
        Observable<SplashAdBean> getBookDetailAdinfo(@Field("positionId") int positionId, @Field("bookId") String bookId,
                                              @Field("userToken") String userToken);

       @FormUrlEncoded
        @POST("ad/getadinfo")
        Observable<SplashAdBean> getadinfo(@Field("positionId") int positionId, @Field("userToken") String userToken);
    }

    /**
     * Interface for the single call made against MyApp.SignHOST.
     */
    public interface HttpServiceNew3{

        @FormUrlEncoded
        @POST("app/savepower")
        Observable<BaseResponse> savepower(@Field("userId") String userId, @Field("userToken") String userToken,
                                     @Field("bookId") String bookId, @Field("type") String type, @Field("first") String first);
    }
}
