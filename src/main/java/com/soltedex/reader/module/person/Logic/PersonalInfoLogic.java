/*
 * Sends profile, feedback, avatar and follow requests through the inherited sync utility and
 * reports each outcome via BaseLogic's onSucc, onFailMsg or onNetOrJsonFail. Each public method
 * fills RequestParams, picks an endpoint from Urls and a response class, and hands the parsed
 * result to an anonymous TaskCallBack. Most callbacks share one rule: a null response counts as a
 * network or JSON failure, a non-ok code passes on the server message, and an ok code posts one of
 * the result constants below. Several methods read or rewrite the login user entity kept in AppSP,
 * and those that dereference it need a logged-in user.
 */
package com.soltedex.reader.module.person.Logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.FollowListResponse;
import com.soltedex.reader.module.person.model.response.FollowNumResponse;
import com.soltedex.reader.module.person.model.response.Personal_Auto_Response;
import com.soltedex.reader.module.person.model.response.Personal_Image_Response;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.person.model.response.ReplysResponse;
import com.soltedex.reader.module.person.model.response.TopicsResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil.TaskCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.net.URLEncoder;

public class PersonalInfoLogic extends BaseLogic{

	/**
	 * These result codes are given to onSucc so the receiver can tell which request finished. Go
	 * by the senders, not the names: the signature edit posts EDITUSERINFO_SUCC and feedback posts
	 * EDITUDESC_SUCC.
	 */
	public final static int GET_INFO_SUCC = 3002;
	public final static int EDITUSERINFO_SUCC = 3001;
	public final static int EDITUDESC_SUCC = 3003;
	public final static int EDITUSERHEADIMG_SUCC = 3004;
	public final static int GET_PERSONAL_AUTO_SUCC = 3005;
	public final static int FOLLOW_ACTION_SUCC = 3006;
	public final static int GET_USER_FOLLOW_NUM_SUCC = 15002;
	public final static int GET_USER_FOLLOW_LIST_SUCC = 15003;
	public final static int DO_FOLLOW_USER_SUCC = 15004;
	public final static int DO_UNFOLLOW_USER_SUCC = 15005;
	public final static int GET_USER_TOPICS_SUCC = 15006;
	public final static int GET_USER_REPLYS_SUCC = 15007;
	

	public PersonalInfoLogic(Context context, Handler handler) {
		super(context, handler);
	}

	 
	
	public void GetPersonInfo(final String userId, final boolean m_IsLoginUser) {
		// Both values travel in the query string, and the flag is sent as the text "true" or
		// "false".
		RequestParams params = new RequestParams(HttpMethod.GET);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("IsLoginUser", m_IsLoginUser + "");// 是否为登录用户
																			// false获取其他人信息

		getSyncUtil().send(Urls.PERSONAL_GET_INFO,
				Personal_Info_Response.class, params,
				new TaskCallBack<Personal_Info_Response>() {
					public void onSuccess(Personal_Info_Response o) {
						if ((o != null) && (o.getData() != null)
								&& (o.isCodeOk())) {
							// For the login user, the fetched profile replaces the stored entity.
							// The stored token is copied onto it first so that saving does not
							// drop the token; when nothing is stored, the fetched token is kept as
							// it is.
							if (m_IsLoginUser) {
								Personal_Info_Entity m_entity = o.getData();
								if (getAppSp().getLoginUserEntity() != null) {
									m_entity.UserToken = getAppSp().getLoginUserEntity().UserToken;
								}
								getAppSp().setLoginUserEntity(m_entity);
							}
							onSucc(GET_INFO_SUCC, o.getData());
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					// onStart is empty in every callback here, so nothing is posted when a request
					// begins.
					public void onStart() {

					};
				});
		
	}
	
	public void GetTaPersonInfoWithLogin(String TAUserId,String userId) {
		// Fetches another user's profile by POST. Unlike GetPersonInfo it stores nothing locally,
		// yet it posts the same GET_INFO_SUCC code, so receivers cannot tell the two apart by
		// code.
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		params.addBodyParameter("UserId", userId);
		getSyncUtil().send(Urls.URL_GET_TA_PERSONAL_INFO,
				Personal_Info_Response.class, params,
				new TaskCallBack<Personal_Info_Response>() {
					public void onSuccess(Personal_Info_Response o) {
						if ((o != null) && (o.getData() != null)
								&& (o.isCodeOk())) {
							onSucc(GET_INFO_SUCC, o.getData());
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
		
	}
	
	public void EditText(final String m_EditDesc) {
		RequestParams params = new RequestParams(HttpMethod.GET);
		// The signature travels in the URL, encoded with URLEncoder's one-argument form, which
		// uses the platform default charset; params carries nothing.
		getSyncUtil().send(Urls.PERSONAL_EDIT_DESC + GlobalMethods.getCommonUrl(getContext()) + "&signature=" + URLEncoder.encode(m_EditDesc), 
				BaseResponse.class, params,
				new TaskCallBack<BaseResponse>() {
					public void onSuccess(BaseResponse o) {

						if ((o != null)
								&& o.isCodeOk()) {
							// The stored login entity is dereferenced without a null check, so
							// this success path needs a logged-in user. The local signature is
							// updated only after the server accepts it.
							Personal_Info_Entity m_entity = getAppSp().getLoginUserEntity();
							m_entity.UserSign = m_EditDesc;
							getAppSp().setLoginUserEntity(m_entity);

							onSucc(EDITUSERINFO_SUCC);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	public void SendFeedBack(String info,String contactWay) {
		RequestParams params = new RequestParams(HttpMethod.POST);
		// Reads UserId from the stored login entity directly, so calling this without a logged-in
		// user throws before any request is sent.
		params.addBodyParameter("userId", AppSP.getInstance(getContext()).getLoginUserEntity().UserId);
		params.addBodyParameter("content", info);
		params.addBodyParameter("version", Build.VERSION.RELEASE);//系统版本
		params.addBodyParameter("contactWay", contactWay);
		params.addBodyParameter("appversion", getVersionName());
		// The device label is the brand and model joined by an underscore.
		params.addBodyParameter("equipmentId", Build.BRAND + "_" + Build.MODEL);//手机品牌_型号
		getSyncUtil().send(	Urls.PERSONAL_FEEDBACK, 
				BaseResponse.class, params,
				new TaskCallBack<BaseResponse>() {
					public void onSuccess(BaseResponse o) {

						if ((o != null)
								&& o.isCodeOk()) {

							onSucc(EDITUDESC_SUCC);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	private String getVersionName(){
		try{
		PackageInfo packageInfo = getContext().getPackageManager()
		.getPackageInfo(getContext().getPackageName(), 0);
		// The version name comes from the package manager; on any failure the literal "unknow" is
		// sent instead.
		return packageInfo.versionName;
		}catch(Exception e){
			e.printStackTrace();
			return "unknow";
		}
	}
	
	
	public void EditUserHeadPic(String m_ImagePath) {
		// The image is read and Base64-encoded during this call, before the request is handed to
		// the sync utility, and sign and time are sent empty.
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("userId", getAppSp().getLoginUserEntity().UserId);
		params.addBodyParameter("sign", "");
		params.addBodyParameter("time", "");
		params.addBodyParameter("imgData",GlobalMethods.imgToBase64(m_ImagePath));
		params.addBodyParameter("ext", "jpg");
		getSyncUtil().send(	Urls.PERSONAL_EDITUSERHEADIMG, 
				Personal_Image_Response.class, params,
				new TaskCallBack<Personal_Image_Response>() {
					public void onSuccess(Personal_Image_Response o) {

						// A null response ends here with no callback, so the caller gets neither
						// success nor failure in that case.
						if ((o != null)) {
							if (o.isCodeOk()) {
								Personal_Info_Entity m_entity = getAppSp().getLoginUserEntity();
								// The returned data value becomes the stored UserAvatar.
								m_entity.UserAvatar = o.data;
								getAppSp().setLoginUserEntity(m_entity);

								onSucc(EDITUSERHEADIMG_SUCC);
							} else{
								onFailMsg(o.msg);
							}
						} 

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	
	public void GetPersonZuoPin(String strUserId){
		RequestParams params = new RequestParams(HttpMethod.GET);
		// The user id is appended to the endpoint as it is, without encoding, and params is empty.
		getSyncUtil().send(Urls.PERSONAL_GET_AUTO + strUserId, 
				Personal_Auto_Response.class, params,
				new TaskCallBack<Personal_Auto_Response>() {
					public void onSuccess(Personal_Auto_Response o) {

						// Data must be non-null as well; an ok code with null data goes to
						// onFailMsg with the server message.
						if ((o != null)  && o.isCodeOk() && o.getData() != null) {
							onSucc(GET_PERSONAL_AUTO_SUCC, o.getData());
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	/**
	 * 
	 * @param m_UserIdBeWaited 被关注的id，即别人的id
	 */
	public void FollowAction(String m_UserIdBeWaited, String m_IsAdd,String m_Type){
		RequestParams params = new RequestParams(HttpMethod.POST);
		// Needs a logged-in user for userId, while isAdd and type are passed through as given.
		params.addBodyParameter("userId", getAppSp().getLoginUserEntity().UserId);
		params.addBodyParameter("targetUserId", m_UserIdBeWaited);
		params.addBodyParameter("isAdd", m_IsAdd);
		params.addBodyParameter("type", m_Type);
		getSyncUtil().send(Urls.PERSONAL_TONGRENANDXIANZHE_FOLLOWACTION, 
				BaseResponse.class, params,
				new TaskCallBack<BaseResponse>() {
					public void onSuccess(BaseResponse o) {

						// Response checking is left to BaseLogic's IsResponseCorrect; when it
						// rejects the response, this callback posts nothing more itself.
						if (!IsResponseCorrect(o)){
							return;
						}
						onSucc(FOLLOW_ACTION_SUCC);
					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}
	
	/**
	 * 清除缓存
	 * 
	 */
	private void clearTrash(){
		// Deletes the image cache folder and recreates it so later cache writes still have a
		// directory; if the delete left the folder in place, mkdirs is skipped.
		File file = new File(Constants.IMAGE_CACHE_FOLDER);
		FileUtil.deleteDirectory(file);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**
	 * 获取用户关注统计
	 * @param TAUserId 他人的用户id
	 */
	public void getUserFollowNum(String TAUserId){
		// Only the other user's id is sent, and an ok code with a null data field goes to
		// onFailMsg.
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		getSyncUtil().send(Urls.URL_GET_USER_FOLLOW_NUM, 
				FollowNumResponse.class, params,
				new TaskCallBack<FollowNumResponse>() {
					public void onSuccess(FollowNumResponse o) {

						if ((o != null) && o.isCodeOk() && o.data != null) {
							onSucc(GET_USER_FOLLOW_NUM_SUCC,o.data);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}
	/**
	 * 获取用户关注列表
	 * @param TAUserId 他人的用户id
	 * @param UserId 用户id
	 * @param page 分页
	 */
	public void getUserFollowList(String TAUserId,int type,String UserId,int page){
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		// type and page are sent as decimal text, and System is fixed to "android".
		params.addBodyParameter("Type", type + "");
		params.addBodyParameter("UserId", UserId);
		params.addBodyParameter("System", "android");
		params.addBodyParameter("Page", page + "");
		getSyncUtil().send(Urls.URL_GET_USER_FOLLOW_LIST, 
				FollowListResponse.class, params,
				new TaskCallBack<FollowListResponse>() {
					public void onSuccess(FollowListResponse o) {

						// The list data only needs to be non-null; unlike topics and replies, an
						// empty list still counts as success.
						if ((o != null)  && o.isCodeOk() && o.data != null) {
							onSucc(GET_USER_FOLLOW_LIST_SUCC,o.data);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}
	
	/**
	 * @param TAUserId 他人的用户id
	 * @param UserId 用户id
	 */
	public void doFollowUser(String TAUserId,String UserId){
		// Follow and unfollow send identical fields and differ only in endpoint and result code.
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		params.addBodyParameter("UserId", UserId);
		params.addBodyParameter("System", "android");
		getSyncUtil().send(Urls.URL_FOLLOW_USER, 
				BaseResponse.class, params,
				new TaskCallBack<BaseResponse>() {
					public void onSuccess(BaseResponse o) {

						if ((o != null)  && o.isCodeOk()) {
							onSucc(DO_FOLLOW_USER_SUCC);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	/**
	 * 
	 * @param TAUserId 他人的用户id
	 * @param UserId 用户id
	 */
	public void doUnFollowUser(String TAUserId,String UserId){
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		params.addBodyParameter("UserId", UserId);
		params.addBodyParameter("System", "android");
		getSyncUtil().send(Urls.URL_UNFOLLOW_USER, 
				BaseResponse.class, params,
				new TaskCallBack<BaseResponse>() {
					public void onSuccess(BaseResponse o) {

						if ((o != null)  && o.isCodeOk()) {
							onSucc(DO_UNFOLLOW_USER_SUCC);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}

	/**
	 * @param TAUserId 他人的用户id
	 * @param page 分页
	 */
	public void getUserTopics(String TAUserId,int page){
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		params.addBodyParameter("Page", page + "");
		params.addBodyParameter("System", "android");
		getSyncUtil().send(Urls.URL_GET_TOPICS, 
				TopicsResponse.class, params,
				new TaskCallBack<TopicsResponse>() {
					public void onSuccess(TopicsResponse o) {

						// An empty list goes to onFailMsg with the server message, so a page past
						// the end reaches the caller as a failure rather than as empty data.
						if ((o != null)  && o.isCodeOk() && o.data != null && !o.data.isEmpty()) {
							onSucc(GET_USER_TOPICS_SUCC,o.data);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	} 
	/**
	 * @param TAUserId 他人的用户id
	 * @param page 分页
	 */
	public void getUserReplys(String TAUserId,int page){
		RequestParams params = new RequestParams(HttpMethod.POST);
		params.addBodyParameter("TAUserId", TAUserId);
		params.addBodyParameter("Page", page + "");
		params.addBodyParameter("System", "android");
		getSyncUtil().send(Urls.URL_GET_REPLYS, 
				ReplysResponse.class, params,
				new TaskCallBack<ReplysResponse>() {
					public void onSuccess(ReplysResponse o) {

						// Same rule as topics: an empty reply list is reported through onFailMsg,
						// not as success.
						if ((o != null)  && o.isCodeOk() && o.data != null && !o.data.isEmpty()) {
							onSucc(GET_USER_REPLYS_SUCC,o.data);
						} else if (o == null) {
							onNetOrJsonFail();
						} else {
							onFailMsg(o.msg);
						}

					};

					public void onFailure(NetState m_State) {
						onNetOrJsonFail();

					};

					public void onStart() {

					};
				});
	}
}
