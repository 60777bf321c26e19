/*
 * Stores the reader's display settings as key/value pairs in a single preferences file named
 * NovelReadState. getInstance rebinds the shared static helper to the caller's context and returns
 * the one shared instance. Every accessor then reads or writes through that helper, so getInstance
 * must run before any other method, or the helper is still null. Writers return or discard the
 * helper's result, and reads that pass a second argument use it as the value when the key is
 * unset.
 */
package com.soltedex.reader.module.read;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.base.util.SharedPreferencesHelper;

/**
 * 保存阅读器设置信息工具类
 */
public class ReadSettingManager {

	private static final String READ_STATE_NAME = "NovelReadState";
	
	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object.
	 */
	private static ReadSettingManager mReadSettingManager = new ReadSettingManager();
	private static SharedPreferencesHelper mSharedPreferencesHelper;
	
	public static final ReadSettingManager getInstance(Context context){
		// Reassigned on every call, so the context from the most recent getInstance call is the
		// one all instance methods use.
		mSharedPreferencesHelper = SharedPreferencesHelper.getHelper(context, READ_STATE_NAME);
		return mReadSettingManager;
	}
	
	/** 设置屏幕亮度<亮度等级> */
	public boolean saveScreenLight(int light){
		return mSharedPreferencesHelper.writeIntToPreference("light", light);
	}
	
	/** 读取屏幕亮度<亮度等级> */
	public int readScrrenLight(){
		return mSharedPreferencesHelper.readIntFromFromPreference("light");
	}
	
	/** 设置打开是自动亮度 */
	public boolean setAutoBrightnessEnable(boolean enalbe){
		return mSharedPreferencesHelper.writeBooleanToPreference("autoBrightnessEnable", enalbe);
	}
	
	/** 判断是否允许自动亮度 */
	public boolean isAutoBrightnessEnable(){
		return mSharedPreferencesHelper.readBooleanFromPreference("autoBrightnessEnable");
	}
	
	/** 设置阅读字体大小 */
	public boolean saveCurrentReadTextSize(int readTextSize){
		return mSharedPreferencesHelper.writeIntToPreference("readTextSize", readTextSize);
	}
	
	/** 读取阅读字体大小 */
	public int getCurrentReadTextSize(){
		// Falls back to 18 when no text size has been saved yet.
		return mSharedPreferencesHelper.readIntFromFromPreference("readTextSize", 18);
	}
	
	/** 设置阅读语言风格 */
	public boolean saveLanguageStyle(int languageStyle){
		return mSharedPreferencesHelper.writeIntToPreference("languageStyle", languageStyle);
	}
	
	/** 读取阅读语言风格 */
	public int getLanguageStyle(){
		// Falls back to language style 1 when nothing has been stored.
		return mSharedPreferencesHelper.readIntFromFromPreference("languageStyle", 1);
	}
	
	/** 保存当前屏幕转动方向 */
	public boolean saveScreenOrientation(int orientation){
		return mSharedPreferencesHelper.writeIntToPreference("orientation",orientation);
	}
	
	/** 读取当前屏幕转动方向 */
	public int getScreenOrientation(){
		// Portrait is the default orientation until one is saved.
		return mSharedPreferencesHelper.readIntFromFromPreference("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/** 判断是否为夜间模式 */
	public boolean isNightMode(){
		// Only the stored value 2, which is DayModeStyle.NIGHT, counts as night mode; any other
		// stored value, such as 1 for DAY, returns false.
		return (mSharedPreferencesHelper.readIntFromFromPreference("NightStyle") == 2);
	}
	
	/** 设置夜间模式 */
	public void setNightStyle(int nightStyle) {
		// Writes under the same NightStyle key that isNightMode reads, so passing 2 turns night
		// mode on.
		mSharedPreferencesHelper.writeIntToPreference("NightStyle", nightStyle);
	}
	
	/** 设置白天模式 */
	public void setDayStyle(int dayStyle) {
		mSharedPreferencesHelper.writeIntToPreference("DayStyle", dayStyle);
	}
	
	/** 读取白天 模式 */
	public int getDayStyle(){
		return mSharedPreferencesHelper.readIntFromFromPreference("DayStyle");
	}

	/** 设置阅读页面 背景色 */
	public void setPageBgColor(int pageBgColor){
		mSharedPreferencesHelper.writeIntToPreference("PageBgColor", pageBgColor);
	}
	
	/** 读取阅读页面 背景色 */
	public int getPageBgColor(){
		return mSharedPreferencesHelper.readIntFromFromPreference("PageBgColor");
	}
	
	/** 字体颜色 */
	public void setTextColor(int textColor){
		mSharedPreferencesHelper.writeIntToPreference("TextColor", textColor);
	}
	
	/** 读取字体颜色 */
	public int getTextColor(){
		return mSharedPreferencesHelper.readIntFromFromPreference("TextColor");
	}
	
	/** 清除阅读配置数据 */
	public void clear(){
		// Empties the whole NovelReadState file, removing every setting this class stores at once.
		mSharedPreferencesHelper.clearPreference();
	}
}
