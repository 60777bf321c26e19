/*
 * Shows the change-phone-number screen. It binds the toolbar, phone, code and password views
 * through ButterKnife, sets the toolbar title, and routes taps on back, send-code and next to a
 * single handler, where back finishes the activity.
 */
package com.soltedex.reader.thirdparty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;

public class UpdatePhoneActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Must follow setContentView so the @BindView fields find their views; they are null
        // before this call.
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("修改手机号");
    }

    /**
     * One handler serves all three ids, and view.getId() selects the case.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_send_code, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_send_code:
                break;
            case R.id.tv_next:
                break;
        }
    }
}
