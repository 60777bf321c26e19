/*
 * Builds the server request addresses by joining ServerConfig.HOST to a relative path; only the
 * two agreement pages use WebAPPHOST_XIEYI instead. Addresses are grouped by area: world lists and
 * search, bookshelf, personal page, book detail and discussions, notices, and login and
 * registration. Some values end in a question mark or in a parameter name such as bookId= so that
 * callers append the query text or the value directly, while the rest are plain paths.
 */
package com.soltedex.reader.module.common;

import com.soltedex.reader.config.ServerConfig;

/**
 * As an example, BOOKSHELF_DETAIL followed by a book ID of 42 gives the HOST address followed by
 * androidbook/bookinfo?bookId=42, and PERSONAL_GET_AUTO fixes page=1 and expects the user ID
 * appended. BOOKSHELF_MYBOOKS, PERSONAL_GET_INFO, PERSONAL_EDIT_DESC and PERSONAL_EXIT end in a
 * bare question mark, so the appended text starts directly with the first parameter;
 * BOOKREVIEW_GET_BOOKREVIEW_BY_TYPE ends in a slash, ready for one more path segment.
 */
public class Urls {

	/** 世界   */
    public static final String	CHANNEL_FILTER_CONDITION =  ServerConfig.HOST +  "Androidchannel/getClassFilterList";//获取频道分类筛选条件
    /**
     * READ_SYNC and BOOKSEHLF_UPLOADT_READRECORD resolve to the same androiduser/adduserreadlog
     * address. Because HOST ends with a slash, every path here starts without one; a path given a
     * leading slash would produce a doubled slash.
     */
    public static final String	CHANNEL_FILTER_SEARCH = ServerConfig.HOST +  "AndroidSearch/index";//频道分类检索
    //热点搜索列表
    public static final String  WORLD_HOT_WORDS = ServerConfig.HOST + "AndroidSearch/LabelList";
    //频道tab
    public static final String	WORLD_CHANNEL_TAB_NAMES = ServerConfig.HOST + "androidchannel/channel";//tab名称
    //榜单
    public static final String  WORLD_RANKINGS = ServerConfig.HOST + "androidrank/rankList";
    //热点搜索
    public static final String  WORLD_HOT_WORDS_SEARCH = ServerConfig.HOST + "androidsearch/search";
    //系统推荐列表
    public static final String WORLD_SYSTEM_RECOMMEND = ServerConfig.HOST + "androidindex/getRecommendBookList";
    //频道每个tab的小说列表
    public static final String	WORLD_CHANNEL_BOOK = ServerConfig.HOST +  "Androidchannel/getChannelFilterBookList";
    //随时更新列表 
    public static final String	WORLD_ANYTIME_UPDATE = ServerConfig.HOST +  "androidindex/ubooklist";
    
	/**
	 * 
	 * 书架
	 */
    //查看小说的吐槽
  	public static final String READE_TUCAO = ServerConfig.HOST 
  			+ "androidtucao/getTucao";
  	//发送小说的吐槽
  	public static final String SEND_TUCAO	= ServerConfig.HOST 
  			+ "androidtucao/sendtucao";
  	//同步阅读记录
  	public static final String READ_SYNC = ServerConfig.HOST 
  			+ "androiduser/adduserreadlog";
    //获取我的书架
    public static final String	BOOKSHELF_MYBOOKS = ServerConfig.HOST +  "Androidbookshelf/Bookshelf?";
    //获取热点
    public static final String	BOOKSHELF_HOT = ServerConfig.HOST +  "Androidbookshelf/Recommend";
    //缓存书籍
    public static final String	CACHE_BOOK = ServerConfig.HOST +  "androidbookshelf/cacheBook";
    //删除追订书籍
    public static final String	BOOKSHELF_DELETE_BOOK = ServerConfig.HOST +  "androidbookshelf/delbook?bookId=";
    //获取小说详情
    public static final String	BOOKSHELF_DETAIL = ServerConfig.HOST +  "androidbook/bookinfo?bookId=";
   
    //获取小说内容
    public static final String	NOVEL_CONTETN = ServerConfig.HOST +  "androidbook/readbook";
    
    //添加追订
    public static final String	BOOKSHELF_ADD_BOOK = ServerConfig.HOST +  "androidbook/bookpursue?bookId=";
    
    //同步我的阅读时间
    public static final String	BOOKSEHLF_UPLOADT_READRECORD = ServerConfig.HOST +  "androiduser/adduserreadlog";
	
	/*************************************************************************/
    
    /**
     * 个人页
     */
    //获取个人资料
    public static final String	PERSONAL_GET_INFO = ServerConfig.HOST +  "Androiduser/index?";
    //修改签名
    public static final String	PERSONAL_EDIT_DESC = ServerConfig.HOST +  "androiduser/changeSignature?";
    //意见反馈
    public static final String	PERSONAL_FEEDBACK = ServerConfig.HOST +  "androiduser/seggestion";
    //退出登录
    public static final String	PERSONAL_EXIT = ServerConfig.HOST +  "androidpassport/logout?";
    //修改用户头像
    public static final String	PERSONAL_EDITUSERHEADIMG = ServerConfig.HOST +  "androiduser/changeAvatar";
    //获取用户的作品
    public static final String	PERSONAL_GET_AUTO = ServerConfig.HOST +  "androidauthor/authorinfo?page=1&userId=";
	
    /*************************************************************************/
    
    /**
     * 小说详情
     */
    //获取同人文列表
    public static final String BOOK_DETAIL_FRAGMENT_TONGREN =ServerConfig.HOST + "androidcomment/getTRContent";
    
    //获取小说的书评和讨论
    public static final String BOOK_DETAIL_FRAGMENT_SHUPING = ServerConfig.HOST + "androidcomment/getBookInfoCommentAndTalk";
    
    /**
     * 检测版本更新
     */
    public static final String UPDATE_APP_VERSION = ServerConfig.HOST + "download/index";
    
    //小说讨论列表
    public static final String BOOK_DETAIL_TAOLUN_LIST = ServerConfig.HOST + "androidcomment/list";
    //回帖列表 ReplyCount  SubReply
    public static final String BOOK_DETAIL_TAOLUN_REPLY_LIST = ServerConfig.HOST + "androidcomment/sublist";
    //回帖列表转楼
    public static final String BOOK_DETAIL_TAOLUN_TRANDSP_LIST = ServerConfig.HOST + "androidcomment/replylist";
    
    //评论
    public static final String TAOLUN_SEDN_COMMEN = ServerConfig.HOST + "androidcomment/sendcomment";
    //回复其他
    public static final String TAOLUN_SEDN_OTHER = ServerConfig.HOST + "androidcomment/sendreply";
    
    /**
     * 推荐页
     */
    //得到已登录的用户信息
    public static final String TJ_GET_USER_INFO = ServerConfig.HOST + "androidindex/noticeSys";
    
    /**
     * 通行证
     */
    //获取不同类型的评论
    public static final String BOOKREVIEW_GET_BOOKREVIEW_BY_TYPE = ServerConfig.HOST + "androidcomment/index/";
    //登录
    public static final String TXZ_USER_LOGIN =  ServerConfig.HOST + "androidpassport/login";
    //注册
    public static final String TXZ_USER_REGISTER =  ServerConfig.HOST + "androidpassport/register";
    //(注册/修改密码)发送短信验证码
    public static final String TXZ_SENDMSM = ServerConfig.HOST + "androidpassport/sendSMS";
    //第三方登陆判断是否已经注册过
    public static final String TXZ_THIRDLOGIN_ISREGISTER =  ServerConfig.HOST + "androiduser/getUserOpen";
    //用户协议
    public static final String TXT_XIEYI_HUIYUAN = ServerConfig.WebAPPHOST_XIEYI + "download/rule/2";
    //免责声明
    public static final String TXT_XIEYI_MIANZE = ServerConfig.WebAPPHOST_XIEYI + "download/rule/1";
}
