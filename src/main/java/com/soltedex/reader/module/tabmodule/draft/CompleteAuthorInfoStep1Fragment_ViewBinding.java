/*
 * Connects CompleteAuthorInfoStep1Fragment's annotated fields to their views. The constructor
 * looks up each id in the given root view and assigns it to the matching field. unbind clears
 * those same fields and can be used only once per binding.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class CompleteAuthorInfoStep1Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, which marks this binding as released.
   */
  private CompleteAuthorInfoStep1Fragment target;

  /**
   * Each lookup is required. Butter Knife's Utils throws if an id is missing from source or the
   * view has the wrong type, and the quoted field name appears in that error.
   */
  @UiThread
  public CompleteAuthorInfoStep1Fragment_ViewBinding(CompleteAuthorInfoStep1Fragment target,
      View source) {
    this.target = target;

    target.toolbarLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.mPenNameInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_penNameInput, "field 'mPenNameInput'", EditText.class);
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_emailInput, "field 'mEmailInput'", EditText.class);
    target.mQqInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_qqInput, "field 'mQqInput'", EditText.class);
    target.mMobileInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_mobileInput, "field 'mMobileInput'", EditText.class);
    target.mAddressInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_addressInput, "field 'mAddressInput'", EditText.class);
    target.mReserveContactsInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_reserveContactsInput, "field 'mReserveContactsInput'", EditText.class);
    target.mReserveContactsAddressInput = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_reserveContactsAddressInput, "field 'mReserveContactsAddressInput'", EditText.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_nextBtn, "field 'mNextBtn'", TextView.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_KeyboardLayout, "field 'mKeyboardLayout'", KeyboardLayout.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_tipsView, "field 'mTipsView'", TextView.class);
    target.mStepsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_complete_author_info_stepsLayout, "field 'mStepsLayout'", LinearLayout.class);
    // A plain View lookup with no cast, because the spacer field is declared as View.
    target.space = Utils.findRequiredView(source, R.id.fragment_complete_author_info_emptyView, "field 'space'");
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the fragment no longer holds the old views after its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteAuthorInfoStep1Fragment target = this.target;
    // A second unbind on the same binding fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.toolbar = null;
    target.mPenNameInput = null;
    target.mEmailInput = null;
    target.mQqInput = null;
    target.mMobileInput = null;
    target.mAddressInput = null;
    target.mReserveContactsInput = null;
    target.mReserveContactsAddressInput = null;
    target.mNextBtn = null;
    target.mKeyboardLayout = null;
    target.mTipsView = null;
    target.mStepsLayout = null;
    target.space = null;
    target.commonMaterialProgressLayout = null;
  }
}
