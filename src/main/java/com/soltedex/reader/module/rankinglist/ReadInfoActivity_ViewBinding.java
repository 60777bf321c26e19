/*
 * Connects ReadInfoActivity's fields to the views in its layout and routes five clickable views to
 * the activity's onClick. The bound views include the profile texts, the follow and chat rows, a
 * book banner, a scroll view and the toolbar. Construction looks up every id under a root view,
 * casts each view to its field's type and stores the clickable views in the view… fields. unbind
 * runs once after construction: it nulls every bound field in the activity and detaches those
 * listeners, so the activity cannot be reached through them afterwards.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.OpenScrollView;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class ReadInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls this field, and a second unbind uses that to detect the
   * repeat and throw.
   */
  private ReadInfoActivity target;

  /**
   * Holds my_toolbar_left_back_iv. view2131298896 holds toolbar_left_back_iv, so this layout has
   * two back buttons, and both reach onClick.
   */
  private View view2131298040;

  /**
   * Follow row; view2131297804 and view2131297735 hold the chat row and the banner's more-content
   * row.
   */
  private View view2131297824;

  private View view2131297804;

  private View view2131297735;

  private View view2131298896;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public ReadInfoActivity_ViewBinding(ReadInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every required lookup throws if its id is absent under source or its view has another type. A
   * changed layout therefore fails during construction, not at a later use of a null field.
   */
  @UiThread
  public ReadInfoActivity_ViewBinding(final ReadInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the thrown exception reports, and it names both the field and
    // the onClick binding that need this view.
    view = Utils.findRequiredView(source, R.id.my_toolbar_left_back_iv, "field 'my_ToolbarLeftBackIv' and method 'onClick'");
    target.my_ToolbarLeftBackIv = Utils.castView(view, R.id.my_toolbar_left_back_iv, "field 'my_ToolbarLeftBackIv'", ImageView.class);
    view2131298040 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables on the main thread,
    // so rapid taps trigger one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onClick, so onClick has to branch on the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.rivUserPhoto = Utils.findRequiredViewAsType(source, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", ImageView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.ivFollowStatus = Utils.findRequiredViewAsType(source, R.id.iv_follow_status, "field 'ivFollowStatus'", ImageView.class);
    // The follow row is clickable and the chat row below it is too; the follow icon and follow
    // text are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onClick'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    view2131297824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is bound as icon, title, clickable more-content row and recycler. Only the
    // more-content row gets a listener.
    target.layoutLongRecommendBookBannerIcon = Utils.findRequiredViewAsType(source, R.id.layout_longRecommend_bookBanner_icon, "field 'layoutLongRecommendBookBannerIcon'", ImageView.class);
    target.layoutLongRecommendBookBannerTitle = Utils.findRequiredViewAsType(source, R.id.layout_longRecommend_bookBanner_title, "field 'layoutLongRecommendBookBannerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_longRecommend_bookBanner_more_content, "field 'layoutLongRecommendBookBannerMoreContent' and method 'onClick'");
    target.layoutLongRecommendBookBannerMoreContent = Utils.castView(view, R.id.layout_longRecommend_bookBanner_more_content, "field 'layoutLongRecommendBookBannerMoreContent'", LinearLayout.class);
    view2131297735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLongRecommendBookBannerContentRecycler = Utils.findRequiredViewAsType(source, R.id.layout_longRecommend_bookBanner_content_recycler, "field 'layoutLongRecommendBookBannerContentRecycler'", RecyclerView.class);
    target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", OpenScrollView.class);
    // Second back button, found like the first one but under a different id. Both are kept, so
    // each one's listener can be removed.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    view2131298896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
    target.rlTitleSpace = Utils.findRequiredViewAsType(source, R.id.rl_title_space, "field 'rlTitleSpace'", Space.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The two right-hand toolbar texts come from different ids, common_toolbar_right_tv and
    // my_toolbar_right_text_tv, and neither gets a listener here.
    target.common_toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'common_toolbar_right_tv'", TextView.class);
    target.myLeaveMessageTv = Utils.findRequiredViewAsType(source, R.id.my_toolbar_right_text_tv, "field 'myLeaveMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadInfoActivity target = this.target;
    // Clearing this.target before anything else turns a repeated unbind into this exception
    // instead of a second pass over released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 bound fields so the activity stops holding views of its layout after unbind.
    target.my_ToolbarLeftBackIv = null;
    target.rivUserPhoto = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvFansCount = null;
    target.tvFollowCount = null;
    target.tvSign = null;
    target.ivFollowStatus = null;
    target.llFollow = null;
    target.llChat = null;
    target.layoutLongRecommendBookBannerIcon = null;
    target.layoutLongRecommendBookBannerTitle = null;
    target.layoutLongRecommendBookBannerMoreContent = null;
    target.layoutLongRecommendBookBannerContentRecycler = null;
    target.tvFollowStatus = null;
    target.commonMaterialProgressLayout = null;
    target.svView = null;
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbar = null;
    target.rlTitleSpace = null;
    target.rlTitle = null;
    target.common_toolbar_right_tv = null;
    target.myLeaveMessageTv = null;

    // Detaching each listener drops the anonymous class that captured target. Every view… field is
    // non-null here because the constructor either assigned all five or threw.
    view2131298040.setOnClickListener(null);
    view2131298040 = null;
    view2131297824.setOnClickListener(null);
    view2131297824 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
  }
}
