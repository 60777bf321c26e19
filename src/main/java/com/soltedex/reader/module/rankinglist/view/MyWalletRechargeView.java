/*
 * Builds the wallet view that shows the coin balance and the bound bank card, and handles
 * withdrawing, binding, updating and unbinding the card, and recharging through Alipay or WeChat.
 * A recharge goes from the submit button to PopWindow, which checks the amount and shows the
 * payment chooser. The chosen request goes through mLogic, and its result comes back into mHandle.
 * Alipay is paid on a worker thread that posts SDK_PAY_FLAG back to mHandle, while the WeChat
 * result arrives through ResultBroadcastReceiver. Both paths then check the order status with
 * mOrderId, and on success the wallet and ticket counts are reloaded. The host must call onDestroy
 * to unregister the receiver, and its layout must contain wallet_recharge_ll, which anchors the
 * popup.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.Personal_APayResult_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_Apay_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_WeChat_Entity;
import com.soltedex.reader.module.rankinglist.BindCardActivity;
import com.soltedex.reader.module.rankinglist.TakeMoneyActivity;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.module.rankinglist.bean.UserWalletBean;
import com.soltedex.reader.net.HttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyWalletRechargeView implements View.OnClickListener {

    /**
     * The API is created and registered with this id, but the PayReq's appId comes from the
     * server's order.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity mActivity;
    private View view;
    /**
     * Shared by every step of a recharge and replaced by each new ProgressDialog.show; mHandle
     * dismisses it at the start of every message.
     */
    private ProgressDialog mDialog;
    /**
     * What code of the message the Alipay worker thread posts with the raw pay result; handled in
     * mHandle.
     */
    private static final int SDK_PAY_FLAG = -100;
    private Personal_Wallet_Logic mLogic;
    /**
     * Whole-unit amount parsed in PopWindow and read later by the chooser's click listeners, so it
     * holds the value from when submit was tapped.
     */
    private int mMoneyNum = 0;
    /**
     * Set from the server order in RechargeApay or RechargeWeChat and read by the status checks;
     * it stays null until the first order arrives.
     */
    private String mOrderId;
    private ResultBroadcastReceiver mBroadcastReceiver;
    private TextView tvMyMoney;
    private ImageView ivTakeMoney;
    private TextView tvUpdateCard;
    private TextView tvDeleteCard;
    private TextView tvAddCard;
    private LinearLayout llCardInfo;
    private CircleImageView imgCardIcon;
    private TextView tvCardName;
    private TextView tvCardNum;
    private EditText etMoney;
    private TextView tvSubmit;
    private DisplayImageOptions mOptions;

    public MyWalletRechargeView(Activity context) {
        this.mActivity = context;

        // Inflated without a parent; the host attaches it through getView.
        view = View.inflate(mActivity, R.layout.view_mywallet_recharge, null);
        tvMyMoney = (TextView) view.findViewById(R.id.tv_my_money);
        ivTakeMoney = (ImageView) view.findViewById(R.id.iv_take_money);
        tvUpdateCard = (TextView) view.findViewById(R.id.tv_update_card);
        tvDeleteCard = (TextView) view.findViewById(R.id.tv_delete_card);
        tvAddCard = (TextView) view.findViewById(R.id.tv_add_card);
        llCardInfo = (LinearLayout) view.findViewById(R.id.ll_card_info);
        imgCardIcon = (CircleImageView) view.findViewById(R.id.img_card_icon);
        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        tvCardNum = (TextView) view.findViewById(R.id.tv_card_num);
        etMoney = (EditText) view.findViewById(R.id.et_money);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        // Caches the bank icon in memory and on disk, so a reload with the same URL need not
        // download it again.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // 网络请求的逻辑类
        mLogic = new Personal_Wallet_Logic(context, mHandle);
        // The WeChat result arrives as a broadcast with this action; the receiver stays registered
        // until onDestroy, and unregistering a receiver twice throws IllegalArgumentException.
        mBroadcastReceiver = new ResultBroadcastReceiver();
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.person.Activity_Wallet_Recharge"));

        tvSubmit.setOnClickListener(this);
        ivTakeMoney.setOnClickListener(this);
        tvUpdateCard.setOnClickListener(this);
        tvAddCard.setOnClickListener(this);
        tvDeleteCard.setOnClickListener(this);

        // Fills the balance and card views as soon as the view is built.
        getData();
    }

    public void onDestroy() {
        if (mBroadcastReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Loads the wallet; on a non-OK code or an error the views keep their current state and
     * beanData is not replaced.
     */
    public void getData() {
        HttpClient.getInstanceNew().getUserWallet(GlobalMethods.getUserId(mActivity))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserWalletBean>() {
                    @Override
                    public void onNext(UserWalletBean bean) {
                        super.onNext(bean);
                        if (bean.isCodeOk()) {
                            beanData = bean;
                            // Name and number are set before the holder check, so they are also
                            // filled when the card block is hidden.
                            tvMyMoney.setText(bean.getData().getCoinGot());
                            tvCardName.setText(bean.getData().getBankName());
                            tvCardNum.setText(bean.getData().getBankAccount());

                            // A non-empty bank holder is the only test for a bound card; it shows
                            // the card block with update and delete, otherwise only the add
                            // button.
                            if (!bean.getData().getBankHolder().isEmpty()) {
                                tvAddCard.setVisibility(View.GONE);
                                llCardInfo.setVisibility(View.VISIBLE);
                                tvUpdateCard.setVisibility(View.VISIBLE);
                                tvDeleteCard.setVisibility(View.VISIBLE);
                                tvCardName.setText(bean.getData().getBankName());
                                tvCardNum.setText(bean.getData().getBankAccount());
                                ImageLoader.getInstance().displayImage(bean.getData().getBankUrl(), imgCardIcon, mOptions);
                            } else {
                                tvAddCard.setVisibility(View.VISIBLE);
                                llCardInfo.setVisibility(View.GONE);
                                tvUpdateCard.setVisibility(View.GONE);
                                tvDeleteCard.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Last successful wallet response, read by the withdraw button; null until getData first
     * succeeds.
     */
    private UserWalletBean beanData;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_money:
                // The delete button's visibility acts as the bound-card flag, because getData and
                // a successful unbind both toggle it.
                if (tvDeleteCard.getVisibility() == View.GONE) {
                    ToastUtil.showToast(mActivity, "请绑定银行卡");
                    return;
                }
                // The account must be longer than 6 characters; for example, a 6-character account
                // gets the bind-card toast and no withdraw screen.
                if (beanData != null && beanData.getData().getBankAccount() != null &&
                        beanData.getData().getBankAccount().length() > 6) {
                    Intent mIntent = new Intent(mActivity, TakeMoneyActivity.class);
                    mIntent.putExtra("bankName", beanData.getData().getBankName());
                    mIntent.putExtra("bankAccount", beanData.getData().getBankAccount());
                    mIntent.putExtra("coin", beanData.getData().getCoinGot());
                    mIntent.putExtra("type", 0);
                    // All three launches use request code 1001, so the result goes to the host
                    // Activity's onActivityResult and not to this class.
                    mActivity.startActivityForResult(mIntent, 1001);
                } else {
                    ToastUtil.showToast(mActivity, "请绑定银行卡");
                }

                break;
            case R.id.tv_update_card:
                Intent mIntent1 = new Intent(mActivity, BindCardActivity.class);
                // Type 0 is sent from the update button and type 1 from the add button, so
                // BindCardActivity can tell them apart.
                mIntent1.putExtra("type", 0);
                mActivity.startActivityForResult(mIntent1, 1001);
                break;
            case R.id.tv_add_card:
                Intent mIntent = new Intent(mActivity, BindCardActivity.class);
                mIntent.putExtra("type", 1);
                mActivity.startActivityForResult(mIntent, 1001);
                break;
            case R.id.tv_delete_card:
                // With autoDismiss(false) each button callback has to dismiss the dialog itself.
                new MaterialDialog.Builder(mActivity)
                        .autoDismiss(false)
                        .title("提示")
                        .content("确定清除绑定的银行卡信息吗？")
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // On success it hides the card views just as getData does when
                                // there is no holder; beanData keeps the old card, but the
                                // withdraw click checks visibility first.
                                HttpClient.getInstanceNew().unBindBank(GlobalMethods.getUserId(mActivity))
                                        .compose(TransformUtils.defaultSchedulers())
                                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                                            @Override
                                            public void onNext(BaseResponse response) {
                                                super.onNext(response);
                                                if (response.isCodeOk()) {
                                                    ToastUtil.showToast(mActivity, "解除绑定银行卡成功");
                                                    tvAddCard.setVisibility(View.VISIBLE);
                                                    llCardInfo.setVisibility(View.GONE);
                                                    tvUpdateCard.setVisibility(View.GONE);
                                                    tvDeleteCard.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                            }
                                        });
                                // Dismissed right after subscribing, without waiting for the
                                // unbind response.
                                dialog.dismiss();
                            }
                        })
                        .show();

                break;
            case R.id.tv_submit:
                PopWindow();
                break;
        }
    }

    /**
     * Checks the amount, then shows the payment chooser over a dimmed window; the chosen button
     * starts the order request.
     */
    private void PopWindow() {

        try {
            // "50" gives 50 and "0" gets the minimum-amount toast; empty text or "12.5" throws
            // NumberFormatException, caught below as a missing amount.
            mMoneyNum = Integer.parseInt(etMoney.getText().toString().trim());
            if (mMoneyNum < 1) {
                ToastUtil.showToast(mActivity, "充值金额不能小于1元");
                return;
            }
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "请输入充值金额");
            return;
        }
        final View contentView = LayoutInflater.from(mActivity).inflate(R.layout.personal_activity_wallet_select, null); // 获取布局view
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the width is then replaced by the 4/5 width
        // below.
        final PopupWindow _UpgrateDialog = new PopupWindow(contentView, -1, -2);
        _UpgrateDialog.setFocusable(true);
        _UpgrateDialog.setOutsideTouchable(false);
        _UpgrateDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        _UpgrateDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popupWindow的宽度
        int width = (int) ((DeviceUtil.getDisplayMetrics(mActivity).widthPixels) / 5.0F * 4.0F);
        // For a screen 1080 pixels wide this is 1080 / 5 × 4 = 864 pixels.
        _UpgrateDialog.setWidth(width);
        // 设置背景透明度
        backgroundAlpha(0.3);
        // 监听 关闭弹窗 事件
        contentView.findViewById(R.id.wallet_select_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each exit from the chooser puts alpha back to 1, undoing the 0.3 dim set
                        // before showing.
                        _UpgrateDialog.dismiss();
                        backgroundAlpha(1);
                    }
                });
        // 监听 支付宝支付 事件
        contentView.findViewById(R.id.wallet_select_zhifubao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _UpgrateDialog.dismiss();
                        backgroundAlpha(1);
                        // The amount goes as a string, for example "50"; the other five arguments
                        // are empty strings.
                        mDialog = ProgressDialog.show(mActivity, "请稍后", "正在获取支付订单...");
                        // 发起支付宝请求
                        mLogic.PostRechargeAPay(mMoneyNum + "", "", "", "", "", "");
                    }
                });
        contentView.findViewById(R.id.wallet_select_wechat).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the resource flag is false the popup stays open and the window
                        // stays dimmed, so the user can still choose Alipay or go back.
                        if (!mActivity.getResources().getBoolean(R.bool.support_wechat_pay)) {
                            ToastUtil.showToast(mActivity, "暂不支持微信支付，下一个版本将支持");
                            return;
                        }
                        _UpgrateDialog.dismiss();
                        backgroundAlpha(1);
                        mDialog = ProgressDialog.show(mActivity, "请稍后", "正在获取支付订单...");
                        // 发起微信支付请求
                        mLogic.PostRechargeWeChat(mMoneyNum + "", "", "", "", "", "");
                    }
                });
        // The anchor is looked up in the host Activity, not in this view; if it is missing,
        // showAtLocation gets a null view.
        _UpgrateDialog.showAtLocation(
                (View) mActivity.findViewById(R.id.wallet_recharge_ll), Gravity.CENTER, 0, 0);
    }

    /**
     * 设置窗口背景透明度
     *
     * @param alpha 透明度
     */
    public void backgroundAlpha(double alpha) {
        // Changes the alpha of the whole host window, not only this view.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = (float) alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message, success or failure, ends the current progress dialog first.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            switch (msg.what) {

                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // For this code, msg.obj is expected to carry the server's message text.
                    ToastUtil.showToast(mActivity, msg.obj.toString());
                    break;

                case SDK_PAY_FLAG:
                    // Parses the raw string that PayTask returned on the worker thread.
                    Personal_APayResult_Entity payResult = new Personal_APayResult_Entity((String) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Both 9000 and 8000 lead to a server-side check of type 1 for Alipay; any
                    // other status, including a cancel, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        mDialog = ProgressDialog.show(mActivity, "请稍后", "正在处理中...");
                        // 充值完成查询充值是否成功
                        mLogic.GetRechargeStatus(1, mOrderId);
                    } else {
                        ToastUtil.showToast(mActivity, "充值失败~");
                    }
                    break;
                // 钱包充值 - 充值请求
                case 2019:
                    // 2019 carries the Alipay order and 2018 the WeChat order; each handler keeps
                    // the order id before paying.
                    RechargeApay((Personal_Recharge_Apay_Entity) (msg.obj));
                    break;
                case 2018:
                    RechargeWeChat((Personal_Recharge_WeChat_Entity) (msg.obj));
                    break;
                // 钱包充值 - 查看充值状态
                case 2020:
                    // 2020 is the confirmed recharge: it stores the new coin count, then reloads
                    // the wallet and the ticket counts.
                    MobclickAgent.onEvent(mActivity, "充值成功");
                    ToastUtil.showToast(mActivity, "充值成功~");
                    Personal_Info_Entity mEntity = (Personal_Info_Entity) (msg.obj);
                    RewardAction(mEntity);
                    getData();
                    getTicketnum();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Saves the user's coin total and clears the amount field; this toast follows the one already
     * shown by the 2020 case.
     */
    private void RewardAction(Personal_Info_Entity entity) {
        //以下是用户界面显示
        GlobalMethods.setUserCoinCount(mActivity, entity.UserCoin);
        etMoney.setText("");
        ToastUtil.showToast(mActivity, "恭喜你，充值成功！");
    }

    private void RechargeWeChat(Personal_Recharge_WeChat_Entity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WECHAT_APP_ID);
        PayReq req = new PayReq();

        // Stored before sending, so the broadcast receiver can check the status of this order.
        mOrderId = entity.id;

        req.appId = entity.appid;
        Log.d("LGG", "appid=" + entity.appid);
        Log.d("LGG", "WeChat_APPID=" + WECHAT_APP_ID);
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.nonceStr = entity.noncestr;
        // The timestamp is turned into a string, since the request's field takes text.
        req.timeStamp = entity.timestamp + "";
        req.packageValue = entity.Package;
        req.sign = entity.sign;
        req.extData = "app data";
        // An exception here is only logged; the progress dialog was already dismissed, so the user
        // sees no message.
        try {
            api.registerApp(WECHAT_APP_ID);
            api.sendReq(req);
        } catch (Exception e) {
            L.d(e.getMessage());
        }

    }

    /**
     * Stores the order id, then runs the Alipay PayTask on a new thread because pay blocks until
     * the user finishes.
     */
    private void RechargeApay(Personal_Recharge_Apay_Entity entity) {
        mOrderId = entity.Id;

        final String t_PayInfo = entity.APayInfo;
        L.i(entity.Id + entity.APayInfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(t_PayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandle brings the result back to the handler's thread, where the
                // views can be touched.
                mHandle.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns the view inflated in the constructor, for the host to attach.
     */
    public View getView() {
        return view == null ? null : view;
    }

    /**
     * 微信支付返回
     */
    private class ResultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // A missing extra defaults to -1 and is treated as a failure.
            int resultcode = intent.getIntExtra("RechargeCode", -1);

            // -1 shows the failure toast, -2 does nothing, 0 starts a type 4 status check, and any
            // other code is ignored.
            if (resultcode == -1) {
                ToastUtil.showToast(mActivity, "充值失败，请稍后重试!");
            } else if (resultcode == -2) {

            } else if (resultcode == 0) {
                // 充值完成查询充值是否成功
                mDialog = ProgressDialog.show(mActivity, "请稍后", "正在处理中...");
                mLogic.GetRechargeStatus(4, mOrderId);
            }
        }
    }

    /**
     * Stores the recommend and month ticket counts and the coin value in preferences; both counts
     * must be integer strings, or parseInt throws inside onNext.
     */
    public void getTicketnum() {
        HttpClient.getInstanceNew().getTicketnum(GlobalMethods.getUserId(mActivity))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<TicketnumBean>() {
                    @Override
                    public void onNext(TicketnumBean bean) {
                        super.onNext(bean);
                        SpHelper.getHelper(mActivity).writeIntToPreference("user_recommend_ticket_num", Integer.parseInt(bean.getData().getRecommendNum()));
                        SpHelper.getHelper(mActivity).writeIntToPreference("user_month_ticket_num", Integer.parseInt(bean.getData().getMonthNum()));
                        SpHelper.getHelper(mActivity).writePreference("user_world_money_num", bean.getData().getCoin());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
