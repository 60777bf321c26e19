/*
 * Shows the wallet rules screen: initViews injects the views and sets the title, and initData
 * recolours the three rule text views. Each view's text up to its first full-width colon is drawn
 * in one accent colour. initData uses the injected fields, so it must run after initViews. The
 * back button only finishes the activity.
 */
package com.soltedex.reader.module.person;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 作用：钱包规则说明
 *
 * 无需需要参数
 */
public class Activity_Wallet_Rule extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.wallet_rule_txt1_txt)
    private TextView mText1;

    @ViewInject(R.id.wallet_rule_txt2_txt)
    private TextView mText2;

    @ViewInject(R.id.wallet_rule_txt3_txt)
    private TextView mText3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mTitle.setText("钱包说明");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_wallet_rule;
    }

    @Override
    protected void initData() {
        SetTextColor(mText1);
        SetTextColor(mText2);
        SetTextColor(mText3);
    }

    // 将文本开头到第一个全角冒号（含）的部分着色
    private void SetTextColor(TextView mView) {
        // The span runs from 0 to the index after the colon, so for "规则：内容" the colon is at index
        // 2 and characters 0 to 2 are coloured. The span is set on a copy of the text, which then
        // replaces the original.
        SpannableStringBuilder style = new SpannableStringBuilder(mView.getText().toString());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00aeef")), 0, mView.getText().toString().indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.setText(style);
    }

    /**
     * Method: onClick
     * Description:监听事件
     *
     * @param view
     */
    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View view) {
        // Back is the only click handled; finishing returns to the previous screen without a
        // result.
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
        }
    }
}
