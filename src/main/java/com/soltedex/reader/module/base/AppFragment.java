/*
 * Base fragment whose loading helpers show and close the progress indicator on the host activity
 * through GlobalMethods, and which shares the single top-bar manager.
 */
package com.soltedex.reader.module.base;

import com.base.fragment.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.widget.AppLoadingDialog;

public abstract class AppFragment extends BaseFragment {

    protected AppLoadingDialog mAppLoadingDialog;

    protected TabFragmentTopBarManager mTabFragmentTopBarManager = TabFragmentTopBarManager.getInstance();
    
    protected void showAppLoadingDialog() {
    	GlobalMethods.showProgress(getActivity());
    }

    protected void dismissAppLoadingDialog() {
    	GlobalMethods.closeProgress(getActivity());
    }
}
