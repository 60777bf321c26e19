/*
 * Lets a reviewer submit a rejecting review for the book passed in the "BookCheckState" extra,
 * with a reason that must be filled in, and then returns to the new-book check list. A tap on
 * submit sends the reason through Savant__Logic, which reports its result back through mHandler.
 * On success the handler shows the first popup and broadcasts to the list screen. A timeout
 * broadcast caught by mBroadcastReceiver shows the second popup instead, and dismissing either
 * popup restarts Activity_SavantCity_NewBookCheck with clear-top flags.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_CheckNewBook_Disagreesumbit extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mSubmit;
	@ViewInject(R.id.checknewbook_agree_top)
	private TextView checknewbook_agree_top;
	@ViewInject(R.id.checknewbook_agree_advice)
	private EditText agree_advice;
	/**
	 * Review record read from the intent in initData; its BookId and Batch are sent with the
	 * submission.
	 */
	private Savant_BookCheckState_Response.Savant_BookCheckState_data mData;
	private Context mContext;
	private Savant__Logic mLogic;
	/**
	 * Passed as-is to the submit call; nothing in this class assigns it, so it stays false.
	 */
	private boolean IsUserticket = false;
	/**
	 * Success popup and its inflated view; popView is kept so showPop can rewrite its text and
	 * button before showing.
	 */
	private PopupWindow pop;
	private View popView;

	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_checknewbook_disagreesumbit;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mContext = this;
		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mSubmit.setVisibility(View.VISIBLE);
		mTitle.setText("建议审核不通过");
		mSubmit.setText("确定");
		mLogic = new Savant__Logic(mContext, mHandler);
		
		// Both popups are built up front because the handler and the timeout receiver call showPop
		// and showPop2, which expect pop, popView, pop2 and pop2View to exist already.
		initPopwindow();
		initPopwindow2();
		
		SpannableString styledText = new SpannableString("您代表着10位贤者中的一票，\n超过3位贤者未通过新书退回编辑审核");
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				Color.parseColor("#2bafeb"));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
				Color.parseColor("#fc4e4e"));
		// Span ranges are character offsets into the text above: 4 to 6 colours the "10" blue and
		// 17 to 18 colours the "3" red, so editing the sentence shifts these offsets.
		styledText.setSpan(foregroundColorSpan, 4, 6,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		styledText.setSpan(foregroundColorSpan2, 17, 18,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		checknewbook_agree_top.setText(styledText);
	}
	
	@Override
	protected void initData() {
		
		mData = (Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent().getSerializableExtra("BookCheckState");
		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired, or the receiver leaks or unregistering throws.
		registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking"));
	}

	@OnClick({R.id.GoBack__ImageButton, 2131296387, 2131297058})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.Title_Submit_txt: // 提交审核结果
			// A blank reason only shows a toast. Otherwise a progress dialog opens and mHandler
			// closes it when a result message arrives; the literal false is sent along with the
			// reason text and the batch of mData.
			if (!TextUtils.isEmpty(agree_advice.getText().toString())) {
				GlobalMethods.showProgress(mContext);
				mLogic.SavantCheckNewBookSubmit(mData.BookId, false, IsUserticket, agree_advice.getText().toString(), mData.Batch);
			}else {
				ToastUtil.showToast((Activity) mContext, "请输入审核理由");
			}
			break;

		default:
			break;
		}
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			// The dialog is closed before the switch, so it closes for every message, including
			// codes that have no case.
			GlobalMethods.closeProgress(mContext);
			switch (msg.what) {
			case ConstantKeys.SAVANT_NEWBOOKCHECKSUBMIT_SUSSESSFUL: // 提交成功
				// Null arguments keep the popup's layout text and the OK listener set in
				// initPopwindow.
				showPop(null,null,null);
				
				// The action is the list activity's class name, so a receiver registered for that
				// name can refresh the list.
				sendBroadcast(new Intent(Activity_SavantCity_NewBookCheck.class.getName()));
				
				break;
			case ConstantKeys.MSG_FAIL_MSG: // 提交失败，obj 为提示信息
				
				// In the failure case, msg.obj is expected to hold the text to show.
				ToastUtil.showToast((Activity)mContext, msg.obj.toString());
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL: // 网络异常
				
				ToastUtil.showToast((Activity)mContext, "网络连接异常或超时，请稍后再试！");
				break;
			}
		};
		
	};
	
	
	public void initPopwindow() {
		popView =  getLayoutInflater().inflate(R.layout.savant_check_showpop,
				null);// 获取弹出窗体布局
		Button btn = (Button) popView.findViewById(R.id.ok_btn);// 找到弹出按钮信息
		RelativeLayout rl = (RelativeLayout) popView
				.findViewById(R.id.content_layout);// 找到弹出布局

		pop = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);// new 一个PopupWindow实例
		pop.setFocusable(true); // 此消息不被其他弹出框截获（如虚拟键盘）
		pop.setOutsideTouchable(true);// 此处为重点，必须加。使弹出框外点击后自动隐藏消失
		// 以下是设置popWindow透明度
		pop.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#00f9f9f9")));

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		// Whether the popup is closed by OK or by an outside touch, dismissal returns to the check
		// list; FLAG_ACTIVITY_CLEAR_TOP finishes this activity and any others above an existing
		// list instance.
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Intent intent = new Intent(mContext,
						Activity_SavantCity_NewBookCheck.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Null or empty arguments leave the current text and listener untouched, so changes from an
	 * earlier call persist. agree_advice only supplies the window to attach to, and Gravity.CENTER
	 * with zero offsets centres the full-screen popup.
	 */
	public void showPop(String Descstr, String buttontext,
			OnClickListener clickListener) {// 显示弹窗
		TextView desc = (TextView) popView.findViewById(R.id.text1);
		Button button = (Button) popView.findViewById(R.id.ok_btn);
		if (!TextUtils.isEmpty(buttontext)) {
			button.setText(buttontext);
		}
		if (!TextUtils.isEmpty(Descstr)) {
			desc.setText(Descstr);
		}
		if (clickListener != null) {
			button.setOnClickListener(clickListener);
		}
		pop.showAtLocation(agree_advice, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Routes clicks by view id: the OK id closes pop2, and the web station id opens the fixed
	 * address in a browser through an ACTION_VIEW intent.
	 */
	public class ClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_btn:
				pop2.dismiss();
				break;
			case R.id.webstation:
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.bookportal.example");
				intent.setData(content_url);
				startActivity(intent);
			default:
				break;
			}
		}
	}

	/**
	 * Builds the timeout popup the same way as the first one. Taps on the OK button and on the
	 * full-screen root view both dismiss it, and content_layout gets a ClickListener.
	 */
	public void initPopwindow2() {
		pop2View = getLayoutInflater().inflate(
				R.layout.savant_sendbookreview_showpop, null);// 获取弹出窗体布局
		Button btn = (Button) pop2View.findViewById(R.id.ok_btn);// 找到弹出按钮信息

		RelativeLayout rl = (RelativeLayout) pop2View
				.findViewById(R.id.content_layout);// 找到弹出布局

		pop2 = new PopupWindow(pop2View,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);// new 一个PopupWindow实例
		pop2.setFocusable(true); // 此消息不被其他弹出框截获（如虚拟键盘）
		pop2.setOutsideTouchable(true);// 此处为重点，必须加。使弹出框外点击后自动隐藏消失
		// 以下是设置popWindow透明度
		pop2.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#00f9f9f9")));

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
			}
		});
		rl.setOnClickListener(new ClickListener());
		pop2View.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
			}
		});
		pop2.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				
				Intent intent = new Intent(mContext, Activity_SavantCity_NewBookCheck.class);
				// Adding SINGLE_TOP to CLEAR_TOP lets an existing list instance receive the intent
				// instead of being recreated, unlike the flags of the first popup.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				
			}
		});
	}
	
	private PopupWindow pop2;
	private View pop2View;
	
	/**
	 * Unlike showPop, this always overwrites the text, so a null argument leaves the description
	 * empty.
	 */
	public void showPop2(String Descstr) {// 显示弹窗
		TextView desc = (TextView) pop2View.findViewById(R.id.text1);
		desc.setText(Descstr);
		pop2.showAtLocation(agree_advice, Gravity.CENTER, 0, 0);
	}
	
	
	// 定义一个广播接收器，用于接收审核超时的广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the timeout action is acted on, and the filter registered in initData admits
			// just that action.
			String action = intent.getAction();
			if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook_Checking".equals(
					action)) {
				showPop2("操作超时，请重新选择审核！" + "\n");
			} 
		}
	};

}
