/*
 * Binds a tab child fragment to the bookshelf tab by returning that tab's radio button id and its
 * fragment container id.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabChildFragment;

public class BaseChildFragment extends TabChildFragment{
	@Override
	public int getTabFragmentId() {
		return R.id.bookshelf__RadioButton;
	}

	@Override
	public int getTabFragmentContainerId() {
		return R.id.bookshelf_fragment;
	}
}
