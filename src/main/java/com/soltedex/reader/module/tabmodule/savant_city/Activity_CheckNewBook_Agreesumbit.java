/*
 * Lets a reviewer approve a new book with a written reason, and optionally spend a one-key pass.
 * initViews injects views, builds two reusable popups and creates the Savant__Logic that answers
 * through mHandler. initData fills in the pass count, hides or disables the pass row by role level
 * and remaining count, and registers the timeout receiver. The pass row toggles IsUserticket,
 * which goes out with the submit. The handler then toasts an error or shows the success popup and
 * broadcasts, and dismissing a popup returns to the new-book list.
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
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_CheckNewBook_Agreesumbit extends BaseActivity {

    /**
     * Starts false and changes only in the pass-row toggle; it is read when the approval is
     * submitted.
     */
    private boolean IsUserticket;  //是否使用一键通过
    /**
     * pop is shown after a successful submit and pop2 when the timeout broadcast arrives; both are
     * built once and reused.
     */
    private PopupWindow pop, pop2;
    private Context mContext;
    private Savant__Logic mLogic;
    /**
     * Filled in initData from the "BookCheckState" extra; RecommendTimes feeds the pass row, and
     * BookId and Batch feed the submit.
     */
    private Savant_BookCheckState_Response.Savant_BookCheckState_data mData;
    private View popView, pop2View;
    @ViewInject(R.id.checknewbook_agree_top)
    private TextView checknewbook_agree_top;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mSubmit;

    @ViewInject(R.id.checknewbook_onekey_pass_ll)
    private RelativeLayout onekey_pass_ll;
    @ViewInject(R.id.checknewbook_onekey_pass_num)
    private TextView onekey_pass_num;
    @ViewInject(R.id.checknewbook_onekey_pass_select)
    private TextView onekey_pass_select;

    @ViewInject(R.id.checknewbook_agree_advice)
    private EditText agree_advice;

    @Override
    protected void initViews() {
        // Must run first so the @ViewInject fields are populated before the visibility and text
        // calls below.
        ViewUtils.inject(this);
        mContext = this;

        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);

        mTitle.setText("建议审核通过");
        mSubmit.setText("确定");

        // mHandler is initialised as a field, so it is already non-null when passed here.
        mLogic = new Savant__Logic(mContext, mHandler);

        initPopwindow();
        initPopwindow2();

        // Worked spans: offsets 4 and 5 hold "10", so [4,6) turns both digits blue. Offset 16 is
        // the "7", so [16,17) turns it red. Changing the wording shifts these offsets.
        SpannableString string = new SpannableString("您代表着10位贤者中的一票，超过7位贤者通过新书才会上架。");
        ForegroundColorSpan span_blue = new ForegroundColorSpan(Color.parseColor("#2bafeb"));
        ForegroundColorSpan span_red = new ForegroundColorSpan(Color.parseColor("#fc4e4e"));
        string.setSpan(span_blue, 4, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(span_red, 16, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checknewbook_agree_top.setText(string);
    }

    @Override
    protected void initData() {
        mData = (Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent().getSerializableExtra("BookCheckState");
        // The empty-string concatenation turns the int count into text.
        onekey_pass_num.setText(mData.RecommendTimes + "");

        // RoleLevel is stored as a string and must be numeric for parseInt. Levels 0 to 3 hide the
        // whole pass row; level 4 and above keep it.
        if (Integer.parseInt(AppSP.getInstance(mContext).getLoginUserEntity().RoleLevel) < 4) {  //非属神隐藏此控件
            onekey_pass_ll.setVisibility(View.GONE);
        }

        // With no passes left, both the row and its select text stop taking clicks and show the
        // invalid background. The toggle below is then unreachable, so IsUserticket stays false.
        if (mData.RecommendTimes == 0) {  //属神点数为0则不可点击
            onekey_pass_ll.setClickable(false);
            onekey_pass_select.setClickable(false);
            onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_invalid);
        }

        // Registered here and unregistered in onDestroy; only the preview-checking action triggers
        // showPop2.
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking"));
    }

    @OnClick({R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.checknewbook_onekey_pass_select})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.Title_Submit_txt:
                // An empty reason only shows a toast and sends nothing. Whitespace still counts as
                // text, because isEmpty only checks for null or zero length.
                if (TextUtils.isEmpty(agree_advice.getText().toString())) {
                    ToastUtil.showToast((Activity) mContext, "请输入审核理由");
                } else {
                    // Closed again in mHandler whichever result code comes back.
                    GlobalMethods.showProgress(mContext);
                    // The fixed true sits beside IsUserticket, so the pass choice made on the row
                    // goes out with this approval.
                    mLogic.SavantCheckNewBookSubmit(mData.BookId, true, IsUserticket, agree_advice.getText().toString(), mData.Batch);
                }
                break;
            // The label doubles as the toggle state. "使用" switches to "取消", the selected
            // background and true; "取消" switches back to the unselected background and false. Any
            // other label leaves everything unchanged.
            case R.id.checknewbook_onekey_pass_select:
                if ("使用".equals(onekey_pass_select.getText().toString())) {
                    onekey_pass_select.setText("取消");
                    onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_select);
                    IsUserticket = true;
                } else if ("取消".equals(onekey_pass_select.getText().toString())) {
                    onekey_pass_select.setText("使用");
                    onekey_pass_ll.setBackgroundResource(R.drawable.checking_onekey_pass_unselect);
                    IsUserticket = false;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    public void initPopwindow() {
        popView = getLayoutInflater().inflate(R.layout.savant_check_showpop, null);
        final Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);

        pop = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A transparent background drawable lets the popup react to outside touches and the back
        // key without any visible tint.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));

        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // Any dismissal starts the new-book list with CLEAR_TOP, which removes this screen and
        // anything above an existing list instance from the back stack.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Intent intent = new Intent(mContext, Activity_SavantCity_NewBookCheck.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty or null strings keep the layout's text, and a null listener keeps the dismiss-only
     * handler. The success path passes all nulls.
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
        // agree_advice is used only as the window anchor; the popup is centred with zero offsets.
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

        // Taps on the content card are consumed here and do nothing, so only taps on the outer
        // pop2View area dismiss the timeout dialog.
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
                Intent intent = new Intent(mContext, Activity_SavantCity_NewBookCheck.class);
                // Adding SINGLE_TOP lets an existing list instance receive onNewIntent instead of
                // being recreated.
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
        return R.layout.activity_checknewbook_agreesumbit;
    }

    /**
     * Constructed during field initialisation, so the handler uses the main looper and may touch
     * views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch so the progress dialog closes for every result, including
            // unknown message codes.
            GlobalMethods.closeProgress(mContext);

            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    // This branch expects msg.obj to hold the failure text.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.SAVANT_NEWBOOKCHECKSUBMIT_SUSSESSFUL:  //提交新书审核信息
                    showPop(null, null, null);
                    // Broadcasts the action named after the new-book check list after the approval
                    // has been accepted.
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck"));
                    break;
            }
        }
    };

    public class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; content_layout clicks fall into an empty case so the popup
            // stays open.
            switch (v.getId()) {
                case R.id.content_layout:
                    break;
                case R.id.ok_btn:
                    pop2.dismiss();
                    break;
                case R.id.webstation:
                    Intent intent = new Intent();
                    // ACTION_VIEW with an http Uri lets the system choose a browser to open the
                    // page.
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
            // Showing pop2 here leads back to the list, because pop2's dismiss listener starts it
            // whichever way the popup closes.
            if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking".equals(intent.getAction())) {
                showPop2("操作超时，请重新选择审核！\n");
            }
        }
    };

}
