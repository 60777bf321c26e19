/*
 * Collects a feedback message and a contact entry and submits them together with the user id, the
 * app version code and the device brand. Two text watchers keep the submit button enabled only
 * while both fields hold text, and sendFeedback checks again on the trimmed text. The progress
 * dialog opened before the request is closed in both the success and the error callback. A
 * server-confirmed success finishes the activity, while a rejection shows the server message and
 * leaves the form open for another try.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Personal_feedback_activity extends BaseActivity {
	private Activity mActivity;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mSubmit;
	@ViewInject(R.id.sys_feedback_content_et)
	private EditText mContent;
	@ViewInject(R.id.sys_feedback_address_et)
	private EditText mAddress;

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_feedback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mActivity = this;
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mSubmit.setVisibility(View.VISIBLE);
		// Submit starts disabled until both fields contain text.
		mSubmit.setEnabled(false);
	}

	@Override
	protected void initData() {
		mTitle.setText(getString(R.string.setting_feedback));
		// Both watchers call the same check, so an edit to either field re-evaluates both
		// together.
		mContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setTextChange();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setTextChange();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setTextChange() {
		// This test uses untrimmed text, so a field holding only spaces enables submit.
		// sendFeedback then trims, finds it empty and shows the prompt toast instead of sending.
		if (TextUtils.isEmpty(mContent.getText().toString())
				|| TextUtils.isEmpty(mAddress.getText().toString())) {
			mSubmit.setEnabled(false);
			// The disabled color is a fixed RGB value, while the enabled color comes from a
			// resource.
			mSubmit.setTextColor(Color.rgb(100, 194, 231));
		} else {
			mSubmit.setEnabled(true);
			mSubmit.setTextColor(getResources().getColor(
					R.color.feedback_submit_pressed));
		}
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.Title_Submit_txt })
	private void onClick(View v) {
		int id = v.getId();
		if (id == R.id.GoBack__ImageButton) {
			finish();
		} else if (id == R.id.Title_Submit_txt) {
			sendFeedback();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myPersonHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mActivity);

			switch (msg.what) {
			case ConstantKeys.MSG_NETWORKORJSON_FAIL: // 网络异常
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG: // 请求失败
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			case ConstantKeys.PERSONAL_SEND_FEEDBACK_SUSSESSFUL: // 反馈成功
				ToastUtil.showToast(mActivity, "反馈成功！");
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 发送反馈内容
	 */
	private void sendFeedback() {
		// Both values are trimmed before the emptiness check and before they are sent.
		String content = mContent.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(address)) {
			ToastUtil.showToast(mActivity, "请输入反馈意见和联系方式！");
			return;
		}

		GlobalMethods.showProgress(mActivity);
		// The version code is sent as a string and Build.BRAND as the device brand.
		HttpClient.getInstanceNew().userFeedback(AppSP.getInstance(Personal_feedback_activity.this).getLoginUserEntity().UserId,
				content, address, String.valueOf(TDevice.getVersionCode()),
				Build.BRAND).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>(){
					@Override
					public void onNext(BaseResponse baseResponse) {
						super.onNext(baseResponse);
						GlobalMethods.closeProgress(mActivity);
						// On a non-ok code the server's msg is shown and the activity stays open,
						// so the user can resubmit.
						if (baseResponse.isCodeOk()){
							com.soltedex.reader.common.util.ToastUtil.showShortToast("反馈成功！");
							mActivity.finish();
						}else {
							com.soltedex.reader.common.util.ToastUtil.showShortToast(baseResponse.msg);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// The error path only closes the progress dialog here, leaving the form
						// filled in.
						GlobalMethods.closeProgress(mActivity);
					}
        });
	}
}
