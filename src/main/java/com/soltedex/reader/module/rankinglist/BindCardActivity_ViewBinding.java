/*
 * Binds the bank card screen's views by id and routes the back arrow, bank selector and submit
 * button to the activity's onClick. Each of these three views is found, cast, kept in a private
 * field and given a debouncing listener. The title, bank name label, five EditTexts, bank row and
 * divider line are only looked up and cast. unbind is valid once: it nulls every activity field
 * and then removes and drops the three kept listeners.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it to block a second call.
   */
  private BindCardActivity target;

  /**
   * Kept so unbind can detach its listener; the other two View fields serve the same purpose.
   */
  private View view2131298896;

  private View view2131297659;

  private View view2131299235;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // Searches from the decor view, so every id must be present in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with the quoted field and method named in the message.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    // Repeated clicks in quick succession are dropped before target.onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_bank, "field 'ivSelectBank' and method 'onClick'");
    target.ivSelectBank = Utils.castView(view, R.id.iv_select_bank, "field 'ivSelectBank'", ImageView.class);
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each EditText lookup fails at bind time if the id is missing or is not an EditText.
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'etBankCardName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.etCardPass = Utils.findRequiredViewAsType(source, R.id.et_card_pass, "field 'etCardPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131299235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    // viewLine is kept as a plain View with no cast; the activity anchors the bank popup to it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws.
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.tvBankName = null;
    target.ivSelectBank = null;
    target.etCardNum = null;
    target.etCardName = null;
    target.etBankCardName = null;
    target.etCardId = null;
    target.etCardPass = null;
    target.tvSubmit = null;
    target.llBank = null;
    target.viewLine = null;

    // The kept references are still valid here even though the activity's fields were nulled
    // above.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131299235.setOnClickListener(null);
    view2131299235 = null;
  }
}
