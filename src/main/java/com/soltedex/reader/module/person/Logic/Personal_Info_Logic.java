/*
 * Runs the profile-related server calls through the shared SyncUtil: fetching the logged-in user's
 * profile, changing the signature, sending feedback, changing the avatar, and fetching an author's
 * list page. Each call reports back only by posting a Message with a ConstantKeys code to the
 * Handler given to the constructor. A transport or parse failure posts MSG_NETWORKORJSON_FAIL, and
 * a server code other than "1" posts MSG_FAIL_MSG with the server's message as obj. The signature,
 * feedback and avatar calls read the login user entity from AppSharedPreferences, so one must
 * already be stored there.
 */
package com.soltedex.reader.module.person.Logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Auto_Response;
import com.soltedex.reader.module.person.model.response.Personal_Image_Response;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;

public class Personal_Info_Logic {
	
	private Context mContext;
	private Handler mHandle;
	private AppSharedPreferences mSharePreferences;
	/**
	 * One SyncUtil instance, obtained through getInstance, sends every request made by this class.
	 */
	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	
	public Personal_Info_Logic(Context m_Context, Handler m_Handle)
	{
		mContext = m_Context;
		mHandle = m_Handle;
		mSharePreferences = AppSharedPreferences.getAppSharedPreferences(mContext);
	}
	
	/**
	 * On success the whole response data replaces the cached login entity, and the message carries
	 * no payload, so receivers read the profile back from AppSharedPreferences.
	 */
	public void GetPersonInfo()
	{
        final RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);

        mSyncUtil.send("http://api.novel-site.example/Androiduser/index?"
        		+ GlobalMethods.getCommonUrl(mContext), 
        		Personal_Info_Response.class, 
        		requestParams, new SyncUtil.TaskCallBack<Personal_Info_Response>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Personal_Info_Response res) {
               
            	mSharePreferences.setLoginUserEntity(res.getData());
            	
   				Message msg = new Message();
   				msg.what = ConstantKeys.PERSONAL_GETPERSON_INFO_SUSSESSFUL;
   				mHandle.sendMessage(msg);
            }

            @Override
            public void onFailure(NetState netState) {
            	NewWorkOrJsonFail();
            }
        });	
	}
	
	/**
	 * Posts only a what code with no obj, so receivers cannot tell a network failure from a JSON
	 * failure.
	 */
	private void NewWorkOrJsonFail()
	{
		Message msg = new Message();
		msg.what = ConstantKeys.MSG_NETWORKORJSON_FAIL;
		mHandle.sendMessage(msg);
	}
	
	/**
	 * The server's error text travels in msg.obj for the receiver to show.
	 */
	private void ReturnFail(String m_ErrorMsg)
	{
		Message msg = new Message();
		msg.what = ConstantKeys.MSG_FAIL_MSG;
		msg.obj = m_ErrorMsg;
		mHandle.sendMessage(msg);
	}
	
	/**
	 * The signature goes in the query string through URLEncoder.encode, which uses form encoding,
	 * so "a b" is sent as "a+b".
	 */
	public void EditText(final String m_EditDesc) {
		final RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);

		mSyncUtil.send("http://api.novel-site.example/androiduser/changeSignature?"
				+ GlobalMethods.getCommonUrl(mContext)
				+ "&signature="
				+ URLEncoder.encode(m_EditDesc),
				BaseResponse.class,
				requestParams, new SyncUtil.TaskCallBack<BaseResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BaseResponse res) {

						// Success means the code is exactly the string "1"; anything else,
						// including a missing code, takes the failure branch.
						if (null != res && "1".equals(res.getCode())) {
							// Reads the cached entity, changes only UserSign, then writes it back
							// with setLoginUserEntity so later reads see the new signature.
							Personal_Info_Entity t_Entity = mSharePreferences
									.getLoginUserEntity();
							t_Entity.UserSign = m_EditDesc;
							mSharePreferences.setLoginUserEntity(t_Entity);

							Message msg = new Message();
							msg.what = ConstantKeys.PERSONAL_EDITDESC_SUSSESSFUL;
							mHandle.sendMessage(msg);
						} else
							ReturnFail(res.getMsg());
					}

					@Override
					public void onFailure(NetState netState) {
						NewWorkOrJsonFail();
					}
				});
	}
	
	/**
	 * Builds a POST form from the stored user's id and the given text and contact, plus device
	 * details, and signals success with an empty message.
	 */
	public void SendFeedBack(String m_Content, String m_Address)
	{
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.POST);

		Personal_Info_Entity t_Entity = AppSharedPreferences.getAppSharedPreferences(mContext).getLoginUserEntity();
		
		requestParams.addBodyParameter("userId", t_Entity.UserId);
		requestParams.addBodyParameter("content", m_Content);
		// This is the Android OS release; the app's own version goes in appversion.
		requestParams.addBodyParameter("version", Build.VERSION.RELEASE);
		requestParams.addBodyParameter("contactWay", m_Address);
		requestParams.addBodyParameter("appversion", getVersionName());
		// Brand and model are joined with an underscore, e.g. brand "b" and model "m" give "b_m".
		requestParams.addBodyParameter("equipmentId", Build.BRAND + "_"
				+ Build.MODEL);
		
		mSyncUtil.send(
				"http://api.novel-site.example/androiduser/seggestion",
				BaseResponse.class,
				requestParams, new SyncUtil.TaskCallBack<BaseResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BaseResponse res) {
						if ((null != res)
								&& "1".equals(res.getCode())) {
							mHandle.sendEmptyMessage(ConstantKeys.PERSONAL_SEND_FEEDBACK_SUSSESSFUL);
						} else {
							ReturnFail(res.getMsg());
						}
					}

					@Override
					public void onFailure(NetState netState) {
						NewWorkOrJsonFail();
					}
				});
	}
	
	/**
	 * Returns "unknow" when the package lookup throws, for example a NameNotFoundException, so the
	 * feedback form always has a value.
	 */
	private String getVersionName() {
		String versionName = "unknow";
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(),
					0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Posts the image at the given path as base64 text with a fixed "jpg" extension and empty sign
	 * and time fields; on code "1" the returned data becomes the cached UserAvatar.
	 */
	public void EditUserHeadPic(String m_ImagePath)
	{
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.POST);

		Personal_Info_Entity t_Entity = AppSharedPreferences.getAppSharedPreferences(mContext).getLoginUserEntity();
		requestParams.addBodyParameter("userId", t_Entity.UserId);
		requestParams.addBodyParameter("sign", "");
		requestParams.addBodyParameter("time", "");
		requestParams.addBodyParameter("imgData", GlobalMethods.imgToBase64(m_ImagePath));
		requestParams.addBodyParameter("ext", "jpg");
		
		mSyncUtil.send(
						"http://api.novel-site.example/androiduser/changeAvatar",
						Personal_Image_Response.class,
						requestParams, new SyncUtil.TaskCallBack<Personal_Image_Response>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(Personal_Image_Response res) {
								
								// A null response posts no message at all, so the Handler hears
								// nothing for that case.
								if(null != res)
								{
									if(res.getCode().equals("1"))
									{
										Personal_Info_Entity t_Entity = mSharePreferences.getLoginUserEntity();
										t_Entity.UserAvatar = res.data;
										
										mSharePreferences.setLoginUserEntity(t_Entity);
										
										Message t_Msg = new Message();
										t_Msg.what = ConstantKeys.PERSONAL_EDIT_USERPIC_SUSSESSFUL;
										mHandle.sendMessage(t_Msg);
									}
									else
									{
										ReturnFail(res.getMsg());
									}
									
								}
								
							}

							@Override
							public void onFailure(NetState netState) {
								NewWorkOrJsonFail();
							}
						});
	}
	
	/**
	 * Always asks for page 1 of the given user id, which is appended to the URL as is.
	 */
	public void GetPersonZuoPin(String m_AutoId)
	{
		final RequestParams t_Params = new RequestParams(HttpRequest.HttpMethod.GET);
		
		mSyncUtil.send("http://api.novel-site.example/androidauthor/authorinfo?page=1&userId=" + m_AutoId, Personal_Auto_Response.class, t_Params, new SyncUtil.TaskCallBack<Personal_Auto_Response>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(Personal_Auto_Response m_Res) {

				// Success also needs non-null data, which is handed to the Handler in msg.obj.
				if(null != m_Res && "1".equals(m_Res.getCode()) && m_Res.getData() != null){
					Message msg = new Message();
					msg.what = ConstantKeys.PERSONAL_GETAUTO_ZUOPIN_SUSSESSFUL;
					msg.obj = m_Res.getData();
					mHandle.sendMessage(msg);
				}
				else
					ReturnFail(m_Res.getMsg());
			}

			@Override
			public void onFailure(NetState netState) {
				NewWorkOrJsonFail();
			}
		});
	}
}
