/*
 * Keeps the app's persistent settings in one named preference table through a shared
 * SharedPreferencesHelper. It holds a first-use flag, the logged-in user and bookshelf summary
 * data; the last two are stored as fastjson strings. A single instance is created on the first
 * call that passes a non-null context. That instance caches each parsed entity in a field, so
 * later reads skip the lookup and parsing. The setters and removeUserEntity update that cache
 * together with the stored string.
 */
package com.soltedex.reader.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.base.util.SharedPreferencesHelper;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_TitleData_Entity;

/**
 * 应用专属共享参数类
 *
 *
 */
public class AppSharedPreferences {
    /**
     * Static and set once, by the first constructor call. Every instance method relies on it being
     * non-null, which holds because the constructor only runs with a non-null context.
     */
    private static SharedPreferencesHelper mSharedPreferencesHelper = null;
    private static AppSharedPreferences mAppSharedPreferences = null;
    private Personal_Info_Entity mLoginUserEntity = null;
    private BookShelf_MyBooks_TitleData_Entity mMyBooksEntity = null;

    private AppSharedPreferences(Context context) {
        if (mSharedPreferencesHelper == null) {
            mSharedPreferencesHelper = SharedPreferencesHelper.getHelper(context, "KanaReader");
        }
    }

    public static AppSharedPreferences getAppSharedPreferences(Context context) {
        // A null context before the first successful call returns null. After that the context is
        // ignored and the same instance comes back.
        if (mAppSharedPreferences == null && context != null) {
            mAppSharedPreferences = new AppSharedPreferences(context);
        }
        return mAppSharedPreferences;
    }

    /**
     * 获取是否是第一次进行
     *
     * @return
     */
    public boolean isFirstUsed() {
        // Returns false until a value has been written, since the helper defaults a missing
        // boolean to false.
        return mSharedPreferencesHelper.readBooleanFromPreference("isFirstUsed");
    }

    /**
     * 初始化第一次应用状态
     */
    public void initFirstUsedState(boolean bIsFirstUsed) {
        mSharedPreferencesHelper.writeBooleanToPreference("isFirstUsed", bIsFirstUsed);
    }

    /**
     * 获取当前已登陆的用户信息
     * <p/>
     * 说明：如果为null，则表示未登陆
     *
     * @return
     */
    public Personal_Info_Entity getLoginUserEntity() {
        // A cached entity wins over the stored string, so it reflects the last set or parse in
        // this process.
        if (this.mLoginUserEntity != null) {
            return mLoginUserEntity;
        }
        String loginUserEntity = mSharedPreferencesHelper.readPreference("SYS_LOGIN_USER_ENTITY");
        try {
            if (loginUserEntity != null) {
                // A string that fastjson cannot parse ends in the catch and yields null, the same
                // as not logged in. Nothing is cached then, so the next call tries again.
                this.mLoginUserEntity = JSON.parseObject(loginUserEntity, Personal_Info_Entity.class);
                return this.mLoginUserEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;

    }

    /**
     * 保存登录账户的个人信息实体对象
     */
    public void setLoginUserEntity(Personal_Info_Entity m_loginUser) {
        // The cache is updated before the write, so it holds the new user even if the commit
        // returns false; that result is ignored here.
        this.mLoginUserEntity = m_loginUser;
        String loginUserEntity = JSON.toJSONString(m_loginUser);
        mSharedPreferencesHelper.writePreference("SYS_LOGIN_USER_ENTITY", loginUserEntity);
    }

    /**
     * 移除登录用户账户信息
     */
    public boolean removeUserEntity() {
        this.mLoginUserEntity = null;
        // Clears the cache first so the next get reads from storage, which this removal empties;
        // returns the commit result.
        return mSharedPreferencesHelper.removePreference("SYS_LOGIN_USER_ENTITY");
    }


    /**
     * 获取书架的基本信息
     * <p/>
     * 说明：无保存数据时返回默认值；解析失败时返回null
     *
     * @return
     */
    public BookShelf_MyBooks_TitleData_Entity getMyBooksEntity() {
        if (this.mMyBooksEntity != null) {
            return mMyBooksEntity;
        }
        String myBooksEntity = mSharedPreferencesHelper.readPreference("BOOKSHELF_MYBOOKS_ENTITY");
        try {
            if (myBooksEntity != null) {
                this.mMyBooksEntity = JSON.parseObject(myBooksEntity, BookShelf_MyBooks_TitleData_Entity.class);
                return this.mMyBooksEntity;
            } else {
                // With nothing stored, a fresh default (0 books, joinDays "1", readWords "0") is
                // built on each call and not cached. Changes a caller makes to it are therefore
                // never shared.
                BookShelf_MyBooks_TitleData_Entity myBooks = new BookShelf_MyBooks_TitleData_Entity();
                myBooks.bookNumber = 0;
                myBooks.joinDays = "1";
                myBooks.readWords = "0";
                return myBooks;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 保存书架的基本信息
     */
    public void setLoginUserEntity(BookShelf_MyBooks_TitleData_Entity m_MyBooks) {
        // The book list is cleared on the caller's own object before caching and serialising it.
        // Only the summary fields are stored, and the caller's instance also loses its list.
        m_MyBooks.setBookshelfBooks(null);
        this.mMyBooksEntity = m_MyBooks;
        String loginUserEntity = JSON.toJSONString(m_MyBooks);
        mSharedPreferencesHelper.writePreference("BOOKSHELF_MYBOOKS_ENTITY", loginUserEntity);
    }

}
