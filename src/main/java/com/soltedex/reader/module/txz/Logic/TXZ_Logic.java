/*
 * Sends the login, registration, SMS-code, third-party lookup, logout and version-check requests
 * through the inherited mSyncUtil and turns each reply into one report for the caller. Each
 * account method builds RequestParams, sends them to a Urls endpoint and handles the reply in an
 * anonymous TaskCallBack. A reply whose isCodeOk() is true is reported with a ConstantKeys value
 * through onSucc. A reply with any other code passes its msg to onFailMsg, and a null reply or a
 * transport failure goes to onNetOrJsonFail.
 */
package com.soltedex.reader.module.txz.Logic;

import android.content.Context;
import android.os.Handler;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.NewVersionEntry;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TXZ_Logic extends BaseLogic {

	/**
	 * The context and handler go to BaseLogic; mContext, mSyncUtil and mAppSP used below are
	 * inherited, not declared here.
	 */
	public TXZ_Logic(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 * @param userCode
	 */
	public void Login(String username, String password, String userCode) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("UserName", username);
		params.addBodyParameter("Password", password);
		params.addBodyParameter("UserCode", userCode);

		mSyncUtil.send(Urls.TXZ_USER_LOGIN_NEW, Personal_Info_Response.class,
				params, new SyncUtil.TaskCallBack<Personal_Info_Response>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Personal_Info_Response e) {
						// The user data is stored before onSucc fires, so a handler reacting to
						// TXZ_LOGIN_SUSSESSFUL can already read it from mAppSP; a non-ok reply
						// leaves any stored user untouched.
						if (e != null && e.isCodeOk() == true) {
							mAppSP.setLoginUserEntity(e.getData());
							onSucc(ConstantKeys.TXZ_LOGIN_SUSSESSFUL);
						} else if (e != null) {
							onFailMsg(e.msg);
						} else {
							// A null parsed reply takes the same path as a network failure, so the
							// caller cannot tell the two apart.
							onNetOrJsonFail();
						}

					}

					@Override
					public void onFailure(NetState state) {
						onNetOrJsonFail();
					}
				});
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param password
	 * @param nickname
	 * @param gender
	 * @param year
	 * @param month
	 * @param day
	 * @param userCode
	 * @param connectId
	 */
	public void Register(String username, String password, String nickname,
			String gender, String year, String month, String day,
			String userCode, String connectId) {

		// The birth date goes as three separate strings and the gender as a string, with no format
		// check made here.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("UserName", username);
		params.addBodyParameter("Password", password);
		params.addBodyParameter("UserNickname", nickname);
		params.addBodyParameter("userGender", gender);
		params.addBodyParameter("year", year);
		params.addBodyParameter("month", month);
		params.addBodyParameter("day", day);
		params.addBodyParameter("UserCode", userCode);
		params.addBodyParameter("connectId", connectId);

		mSyncUtil.send(Urls.TXZ_USER_REGISTER, Personal_Info_Response.class,
				params, new SyncUtil.TaskCallBack<Personal_Info_Response>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Personal_Info_Response e) {
						if (e != null && e.isCodeOk() == true) {
							// As with Login, the returned user data is stored as the login user
							// before TXZ_REGISTER_SUSSESSFUL is reported.
							mAppSP.setLoginUserEntity(e.getData());
							onSucc(ConstantKeys.TXZ_REGISTER_SUSSESSFUL);
						} else if (e != null) {
							onFailMsg(e.msg);
						} else {
							onNetOrJsonFail();
						}

					}

					@Override
					public void onFailure(NetState state) {
						onNetOrJsonFail();
					}
				});
	}

	/**
	 * 发送注册验证码
	 * 
	 * @param phone
	 */
	public void SendRegisterSMS(String phone) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		// The type field is fixed to register for this method; the mobile number is sent as given.
		params.addBodyParameter("type", "register");
		params.addBodyParameter("mobile", phone);
		mSyncUtil.send(Urls.TXZ_SENDMSM, BaseResponse.class, params,
				new SyncUtil.TaskCallBack<BaseResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BaseResponse e) {
						if (e != null && e.isCodeOk() == true) {
							onSucc(ConstantKeys.TXZ_SENDSMS_SUSSESSFUL);
						} else if (e != null) {
							onFailMsg(e.msg);
						} else {
							onNetOrJsonFail();
						}

					}

					@Override
					public void onFailure(NetState state) {
						onNetOrJsonFail();
					}
				});
	}

	/**
	 * 第三方登录是否注册过
	 * 
	 * @param openid
	 * @param openToken
	 * @param openNickname
	 * @param openSiteid
	 */
	public void ThirdLoginIsRegister(String openid, String openToken,
			String openNickname, String openSiteid) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("openId", openid);
		params.addBodyParameter("OpenToken", openToken);
		params.addBodyParameter("OpenNickName", openNickname);
		params.addBodyParameter("OpenSiteId", openSiteid);
		mSyncUtil.send(Urls.TXZ_THIRDLOGIN_ISREGISTER,
				Personal_Info_Response.class, params,
				new SyncUtil.TaskCallBack<Personal_Info_Response>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(Personal_Info_Response e) {
						// The null check is nested here, but the outcome is the same three-way
						// split: an ok code stores the user and reports
						// TXZ_THIRD_LOGIN_ISREGISTER_TRUE, any other code reaches onFailMsg.
						if (e != null) {
							if (e.isCodeOk() == true) {
								mAppSP.setLoginUserEntity(e.getData());
								onSucc(ConstantKeys.TXZ_THIRD_LOGIN_ISREGISTER_TRUE);
							} else {
								onFailMsg(e.msg);
							}
						} else {
							onNetOrJsonFail();
						}
					}

					@Override
					public void onFailure(NetState state) {
						onNetOrJsonFail();
					}
				});
	}

	/**
	 * 退出登录
	 */
	public void ExitApp(final SHARE_MEDIA platform){
		// Logout sends no parameters; the only request data is the string
		// GlobalMethods.getCommonUrl(mContext) appends to PERSONAL_EXIT.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		mSyncUtil.send(Urls.PERSONAL_EXIT+GlobalMethods.getCommonUrl(mContext), BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(BaseResponse e) {
				// Local cleanup runs only after the server confirms: bookshelf entries are deleted
				// and the stored user removed before TXZ_EXIT_SUSSESSFUL is reported. On any
				// failure both stay as they were.
				if(e != null && e.isCodeOk() == true){
					exitThirdLogin(platform);
					getBookDao().deleteAllBookShelfBookEntity();
					mAppSP.removeUserEntity();
					onSucc(ConstantKeys.TXZ_EXIT_SUSSESSFUL);
				}else if(e != null){
					onFailMsg(e.msg);
				}else{
					onNetOrJsonFail();
				}
			}

			@Override
			public void onFailure(NetState state) {
				onNetOrJsonFail();
			}
		});
	
	}
	
	/**
	 * Reports SYSTEM_NEED_UPDATE with the whole NewVersionEntry only when the server's versionCode
	 * is higher than the installed one. A code other than 1, null data, or an equal or lower
	 * versionCode produces no report at all. Example: installed 12, server 13 reports; server 12
	 * stays silent.
	 */
	public void updateVersion() {
		mSyncUtil.send(Urls.UPDATE_APP_VERSION, NewVersionEntry.class,
				new RequestParams(HttpRequest.HttpMethod.GET),
				new SyncUtil.TaskCallBack<NewVersionEntry>() {

					@Override
					public void onSuccess(NewVersionEntry e) {
						if (e != null && e.code == 1 && e.data != null) {
							if (getVersion() < e.data.versionCode) {
								// 有新版本
								onSucc(ConstantKeys.SYSTEM_NEED_UPDATE, e);
							}
						}
					}

					@Override
					public void onFailure(NetState state) {
						onNetOrJsonFail();
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * If the package lookup throws, 0 is returned, so any positive server versionCode then counts
	 * as newer.
	 */
	private int getVersion() {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private void exitThirdLogin(SHARE_MEDIA platform){
	}

}
