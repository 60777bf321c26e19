/*
 * Runs the recharge screen: initViews reads the intent extras, may lock the amount field, and
 * registers a broadcast receiver, and the recharge button opens a popup to choose Alipay or
 * WeChat. The chosen option shows a progress dialog and asks Personal_Wallet_Logic for an order;
 * that object is given mHandle, whose cases 2018 and 2019 start the matching payment SDK and store
 * mOrderId. The Alipay result returns to mHandle from a worker thread, while the WeChat result
 * arrives as a broadcast to ResultBroadcastReceiver. Both paths query the recharge status with
 * mOrderId, and case 2020 credits coins, refreshes ticket counts and closes the screen.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.Personal_APayResult_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_Apay_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_WeChat_Entity;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogOpenVipSuccess;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 作用：充值页面
 * 需要参数
 * 1余额不足直接跳入充值页面
 * * Amount 默认充值金额
 * * buyType 购买类型
 * * VipItemId 会员ID
 * 2进入充值中心,开通会员
 * * VipItemId 会员ID
 */
public class Activity_Wallet_Recharge extends BaseActivity {

    /**
     * Negative what-value for the raw Alipay result posted from the pay thread, kept apart from
     * the positive order and status codes the handler also receives.
     */
    private static final int SDK_PAY_FLAG = -100;

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.wallet_recharge_user_txt)
    private TextView mUserName;

    @ViewInject(R.id.wallet_recharge_money_txt)
    private EditText mMoney;


    /**
     * Sent as the quick flag with both order requests; initViews sets it to "1" only when buyType
     * > 0.
     */
    String quick = "0";

    private Context mContext;
    private ProgressDialog mDialog;
    private Personal_Wallet_Logic mLogic;

    /**
     * Written when an order entity reaches RechargeWeChat or RechargeApay, and read by both status
     * queries, so a status query sends whatever order arrived last.
     */
    private String mOrderId;

    /**
     * With buyType, VipItemId, bookId and chapterId, this is copied from the intent once in
     * initViews and forwarded unchanged with every order request.
     */
    private float Amount;//默认充值金额
    private String VipItemId;//开通会员ListID
    private ResultBroadcastReceiver mBroadcastReceiver;
    private int buyType;
    private String bookId;
    private String chapterId;
    @ViewInject(R.id.tv_tips)
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mTitle.setText("充值");
        // Missing extras leave Amount at 0 and buyType at -1, which selects the editable-amount
        // path below.
        Amount = getIntent().getFloatExtra("Amount", 0f);
        buyType = getIntent().getIntExtra("buyType", -1);
        VipItemId = getIntent().getStringExtra("VipItemId");
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");

        // Absent or empty ids become "", so the order requests never forward null for them.
        if (TextUtils.isEmpty(VipItemId)) {
            VipItemId = "";
        }
        if (TextUtils.isEmpty(bookId)) {
            bookId = "";
        }
        if (TextUtils.isEmpty(chapterId)) {
            chapterId = "";
        }

        //自动切换充值金额
        if (buyType > 0) {
            // Purchase flow: the field shows the required amount read-only, for example Amount 6.0
            // is displayed as "6.0" because a float is concatenated, and quick becomes "1".
            mMoney.setInputType(InputType.TYPE_CLASS_TEXT);
            mMoney.setText(Amount + "");
            mMoney.setFocusable(false);
            mMoney.setFocusableInTouchMode(false);
            tvTips.setText("余额不足，您需要充值" + Amount + "元");
            quick = "1";
        } else {
            // Without a buyType, a positive Amount still locks the field and shows the tip, but
            // quick stays "0".
            if (Amount > 0) {
                mMoney.setText(Amount + "");
                mMoney.setFocusable(false);
                mMoney.setFocusableInTouchMode(false);
                tvTips.setText("余额不足，您需要充值" + Amount + "元");
            }
        }

        mUserName.setText(AppSP.getInstance(this).getLoginUserEntity().UserNickname);

        mContext = this;
        // The logic object needs mHandle because every order, status and error reply is handled in
        // handleMessage.
        mLogic = new Personal_Wallet_Logic(this, mHandle);
        //初始化广播接收器
        mBroadcastReceiver = new ResultBroadcastReceiver();
        // The action string must match whatever sends the WeChat result; the receiver is
        // unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.person.Activity_Wallet_Recharge"));
    }

    /**
     * 更新用户的各种票数
     */
    private void getTicketnum() {
        // Fetches the user's ticket counts and caches them in preferences; the two counts pass
        // through Integer.parseInt, so a non-numeric value throws inside onNext.
        HttpClient.getInstanceNew()
                .getTicketnum(GlobalMethods.getUserId(this))
                .compose(TransformUtils.<TicketnumBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<TicketnumBean>() {
                    @Override
                    public void onNext(TicketnumBean ticketnumBean) {
                        super.onNext(ticketnumBean);

                        // Recommend tickets and month tickets are stored as ints, and the coin
                        // value is stored as returned.
                        SpHelper.getHelper(
                                Activity_Wallet_Recharge.this)
                                .writeIntToPreference("user_recommend_ticket_num",
                                        Integer.parseInt(ticketnumBean.getData().getRecommendNum()));
                        SpHelper.getHelper(
                                Activity_Wallet_Recharge.this)
                                .writeIntToPreference("user_month_ticket_num",
                                        Integer.parseInt(ticketnumBean.getData().getMonthNum()));
                        SpHelper.getHelper(
                                Activity_Wallet_Recharge.this)
                                .writePreference("user_world_money_num",
                                        ticketnumBean.getData().getCoin());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_wallet_recharge;
    }

    @Override
    protected void initData() {
    }

    /**
     * Set by PopWindow each time the popup opens, then sent with whichever order request the user
     * picks.
     */
    private float mMoneyNum = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply closes any open progress dialog first, so the dialog shown before a
            // request closes whether it succeeds or fails.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            switch (msg.what) {
                case 2018: // 微信支付订单
                    Personal_Recharge_WeChat_Entity mWeChat = (Personal_Recharge_WeChat_Entity) msg.obj;
                    RechargeWeChat(mWeChat);
                    break;
                case 2019: // 支付宝支付订单
                    Personal_Recharge_Apay_Entity mApay = (Personal_Recharge_Apay_Entity) msg.obj;
                    RechargeApay(mApay);
                    break;
                case SDK_PAY_FLAG:
                    // Parses the raw string returned by PayTask.pay to read its status field.
                    Personal_APayResult_Entity mPayResult = new Personal_APayResult_Entity((String) msg.obj);
                    String result = mPayResult.getResultStatus();
                    // resultStatus 为9000或8000时查询充值状态
                    if (TextUtils.equals(result, "9000") || TextUtils.equals(result, "8000")) {
                        // A new dialog is opened after the dismissal above and stays up until the
                        // status reply comes back; Alipay queries with type 1, while the WeChat
                        // path uses type 4.
                        mDialog = ProgressDialog.show(mContext, "请稍后", "正在处理中...");
                        mLogic.GetRechargeStatus(1, mOrderId);
                    } else {
                        ToastUtil.showToast((Activity) mContext, "充值失败~");
                    }
                    break;
                case 2020: // 充值状态
                    // Counts the recharge as an analytics event before crediting the account.
                    MobclickAgent.onEvent(Activity_Wallet_Recharge.this, "充值成功");
                    Personal_Info_Entity mInfo = (Personal_Info_Entity) msg.obj;
                    RewardAction(mInfo);
                    //每个用户充值成功之后，需要重新拉取用户的月票和推荐票数
                    getTicketnum();
                    break;

                // Network or JSON failures and server messages only show a toast; the dialog was
                // already closed above.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
            }
        }

    };

    /**
     * Stores the returned coin balance and clears the input, then branches on VipItemId: a
     * membership purchase closes either at once for an existing member or after the success
     * dialog, and a plain recharge closes after a toast.
     */
    private void RewardAction(Personal_Info_Entity Info) {
        GlobalMethods.setUserCoinCount(mContext, Info.UserCoin);
        mMoney.setText("");
        //开通会员，需要后台再刷新用户状态
        if (!TextUtils.isEmpty(VipItemId)) {
            // The membership state is read from the stored login entity, so a renewal is reported
            // only if that entity already shows IsVip == 1.
            if (AppSP.getInstance(mContext).getLoginUserEntity().IsVip == 1) {
                ToastUtil.showToast(this, "恭喜您续费成功~~");
                defaultFinish();
            } else {
                //谈窗
                new DialogOpenVipSuccess(this, "返回")
                        .setOnSubmitListener(new DialogOpenVipSuccess.OnSubmitListener() {

                            @Override
                            public void onClick() {
                                defaultFinish();
                            }
                        }).show();
            }
        } else {
            // Plain recharge; only the purchase flow (buyType > 0) sets RESULT_OK, so the caller
            // can continue the purchase after a recharge.
            ToastUtil.showToast((Activity) mContext, "恭喜您，充值成功！");
            //从定制购买书的逻辑过来，充值成功后，进行定制购买
            if (buyType > 0) {
                //自动定制购买
                setResult(RESULT_OK);
            }
            defaultFinish();
        }
    }

    /**
     * Copies the server-built fields into a WeChat PayReq; the outcome comes back as a broadcast,
     * not as a handler message.
     */
    private void RechargeWeChat(Personal_Recharge_WeChat_Entity mEntity) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        mOrderId = mEntity.id;
        req.appId = mEntity.appid;
        req.partnerId = mEntity.partnerid;
        req.prepayId = mEntity.prepayid;
        req.nonceStr = mEntity.noncestr;
        // The PayReq field is a string, so the numeric timestamp is concatenated into one.
        req.timeStamp = mEntity.timestamp + "";
        req.packageValue = mEntity.Package;
        req.sign = mEntity.sign;
        req.extData = "app data"; // optional
        // SDK exceptions are only logged; no dialog remains open, because the handler closed it
        // before calling this method.
        try {
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            L.d(e.getMessage());
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
     * result to mHandle, which handles it on the main thread.
     */
    private void RechargeApay(Personal_Recharge_Apay_Entity mEntity) {
        mOrderId = mEntity.Id;
        final String t_PayInfo = mEntity.APayInfo;
        L.i(mEntity.Id + mEntity.APayInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask t_Task = new PayTask(Activity_Wallet_Recharge.this);
                // The second argument asks the Alipay SDK to show its own loading indicator.
                String result = t_Task.pay(t_PayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandle.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Method: onClick
     * Description: 监听事件
     *
     * @param view
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.wallet_recharge_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.wallet_recharge_btn:
                PopWindow();
                break;
        }
    }

    /**
     * A preset Amount always wins; otherwise the field must parse as a whole number, for example
     * "50" gives 50.0, while "12.5" or an empty field shows a toast and opens no popup.
     */
    private void PopWindow() {
        if (Amount > 0) {
            mMoneyNum = Amount;
        } else {
            try {
                mMoneyNum = Integer.parseInt(mMoney.getText().toString().trim());
            } catch (Exception e) {
                ToastUtil.showToast((Activity) mContext, "请输入充值金额");
                return;
            }
        }
        // The popup takes focus and ignores outside touches, so only the back button or a payment
        // choice closes it.
        View payView = LayoutInflater.from(this).inflate(R.layout.personal_activity_wallet_select, null);
        final PopupWindow _UpgrateDialog = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        _UpgrateDialog.setFocusable(true);
        _UpgrateDialog.setOutsideTouchable(false);
        _UpgrateDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        _UpgrateDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayMetrics dm = DeviceUtil.getDisplayMetrics(this);
        // Popup width is four fifths of the screen, for example 1080 px gives 864 px.
        int width = (int) ((dm.widthPixels / 5f) * 4f);
        _UpgrateDialog.setWidth(width);
        // Dims the window while the popup is open; each button that closes the popup resets alpha
        // to 1.
        backgroundAlpha(0.3);
        payView.findViewById(R.id.wallet_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                _UpgrateDialog.dismiss();
                backgroundAlpha(1);
            }
        });
        payView.findViewById(R.id.wallet_select_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                _UpgrateDialog.dismiss();
                backgroundAlpha(1);
                mDialog = ProgressDialog.show(mContext, "请稍后", "正在获取支付订单...");
                // The amount is sent as a float string, for example 50 becomes "50.0", and buyType
                // is sent as a string, for example -1 becomes "-1".
                mLogic.PostRechargeAPay(mMoneyNum + "", VipItemId, quick, buyType + "", bookId, chapterId);
            }
        });
        payView.findViewById(R.id.wallet_select_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //如果不支持微信支付，则提示一下。
                boolean support_wechat_pay = getResources().getBoolean(R.bool.support_wechat_pay);
                if (!support_wechat_pay) {
                    ToastUtil.showToast(Activity_Wallet_Recharge.this, "暂不支持微信支付，下一个版本将支持");
                } else {
                    _UpgrateDialog.dismiss();
                    backgroundAlpha(1);
                    mDialog = ProgressDialog.show(mContext, "请稍后", "正在获取支付订单...");
                    mLogic.PostRechargeWeChat(mMoneyNum + "", VipItemId, quick, buyType + "", bookId, chapterId);
                }
            }
        });
        _UpgrateDialog.showAtLocation((View) findViewById(R.id.wallet_recharge_ll),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, which is how the popup's dim effect is made.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, so closing the screen cannot fail here.
        try {
            if (mBroadcastReceiver != null)
                unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Reads RechargeCode, where a missing extra counts as -1 and shows a failure toast, 0 starts a
     * type-4 status query for mOrderId, and -2 and other codes do nothing.
     */
    private class ResultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int mCode = intent.getIntExtra("RechargeCode", -1);
            if (mCode == -1) {
                ToastUtil.showToast((Activity) mContext, "充值失败，请稍后重试!");
            } else if (mCode == -2) {
                //线下得结果，图片验证 暂不处理
            } else if (mCode == 0) {
                mDialog = ProgressDialog.show(mContext, "请稍后", "正在处理中...");
                mLogic.GetRechargeStatus(4, mOrderId);
            }
        }
    }
}
