/*
 * A static guide screen that shows its layout's text under a fixed title, with a back button and
 * nothing loaded in initData.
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

public class Activity_SavantCity_BookCheck_Rule extends BaseActivity {
	
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView  mTitle;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_savantcity_bookcheck__rule;
	}

	@Override
	protected void initViews() {
		// Binds the annotated fields before they are made visible below.
		ViewUtils.inject(this);

		mGoBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("说明指南");
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * The only wired view is the back button, which finishes the activity.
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
