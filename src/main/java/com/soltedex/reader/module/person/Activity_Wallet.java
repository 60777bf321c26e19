/*
 * Shows the user's wallet screen: the coin balance, a month-ticket line, and links to the detail,
 * recharge and rule screens. initViews injects the views, shows the month-ticket line with "0",
 * and starts one request whose coin value replaces that number when the reply is OK. Each onResume
 * first shows the coin balance cached under "user_world_money_num", then fetches the ticket counts
 * and coin. The reply is written to preferences, and the balance is shown again from there. The
 * cached balance therefore doubles as the state shared with other screens that read the same keys.
 */
package com.soltedex.reader.module.person;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.response.PayMoneyMonthTicketResponse;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * 我的钱包
 */
public class Activity_Wallet extends BaseActivity {

    /**
     * Always filled from the "user_world_money_num" preference rather than straight from a
     * response, so the cache and the display stay the same.
     */
    @ViewInject(R.id.wallet_gold_num_txt)
    private TextView mMoneyNums;
    // 兑换成月票
    @ViewInject(R.id.wallet_monthTicket_num_txt)
    private TextView mPayMoneyText;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mMoneyDetail;

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_mywallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Injection has to run before any use of the annotated fields below; until then they are
        // null.
        ViewUtils.inject(this);
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mMoneyDetail.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.personal_wallet));
        mMoneyDetail.setText("零钱明细");
        mMoneyDetail.setTextColor(Color.parseColor("#00aeef"));
        // The "0" placeholder stays if the request fails, the code is not OK or data is null,
        // because onNext changes the text only in the guarded branch.
        mPayMoneyText.setText(getPayMoneyGetTicketText("0"));
        //获取兑换成月票的数量
        HttpClient.getInstanceNew().getUserPayMoneyGetMonthTicket(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<PayMoneyMonthTicketResponse>(){

            @Override
            public void onNext(PayMoneyMonthTicketResponse response) {
                super.onNext(response);
                if(response.isCodeOk() && response.getData() != null){
                    mPayMoneyText.setText(getPayMoneyGetTicketText(response.getData().getCoin()));
                }
            }

        });
    }

    /**
     * Puts num into the wallet_monthTicket_text string, then passes the main red color, the full
     * text and num to KeywordUtil.matcherSearchTitle to build the returned SpannableString.
     */
    private SpannableString getPayMoneyGetTicketText(String num) {
        String str = getResources().getString(R.string.wallet_monthTicket_text,num);
        return KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.main_red_text_color), str, num);
    }

    /**
     * Left empty; all loading happens in initViews and onResume.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Shows the cached value right away, or an empty string if nothing was ever stored, so
            // the screen has a figure before the network replies.
            mMoneyNums.setText(SpHelper.getHelper(this).readPreference(
                    "user_world_money_num", ""));
            HttpClient.getInstanceNew().getTicketnum(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<TicketnumBean>() {

                @Override
                public void onNext(TicketnumBean response) {
                    super.onNext(response);
                    // Both ticket counts are stored as ints through Integer.parseInt on the server
                    // strings, while the coin stays a string. The coin is then read back from
                    // preferences for display.
                    SpHelper.getHelper(Activity_Wallet.this).writeIntToPreference("user_recommend_ticket_num", Integer.parseInt(response.getData().getRecommendNum()));
                    SpHelper.getHelper(Activity_Wallet.this).writeIntToPreference("user_month_ticket_num", Integer.parseInt(response.getData().getMonthNum()));
                    SpHelper.getHelper(Activity_Wallet.this).writePreference("user_world_money_num", response.getData().getCoin());
                    mMoneyNums.setText(SpHelper.getHelper(Activity_Wallet.this).readPreference(
                            "user_world_money_num", ""));
                }

                @Override
                public void onError(Throwable e) {
                    // Only defers to SimpleSubscriber; on error the cached balance shown above
                    // stays on screen.
                    super.onError(e);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Maps four view ids: back closes this screen, and the others open the detail, recharge and
     * rule activities.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.wallet_chong_btn,R.id.wallet_rule_txt,R.id.Title_Submit_txt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.Title_Submit_txt:
                startActivity(Activity_Wallet_Detail.class);
                break;
            case R.id.wallet_chong_btn:
                startActivity(Activity_Wallet_Recharge.class);
                break;
            case R.id.wallet_rule_txt:
                startActivity(Activity_Wallet_Rule.class);
                break;
            default:
                break;
        }
    }

}
