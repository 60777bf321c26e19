/*
 * Ties community child pages to the community tab by returning the community radio-button id and
 * the community container id from the two overrides.
 */
package com.soltedex.reader.module.tabmodule.community;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabChildFragment;

/**
 * 社区
 */
public class BaseChildFragment extends TabChildFragment {

	@Override
	public int getTabFragmentId() {
		return R.id.community__RadioButton;
	}

	@Override
	public int getTabFragmentContainerId() {
		return R.id.community_fragment;
	}
}
