/*
 * Shows the reader's bottom menu by inflating reader_bottom_menu, and keeps the host activity as a
 * FragmentCallBack from attach until detach. A host that does not implement FragmentCallBack makes
 * onAttach throw a RuntimeException. newInstance sets an empty argument Bundle, and the retry hook
 * does nothing.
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

/**
 * 章节目录
 */
public class BottomMenuFragment extends BaseFragment {

    private FragmentCallBack mCallBack;

    public static BottomMenuFragment newInstance() {

        BottomMenuFragment fragment = new BottomMenuFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the view to container itself.
        return inflater.inflate(R.layout.reader_bottom_menu, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentCallBack) {
            mCallBack = (FragmentCallBack) activity;

        } else {
            throw new RuntimeException(activity.getClass().getName()
                    + " must implement TopMenuFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detach.
        mCallBack = null;
    }

    @Override
    protected void OnRetryCalling() {

    }
}
