/*
 * Lets a reviewer submit a written reason for rejecting a book review, then routes back to the
 * review-check list. initViews injects views, builds two reusable popups and creates the
 * Savant__Logic that reports back through mHandler. initData reads the check-state data from the
 * launching intent and registers a receiver for the timeout action. Pressing the title-bar submit
 * button sends the text to mLogic. The handler closes the progress dialog and either toasts an
 * error or shows the success popup and broadcasts. Dismissing either popup reopens the list
 * screen.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.ActionBar;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_CheckBookReview_Disagreesumbit extends BaseActivity {

    /**
     * Nothing in this class changes it, so every submit passes false here.
     */
    private boolean IsUserticket = false;  // onekey传false
    /**
     * pop is the success dialog and pop2 the timeout dialog; each is built once in initViews and
     * only re-shown afterwards.
     */
    private PopupWindow pop, pop2;
    private Context mContext;
    private Savant__Logic mLogic;
    /**
     * Set in initData from the "BookCheckState" extra; the submit branch reads BookId and Batch
     * from it.
     */
    private Savant_BookCheckState_Response.Savant_BookCheckState_data mData;

    @ViewInject(R.id.checknewbook_agree_top)
    private TextView checknewbook_agree_top;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mSubmit;
    @ViewInject(R.id.checknewbook_agree_advice)
    private EditText agree_advice;

    private View popView, pop2View;

    @Override
    protected void initViews() {
        // Must run before any @ViewInject field is touched below, or those fields are still null.
        ViewUtils.inject(this);
        mContext = this;

        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);

        mTitle.setText("建议审核不通过");
        mSubmit.setText("确定");

        // mHandler is a field initializer, so it already exists when this constructor receives it.
        mLogic = new Savant__Logic(mContext, mHandler);

        // Both popups are built here because showPop and showPop2 look up views inside popView and
        // pop2View and expect them to exist.
        initPopwindow();
        initPopwindow2();

        // Each span colours one character by index. Offset 4 is the "5", so [4,5) turns it blue.
        // Counting on past the newline at 13, offset 16 is the "2", so [16,17) turns it red.
        // Editing the text means recounting both ranges.
        SpannableString string = new SpannableString("您代表着5位贤者中的一票，\n超过2位贤者未通过书评将不能通过");
        ForegroundColorSpan span_blue = new ForegroundColorSpan(Color.parseColor("#2bafeb"));
        ForegroundColorSpan span_red = new ForegroundColorSpan(Color.parseColor("#fc4e4e"));
        string.setSpan(span_blue, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(span_red, 16, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checknewbook_agree_top.setText(string);
    }

    @Override
    protected void initData() {
        mData = (Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent().getSerializableExtra("BookCheckState");

        // Paired with unregisterReceiver in onDestroy; the receiver only reacts to this one
        // action.
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.checknewbook_onekey_pass_select})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.Title_Submit_txt:
                // TextUtils.isEmpty only tests for null or zero length, so a reason made only of
                // spaces still gets submitted.
                if (!TextUtils.isEmpty(agree_advice.getText().toString())) {
                    // The matching closeProgress runs in mHandler for whichever result message
                    // arrives.
                    GlobalMethods.showProgress(mContext);
                    // Every boolean argument here is fixed except IsUserticket, which also stays
                    // false in this class.
                    mLogic.SavantCheckBookReviewSubmit(mData.BookId, false, IsUserticket, false, agree_advice.getText().toString(), mData.Batch);
                } else {
                    ToastUtil.showToast((Activity) mContext, "请输入审核理由");
                }
                break;
        }
    }

    public void initPopwindow() {
        popView = getLayoutInflater().inflate(R.layout.savant_check_showpop, null);
        final Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView t3 = (TextView) popView.findViewById(R.id.text3);
        // Only this popup sets text3, and only once, so every later showPop displays "+1".
        t3.setText("+1");

        pop = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable lets the popup take outside touches and the back key; alpha 00
        // makes it fully transparent.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));

        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // Runs on every dismissal, whether from the button or an outside touch. It starts the list
        // screen with CLEAR_TOP, which drops the activities above an existing list instance,
        // including this one.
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
     * A null or empty top1 or bottom1 keeps the current text. A null listener keeps the dismiss
     * listener from initPopwindow. The success handler passes all nulls, so the layout defaults
     * show.
     */
    public void showPop(String top1, String bottom1, View.OnClickListener listener) {
        TextView t1 = (TextView) popView.findViewById(R.id.text1);
        Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);

        if (!TextUtils.isEmpty(bottom1)) {
            ok_btn.setText(bottom1);
        }

        if (!TextUtils.isEmpty(top1)) {
            t1.setText(top1);
        }

        if (listener != null) {
            ok_btn.setOnClickListener(listener);
        }
        // agree_advice only supplies a window token; Gravity.CENTER with zero offsets centres the
        // popup on screen.
        pop.showAtLocation(agree_advice, Gravity.CENTER, 0, 0);
    }

    public void initPopwindow2() {
        pop2View = getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);
        final Button ok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);

        pop2 = new PopupWindow(pop2View, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));

        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });

        // The content card's listener eats taps inside it, so they do not reach pop2View's dismiss
        // listener. Only taps on the surrounding area close the dialog.
        content_layout.setOnClickListener(new ClickListener());

        pop2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });

        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Intent intent = new Intent(mContext, Activity_SavantCity_BookReviewCheck.class);
                // SINGLE_TOP together with CLEAR_TOP makes an existing list instance receive the
                // intent instead of being finished and recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    public void showPop2(String top1) {
        TextView t1 = (TextView) pop2View.findViewById(R.id.text1);
        t1.setText(top1);
        pop2.showAtLocation(agree_advice, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_checknewbook_disagreesumbit;
    }

    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, so these UI
     * calls run on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed first for every message code, so the spinner from the submit click never
            // outlives the response.
            GlobalMethods.closeProgress(mContext);

            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    // This branch expects msg.obj to carry the server's message text.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.SAVANT_BOOKREVIEWCHECKSUBMIT_SUSSESSFUL:  //提交书评审核信息
                    showPop(null, null, null);
                    // Broadcasts the action named after the review-check list screen once the
                    // submission has succeeded.
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck"));
                    break;
            }
        }
    };

    public class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. A click on content_layout matches the first
            // case and does nothing.
            switch (v.getId()) {
                case R.id.content_layout:
                    break;
                case R.id.ok_btn:
                    pop2.dismiss();
                    break;
                case R.id.webstation:
                    Intent intent = new Intent();
                    // ACTION_VIEW on an http Uri hands the address to whatever browser the system
                    // picks.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.novel-portal.example");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any dismissal of the timeout popup returns to the list through pop2's dismiss
            // listener.
            if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking".equals(intent.getAction())) {
                showPop2("操作超时，请重新选择审核！\n");
            }
        }
    };
}
