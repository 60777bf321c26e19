/*
 * Holds app-wide constants: storage folders built from the device's SD-card path, preference and
 * init keys, user-facing messages, and book status and channel codes. Helpers turn a book status
 * code into a label or a drawable resource ID, and a channel display name into its channel code.
 * getSavantContent trims a quote, makes it full-width with ToDBC, puts it into the savantContent
 * HTML template and renders it with Html.fromHtml, using getResourceId to find the quote-mark
 * images by name. Two mutable static fields hold banner ad settings that any class can read or
 * change.
 */
package com.soltedex.reader.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.base.util.DeviceUtil;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;

import java.lang.reflect.Field;

/**  
 * @Description 常量类
 */
public class Constants {

    /**
     * Unlike the final constants, this field and adType can be changed at runtime by any caller;
     * they start as false and 0 until something assigns them.
     */
    static public boolean     isShowBannerAd;

    static public int         adType;

    public static final String APP_Download_Update = "8Kana";

    /**
     * Every folder path below that starts with APP_FOLDER_BASE inherits this prefix, so changing
     * it moves the cache, local book and novel folders together.
     */
    public static final String APP_FOLDER_BASE = DeviceUtil.SdCardFAbsolutePath + APP_Download_Update + "/";
    
    public static final String IMAGE_PICASSO_CACHE_FOLDER = "picasso-cache/";

    public static final String IMAGE_CACHE_FOLDER      = APP_FOLDER_BASE + "cache/img/";

    public static final String IMAGE_SAVE_FOLDER      = DeviceUtil.SdCardFAbsolutePath + "Pictures/";
    
    /** * 预设
     */
    public static final String DEFAULT_USER_ID = "0";

    public static final int    MIN_CHAPTER_STRING_LENGTH = 0;

    public static final String INIT_DB            = "init_db";
    public static final String INIT_DB_2          = "INIT_DB_2";

    public static final String APPID = "YOUR_APP_ID";

    public static final String UNIFIED_BANNER_POS_ID ="YOUR_BANNER_POS_ID";
    
    public static final String AppSharedPreferencesName = "KanaReader";

    public static final String NETWORK_ERROR = "网络连接异常或超时，请稍后再试！";
    public static final String NETWORK_NULL = "无网络链接请稍后再试";
    public static final String SYS_NO_POWER = "您没有权限访问世界议会~";
    public static final String SYS_RETURN_NODATA = "暂无数据！";

    public static final String SYS_NO_MORE_DATA = "没有更多了~";

    public static final String AudioBookType = "4";
    public static final String ComicType = "5";

    // 书的状态：

    public static final String BOOK_STATUS_FINISH = "10"; // 完结
    
    public static final String BOOK_STATUS_NEW = "0"; // 草稿

    public static final String BOOK_STATUS_SUBMITTED = "1"; // 已提交待审核

    public static final String BOOK_STATUS_WILL_PUBLISH = "4";


    public static final String BOOK_STATUS_PASS = "2"; // 审核通过
    public static final String BOOK_STATUS_FAILED = "3"; // 审核失败，不通过

    public static final String BOOK_STATUS_IMPROVE = "5"; // 已完善
    public static final String BOOK_STATUS_XZ_FAILED = "6"; // 修正未通过
    public static final String BOOK_STATUS_DRAFT = "7";
    public static final String BOOK_STATUS_SHIELD = "98"; // 封书状态

    public static final String BOOK_STATUS_WAIT_AUTHORIZATION = "授权审核中";
    public static final String BOOK_STATUS_NOT_AUTHORIZATION = "未授权";

    public static final String BOOK_STATUS_WORDS_THREE = "11";//行三万字
    public static final String BOOK_STATUS_WORDS_FIVE = "12";//行五万字
    public static final String BOOK_STATUS_WORDS_TEN = "13";//行十万字


    public static final String CHECK_NO_ADVICE = "请输入审核理由";
    public static final String CHAPTER_STATUS_TIME_RELEASE = "4"; // 定时发布

    public final static long REFRESH_TIME = 15 * 1000; // 刷新时间

    public static final String SYS_REFRESH_TOO_MUCH_STRING = "刷新太快了~，休息一下吧！";

    public static final String SYS_INTERFACE_DOING = "即将完善，敬请期待...";

    /**
     * Compares the code with equals, so a null status throws NullPointerException. Several codes
     * share one label: "1", "4" and "7" all map to 待审核, while "2", "10" and "98" map to 审核通过. Any
     * code not listed, such as "99", falls through to 获取失败.
     */
    public static final String getBookStatusString(String status) {
        if (status.equals(BOOK_STATUS_SUBMITTED)) {
            return "待审核";
        } else if (status.equals(BOOK_STATUS_WILL_PUBLISH)) {
            return "待审核";
        } else if (status.equals(BOOK_STATUS_NEW)) {
            return "待提交审核";
        } else if (status.equals(BOOK_STATUS_DRAFT)) {
            return "待审核";
        } else if (status.equals(BOOK_STATUS_IMPROVE)) {
            return "通过审核";
        } else if (status.equals(BOOK_STATUS_PASS)) {
            return "审核通过";
        } else if (status.equals(BOOK_STATUS_FAILED)) {
            return "审核未通过";
        } else if (status.equals(BOOK_STATUS_XZ_FAILED)) {
            return "审核未通过";
        } else if (status.equals(BOOK_STATUS_FINISH)) {
            return "审核通过";
        }else if (status.equals(BOOK_STATUS_SHIELD)) {
            return "审核通过";
        }else if (status.equals(BOOK_STATUS_WORDS_THREE)) {
            return "3万字复审";
        }else if (status.equals(BOOK_STATUS_WORDS_FIVE)) {
            return "5万字复审";
        }else if (status.equals(BOOK_STATUS_WORDS_TEN)) {
            return "10万字复审";
        }
        else {
            return "获取失败";
        }
    }

    /**
     * Status "5", "2" or "98" gets the approved icon, "3" or "6" gets the not-passed icon, and
     * "10" gets the finished icon. Every other code, including "0", "1" and unknown values, gets
     * the unaudited icon. A null status throws as in getBookStatusString.
     */
    public static final int getBookStatusDrawable(String status) {
        int resid = 0;

        if (status.equals(BOOK_STATUS_IMPROVE) || status.equals(BOOK_STATUS_PASS) || status.equals(BOOK_STATUS_SHIELD)) {
            resid = R.drawable.icon_author_book_approver;
        } else if (status.equals(BOOK_STATUS_FAILED) || status.equals(BOOK_STATUS_XZ_FAILED)) {
            resid = R.drawable.icon_author_book_not_passed;
        } else if (status.equals(BOOK_STATUS_FINISH)) {
            resid = R.drawable.icon_author_book_finished;
        } else {
            resid = R.drawable.icon_author_book_unaudit;
        }

        return resid;
    }

    /**
     * Returns the same strings as the CHANNEL_TYPE_* constants below. Any unmatched name defaults
     * to "BOOK", and no name maps to "FAN".
     */
    public static String getChannelType(String channelType_name){
        String channelType="BOOK";
        if (channelType_name.equals("主页")) {
            channelType="MAIN";
        } else if (channelType_name.equals("短篇")) {
            channelType="SHORT";
        } else if (channelType_name.equals("书评")) {
            channelType="REVIEW";
        } else if (channelType_name.equals("优质")) {
            channelType="OUTSTANDING";
        }
        return channelType;
    }

    /**
     * The "temp" placeholder is replaced by the formatted quote. The img sources are drawable
     * names that the ImageGetter in getSavantContent looks up.
     */
    private static String savantContent = "&nbsp;&nbsp;&nbsp;&nbsp;<img src='img_quote_left'><font>temp…</font><img src='img_quote_right'>";

    public static final String CHANNEL_TYPE_MAIN="MAIN";//主页

    public static final String CHANNEL_TYPE_SHORT_BOOK="SHORT";//短篇

    public static final String CHANNEL_TYPE_REVIEW="REVIEW";//书评

    public static final String CHANNEL_TYPE_FAN="FAN";//粉丝

    public static final String CHANNEL_TYPE_OUTSTANDING="OUTSTANDING";//优质

    public static final String CHANNEL_TYPE_BOOK="BOOK";//书籍


    public static final String LOCAL_BOOKS_DIR = APP_FOLDER_BASE+"localBooks/";

    public static final String NOVELS_FOLDER = APP_FOLDER_BASE+"novel2/";
    /**
     *  格式化名人名言
     *  @param savantContent
     */
    public static final Spanned getSavantContent(String savantContent) {
        // Caps the quote at 32 characters: a 40-character input keeps its first 32, and a
        // 10-character input stays whole.
        int maxLength=savantContent.length() <= 32?savantContent.length():32;

        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The source is the img tag's src, resolved to a drawable ID by name through
                // getResourceId.
                Drawable drawable = MyApp.getContext().getResources().getDrawable(getResourceId(source));
                if (source.equals("img_quote_left")) {
                    // The left quote is shifted up by half its height and scaled 1.5x in width;
                    // the right quote is scaled 1.5x from the origin. For a 20x20 image, left
                    // gives (0,-10,30,20) and right gives (0,0,30,30).
                    drawable.setBounds(0, (int) (-drawable.getIntrinsicHeight() * 0.5), (int) (drawable.getIntrinsicWidth() * 1.5), drawable.getIntrinsicHeight());
                } else {
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
                }
                return drawable;
            }
        };

        // The quote is truncated first and then converted, so ASCII text in it renders as
        // full-width glyphs inside the template.
        String content = ToDBC(new StringBuffer(savantContent).substring(0, maxLength));
        Spanned span;
        // The Html.fromHtml overload that takes flags exists only from API 24, so older devices
        // use the older overload.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            span = Html.fromHtml(Constants.savantContent.replace("temp",content),  Html.FROM_HTML_MODE_LEGACY, imgGetter, null);
        } else {
            span = Html.fromHtml(Constants.savantContent.replace("temp", content), imgGetter, null);
        }
        return span;

    }

    /**
     * 获取图片资源ID
     *
     * @param imgName
     *     String类型的名称
     * @return 资源ID
     */
    public static int getResourceId(String imgName) {
        // Returns 0 when the name has no matching field in R.drawable or when the lookup throws
        // for any other reason, because the catch swallows the exception.
        int resId = 0;
        try {
            Field field = R.drawable.class.getField(imgName);
            // Reads the static int field by reflection, passing null for the instance, and parses
            // its string form back into an int.
            resId = Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {

        }
        return resId;
    }

    /**
     * 转全角的函数(SBC case)
     *
     * @param input
     *     任意字符串
     * @return 全角字符串 全角空格为12288，半角空格为32 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     */
    public static String ToDBC(String input) {
        // Works on a char copy. A space (32) becomes the ideographic space 12288, and every other
        // char below 127 is shifted up by 65248. For example, 'A' (65) becomes 65313.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Characters at or above 127, such as CJK text, are left unchanged.
            if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }


}
