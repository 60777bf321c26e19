/*
 * Reads and writes reader settings through SpHelper, bound to the preference file named by
 * READ_STATE_NAME. Each getter passes its own default, used when the key has never been written.
 * The single instance shares a static SpHelper that getInstance rebinds on every call, so
 * getInstance must run before any other method is used. clear wipes the whole file, after which
 * every getter falls back to its default.
 */
package com.soltedex.reader.module.reader.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import com.base.util.SpHelper;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;

/**
 * 阅读器setting管理
 *
 */
public class SettingManager {

    /**
     * Values stored by setLanguageStyle; getLanguageStyle returns LANG_ZH_SIMPLIFIED when none is
     * stored.
     */
    public static final int LANG_ZH_SIMPLIFIED = 1;
    public static final int LANG_ZH_TRADITIONAL = 2;


    /**
     * 日夜模式
     */
    public static class DayModeStyle {
        /**
         * isNightMode tests the stored NightStyle against NIGHT only; WHITE is the default
         * returned by getDayStyle.
         */
        public static final int NIGHT = 2;
        public static final int WHITE = 3;
        public static final int PROTECTED_EYES = 4;
        public static final int PAPER = 5;
    }


    /**
     * Static and null until the first getInstance call, so an accessor called before that
     * dereferences null.
     */
    private static SpHelper mSpHelper;

    private final static SettingManager mSettingManager = new SettingManager();

    private static final String READ_STATE_NAME = "NovelReadSetting.sp";
    //横屏模式和竖屏模式
    private final String Orientation = "Orientation";
    //当前屏幕亮度
    private final String Light = "ScreenLight";
    //自动亮度调节
    private final String AutoBrightnessEnable = "AutoBrightnessEnable";
    //阅读文字大小
    private final String ReadTextSize = "ReadTextSize";
    //语言
    private final String LanguageStyle = "LanguageStyle";
    private final String NightStyle = "NightStyle";
    private final String DayStyle = "DayStyle";

    private final String PageBgColor = "PageBgColor";
    private final String TextColor = "TextColor";

    private final String TuCaoColor = "TuCaoColor";

    private final String TucaoNewFunction = "TucaoNewFunction";

    private final String ShowTucaoNumEnable = "ShowTucaoNumEnable";

    /**
     * Prefix for per-book keys: bookId 42 is stored under "book_id_42".
     */
    private final String BOOK_ID = "book_id_";


    /**
     * Rebinds the shared helper from the given context each time, then returns the one eagerly
     * created instance.
     */
    public static final SettingManager getInstance(Context context) {
        mSpHelper = SpHelper.getHelper(context, READ_STATE_NAME);
        return mSettingManager;
    }


    public boolean setReadOrientation(int screenMode) {
        return mSpHelper.writeIntToPreference(Orientation, screenMode);
    }

    public int getReadOrientation() {
        // Unset orientation defaults to portrait.
        return mSpHelper.readIntFromFromPreference(Orientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean setScreenLight(int lightLevel) {
        return mSpHelper.writeIntToPreference(Light, lightLevel);
    }

    public int getScreenLight() {
        return mSpHelper.readIntFromFromPreference(Light, -1);//-1 默认brightness
    }

    public boolean setAutoBrightnessEnable(boolean isAutoBrightnessEnable) {
        return mSpHelper.writeBooleanToPreference(AutoBrightnessEnable, isAutoBrightnessEnable);
    }

    public boolean isAutoBrightnessEnable() {
        return mSpHelper.readBooleanFromPreference(AutoBrightnessEnable, true);
    }

    public boolean setReadTextSize(int readTextSize) {
        return mSpHelper.writeIntToPreference(ReadTextSize, readTextSize);
    }

    public int getReadTextSize() {
        // Unset text size defaults to 16.
        return mSpHelper.readIntFromFromPreference(ReadTextSize, 16);
    }


    /**
     * 简繁体切换标志
     */
    public boolean setLanguageStyle(int languageStyle) {
        return mSpHelper.writeIntToPreference(LanguageStyle, languageStyle);
    }

    public int getLanguageStyle() {
        return mSpHelper.readIntFromFromPreference(LanguageStyle, LANG_ZH_SIMPLIFIED);
    }

    public boolean isNightMode() {
        // Read without an explicit default, so an unset key yields whatever SpHelper returns for
        // that case; only a stored value equal to NIGHT counts as night mode.
        int nightStyle = mSpHelper.readIntFromFromPreference(NightStyle);
        return (nightStyle == DayModeStyle.NIGHT);
    }

    public void setNightStyle(int style) {
        mSpHelper.writeIntToPreference(NightStyle, style);
    }

    /**
     * Day style lives under its own key, separate from NightStyle, so writing it does not change
     * isNightMode.
     */
    public void setDayStyle(int style) {
        mSpHelper.writeIntToPreference(DayStyle, style);
    }

    public int getDayStyle() {
        return mSpHelper.readIntFromFromPreference(DayStyle, DayModeStyle.WHITE);
    }


    /**
     * 页面背景
     */
    public void setPageBgColor(int bgColor) {
        mSpHelper.writeIntToPreference(PageBgColor, bgColor);
    }

    public int getPageBgColor() {
        // When unset, the default colour is looked up from app resources on every call.
        return mSpHelper.readIntFromFromPreference(PageBgColor, MyApp.INSTANCE.getResources().getColor(R.color.readPageWhiteBgColor));
    }

    /**
     * 页面文字颜色
     */
    public void setTextColor(int textColor) {
        mSpHelper.writeIntToPreference(TextColor, textColor);
    }

    public int getTextColor() {
        return mSpHelper.readIntFromFromPreference(TextColor, MyApp.INSTANCE.getResources().getColor(R.color.readPageWhiteTextColor));
    }


    public int getTuCaoColor(){

        // A stored value wins; otherwise the default follows isNightMode at read time, a fixed
        // grey literal at night and white by day.
        return mSpHelper.readIntFromFromPreference(TuCaoColor, isNightMode()?Color.parseColor("#827f7f"):Color.WHITE);
    }


    /**
     * true为使用过新功能
     */
    public boolean isFirstUsedTucaoNewFunction() {
        // Stored as an int, 1 for true and -1 for false; an unset key reads as -1 and so returns
        // false.
        return mSpHelper.readIntFromFromPreference(TucaoNewFunction, -1)==1;
    }

    public void saveFirstUsedTucaoNewFunction(boolean isFirstUse) {
        // Writing false stores -1, which reads the same as never having been written.
        mSpHelper.writeIntToPreference(TucaoNewFunction, isFirstUse ? 1 : -1);
    }

    public boolean isReadTheBook(String bookId) {
        return mSpHelper.readBooleanFromPreference(BOOK_ID + bookId, false);
    }

    public void saveReadTheBook(String bookId) {
        // Only ever writes true; the marker is removed only by clear.
        mSpHelper.writeBooleanToPreference(BOOK_ID + bookId, true);
    }

    // 显示吐槽条数百分百enable
    public void setShowTucaoNumEnable(boolean isEnable) {
        mSpHelper.writeBooleanToPreference(ShowTucaoNumEnable, isEnable);
    }

    public boolean isShowTucaoNumEnable() {
        return mSpHelper.readBooleanFromPreference(ShowTucaoNumEnable, true);
    }


    /**
     * Erases every key in the file, including all per-book read markers.
     */
    public void clear() {
        mSpHelper.clearPreference();
    }

}
