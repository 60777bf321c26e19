/*
 * Connects WorldActivity to its layout in one pass: each id under the root view is looked up, cast
 * to the declared widget class and stored in the activity's field, and twenty of these views also
 * get a debouncing click listener. Those twenty views are kept in this object as well, in binding
 * order, because unbind() needs them after the activity's fields are gone. Every lookup is
 * required, so the first missing id or wrong class throws IllegalStateException and the
 * constructor stops with the earlier fields already set. unbind() may run once; it clears the
 * forty activity fields, then the twenty listeners.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.NewListView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the title bar, bottom tabs, savant workspace drawer and content frame. Every clickable
 * view calls onViewClicked(View), which branches on the view id.
 */
public class WorldActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private WorldActivity target;

  /**
   * Each click field below is written once in the constructor, right after its lookup, and read
   * only by unbind.
   */
  private View ivBackView;

  private View ivSearchView;

  private View llBbsTitleView;

  private View tvBbsSendView;

  private View ivCityTitleView;

  private View llCityTitleView;

  private View ivTitleCityMoreView;

  private View ivTitleCityMessageView;

  /**
   * The next four fields hold the bottom containers, whose icons and labels are bound without
   * listeners.
   */
  private View llBottomTrView;

  private View llBottomRecommendView;

  private View llBottomBbsView;

  private View llBottomBookreviewView;

  /**
   * The five savant_workspace text views that take clicks; all are bound as TextView.
   */
  private View savantWorkspaceChecknewbookView;

  private View savantWorkspaceCheckbookreviewView;

  private View savantWorkspaceBbsroleView;

  private View savantWorkspaceCityroleView;

  private View savantWorkspaceSavantlistView;

  /**
   * These names keep the underscore form of the activity fields they mirror, while the ids carry a
   * savant_ prefix.
   */
  private View workspace_current_rlView;

  private View workspace_need_rlView;

  private View workspace_next_rlView;

  @UiThread
  public WorldActivity_ViewBinding(WorldActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorldActivity_ViewBinding(final WorldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView only checks that the id exists; castView then checks the class, and both
    // errors quote the same description, which names the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind sets its listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onViewClicked sees the same object stored in
        // the activity's field.
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; this class routes no clicks from it.
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the container gets a listener; ivBbsTitle and tvBbsTitle below are bound as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_bbs_title, "field 'llBbsTitle' and method 'onViewClicked'");
    target.llBbsTitle = Utils.castView(view, R.id.ll_bbs_title, "field 'llBbsTitle'", LinearLayout.class);
    llBbsTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBbsTitle = Utils.findRequiredViewAsType(source, R.id.iv_bbs_title, "field 'ivBbsTitle'", ImageView.class);
    target.tvBbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bbs_title, "field 'tvBbsTitle'", TextView.class);
    // tvBbsSend is a TextView that takes clicks, bound with the same two-step pattern as the image
    // views.
    view = Utils.findRequiredView(source, R.id.tv_bbs_send, "field 'tvBbsSend' and method 'onViewClicked'");
    target.tvBbsSend = Utils.castView(view, R.id.tv_bbs_send, "field 'tvBbsSend'", TextView.class);
    tvBbsSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both ivCityTitle and llCityTitle receive listeners, so onViewClicked gets separate ids for
    // the icon and the container.
    view = Utils.findRequiredView(source, R.id.iv_city_title, "field 'ivCityTitle' and method 'onViewClicked'");
    target.ivCityTitle = Utils.castView(view, R.id.iv_city_title, "field 'ivCityTitle'", ImageView.class);
    ivCityTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city_title, "field 'llCityTitle' and method 'onViewClicked'");
    target.llCityTitle = Utils.castView(view, R.id.ll_city_title, "field 'llCityTitle'", LinearLayout.class);
    llCityTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCityTitle is bound without a listener, although the views bound just before and after it
    // take clicks.
    target.tvCityTitle = Utils.findRequiredViewAsType(source, R.id.tv_city_title, "field 'tvCityTitle'", TextView.class);
    // The two title icons each take clicks, but llTitleCityRight, bound after them, has no
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_title_city_more, "field 'ivTitleCityMore' and method 'onViewClicked'");
    target.ivTitleCityMore = Utils.castView(view, R.id.iv_title_city_more, "field 'ivTitleCityMore'", ImageView.class);
    ivTitleCityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_city_message, "field 'ivTitleCityMessage' and method 'onViewClicked'");
    // Last of the eight click views stored before the bottom tabs.
    target.ivTitleCityMessage = Utils.castView(view, R.id.iv_title_city_message, "field 'ivTitleCityMessage'", ImageView.class);
    ivTitleCityMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitleCityRight = Utils.findRequiredViewAsType(source, R.id.ll_title_city_right, "field 'llTitleCityRight'", LinearLayout.class);
    // Each bottom tab repeats one pattern: icon and label bound plain, then the container gets the
    // listener.
    target.ivBottomTr = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tr, "field 'ivBottomTr'", ImageView.class);
    target.tvBottomTr = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tr, "field 'tvBottomTr'", TextView.class);
    // Containers use findRequiredView plus castView because the untyped view is also stored in
    // llBottomTrView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_bottom_tr, "field 'llBottomTr' and method 'onViewClicked'");
    target.llBottomTr = Utils.castView(view, R.id.ll_bottom_tr, "field 'llBottomTr'", LinearLayout.class);
    llBottomTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBottomRecommend = Utils.findRequiredViewAsType(source, R.id.iv_bottom_recommend, "field 'ivBottomRecommend'", ImageView.class);
    target.tvBottomRecommend = Utils.findRequiredViewAsType(source, R.id.tv_bottom_recommend, "field 'tvBottomRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_recommend, "field 'llBottomRecommend' and method 'onViewClicked'");
    target.llBottomRecommend = Utils.castView(view, R.id.ll_bottom_recommend, "field 'llBottomRecommend'", LinearLayout.class);
    llBottomRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBottomBbs = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bbs, "field 'ivBottomBbs'", ImageView.class);
    target.tvBottomBbs = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bbs, "field 'tvBottomBbs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_bbs, "field 'llBottomBbs' and method 'onViewClicked'");
    target.llBottomBbs = Utils.castView(view, R.id.ll_bottom_bbs, "field 'llBottomBbs'", LinearLayout.class);
    llBottomBbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the four bottom tabs; after it come the recommend container and the drawer views.
    target.ivBottomBookreview = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bookreview, "field 'ivBottomBookreview'", ImageView.class);
    target.tvBottomBookreview = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bookreview, "field 'tvBottomBookreview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_bookreview, "field 'llBottomBookreview' and method 'onViewClicked'");
    target.llBottomBookreview = Utils.castView(view, R.id.ll_bottom_bookreview, "field 'llBottomBookreview'", LinearLayout.class);
    llBottomBookreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // AutoRelativeLayout comes from the autolayout library; the layout must declare rl_recommend
    // with that class or the typed lookup throws.
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", AutoRelativeLayout.class);
    // First of five savant_workspace text views with listeners, bound in the same order as their
    // click fields.
    view = Utils.findRequiredView(source, R.id.savant_workspace_checknewbook, "field 'savantWorkspaceChecknewbook' and method 'onViewClicked'");
    target.savantWorkspaceChecknewbook = Utils.castView(view, R.id.savant_workspace_checknewbook, "field 'savantWorkspaceChecknewbook'", TextView.class);
    savantWorkspaceChecknewbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savant_workspace_checkbookreview, "field 'savantWorkspaceCheckbookreview' and method 'onViewClicked'");
    target.savantWorkspaceCheckbookreview = Utils.castView(view, R.id.savant_workspace_checkbookreview, "field 'savantWorkspaceCheckbookreview'", TextView.class);
    savantWorkspaceCheckbookreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savant_workspace_bbsrole, "field 'savantWorkspaceBbsrole' and method 'onViewClicked'");
    target.savantWorkspaceBbsrole = Utils.castView(view, R.id.savant_workspace_bbsrole, "field 'savantWorkspaceBbsrole'", TextView.class);
    savantWorkspaceBbsroleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savant_workspace_cityrole, "field 'savantWorkspaceCityrole' and method 'onViewClicked'");
    target.savantWorkspaceCityrole = Utils.castView(view, R.id.savant_workspace_cityrole, "field 'savantWorkspaceCityrole'", TextView.class);
    savantWorkspaceCityroleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // savantWorkspaceSavantlist ends the run of clickable text views; the next six lookups have no
    // listeners.
    view = Utils.findRequiredView(source, R.id.savant_workspace_savantlist, "field 'savantWorkspaceSavantlist' and method 'onViewClicked'");
    target.savantWorkspaceSavantlist = Utils.castView(view, R.id.savant_workspace_savantlist, "field 'savantWorkspaceSavantlist'", TextView.class);
    savantWorkspaceSavantlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content frame and the support-library DrawerLayout are bound without listeners.
    target.mainContentView = Utils.findRequiredViewAsType(source, R.id.main_content_view, "field 'mainContentView'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Field name and id differ: the id has a savant_workspace_ prefix, and the description string
    // uses the field name privilegelist.
    target.privilegelist = Utils.findRequiredViewAsType(source, R.id.savant_workspace_privilegelist, "field 'privilegelist'", NewListView.class);
    // Bound as plain View, so the cast accepts any widget class for these three ids.
    target.workspaceNeedLine = Utils.findRequiredViewAsType(source, R.id.workspace_need_line, "field 'workspaceNeedLine'", View.class);
    target.workspaceCurrentLine = Utils.findRequiredViewAsType(source, R.id.workspace_current_line, "field 'workspaceCurrentLine'", View.class);
    target.workspaceNextLine = Utils.findRequiredViewAsType(source, R.id.workspace_next_line, "field 'workspaceNextLine'", View.class);
    // The three row containers map the ids savant_workspace_*_rl to the fields workspace_*_rl and
    // are bound as LinearLayout.
    view = Utils.findRequiredView(source, R.id.savant_workspace_current_rl, "field 'workspace_current_rl' and method 'onViewClicked'");
    target.workspace_current_rl = Utils.castView(view, R.id.savant_workspace_current_rl, "field 'workspace_current_rl'", LinearLayout.class);
    workspace_current_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savant_workspace_need_rl, "field 'workspace_need_rl' and method 'onViewClicked'");
    target.workspace_need_rl = Utils.castView(view, R.id.savant_workspace_need_rl, "field 'workspace_need_rl'", LinearLayout.class);
    workspace_need_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; every field and listener is in place only if all lookups above succeeded.
    view = Utils.findRequiredView(source, R.id.savant_workspace_next_rl, "field 'workspace_next_rl' and method 'onViewClicked'");
    target.workspace_next_rl = Utils.castView(view, R.id.savant_workspace_next_rl, "field 'workspace_next_rl'", LinearLayout.class);
    workspace_next_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Two phases: activity fields first, then the listeners held in this object.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorldActivity target = this.target;
    // A repeated unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a failure further down leaves this binding marked as
    // used.
    this.target = null;

    // Fields are nulled in binding order; after this block the activity holds no references to
    // these views.
    target.ivBack = null;
    target.tvRecommendTitle = null;
    target.ivSearch = null;
    target.llBbsTitle = null;
    target.ivBbsTitle = null;
    target.tvBbsTitle = null;
    target.tvBbsSend = null;
    target.ivCityTitle = null;
    target.llCityTitle = null;
    target.tvCityTitle = null;
    target.ivTitleCityMore = null;
    target.ivTitleCityMessage = null;
    target.llTitleCityRight = null;
    target.ivBottomTr = null;
    target.tvBottomTr = null;
    target.llBottomTr = null;
    target.ivBottomRecommend = null;
    target.tvBottomRecommend = null;
    target.llBottomRecommend = null;
    target.ivBottomBbs = null;
    target.tvBottomBbs = null;
    target.llBottomBbs = null;
    target.ivBottomBookreview = null;
    target.tvBottomBookreview = null;
    target.llBottomBookreview = null;
    target.rlRecommend = null;
    target.savantWorkspaceChecknewbook = null;
    target.savantWorkspaceCheckbookreview = null;
    target.savantWorkspaceBbsrole = null;
    target.savantWorkspaceCityrole = null;
    target.savantWorkspaceSavantlist = null;
    // The content frame and drawer fields are cleared with the rest, so reading them after unbind
    // yields null.
    target.mainContentView = null;
    target.drawerLayout = null;
    target.privilegelist = null;
    target.workspaceNeedLine = null;
    target.workspaceCurrentLine = null;
    target.workspaceNextLine = null;
    target.workspace_current_rl = null;
    target.workspace_need_rl = null;
    target.workspace_next_rl = null;

    // The activity's fields are already null here, so the listeners can only be reached through
    // this object's fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llBbsTitleView.setOnClickListener(null);
    llBbsTitleView = null;
    tvBbsSendView.setOnClickListener(null);
    tvBbsSendView = null;
    ivCityTitleView.setOnClickListener(null);
    ivCityTitleView = null;
    llCityTitleView.setOnClickListener(null);
    llCityTitleView = null;
    ivTitleCityMoreView.setOnClickListener(null);
    ivTitleCityMoreView = null;
    ivTitleCityMessageView.setOnClickListener(null);
    ivTitleCityMessageView = null;
    llBottomTrView.setOnClickListener(null);
    llBottomTrView = null;
    llBottomRecommendView.setOnClickListener(null);
    llBottomRecommendView = null;
    llBottomBbsView.setOnClickListener(null);
    llBottomBbsView = null;
    llBottomBookreviewView.setOnClickListener(null);
    llBottomBookreviewView = null;
    savantWorkspaceChecknewbookView.setOnClickListener(null);
    savantWorkspaceChecknewbookView = null;
    savantWorkspaceCheckbookreviewView.setOnClickListener(null);
    savantWorkspaceCheckbookreviewView = null;
    savantWorkspaceBbsroleView.setOnClickListener(null);
    savantWorkspaceBbsroleView = null;
    savantWorkspaceCityroleView.setOnClickListener(null);
    savantWorkspaceCityroleView = null;
    savantWorkspaceSavantlistView.setOnClickListener(null);
    savantWorkspaceSavantlistView = null;
    // The three row containers are detached last, matching their binding order.
    workspace_current_rlView.setOnClickListener(null);
    workspace_current_rlView = null;
    workspace_need_rlView.setOnClickListener(null);
    workspace_need_rlView = null;
    workspace_next_rlView.setOnClickListener(null);
    // After this line the binding holds no views and no activity.
    workspace_next_rlView = null;
  }
}
