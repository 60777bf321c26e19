/*
 * Starts application-wide services once per process. onCreate stores the singleton in instance and
 * INSTANCE, and runs the user-data upgrade when the version code is at least 13. It caches the
 * version code and user token in static fields, then sets up the analytics channel, image loader,
 * analytics options, JPush and the server host, in that order. Because the host check runs last,
 * an empty host crashes startup only after those services are initialised. Otherwise the class
 * posts toasts through a main-thread handler, keeps a list of registered activities, and sets the
 * JPush alias with a one-minute retry on timeout.
 */
package com.soltedex.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.util.ChannelUtil;
import com.base.util.DisplayUtil;
import com.base.util.LogUtil;
import com.soltedex.reader.common.CommonConstants;
import com.soltedex.reader.common.util.MultiImageLoader;
import com.soltedex.reader.common.util.NetworkUtil;
import com.soltedex.reader.common.util.UserManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class AppApplication extends Application
{
    public static final int MSG_SHOW_TOAST = 1;
    public static String host;

    public static AppApplication instance;
    public static AppApplication INSTANCE;
    private UserManager userManager;
    public static boolean pushEnabled = false;

    /**
     * Starts as "13", but onCreate overwrites it with DisplayUtil.getVersionCode as a string, e.g.
     * 27 becomes "27".
     */
    public static String deviceInfoVersion = "13";

    private static String CHANNEL_PREFIX = "channel_";

    /**
     * Set from the stored user entity at startup; stays null when no user is saved.
     */
    public static String userToken;

    /**
     * Changed only through addActivity and removeActivity; duplicates are allowed, and removal
     * drops the first equal entry.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate()
    {
        super.onCreate();
        INSTANCE = instance = this;
        LogUtil.isDebug = false;
        userManager = UserManager.getInstance(this);

        PackageInfo packageInfo = null;
        try
        {
            // A lookup failure leaves packageInfo null, which skips the upgrade check below.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The upgrade runs once: isDataUpgraded guards later launches, and version codes below 13
        // never reach it.
        if (packageInfo != null && packageInfo.versionCode >= 13)
        {
            if (!userManager.isDataUpgraded())
            {
                userManager.upgradeData();
            }
        }

        deviceInfoVersion = DisplayUtil.getVersionCode(this) + "";

        if (userManager.getUserEntity() != null)
        {
            userToken = userManager.getUserEntity().UserToken;
        }

        setupChannel();

        initImageLoader(getApplicationContext());

        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        setupHost();

        LogUtil.d(buildDeviceInfoJson(this));
        LogUtil.d(AnalyticsConfig.getAppkey(this));
    }

    private void setupChannel()
    {
        LogUtil.d("channel current:" + AnalyticsConfig.getChannel(this));
        // A non-empty channel read with the channel_ prefix overrides the analytics channel;
        // otherwise the configured one is kept.
        String channelFromFile = ChannelUtil.getChannel(this, CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(channelFromFile))
        {
            AnalyticsConfig.setChannel(channelFromFile);
            LogUtil.d("channel Changed:" + AnalyticsConfig.getChannel(this));
        }
    }

    private void setupHost()
    {
        host = getApplicationContext().getString(R.string.host);
        LogUtil.d("host:" + host);
        if (TextUtils.isEmpty(host))
        {
            // An empty host string aborts the process at launch.
            throw new RuntimeException("HOST in empty");
        }
    }

    public void initImageLoader(Context context)
    {
        File cacheDir = new File(CommonConstants.IMAGE_CACHE_DIR);
        // Loader threads run at NORM_PRIORITY - 2, i.e. 3, with a pool of three. 500 * 1024 * 1024
        // is 524,288,000 bytes, still within int range. Cached files are named by MD5 hashes of
        // the image URIs, and MultiImageLoader does the downloading.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
                .diskCache(new UnlimitedDiscCache(cacheDir)).diskCacheFileCount(1000) // 最多缓存1000个文件
                .diskCacheSize(500 * 1024 * 1024) // 500M磁盘缓存
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new MultiImageLoader(context)).build();

        ImageLoader.getInstance().init(config);
    }

    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // Only String payloads are shown; anything else is ignored.
                    if (msg.obj != null && (msg.obj instanceof String))
                    {
                        Toast.makeText(AppApplication.this, (String) msg.obj, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    public void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }

    public void showToast(String str)
    {

        Message message = toastHandler.obtainMessage(MSG_SHOW_TOAST);
        message.obj = str;
        toastHandler.sendMessage(message);
    }

    public void setJPushAlias()
    {
        String alias;
        // An absent user or an empty UserId both give a null alias.
        String uid = "";
        if (UserManager.getInstance(this).getUserEntity() != null)
        {
            uid = UserManager.getInstance(this).getUserEntity().UserId;
        }

        alias = null != uid && !uid.equals("") ? uid : null;
        try
        {
            // Tags are passed as null. A thrown exception is only logged and not retried, while
            // asynchronous failures arrive in tagAliasCallback.
            JPushInterface.setAliasAndTags(this, alias, null, tagAliasCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e("jPush set Tag fail");
        }
    }

    private static final String LOG_TAG = "JPush";
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {

            switch (code)
            {
                case 0:
                    Log.i(LOG_TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(LOG_TAG,
                            "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
                    {
                        // Schedules message 100 with the same alias after 60,000 ms. Each further
                        // 6002 schedules another try, so retries repeat once a minute while
                        // timeouts persist and a network is available.
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(100, alias), 1000 * 60); // 60秒后如果还没设置成功，就再试一次
                    }
                    else
                    {
                        Log.i(LOG_TAG, "No network");
                    }
                    break;
                default:
                    String logs = "Failed with errorCode = ";
                    Log.e(LOG_TAG, logs + code);
            }
        }

    };

    /**
     * Handles the retry posted by tagAliasCallback, resending only the alias, with null tags and
     * the same callback.
     */
    private Handler aliasHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 100:
                    String alias = (String) msg.obj;
                    JPushInterface.setAliasAndTags(AppApplication.this, alias, null,
                            tagAliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds JSON with the MAC address and a device_id that falls back from the telephony device
     * id to the MAC, then to ANDROID_ID. Any exception, for example from a system service call
     * without permission, makes the method return null.
     */
    public static String buildDeviceInfoJson(Context context)
    {
        String deviceInfoJson = null;
        try
        {
            JSONObject deviceInfo = new JSONObject();
            String device_id = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            // JSONObject.put with a null value removes the key, so an unavailable MAC leaves no
            // mac field.
            deviceInfo.put("mac", mac);
            if (TextUtils.isEmpty(device_id))
            {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id))
            {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            deviceInfo.put("device_id", device_id);

            deviceInfoJson = deviceInfo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return deviceInfoJson;
    }

}
