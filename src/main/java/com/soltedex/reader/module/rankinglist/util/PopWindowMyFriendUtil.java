/*
 * Bottom-anchored confirmation popup inflated from popwindow_friend_menu, with a settable message,
 * a submit button that calls a caller-set listener and a cancel button that dismisses it. Showing
 * it dims the host activity's window to half opacity, and dismissing it restores full opacity.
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

public class PopWindowMyFriendUtil extends PopupWindow{
	
	private Activity mActivity;

	/**
	 * Must be set before submit is tapped; submit only calls it and leaves the popup open.
	 */
	private OnSubmitClickListener onSubmitClickListener;
	private TextView tvContent;
	
	
	/**
	 * 弹窗构造方法
	 * @param activity
	 */
	@SuppressLint("InflateParams")
	public PopWindowMyFriendUtil(final Activity activity) {
		super(activity);
		this.mActivity = activity;

		// Inflated without a parent because the view is hosted by the popup window; its size and
		// behaviour are set on the window below.
		View parent = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_friend_menu, null);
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
		// A transparent background drawable, which PopupWindow needs on older platforms to close
		// on outside touches and the back key.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.bottomBarAnimation);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Undoes the dim that show applies, whichever way the popup is closed.
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}
	
	/**
	 * Changes the alpha of the whole activity window, not the popup: 0.5 dims it and 1 restores
	 * it.
	 */
	public void setBackgroundAlpha(float f) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes(); 
		lp.alpha = f;
		mActivity.getWindow().setAttributes(lp);
	}
	
	/**
	 * Returns this so setup calls can be chained before show.
	 */
	public PopWindowMyFriendUtil setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
		this.onSubmitClickListener = onSubmitClickListener;
		return this;
	}
	
	public PopWindowMyFriendUtil setContent(String content) {
		tvContent.setText(content);
		return this;
	}
	
	public void show (View view) {
		setBackgroundAlpha(0.5f);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	public interface OnSubmitClickListener {
		void onClick();
	}
}
