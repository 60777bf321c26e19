/*
 * A static help screen that shows its layout's text under a fixed title, with a working back
 * button and no data to load.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_SavantCity_BbsRule extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView  mTitle;
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_savantcity_bbs_rule;
	}
	@Override
	protected void initViews() {
		// Injection has to come before the visibility calls, which use the injected fields.
		ViewUtils.inject(this);

		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("贤者话题区说明");
	}
	
	@Override
	protected void initData() {
	}
	
	/**
	 * The back button is the only view wired here, and it just closes the screen.
	 */
	@OnClick({R.id.GoBack__ImageButton})    
	private void onClick(View view){
		switch(view.getId()){
		case R.id.GoBack__ImageButton:
			finish();
			break;
		}
	}

	
}
