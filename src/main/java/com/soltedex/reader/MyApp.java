/*
 * Application subclass that fills the global host addresses and the saved login identity before
 * the parent's initialization runs. Other code reads HOST, UserToken and UserId as plain static
 * fields, and getContext hands out the parent's INSTANCE.
 */
package com.soltedex.reader;

import android.content.Context;

import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

/**
 * 应用入口（清单中注册的 Application），在 AppApplication 的初始化之外保存全局的地址与登录信息
 */
public class MyApp extends AppApplication
{
    /** 接口地址，均以 "/" 结尾；必须在 Urls、HttpClient、ThirdPart_Share 加载前设定 */
    public static String HOST = "";
    public static String NewHOST = "";
    public static String SignHOST = "";

    /** 当前登录用户，未登录时为空字符串（不能为 null） */
    public static String UserToken = "";
    public static String UserId = "";

    public static final String CURRENT_VERSION_CODE = Urls.CURRENT_VERSION_CODE;

    public static boolean IsUserInvalid = false;

    @Override
    public void onCreate()
    {
        // These assignments and the login restore run before super.onCreate(), so anything reached
        // from the parent's onCreate already sees the hosts and the user.
        HOST = getString(R.string.host);
        NewHOST = getString(R.string.new_host);
        SignHOST = getString(R.string.sign_host);
        Personal_Info_Entity user = AppSP.getInstance(this).getLoginUserEntity();
        if (user != null)
        {
            // A saved user whose token or id is null still leaves empty strings here, which keeps
            // the non-null rule on these fields.
            UserToken = user.UserToken == null ? "" : user.UserToken;
            UserId = user.UserId == null ? "" : user.UserId;
        }
        super.onCreate();
    }

    public static Context getContext()
    {
        return INSTANCE;
    }
}
