/*
 * Drives a page's top title bar: it finds the two head images and the search button in the given
 * view and the sliding menu in the activity, wires their clicks, and switches between the round
 * avatar and the default head image according to the stored login user. Clicking the default head
 * opens the login screen for a result, clicking the round avatar toggles the side menu, and
 * clicking search opens the search screen.
 */
package com.soltedex.reader.module.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.common.widge.SlidingMenu;
import com.soltedex.reader.module.tabmodule.world.LiteratureSearchActivity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;

/**
 * 处理顶部标题栏
 *
 */
public class Deal_Top_Logic {

	private Activity mActivity ;
	
	private View   mView ;
	
	private SlidingMenu   mMenu ;              //侧栏菜单对象 
	
	private RoundImageView mRoundHead ;       //上部用户头像,有自定义头像时显示
	
	private ImageView mTopHead ;              //上部默认头像,未登录或无自定义头像时显示
	
	private LinearLayout  mSearch  ;           //搜索按钮
	
	private AppSharedPreferences mSharePreferences ;
	
	
	
	/**
	 * The activity must contain R.id.id_menu and the view must contain both head images and the
	 * search layout; the search button stays visible until setSearchUnVisible hides it.
	 */
	public Deal_Top_Logic(Activity m_Activity ,View m_View) { // 传入当前页面上下文
		mActivity = m_Activity ;
		mView      = m_View ;
		
		mMenu      = (SlidingMenu) mActivity.findViewById(R.id.id_menu) ;//侧栏菜单对象
		mRoundHead = (RoundImageView) mView.findViewById(R.id.img_round_head);
		mTopHead   = (ImageView) mView.findViewById(R.id.sys_top_head_img);
		mSearch    = (LinearLayout) mView.findViewById(R.id.Search__LinearLayout) ;
		mSearch.setVisibility(View.VISIBLE) ;
		mSharePreferences = AppSharedPreferences.getAppSharedPreferences(mActivity) ;
		
		//-------------------------//
		mTopHead.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
	    		intent.setClass(mActivity,TXZ_Login_Activity.class);
				// The request code TXZ_LOGIN_FROM_MAIN lets the activity recognise this login
				// result in onActivityResult.
				mActivity.startActivityForResult(intent,ConstantsKey.TXZ_LOGIN_FROM_MAIN);
			          
			}
		});
		//----------------------------//
		mRoundHead.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					
				// Hands both head views to the menu and refreshes them before the menu is closed
				// and toggled.
				setVisible() ;
				mMenu.closeMenu() ;
				mMenu.toggle() ; //切换状态,显示隐藏侧栏控件
			}
		});
		//-----------------------------//
		mSearch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                Intent	intent1 = new Intent(mActivity,LiteratureSearchActivity.class);
				mActivity.startActivity(intent1);
                 
			}
		});
		
	}
	
	/**
	 * 设置侧栏显示全局状态
	 */
	private void setVisible(){
		mMenu.mHeadRoundImage = mRoundHead ;
		mMenu.mHeadImage = mTopHead ;
		// mFlag becomes 2 when the stored user has no avatar and 1 when one is set; e.g. an empty
		// UserAvatar gives 2.
		SlidingMenu.mFlag  = TextUtils.isEmpty(mSharePreferences.getLoginUserEntity().UserAvatar)?2:1;
		ShowLoginUI() ;
	}
	
	public void setSearchUnVisible(){
		mSearch.setVisibility(View.GONE) ;
	}
	
	/**
	 * 根据登录状态显示顶部
	 */
	public void showTopUI() {
		// A null login entity means no user is logged in.
		if (mSharePreferences.getLoginUserEntity() == null) {
			ShowNotLoginUI();
		} else {
			ShowLoginUI();
		}
	}
	
	
	/**
	 * 未登录的界面
	 */
	public void ShowNotLoginUI() {
		// Views change only while the menu is closed; with the menu open the call does nothing.
		if(!mMenu.isOpen){
		 this.mRoundHead.setVisibility(View.GONE);
		 this.mTopHead.setVisibility(View.VISIBLE);
		 if(mMenu !=null){
          		 mMenu.closeMenu() ;
		 }
		}
	}
	
	
	/**
	 * 已登录的界面
	 */
	public void ShowLoginUI() {
		if(!mMenu.isOpen){
			try{
				// The round avatar is first reset by loading a null address and refreshing its
				// drawing state; any exception from this reset is swallowed.
				GlobalMethods.setImageView(null, mRoundHead) ;
				mRoundHead.destroyDrawingCache() ;
				mRoundHead.refreshDrawableState() ;
			}catch(Exception e){}
			
		  // A non-empty UserAvatar shows the round avatar loaded from that address; otherwise the
		  // default head shows a male or female picture chosen by isMale().
		  if (mSharePreferences.getLoginUserEntity().UserAvatar !=null && !TextUtils.isEmpty(mSharePreferences.getLoginUserEntity().UserAvatar)) {
			this.mRoundHead.setVisibility(View.VISIBLE);
			this.mTopHead.setVisibility(View.GONE);
			GlobalMethods.setImageView(mSharePreferences.getLoginUserEntity().UserAvatar,mRoundHead);	
		  } else {
			this.mRoundHead.setVisibility(View.GONE);
			this.mTopHead.setVisibility(View.VISIBLE);
			mTopHead.setImageResource(mSharePreferences.getLoginUserEntity().isMale() ? R.drawable.personal_head_male: R.drawable.personal_head_female);
	     }
		}
		
	}
	
}
