/*
 * Collects the app's shared constants in one holder class: string keys for cached data and passed
 * values, integer message and request codes, and broadcast action strings. Every field is public
 * static final and set from a literal, so each is a compile-time constant that the compiler copies
 * into the classes that read it. Changing a value therefore takes effect only once those classes
 * are rebuilt as well. The class holds no mutable state and declares no methods, so nothing here
 * depends on call order.
 */
package com.soltedex.reader.common;

/**
 * Every int code in this class, across all groups, is distinct from every other, and new codes
 * should keep it so. Two codes sharing a value could not be told apart by any comparison, and a
 * Java switch listing both as cases would fail to compile.
 */
public class ConstantKeys {

    /**
     * These cache keys work only through their exact text, and String.equals and hashCode are
     * case-sensitive, so a key spelled differently, even only in case, names a different entry.
     */
    public static final String KEY_CACHE_HOME_RECOMMEND_DATA = "HOME_RECOMMEND_DATA";                    // 首页推荐(本地缓存)
    /**
     * Unlike its neighbours, this value is mixed case, so it must be written exactly as given
     * wherever the same entry is read or written.
     */
    public static final String KEY_CACHE_SENS_WORD = "sensWord";                    // 屏蔽词 (本地缓存)

    public static final String KEY_CACHE_RECOMMEND_BOOK = "RECOMMEND_BOOK";       // 缓存推荐图书

    ////////////////////////////////////////////////////////////////////////////////
    public static final String KEY_FROM_BOOKSHELF = "key_from_bookshelf";
    /**
     * These extra keys are lower-case strings, distinct from the upper-case
     * KEY_FROM_BOOKSHELF_NEED_UPDATE declared further down, so the two never address the same
     * value.
     */
    public static final String KEY_BOOK = "key_book";
    public static final String KEY_FROM_VOLUME = "key_from_volume";

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_SEARCH_LONG_SUCC = 20001;
    /**
     * Search result codes run 20001 to 20003 and stay clear of every other block in this class.
     */
    public static final int MSG_SEARCH_SHORT_SUCC = 20002;
    public static final int MSG_SEARCH_BOOKLIST_SUCC = 20003;
    /**
     * The value 20171 sits in the 20000 range but outside the 20001–20003 run, so it cannot
     * collide if that run grows by a few codes.
     */
    public static final int MSG_TIP_COIN_NOT_ENOUGH = 20171;
    /**
     * The declaration order in this file does not follow numeric order; this 17000 block sits
     * under the 20000 block. Check the whole class, not only the neighbouring lines, before
     * picking a new value.
     */
    public static final int MSG_GET_BOOK_AD_SUCC = 17001;
    public static final int MSG_GET_BOOKLIST_BYTYPE_SUCC = 17002;
    public static final int MSG_GET_SAGE_RCOMMEND_SUCC = 17003;
    public static final int MSG_GET_SAGE_COMMENT_SUCC = 17004;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_SHORT_BOOKDETAIL_SUCC = 16001;
    public static final int MSG_GET_SHORT_TAGS_LIST_SUCC = 16002;
    public static final int MSG_GET_TAG_BOOKLIST_SUCC = 16003;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_REPLYS_SUCC = 15007;
    /**
     * This block is declared in descending order, from 15007 down to 15002.
     */
    public static final int MSG_GET_TOPICS_SUCC = 15006;
    public static final int MSG_UNFOLLOW_USER_SUCC = 15005;
    public static final int MSG_FOLLOW_USER_SUCC = 15004;
    public static final int MSG_GET_USER_FOLLOW_LIST_SUCC = 15003;
    public static final int MSG_GET_USER_FOLLOW_NUM_SUCC = 15002;

    /**
     * These codes have no MSG_ prefix, but they are plain ints like the others and occupy their
     * own 22000 range.
     */
    public static final int SEND_RECOMMEND_TICKET = 22001;
    public static final int SEND_MONTH_TICKET = 22002;
    public static final int SEND_PAY_TICKET = 22003;

    /**
     * Failure and system codes are negative, which keeps them apart from every positive success
     * code. The negative values used in this class run from -1000 to -1006 with no repeats.
     */
    public static final int MSG_NETWORKORJSON_FAIL = -1001;

    public static final int COMMUNITY_DATA_GET_SUSSESSFUL = 8001;

    public static final int COMMUNITY_DATA_SEND_SUSSESSFUL = 8002;

    /**
     * The three permission request codes are 21001, 21002 and 21003. They are distinct from every
     * message code, so the same int can be compared against both kinds without ambiguity.
     */
    public static final int REQUEST_PERMISSION_SDCARD = 21001; // 请求sd卡的读写权限

    public static final int REQUEST_PERMISSION_PHONE_STATE = 21002; // 请求获取手机状态的权限

    public static final int REQUEST_PERMISSION_WRITE_SETTINGS = 21003; // 写系统权限

    public static final int THIRD_GETLOGIN_SUCCESSFUL = 5002;

    public static final int THIRD_GETUSERINFO_SUCCESSFUL = 5003;



    /**
     * A single declaration statement defines every string constant up to
     * KEY_FROM_BOOKSHELF_NEED_UPDATE, separated by commas. Each of them is public static final
     * String. A new entry added inside this list needs a comma after the entry before it, and the
     * list must keep the single semicolon at its end.
     */
    public static final String

            PERSONAL_CHAT_ENTITY = "PERSONAL_CHAT_ENTITY",             // 私信聊天实体

    PERSONAL_USERNAME = "PERSONAL_USERNAME",             // 个人中心的显示用户名

    PERSONAL_IS_FROM_ITS_CENTER = "PERSONAL_IS_FROM_ITS_CENTER",             // 是否来自其个人中心

    PERSONAL_FOLLOW_TYPE = "PERSONAL_FOLLOW_TYPE",             // 关注/粉丝类型


    PERSONAL_FOLLOW_NUMS = "PERSONAL_FOLLOW_NUMS",             // 关注粉丝数目


    PERSONAL_VIEW_SPLASH = "PERSONAL_VIEW_SPLASH",



    PERSONAL_AUTO_ID = "PERSONAL_AUTO_ID",             // 个人中心用户 id


    PERSONAL_AUTO_NAME = "PERSONAL_AUTO_NAME",             // 个人中心用户 name


    PERSONAL_AUTO_IMG = "PERSONAL_AUTO_IMG",             // 个人中心用户头像

    PERSONAL_IS_FROM_CHAT = "PERSONAL_IS_FROM_CHAT",             // 是否来自私信聊天

    IS_MYBOOK_DATA_ISOK = "IS_MYBOOK_DATA_ISOK",

    IS_NOTIFY = "IS_NOTIFY",


    KEY_FROM_BOOKSHELF_NEED_UPDATE = "KEY_FROM_BOOKSHELF_NEED_UPDATE";    // is need update

    public static final String KEY_SP_USER_BADGE = "KEY_SP_USER_BADGE";    // 用户身份

    /**
     * "VolumeId" differs from KEY_INTENT_VOLUME_ID's "volumeId" only in case, so the two constants
     * are different keys. A value stored under one is not found under the other.
     */
    public static final String KEY_VOLUME_ID = "VolumeId";

    /**
     * Likewise, "ChapterId" and KEY_INTENT_CHAPTER_ID's "chapterId" are separate keys that differ
     * only by the case of their first letter.
     */
    public static final String KEY_CHAPTER_ID = "ChapterId";

    public static final String KEY_INTENT_OUTLINE_ID = "KEY_INTENT_OUTLINE_ID";

    public static final String KEY_AUTHOR_BOOK_ID = "KEY_AUTHOR_BOOK_ID";

    public static final String KEY_URL_BOOK_ID = "KEY_URL_BOOK_ID";


    ////////////////////////////////////////////////////////////////////////////////
    public static final int SAVANT_INDEX_GET_SUSSESSFUL = 10001;
    public static final int SAVANT_INDEX_GETLIST_SUSSESSFUL = 10002;
    public static final int SAVANT_GETSAVANTLIST_SUSSESSFUL = 10003;
    /**
     * This request code shares the 10000 number space with the success codes around it, so it
     * takes a slot in the same sequence, 10001 to 10012.
     */
    public static final int SAVANT_ADDSAVANT_REQUSTCODE = 10004;
    public static final int SAVANT_ADDSAVANT_SUSSESSFUL = 10005;
    public static final int SAVANT_SEARCHBOOK_SUSSESSFUL = 10006;
    public static final int SAVANTINFO_MYBOOKREVIEW_SUSSESSFUL = 10007;
    public static final int SAVANTINFO_MYFOLLOW_SUSSESSFUL = 10008;
    public static final int SAVANT_GETNEWBOOKCHECKSTATE_SUSSESSFUL = 10009;
    public static final int SAVANT_NEWBOOKCHECKSUBMIT_SUSSESSFUL = 10010;
    public static final int SAVANT_GETBOOKREVIEWCHECKSTATE_SUSSESSFUL = 10011;
    public static final int SAVANT_BOOKREVIEWCHECKSUBMIT_SUSSESSFUL = 10012;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_FAIL_MSG = -1002;
    /**
     * These three codes continue the negative sequence that begins with -1000 and -1001 elsewhere
     * in this class.
     */
    public static final int MSG_FAIL_FORCE_CLOSE = -1003;
    public static final int SYSTEM_NEED_UPDATE = -1004;
    public static final int SYS_REFRESH_TOO_FAST = -1005;
    public static final int SYS_SHOW_POPWINDOW = -1006;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_ONLINE_FIRST_PAGE_FAIL = 13000;
    /**
     * The value 13000 is a failure code inside a block of success codes, so in this range the
     * number alone does not tell success from failure.
     */
    public static final int MSG_GET_ONLINE_BOOKS_SUCC = 13001;
    public static final int MSG_GET_LOCAl_BOOKS_SUCC = 13002;
    /**
     * The block skips 13003, and that value is not used by any other constant in this class
     * either.
     */
    public static final int MSG_GET_ONLINE_BOOK_CATALOG_SUCC = 13004;         //成功获取目录

    public static final int MSG_GET_OFFLINE_BOOK_CATALOG_SUCC = 13005;
    public static final int MSG_GET_BOOKTABLE_SUCC = 13006;

    public static final int MSG_ADD_BOOK_SUCC = 13007;         //添加到书架

    public static final int MSG_DEL_BOOK_SUCC = 13008;         //从书架删除

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_UPLOAD_BOOKREASTATE_NOT_NEED = 19001;
    public static final int MSG_UPLOAD_BOOKREASTATE_SUCC = 19002;
    public static final int MSG_UPLOAD_BOOKREASTATE_FAIL = 19003;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_SHORT_PRICE_SUCC = 18001;
    public static final int MSG_SHORT_SUBSCRIBE_SUCC = 18002;
    public static final int MSG_LONG_SUB_CHAPTER_SUCC = 18003;
    public static final int MSG_LONG_SUB_CHAPTERS_SUCC = 18004;
    public static final int MSG_GET_LONG_PRICE_SUCC_SUCC = 18005;         //成功获取价格
    /**
     * The multi-chapter code, 18007, is declared before the single-chapter code, 18006. The values
     * still run without gaps from 18001 to 18008.
     */
    public static final int MSG_GET_LONG_MULTI_CONTENT_SUCC = 18007;         //成功获取多章内容
    public static final int MSG_GET_LONG_SINGLE_CONTENT_SUCC = 18006;         //成功获取单章内容
    public static final int MSG_GET_BOOK_READINFO_SUCC = 18008;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_CHAPTERS_PAYSTATE_SUCC = 11001;         //成功获取章节状态
    public static final int MSG_ORDER_CHAPTER_SUCC = 11002;         //成功购买/订阅章节
    public static final int MSG_CANCEL_ORDER_SUCC = 11003;         //成功取消订阅章节
    /**
     * The two redirect codes, 11005 and 11006, share the 11000 range with the order results above
     * them. The range has no code at 11004.
     */
    public static final int SYS_JUMP_TO_LOGIN = 11005;         //跳转登录
    public static final int SYS_JUMP_TO_RECHARGE = 11006;         //跳转充值

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_BOOKLIST_SUCC = 14001;
    public static final int MSG_DEL_BOOKLIST_BOOK_SUCC = 14002;
    /**
     * This block has no 14003; the codes go from 14002 straight to 14004.
     */
    public static final int MSG_GET_ALL_BOOKLIST_SUCC = 14004;
    public static final int MSG_GET_BOOKLIST_DETAIL_SUCC = 14005;
    public static final int MSG_COLLECT_BOOKLIST_SUCC = 14006;
    public static final int MSG_UNCOLLECT_BOOKLIST_SUCC = 14007;

    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_BOOKSHELF_GET_ONLY_DB_USER_BOOKS_SUCC = 2009;
    /**
     * Bookshelf codes in this block run descending, 2009, 2003, 2002. The rest of the 2000 range
     * is spread across this file, including 2001 near the hot-books code and 2004 to 2020 and 2031
     * lower down.
     */
    public static final int MSG_BOOKSHELF_ADD_USER_BOOK_SUCC = 2003;
    public static final int MSG_BOOKSHELF_DELETE_USER_BOOK_SUCC = 2002;
    ////////////////////////////////////////////////////////////////////////////////
    public static final int MSG_GET_LONG_RANK_BOOKS_SUCC = 12001;
    public static final int MSG_GET_SHORT_RANK_BOOKS_SUCC = 12002;

    ////////////////////////////////////////////////////////////////////////////////
    public final static String TXZ_XIEYI_TYPE = "TXZ_XIEYI_TYPE";

    /**
     * String keys and int codes are mixed in this block; only the int ones belong to the 4001–4009
     * sequence.
     */
    public final static String TXZ_REGISTER_STEP1_ARGMENT = "TXZ_REGISTER_STEP1_ARGMENT";

    public static final int TXZ_LOGIN_SUSSESSFUL = 4001;

    public static final int TXZ_REGISTER_SUSSESSFUL = 4002;

    public static final int TXZ_SENDSMS_SUSSESSFUL = 4003;

    public static final int TXZ_THIRD_LOGIN_ISREGISTER_TRUE = 4004;

    public static final int TXZ_THIRD_LOGIN_ISREGISTER_FALSE = 4005;

    public static final int TXZ_EXIT_SUSSESSFUL = 4006;
    public static final int TXZ_LOGIN_FROM_MAIN = 4007;
    public static final int TXZ_LOGOUT_FROM_MAIN = 4008;
    public static final int TXZ_EXIT_LOGOUT = 4009;

    ////////////////////////////////////////////////////////////////////////////////
    public static final String THIRD_LOGIN_PLATFORM_OPENID = "THIRD_LOGIN_PLATFORM_OPENID";

    /**
     * The value 5001 pairs with THIRD_GETLOGIN_SUCCESSFUL (5002) and THIRD_GETUSERINFO_SUCCESSFUL
     * (5003), which are declared earlier in the file.
     */
    public static final int THIRD_NO_ACTION = 5001;
    ////////////////////////////////////////////////////////////////////////////////
    public static final int PERSONAL_EDITDESC_SUSSESSFUL = 3001;

    public static final int PERSONAL_GETPERSON_INFO_SUSSESSFUL = 3002;

    public static final int PERSONAL_SEND_FEEDBACK_SUSSESSFUL = 3003;

    public static final int PERSONAL_EDIT_USERPIC_SUSSESSFUL = 3004;

    public static final int PERSONAL_GETAUTO_ZUOPIN_SUSSESSFUL = 3005;

    public static final int PERSONAL_DO_FOLLOWED_XIANZHEANDTONGREN_SUSSESSFUL = 3006;

    public static final int PERSONAL_GET_WALLETDETAIL_SUSSESSFUL = 3007;


    ////////////////////////////////////////////////////////////////////////////////
    public static final int SYS_NETWORD_SIMLE_SUSSESSFUL = -1000;
    ////////////////////////////////////////////////////////////////////////////////


    public static final int MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC = 1001;
    /**
     * The value 1001 is the only code in the 1000 range, and 2001 completes the bookshelf values
     * that run from 2001 to 2009.
     */
    public static final int MSG_BOOKSHELF_GET_USER_BOOKS_SUCC = 2001;

    ////////////////////////////////////////////////////////////////////////////////
    public final static int GET_WORLD_DATA_SUSSESSFUL = 6001;
    public final static int GET_WORLD_CATEGORY_SUSSESSFUL = 6002;
    public final static int GET_WORLD_EXCELLENT_SUSSESSFUL = 6003;
    public final static int GET_WORLD_PRIMARY_SUSSESSFUL = 6004;
    public final static int GET_WORLD_CATEGORY_INDEX_SUSSESSFUL = 6005;

    //////////////////////////////////////////////////////////////////////////
    public final static int SOCIETY_GET_MAINPAGE_DATA_SUSSESSFUL = 7001;
    public final static int SOCIETY_GET_HOTBOOKLIST_DATA_SUSSESSFUL = 7002;

    //////////////////////////////////////////////////////////////////////////////////////////
    public final static int BOOKREVIEW_STATE_GET_SUSSESSFUL = 9001;

    /**
     * SEND_IMAGE takes 9000, just below the 9001 review-state code, so the 9000 range holds two
     * values.
     */
    public final static int SEND_IMAGE = 9000;


    ///////////////////////////////////////////////////////////////////////////////////////////
    public final static String HTTP_PARAMETER_SYSTEM = "android";


    ///////////////////////////////////////////////////////////////////////////////////////////
    public final static int RESULT_REGISTER_SUCCESSFUL = 211;

    ///////////////////////////////////////////////////////////////////////////////////////////
    public final static String SYS_LOGIN_USER_ENTITY = "SYS_LOGIN_USER_ENTITY";

    public final static String BOOKDETAIL_TONGREN_ARGMENT = "BOOKDETAIL_TONGREN_ARGMENT";

    /**
     * This key's text is "commentId", which differs from KEY_INTENT_COMMENT_ID's
     * "KEY_INTENT_COMMENT_ID", so these are two separate keys and not aliases of each other.
     */
    public final static String BOOKREVIEW_COMMEND_ID = "commentId";

    public final static String BOOKSHELF_DETAIL_BOOKID = "BOOKSHELF_DETAIL_BOOKID";

    public final static String BOOKSHELF_MYLOVE_NUMBER = "BOOKSHELF_MYLOVE_NUMBER";

    /**
     * From here several keys use short camelCase text instead of repeating the constant name. Only
     * the text counts, so renaming a constant is harmless, but editing its value changes which
     * entry it addresses.
     */
    public final static String KEY_INTENT_BOOK_ID = "bookId";

    public final static String KEY_INTENT_VOLUME_ID = "volumeId";

    public final static String KEY_INTENT_CHAPTER_ID = "chapterId";

    public final static String KEY_INTENT_CHAPTER_NO = "KEY_INTENT_CHAPTER_NO";

    public final static String KEY_INTENT_IS_DRAFT = "isDraft";

    public final static String KEY_INTENT_CAN_EDIT = "canEdit";

    public final static String KEY_INTENT_BOOK_TAG = "KEY_INTENT_BOOK_TAG";

    public final static String KEY_INTENT_BOOK_ENTITY = "bookEntity";

    public final static String KEY_INTENT_BOOK_NAME = "bookName";

    public final static String KEY_INTENT_BOOK_STATUS = "bookStatus";

    public final static String KEY_INTENT_BOOK_READ_TIME = "readTime";

    public final static String KEY_INTENT_TXT_FILE_PATH = "KEY_INTENT_TXT_FILE_PATH";

    public final static String KEY_INTENT_LOCAL_TXT = "KEY_INTENT_LOCAL_TXT";

    public final static String ITS_BOOK_IS_IN_MY_BOOKSHLEF = "ITS_BOOK_IS_IN_MY_BOOKSHLEF";

    public final static String KEY_INTENT_PREVIEW_DATA = "KEY_INTENT_PREVIEW_DATA";

    public final static String KEY_INTENT_OUTLINE_TITLE = "KEY_INTENT_OUTLINE_TITLE";

    public final static String KEY_INTENT_OUTLINE_CONTENT = "KEY_INTENT_OUTLINE_CONTENT";

    public final static String KEY_INTENT_PREVIEW_DATA_IMAGE = "KEY_INTENT_PREVIEW_DATA_IMAGE";

    public final static String KEY_INTENT_IMAGE_FILE_PATH = "KEY_INTENT_IMAGE_FILE_PATH";

    /**
     * The constant name mixes case, but its key text is the camelCase "isEditTime".
     */
    public final static String KEY_INTENT_Is_EDIT_TIME = "isEditTime";

    public final static String KEY_INTENT_COMMENT_ID = "KEY_INTENT_COMMENT_ID";

    public final static String KEY_INTENT_COMMENT_DATA = "KEY_INTENT_COMMENT_DATA";

    public final static String KEY_INTENT_EDIT_MODE = "KEY_INTENT_EDIT_MODE";

    public final static String KEY_INTENT_SELECT_POSITION = "KEY_INTENT_SELECT_POSITION";

    public final static String SOCIETY_JG_TYPE = "SOCIETY_JG_TYPE";

    public final static String SOCIETY_JG_NAME = "SOCIETY_JG_NAME";

    public final static String SOCIETY_TIEZI_ENTITY = "SOCIETY_TIEZI_ENTITY";

    public final static String WORLD_ACTIVITY_EXCELLENTMX_TYPE = "WORLD_ACTIVITY_EXCELLENTMX_TYPE";

    public final static String WORLD_ACTIVITY_EXCELLENTMX_NAME = "WORLD_ACTIVITY_EXCELLENTMX_NAME";

    public final static String KEY_PERSONAL_USERID = "key_personal_userid";//个人中心userID

    public final static String KEY_PERSONAL_MYSELF = "key_personal_myself";//是否为本人

    /**
     * The key text is just "Type", one of the shortest keys here. Reusing "Type" in another
     * constant would make both address the same entry.
     */
    public final static String KEY_INTENT_COMMENT_TYPE = "Type";

    public final static String BOOKSHELF_ACTIONS_ARGUMENT = "BOOKSHELF_ACTIONS_ARGUMENT";

    public final static String BOOKSHELF_ACTIONS_ARGUMENT_ARRAY = "BOOKSHELF_ACTIONS_ARGUMENT_ARRAY";

    public final static String BOOKSHELF_ACTIONS_RESPONSE = "BOOKSHELF_ACTIONS_RESPONSE";

    public final static String BOOKSHELF_ACTIONS_RESQUSET = "BOOKSHELF_ACTIONS_RESQUSET";

    public final static String BOOKSHELF_DETAIL_ISJUMPTOREADPAGE = "BOOKSHELF_DETAIL_ISJUMPTOREADPAGE";

    /**
     * The value 2031 stands apart from the 2004–2020 run that follows, and it shares no value with
     * any other bookshelf code.
     */
    public final static int BOOKSHELF_MYBOOKS_GETHOTDATABASE_DONE = 2031;

    public final static int BOOKSHELF_MYBOOKS_CACHEBOOK_SUSSESSFUL = 2004;

    public final static int BOOKSHELF_MYBOOKS_ISINSHELF_TRUE = 2005;

    public final static int BOOKSHELF_MYBOOKS_ISINSHELF_FALSE = 2006;

    public final static int BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL = 2007;

    public final static int BOOKSHELF_MYBOOKS_GETDATA_NODATA = 2008;

    public final static int BOOK_IS_ZAN_DONE = 2011;

    public final static int BOOK_SEND_ZAN_SUSSESSFUL = 2012;

    /**
     * Despite the ARGUMENT suffix, this is an int code in the 2000 sequence, not a string key.
     */
    public final static int BOOK_DETAIL_ISADDED_ARGUMENT = 2013;

    public final static int BOOK_SEND_CAI_SUSSESSFUL = 2014;

    public final static int GET_REWARD_LIST_SUSSESSFUL = 2015;

    public final static int GET_REWARD_TOPLIST_SUSSESSFUL = 2016;

    public final static int GET_REWARD_PAY_SUSSESSFUL = 2017;

    public final static int GET_RECHARGE_WECHAT_SUSSESSFUL = 2018;

    public final static int GET_RECHARGE_APAY_SUSSESSFUL = 2019;

    public final static int GET_RECHARGE_STATUS_SUSSESSFUL = 2020;

    /**
     * 话题reply的broadcast action
     */
    public static final String BROADCASTRECEVIER_REPLY_ACTION = "com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat";

    /**
     * 回复的broadcast action
     */
    public static final String BROADCASTRECEVIER_HUIFU_ACTION = "com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun";

    /**
     * 刷新当前书籍阅读位置的broadcast action
     */
    public static final String REFRESH_BOOKSHELFNEWINDEX_ACTION = "com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex";


    /**
     * Broadcast action strings resemble package and class paths, but they are only string
     * literals. Renaming or moving the class they resemble leaves them unchanged, and sender and
     * receiver must use the identical text.
     */
    public static final String BROADCASTRECEVIER_SEND_FOLLOW_SUCCESSFUL = "com.soltedex.reader.module.tabmodule.bookshelf.followsussessful";

    /**
     * 用户赞了那篇文字。
     */
    public static final String BROADCASTRECEVIER_SEND_ZAN_MSG_ATCION = "com.soltedex.reader.module.tabmodule.bookshelf.zansussessful";


    /**
     * 想要聊天的聊天记录界面的broadcast action
     */
    public static final String BROADCASTRECEVIER_SEND_CHAT_MSG_ATCION = "com.soltedex.reader.module.person.Personal_chat_activity";

    /**
     * 充值界面的broadcast action
     */
    public static final String BROADCASTRECEVIER_SEND_RECHAR_MSG_ATCION = "com.soltedex.reader.module.person.Activity_Wallet_Recharge";

    /**
     * These four action strings all differ from one another and from the other action strings in
     * this class, so a receiver keyed on one never gets the others.
     */
    public static final String BROADCASTRECEVIER_SEND_BOOKREVIEW = "com.soltedex.reader.module.tabmodule.bookreview.Activity_BookReview_Send";

    public static final String BROADCASTRECEVIER_CHECKTIME_OUT = "com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking";

    public static final String BROADCASTRECEVIER_CHECKNEWBOOK_SUCCESSFUL = "com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck";

    public static final String BROADCASTRECEVIER_CHECKBOOKREVIEW_SUCCESSFUL = "com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck";

    /**
     * 用户异常的broadcast action
     */
    public static final String BR_USER_EXCEPTION = "com.soltedex.reader.module.MainActivity.userException";

    /**
     * Bundle-style string key whose text equals its constant name. It is distinct from
     * BOOKDETAIL_TONGREN_ARGMENT and TXZ_REGISTER_STEP1_ARGMENT, which share the suffix.
     */
    public final static String BOOKREVIEW_SEND_ARGMENT = "BOOKREVIEW_SEND_ARGMENT";

    /**
     * This is the last key in the class; its text likewise repeats the constant name exactly.
     */
    public static final String BOOKSHELF_MYBOOKS_ENTITY = "BOOKSHELF_MYBOOKS_ENTITY";     //当前跳转的实体

}
