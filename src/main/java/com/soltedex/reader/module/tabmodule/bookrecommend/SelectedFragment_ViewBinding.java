/*
 * Attaches the views of a SelectedFragment layout to the fragment's fields and routes their clicks
 * to it, then undoes all of this on unbind. The constructor looks up each view in the given source
 * view hierarchy and assigns it to a field on the target. Eleven of those views also get a click
 * listener that forwards to the target's single onViewClicked method. Each of those eleven views
 * is also kept in a field of this class, so unbind can clear the fragment's fields and detach
 * every listener.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SelectedFragment target;

  /**
   * This field and the ten like it keep the views that were given a click listener, because unbind
   * must reach the same views to remove those listeners.
   */
  private View view2131297830;

  private View view2131297797;

  private View view2131299269;

  private View view2131299274;

  private View view2131299273;

  private View view2131299268;

  private View view2131299267;

  private View view2131299272;

  private View view2131299271;

  private View view2131298897;

  private View view2131297657;

  @UiThread
  public SelectedFragment_ViewBinding(final SelectedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error.
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    view = Utils.findRequiredView(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView and fails with the same kind of
    // description if it is not, so a layout change of view type shows up at bind time.
    target.toolbarLeftIv = Utils.castView(view, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", CircleImageView.class);
    view2131298897 = view;
    // The listener ignores quick repeat clicks and passes the clicked view on. Because every
    // clickable view shares onViewClicked, the fragment has to tell them apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures target, so it holds the fragment for as long as the view
        // holds the listener. This is one reason unbind clears the listeners.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131297657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step; it is used for views
    // that get no click listener.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The seven tv_viewpager_* text views follow the same pattern: each gets a field, a stored
    // view and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_viewpager_one, "field 'tvViewpagerOne' and method 'onViewClicked'");
    target.tvViewpagerOne = Utils.castView(view, R.id.tv_viewpager_one, "field 'tvViewpagerOne'", TextView.class);
    view2131299269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_two, "field 'tvViewpagerTwo' and method 'onViewClicked'");
    target.tvViewpagerTwo = Utils.castView(view, R.id.tv_viewpager_two, "field 'tvViewpagerTwo'", TextView.class);
    view2131299274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_three, "field 'tvViewpagerThree' and method 'onViewClicked'");
    target.tvViewpagerThree = Utils.castView(view, R.id.tv_viewpager_three, "field 'tvViewpagerThree'", TextView.class);
    view2131299273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_four, "field 'tvViewpagerFour' and method 'onViewClicked'");
    target.tvViewpagerFour = Utils.castView(view, R.id.tv_viewpager_four, "field 'tvViewpagerFour'", TextView.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_five, "field 'tvViewpagerFive' and method 'onViewClicked'");
    target.tvViewpagerFive = Utils.castView(view, R.id.tv_viewpager_five, "field 'tvViewpagerFive'", TextView.class);
    view2131299267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_six, "field 'tvViewpagerSix' and method 'onViewClicked'");
    target.tvViewpagerSix = Utils.castView(view, R.id.tv_viewpager_six, "field 'tvViewpagerSix'", TextView.class);
    view2131299272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewpager_seven, "field 'tvViewpagerSeven' and method 'onViewClicked'");
    target.tvViewpagerSeven = Utils.castView(view, R.id.tv_viewpager_seven, "field 'tvViewpagerSeven'", TextView.class);
    view2131299271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The girl icon and label get no listener of their own; clicks are handled on the llGirl
    // container below.
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = Utils.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    view2131297830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The boy option is set up the same way as the girl option, with only llBoy clickable.
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
    target.llBoy = Utils.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    view2131297797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llGenderTitle = Utils.findRequiredViewAsType(source, R.id.ll_gender_title, "field 'llGenderTitle'", LinearLayout.class);
    // Only found as a plain View, with no cast and no listener.
    target.toolbarViewUnreadMessage = Utils.findRequiredView(source, R.id.toolbar_view_unread_message, "field 'toolbarViewUnreadMessage'");
  }

  /**
   * Must run on a bound instance and only once. The fields it clears, and the views it detaches
   * listeners from, mirror what the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectedFragment target = this.target;
    // A second call finds target already null and throws here, before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so a call made while this one is still
    // running also fails at the check above.
    this.target = null;

    // Each view field the constructor filled is set back to null, so the fragment no longer keeps
    // references to views from this layout.
    target.viewTopBg = null;
    target.toolbarLeftIv = null;
    target.ivSearch = null;
    target.rlTitle = null;
    target.llTitle = null;
    target.tvViewpagerOne = null;
    target.tvViewpagerTwo = null;
    target.tvViewpagerThree = null;
    target.tvViewpagerFour = null;
    target.tvViewpagerFive = null;
    target.tvViewpagerSix = null;
    target.tvViewpagerSeven = null;
    target.llChecked = null;
    target.viewpager = null;
    target.ivGirl = null;
    target.tvGirl = null;
    target.llGirl = null;
    target.ivBoy = null;
    target.tvBoy = null;
    target.llBoy = null;
    target.llGenderTitle = null;
    target.toolbarViewUnreadMessage = null;

    // Removing each listener breaks the link from the view to the captured fragment. Each stored
    // view is then set to null as well.
    view2131298897.setOnClickListener(null);
    view2131298897 = null;
    view2131297657.setOnClickListener(null);
    view2131297657 = null;
    view2131299269.setOnClickListener(null);
    view2131299269 = null;
    view2131299274.setOnClickListener(null);
    view2131299274 = null;
    view2131299273.setOnClickListener(null);
    view2131299273 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
    view2131299267.setOnClickListener(null);
    view2131299267 = null;
    view2131299272.setOnClickListener(null);
    view2131299272 = null;
    view2131299271.setOnClickListener(null);
    view2131299271 = null;
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297797.setOnClickListener(null);
    view2131297797 = null;
  }
}
