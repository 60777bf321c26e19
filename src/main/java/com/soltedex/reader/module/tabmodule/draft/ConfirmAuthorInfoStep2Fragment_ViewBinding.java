/*
 * Looks up the views of the second author-info confirmation screen and stores them in the
 * fragment's fields, then clears those fields again on request. The constructor resolves every
 * view id under the given root and assigns it to the matching field. unbind releases them all and
 * marks the binding as spent. Construct it once after the fragment's layout exists, and call
 * unbind at most once, because a second call throws.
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

public class ConfirmAuthorInfoStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind runs; null afterwards serves as the marker that the
   * bindings are already cleared.
   */
  private ConfirmAuthorInfoStep2Fragment target;

  @UiThread
  public ConfirmAuthorInfoStep2Fragment_ViewBinding(ConfirmAuthorInfoStep2Fragment target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing under source or has a different view type, the
    // library throws, and the quoted field name appears in that error message.
    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mPenName = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_penName, "field 'mPenName'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_email, "field 'mEmail'", TextView.class);
    target.mQq = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_qq, "field 'mQq'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_mobile, "field 'mMobile'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_address, "field 'mAddress'", TextView.class);
    target.mReserveContacts = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_reserveContacts, "field 'mReserveContacts'", TextView.class);
    target.mReserveContactsAddress = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_reserveContactsAddress, "field 'mReserveContactsAddress'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_complete_author_info_nextBtn, "field 'mNextBtn'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so this.target can be nulled before the fields are
    // cleared.
    ConfirmAuthorInfoStep2Fragment target = this.target;
    // A second unbind finds target null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no references to its views.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mPenName = null;
    target.mEmail = null;
    target.mQq = null;
    target.mMobile = null;
    target.mAddress = null;
    target.mReserveContacts = null;
    target.mReserveContactsAddress = null;
    target.mNextBtn = null;
    target.commonMaterialProgressLayout = null;
  }
}
