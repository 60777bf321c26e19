/*
 * Collects the network endpoints used by the reader app as string constants. Most are built by
 * appending a relative path to one of three base hosts held in MyApp (HOST, NewHOST or SignHOST),
 * and a few are complete literal addresses. Callers read these fields and add query strings, ids
 * or request parameters themselves. Because every field is static final, each concatenation is
 * evaluated once, either at compile time or when Urls is first initialized. The URL therefore
 * reflects the host value at that moment, not any later one.
 */
package com.soltedex.reader.common;

import com.soltedex.reader.MyApp;

/**
 * Every member is a public static final String, so code reads fields as Urls.NAME without making
 * an instance. Paths are appended with no leading slash and mix "android", "Android", "inf" and
 * "Inf" prefixes. Keep each path spelled and cased exactly as written, because nothing here shows
 * that the server ignores case or slashes.
 */
public class Urls {

	/**
	 * Full literal address that does not come from MyApp, so changing MyApp's hosts leaves this
	 * value alone. The trailing slash lets a relative path such as "androidbook/readbook" be
	 * appended directly to give a well-formed URL.
	 */
	public static final String TEMP_HOST = "http://api-test.reader.example/";//测试地址
	/**
	 * Separate literal base for agreement pages, with a trailing slash like the other bases. It is
	 * not combined with any path in this class, so callers that use it must append their own path.
	 */
	public static final String WebAPPHOST_XIEYI = "http://app.reader.example/";//协议
	/**
	 * Another standalone literal base that is independent of MyApp.HOST. Code built on it must be
	 * changed by hand if the web host moves, because editing MyApp does not reach it.
	 */
	public static final String WebAPPHOST = "http://www.reader.example/";
	/** 活动分享地址 */
	public static final String GET_SHARE_ADDRESS = "http://api.reader.example/androidlotteryshare/setLotteryShare/";
	/** 活动主页 */
	public static final String GET_YYB_ACTIVITY_MAIN = "http://m.reader.example/lottery/xyzs/";
	/** 活动图片 */
	public static final String YYB_ACTIVITY_IMAGE_URL = "http://s.reader.example/img/webmobile/yybxyzs.jpg";
	/** 活动分享图片 */
	public static final String YYB_SHARE = "http://s.reader.example/img/webmobile/xybxyzs.jpg";
	public static final String BOOKSHELF_HOT = MyApp.HOST
			+ "Androidbookshelf/Recommend";
	/**
	 * Ends in "?", so the caller appends only "key=value" pairs joined by "&" and adds no second
	 * "?". Several other fields end the same way or with "bookId=", where the caller appends just
	 * the id. For example, with id 42, BOOKSHELF_DETAIL becomes HOST +
	 * "androidbook/bookinfo?bookId=42".
	 */
	public static final String BOOKSHELF_MYBOOKS = MyApp.HOST
			+ "Androidbookshelf/Bookshelf?";
	// 获取书籍详情
	public static final String BOOKSHELF_DETAIL = MyApp.HOST
			+ "androidbook/bookinfo?bookId=";
	// 删除书籍
	public static final String BOOKSHELF_DELETE_BOOK = MyApp.HOST
			+ "androidbookshelf/delbook?bookId=";

	// 加入书架
	public static final String BOOKSHELF_ADD_BOOK = MyApp.HOST
			+ "androidbook/bookpursue?bookId=";
	/**
	 * This value is a version string, not a URL. It is a String literal assigned to a static final
	 * field, so Java treats it as a compile-time constant and copies it into every class that
	 * reads it. After changing it, recompile those callers as well, or they keep the old value.
	 */
	public static final String CURRENT_VERSION_CODE="5";
	/**
	 * 书籍上传阅读记录
	 */
	public static final String BOOKSEHLF_UPLOADT_READRECORD = MyApp.HOST
			+ "androiduser/adduserreadlog";
	/**
	 * 阅读详情页《书评》
	 */
	public static final String BOOK_DETAIL_FRAGMENT_SHUPING = MyApp.HOST
			+ "comment/getBookInfoCommentAndTalk";
	/**
	 * 阅读详情页《同人》
	 */
	public static final String BOOK_DETAIL_FRAGMENT_TONGREN = MyApp.HOST
			+ "androidcomment/getTRContent";
	/**
	 * 阅读详情页《讨论列表》
	 */
	public static final String BOOK_DETAIL_TAOLUN_LIST = MyApp.HOST
			+ "androidcomment/list";
	/**
	 * 阅读详情页《楼中楼详情列表》
	 */
	public static final String BOOK_DETAIL_TAOLUN_TRANDSP_LIST = MyApp.HOST
			+ "androidcomment/replylist";
	/**
	 * 阅读详情页《楼中楼回复列表》
	 */
	public static final String BOOK_DETAIL_TAOLUN_REPLY_LIST = MyApp.HOST
			+ "androidcomment/sublist";
	/**
	 * 阅读详情页《评论》
	 */
	public static final String TAOLUN_SEDN_COMMEN = MyApp.HOST
			+ "androidcomment/sendcomment";

	/**
	 * Reply counterpart of TAOLUN_SEDN_COMMEN just above. Both sit on the same HOST under the
	 * "androidcomment" prefix and differ only in the last segment, "sendreply" versus
	 * "sendcomment". Since neither ends in "?", parameters travel separately from the URL string.
	 */
	public static final String TAOLUN_SEDN_OTHER = MyApp.HOST
			+ "androidcomment/sendreply";

	/**
	 * 小说赞 是否赞过
	 */
	public static final String BOOK_IS_ZAN = MyApp.HOST + "androidbook/checklike";
	/**
	 * 小说赞一下
	 */
	public static final String BOOK_DO_ZAN = MyApp.HOST + "androidbook/sendlike";
	/**
	 * 根据bookid获取小说信息
	 */
	public static final String BOOK_DETAIL_GET_BOOKINFO = MyApp.HOST
			+ "androidbookshelf/getbookdetail";

	/**
	 * 获取小说阅读信息
	 */
	public static final String URL_GET_BOOK_READINFO = MyApp.HOST
			+ "book/getreadinfo";

	/**
	 * 获取个人信息
	 */
	public static final String PERSONAL_GET_INFO = MyApp.HOST
			+ "Androiduser/index?";

	/**
	 * 获得作者信息
	 */
	public static final String PERSONAL_GET_AUTO = MyApp.HOST
			+ "androidauthor/authorinfo?page=1&userId=";

	/**
	 * 编辑个人简介
	 */
	public static final String PERSONAL_EDIT_DESC = MyApp.HOST
			+ "androiduser/changeSignature?";

	/*** 根据用户ID获取他的同人 */
	public static final String PERSONAL_GET_TONGREN_BY_ID = MyApp.HOST
			+ "androiduser/tayswork";

	/*** 获取私聊列表 */
	public static final String PERSONAL_GET_CHAT_LIST = MyApp.HOST
			+ "androiduser/getUserContactsList";

	/*** 意见反馈 */
	public static final String PERSONAL_FEEDBACK = MyApp.HOST
			+ "androiduser/seggestion";

	/*** 修改用户头像 */
	public static final String PERSONAL_EDITUSERHEADIMG = MyApp.HOST
			+ "androiduser/changeAvatar";

	/*** 退出登录 */
	public static final String PERSONAL_EXIT = MyApp.HOST
			+ "androidpassport/logout?";

	/*** 发送私聊信息 */
	public static final String PERSONAL_SEND_CHAT_MSG = MyApp.HOST
			+ "androiduser/sendMsgToUser";

	/*** 获得他的书架 */
	public static final String PERSONAL_GET_ITS_BOOKSHLEF = MyApp.HOST
			+ "androidbookshelf/tabookshelf";

	/*** 关注与取消关注用户 */
	public static final String PERSONAL_TONGRENANDXIANZHE_FOLLOWACTION = MyApp.HOST
			+ "androiduser/addordeletefans";
	/**
	 * 获取关注的人或书的信息
	 */
	public static final String PERSONAL_GET_FOLLOWlIST = MyApp.HOST
			+ "androidbookshelf/subscribe";

	/*** 获取用户的话题列表 */
	public static final String PERSONAL_GET_THEMElIST = MyApp.HOST
			+ "androiduser/getUserThemeListByUserId";
	/**
	 * 根据用户id获取话题回复列表
	 */
	public static final String PERSONAL_GET_TIEZI_REPLY_LIST = MyApp.HOST
			+ "androiduser/getuserbbsreplylist";
	/**
	 * 根据用户id获取社区回复列表
	 */
	public static final String PERSONAL_GET_THEME_REPLY_LIST = MyApp.HOST
			+ "androiduser/getUserThemeReplyListByUserId";

	/*** 获取评论和回复列表 */
	public static final String PERSONAL_GET_COMMUNITYANDREPLY_LIST = MyApp.HOST
			+ "androiduser/getusercommentandreplylist";

	/***  获取钱包数据  */
	public static final String WALLET_GET_DETAIL = MyApp.HOST + "androiduser/getwalletdetail";

	/*** 获取打赏排行前三列表 */
	public static final String GET_REWARD_LIST = MyApp.HOST
			+ "androidbookshelf/getrewardlist";
	/*** 获取打赏总排行列表 */
	public static final String GET_REWARDTOP_LIST = MyApp.HOST
			+ "androidbookshelf/getrewardtoplist";
	/*** 打赏 */
	public static final String POST_REWARDOPERATE = MyApp.NewHOST + "user/rewardoperate";

	/*** 充值 微信 */
	public static final String RECHARGE_WECHAT = MyApp.HOST + "recharge/walletwechat";

	/*** 充值 支付宝 */
	public static final String RECHARGE_APAY = MyApp.HOST + "recharge/walletapay";

	/*** 后台根据用户充值订单号获取充值状态 */
	public static final String RECHARGE_STATUS = MyApp.HOST + "recharge/getrechargestatus";

	/*** 用户登录接口 */
	public static final String TXZ_USER_LOGIN = MyApp.NewHOST + "Passport/login";

	/*** 用户登录接口 */
	public static final String TXZ_USER_LOGIN_NEW = MyApp.NewHOST + "Passport/login";

	/*** 用户注册接口 */
	public static final String TXZ_USER_REGISTER = MyApp.NewHOST + "Passport/register";

	/*** 用户发送短信接口 */
	public static final String TXZ_SENDMSM = MyApp.NewHOST + "Passport/SendSms";

	/*** 第三方登录是否注册 */
	public static final String TXZ_THIRDLOGIN_ISREGISTER = MyApp.NewHOST + "user/getUserOpen";

	/*** 同人注册协议 */
	public static final String TXT_XIEYI_HUIYUAN = MyApp.SignHOST
			+ "index/statement/2";

	/*** 同人免责协议 */
	public static final String TXT_XIEYI_MIANZE = MyApp.SignHOST
			+ "index/statement/1";

	/*** 根据书评类型获取书评列表 */
	public static final String BOOKREVIEW_GET_BOOKREVIEW_BY_TYPE = MyApp.HOST
			+ "androidcomment/index/";

	/*** 根据用户id获取他的书评列表 */
	public static final String BOOKREVIEW_GET_ITS_BY_USERID = MyApp.HOST
			+ "androiduser/mycomment";

	/*** 获取社区首页数据 */
	public static final String SOCIETY_GET_MAINPAGE_DATA = MyApp.HOST
			+ "androidsociety/getSocietyMainData";

	/**
	 * 获取热门圈子数据
	 */
	public static final String SOCIETY_GET_HOTCIRCLE_DATA = MyApp.HOST
			+ "androidsociety/getSocietyHotBookList";

	/**
	 * 获取最近帖子列表
	 */
	public static final String SOCIETY_GET_JG_TIEZI_LIST = MyApp.NewHOST
			+ "society/getSocietyThemeList";

	/**
	 * 根据用户id获取他的话题列表
	 */
	public static final String SOCIETY_GET_JG_LIST_BYUSERID = MyApp.HOST
			+ "androidsociety/getSocietyThemeListByUserId";

	/**
	 * 发送江湖帖子
	 */
	public static final String SOCIETY_SEND_JG_TIEZI = MyApp.NewHOST
			+ "society/publishSocietyTheme";

	/**
	 * 获取江湖帖子回复列表
	 */
	public static final String SOCIETY_GET_JG_TIEZI_FUIFU_LIST = MyApp.HOST
			+ "androidsociety/getTieZiReplyList";

	/**
	 * 发送江湖帖子回复
	 */
	public static final String SOCIETY_SEND_JG_TIEZI_HUIFU = MyApp.HOST
			+ "Androidsociety/sendbbsreply";

	/**
	 * 给帖子点赞 踩
	 */
	public static final String SOCIETY_DONE_LIKEORHATE = MyApp.HOST
			+ "androidsys/likeorhateaction";
	/**
	 * 获取个人未读消息
	 */
	public static final String TJ_GET_USER_INFO = MyApp.HOST
			+ "androidindex/noticeSys";
	/**
	 * 系统推荐
	 */
	public static final String WORLD_SYSTEM_RECOMMEND = MyApp.HOST
			+ "androidindex/getRecommendBookList";
	/**
	 * 获取精品列表
	 */
	public static final String WORLD_EXCELLENT_GET_DATA = MyApp.HOST
			+ "androidworld/getexcellent";
	/**
	 * 获取首发列表
	 */
	public static final String WORLD_PRIMARY_GET_DATA = MyApp.HOST
			+ "androidworld/getprimary";
	/**
	 * 获取分类列表
	 */
	public static final String WORLD_CATEGORY_GET_DATA = MyApp.HOST
			+ "androidworld/getcategorylist";

	/**
	 * 获取精品美文
	 */
	public static final String WORLD_EXCELLENTMX_GET_DATA = MyApp.HOST
			+ "androidworld/getexcellentmxlist";

	/**
	 * 获取新榜单列表
	 */
	public static final String NEW_WORLD_RANK_GET_DATA = MyApp.HOST
			+ "androidworld/getnewrankinglist";
	/* 获取新分类索引Tab */
	public static final String WORLD_CATEGORY_GET_INDEX = MyApp.HOST
			+ "androidworld/getnewcategorytips";
	/* 获取新分类列表 */
	public static final String WORLD_NEWCATEGORY_GET_DATA = MyApp.HOST
			+ "androidworld/newgetcategorylist";
	/**
	 * 获取随性更新数据
	 */
	public static final String WORLD_ANYTIME_UPDATE = MyApp.HOST
			+ "androidindex/ubooklist";

	/**
	 * 热门高频词汇
	 */
	public static final String WORLD_HOT_WORDS = MyApp.HOST
			+ "AndroidSearch/LabelList";
	/**
	 * 热门书籍
	 */
	public static final String WORLD_HOT_WORDS_SEARCH = MyApp.HOST
			+ "androidsearch/search";
	/**
	 * 获取频道标签名
	 */
	public static final String WORLD_CHANNEL_TAB_NAMES = MyApp.HOST
			+ "androidchannel/channel";
	/**
	 * 获取频道书籍
	 */
	public static final String WORLD_CHANNEL_BOOK = MyApp.HOST
			+ "Androidchannel/getChannelFilterBookList";
	/**
	 * 获取排行榜
	 */
	public static final String WORLD_RANKINGS = MyApp.HOST
			+ "androidrank/rankList";
	/**
	 * 获取阅读当前章节小说
	 */
	public static final String NOVEL_CONTETN = MyApp.HOST
			+ "androidbook/readbook";
	/**
	 * 频道筛选搜索页书籍分类列表
	 */
	public static final String CHANNEL_FILTER_CONDITION = MyApp.HOST
			+ "Androidchannel/getClassFilterList";
	/**
	 * 频道筛选搜索
	 */
	public static final String CHANNEL_FILTER_SEARCH = MyApp.HOST
			+ "AndroidSearch/index";
	/**
	 * 根据章节id获取吐槽内容
	 */
	public static final String READE_TUCAO = MyApp.HOST
			+ "androidtucao/getTucao";
	/**
	 * 根据书籍和章节id发送吐槽内容
	 */
	public static final String SEND_TUCAO =
			MyApp.NewHOST + "user/sendtucao";
	/**
	 * 缓存书籍
	 */
	public static final String CACHE_BOOK = MyApp.HOST
			+ "androidbookshelf/cacheBook";
	/**
	 * Produces the same string as BOOKSEHLF_UPLOADT_READRECORD, which is HOST +
	 * "androiduser/adduserreadlog". The two are separate fields, so editing one path does not
	 * change the other, and callers of either still reach the same address only while both strings
	 * match.
	 */
	public static final String READ_SYNC = MyApp.HOST
			+ "androiduser/adduserreadlog";
	//更新版本
	public static final String UPDATE_APP_VERSION = MyApp.HOST+"download/index";
	/**
	 * Built on MyApp.HOST like the other book endpoints. It has no trailing "?" or "=", so any
	 * book or chapter identifiers must be sent as request parameters rather than joined onto this
	 * string.
	 */
	public static final String READ_TUCAO_NUMBER = MyApp.HOST
			+ "androidbook/comedynums";
	/**
	 * 章节末尾获取用户糖果龙币信息
	 */
	public static final String GET_SPITSLOT_NUM = MyApp.HOST
			+ "long/getCommedyNum";
	/**
	 * Plain HOST-plus-path endpoint under the same "androidbookshelf" prefix as the bookshelf
	 * fields near the top. A change to that prefix on the server would have to be made in every
	 * field that shares it, because the prefix is repeated literally rather than stored once.
	 */
	public static final String GET_SIMILAR_BOOKS = MyApp.HOST
			+ "androidbookshelf/getsimilarbooklist";
	/**
	 * 网站社区列表
	 */
	public static final String GET_COMMUNITY_LIST = MyApp.HOST
			+ "comment/getsystemcommentlist";
	/**
	 * Sends to NewHOST, while the matching list endpoint GET_COMMUNITY_LIST just above reads from
	 * HOST, even though both use the "comment/" path family. When the two hosts differ, reading
	 * and posting go to different servers, so moving one pair member alone splits them further.
	 */
	public static final String NEW_SEND_COMMUNITY = MyApp.NewHOST
			+ "comment/sendsystemcomment";

	/****
	 * 通过tongrenId获取同人信息
	 */
	public static final String GET_TONGREN_INFO = MyApp.HOST
			+ "androidtongren/gettongrendetail";

	/**
	 * 获取书籍书评状态（用户是否已经提交过评论）
	 */
	public static final String GET_BOOKREVIEW_STATE = MyApp.HOST
			+ "xianzhe/getbookstatus";

	/**
	 * Write side of the book-review pair whose status check, GET_BOOKREVIEW_STATE, sits just
	 * above. Both share HOST and the "xianzhe/" prefix, and the lowercase form here differs from
	 * the "Xianzhe/" casing used by the index endpoints that follow.
	 */
	public static final String SEND_BOOKREVIEW = MyApp.HOST
			+ "xianzhe/writebookreview";

	/****
	 * 获取首页信息
	 */
	public static final String GET_SAVANT_INDEXDATA = MyApp.HOST
			+ "Xianzhe/getsavantmiandata";

	/****
	 * 获取首页列表信息
	 */
	public static final String GET_SAVANTINDEX_BOOKREVIEW = MyApp.HOST
			+ "Xianzhe/getbookreview";

	/****
	 * 获取贤者列表
	 */
	public static final String GET_SAVANT_SAVANTLIST = MyApp.HOST
			+ "xianzhe/getsavants";

	/****
	 * 注册成为贤者
	 */
	public static final String SAVANT_REGISTER_SAVANT = MyApp.HOST
			+ "xianzhe/registersavant";

	/****
	 * 搜索书籍
	 */
	public static final String SAVANT_SEARCH_BOOK = MyApp.HOST
			+ "androidxianzhe/search";

	/****
	 * 新书审核列表
	 */
	public static final String GET_SAVANTNEWBOOKCHECK_LIST = MyApp.HOST
			+ "xianzhe/getnewbookcheck";

	/**
	 * 获取新书审核完成情况
	 */
	public static final String GET_SAVANTNEWBOOKCHECK_STATE = MyApp.HOST
			+ "xianzhe/getbookcheckstatus";

	/**
	 * 获取书评审核完成情况
	 */
	public static final String GET_SAVANTBOOKREVIEWCHECK_STATE = MyApp.HOST
			+ "xianzhe/getbookreviewcheckstatus";

	/**
	 * 新书审核提交
	 */
	public static final String GET_SAVANTNEWBOOKCHECK_SUBMIT = MyApp.HOST
			+ "androidxianzhe/checkbookaction";

	/**
	 * 书评审核列表
	 */
	public static final String GET_SAVANTBOOKREVIEWCHECKING_LIST = MyApp.HOST
			+ "Xianzhe/getbookcreviewheck";

	/**
	 * 已通过审核或未通过审核的审核列表
	 */
	public static final String GET_SAVANTBOOKREVIEWPASSORUNPASSCHECK_LIST = MyApp.HOST
			+ "xianzhe/approvecommentlist";

	/**
	 * 书评审核提交
	 */
	public static final String GET_SAVANTBOOKREVIEWCHECK_SUBMIT = MyApp.HOST
			+ "androidxianzhe/checkbookreviewaction";

	/***
	 * 贤者个人信息_获取贤者个人的书评列表
	 */
	public static final String GET_SAVANTINFO_MYBOOKREVIEW = MyApp.HOST
			+ "xianzhe/mybookreview";

	/***
	 * 贤者个人信息_获取贤者个人的关注列表
	 */
	public static final String GET_SAVANTINFO_MYFOLLOW = MyApp.HOST
			+ "androidsavantinfo/myfollow";
	/***
	 * 贤者个人信息_获取贤者个人的版块列表
	 */
	public static final String GET_SAVANTINFO_MYBBS = MyApp.HOST
			+ "androidsavantinfo/mybbs";

	/***
	 * 贤者个人信息_获取新书审核列表
	 */
	public static final String GET_SAVANTINFO_BOOKCHECK = MyApp.HOST
			+ "xianzhe/getnewbookcheck";

	//长篇小说排行
	public static final String URL_GET_LONG_RANK_BOOKS = MyApp.HOST
			+ "Infrank/index";
	//短篇小说排行
	public static final String URL_GET_SHORT_RANK_BOOKS = MyApp.HOST
			+ "Infrank/dpindex";
	//获取书架书籍
	public static final String URL_GET_BOOKSHELF_BOOKS = MyApp.HOST
			+ "infbookshelf/bookshelf";
	//获取书籍目录
	public static final String URL_GET_BOOK_CATALOG = MyApp.HOST
			+ "infbookshelf/directory";
	//添加书架
	public static final String URL_ADD_BOOKSHELF_BOOK = MyApp.NewHOST
			+ "Works/bookpursue";
	//删除书架
	public static final String URL_DEL_BOOKSHELF_BOOK = MyApp.NewHOST
			+ "Works/bookpursue";
	//获取同人书单列表
	public static final String URL_GET_BOOKSHELF_BOOKLIST = MyApp.HOST
			+ "infbookshelf/booklist";
  // 删除书架书单
  public static final String URL_DEL_BOOKSHELF_BOOKLIST = MyApp.HOST
          + "infbookshelf/delbooklist";
	//短篇搜索
	public static final String URL_GET_SEARCH_BOOKS = MyApp.HOST
			+ "Infsearch/index";
	//获取作者关注数量
	public static final String URL_GET_USER_FOLLOW_NUM = MyApp.HOST
			+ "infuser/taconcernnum";
	//用户关注列表
	public static final String URL_GET_USER_FOLLOW_LIST = MyApp.HOST
			+ "infuser/taconcernlist";
	//关注用户
	public static final String URL_FOLLOW_USER = MyApp.HOST
			+ "infuser/concern";
	//取消关注
	public static final String URL_UNFOLLOW_USER = MyApp.HOST
			+ "infuser/delconcern";
	//他的主页
	public static final String URL_GET_TA_PERSONAL_INFO = MyApp.HOST
			+ "infuser/tacenter";
	//获取他的帖子
	public static final String URL_GET_TOPICS = MyApp.HOST
			+ "infuser/mytopiclist";
	//获取他的回复
	public static final String URL_GET_REPLYS = MyApp.HOST
			+ "infuser/myreplylist";
	//获取所有书单
	public static final String URL_GET_ALL_BOOKLIST = MyApp.HOST
			+ "Infbooklist/getbooklist";
	//获取书单详情页
	public static final String URL_GET_BOOKLIST_DETAIL = MyApp.HOST
			+ "Infbooklist/detail";
	//收藏书单
	public static final String URL_COLLECT_BOOKLIST = MyApp.HOST
			+ "Infbooklist/addfav";
	//取消收藏书单
	public static final String URL_UNCOLLECT_BOOKLIST = MyApp.HOST
			+ "Infbooklist/delFav";
	//短篇详情页
	public static final String URL_GET_SHORT_BOOKDETAIL = MyApp.HOST
			+ "infbookshelf/shortbookinfo";
	//根据书单类型获取更多书单列表
	public static final String URL_GET_BOOKLIST_BYTYPE = MyApp.HOST
			+ "Infbooklist/getbooklistbytype";
	//获取广告
	public static final String URL_GET_BOOK_AD = MyApp.HOST
			+ "infrecommend/recommend";
	//获取书评人推荐
	public static final String URL_GET_SAGE_RECOMMEND = MyApp.HOST
			+ "infrecommend/xzrecommend";
	//获取书评人评论
	public static final String URL_GET_SAGE_COMMENT = MyApp.HOST
			+ "infrecommend/getxzcomment";
	//获取标签列表
	public static final String URL_GET_SHORT_TAGS_LIST = MyApp.HOST
			+ "Infbookshort/shortbooktagslist";
	//获取标签下大全
	public static final String URL_GET_TAG_BOOK_LIST = MyApp.HOST
			+ "Infbookshort/tagsshortbooklist";
	//需要订阅的章节获取免费内容
	public static final String URL_GET_SHORT_FREE_CONTENT = MyApp.HOST
  			+ "infbookshort/shortread";
	//获取短篇价格信息
	public static final String URL_GET_SHORT_PRICE = MyApp.HOST
			+ "infSubscribe/getBookShortForm";
	//购买短篇
	public static final String URL_SHORT_SUBSCRIBE = MyApp.HOST
			+ "infSubscribe/BuyBookShort";
	//购买长篇一章
	public static final String URL_LONG_SUBSCRIBE_CHAPTER = MyApp.HOST
			+ "infSubscribe/buyChapter";
	//购买长篇整本
	public static final String URL_LONG_SUBSCRIBE_WHOLE = MyApp.HOST
			+ "infSubscribe/buyAllBook";
	//获取长篇定价
	public static final String URL_GET_LONG_PRICE = MyApp.HOST
			+ "infSubscribe/cacheChapter";
	//获取多章节内容
	public static final String URL_GET_MULTI_CHAPTER = MyApp.HOST
			+ "infSubscribe/downChapter";
	//获取长篇小说单章节内容
	public static final String URL_GET_SINGLE_CHAPTER = MyApp.HOST
			+ "androidbook/getReadBook";

}
