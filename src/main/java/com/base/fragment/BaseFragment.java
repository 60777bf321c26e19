/*
 * Base fragment that forwards startFragment and finishFragment requests to its host activity when
 * that activity implements EventFragmentCallBack; both methods are final, so subclasses cannot
 * change this forwarding.
 */
package com.base.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.base.fragment.interfaces.EventFragmentCallBack;
import com.base.fragment.model.FragmentObject;

/**
 * Fragment 基类
 * 提供页面进入事件
 *
 */
public abstract class BaseFragment extends Fragment implements EventFragmentCallBack {

    private EventFragmentCallBack mEventFragmentCallBack;

    @Override
    public void onAttach(Activity activity) {
        // An activity without the callback leaves the field null, and both requests then do
        // nothing instead of failing.
        if (activity instanceof EventFragmentCallBack) {
            mEventFragmentCallBack = (EventFragmentCallBack) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public final void startFragment(FragmentObject fragmentObject) {
        if (mEventFragmentCallBack != null) {
            mEventFragmentCallBack.startFragment(fragmentObject);
        }
    }

    @Override
    public final void finishFragment() {
        if (mEventFragmentCallBack != null) {
            mEventFragmentCallBack.finishFragment();
        }
    }


}
