/*
 * Shows a titled screen with a tab strip and pager that list a user's posts and, in some cases,
 * replies, built from intent extras. onCreate reads the title and a Personal_Info_Entity, which
 * must both be present, injects the annotated views, sets the header and builds the tab data once.
 * A post tab is always added, and a reply tab only when the title does not contain "TA"; otherwise
 * the strip is hidden. Tab labels show the entity's counts when they are not zero, and the user id
 * is parsed to int for each tab.
 */
package com.soltedex.reader.module.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.soltedex.reader.module.tabmodule.community.Adapter.Society_JGList_Adapter;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_Type_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Personal_Activity_Its_JG extends FragmentActivity {
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBack;
	private String mTitleValue;
	private Context mContext;
	@ViewInject(R.id.personal_activity_jg_TabPageIndicator)
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	@ViewInject(R.id.personal_activity_jg_TabPageIndicator_ViewPager)
	private ViewPager mRankings_ViewPager;
	private Society_JGList_Adapter mGrougListAdapter;
	private Personal_Info_Entity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_its_jg);
		ViewUtils.inject(this);
		mContext = this;
		// getExtras and both keys must be present; a missing bundle throws here, and a missing
		// title would throw later at contains.
		mTitleValue = getIntent().getExtras().getString("SOCIETY_JG_NAME");
		mEntity = (Personal_Info_Entity) getIntent().getExtras().getSerializable("SYS_LOGIN_USER_ENTITY");

		initViews();
		initData();
	}

	/**
	 * The xUtils click annotation routes the back button here, which closes the activity.
	 */
	@OnClick({ R.id.GoBack__ImageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			this.finish();
			break;

		default:
			break;
		}
	}

	protected void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText(mTitleValue);
	}

	private void initData() {
		// The adapter is built only once; the tab list goes into the adapter after it is attached
		// to the pager.
		if (mGrougListAdapter == null) {
			mGrougListAdapter = new Society_JGList_Adapter(getSupportFragmentManager());
			mRankings_ViewPager.setAdapter(mGrougListAdapter);
			ArrayList<Society_JG_Type_Entity> datas = new ArrayList<Society_JG_Type_Entity>();
			// A zero count gives the bare label; otherwise the count is appended, e.g. JGNum 5
			// gives "帖子(5)".
			String Postsname = mEntity.JGNum == 0 ? "帖子" : "帖子" + "(" + mEntity.JGNum + ")";
			String Replyname = mEntity.JGReplyNum == 0 ? "回复" : "回复" + "(" + mEntity.JGReplyNum + ")";

			// UserId must be a numeric string, since Integer.parseInt throws NumberFormatException
			// otherwise.
			datas.add(new Society_JG_Type_Entity(-1, Integer.parseInt(mEntity.UserId), Postsname));
			// A title containing "TA" leaves only the post tab and hides the strip; any other
			// title adds the reply tab as well.
			if (!mTitleValue.contains("TA")) {
				datas.add(new Society_JG_Type_Entity(-2, Integer.parseInt(mEntity.UserId), Replyname));
			} else {
				mPagerSlidingTabStrip.setVisibility(View.GONE);
			}
			mGrougListAdapter.setViewPageData(datas);

			mPagerSlidingTabStrip.setViewPager(mRankings_ViewPager);
			mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
			mPagerSlidingTabStrip.setShouldExpand(true);
		}
	}
}
