/*
 * Gives the book review tab's radio button id and fragment container id to the TabChildFragment
 * base class.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabChildFragment;

public class BaseChildFragment extends TabChildFragment {
	@Override
	public int getTabFragmentId() {
		return R.id.book_review__RadioButton;
	}

	@Override
	public int getTabFragmentContainerId() {
		return R.id.bookreview_fragment;
	}

}
