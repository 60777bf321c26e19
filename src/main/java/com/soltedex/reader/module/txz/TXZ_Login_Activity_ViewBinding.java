/*
 * Finds the progress layout by id inside a source view, which is the activity's decor view by
 * default, and stores it in the activity's rlLoading field. unbind clears that field, and a second
 * call throws.
 */
package com.soltedex.reader.module.txz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class TXZ_Login_Activity_ViewBinding implements Unbinder {
  private TXZ_Login_Activity target;

  @UiThread
  public TXZ_Login_Activity_ViewBinding(TXZ_Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TXZ_Login_Activity_ViewBinding(TXZ_Login_Activity target, View source) {
    this.target = target;

    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'rlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TXZ_Login_Activity target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoading = null;
  }
}
