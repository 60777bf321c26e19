/*
 * Builds any Fragment class through its no-argument constructor with a given argument bundle, and
 * copies the arguments into args when the fragment is created.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Bundle args;

	public static <T extends Fragment> T newInstance(final Class clazz, final Bundle bundle) {
		Fragment fragment = null;
		try {
			fragment = (Fragment) clazz.newInstance();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		fragment.setArguments(bundle);
		return (T) fragment;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// args stays null until onCreate runs, so subclasses should read it only from then on.
		args = getArguments();
	}
}
