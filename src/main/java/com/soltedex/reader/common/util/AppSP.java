/*
 * Holds app-wide settings and the logged-in user in one shared preferences file named KanaReader,
 * through a single lazily created instance. getInstance must first be called with a non-null
 * context; until then it returns null. The login user is stored as Gson JSON and also cached in
 * memory. Setting or removing the user also updates the static UserToken and UserId on MyApp, so
 * those stay in step with the stored entity. The other methods read and write single keys, and the
 * boolean and int reads name a default for an absent key.
 */
package com.soltedex.reader.common.util;

import android.content.Context;

import com.base.util.SpHelper;
import com.google.gson.Gson;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

public class AppSP {

	
	/**
	 * The single instance, created only once a non-null context is passed to getInstance.
	 */
	private static AppSP mAppSP;
	
	private static SpHelper mSpHelper;

	//登录用户
	private Personal_Info_Entity mLoginUserEntity = null;

	private AppSP(Context context) {
		if (mSpHelper == null) {
			mSpHelper = SpHelper.getHelper(context, "KanaReader");
		}
	}

	public  static AppSP getInstance(Context context) {
		if(mAppSP == null && context !=null) {
			mAppSP = new AppSP(context);
		}
		return mAppSP;
	}

	public boolean isFirstUsed() {
		return mSpHelper.readBooleanFromPreference("isFirstUsed", false);
	}

	public void initFirstUsedState(boolean isFirstUsed){
		mSpHelper.writeBooleanToPreference("isFirstUsed", isFirstUsed);
	}
	/**
	 * 获取当前登录用户
	 */
	public Personal_Info_Entity getLoginUserEntity() {
		if (mLoginUserEntity != null){
			return mLoginUserEntity;
		}
		// On a cache miss the user is rebuilt from the stored JSON. A parse failure is printed and
		// null is returned, leaving the cache empty so the next call tries again.
		String userString = mSpHelper.readPreference("SYS_LOGIN_USER_ENTITY");
		if (userString != null) {
			try {
				Gson gson = new Gson();
				mLoginUserEntity = gson.fromJson(userString, Personal_Info_Entity.class);
				return mLoginUserEntity;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 设置当前用户
	 */
	public void setLoginUserEntity(Personal_Info_Entity mLoginUserEntity) {
		// The argument must not be null, since its fields are read next. A null token or id
		// becomes an empty string, so the MyApp globals never hold null.
		this.mLoginUserEntity = mLoginUserEntity;
		//全局字段不能为null，为null时赋为空字符串
		MyApp.UserToken = this.mLoginUserEntity.UserToken == null ? "":this.mLoginUserEntity.UserToken;
		MyApp.UserId = this.mLoginUserEntity.UserId == null ? "":this.mLoginUserEntity.UserId;

		Gson gson = new Gson();
		String userString = gson.toJson(mLoginUserEntity);
		mSpHelper.writePreference("SYS_LOGIN_USER_ENTITY", userString);
		//记住用户token
		if (!IsRemenberUserToken()){
			setIsRemenberUserToken(true);
		}
	}

	/**
	 * Clears the memory cache and the globals before deleting the stored JSON; the return value is
	 * whatever the helper reports for that removal.
	 */
	public boolean removeUserEntity(){
		mLoginUserEntity = null;
		MyApp.UserId = "";
		MyApp.UserToken = "";
		return mSpHelper.removePreference("SYS_LOGIN_USER_ENTITY");
	}

	public int getLoveNum() {
		return mSpHelper.readIntFromFromPreference("BOOKSHELF_MYLOVE_NUMBER", 0);
	}

	public void setLoveNum(int loveNum) {
		mSpHelper.writeIntToPreference("BOOKSHELF_MYLOVE_NUMBER", loveNum);
	}

	//是否已经在书架列表
	public boolean getItsBookInMyBookShelf() {
		return mSpHelper.readBooleanFromPreference("ITS_BOOK_IS_IN_MY_BOOKSHLEF", false);
	}

	public void setItsBookInMyBookShelf(boolean state) {
		mSpHelper.writeBooleanToPreference("ITS_BOOK_IS_IN_MY_BOOKSHLEF", state);
	}


	public void setIsNotify(boolean mIsNotify){
    	mSpHelper.writeBooleanToPreference("IS_NOTIFY" , mIsNotify);
    }
	public boolean isNotify(){
		// Notifications count as on until a false value is written.
		return mSpHelper.readBooleanFromPreference("IS_NOTIFY", true);
	}

	public long getPreLaunchTime(){
    	return mSpHelper.readLongFromPreference("PreLaunchTime");
    }
	public void setPreLaunchTime(long time){
		mSpHelper.writeLongToPreference("PreLaunchTime", time);
	}
	public long getCurrentLaunchTime(){
		return mSpHelper.readLongFromPreference("CurrentLaunchTime");
	}
	public void setCurrentLaunchTime(long time){
		mSpHelper.writeLongToPreference("CurrentLaunchTime", time);
	}
	public void setIsRemenberUserToken(boolean state){
		mSpHelper.writeBooleanToPreference("IsRemenberUserToken", state);
	}
	public boolean IsRemenberUserToken(){
		return mSpHelper.readBooleanFromPreference("IsRemenberUserToken", false);
	}

	/**
	 * 设置手机屏幕宽度
	 */
	public boolean setScreenWidth(int width){
		return mSpHelper.writeIntToPreference("ScreenW" , width);
	}
	/**
	 * 设置手机屏幕高度
	 */
	public boolean setScreenHeight(int height){
		return mSpHelper.writeIntToPreference("ScreenH" , height);
	}
	/**
	 * 获取手机宽
	 */
	public int getScreenWidth(){
		// The defaults of 1080 by 1920 are used until setScreenWidth and setScreenHeight have
		// stored real values.
		return mSpHelper.readIntFromFromPreference("ScreenW" , 1080);
	}
	/**
	 * 获取手机高
	 */
	public int getScreenHeight(){
		return mSpHelper.readIntFromFromPreference("ScreenH" , 1920);
	}
}
