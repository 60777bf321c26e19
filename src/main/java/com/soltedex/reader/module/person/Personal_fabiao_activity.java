/*
 * Shows a screen with only a title and a back button, using the layout returned by getLayoutID.
 * initData sets the title on the view injected in initViews, so the base class must call initViews
 * first.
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

public class Personal_fabiao_activity extends BaseActivity {
	// 返回和标题
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_fabiao;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);

		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		mTitle.setText(getString(R.string.personal_fabiao));
	}

	/**
	 * xUtils binds this handler through ViewUtils.inject in initViews. Without that injection the
	 * back button would do nothing.
	 */
	@OnClick({ R.id.GoBack__ImageButton })
	private void onClick(View v) {
		int id = v.getId();
		if (id == R.id.GoBack__ImageButton) {
			finish();
		}
	}
}
