/*
 * Shows one person's topic list as swipeable pages, titled with a name passed in the launching
 * intent. onCreate reads the name and a Personal_Info_Entity from the intent extras, then fills
 * the header and builds the tabs. setupTabs creates a Personal_ThemeList_Adapter and passes it one
 * TabItem per page. The adapter turns each TabItem's type into a fragment. The
 * PagerSlidingTabStrip is then bound to the ViewPager.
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
import com.soltedex.reader.module.tabmodule.community.Entity.TabItem;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Personal_Activity_Its_Theme extends FragmentActivity {
	@ViewInject(R.id.personal_activity_jg_TabPageIndicator_ViewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.personal_activity_jg_TabPageIndicator)
	private PagerSlidingTabStrip tabs;
	@ViewInject(R.id.Title__TextView)
	private TextView titleText;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView btnBack;
	private Personal_ThemeList_Adapter adapter;
	private Context context;
	private Personal_Info_Entity sysUser;
	private String SocietyName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_its_jg);
		// Binds the @ViewInject fields and the @OnClick handler against the layout just set, so it
		// must follow setContentView and precede showHeader.
		ViewUtils.inject(Personal_Activity_Its_Theme.this);
		context = this;
		
		// The intent must carry extras holding both keys, because sysUser is dereferenced in
		// setupTabs without a null check.
		SocietyName = this.getIntent().getExtras().getString("SOCIETY_JG_NAME");
		sysUser = (Personal_Info_Entity) this.getIntent().getExtras().getSerializable("SYS_LOGIN_USER_ENTITY");
		showHeader();
		setupTabs();
	}
	protected void showHeader(){
		titleText.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		titleText.setText(SocietyName);
	}
	private void setupTabs() {
		// The null check means the adapter and tab strip are set up only once for each activity
		// instance.
		if (adapter == null) {			
			adapter = new Personal_ThemeList_Adapter(this.getSupportFragmentManager());

			viewPager.setAdapter(adapter);

			ArrayList<TabItem> tabList = new ArrayList<TabItem>();
			String No = "";
			String No1 = "";
			// The count text is added only when it is nonzero: a ThemeNum of 0 adds no count, and
			// a ThemeNum of 3 makes the title end in "3)".
			No = sysUser.ThemeNum == 0 ? "" : "" + sysUser.ThemeNum + ")";
			// Type -1 makes the adapter build a topic-list fragment. A null UserId becomes user 0,
			// and a non-numeric id makes parseInt throw NumberFormatException.
			tabList.add(new TabItem(-1,Integer.parseInt(sysUser.UserId==null?"0":sysUser.UserId), No));
			// The second (-2, reply) tab is added only when this name check passes; otherwise the
			// single page is shown with the tab strip hidden.
			if(!SocietyName.contains("")){
				No1 = sysUser.ReplyNum == 0 ? "" : "" + sysUser.ReplyNum + ")";
				tabList.add(new TabItem(-2,Integer.parseInt(sysUser.UserId==null?"0":sysUser.UserId), No1));
			}else{
				tabs.setVisibility(View.GONE);
			}
			// The tabs are filled before the strip is bound, so the strip builds its tabs from the
			// populated adapter.
			adapter.setTabs(tabList);
			// Specifies a custom indicator for this ViewPager
			tabs.setViewPager(viewPager);
			tabs.setTabPaddingLeftRight(5);
			tabs.setShouldExpand(true);			
		}
	}
	/**
	 * xUtils routes clicks on the back button here, and only that id closes the screen.
	 */
	@OnClick(value = { R.id.GoBack__ImageButton })
	private void onGoBackClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		default:
			break;
		}
	}
}
