/*
 * Collects registration details and submits them through TXZ_Logic: phone number, SMS code,
 * nickname, the password twice, gender and birth date. Replies come back as messages to the mLogic
 * handler. Sending a code and registering both show a progress indicator, and the handler closes
 * it on any reply. A successful SMS reply disables the code button and starts a 60-second
 * countdown task. A successful registration posts a UserRegisterSuccessEvent with the submitted
 * name and password, sets RESULT_OK and finishes; the agreement toggle enables or disables the
 * register button, and the date picker fills both the visible date fields and the birth values
 * sent with the request.
 */
package com.soltedex.reader.module.txz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.event.UserRegisterSuccessEvent;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.txz.Logic.TXZ_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

public class TXZ_Register_Activity extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.txz_register_title)
	private TextView mTtitle;
	@ViewInject(R.id.reg_emailandphone_et)
	private MyEditText mUserName;
	@ViewInject(R.id.reg_nickname_et)
	private MyEditText mNickName;
	@ViewInject(R.id.reg_password_et)
	private MyEditText mPassword;
	@ViewInject(R.id.reg_passwordagaint_et)
	private MyEditText mPassword2;
	@ViewInject(R.id.txz_reg_btn)
	private Button mButton;
	@ViewInject(R.id.reg_sex_man_img)
	private ImageView mMan;
	@ViewInject(R.id.reg_sex_woman_img)
	private ImageView mWoman;
	@ViewInject(R.id.reg_year_txt)
	private TextView mYear;
	@ViewInject(R.id.reg_month_txt)
	private TextView mMonth;
	@ViewInject(R.id.reg_day_txt)
	private TextView mDay;
	@ViewInject(R.id.reg_xingzuo_txt)
	private TextView mStart;

	@ViewInject(R.id.reg_agree_img)
	private ImageView mAgree;
	/**
	 * Kept so CustomerDatePickerDialog.onDateChanged can retitle the dialog that is showing;
	 * replaced each time setDataPicker runs.
	 */
	private CustomerDatePickerDialog mDialog;

	/**
	 * Created lazily by whichever of SendMsg or Reg runs first, then reused; both bind it to the
	 * mLogic handler so replies arrive there.
	 */
	private TXZ_Logic mLogin;

	/**
	 * "1" after tapping the man image, "0" after the woman image; null until one is tapped, and
	 * Reg refuses to submit while it is empty.
	 */
	private String mGender;
	/**
	 * Set only by setData, as unpadded numbers (March gives "3", not "03"); null until a date is
	 * confirmed in the picker.
	 */
	private String mBirth_Year;
	private String mBirth_Month;
	private String mBirth_Day;

	/**
	 * When true, initData hides the code field and button and Reg checks for an email address
	 * instead of a mobile number.
	 */
	private boolean mIsEmail = false;// false为手机注册
	/**
	 * Null picks the step-1 title in initData and is passed unchanged to Register.
	 */
	private String mOpenId = null;

	// 请选择
	private static final String mPleaseChoice = "01";

	/**
	 * Copies of the credentials Reg submitted, so the success branch of mLogic can post them in
	 * the event; nulled in onDestroy.
	 */
	private String toLoginUserName = "", toLoginPwd = "";

	private DatePickerDialog.OnDateSetListener setDateCallBack = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int day) {
			// DatePicker months are zero-based, so picker month 0 becomes 1 and is shown as "01".
			setData(year, month + 1, day);
		}
	};

	@ViewInject(R.id.reg_yzm_et)
	private EditText mYZMTXT;
	@ViewInject(R.id.reg_yzm_btn)
	private Button mYZM;
	private Activity mActivity;
	/**
	 * The running countdown; onDestroy cancels it.
	 */
	private TimerAsync mAsync;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.txz_register_activity;
	}

	@Override
	protected void initViews() {
		// Fills the @ViewInject fields and wires the @OnClick method; until this runs, the view
		// fields are null.
		ViewUtils.inject(this);
		mActivity = this;

	}

	@Override
	protected void initData() {
		// Defaults shown before any date is picked; setDataPicker parses these texts to seed the
		// dialog, so they must stay numeric.
		mYear.setText("1990");
		mMonth.setText("01");
		mDay.setText("01");
		mStart.setText("摩羯座");
		try {
			// getStringExtra gives null when the extra is absent; the catch also falls back to
			// null.
			mOpenId = getIntent().getStringExtra(
					"THIRD_LOGIN_PLATFORM_OPENID");
		} catch (Exception e) {
			mOpenId = null;
		}
		if (mOpenId == null) {
			mTtitle.setText(R.string.txz_register_title_step1);
		} else {
			mTtitle.setText(R.string.txz_register_title);
		}

		// Phone mode keeps the code field and button visible; email mode hides both, since no SMS
		// code is needed.
		if (mIsEmail) {
			mUserName.setHint(R.string.txz_register_email);
			mYZMTXT.setVisibility(View.GONE);
			mYZM.setVisibility(View.GONE);
		} else {
			mUserName.setHint(R.string.txz_register_tel);
		}

		((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.getWindow().peekDecorView().getWindowToken(), 0);
	}

	/**
	 * Every listed id routes here, and the switch dispatches on the clicked view's id.
	 */
	@OnClick({ R.id.GoBack__ImageButton,
			R.id.reg_huiyuan_txt, R.id.reg_month_ll, R.id.reg_mianze_txt,
			R.id.reg_day_ll, R.id.txz_reg_btn, R.id.reg_year_ll,
			R.id.reg_sex_man_img, R.id.reg_sex_woman_img, R.id.reg_yzm_btn,
			R.id.reg_agree_img, })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			this.finish();
			break;
		case R.id.reg_huiyuan_txt:
			JumpLogic.JumpToXieyi(mActivity, 0);
			break;
		case R.id.reg_mianze_txt:
			JumpLogic.JumpToXieyi(mActivity, 1);
			break;
		// All three date fields open the same picker.
		case R.id.reg_month_ll:
		case R.id.reg_year_ll:
		case R.id.reg_day_ll:
			setDataPicker();
			break;
		case R.id.txz_reg_btn:
			Reg();
			break;
		case R.id.reg_sex_man_img:
			setSexMan();
			break;
		case R.id.reg_sex_woman_img:
			setSexWoMan();
			break;
		case R.id.reg_yzm_btn:
			SendMsg();
			break;
		case R.id.reg_agree_img:
			// The tag holds the drawable id last applied. A null tag (never tapped) counts as 0,
			// which differs from reg_agree_close, so the first tap switches to the unchecked state
			// and disables the register button.
			Integer tagId = (Integer) mAgree.getTag();
			int tagIdValue = ((tagId == null) ? 0 : tagId);
			if (tagIdValue != R.drawable.reg_agree_close) {
				// 取消选中
				mAgree.setImageResource(R.drawable.reg_agree_close);
				mAgree.setTag(R.drawable.reg_agree_close);
				mButton.setEnabled(false);
				mButton.setTextColor(Color.rgb(153, 153, 153));
				mButton.setBackgroundResource(
						R.drawable.personal_feedback_bg_effect);
			} else {
				// 选中
				mAgree.setImageResource(R.drawable.reg_agree_open);
				mAgree.setTag(R.drawable.reg_agree_open);
				mButton.setEnabled(true);
				mButton.setTextColor(Color.rgb(255, 255, 255));
				mButton.setBackgroundResource(R.drawable.txz_login_btn_effect);
			}
			break;
		default:
			ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
			break;
		}
	}

	/**
	 * 倒计时
	 */
	private class TimerAsync extends AsyncTask<String, Integer, String> {
		/**
		 * Countdown of 60 ticks, one per second, publishing 59 down to 0. The result is "1" when
		 * it finishes and "0" when the sleep is interrupted, as cancel(true) in onDestroy does.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = "1";

			try {
				int i = 59;
				while (i >= 0) {
					// Sleeping before publishing means "59s" appears one second after start and
					// "0s" after sixty.
					Thread.sleep(1000);
					publishProgress(i);
					--i;
				}
			} catch (Exception e) {
				result = "0";
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			try {
				// Runs on the UI thread; any failure updating the button is swallowed.
				mYZM.setText(values[0] + "s");
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// AsyncTask skips onPostExecute after cancel, so after onDestroy cancels the task
				// the button is not reset.
				mYZM.setText("重新获取");
				mYZM.setEnabled(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送验证码
	 */
	private void SendMsg() {
		String username = mUserName.getText().toString().trim();
		// Only a non-empty string that passes isMobileNO triggers a request; the progress
		// indicator stays until mLogic receives any reply.
		if (!TextUtils.isEmpty(username) && Matches.isMobileNO(username)) {

			if (mLogin == null)
				mLogin = new TXZ_Logic(this, mLogic);
			mLogin.SendRegisterSMS(username);
			InputMethodUtils.hideKeyboard(this);
			GlobalMethods.showProgress(this);
		} else
			ToastUtil.showToast(mActivity, "请先填写正确的手机号码");
	}

	private void setData(int year, int month, int day) {
		mYear.setText(String.valueOf(year));
		// Pads single digits: month 3 shows "03", while 11 shows "11"; day uses the same rule.
		mMonth.setText(month > 9 ? String.valueOf(month) : ("0" + String
				.valueOf(month)));
		mDay.setText(day > 9 ? String.valueOf(day) : ("0" + String.valueOf(day)));
		// Star sign comes from the calendar month (1–12) and day.
		mStart.setText(GlobalMethods.getStarSeat(month, day));

		mBirth_Year = String.valueOf(year);
		mBirth_Month = String.valueOf(month);
		mBirth_Day = String.valueOf(day);
	}

	private void setDataPicker() {

		// Converts the shown 1-based month to the picker's 0-based month; both branches give month
		// − 1, so "12" gives 11 and "01" gives 0.
		int month = Integer.valueOf(mMonth.getText().toString());
		if (month == 12) {
			month = 11;
		} else {
			month = month - 1;
		}
		int day = Integer.valueOf(mDay.getText().toString());

		this.mDialog = new CustomerDatePickerDialog(this, setDateCallBack,
				Integer.valueOf(mYear.getText().toString()), month, day);
		// Adds 1 back so the title shows the calendar month.
		this.mDialog.setTitle(getTitle(
				Integer.valueOf(mYear.getText().toString()), month + 1, day));
		this.mDialog.show();
	}

	/**
	 * Retitles itself with the date and star sign as the user scrolls; it reaches itself through
	 * mDialog, which setDataPicker assigns before show().
	 */
	private class CustomerDatePickerDialog extends DatePickerDialog {
		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			mDialog.setTitle(getTitle(year, month + 1, day));
		}
	}

	/**
	 * Expects a calendar month; for example (1990, 1, 1) returns "1990-1-1  " followed by the star
	 * sign, unpadded unlike the date fields.
	 */
	private String getTitle(int year, int month, int day) {
		int month1 = (month);
		int day1 = (day);

		return year + "-" + month1 + "-" + day1 + "  "
				+ GlobalMethods.getStarSeat(month1, day1);
	}

	/**
	 * 设置性别--男性
	 */
	private void setSexMan() {
		mMan.setImageResource(R.drawable.reg_sex_man_pressed);
		mWoman.setImageResource(R.drawable.reg_sex_woman_normal);
		mGender = "1";
	}

	/**
	 * 设置性别--女
	 */
	private void setSexWoMan() {
		mMan.setImageResource(R.drawable.reg_sex_man_normal);
		mWoman.setImageResource(R.drawable.reg_sex_woman_pressed);
		mGender = "0";
	}

	/**
	 * 注册
	 */
	private void Reg() {
		// Checks run in order and stop at the first failure with a toast: username empty or badly
		// formatted, missing code, passwords empty or different, shorter than six,
		// non-alphanumeric, nickname empty, gender unset.
		String username = mUserName.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.showToast(mActivity, mUserName.getHint().toString());
			return;
		}

		if (mIsEmail) {
			// 邮箱
			if (!Matches.isEmail(username)) {
				ToastUtil.showToast(mActivity, "邮箱地址格式不正确！");
				return;
			}
		} else {
			// 手机
			if (!Matches.isMobileNO(username)) {
				ToastUtil.showToast(mActivity, "手机号格式不正确！");
				return;
			}
		}

		String yam = mYZMTXT.getText().toString().trim();
		// A code is required only when the username matches a mobile number.
		if (Matches.isMobileNO(username) && TextUtils.isEmpty(yam)) {
			ToastUtil.showToast(mActivity, mYZMTXT.getHint().toString());
			return;
		}

		String pwd = mPassword.getText().toString().trim();
		String pwds = mPassword2.getText().toString().trim();
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwds)
				|| !pwd.equals(pwds)) {
			ToastUtil.showToast(mActivity, "请输入两次一样的密码");
			return;
		}
		if (pwd.length() < 6) {
			ToastUtil.showToast(mActivity, "密码长度最小六位！");
			return;
		}
		// pwds equals pwd at this point, so this checks the same password.
		if (!Matches.isOnlyLetterOrDigit(pwds)) {
			ToastUtil.showToast(mActivity, "密码只允许输入数字和字母！");
			return;
		}

		String nickname = mNickName.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.showToast(mActivity, mNickName.getHint().toString());
			return;
		}

		if (TextUtils.isEmpty(mGender)) {
			ToastUtil.showToast(mActivity, "请选择性别！");
			return;
		}

		if (mLogin == null)
			mLogin = new TXZ_Logic(this, mLogic);
		// Saved before the request so the success branch of mLogic can put them in the event.
		toLoginUserName = username;
		toLoginPwd = pwd;
		mLogin.Register(username, pwd, nickname, mGender, mBirth_Year,
				mBirth_Month, mBirth_Day, yam, mOpenId);
		InputMethodUtils.hideKeyboard(this);
		GlobalMethods.showProgress(this);

	}

	/**
	 * Created on the main thread during activity construction, so messages from TXZ_Logic are
	 * handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mLogic = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply closes the progress indicator first, whichever branch follows.
			GlobalMethods.closeProgress(mActivity);
			switch (msg.what) {
			// 请求失败，显示返回的信息
			case ConstantKeys.MSG_FAIL_MSG:
				// Expects msg.obj to carry the message text; toString is called on it directly.
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			// 网络异常
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			// 注册成功
			case ConstantKeys.TXZ_REGISTER_SUSSESSFUL:
				EventBus.getDefault().post(new UserRegisterSuccessEvent(toLoginUserName, toLoginPwd));
				ToastUtil.showToast(mActivity, "注册成功！");
				Intent intent = new Intent();
				// RESULT_OK lets TXZ_Register_Step1_Activity, waiting on request 212, close as
				// well.
				setResult(RESULT_OK, intent);
				mActivity.finish();
				break;
			// 验证码发送成功
			case ConstantKeys.TXZ_SENDSMS_SUSSESSFUL:
				ToastUtil.showToast(mActivity, "验证码已发送，请注意查收！");
				// Stays disabled until the countdown's onPostExecute re-enables it.
				mYZM.setEnabled(false);
				mAsync = new TimerAsync();
				mAsync.execute();
				break;

			}
		};
	};

	protected void onDestroy() {
		super.onDestroy();
		toLoginUserName = null;
		toLoginPwd = null;
		if (mAsync != null) {
			// cancel(true) interrupts the sleep, so doInBackground leaves its loop through the
			// catch.
			mAsync.cancel(true);
		}
	};

}
