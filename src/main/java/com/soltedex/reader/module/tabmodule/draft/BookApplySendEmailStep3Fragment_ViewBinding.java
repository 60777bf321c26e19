/*
 * Binds the step-3 send-email fragment's toolbar, buttons and text views to its fields from a
 * given root view, and clears them again on unbind. The constructor looks up each view by id,
 * checks its type and stores it on the target fragment. unbind must then be called at most once,
 * because a second call throws.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookApplySendEmailStep3Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled; unbind sets it to null, and that is how a
     * repeated unbind is detected.
     */
    private BookApplySendEmailStep3Fragment target;

    @UiThread
    public BookApplySendEmailStep3Fragment_ViewBinding(BookApplySendEmailStep3Fragment target, View source) {
        // Stored before the lookups so that unbind later reaches the same fragment.
        this.target = target;

        // Each lookup searches the source view tree for the id and casts the view to the given
        // class. A missing view or one of another type raises an exception whose message uses the
        // quoted field description, so a layout without one of these ids fails at bind time.
        target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
        target.mViewContractBtn = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_viewContract_btn, "field 'mViewContractBtn'", TextView.class);
        target.mEmailText = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_emailText, "field 'mEmailText'", TextView.class);
        target.mReSendBtn = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_reSend_btn, "field 'mReSendBtn'", TextView.class);
        target.mPdfCopyBtn = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_pdf_copy_btn, "field 'mPdfCopyBtn'", LinearLayout.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        target.mDownloadPdfUrlText = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_download_pdf_url_text, "field 'mDownloadPdfUrlText'", TextView.class);
        target.mAddressTipsText = Utils.findRequiredViewAsType(source, R.id.fragment_apply_send_email_addressTips_text, "field 'mAddressTipsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookApplySendEmailStep3Fragment target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree, so any use of
        // these fields after unbind gets a NullPointerException.
        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.toolbar = null;
        target.mViewContractBtn = null;
        target.mEmailText = null;
        target.mReSendBtn = null;
        target.mPdfCopyBtn = null;
        target.mConfirmBtn = null;
        target.mDownloadPdfUrlText = null;
        target.mAddressTipsText = null;
    }
}
