/*
 * Runs the login screen, offering username/password login through an HTTP observable and
 * third-party authorization through ThirdPart_Login, whose results come back as messages to
 * mLoginHandel. Third-party login is two steps: the platform returns user info, and the handler
 * then asks TXZ_Logic whether that account is registered, which reports back to the same handler.
 * On success, both the handler and the password subscriber post a UserLoginEvent and then either
 * bring MainActivityNew to the front or return RESULT_OK to the caller. rlLoading is shown before
 * each request and hidden when a result arrives or in onResume.
 */
package com.soltedex.reader.module.txz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.UserLoginEvent;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.txz.Logic.TXZ_Logic;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Login;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class TXZ_Login_Activity extends BaseActivity{
	/**
	 * Created lazily on the first showFindPassword call and reused for every later call.
	 */
	private Dialog _Dialog = null;
	/**
	 * Filled by ButterKnife in onCreate, while the ViewInject fields below are filled by xUtils in
	 * initViews.
	 */
	@BindView(R.id.common_material_progress_layout)
	LinearLayout rlLoading;
	@ViewInject(R.id.txz_login_username_txt)
	private EditText mUserName;
	@ViewInject(R.id.txz_login_password_txt)
	private EditText mPassword;

	@ViewInject(R.id.book_detail_back_img)
	private ImageView mBcakBtn;
	private TXZ_Logic mLogic = null;
	private Context mContext;
	private ThirdPart_Login mThirdLogic;
	//第三方授权登录平台名称
	private String mPlatFormName = "Tencent_Wei";
	/**
	 * Read once from the "isClear" extra, defaulting to false, and decides how a successful login
	 * leaves this screen.
	 */
	private boolean isClear;
	
	@SuppressLint("HandlerLeak")
	private Handler mLoginHandel = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			rlLoading.setVisibility(View.GONE);
			switch (msg.what) {
			// 登录成功
			case ConstantKeys.TXZ_LOGIN_SUSSESSFUL:
			// Both cases fall through to the same success path.
			case ConstantKeys.TXZ_THIRD_LOGIN_ISREGISTER_TRUE:
				EventBus.getDefault().post(new UserLoginEvent());
				ToastUtil.showToast((Activity) mContext, "登录成功！");
				Intent intent = new Intent();
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityNew and closes the
				// activities above it instead of stacking a new copy.
				if(isClear){
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(mContext, MainActivityNew.class);
					startActivity(intent);
				}else{
					setResult(RESULT_OK,intent);
				}
				((Activity) mContext).finish();
				break;
			// 第三方授权返回用户信息，检查是否已注册
			case ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL:
				rlLoading.setVisibility(View.GONE);
				ThirdUser_Entity ThirdUserEntity = (ThirdUser_Entity) msg.obj;
				// Built with this handler so the registration answer comes back here as one of the
				// other cases.
				if (mLogic==null)mLogic = new TXZ_Logic(mContext, mLoginHandel);
				mLogic.ThirdLoginIsRegister(ThirdUserEntity.OpenId, ThirdUserEntity.Token,
						ThirdUserEntity.NickName,mPlatFormName);
				// Shows the spinner again after the hide above, because the registration check is
				// another request.
				rlLoading.setVisibility(View.VISIBLE);
				break;
			// 登录失败，显示返回的提示
			case ConstantKeys.MSG_FAIL_MSG:
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			// 网络异常或超时
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			}
		}
	};
	
	@Override
	protected int getLayoutID() {
		return R.layout.txz_login_activity;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);//注解
		mContext = this;
		mThirdLogic = new ThirdPart_Login(this,mLoginHandel);
		// Defaults to false when the extra is absent, so the caller receives RESULT_OK with an
		// empty intent.
		isClear = getIntent().getBooleanExtra("isClear",false);
	}

	@Override
	protected void initData() {

	}
	
	@OnClick({R.id.txz_login_btn,R.id.txz_login_reg_txt,R.id.txz_login_find_txt,
		R.id.txz_login_qqlogin_img,R.id.txz_login_weibologin_img,R.id.txz_login_wechatlogin_img,R.id.book_detail_back_img})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.book_detail_back_img:
			this.finish();
			break;
		case R.id.txz_login_btn:
			Login();
			break;
		case R.id.txz_login_reg_txt:
			jumpToRegister(null);
			break;
		case R.id.txz_login_find_txt:
			showFindPassword();
			break;
		case R.id.txz_login_qqlogin_img:
			try {
	            // If the install check throws, the exception is dropped and login starts anyway.
	            if (!DeviceConfig.isAppInstalled("com.tencent.mobileqq",this)){
	                ToastUtil.showToast(this, "你还没有安装QQ");
	                return;
	            }
	        }catch (Exception e){
	            String err=e.getMessage();
	            String err2=err+err;
	        }
			// The spinner stays visible until the handler gets a reply or onResume hides it.
			rlLoading.setVisibility(View.VISIBLE);
			mPlatFormName = "Tencent_QQ";
			mThirdLogic.login(SHARE_MEDIA.QQ);
			break;
		case R.id.txz_login_wechatlogin_img:
			try {
	            if (!DeviceConfig.isAppInstalled("com.tencent.mm",this)){
	                ToastUtil.showToast(this, "你还没有安装微信");
	                return;
	            }
	        }catch (Exception e){
	            String err=e.getMessage();
	            String err2=err+err;
	        }
			rlLoading.setVisibility(View.VISIBLE);
			mPlatFormName = "Tencent_Wei";
			mThirdLogic.login(SHARE_MEDIA.WEIXIN);
			break;
		// No install check is made for this platform before login.
		case R.id.txz_login_weibologin_img:
			rlLoading.setVisibility(View.VISIBLE);
			mPlatFormName = "Sina_Weibo";
			mThirdLogic.login(SHARE_MEDIA.SINA);
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void showFindPassword(){
		// The view and listener are built only once, and later calls just show the same dialog.
		if(_Dialog == null){
			LayoutInflater _Inflater = LayoutInflater.from(this);
			final View _Item = _Inflater.inflate(R.layout.txz_dialog_findpassword, null);
			_Dialog = new Dialog(this);
			_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置窗口背景透明
			_Dialog.setContentView(_Item);
			_Dialog.setCanceledOnTouchOutside(true); // 点击窗口外关闭
			TextView mConfirmbtn = (TextView)_Item.findViewById(R.id.confirm);
			mConfirmbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_Dialog.dismiss();
				}
			});
		}
		_Dialog.show();
	}
	
	private void jumpToRegister(String openID){
		Intent intent = new Intent(TXZ_Login_Activity.this,TXZ_Register_Activity.class);
		if(openID != null)intent.putExtra("THIRD_LOGIN_PLATFORM_OPENID", openID);
		// Request code 211 is matched in onActivityResult to close this screen after a successful
		// registration.
		startActivityForResult(intent,211);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 第三方授权回调交给友盟处理
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 211){
			finish();
		}
	}

	/**
	 * Both fields are trimmed first, so input of only spaces becomes "" and gets the prompt toast
	 * with no request.
	 */
	private void Login(){
		String UserName = mUserName.getText().toString().trim();
		String Password = mPassword.getText().toString().trim();
		if (TextUtils.isEmpty(UserName) || TextUtils.isEmpty(Password)) {
			ToastUtil.showToast(this, "请输入用户名和密码！");
		} else {
			if(mLogic == null)mLogic = new TXZ_Logic(this, mLoginHandel);
			InputMethodUtils.hideKeyboard(this);

			rlLoading.setVisibility(View.VISIBLE);

			// On an ok response it stores the user in AppSP and posts UserLoginEvent to both
			// EventBus and RxBus, unlike the handler path, which posts only to EventBus. It then
			// leaves this screen the same way the handler does.
			HttpClient.getInstanceNew().userLogin(UserName, Password)
					.compose(TransformUtils.defaultSchedulers())
					.subscribe(new SimpleSubscriber<Personal_Info_Response>() {
						@Override
						public void onNext(Personal_Info_Response response) {
							super.onNext(response);
							rlLoading.setVisibility(View.GONE);
							if (response.isCodeOk()) {
								AppSP.getInstance(mContext).setLoginUserEntity(response.getData());
								EventBus.getDefault().post(new UserLoginEvent());
								RxBus.getDefault().post(new UserLoginEvent());
								ToastUtil.showToast((Activity) mContext, "登录成功！");
								Intent intent = new Intent();
								if (isClear) {
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.setClass(mContext, MainActivityNew.class);
									startActivity(intent);
								} else {
									setResult(RESULT_OK, intent);
								}
								((Activity) mContext).finish();
							} else {
								// A non-ok code keeps the screen open and shows the server's
								// message.
								com.soltedex.reader.common.util.ToastUtil.showShortToast(response.msg);
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							// The subscriber itself only hides the spinner here, and anything else
							// is left to SimpleSubscriber.
							rlLoading.setVisibility(View.GONE);
						}
					});
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This binds rlLoading, which the handler, onClick and onResume dereference, so it must
		// run before any of them touch it.
		ButterKnife.bind(this);
	}

	@Override public void onResume() {
		super.onResume();
		// Clears a spinner left visible, for example when the user returns from an authorization
		// screen without a reply.
		if (rlLoading.getVisibility() != View.GONE) rlLoading.setVisibility(View.GONE);
	}
}
