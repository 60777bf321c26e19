/*
 * Shows the wallet screen, which only sets a header title and shows a back button that closes the
 * screen. The @ViewInject fields are bound in initViews, and initData then fills the title, so
 * initViews must run first.
 */
package com.soltedex.reader.module.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Personal_mywallet_activity extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Binds the @ViewInject fields and the @OnClick handler; until this runs both fields are
		// null, so it must come before the visibility calls.
		ViewUtils.inject(this);

		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		mTitle.setText(getString(R.string.personal_wallet));
	}

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_mywallet;
	}

	@OnClick({ R.id.GoBack__ImageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;

		default:
			break;
		}
	}
}
