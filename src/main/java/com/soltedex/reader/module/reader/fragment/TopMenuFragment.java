/*
 * Inflates the reader_bottom_menu layout and requires its host activity to implement
 * FragmentCallBack, holding that callback only while attached.
 */
package com.soltedex.reader.module.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.reader.FragmentCallBack;

public class TopMenuFragment extends BaseFragment {
    /**
     * Host activity as a callback. It is set in onAttach and cleared in onDetach, so the fragment
     * holds no reference to the activity after detaching.
     */
    private FragmentCallBack mCallBack;

    /**
     * Sets an empty argument bundle, so getArguments() returns a non-null bundle later.
     */
    public static TopMenuFragment newInstance() {
        TopMenuFragment fragment = new TopMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TopMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reader_bottom_menu, container, false);
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentCallBack makes attachment fail with a
        // RuntimeException.
        if (activity instanceof FragmentCallBack) {
            mCallBack = (FragmentCallBack) activity;
        } else {
            throw new RuntimeException(activity.getClass().getName()
                    + " " + "must implement TopMenuFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }


}
