/*
 * Binds Activity_BookDetail's views through ButterKnife: the constructor looks up eight required
 * views by id, assigns them to the activity's fields and attaches a click listener to the
 * unsubscribe text. unbind clears those fields, detaches the listener and can run only once. The
 * one-argument constructor uses the window's decor view as the lookup root.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class Activity_BookDetail_ViewBinding implements Unbinder {
  private Activity_BookDetail target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View view2131299182;

  @UiThread
  public Activity_BookDetail_ViewBinding(Activity_BookDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BookDetail_ViewBinding(final Activity_BookDetail target, View source) {
    this.target = target;

    View view;
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvRecommendNum'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    // findRequiredView fails immediately if the id is absent from source, so the layout must
    // contain every view bound here.
    view = Utils.findRequiredView(source, R.id.tv_off_subscribe, "field 'tvOffSubscribe' and method 'onClick'");
    target.tvOffSubscribe = Utils.castView(view, R.id.tv_off_subscribe, "field 'tvOffSubscribe'", TextView.class);
    view2131299182 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BookDetail target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlComment = null;
    target.tvRecommend = null;
    target.tvRecommendNum = null;
    target.tvMonth = null;
    target.tvMonthNum = null;
    target.tvReward = null;
    target.tvOffSubscribe = null;
    target.tvRewardNum = null;

    view2131299182.setOnClickListener(null);
    view2131299182 = null;
  }
}
