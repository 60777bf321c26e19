/*
 * Shows the logged-in user's profile as read from AppSP, and lets the user pick a new avatar by
 * tapping the current one. ChooseImageHelper opens the chooser, and onActivityResult passes every
 * result back to it together with myPersonHandler. The helper reports outcomes as messages to that
 * handler, which closes the progress dialog and then shows a toast. On EDITUSERHEADIMG_SUCC the
 * handler also reloads the avatar from the stored login user. mContext is set in initViews and
 * used by both initData and the handler.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.ChooseImageHelper;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Personal_info_activity extends BaseActivity {
	// 头像和返回
	@ViewInject(R.id.personal_img_round_head)
	private RoundImageView mHead;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	// 属性
	private Personal_Info_Entity mEntity;
	@ViewInject(R.id.personal_info_nickname)
	private TextView mNickName;
	@ViewInject(R.id.personal_info_level)
	private ImageView mLevel;
	@ViewInject(R.id.personal_info_sex)
	private TextView mSex;
	@ViewInject(R.id.personal_info_birth)
	private TextView mBirth;
	@ViewInject(R.id.personal_info_email)
	private TextView mEmail;
	@ViewInject(R.id.personal_info_tel)
	private TextView mTel;
	private Context mContext;

	@SuppressLint("HandlerLeak")
	private Handler myPersonHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GlobalMethods.closeProgress(mContext);

			switch (msg.what) {
			case ConstantKeys.MSG_NETWORKORJSON_FAIL: // 网络异常
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG: // 请求失败
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			case PersonalInfoLogic.EDITUSERHEADIMG_SUCC: // 修改头像成功
				ToastUtil.showToast((Activity) mContext, "修改头像成功！");
				// The handler re-reads the login user from AppSP instead of reusing the old
				// mEntity, then reloads the avatar from its UserAvatar.
				mEntity = AppSP.getInstance(mContext).getLoginUserEntity();
				GlobalMethods.setImageView(mEntity.UserAvatar, mHead);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		// mContext must be set here because initData and the handler both read it.
		mContext = this;
	}

	@Override
	protected void initData() {
		mEntity = AppSP.getInstance(mContext).getLoginUserEntity();

		mNickName.setText(mEntity.UserNickname);
		// Any value for which isMale is false, including an unset one, is shown as "女".
		mSex.setText(mEntity.isMale() ? "男" : "女");
		mEmail.setText(mEntity.UserEmail);
		mBirth.setText(mEntity.UserBirthday);
		mTel.setText(mEntity.UserPhoneNumber);
		// getLeverId supplies a drawable resource id for the user's level icon.
		mLevel.setImageResource(mEntity.getLeverId());
		GlobalMethods.setImageView(mEntity.UserAvatar, mHead);
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.personal_img_round_head })
	private void onClick(View v) {
		int id = v.getId();
		if (id == R.id.GoBack__ImageButton) {
			finish();
		} else if (id == R.id.personal_img_round_head) {
			ChooseImageHelper.getInstance().showImageChooseDialog(this);
		}
	}

	/**
	 * 处理选择头像图片的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are forwarded whatever their request code, and the helper decides which ones to
		// handle.
		ChooseImageHelper.getInstance().handImageChooseResult(this,
				myPersonHandler, requestCode, resultCode, data);
	}
}
