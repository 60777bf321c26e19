/*
 * Shows an author's wallet: it loads balances and bank-card details from the server, and it opens
 * screens to withdraw, to bind or change a card, and to list bills. init sets up the image options
 * and toolbar texts, then calls getData. The reply fills the money text views, keeps the bean for
 * later withdrawals, copies the cash total into the static caus, and switches between the add-card
 * prompt and the card panel. The visibility of the delete-card text works as the record of whether
 * a card is bound. Coming back with result code 1001, or a handler message 1000, loads the wallet
 * again.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.AuthorWalletBean;
import com.soltedex.reader.net.HttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorWalletActivity extends KanaBaseActivity {


    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    @BindView(R.id.iv_take_money)
    ImageView ivTakeMoney;
    @BindView(R.id.tv_yesterday_money)
    TextView tvYesterdayMoney;
    @BindView(R.id.tv_week_money)
    TextView tvWeekMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;

    //绑定银行卡
    @BindView(R.id.tv_add_card)
    TextView tvAddCard;
    @BindView(R.id.rl_bind)
    RelativeLayout rlBind;


    @BindView(R.id.tv_valid_money)
    TextView tvValidMoney;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_money4)
    TextView tvMoney4;
    @BindView(R.id.tv_delete_card)
    TextView tvDeleteCard;

    @BindView(R.id.img_card_icon)
    CircleImageView imgCardIcon;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_update_card)
    TextView tvUpdateCard;
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;

    /**
     * Static, so one value is shared by all instances and can be read from other classes; it holds
     * the cash string from the last good reply and is "0" until then.
     */
    public  static  String  caus="0";

    /**
     * The last reply with an ok code; it stays null until one arrives, and the withdraw click
     * checks for that.
     */
    private AuthorWalletBean beanData;

    /**
     * Built in init before the first request, so the card icon can be loaded once a reply comes
     * in.
     */
    private DisplayImageOptions mOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_wallet);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Memory and disk caching let later reloads show the card icon without downloading it
        // again.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作者钱包");
        commonToolbarRightTv.setText("账单明细");

        // Runs last, after the toolbar is set up, so the first reply lands on views that are
        // already configured.
        getData();
    }

    private void getData() {
        // Requests the wallet for the current user id; the result comes back in onNext below,
        // which writes the reply to the views.
        HttpClient.getInstanceNew().getAuthorWallet(GlobalMethods.getUserId(this))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<AuthorWalletBean>() {
                    @Override
                    public void onNext(AuthorWalletBean bean) {
                        super.onNext(bean);
                        Log.d("LG",bean.getData().toString());
                        // Only a reply with an ok code changes beanData, caus or the views; any
                        // other reply leaves the screen showing its previous values.
                        if (bean.isCodeOk()) {
                            beanData = bean;
                            caus=bean.getData().getCash();
                            //昨日
                                tvYesterdayMoney.setText(bean.getData().getLastDay());
                            //本周
                                tvWeekMoney.setText(bean.getData().getLastWeek());
                            //本月
                                tvMonthMoney.setText(bean.getData().getLastMonth());
                            //总金币
                                tvCountMoney.setText(bean.getData().getCash());
                            //可提现
                                tvValidMoney.setText(bean.getData().getCashUse());
                            //默认金币
                                tvMoney1.setText(bean.getData().getCashLook());
                            //扣除金币
                                tvMoney2.setText(bean.getData().getCashTax());
                            //已提现
                                tvMoney3.setText(bean.getData().getUserCashDraw());
                            //可提现
                                tvMoney4.setText(bean.getData().getCashUse());


                            // An empty holder or "0" counts as no bound card, so the add prompt
                            // shows and the card panel and delete text are hidden. Any other
                            // holder shows the card's name and account and loads its icon from the
                            // bank URL.
                            if (bean.getData().getBankHolder().isEmpty() || bean.getData().getBankHolder().equals("0")) {
                                tvAddCard.setVisibility(View.VISIBLE);
                                llCardInfo.setVisibility(View.GONE);
                                tvDeleteCard.setVisibility(View.GONE);
                            } else {
                                tvAddCard.setVisibility(View.GONE);
                                llCardInfo.setVisibility(View.VISIBLE);
                                tvUpdateCard.setVisibility(View.VISIBLE);
                                tvDeleteCard.setVisibility(View.VISIBLE);
                                tvCardName.setText(bean.getData().getBankName());
                                tvCardNum.setText(bean.getData().getBankAccount());
                                ImageLoader.getInstance().displayImage(bean.getData().getBankUrl(), imgCardIcon, mOptions);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only go to the base subscriber, so a failed load leaves every
                        // field and view as it was.
                        super.onError(e);
                    }
                });

    }

    @OnClick({R.id.iv_take_money, R.id.toolbar_left_back_iv, R.id.tv_add_card, R.id.common_toolbar_right_tv ,R.id.tv_delete_card ,R.id.tv_update_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_money:
                // The delete text is GONE when the last reply had no card or after a successful
                // unbind, so this blocks a withdrawal without a bound card.
                if(tvDeleteCard.getVisibility()==View.GONE){
                    ToastUtil.showToast(this, "请绑定银行卡");
                    return;
                }
                // The account must also be longer than six characters. For example, a
                // six-character account gets the same toast as no card at all.
                if (beanData != null && beanData.getData().getBankAccount() != null && beanData.getData().getBankAccount().length() > 6) {
                    Intent intent = new Intent(this, TakeMoneyActivity.class);
                    intent.putExtra("bankName", beanData.getData().getBankName());
                    intent.putExtra("bankAccount", beanData.getData().getBankAccount());
                    intent.putExtra("coin", beanData.getData().getCashUse());
                    // Type 1 and request code 1001 go to the withdraw screen; a return with result
                    // code 1001 reloads the wallet in onActivityResult.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showToast(this, "请绑定银行卡");
                }
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_add_card:
                // Adding a card passes type 1, while updating passes type 0 below; both use
                // request code 1001 so that a 1001 result refreshes the wallet.
                Intent intent1 = new Intent(this, BindCardActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.common_toolbar_right_tv:

                startActivity(BillAuthorActivity.class);
                break;
            case R.id.tv_update_card:
                Intent intent4 = new Intent(this, BindCardActivity.class);
                intent4.putExtra("type", 0);
                startActivityForResult(intent4, 1001);
                break;
            case R.id.tv_delete_card:
                // With autoDismiss off, the buttons do not close the dialog by themselves, so each
                // callback calls dismiss itself.
                new MaterialDialog.Builder(this).autoDismiss(false)
                        .title("提示")
                        .content("确定清除绑定的银行卡信息吗？")
                        .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // On an ok reply this sets the same no-card state that getData
                                // sets and also hides the update text. beanData and caus keep
                                // their old values until the next load.
                                HttpClient.getInstanceNew().unBindBank(GlobalMethods.getUserId(AuthorWalletActivity.this))
                                        .compose(TransformUtils.defaultSchedulers())
                                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                                            @Override
                                            public void onNext(BaseResponse bean) {
                                                super.onNext(bean);
                                                if (bean.isCodeOk()) {
                                                    ToastUtil.showToast(AuthorWalletActivity.this, "解除绑定银行卡成功");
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
                                // The dialog closes as soon as the request has been started,
                                // without waiting for the reply.
                                dialog.dismiss();
                            }
                        })
                        .show();




                break;
        }
    }

    /**
     * Created when the activity is built, so it handles messages on that thread's looper. A
     * message with what 1000 shows the success toast and reloads the wallet; other values do
     * nothing.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {

            if(msg.what==1000){
                ToastUtil.showToast(AuthorWalletActivity.this, "提现成功");
                getData();
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so a screen that returns 1001 triggers a
        // reload. RESULT_OK (-1), RESULT_CANCELED (0) and any other code do not.
        if (resultCode == 1001) {
            getData();

        }
    }


}
