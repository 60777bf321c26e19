/*
 * Builds wallet, reward and recharge requests for the current user and sends each one through
 * getSyncUtil(), turning every response into a BaseLogic callback. Each public method fills xUtils
 * RequestParams (query string for GET, body fields for POST), names a Urls endpoint and a response
 * class, and supplies a TaskCallBack. That callback's onSuccess checks isCodeOk() before calling
 * onSucc with a result code and usually the data, while onFailure always falls back to
 * onNetOrJsonFail(). The UI handler given to the constructor is handed to BaseLogic, so callers
 * tell outcomes apart by the codes passed to onSucc. Posting a reward also writes the returned
 * month-ticket count and coin balance to SpHelper preferences.
 */
package com.soltedex.reader.module.person.Logic;

import android.content.Context;
import android.os.Handler;

import com.base.util.SpHelper;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.person.model.response.Personal_Recharge_Apay_Response;
import com.soltedex.reader.module.person.model.response.Personal_Recharge_GetStatus_Response;
import com.soltedex.reader.module.person.model.response.Personal_Recharge_WeChat_Response;
import com.soltedex.reader.module.person.model.response.Personal_Wallet_Detail_Response;
import com.soltedex.reader.module.person.model.response.RewardListResponse;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Personal_Wallet_Logic extends BaseLogic {

	/**
	 * Passes the context and UI handler straight to BaseLogic, whose onSucc, onFailMsg and
	 * onNetOrJsonFail helpers every callback below reports through.
	 */
	public Personal_Wallet_Logic(Context context, Handler mUIHandler) {
		super(context, mUIHandler);
	}

	/**
	 * 零钱明细
	 *
	 * @param m_Page
	 *            页数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public void GetWalletDetail(final int m_Page, String type,
			String startTime, String endTime) {
		// A GET, so every field goes on the query string; UserId is taken from GlobalMethods for
		// the current context rather than from a parameter.
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("Page", "" + m_Page);
        params.addQueryStringParameter("Type", type);
        params.addQueryStringParameter("StartTime", startTime);
        params.addQueryStringParameter("EndTime", endTime);
		getSyncUtil().send(Urls.WALLET_GET_DETAIL, Personal_Wallet_Detail_Response.class,
                params,
                new SyncUtil.TaskCallBack<Personal_Wallet_Detail_Response>() {

                    @Override
                    public void onSuccess(Personal_Wallet_Detail_Response response) {
                        if (null != response && response.isCodeOk()) {
                            onSucc(ConstantKeys.PERSONAL_GET_WALLETDETAIL_SUSSESSFUL, response.data);
                        } else {
                            // A failed first page is shown as an empty history with a fixed
                            // message instead of the server text; later pages pass the server's
                            // msg through, e.g. m_Page 3 failing shows response.msg.
                            if (m_Page == 1) {
                                onFailMsg("还没有零钱明细哦~");

                            } else {
                                onFailMsg(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {
                        // Transport or parse failures carry no server message, so the NetState is
                        // not inspected and all of them become the generic onNetOrJsonFail()
                        // report.
                        onNetOrJsonFail();
                    }
                });

	}

	/**
	 * Reward kind codes numbered 1 to 4; as ints they fit PostRewardAction's rewardType, which is
	 * sent as a decimal string, e.g. REWARD_TYPE_BD becomes "2".
	 */
	public static final int REWARD_TYPE_TS = 1;
	public static final int REWARD_TYPE_BD = 2;
	public static final int REWARD_TYPE_TD = 3;
	public static final int REWARD_TYPE_SHZ = 4;

	/**
	 * Target kind codes 1 to 3; as ints they fit the objectType parameter of PostRewardAction,
	 * which String.valueOf turns into the ObjectType field.
	 */
	public static final int REWARD_TARGET_PRODUCTION = 1;// 作品的打赏
	public static final int REWARD_TARGET_REVIEW = 2;//点评的打赏
	public static final int REWARD_TARGET_FANFICTION = 3;//同人列表的打赏

	/**
	 * Lists rewards for one target; unlike the wallet detail request it sends no UserId, so the
	 * result depends only on Type, Page and TargetId, and any failed page shows the server's msg.
	 */
	public void GetRewardList(int page, String obType, String targetId) {
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("Type", obType);
		params.addQueryStringParameter("Page", "" + page);
		params.addQueryStringParameter("TargetId", targetId);

		getSyncUtil().send(Urls.GET_REWARD_LIST, RewardListResponse.class,
                params,
                new SyncUtil.TaskCallBack<RewardListResponse>() {

                    @Override
                    public void onSuccess(RewardListResponse response) {
                        if (null != response && response.isCodeOk()) {
                            onSucc(ConstantKeys.GET_REWARD_LIST_SUSSESSFUL, response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });

	}

	/**
	 * Same fields and response class as GetRewardList but a different endpoint; success is tagged
	 * GET_REWARD_TOPLIST_SUSSESSFUL so one handler listening to both can tell the two lists apart.
	 */
	public void GetRewardTopList(int page, String obType, String targetId) {
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("Type", obType);
		params.addQueryStringParameter("Page", "" + page);
		params.addQueryStringParameter("TargetId", targetId);

		getSyncUtil().send(Urls.GET_REWARDTOP_LIST, RewardListResponse.class,
                params,
                new SyncUtil.TaskCallBack<RewardListResponse>() {

                    @Override
                    public void onSuccess(RewardListResponse response) {
                        if (null != response && response.isCodeOk()) {
                            onSucc(ConstantKeys.GET_REWARD_TOPLIST_SUSSESSFUL, response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });

	}

	/**
	 * 打赏操作
	 *
	 * @param rewardNote
	 *            打赏文字
	 */
	public void PostRewardAction(String
										 type, String targetId, int objectType, int rewardType, long rewardNums, String rewardNote) {
		// A POST, so fields go in the body; the int and long arguments are converted to decimal
		// strings, e.g. rewardNums 500 is sent as "500".
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.POST);
		params.addBodyParameter("UserId", GlobalMethods.getUserId(getContext()));
		params.addBodyParameter("Type", type);
		params.addBodyParameter("TargetId", targetId);
		params.addBodyParameter("ObjectType", String.valueOf(objectType));
		params.addBodyParameter("RewardType", "" + rewardType);
		params.addBodyParameter("RewardNums", rewardNums + "");
		params.addBodyParameter("RewardNote", rewardNote);
		getSyncUtil().send(Urls.POST_REWARDOPERATE,TicketnumBean.class,
                params,
                new SyncUtil.TaskCallBack<TicketnumBean>() {

                    @Override
                    public void onSuccess(TicketnumBean response) {
                        if (null != response && response.isCodeOk()) {
                            // Success is reported with the bare code 2017 and no payload, before
                            // the preference writes below, so a listener reacting to 2017 may
                            // still read the previously stored counts.
                            onSucc(2017);
                            // 打赏完成后需要更新现在得月票数量和鲸币
                            int ticketNum = Integer.parseInt(response.getData().getMonthTicket());
                            // MonthTicket arrives as a string and is parsed to an int before
                            // storing; a non-numeric value makes Integer.parseInt throw
                            // NumberFormatException here, after onSucc has already run.
                            SpHelper.getHelper(getContext()).writeIntToPreference("user_month_ticket_num", ticketNum);
                            // The coin value is stored as returned, through writePreference rather
                            // than the int variant, under its own key.
                            SpHelper.getHelper(getContext()).writePreference("user_world_money_num", response.getData().getCoin());
                        } else if(response != null && response.code == -1) {
                            onSucc(20171);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });

	}

	/**
	 * 微信充值
	 * 
	 * @param amount
	 *            金额
	 * @param id
	 *            充值项id
	 * @param quick
	 *            快速充值
	 */
	public void PostRechargeWeChat(String amount,
								   String id, String quick, String buyType, String bookId,
								   String chapterId) {
		// Body keys here are lower camel case (userId, vipItemId), unlike the capitalised keys of
		// the wallet and reward requests; the id parameter is sent as vipItemId.
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", GlobalMethods.getUserId(getContext()));
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("vipItemId", id);
		params.addBodyParameter("quick", quick);
		params.addBodyParameter("buyType", buyType);
		params.addBodyParameter("bookId", bookId);
		params.addBodyParameter("chapterId", chapterId);

		getSyncUtil().send(Urls.RECHARGE_WECHAT, Personal_Recharge_WeChat_Response.class,
                    params,
                    new SyncUtil.TaskCallBack<Personal_Recharge_WeChat_Response>() {

                        @Override
						public void onSuccess(Personal_Recharge_WeChat_Response response) {
                            if (null != response && response.isCodeOk()) {
                                // response.data is handed on with the literal code 2018, which the
                                // caller must match to pick up this result.
                                onSucc(2018, response.data);
                            } else {
                                onFailMsg(response.msg);
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(NetState error) {
                            onNetOrJsonFail();
                        }
                    });

	}

	/**
	 * 阿里支付充值
	 * 
	 * @param amount
	 *            金额
	 * @param id
	 *            充值项id
	 * @param quick
	 *            快速充值
	 */
	public void PostRechargeAPay(String amount, String id,
								    String quick, String buyType, String bookId,
									 String chapterId) {
		// Sends the same seven body fields as PostRechargeWeChat, but to RECHARGE_APAY with its
		// own response class, and success is reported as code 2019 rather than 2018.
		RequestParams params = new RequestParams(
				HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", GlobalMethods.getUserId(getContext()));
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("vipItemId", id);
		params.addBodyParameter("quick", quick);
		params.addBodyParameter("buyType", buyType);
		params.addBodyParameter("bookId", bookId);
		params.addBodyParameter("chapterId", chapterId);

		getSyncUtil().send(Urls.RECHARGE_APAY, Personal_Recharge_Apay_Response.class,
				    params,
				    new SyncUtil.TaskCallBack<Personal_Recharge_Apay_Response>() {

						@Override
						public void onSuccess(Personal_Recharge_Apay_Response response) {
							if (null != response && response.isCodeOk()) {
								onSucc(2019, response.data);
							} else {
								onFailMsg(response.msg);
							}
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(NetState error) {
							onNetOrJsonFail();
						}
					});

	}

	
	/**
	 * 充值状态
	 */
	public void GetRechargeStatus(int Type, String Id) {
		// Asks for the state of one recharge, identified by the int Type (sent as a decimal
		// string) and Id, for the current user; an OK response yields code 2020 with its data.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("UserId", GlobalMethods.getUserId(getContext()));
        params.addQueryStringParameter("Type", "" + Type);
        params.addQueryStringParameter("Id", Id);
		getSyncUtil().send(Urls.RECHARGE_STATUS, Personal_Recharge_GetStatus_Response.class,
                params,
                new SyncUtil.TaskCallBack<Personal_Recharge_GetStatus_Response>() {

                    @Override
                    public void onSuccess(Personal_Recharge_GetStatus_Response response) {
                        if (null != response && response.isCodeOk()) {
                            onSucc(2020, response.data);
                        } else {
                            onFailMsg(response.msg);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });

	}
}
