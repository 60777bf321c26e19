/*
 * Shows the reader's bottom menu by inflating reader_bottom_menu, and keeps the host activity as a
 * ReaderMenuHost from onAttach until onDetach.
 */
package com.soltedex.reader.module.read2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.read2.ReaderMenuHost;

public class BottomMenuFragment extends BaseFragment {

	private ReaderMenuHost listener;
	
	public BottomMenuFragment() {
	}

	/**
	 * The arguments bundle is empty, and onCreate reads nothing from it.
	 */
	public static BottomMenuFragment newInstance() {
		BottomMenuFragment fragment = new BottomMenuFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.reader_bottom_menu, container, false);
	}

	@Override
	protected void setupViews() {
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement ReaderMenuHost makes the cast fail; the failure
		// is rethrown as a RuntimeException, so the fragment can only be attached to hosts of that
		// type.
		try {
			listener = (ReaderMenuHost) activity;
		} catch (ClassCastException e) {
			throw new RuntimeException(activity.getClass().getName()
					+ " must implement TopMenuFragment");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the fragment holds no activity after detaching.
		listener = null;
	}

}
