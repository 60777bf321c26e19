/*
 * Walks the user through six pages for joining: pages 1 to 5 show an image and rule text, and the
 * next button stays locked behind a 10-second countdown the first time each page is reached; page
 * 6 swaps to a phone-number and verification-code form. page holds the current page, readPage the
 * highest page whose countdown finished, and runnable ticks time once a second on mHandler. Code
 * and join requests go through Savant__Logic, whose replies come back on netHandler. A successful
 * join returns the joined info to the caller with setResult and closes.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;

public class Activity_Add_Savant extends BaseActivity {
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.add_savant_page)
	private ImageView page_img;
	@ViewInject(R.id.add_savant_rules)
	private TextView savant_rules_text;
	@ViewInject(R.id.add_savant_pre)
	private Button pre_btn;
	@ViewInject(R.id.add_savant_next)
	private Button next_btn;
	@ViewInject(R.id.add_savant_bootom)
	private LinearLayout bootom_layout;

	@ViewInject(R.id.add_savant_page6)
	private RelativeLayout savant_page6_layout;// 确认身份页面布局
	@ViewInject(R.id.add_savant_page6_phone_et)
	private MyEditText page6_phone_et;// 电话号码输入框
	@ViewInject(R.id.add_savant_page6_yzm_et)
	private EditText page6_yzm_et;// 验证码输入框
	@ViewInject(R.id.add_savant_page6_pre)
	private Button page6_pre_btn;// 上一步
	@ViewInject(R.id.add_savant_page6_next)
	private Button page6_next_btn;// 下一步
	@ViewInject(R.id.add_savant_page6_yzm_btn)
	private Button page6_yzm_btn;// 发送验证码按钮

	private String[] add_savant_rules;

	private TimerAsync mAsync;

	private Savant__Logic mLogic;

	/**
	 * Current page, 1-based, from 1 to 6.
	 */
	private int page = 1;

	/**
	 * Seconds left on the next button's countdown.
	 */
	private int time = 10;

	private Handler mHandler = new Handler();

	/**
	 * Highest page whose countdown has finished; it starts at 0, so page 1 always counts down.
	 */
	private int readPage;

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);

		pre_btn.setClickable(false);
		next_btn.setClickable(false);

		mTitle.setText("加入贤者之城");
		// Starts page 1's countdown; both buttons stay unclickable until it ends.
		mHandler.postDelayed(runnable, 1000);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_add_savant;
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.add_savant_pre,
			R.id.add_savant_next, R.id.add_savant_page6_next,
			R.id.add_savant_page6_pre, R.id.add_savant_page6_yzm_btn })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.add_savant_pre:
			preStup();
			break;
		case R.id.add_savant_next:
			nextStup();
			break;
		case R.id.add_savant_page6_next:// 确认身份下一步
			if (mLogic == null) {
				mLogic = new Savant__Logic(this, netHandler);
			}
			// Sends the logged-in user's id with the typed phone number and code; no check is made
			// here, and the reply arrives on netHandler.
			mLogic.addSavantCity(AppSP.getInstance(this).getLoginUserEntity().UserId, page6_phone_et.getText()
					.toString(), page6_yzm_et.getText().toString());
			break;
		case R.id.add_savant_page6_pre:// 确认身份上一步
			bootom_layout.setVisibility(View.VISIBLE);
			savant_rules_text.setVisibility(View.VISIBLE);
			savant_page6_layout.setVisibility(View.GONE);
			// preStup takes page from 6 back to 5 and shows its rule text again.
			preStup();// 确认身份上一步按钮具有退回到介绍贤者规则页面的功能
			break;
		case R.id.add_savant_page6_yzm_btn:// 发送验证码
			SendMsg();
			break;
		}
	}

	/**
	 * 获取引导页id
	 * 
	 * @param position 页码
	 * @return 引导页图片资源id，找不到时返回第一页
	 */
	private int getPage(int position) {
		// Looks up R.drawable.page_0N by name through reflection, e.g. position 3 gives page_03;
		// any missing field or error returns page_01.
		int pageid = R.drawable.page_01;
		try {
			Field field = R.drawable.class.getDeclaredField("page_0" + position);
			if (field == null)
				return pageid;
			pageid = field.getInt(null);
		} catch (Exception ex) {
			return pageid;
		}
		return pageid;
	}

	/**
	 * 引导页下一步
	 */
	private void nextStup() {
		page += 1;
		// A page counts down only on its first visit: with readPage at 2, going back to 1 and
		// forward to 2 again skips the countdown.
		if (page > readPage) {// 只有是第一次进入下一页才加载Runnable,加载的时候不让点击下一页按钮
			time = 10;
			next_btn.setClickable(false);
			next_btn.setText("下一步（" + time + "s）");
			next_btn.setBackgroundResource(R.drawable.add_savant_press);
			next_btn.setTextColor(Color.parseColor("#999999"));

			// Removing any pending tick first keeps two runnables from running together and taking
			// two seconds off per second.
			mHandler.removeCallbacks(runnable);
			mHandler.postDelayed(runnable, 1000);
		}

		page_img.setImageResource(getPage(page));

		// Page 6 has no rules text in the array, so the form replaces the text and the bottom bar.
		if (page == 6) {// 如果页面是第六页,则不让点击下一步按钮
			next_btn.setClickable(false);
			bootom_layout.setVisibility(View.GONE);
			savant_rules_text.setVisibility(View.GONE);
			savant_page6_layout.setVisibility(View.VISIBLE);
		} else {
			savant_rules_text.setText(Html.fromHtml(add_savant_rules[page - 1]));
		}

		pre_btn.setClickable(true);// 点击下一步的时候,前一步按钮置为可用
	}

	/**
	 * 引导页上一步
	 */
	private void preStup() {
		// Pre-decrement; the previous button turns unclickable on page 1, so page does not go
		// below 1 through it.
		page_img.setImageResource(getPage(--page));
		savant_rules_text.setText(Html.fromHtml(add_savant_rules[page - 1]));
		if (page == 1)
			pre_btn.setClickable(false);

		// Setting 1 makes a countdown still running end on its next tick; since page is now lower,
		// readPage is not raised, and the abandoned page counts down again when revisited.
		time = 1;
		next_btn.setText("下一步");
		next_btn.setTextColor(Color.parseColor("#ffffff"));
		next_btn.setBackgroundResource(R.drawable.bookdetail_add_effect);
		next_btn.setClickable(true);// 点击上一步的时候，下一步按钮必须为可见并点击
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// One tick per second; at 0 the button is restored, but it becomes clickable only
			// below page 6.
			time -= 1;
			if (time <= 0) {
				next_btn.setText("下一步");
				next_btn.setBackgroundResource(R.drawable.bookdetail_add_effect);
				next_btn.setTextColor(Color.parseColor("#ffffff"));
				if (page < 6)
					next_btn.setClickable(true);
				if (page > readPage)
					readPage = page;// 记录已读完的最大页码，只有readPage<page的时候，加载Runnable
			} else {
				next_btn.setText("下一步（" + time + "s）");
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void initData() {
		add_savant_rules = this.getResources().getStringArray(R.array.add_savant_rules);
		// Turns the markers into HTML: *R*, *B* and *G* open three colored font spans, *** closes
		// one, and newlines become <br/> because Html.fromHtml ignores plain line breaks.
		for (int i = 0; i < add_savant_rules.length; i++)
			add_savant_rules[i] = add_savant_rules[i].replace("*R*", "<font color=\"#EA5E00\">")
					.replace("*B*", "<font color=\"#33BAE9\">").replace("*G*", "<font color=\"#1AAF54\">")
					.replace("***", "</font>").replace("\n", "<br/>");
		savant_rules_text.setText(Html.fromHtml(add_savant_rules[0]));
	}

	/**
	 * 发送注册短信
	 */
	private void SendMsg() {
		String msg = page6_phone_et.getText().toString().trim();
		// An empty or malformed number stops here with a toast and sends nothing.
		if (TextUtils.isEmpty(msg) || !Matches.isMobileNO(msg)) {
			ToastUtil.showToast(this, "请先填写正确的手机号码");
			return;
		}
		if (mLogic == null) {
			mLogic = new Savant__Logic(this, netHandler);
		}
		mLogic.SendRegisterSMS(msg);
		InputMethodUtils.hideKeyboard(this);
		// The progress dialog is closed by netHandler on whatever reply arrives.
		GlobalMethods.showProgress(this);
	}

	/**
	 * 网络请求
	 */
	private Handler netHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GlobalMethods.closeProgress(Activity_Add_Savant.this);
			switch (msg.what) {
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 网络请求失败
				ToastUtil.showToast(Activity_Add_Savant.this, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.TXZ_SENDSMS_SUSSESSFUL:// 发送验证码成功
				ToastUtil.showToast(Activity_Add_Savant.this, "验证码已发送，请注意查收！");
				// The code button stays disabled while TimerAsync counts down, and is enabled
				// again when it finishes.
				page6_yzm_btn.setEnabled(false);
				page6_yzm_btn.setTextColor(Color.rgb(153, 153, 153));
				page6_yzm_btn.setBackgroundResource(R.drawable.personal_feedback_bg_effect);
				mAsync = new TimerAsync();
				mAsync.execute();
				break;
			case ConstantKeys.MSG_FAIL_MSG:// 请求出错，显示返回的信息
				ToastUtil.showToast(Activity_Add_Savant.this, msg.obj.toString());
				break;
			case ConstantKeys.SAVANT_ADDSAVANT_SUSSESSFUL:// 加入成功
				Savant_Info_Entity info = (Savant_Info_Entity) msg.obj;
				Intent intent = new Intent(Activity_Add_Savant.this, Activity_SavantCity_Index.class);
				intent.putExtra("SavantInfo", info);
				// Hands the joined info back to the starting activity under "SavantInfo".
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	};

	/**
	 * 模拟计时器，计时器结束时，按钮重新变回可点可用状态
	 *
	 */
	private class TimerAsync extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String msg = "1";
			// Counts 59 down to 0, one second apart, so the button shows 59s to 0s over about 60
			// seconds; if the sleep is interrupted, the loop stops early and the result is "0".
			int count = 59;
			while (count >= 0) {
				try {
					Thread.sleep(1000);
					publishProgress(count--);// 发送进度 标识 ，用来控制 执行 onProgressUpdate 这个回调函数
				} catch (Exception e) {
					msg = "0";
					break;
				}
			}
			return msg;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			try {
				page6_yzm_btn.setText(progress[0] + "s");
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs whether the countdown finished or stopped early, so the button always
				// becomes usable again.
				page6_yzm_btn.setText("重新获取");
				page6_yzm_btn.setTextColor(Color.parseColor("#ffffff"));
				page6_yzm_btn.setBackgroundResource(R.drawable.txz_register_msg_btn_effect);
				page6_yzm_btn.setEnabled(true);
			} catch (Exception e) {
			}
		}
	}

}
