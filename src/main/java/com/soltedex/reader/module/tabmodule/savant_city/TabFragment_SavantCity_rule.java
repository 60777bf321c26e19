/*
 * Shows one of three static rule pages, picked by type, without loading any data. type is kept in
 * both the field and the arguments bundle and is read back in onCreateView, where it selects the
 * layout to inflate. The inflated view is cached and reused when the fragment is shown again.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;

public class TabFragment_SavantCity_rule extends BaseFragment {
	 private View mView;
	 private int mType;
	
	public static TabFragment_SavantCity_rule newInstance(int type) {
		TabFragment_SavantCity_rule mTabFrgament = new TabFragment_SavantCity_rule();
		mTabFrgament.mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		mTabFrgament.setArguments(args);
		return mTabFrgament;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			if (getArguments() != null) {
				mType = getArguments().getInt("type", mType);
			}
			// Any type other than 1, 2 or 3 leaves mView null, so null is returned and the switch
			// is tried again on the next call.
			switch (mType) {
			case 1://名人城规则页面
				mView = inflater.inflate(R.layout.savant_city_role, null);
				break;
			case 2://大贤者规则页面
				mView = inflater.inflate(R.layout.savant_menber_rules, null);
				break;
			case 3://贤者等级规则页面
				mView = inflater.inflate(R.layout.savant_rank_privilege, null);
				break;
			}
		} else {
			// A reused view is detached from its old parent first, since a view can belong to only
			// one parent.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	@Override
	protected void OnRetryCalling() {
	}
}
