/*
 * Activity screen for one board: it reads the board name and type from the Intent extras, shows
 * the name as the title, and fills a ViewPager and tab strip with three sort tabs for that type.
 * The publish button opens the send-post screen for the same type when a user is logged in,
 * otherwise it starts login for a result, and onActivityResult opens the send-post screen once
 * login succeeds.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.soltedex.reader.module.tabmodule.community.Adapter.Society_JGList_Adapter;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_Type_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Fragment_Society extends FragmentActivity{
	private Context mContext;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mPublish;
	@ViewInject(R.id.Society_activity_jg_TabPageIndicator_ViewPager)
	private ViewPager mRankings_ViewPager;
	@ViewInject(R.id.Society_activity_jg_TabPageIndicator)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private Society_JGList_Adapter mGrougListAdapter;
	private String mTitleValue;
	private int mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.society_activity_jg);
		ViewUtils.inject(this);
		mContext = this;
		// getExtras() must be non-null and should carry SOCIETY_JG_NAME and SOCIETY_JG_TYPE; a
		// missing type reads as 0.
		mTitleValue = getIntent().getExtras().getString("SOCIETY_JG_NAME");
		mType = getIntent().getExtras().getInt("SOCIETY_JG_TYPE");
		initViews();
		initData();
	}
	protected void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText(mTitleValue);
		mPublish.setVisibility(View.VISIBLE);
		mPublish.setText("发帖");
		mPublish.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
		mPublish.setClickable(true);
		mPublish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A stored login user entity counts as logged in; without one, login is started
				// for a result so posting can continue in onActivityResult.
				if (AppSP.getInstance(Fragment_Society.this).getLoginUserEntity() != null)
					JumpLogic.JumpToSendTieziActivity(Fragment_Society.this, mType);
				else{
					ToastUtil.showToast(Fragment_Society.this, "请先登录！");
					JumpLogic.JumpToLoginActivityForResult(Fragment_Society.this);
				}
			}
		});
		
	}
	private void initData() {
		// The adapter is set on the pager and given its data before the tab strip is bound to the
		// pager.
		if(mGrougListAdapter == null){
			mGrougListAdapter = new Society_JGList_Adapter(getSupportFragmentManager());
			mRankings_ViewPager.setAdapter(mGrougListAdapter);
			
			ArrayList<Society_JG_Type_Entity> mOrderBy = new ArrayList<Society_JG_Type_Entity>();
			// Each entry carries the board type, a sort code 1 to 3 and a tab label: default,
			// newest posts, most comments.
			mOrderBy.add(new Society_JG_Type_Entity(mType,1,"默认"));
			mOrderBy.add(new Society_JG_Type_Entity(mType,2,"最新发布"));
			mOrderBy.add(new Society_JG_Type_Entity(mType,3,"最多评论"));
			mGrougListAdapter.setViewPageData(mOrderBy);
			mPagerSlidingTabStrip.setViewPager(mRankings_ViewPager);
	        mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
	        mPagerSlidingTabStrip.setShouldExpand(true);
		}
	}
	/**
	 * Bound to the back button by ViewUtils.inject in onCreate; the method can stay private
	 * because the binding is done by the library.
	 */
	@OnClick({R.id.GoBack__ImageButton})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Completes the publish flow: after a login result with this request code and RESULT_OK,
		// the user entity is checked again before the send-post screen opens.
		if (requestCode == ConstantKeys.SYS_JUMP_TO_LOGIN && resultCode == RESULT_OK)
        {
			if (AppSP.getInstance(this).getLoginUserEntity() != null)
				JumpLogic.JumpToSendTieziActivity(this, mType);
        }
	}
}
