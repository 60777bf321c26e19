/*
 * Lets a reviewer approve a book review, with an optional one-key pass and an optional
 * recommendation to essence review, and send the decision to the server. Setup fills the
 * explanation texts and builds two popups. It then reads the review state from the launching
 * intent and hides or disables options by role level, remaining pass count and essence status. The
 * submit button sends the advice text and the two toggle flags through Savant__Logic. Replies come
 * back through mHandler, and a success reply shows the result popup. A timeout broadcast shows the
 * second popup instead, and closing either popup returns to Activity_SavantCity_BookReviewCheck.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_CheckBookReview_Agreesumbit extends BaseActivity {
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mSubmit;
    @ViewInject(R.id.checknewbook_agree_advice)
    private EditText agree_advice;//审核建议输入
    @ViewInject(R.id.checknewbook_onekey_pass_select)
    private TextView onekey_pass_select;//一键通过当前书籍:  选择
    @ViewInject(R.id.checknewbook_onekey_pass_num)
    private TextView onekey_pass_num;//一键通过：剩余数量
    @ViewInject(R.id.checknewbook_onekey_pass_ll)
    private RelativeLayout onekey_pass_ll;//一键通过---整体背景
    @ViewInject(R.id.checknewbook_agree_top)
    private TextView checknewbook_agree_top;//解释说明1
    @ViewInject(R.id.checknewbook_agree_top2)
    private TextView checknewbook_agree_top2;//推荐到精华审核的解释说明2
    @ViewInject(R.id.checknewbook_agree_top_icon1)
    private ImageView top_icon1;//解释说明1--左前方的"!"
    @ViewInject(R.id.checknewbook_agree_top_icon2)
    private ImageView top_icon2;//解释说明2--左前方的"!"
    @ViewInject(R.id.checknewbook_agree_topline)
    private View agree_topline;//水平分割线
    @ViewInject(R.id.checkbookreview_recomment_ll)
    private RelativeLayout recomment_ll;//精华通过提示整体背景
    @ViewInject(R.id.checkbookreview_recomment_select)
    private TextView recomment_select;//精华通过提示----使用
    @ViewInject(R.id.checknewbook_agree_top_ll2)
    private LinearLayout agree_top_ll2;//解释说明2整体背景
    //Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 网络异常
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:// 请求失败
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.SAVANT_BOOKREVIEWCHECKSUBMIT_SUSSESSFUL://审核提交结果
                    // Null arguments keep the layout's own texts and the button listener that
                    // dismisses the popup.
                    showPop(null, null, null);
                    // Tells whatever listens for this action that a review was submitted. It is
                    // sent right after the popup is shown, not when the popup is closed.
                    Intent intent = new Intent("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck");
                    sendBroadcast(intent);
                    break;

            }
        }
    };
    private Context mContext;
    private Savant__Logic mLogic;
    /**
     * State of the review being checked, read from the "BookCheckState" extra; its BookId and
     * Batch are sent with the submission.
     */
    private Savant_BookCheckState_Response.Savant_BookCheckState_data mData;
    private PopupWindow pop;
    private View popView;
    private PopupWindow pop2;
    private View pop2View;
    /**
     * Sent to the server as the one-key pass choice. It changes only when the pass label is
     * tapped, so it stays false whenever that option is hidden or disabled.
     */
    private boolean IsUserticket = false;//初始化--不使用
    /**
     * Sent as the essence-recommendation choice. It stays false when IsEssence hides that option.
     */
    private boolean IsReComment = false;//初始化---不使用精华审核
    /**
     * Shows the timeout popup when the checking screen broadcasts its action. Registered in
     * initData and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking".equals(intent.getAction())) {
                showPop2("操作超时，请重新选择审核！\n");
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_checknewbook_agreesumbit;
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mContext = this;
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
        mTitle.setText("建议审核通过");
        mSubmit.setText("确定");

        // The logic object keeps mHandler, which is how the submit result reaches this screen.
        mLogic = new Savant__Logic(mContext, mHandler);
        initPopwindow();
        initPopwindow2();
        recomment_ll.setVisibility(View.VISIBLE);
        //设置需要的高亮字体颜色
        SpannableString style = new SpannableString("您代表着5位贤者中的一票，超过3位贤者通过书评才会上架。");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2bafeb"));
        ForegroundColorSpan for2 = new ForegroundColorSpan(Color.parseColor("#fc4e4e"));
        style.setSpan(foregroundColorSpan, 4, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(for2, 15, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        checknewbook_agree_top.setText(style);
        checknewbook_agree_top2.setText("如果你认为该书评非常精彩，或知识性极为丰富，或\"非常厉害\"，体现出了极高的水平。你可以推荐该书进入精华书评审核环节");
        top_icon1.setVisibility(View.VISIBLE);
        top_icon2.setVisibility(View.VISIBLE);
        checknewbook_agree_top2.setVisibility(View.VISIBLE);
        agree_top_ll2.setVisibility(View.VISIBLE);
        agree_topline.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mData = (Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent().getSerializableExtra("BookCheckState");
        // Shows how many one-key passes are left. A value of 0 disables the option below.
        onekey_pass_num.setText(mData.RecommendTimes + "");
        // RoleLevel is a string parsed as an integer, so a non-numeric value throws here. Levels 0
        // to 3 hide the one-key pass and its divider; level 4 and above keep them.
        if (Integer.parseInt(AppSP.getInstance(mContext).getLoginUserEntity().RoleLevel) < 4) {
            onekey_pass_ll.setVisibility(View.GONE);
            agree_topline.setVisibility(View.GONE);
        }
        // With no passes left, the label is made unclickable, so the toggle can never set
        // IsUserticket to true. The row also gets the invalid background.
        if (mData.RecommendTimes == 0) {
            onekey_pass_ll.setClickable(false);
            onekey_pass_select.setClickable(false);
            onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_invalid);
        }
        // A review that is already essence cannot be recommended again. This hides both toggles
        // even for high role levels, because it runs after the role check.
        if (mData.IsEssence) {
            recomment_ll.setVisibility(View.GONE);///精华推荐不可再用
            agree_top_ll2.setVisibility(View.GONE);//解释说明2整体背景不用再显示
            onekey_pass_ll.setVisibility(View.GONE);//选择一键通过
            agree_topline.setVisibility(View.GONE);//水平分割线隐藏
        }
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking"));
    }

    @OnClick({R.id.Title_Submit_txt, R.id.GoBack__ImageButton, R.id.checknewbook_onekey_pass_select, R.id.checkbookreview_recomment_select})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.checknewbook_onekey_pass_select://一键通过当前书籍:  选择
                // The label text is the toggle state: "使用" means not selected and "取消" means
                // selected. Any other text leaves the flag and background unchanged.
                if ("使用".equals(onekey_pass_select.getText().toString())) {//未使用一键通过
                    onekey_pass_select.setText("取消");
                    onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_select);
                    IsUserticket = true;
                } else if ("取消".equals(onekey_pass_select.getText().toString())) {//选择了一键通过
                    onekey_pass_select.setText("使用");
                    onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_unselect);
                    IsUserticket = false;
                }
                break;
            case R.id.checkbookreview_recomment_select://精华审核使用---选择
                if ("使用".equals(recomment_select.getText().toString())) {//----未使用精华审核
                    recomment_select.setText("取消");
                    recomment_ll.setBackgroundResource(R.drawable.checking_onekey_pass_select);
                    IsReComment = true;
                } else if ("取消".equals(recomment_select.getText().toString())) {//----已使用精华审核
                    recomment_select.setText("使用");
                    recomment_ll.setBackgroundResource(R.drawable.checking_onekey_pass_unselect);
                    IsReComment = false;
                }
                break;
            case R.id.Title_Submit_txt: //确定---发送给服务器
                // Advice is required; an empty box only shows a toast and sends nothing. The
                // second argument, true, marks the decision as an approval.
                if (TextUtils.isEmpty(agree_advice.getText().toString())) {
                    ToastUtil.showToast((Activity) mContext, "请输入审核理由");
                } else {
                    GlobalMethods.showProgress(mContext);
                    mLogic.SavantCheckBookReviewSubmit(mData.BookId, true, IsUserticket, IsReComment, agree_advice.getText().toString(), mData.Batch);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData, so the receiver does not outlive this
        // activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    public void initPopwindow() {
        popView = getLayoutInflater().inflate(R.layout.savant_check_showpop, null);
        Button ok_button = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView textView3 = (TextView) popView.findViewById(R.id.text3);
        // The result popup always shows "+1" in this field.
        textView3.setText("+1");
        // Full-screen popup with a fully transparent background, so touches outside its content
        // close it.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);//设置可以获取焦点
        pop.setOutsideTouchable(true);//触摸popupwindow外部，popupwindow消失
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        //添加按键事件监听
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Runs on every way of closing this popup: the OK button, an outside touch or the back
        // key. Each one opens the review list. FLAG_ACTIVITY_CLEAR_TOP removes any activities
        // stacked above an existing instance of it, which includes this one.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Intent intent = new Intent(mContext, Activity_SavantCity_BookReviewCheck.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills in only the non-empty texts and the non-null listener; other values stay as they were.
     * A listener passed here replaces the one that dismisses the popup. 17 is Gravity.CENTER, so
     * the popup is centred over the window of agree_advice.
     */
    public void showPop(String text1, String button_text, View.OnClickListener mOnClick) {
        TextView textView1 = (TextView) popView.findViewById(R.id.text1);
        Button button_ok = (Button) popView.findViewById(R.id.ok_btn);
        if (!TextUtils.isEmpty(button_text)) {
            button_ok.setText(button_text);
        }
        if (!TextUtils.isEmpty(text1)) {
            textView1.setText(text1);
        }
        if (mOnClick != null) {
            button_ok.setOnClickListener(mOnClick);
        }
        pop.showAtLocation(agree_advice, 17, 0, 0);
    }

    public void initPopwindow2() {
        pop2View = getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);
        Button ok_button = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);//设置可以获取焦点
        pop2.setOutsideTouchable(true);//触摸popupwindow外部，popupwindow消失
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        //添加按键事件监听
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        // Clicks on the content area hit ClickListener's content_layout case, which does nothing.
        // Those clicks are consumed there and do not reach the backdrop listener below, so only
        // taps outside the content close the popup.
        content_layout.setOnClickListener(new ClickListener());
        // Tapping the full-screen backdrop closes the popup and so triggers the return below.
        pop2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Intent intent = new Intent(mContext, Activity_SavantCity_BookReviewCheck.class);
                // Unlike the first popup, this adds FLAG_ACTIVITY_SINGLE_TOP together with
                // CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the message text on every call, then centres the popup the same way showPop does.
     */
    public void showPop2(String text) {
        TextView textView1 = (TextView) pop2View.findViewById(R.id.text1);
        textView1.setText(text);
        pop2.showAtLocation(agree_advice, 17, 0, 0);
    }

    /**
     * Handles clicks for the second popup's views by id: a web-station view opens the site in a
     * browser with ACTION_VIEW, and the OK button closes the popup. Any other id, including the
     * content layout, does nothing.
     */
    public class ClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.webstation:
                    Intent it = new Intent();
                    it.setAction("android.intent.action.VIEW");
                    it.setData(Uri.parse("http://www.bookreader.example"));
                    startActivity(it);
                    break;
                case R.id.ok_btn:
                    pop2.dismiss();
                    break;
                case R.id.content_layout:
                    break;
            }
        }
    }
}
