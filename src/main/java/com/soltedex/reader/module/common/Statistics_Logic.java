/*
 * Asks the server about the logged-in user and, if the reply code is 101, logs the user out
 * locally. In that case the stored user is removed, a broadcast goes out and MyApp.IsUserInvalid
 * is set. The start and failure callbacks do nothing.
 */
package com.soltedex.reader.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.soltedex.reader.MyApp;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Statistics_Logic
{
    private Handler mHandle;
    private SyncUtil mSyncUtil;
    private Context mContext;

    public Statistics_Logic(Context context, Handler handle)
    {
        super();
        this.mSyncUtil = SyncUtil.getInstance();
        this.mContext = context;
        this.mHandle = handle;
    }

    /**
     * 获取用户信息（主要检查用户登录状态）
     */
    public void LoginStatiscs()
    {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // Reads UserId straight from the stored login entity, so this must only be called while a
        // user is logged in.
        params.addQueryStringParameter("userid",AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        GlobalMethods.addDeviceInfo(mContext, params, false);
        mSyncUtil.send(Urls.TJ_GET_USER_INFO, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>()
        {
            @Override
            public void onSuccess(BaseResponse entity)
            {
                // Any other code, including a success, leaves local state untouched.
                if(entity.code == 101 )
                {
                    AppSP.getInstance(mContext).removeUserEntity();
                    mContext.sendBroadcast(new Intent("com.soltedex.reader.module.MainActivity.userException"));
                    MyApp.IsUserInvalid = true;
                }
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFailure(NetState state)
            {
            }
        });
    }
}
