/*
 * Builds a title-less dialog that ignores outside touches, sizes its window each time content is
 * set, and routes clicks from registered child views to one listener. Views become clickable
 * through appendBindViewId, which must run after setContentView because it looks them up in the
 * content; obtainViewById then returns them from the same SparseArray. Back presses dismiss the
 * dialog only when enabled through the two-argument setter, and the back listener is called either
 * way.
 */
package com.base.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AppDialog extends Dialog implements View.OnClickListener{
	private final SparseArray<View> mSparseArray = new SparseArray<View>();
	private AppDialogOnClickListener mAppDialogOnClickListener;
	private OnBackPressedClickListener mOnBackPressedClickListener;
	private OnInitWindowAttributeCallBack mOnInitWindowAttributeCallBack;
	public static final int AlignExperience = 0x12c;
	private boolean isEnablePressed;
	
	public AppDialog(Context context) {
		super(context);
		init();
	}
	
	public AppDialog(Context context, int theme) {
		super(context, theme);
		init();
	}
	
	public AppDialog(Context context, int theme, OnInitWindowAttributeCallBack nInitWindowAttributeCallBack) {
		super(context, theme);
		mOnInitWindowAttributeCallBack = nInitWindowAttributeCallBack;
		init();
	}
	public AppDialog(Context context, OnInitWindowAttributeCallBack nInitWindowAttributeCallBack) {
		super(context);
		mOnInitWindowAttributeCallBack = nInitWindowAttributeCallBack;
		init();
	}
	
	private void init(){
		// requestWindowFeature must run before any content is set, which is why every constructor
		// calls init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    	Window  mWindow = getWindow();
    	// With no callback, the width becomes 80% of the screen width truncated to int, e.g. 1080
    	// px gives 864; the height is not changed.
    	if(mOnInitWindowAttributeCallBack != null){
    		mOnInitWindowAttributeCallBack.onInitWindow(mWindow, dm);
    	}else{
    		WindowManager.LayoutParams lp = mWindow.getAttributes();
    		lp.width = (int) (dm.widthPixels * 0.8);
    		mWindow.setAttributes(lp);
    	}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflating and passing the result through the View overload makes the window sizing apply
		// to layout ids too.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}
	
	public AppDialog appendBindViewId(int rId){
		if(mSparseArray.get(rId) == null){
			// The id must exist in the current content, otherwise v is null and setOnClickListener
			// throws. Ids already registered are skipped.
			View v = findViewById(rId);
			v.setOnClickListener(AppDialog.this);
			mSparseArray.put(rId, v);
		}
		return AppDialog.this;
	}
	
	public View obtainViewById(int rId){
		if(mSparseArray != null && mSparseArray.size() > 0){
			return mSparseArray.get(rId, null);
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// Clicks are forwarded only for views registered by appendBindViewId.
		if(mAppDialogOnClickListener != null && mSparseArray.get(v.getId()) != null){
			mAppDialogOnClickListener.onClick(v);
		}
	}
	
	public void setOnBackPressedClickListener(OnBackPressedClickListener onClickBackListener){
		mOnBackPressedClickListener = onClickBackListener;
	}
	
	public void setOnBackPressedClickListener(OnBackPressedClickListener onClickBackListener, boolean nEnablePressed){
		mOnBackPressedClickListener = onClickBackListener;
		isEnablePressed = nEnablePressed;
	}
	
	public void setAppDialogOnClickListener(AppDialogOnClickListener nOnClickListener){
		mAppDialogOnClickListener = nOnClickListener;
	}
	
	@Override
	public void onBackPressed() {
		// isEnablePressed starts false, so back does not dismiss the dialog until the two-argument
		// setter enables it.
		if(isEnablePressed){
			super.onBackPressed();
		}
		if(mOnBackPressedClickListener != null){
			mOnBackPressedClickListener.onBackPressed();
		}
	}
	
	public static interface OnInitWindowAttributeCallBack{
		public void onInitWindow(Window window, DisplayMetrics dm);
	}
	
	public static interface AppDialogOnClickListener extends View.OnClickListener{}
	public static interface OnBackPressedClickListener{
		public void onBackPressed();
	}
}
