/*
 * Shared keys for passing extras between screens, plus integer codes used as request codes and as
 * result or message codes for loaded data. Each string key holds text equal to its own constant
 * name. Integer codes are grouped by thousands per area: 1xxx hot bookshelf, 2xxx my bookshelf,
 * 3xxx personal page, 4xxx login and registration, 5xxx third-party login, 6001 world channel
 * data, and negative values from -1001 to -1005 for network or JSON failures, error replies, a
 * required update and refreshing too fast.
 */
package com.soltedex.reader.module.common;

public class ConstantsKey {

	/**
	 * 小说查看页面 的更多操作
	 */
	public static final int BOOKSHELF_ACTIONS_REQUEST_CODE = 0x110;
	
	/**
	 * Response, argument, argument-array and request keys for bookshelf actions; they travel with
	 * BOOKSHELF_ACTIONS_REQUEST_CODE.
	 */
	public static final String BOOKSHELF_ACTIONS_RESPONSE = "BOOKSHELF_ACTIONS_RESPONSE";
	
	public static final String BOOKSHELF_ACTIONS_ARGUMENT = "BOOKSHELF_ACTIONS_ARGUMENT";
	
	public static final String BOOKSHELF_ACTIONS_ARGUMENT_ARRAY = "BOOKSHELF_ACTIONS_ARGUMENT_ARRAY";
	
	public static final String BOOKSHELF_ACTIONS_RESQUSET = "BOOKSHELF_ACTIONS_RESQUSET";
	
	/**
	 * Keys for the book detail screen: the book ID and whether to open the reading page directly.
	 */
	public static final String BOOKSHELF_DETAIL_BOOKID = "BOOKSHELF_DETAIL_BOOKID";
	
	public static final String BOOKSHELF_DETAIL_ISJUMPTOREADPAGE = "BOOKSHELF_DETAIL_ISJUMPTOREADPAGE";
	
	/**
	 * Key telling a screen it was opened from the volume or chapter list.
	 */
	public static final String BOOKSHELF_ISFROM_VOLUME = "BOOKSHELF_ISFROM_VOLUME";
	
	/*章节列表*/
	public static final String BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY = "BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY";
	
	/*跳到章节内容*/
	public static final String BOOKSHELF_JUMPTO_READPAGE_ENTITY = "BOOKSHELF_JUMPTO_READPAGE_ENTITY";
	
	/**
	 * Key for handing over a bookshelf book entity between screens.
	 */
	public static final String BOOKSHELF_MYBOOKS_ENTITY = "BOOKSHELF_MYBOOKS_ENTITY";
	
	/**
	 * Keys for an author's name, image and ID when opening that author's page.
	 */
	public static final String PERSONAL_AUTO_NAME = "PERSONAL_AUTO_NAME";
	public static final String PERSONAL_AUTO_IMG = "PERSONAL_AUTO_IMG";
	public static final String PERSONAL_AUTO_ID = "PERSONAL_AUTO_ID";
	
	/*世界tab页中，书籍分类检索返回到首页是否切换到指定页面*/
	public static final String SWITCH_SPECIFIED_TAB = "SWITCH_SPECIFIED_TAB";
	
	
	/**
	 * The hot bookshelf group has a single code, 1001.
	 */
	public static final int	BOOKSHELF_HOT_GETDATA_SUSSESSFUL = 1001;//热点获取数据成功
	/******************************************************************************************/
	public static final int BOOKSHELF_MYBOOKS_GETDATA_SUSSESSFUL = 2001;//获取我的书架数据成功
	/**
	 * 2002 to 2007 cover deleting, adding, caching, the in-shelf check as two separate codes for
	 * true and false, and loading the detail page.
	 */
	public static final int BOOKSHELF_MYBOOKS_DELETEBOOK_SUSSESSFUL = 2002;//删除书籍成功
	public static final int BOOKSHELF_MYBOOKS_ADDBOOK_SUSSESSFUL = 2003;//增加追订书籍成功
	public static final int BOOKSHELF_MYBOOKS_CACHEBOOK_SUSSESSFUL = 2004;//缓存书籍成功
	public static final int BOOKSHELF_MYBOOKS_ISINSHELF_TRUE = 2005;//获取是否是追订的书籍为真
	public static final int BOOKSHELF_MYBOOKS_ISINSHELF_FALSE = 2006;//获取是否是追订的书籍为假
	public static final int BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL = 2007;//获取小说详情页面信息成功
	/**
	 * 2008 to 2010 complete the my-bookshelf group, ending at 2010.
	 */
	public static final int BOOKSHELF_MYBOOKS_GETDATA_NODATA = 2008;
	public static final int BOOKSHELF_MYBOOKS_GETDATABASE_DONE = 2009;
	public static final int BOOKSHELF_SYNC_READRECORD_DONE = 2010;
	/*********************************************************************************************/
	public static final int PERSONAL_EDITDESC_SUSSESSFUL = 3001;//修改签名成功
	/**
	 * 3002 to 3005 continue the personal-page group started by 3001.
	 */
	public static final int PERSONAL_GETPERSON_INFO_SUSSESSFUL = 3002;//获取个人资料成功
	public static final int PERSONAL_SEND_FEEDBACK_SUSSESSFUL = 3003;//提交意见反馈成功
	public static final int PERSONAL_EDIT_USERPIC_SUSSESSFUL = 3004;//修改头像成功
	public static final int PERSONAL_GETAUTO_ZUOPIN_SUSSESSFUL = 3005;//获取作者作品成功
	
	/********************************************************************************************/
	
	public static final int TXZ_LOGIN_SUSSESSFUL = 4001;//用户登录成功
	/**
	 * 4002 to 4006 report registration, sending the SMS code, the registered and unregistered
	 * results of the third-party check, and logout.
	 */
	public static final int TXZ_REGISTER_SUSSESSFUL = 4002;//用户注册成功
	public static final int TXZ_SENDSMS_SUSSESSFUL = 4003;//用户发送短信验证码成功
	public static final int TXZ_THIRD_LOGIN_ISREGISTER_TRUE = 4004;//第三方登陆获取是否已经注册成功：注册
	public static final int TXZ_THIRD_LOGIN_ISREGISTER_FALSE = 4005;//第三方登陆获取是否已经注册成功：未注册
	public static final int TXZ_EXIT_SUSSESSFUL = 4006;//退出登录成功
	/**
	 * Deal_Top_Logic passes TXZ_LOGIN_FROM_MAIN as the request code when it opens the login
	 * screen, so the calling activity's onActivityResult receives 4007 for that result.
	 */
	public static final int TXZ_LOGIN_FROM_MAIN = 4007;//从主页登录
	public static final int TXZ_LOGOUT_FROM_MAIN = 4008;//从主页退出登录
	
	
	
	/**
	 * Extra keys for the registration and agreement screens.
	 */
	public static final String TXZ_REGISTER_STEP1_ARGMENT = "TXZ_REGISTER_STEP1_ARGMENT";
	public static final String TXZ_XIEYI_TYPE = "TXZ_XIEYI_TYPE";
	/**
	 * 登陆用户信息
	 */
	public static final String SYS_LOGIN_USER_ENTITY = "SYS_LOGIN_USER_ENTITY";
	
	/**
	 * Key for handing over the open ID returned by a third-party platform.
	 */
	public static final String THIRD_LOGIN_PLATFORM_OPENID = "THIRD_LOGIN_PLATFORM_OPENID";
	
	/**
	 * 第三方登陆后 后续动作
	 */
	public static final int THIRD_GETLOGIN_SUCCESSFUL = 5002;//第三方登陆后，获取用户信息成功，用于后续判断是否已注册
	/**
	 * The 5xxx codes are declared out of order; 5001, declared last, is the no-action case.
	 */
	public static final int THIRD_GETUSERINFO_SUCCESSFUL = 5003;//第三方登陆后，获取用户信息成功
	public static final int THIRD_NO_ACTION = 5001;//第三方登陆后无需操作
	//----------------世界列表---------------
	/**
	 * 获取世界分频道数据成功
	 */
	public static final int	GET_WORLD_DATA_SUSSESSFUL = 6001;
	
	/**
	 * 系统跳转到个人展示页
	 */
	public static final String PERSONAL_VIEW_SPLASH = "PERSONAL_VIEW_SPLASH";
	/**
	 * 域名
	 */
	public static final String APP_8KANA_KEY = "novelreader.example";
	
	/**
	 * 获取JSON数据失败
	 */
	public static final int NETWORKORJSON_FAIL = -1001;
	/**
	 * 获取JSON数据失败并强制退出
	 */
	public static final int NETWORKORJSON_FAIL_FORCE_CLOSE = -1003;
	/**
	 * JSON返回错误信息
	 */
	public static final int RETURN_FAIL = -1002;
	/**
	 * 系统升级
	 */
	public static final int SYSTEM_NEED_UPDATE = -1004;
	/**
	 * 刷新太快了
	 */
	public static final int SYS_REFRESH_TOO_MUCH = -1005;
	
	/**
	 * 广播接收器
	 */
	public static final String BROADCASTRECEVIER_REPLY_ACTION = "com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send";
	/**
	 * 广播接收器
	 */
	public static final String BROADCASTRECEVIER_HUIFU_ACTION = "com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun";
	
	/**
	 * Extra keys for arguments passed to the book detail and book review screens.
	 */
	public static final String BOOKDETAIL_TONGREN_ARGMENT = "BOOKDETAIL_TONGREN_ARGMENT";
	
	public static final String BOOKREVIEW_SEND_ARGMENT = "BOOKREVIEW_SEND_ARGMENT";
	
}
