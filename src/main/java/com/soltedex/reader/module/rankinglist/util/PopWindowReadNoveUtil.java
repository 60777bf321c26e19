/*
 * Bottom-anchored confirmation popup built from popwindow_read_nove. It has settable text, a
 * submit button that forwards to a listener and a cancel button that closes it. The activity
 * window is dimmed to 0.5 alpha while the popup is shown and reset to 1 when it is dismissed.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltedex.reader.R;

public class PopWindowReadNoveUtil extends PopupWindow{
	
	private Activity mActivity;

	/**
	 * Needs setting before submit is tapped; the popup stays open after submit unless the listener
	 * closes it.
	 */
	private OnSubmitClickListener onSubmitClickListener;
	private TextView tvContent;
	
	/**
	 * 弹窗构造方法
	 * @param activity
	 */
	@SuppressLint("InflateParams")
	public PopWindowReadNoveUtil(final Activity activity) {
		super(activity);
		this.mActivity = activity;

		// No parent is passed because the popup window itself hosts this view.
		View parent = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_read_nove, null);
		parent.findViewById(R.id.tv_submit).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSubmitClickListener.onClick();
			}
		});
		parent.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvContent = (TextView) parent.findViewById(R.id.tv_content);
		
		setContentView(parent);
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Transparent backdrop drawable; older PopupWindow implementations close on outside touch
		// and back only when one is set.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.bottomBarAnimation);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Resets the dim from show on every dismissal, whether from cancel, an outside touch or
		// back.
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}
	
	/**
	 * Alters the host activity's window alpha, so the content behind the popup dims, not the popup
	 * itself.
	 */
	public void setBackgroundAlpha(float f) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes(); 
		lp.alpha = f;
		mActivity.getWindow().setAttributes(lp);
	}
	
	public PopWindowReadNoveUtil setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
		this.onSubmitClickListener = onSubmitClickListener;
		return this;
	}
	
	/**
	 * Returns this so the call chains, for example new popup, then setContent, then
	 * setOnSubmitClickListener, then show.
	 */
	public PopWindowReadNoveUtil setContent(String content) {
		tvContent.setText(content);
		return this;
	}
	
	@SuppressLint("RtlHardcoded") public void show (View view) {
		setBackgroundAlpha(0.5f);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	public interface OnSubmitClickListener {
		void onClick();
	}
}
