/*
 * Shows the last onboarding guide page and decides how the user leaves it. When the arguments
 * carry PERSONAL_VIEW_SPLASH as true, the enter button is hidden and a close button ends the
 * hosting activity. Otherwise the enter button records first use in AppSP and then opens
 * MainActivityNew. The inflated view is cached in mView until onDestroyView clears it.
 */
package com.soltedex.reader.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.base.view.GcImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;

public class GuideFragment4 extends BaseFragment implements View.OnClickListener {
	private GcImageView mGcImageView;
	private AppSP mAppSP;
	private View mView;
	private Button mEnterApp__Button;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once per view lifecycle, and later calls return the cached mView.
		if (mView == null) {
			mAppSP = AppSP.getInstance(getActivity());
			mView = inflater.inflate(R.layout.fragment_layout_guide4, null);
			mGcImageView = (GcImageView) mView
					.findViewById(R.id.GuideImage__GcImageView);
			mEnterApp__Button = ((Button) mView
					.findViewById(R.id.EnterApp__Button));
			Bundle args = getArguments();
			// A missing arguments Bundle counts as false, so the enter-button path is the default.
			boolean PERSONAL_VIEW_SPLASH = args != null ? args.getBoolean(
					"PERSONAL_VIEW_SPLASH") : false;
			if (PERSONAL_VIEW_SPLASH) {
				// INVISIBLE keeps the button's layout space, so the surrounding layout does not
				// shift.
				mEnterApp__Button.setVisibility(View.INVISIBLE);
				View close = mView.findViewById(R.id.CloseGuide__Button);
				close.setVisibility(View.VISIBLE);
				close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
			} else {
				mEnterApp__Button.setOnClickListener(this);
			}
		}
		return mView;
	}

	/**
	 * 释放ImageView资源
	 */
	@Override
	public void onDestroyView() {
		if (mGcImageView != null)
			mGcImageView.recycle();
		// Clearing the cache makes the next onCreateView inflate a fresh view rather than reuse
		// one whose image was recycled.
		mView = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.EnterApp__Button) {
			// First-use state is stored before navigation, so the guide is recorded as seen even
			// though the activity ends immediately after.
			mAppSP.initFirstUsedState(true);
			enterWorld();
		}
	}

	private void enterWorld() {
		// finish() returns before the activity is torn down, so getActivity() still works for the
		// start call that follows.
		getActivity().finish();
		startActivity(new Intent(getActivity(), MainActivityNew.class));
	}

	@Override
	protected void OnRetryCalling() {
	}
}
