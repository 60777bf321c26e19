/*
 * First registration step: checks that a mobile number was entered. It forwards that number, plus
 * any third-party open id from its own intent, to TXZ_Register_Activity under request code 212.
 * When that activity returns RESULT_OK, this one passes RESULT_OK to its caller and closes.
 */
package com.soltedex.reader.module.txz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.Matches;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TXZ_Register_Step1_Activity extends BaseActivity {

	@ViewInject(R.id.reg_emailandphone_et)
	private MyEditText mUserName;
	private Activity mActivity;
	/**
	 * Forwarded to the next step only when non-null.
	 */
	private String mOpenId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.txz_register_step1_activity;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mActivity = this;
		try {
			mOpenId = getIntent().getStringExtra(
					"THIRD_LOGIN_PLATFORM_OPENID");
		} catch (Exception e) {
			mOpenId = null;
		}
	}

	@Override
	protected void initData() {
		((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.getWindow().peekDecorView().getWindowToken(), 0);
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.txz_reg_next,
			R.id.txt_reg_step1_login })
	private void onClick(View v) {
		switch (v.getId()) {
		// Back and the login link both finish without setting a result.
		case R.id.GoBack__ImageButton:
		case R.id.txt_reg_step1_login:
			finish();
			break;
		case R.id.txz_reg_next:
			Reg();
			break;
		}
	}

	/**
	 * 手机注册
	 */
	private void Reg() {
		// Empty input shows the field hint; a non-empty string must then pass isMobileNO.
		String username = mUserName.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.showToast(mActivity, mUserName.getHint().toString());
			return;
		}

		// 手机
		if (!Matches.isMobileNO(username)) {
			ToastUtil.showToast(mActivity, "请输入正确的手机号码！");
			return;
		}

		Intent intent = new Intent(this, TXZ_Register_Activity.class);
		// Carries the validated number under the key TXZ_REGISTER_STEP1_ARGMENT.
		intent.putExtra("TXZ_REGISTER_STEP1_ARGMENT",
				username);
		if(mOpenId != null){
			intent.putExtra("THIRD_LOGIN_PLATFORM_OPENID", mOpenId);
		}
		// 212 must match the code checked in onActivityResult.
		startActivityForResult(intent, 212);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 212) {
			// Any other result, such as the user backing out, leaves this screen open for another
			// try.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}
	}

}
