/*
 * Runs the user settings screen. On each resume it reloads the logged-in user to show the avatar,
 * level and which social accounts are bound. The shelf-update notice switch keeps its current
 * state in the image view's tag and saves it to AppSP. The image cache can be cleared, and its
 * size is shown. Logout goes through TXZ_Logic, which answers through mLoginHandel; the handler
 * hides the progress shown in exitApp and, on success, posts a logout event and finishes.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.event.UserLogoutEvent;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.txz.Logic.TXZ_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.DecimalFormat;

public class Personal_setting_activity extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.setting_clean_size)
	private TextView mSize;
	@ViewInject(R.id.setting_update_img)
	private ImageView mNotice;
	@ViewInject(R.id.personal_setting_level_img)
	private ImageView mLevel;
	@ViewInject(R.id.personal_setting_head_img)
	private RoundImageView mHeadImg;

	@ViewInject(R.id.personal_setting_weibo)
	private ImageView mWeibo;
	@ViewInject(R.id.personal_setting_qq)
	private ImageView mQQ;
	@ViewInject(R.id.personal_setting_weichat)
	private ImageView mWeChat;

	/**
	 * Reloaded in every onResume; it stays null until a load succeeds, so click handlers must
	 * check it.
	 */
	private Personal_Info_Entity mEntity;
	private AppSP appSP;
	private Activity mActivity;

	@SuppressLint("HandlerLeak")
	private Handler mLoginHandel = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so the progress shown in exitApp is hidden whether the
			// logout succeeds or fails.
			GlobalMethods.closeProgressForce(mActivity);
			switch (msg.what) {
			case (ConstantKeys.MSG_NETWORKORJSON_FAIL):
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			case (ConstantKeys.MSG_FAIL_MSG):
				// This branch expects msg.obj to hold the error text; a null obj would throw here.
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			case (ConstantKeys.TXZ_EXIT_SUSSESSFUL):
				RxBus.getDefault().post(new UserLogoutEvent());
				ToastUtil.showToast(mActivity, "成功退出！");
				Intent mData = new Intent();
				// Tells the activity that opened this screen that the user logged out.
				setResult(Activity.RESULT_OK, mData);
				mActivity.finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appSP = AppSP.getInstance(this);
		// Sets the switch image and the tag from the saved setting; the tag is what onClick reads
		// later. This runs after super.onCreate, so mNotice must already be bound by then.
		if (appSP.isNotify()) {
			mNotice.setImageResource(R.drawable.personal_setting_update_open);
			mNotice.setTag(R.drawable.personal_setting_update_open);
		} else {
			mNotice.setImageResource(R.drawable.personal_setting_update_close);
			mNotice.setTag(R.drawable.personal_setting_update_close);
		}
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mActivity = this;
		try {
			// Fills in the cache size once at start; a failure only skips the label.
			setTrashSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Runs in onResume, not in initData, so changes made on the info or binding screens
			// show up on return. Any exception stops the remaining view updates without a message.
			mEntity = AppSP.getInstance(this).getLoginUserEntity();
			GlobalMethods.setImageView(mEntity.UserAvatar, mHeadImg);

			mTitle.setVisibility(View.VISIBLE);
			mBcakBtn.setVisibility(View.VISIBLE);
			mLevel.setImageResource(mEntity.getLeverId());
			// Each platform icon shows bound or unbound, based on the share SDK's current
			// authorization.
			if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.SINA)) {
				mWeibo.setImageResource(R.drawable.personal_bingding_weibo);
			} else {
				mWeibo.setImageResource(R.drawable.personal_bingding_weibo_unbind);
			}
			if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ)) {
				mQQ.setImageResource(R.drawable.personal_bingding_qq);
			} else {
				mQQ.setImageResource(R.drawable.personal_bingding_qq_unbind);
			}
			if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
				mWeChat.setImageResource(R.drawable.personal_bingding_wechat);
			} else {
				mWeChat.setImageResource(R.drawable.personal_bingding_wechat_unbind);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void initData() {
		mTitle.setText(getString(R.string.setting));
	}

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_setting;
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.setting_bingding_rl, R.id.setting_clean_rl, R.id.setting_info_rl,
			R.id.setting_zan_rl, R.id.setting_feedback_rl, R.id.setting_about_rl, R.id.setting_exit_btn,
			R.id.setting_notice_rl, R.id.setting_update_img })
	private void onClick(View v) {
		Integer mTag;
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.setting_bingding_rl:
			startActivity(Personal_bingding_activity.class);
			break;
		case R.id.setting_clean_rl:
			clearTrash();
			break;
		case R.id.setting_info_rl:
			if (mEntity == null) {
				break;
			}
			// A profile that is not complete is sent to registration with its ConnectId instead of
			// opening the info screen.
			if (!mEntity.IsCompleted) {
				ToastUtil.showToast(mActivity, "请完善帐号资料");
				JumpLogic.jumpToRegister(mActivity, mEntity.ConnectId);
			} else {
				startActivity(Personal_info_activity.class);
			}
			break;
		case R.id.setting_notice_rl:
		case R.id.setting_update_img:
			// A view with no tag counts as closed, so the first tap turns notices on.
			mTag = (Integer) (mNotice.getTag() == null ? R.drawable.personal_setting_update_close : mNotice.getTag());
			switch (mTag) {
			case R.drawable.personal_setting_update_close:
				mNotice.setImageResource(R.drawable.personal_setting_update_open);
				mNotice.setTag(R.drawable.personal_setting_update_open);
				ToastUtil.showToast(mActivity, "书架更新时会第一时间提醒哦~");
				appSP.setIsNotify(true);
				break;
			case R.drawable.personal_setting_update_open:
				// Falls through to default on purpose. When the switch is open, this saves false
				// and then the default branch shows the closed image and tag, so open becomes
				// closed.
				appSP.setIsNotify(false);
			default:
				mNotice.setImageResource(R.drawable.personal_setting_update_close);
				mNotice.setTag(R.drawable.personal_setting_update_close);
			}
			break;
		case R.id.setting_zan_rl:
			jumpToMarket();
			break;
		case R.id.setting_feedback_rl:
			startActivity(Personal_feedback_activity.class);
			break;
		case R.id.setting_about_rl:
			startActivity(Personal_about_activity.class);
			break;
		case R.id.setting_exit_btn:
			showAlertDialog("询问", "您确定要退出登录吗？", "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the confirm button logs out; cancel just closes the dialog.
					exitApp();
				}
			}, "取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			break;
		}
	}

	// 评分
	private void jumpToMarket() {
		try {
			// If no app on the device handles the market: scheme, startActivity throws, and the
			// catch shows a toast instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast(this, "未安装相关应用市场！");
		}
	}

	// 退出登录
	private void exitApp() {
		TXZ_Logic mLogic = new TXZ_Logic(mActivity, mLoginHandel);
		// Starts the logout with the WeChat platform; the outcome comes back later as a message to
		// mLoginHandel.
		mLogic.ExitApp(SHARE_MEDIA.WEIXIN);
		GlobalMethods.showProgress(mActivity);
	}

	// 清理缓存
	private void clearTrash() {
		File mFile = new File(Constants.IMAGE_CACHE_FOLDER);
		FileUtil.deleteDirectory(mFile);
		// Creates the folder again after deleting it, so later cache writes and the size check
		// find it.
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		try {
			// Refreshes the label, which should now show the size of the empty folder.
			setTrashSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtil.showToast(this, "清理完成！");
	}

	// 设置缓存大小
	private void setTrashSize() throws Exception {
		File mFile = new File(Constants.IMAGE_CACHE_FOLDER);
		long mLlSize = FileUtil.getFolderSize(mFile);
		// The threshold is 1000, but the divisor is 1024. For example, 2048 shows "2.00(MB)", 1000
		// shows "0.98(MB)" and 500 shows "500(KB)".
		if (mLlSize >= 1000) {
			// Always prints two decimals and at least one integer digit.
			DecimalFormat df = new DecimalFormat("#############0.00");
			double size = mLlSize;
			size = size / 1024;
			mSize.setText(df.format(size).toString() + "(MB)");
		} else {
			mSize.setText(mLlSize + "(KB)");
		}
	}

}
