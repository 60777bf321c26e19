/*
 * Gathers app-wide fixed values: user-facing message texts, a refresh interval, the preferences
 * file name and the storage folders under the SD card path.
 */
package com.soltedex.reader.constant;

import com.base.util.DeviceUtil;

public class Constants {

    /**
     * 程序名称
     */
    public static final String APP_NAME = "不可能的世界小说";

    public static final String APP_KEY = "APP_KEY";

    /**
     * 15 * 1000 gives 15000 milliseconds, that is 15 seconds.
     */
    public final static long REFRESHTIME = 15 * 1000;// 刷新时间间隔(毫秒)

    public static final String SYS_NULLPOINT_EXCEPTION_STRING = "发送请求失败，请返回上一层或退出应用后重试！";

    public static final String SYS_INTERFACE_DOING = "敬请期待，即将完善...";

    public static final String SYS_RETURN_NODATA = "暂无数据！";

    public static final String SYS_NO_MORE_DATA = "没有更多了~";

    public static final String SYS_REFRESH_TOO_MUCH_STRING = "刷新太快了~，休息一下吧！";

    public static final String AppSharedPreferencesName = "KanaReader";
    
    //网络信号不清
    public static final String NETWORK_ERROR = "网络连接异常或超时，请稍后再试！";
    
    /**
     * Folder paths end in a slash so file names can be appended directly; IMAGE_CACHE_FOLDER and
     * NOVELS_FOLDER nest under this base.
     */
    public static final String APP_FOLDER_BASE = DeviceUtil.SdCardFAbsolutePath + "NovelReader/";
    
    public static final String IMAGE_CACHE_FOLDER = APP_FOLDER_BASE + "cache/img/";
    /**
     * 小说存放目录
     */
    public static final String NOVELS_FOLDER = APP_FOLDER_BASE + "novels/";
    
}
