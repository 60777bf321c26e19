/*
 * Gives callers the logged-in user and a few app flags from one lazily created instance. The user
 * entity, notify setting and launch time come through AppSP, while the data-upgrade flag is read
 * and written directly through a SpHelper on the "KanaReader" store.
 */
package com.soltedex.reader.common.util;

import android.content.Context;

import com.base.util.SpHelper;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

/**
 * 当前登录用户：数据保存在 AppSP（"KanaReader"）里
 */
public class UserManager {

    private static UserManager mUserManager;
    private final AppSP mAppSP;
    private final SpHelper mSpHelper;

    private UserManager(Context context) {
        mAppSP = AppSP.getInstance(context);
        mSpHelper = SpHelper.getHelper(context, "KanaReader");
    }

    public static UserManager getInstance(Context context) {
        // Holds the application context rather than the caller's context, so an Activity is never
        // kept. A null context before the first creation returns null.
        if (mUserManager == null && context != null) {
            mUserManager = new UserManager(context.getApplicationContext());
        }
        return mUserManager;
    }

    /** 当前登录用户，未登录时为 null */
    public Personal_Info_Entity getUserEntity() {
        return mAppSP.getLoginUserEntity();
    }

    /**
     * getUser, getUserInfo and getLoginUser all delegate to getUserEntity and return the same
     * value.
     */
    public Personal_Info_Entity getUser() {
        return getUserEntity();
    }

    public Personal_Info_Entity getUserInfo() {
        return getUserEntity();
    }

    public Personal_Info_Entity getLoginUser() {
        return getUserEntity();
    }

    public boolean isDataUpgraded() {
        // Stays false until upgradeData has written the key.
        return mSpHelper.readBooleanFromPreference("IsDataUpgraded", false);
    }

    /** 记下本地数据已升级到当前版本 */
    public void upgradeData() {
        mSpHelper.writeBooleanToPreference("IsDataUpgraded", true);
    }

    public boolean isNotifyEnabled() {
        return mAppSP.isNotify();
    }

    /** 最近一次启动的时间 */
    public long getLastReadTime() {
        return mAppSP.getCurrentLaunchTime();
    }
}
