/*
 * Shows a new book under review (author, description and a web-rendered sample), then walks the
 * reviewer through four rule pages under a countdown before offering a final approve or reject.
 * initData fills the views from the intent extras and starts a one-second timer. Each agree tap
 * advances the page, and the disagree and final buttons open a submit screen carrying the check
 * state. When the timer runs out a popup appears, and dismissing it in any way finishes the
 * activity.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_PreViewNewBook_Checking extends BaseActivity{

	
	@ViewInject(R.id.GoBack__ImageButton)	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)		private TextView  mTitle;
	@ViewInject(R.id.checkbook_page) 		private TextView  checkbook_page;
	@ViewInject(R.id.PreView_NewBookCheck_BookName)	private TextView  BookName;
	@ViewInject(R.id.PreView_NewBookCheck_auto_image)  private RoundImageView  auto_image;
	@ViewInject(R.id.PreView_NewBookCheck_auto_name)   private TextView  auto_name;
	@ViewInject(R.id.PreView_NewBookCheck_CreateTime)  private TextView  CreateTime;
	@ViewInject(R.id.PreView_NewBookCheck_BookDesc)    private TextView  NoteForMobile;
	@ViewInject(R.id.PreView_NewBookCheck_BookDescription)	private TextView  BookDesc;
	@ViewInject(R.id.PreView_NewBookCheck_BookExample) private WebView   BookExample;
	@ViewInject(R.id.PreView_NewBookCheck_timer)       private TextView  timer;
	@ViewInject(R.id.PreView_NewBookCheck_agree)       private TextView  checkbook_agree;
	@ViewInject(R.id.PreView_NewBookCheck_disagree)    private TextView  checkbook_disagree;
	@ViewInject(R.id.PreView_NewBookCheck_rules)       private TextView  checkbook_rule;
	@ViewInject(R.id.PreView_NewBookCheck_final_agree) private Button  final_agree;
	@ViewInject(R.id.PreView_NewBookCheck_final_disagree) private Button  final_disagree;
	@ViewInject(R.id.PreView_NewBookCheck_bottom_ll)   private LinearLayout  bottom_ll;
	@ViewInject(R.id.PreView_NewBookCheck_scroll_ll)    private LinearLayout  mLayout;

	@ViewInject(R.id.PreView_NewBookCheck_scroll)      private ScrollView  mScrollView;
	/**
	 * Parallel arrays loaded from resources and indexed by mPage-1, so each needs at least four
	 * entries, one per page.
	 */
	private String[]                               checkbook_rules;
	private String[]                               checkbook_agrees;
	private String[]                               checkbook_disagrees;
	/**
	 * Current rule page: 1 to 4 while reviewing, and reaching 5 reveals the final buttons.
	 */
	private int                                    mPage=1;

	/**
	 * Passed as the "BookCheckState" extra to whichever submit screen the reviewer opens.
	 */
	private Savant_BookCheckState_Response.Savant_BookCheckState_data             mCheckState;
	private Context                                mContext;
	
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_previewnewbook_checking;
	}

	@Override
	protected void initViews() {
		mContext=this;
		// Must run first, because every annotated view field stays null until this call.
		ViewUtils.inject(this);

		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("新书审核详情");
		
		// Built here so the popup already exists by the time the countdown can call showPop2.
		initPopwindow2();
	}

	private Savant_NewBook_Entity  newBook;
	@Override
	protected void initData() {
		// Both extras are read from the intent; the views below are filled only when the book
		// extra is present.
		newBook	        =(Savant_NewBook_Entity) getIntent().getSerializableExtra("NewBook");
		mCheckState     =(Savant_BookCheckState_Response.Savant_BookCheckState_data) getIntent().getSerializableExtra("BookCheckState") ;
		if(newBook!=null){
			// Copies the book id into the check state so the submit screens receive it along with
			// the state.
			mCheckState.BookId=newBook.BookId;
			
			BookName.setText(newBook.BookName);
			GlobalMethods.setImageView(newBook.BookAuthorAvator,auto_image );
			auto_name.setText(newBook.BookAuthorName);
			CreateTime.setText("创建时间："+newBook.CreateTime);
			NoteForMobile.setText(newBook.NoteForMobile);
			BookDesc.setText(newBook.BookDesc);
			
			// Any exception while configuring or loading the sample is caught, and the rest of the
			// screen stays populated.
			try{
				DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics(); 
				// Screen width in dp minus 20; for example 1080 px at density 3.0 gives 360 - 20 =
				// 340, sent as "&width=340".
				int width=(int) (mDisplayMetrics.widthPixels/mDisplayMetrics.density) -20;
				BookExample.getSettings().setJavaScriptEnabled(true); 
				BookExample.getSettings().setDefaultFontSize(14);
				BookExample.setHorizontalScrollBarEnabled(false);
				BookExample.loadUrl(newBook.BookExample+"&width="+width);
			}catch(Exception e){
				
			}
			
		}
		
		checkbook_rules    =getResources().getStringArray(R.array.checkbook_rules);
		checkbook_agrees   =getResources().getStringArray(R.array.checkbook_agrees);
		checkbook_disagrees=getResources().getStringArray(R.array.checkbook_disagrees);
		
		// The first page shows index 0 of each array; later pages are set in onClick.
		checkbook_rule.setText(checkbook_rules[0]);
		checkbook_agree.setText(checkbook_agrees[0]);
		checkbook_disagree.setText(checkbook_disagrees[0]);
		 
		// The first tick fires one second after the data is shown.
		mHandler.postDelayed(runnable, 1000);
		
	}
	
	private Handler        mHandler   =new Handler();
	/**
	 * The countdown starts at 29:60, so the first tick displays 29:59. Reaching 00:00 takes 1800
	 * ticks, and the tick after that times out.
	 */
	private int            minute     =29;
	private int            second     =60;
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			second--;
			// Borrowing from the minute: when second drops from 0 to -1 it wraps to 59 and minute
			// goes down by one.
			if(second<0){
				minute--;
				second=59;
			}
			// A minute still at 0 or above means time remains, so the view is redrawn with
			// zero-padded fields and the next tick is scheduled. Once minute reaches -1 nothing is
			// rescheduled and the timer stops.
			if(minute>=0){
				timer.setText("剩余审核时间："+(minute<10? "0"+minute:minute)+":"+(second<10? "0"+second:second));
				mHandler.postDelayed(this, 1000);
			}else{
				// An activity that is already finishing gets no popup.
				if(isFinishing()){
					return;
				}else{
					showPop2("操作超时，请重新选择审核！\n");
					// Announces the timeout through a broadcast whose action is this class's name.
					sendBroadcast(new Intent(Activity_PreViewNewBook_Checking.class.getName()));
				}
			}
		}
	};
	
	
	@OnClick({R.id.GoBack__ImageButton,
		R.id.PreView_NewBookCheck_agree,
		R.id.PreView_NewBookCheck_disagree,
		R.id.PreView_NewBookCheck_final_agree,
		R.id.PreView_NewBookCheck_final_disagree
	})
	private void onClick(View view){
		switch(view.getId()){
		case R.id.GoBack__ImageButton:
			finish();
			break;
		case R.id.PreView_NewBookCheck_final_agree:
			Intent  mIntent=new Intent();
			mIntent.putExtra("BookCheckState", mCheckState);
			mIntent.setClass(mContext, Activity_CheckNewBook_Agreesumbit.class);
			startActivity(mIntent);
			break;
		case R.id.PreView_NewBookCheck_final_disagree:
			Intent  mIntent2=new Intent();
			mIntent2.putExtra("BookCheckState", mCheckState);
			mIntent2.setClass(mContext, Activity_CheckNewBook_Disagreesumbit.class);
			startActivity(mIntent2);
			break;
		case R.id.PreView_NewBookCheck_agree:
			// After the increment, taps one to three show pages 2, 3 and 4 and scroll the new text
			// into view. The fourth tap makes mPage 5 and takes the else branch.
			mPage++;
			if(mPage<5){
				checkbook_page.setText(mPage+"/4");
				checkbook_rule.setText(checkbook_rules[mPage-1]);
				checkbook_agree.setText(checkbook_agrees[mPage-1]);
				checkbook_disagree.setText(checkbook_disagrees[mPage-1]);
				mScrollHandler.post(mScrollToBottom);	
			}else{
				bottom_ll.setVisibility(View.VISIBLE);
				checkbook_agree.setClickable(false);
				checkbook_agree.setVisibility(View.GONE);
				checkbook_disagree.setVisibility(View.GONE);
			}
			
			break;
		case R.id.PreView_NewBookCheck_disagree:
			Intent  mIntent3=new Intent();
			mIntent3.putExtra("BookCheckState", mCheckState);
			mIntent3.setClass(mContext, Activity_CheckNewBook_Disagreesumbit.class);
			startActivity(mIntent3);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Removing the pending tick stops the countdown from touching views or showing the popup
		// after destruction.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private PopupWindow pop2;
	private View pop2View;
	/**
	 * 初始化popwindow
	 */
	public void initPopwindow2() {
		// Inflated once and reused; showPop2 only swaps the message text.
		pop2View = getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);

		Button btn = (Button) pop2View
				.findViewById(R.id.ok_btn);

		RelativeLayout layout = (RelativeLayout) pop2View
				.findViewById(R.id.content_layout);
		
		pop2 = new PopupWindow(pop2View,
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

		pop2.setFocusable(true);
		pop2.setOutsideTouchable(true);
		// A fully transparent background (alpha 00), so only the inflated layout is visible.
		pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop2.dismiss();
			}
		});

		// Giving the content area a listener makes it clickable, so taps inside it are consumed
		// and do not reach the root view's dismiss handler.
		layout.setOnClickListener( new ClickListener());
		
		pop2View.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				pop2.dismiss();
			}
			
		});
		
		// Every dismissal, whether by the OK button, a tap on the backdrop or an outside touch,
		// finishes the activity.
		pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
	}
	
    
	/**
	 * 显示popWindow
	 */
	public void showPop2(String s){
		
		TextView textview=(TextView) pop2View.findViewById(R.id.text1);
		textview.setText(s);
		// The timer view supplies the window token, and Gravity.CENTER places the full-screen
		// popup in the middle of the window.
		pop2.showAtLocation(timer, Gravity.CENTER , 0, 0);
	}
	public class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ok_btn:
				pop2.dismiss();
				break;
			// Does nothing on purpose, only absorbing taps on the content area.
			case R.id.content_layout:
				break;
			case R.id.webstation:
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.reader-home.example");
				intent.setData(content_url);
				startActivity(intent);
				break;
			}
		}
	}
	
	
	
	private Handler        mScrollHandler   =new Handler();	
	/**
	 * Scrolls the content to its end: for content 1500 px tall in a 1000 px viewport it scrolls to
	 * 500. Content that fits gives off <= 0 and no scroll.
	 */
	private Runnable mScrollToBottom = new Runnable() {

		@Override
		public void run() {
			int scrollViewHeight = mScrollView.getHeight();
			int linearLayoutHeight = mLayout.getMeasuredHeight();
			int off = linearLayoutHeight - scrollViewHeight;
			if (off > 0) {
				mScrollView.scrollTo(0, off);
			}
		}
	};
	
}
