/*
 * Reading preferences kept in one preferences file through SharedPreferencesHelper: orientation,
 * brightness, text size, script style, day and night styles, page, text and tucao colours, and the
 * tucao prompt flag. Each getter supplies its own default when its key is absent. The class holds
 * a single eagerly created instance, but getInstance fetches the helper for the given context on
 * every call and stores it in a static field, so getInstance has to run before any getter or
 * setter, which otherwise meet a null helper.
 */
package com.soltedex.reader.module.read2.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.base.util.SharedPreferencesHelper;
import com.soltedex.reader.AppApplication;
import com.soltedex.reader.R;

public class SettingManager {

    public static final int CHINESE_STYLE=1;
    public static final int TRADITIONAL_STYLE=2;

    private static final String READ_STATE_NAME="NovelReadSetting.sp";

    private static SharedPreferencesHelper mSharedPreferencesHelper;
    private final String Orientation="Orientation";
    private final String Light="ScreenLight";
    private final String AutoBrightnessEnable="AutoBrightnessEnable";
    private final String ReadTextSize="ReadTextSize";
    private final String LanguageStyle="LanguageStyle";
    private final String NightStyle="NightStyle";
    private final String DayStyle="DayStyle";
    private final String PageBgColor="PageBgColor";
    private final String TextColor="TextColor";
    private final String TuCaoColor="TuCaoColor";
    private final String TucaoNewFunction="TucaoNewFunction";

    private static final SettingManager mSettingManager=new SettingManager();

    /**
     * The context passed most recently decides which helper every holder of the singleton uses
     * from then on.
     */
    public static final SettingManager getInstance(Context mContext){
        mSharedPreferencesHelper=SharedPreferencesHelper.getHelper(mContext,READ_STATE_NAME);
        return mSettingManager;
    }

    public boolean setReadOrientation(int orientation){
        return mSharedPreferencesHelper.writeIntToPreference(Orientation,orientation);
    }

    public int getReadOrientation(){
        return mSharedPreferencesHelper.readIntFromFromPreference(Orientation,Configuration.ORIENTATION_PORTRAIT);
    }

    public boolean setScreenLight(int light){
        return mSharedPreferencesHelper.writeIntToPreference(Light,light);
    }

    public int getScrrenLight(){
        // Returns -1 when no brightness has been stored.
        return mSharedPreferencesHelper.readIntFromFromPreference(Light,-1);
    }

    public boolean setAutoBrightnessEnable(boolean enable){
        return mSharedPreferencesHelper.writeBooleanToPreference(AutoBrightnessEnable,enable);
    }

    public boolean isAutoBrightnessEnable(){
        return mSharedPreferencesHelper.readBooleanFromPreference(AutoBrightnessEnable);
    }


    public boolean setReadTextSize(int oldSize){
        return mSharedPreferencesHelper.writeIntToPreference(ReadTextSize,oldSize);
    }

    public int getReadTextSize(){
        // Defaults to 19 when no text size has been stored.
        return mSharedPreferencesHelper.readIntFromFromPreference(ReadTextSize,19);
    }

    public boolean setLanguageStyle(int languageStyle){
        return mSharedPreferencesHelper.writeIntToPreference(LanguageStyle,languageStyle);
    }

    public int getLanguageStyle(){
        // Defaults to CHINESE_STYLE, the value 1, when nothing is stored.
        return mSharedPreferencesHelper.readIntFromFromPreference(LanguageStyle,CHINESE_STYLE);
    }

    public boolean isNightMode(){
        // Night mode holds only when the stored NightStyle code equals exactly 2; any other stored
        // code reads as day mode.
        return mSharedPreferencesHelper.readIntFromFromPreference(NightStyle)==2;
    }

    public void setNightStyle(int settingEventCode) {
        // The code is stored as given, and isNightMode later compares it with 2.
        mSharedPreferencesHelper.writeIntToPreference(NightStyle,settingEventCode);
    }
    public void setDayStyle(int lastEventCode) {
        mSharedPreferencesHelper.writeIntToPreference(DayStyle,lastEventCode);
    }

    public int getDayStyle() {
        // Defaults to 3 when no day style has been stored.
        return mSharedPreferencesHelper.readIntFromFromPreference(DayStyle,3);
    }

    public void setPageBgColor(int pageBgColor){
        mSharedPreferencesHelper.writeIntToPreference(PageBgColor,pageBgColor);
    }


    public int getPageBgColor(){
        // The default is read from the white page background colour resource through the
        // application instance on each call.
        return mSharedPreferencesHelper.readIntFromFromPreference(PageBgColor,AppApplication.INSTANCE.getResources().getColor(R.color.readPageWhiteBgColor));
    }

    public void setTextColor(int textColor){
        mSharedPreferencesHelper.writeIntToPreference(TextColor,textColor);
    }

    public int getTextColor(){
        // The default comes from the white-theme text colour resource, resolved on each call.
        return mSharedPreferencesHelper.readIntFromFromPreference(TextColor,AppApplication.INSTANCE.getResources().getColor(R.color.readPageWhiteTextColor));
    }

    public void clear(){
        // Removes every stored reading setting, so all getters fall back to their defaults
        // afterwards.
        mSharedPreferencesHelper.clearPreference();
    }

    public int getTuCaoColor(){
        // Without a stored value, the default follows the current night flag: the fixed colour
        // #827f7f at night, white by day.
        return mSharedPreferencesHelper.readIntFromFromPreference(TuCaoColor,isNightMode()?Color.parseColor("#827f7f"):Color.WHITE);
    }

    /**
     * 是否首次使用吐槽功能
     */
    public boolean isFirstUsedTucaoNewFunction(){
        // Kept as an int: 1 means true, while -1, also the default when unset, means false, so
        // before any save this returns false.
        return mSharedPreferencesHelper.readIntFromFromPreference(TucaoNewFunction,-1)==1;
    }

    /**
     * 标记首次使用吐槽功能标记
     */
    public void saveFirstUsedTucaoNewFunction(boolean isFirstUsedTucaoNewFunction){
        // Writes 1 for true and -1 for false, matching the comparison in
        // isFirstUsedTucaoNewFunction.
        mSharedPreferencesHelper.writeIntToPreference(TucaoNewFunction,isFirstUsedTucaoNewFunction?1:-1);
    }
}
