/*
 * Extends AppBaseActivity with protected wrappers that show and close the shared GlobalMethods
 * progress dialog for this activity.
 */
package com.soltedex.reader.module.base;

import com.base.activity.AppBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;

public abstract class AppActivity extends AppBaseActivity {

    protected void showAppLoadingDialog() {
        GlobalMethods.showProgress(this);
    }

    protected void dismissAppLoadingDialog() {
        GlobalMethods.closeProgress(this);
    }
}
