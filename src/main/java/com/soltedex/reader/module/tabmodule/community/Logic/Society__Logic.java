/*
 * Sends the community tab's two GET requests through the inherited SyncUtil and reports results
 * through the BaseLogic helpers. Each success callback first checks the response with
 * IsResponseCorrect and stops there when that returns false; otherwise it passes the response's
 * data to onSucc under its own ConstantKeys code. Network or JSON failures go to onNetOrJsonFail,
 * and onStart does nothing.
 */
package com.soltedex.reader.module.tabmodule.community.Logic;

import android.content.Context;
import android.os.Handler;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.tabmodule.community.Response.Society_HotCircle_Response;
import com.soltedex.reader.module.tabmodule.community.Response.Society_MainPage_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Society__Logic extends BaseLogic{

	public Society__Logic(Context context,Handler h) {
		super(context,h);
	}
	
	
	/*获取 社区-首页-数据*/
	public void GetSocietyMainPageData() {
		RequestParams params=new RequestParams(HttpRequest.HttpMethod.GET);
		getSyncUtil().send(Urls.SOCIETY_GET_MAINPAGE_DATA, Society_MainPage_Response.class, params, 
				new SyncUtil.TaskCallBack<Society_MainPage_Response>() {

					@Override
					public void onSuccess(Society_MainPage_Response result) {
						boolean correct = IsResponseCorrect(result);
						if (!correct)
							return;
						onSucc(ConstantKeys.SOCIETY_GET_MAINPAGE_DATA_SUSSESSFUL, result.data);
					}

					@Override
					public void onFailure(NetState ns) {
						onNetOrJsonFail();
					}

					@Override
					public void onStart() {

					}
				});
	}
	/*获取 社区-热门圈子-数据*/
	public void GetSocietyMainPageData(int page) {
		RequestParams params=new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("page", page+"");
		getSyncUtil().send(Urls.SOCIETY_GET_HOTCIRCLE_DATA, Society_HotCircle_Response.class, params,
				new SyncUtil.TaskCallBack<Society_HotCircle_Response>() {

					@Override
					public void onSuccess(Society_HotCircle_Response result) {
					boolean correct=IsResponseCorrect(result);
					if(!correct)return;
					onSucc(ConstantKeys.SOCIETY_GET_HOTBOOKLIST_DATA_SUSSESSFUL,result.data);
					}

					@Override
					public void onFailure(NetState ns) {
						onNetOrJsonFail();
					}

					@Override
					public void onStart() {

					}
				});
	}
	

}
