/*
 * Connects the views of the short-book detail screen to fields of ShortBookDetailActivity and
 * sends clicks from seventeen of them to the activity's single onClick method. The constructors do
 * all lookups at once against a root view and store each result in the activity. Each clickable
 * view is wrapped in a debouncing listener and also kept here in a click* field. unbind undoes
 * both steps: it nulls the activity's fields, detaches every listener and drops the kept views,
 * and it may run only once per binding.
 */
package com.soltedex.reader.module.tabmodule.shortbook.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.module.widget.ScrollView_Listener;

public class ShortBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ShortBookDetailActivity target;

  /**
   * Each click* field keeps the exact view that received a listener, so unbind can detach it
   * without going through the activity's fields.
   */
  private View clickBackIv;

  private View clickCovertIv;

  private View clickRewardTv;

  private View clickShareTv;

  private View clickAuthornameTv;

  private View clickBookDescTv;

  private View clickBookdesMoreIv;

  private View clickCollectTv;

  private View clickUncollectTv;

  private View clickShortReadTv;

  private View clickKeepBackIv;

  private View clickKeepShareTv;

  private View clickKeepCollectTv;

  private View clickKeepUncollectTv;

  private View clickKeepReadTv;

  private View clickShortCommentMoreTv;

  /**
   * This is the only clickable view with no matching field on the activity, so this reference is
   * the only way unbind can reach its listener.
   */
  private View clickSendComment;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found. The layout must already be set, because every lookup below is required and
   * throws when the id is absent.
   */
  @UiThread
  public ShortBookDetailActivity_ViewBinding(ShortBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source in a fixed order. A missing id makes findRequiredView throw
   * IllegalStateException naming the field. A view of the wrong class makes castView throw. So a
   * layout change that drops or retypes one of these views fails here, not later with a null.
   */
  @UiThread
  public ShortBookDetailActivity_ViewBinding(final ShortBookDetailActivity target, View source) {
    this.target = target;

    // This temporary is reused for each clickable view, because the same reference is needed for
    // the cast, the listener and the click* field.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.shortdetail_scroollView, "field 'mScrollView'", ScrollView_Listener.class);
    // Clickable views are fetched untyped first and cast afterwards, so the uncast reference can
    // also carry the listener. The description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.shortdetail_back_iv, "field 'shortdetail_back_iv' and method 'onClick'");
    target.shortdetail_back_iv = Utils.castView(view, R.id.shortdetail_back_iv, "field 'shortdetail_back_iv'", ImageView.class);
    clickBackIv = view;
    // Every listener forwards to the one target.onClick, which has to tell the buttons apart by
    // the view it receives. DebouncingOnClickListener lets only the first of several rapid clicks
    // through to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class. The listener
        // therefore keeps the activity reachable from the view until unbind removes it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_covert_iv, "field 'shortdetail_covert_iv' and method 'onClick'");
    target.shortdetail_covert_iv = Utils.castView(view, R.id.shortdetail_covert_iv, "field 'shortdetail_covert_iv'", ImageView.class);
    clickCovertIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_reward_tv, "field 'shortdetail_reward_tv' and method 'onClick'");
    target.shortdetail_reward_tv = Utils.castView(view, R.id.shortdetail_reward_tv, "field 'shortdetail_reward_tv'", TextView.class);
    clickRewardTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_share_tv, "field 'shortdetail_share_tv' and method 'onClick'");
    target.shortdetail_share_tv = Utils.castView(view, R.id.shortdetail_share_tv, "field 'shortdetail_share_tv'", TextView.class);
    clickShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener.
    target.shortdetail_bookname_tv = Utils.findRequiredViewAsType(source, R.id.shortdetail_bookname_tv, "field 'shortdetail_bookname_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shortdetail_authorname_tv, "field 'shortdetail_authorname_tv' and method 'onClick'");
    target.shortdetail_authorname_tv = Utils.castView(view, R.id.shortdetail_authorname_tv, "field 'shortdetail_authorname_tv'", TextView.class);
    clickAuthornameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shortdetail_book_info_tv = Utils.findRequiredViewAsType(source, R.id.shortdetail_book_info_tv, "field 'shortdetail_book_info_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shortdetail_book_desc_tv, "field 'shortdetail_book_desc_tv' and method 'onClick'");
    target.shortdetail_book_desc_tv = Utils.castView(view, R.id.shortdetail_book_desc_tv, "field 'shortdetail_book_desc_tv'", TextView.class);
    clickBookDescTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_bookdes_more_iv, "field 'shortdetail_bookdes_more_iv' and method 'onClick'");
    target.shortdetail_bookdes_more_iv = Utils.castView(view, R.id.shortdetail_bookdes_more_iv, "field 'shortdetail_bookdes_more_iv'", ImageView.class);
    clickBookdesMoreIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_collect_tv, "field 'shortdetail_collect_tv' and method 'onClick'");
    target.shortdetail_collect_tv = Utils.castView(view, R.id.shortdetail_collect_tv, "field 'shortdetail_collect_tv'", TextView.class);
    clickCollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortdetail_uncollect_tv, "field 'shortdetail_uncollect_tv' and method 'onClick'");
    target.shortdetail_uncollect_tv = Utils.castView(view, R.id.shortdetail_uncollect_tv, "field 'shortdetail_uncollect_tv'", TextView.class);
    clickUncollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.short_read_tv, "field 'short_read_tv' and method 'onClick'");
    target.short_read_tv = Utils.castView(view, R.id.short_read_tv, "field 'short_read_tv'", TextView.class);
    clickShortReadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The keep* group holds a second set of back, share, collect, uncollect and read controls.
    // Their clicks reach the same onClick as the shortdetail ones, so onClick receives ids from
    // both sets.
    target.keepMainLl = Utils.findRequiredViewAsType(source, R.id.keep_main_ll, "field 'keepMainLl'", LinearLayout.class);
    target.keepTopRl = Utils.findRequiredViewAsType(source, R.id.keep_top_rl, "field 'keepTopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keep_back_iv, "field 'keepBackIv' and method 'onClick'");
    target.keepBackIv = Utils.castView(view, R.id.keep_back_iv, "field 'keepBackIv'", ImageView.class);
    clickKeepBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keepNameTv = Utils.findRequiredViewAsType(source, R.id.keep_name_tv, "field 'keepNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keep_share_tv, "field 'keepShareTv' and method 'onClick'");
    // The view with this id must be an ImageView or a subclass, or castView throws.
    target.keepShareTv = Utils.castView(view, R.id.keep_share_tv, "field 'keepShareTv'", ImageView.class);
    clickKeepShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keepBottomLl = Utils.findRequiredViewAsType(source, R.id.keep_bottom_ll, "field 'keepBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keep_collect_tv, "field 'keepCollectTv' and method 'onClick'");
    target.keepCollectTv = Utils.castView(view, R.id.keep_collect_tv, "field 'keepCollectTv'", TextView.class);
    clickKeepCollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_uncollect_tv, "field 'keepUncollectTv' and method 'onClick'");
    target.keepUncollectTv = Utils.castView(view, R.id.keep_uncollect_tv, "field 'keepUncollectTv'", TextView.class);
    clickKeepUncollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_read_tv, "field 'keepReadTv' and method 'onClick'");
    target.keepReadTv = Utils.castView(view, R.id.keep_read_tv, "field 'keepReadTv'", TextView.class);
    clickKeepReadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These discussion-area views are bound for display only and get no listener.
    target.mTaoLun_LL = Utils.findRequiredViewAsType(source, R.id.shortdetail_taolun_ll, "field 'mTaoLun_LL'", LinearLayout.class);
    target.shortdetail_taolun_lv = Utils.findRequiredViewAsType(source, R.id.shortdetail_taolun_lv, "field 'shortdetail_taolun_lv'", NewListView.class);
    view = Utils.findRequiredView(source, R.id.short_comment_more_tv, "field 'short_comment_more_tv' and method 'onClick'");
    target.short_comment_more_tv = Utils.castView(view, R.id.short_comment_more_tv, "field 'short_comment_more_tv'", TextView.class);
    clickShortCommentMoreTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTaoLunNoData_Img = Utils.findRequiredViewAsType(source, R.id.shortdetail_taolun_nodata_img, "field 'mTaoLunNoData_Img'", ImageView.class);
    target.mTaoLunNoData_Txt = Utils.findRequiredViewAsType(source, R.id.shortdetail_taolun_nodata_txt, "field 'mTaoLunNoData_Txt'", TextView.class);
    // These two are bound as plain View with no cast, so the layout may use any view type for
    // these ids.
    target.shortdetail_wait_view = Utils.findRequiredView(source, R.id.shortdetail_wait_view, "field 'shortdetail_wait_view'");
    target.mMainContentLL = Utils.findRequiredView(source, R.id.shortdetail_main_content_ll, "field 'mMainContentLL'");
    target.mMainRl = Utils.findRequiredViewAsType(source, R.id.shortdetail_main_rl, "field 'mMainRl'", RelativeLayout.class);
    target.short_tags_ll = Utils.findRequiredViewAsType(source, R.id.short_tags_ll, "field 'short_tags_ll'", LinearLayout.class);
    target.shortdetail_book_tags_rv = Utils.findRequiredViewAsType(source, R.id.shortdetail_book_tags_rv, "field 'shortdetail_book_tags_rv'", RecyclerView.class);
    target.short_fans_list_ll = Utils.findRequiredViewAsType(source, R.id.short_fans_list_ll, "field 'short_fans_list_ll'", LinearLayout.class);
    target.shortdetail_fans_list_fl = Utils.findRequiredViewAsType(source, R.id.shortdetail_fans_list_fl, "field 'shortdetail_fans_list_fl'", FrameLayout.class);
    // Only a listener is bound here, with no activity field. That is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.short_send_comment_tv, "method 'onClick'");
    clickSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortBookDetailActivity target = this.target;
    // A repeated call finds target already cleared and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these view fields gets null. The activity no longer
    // holds references to its views through them.
    target.mScrollView = null;
    target.shortdetail_back_iv = null;
    target.shortdetail_covert_iv = null;
    target.shortdetail_reward_tv = null;
    target.shortdetail_share_tv = null;
    target.shortdetail_bookname_tv = null;
    target.shortdetail_authorname_tv = null;
    target.shortdetail_book_info_tv = null;
    target.shortdetail_book_desc_tv = null;
    target.shortdetail_bookdes_more_iv = null;
    target.shortdetail_collect_tv = null;
    target.shortdetail_uncollect_tv = null;
    target.short_read_tv = null;
    target.keepMainLl = null;
    target.keepTopRl = null;
    target.keepBackIv = null;
    target.keepNameTv = null;
    target.keepShareTv = null;
    target.keepBottomLl = null;
    target.keepCollectTv = null;
    target.keepUncollectTv = null;
    target.keepReadTv = null;
    target.mTaoLun_LL = null;
    target.shortdetail_taolun_lv = null;
    target.short_comment_more_tv = null;
    target.mTaoLunNoData_Img = null;
    target.mTaoLunNoData_Txt = null;
    target.shortdetail_wait_view = null;
    target.mMainContentLL = null;
    target.mMainRl = null;
    target.short_tags_ll = null;
    target.shortdetail_book_tags_rv = null;
    target.short_fans_list_ll = null;
    target.shortdetail_fans_list_fl = null;

    // Each listener is removed before its reference is dropped. Each listener captures the
    // activity, so a view outliving the screen would otherwise keep the activity reachable.
    clickBackIv.setOnClickListener(null);
    clickBackIv = null;
    clickCovertIv.setOnClickListener(null);
    clickCovertIv = null;
    clickRewardTv.setOnClickListener(null);
    clickRewardTv = null;
    clickShareTv.setOnClickListener(null);
    clickShareTv = null;
    clickAuthornameTv.setOnClickListener(null);
    clickAuthornameTv = null;
    clickBookDescTv.setOnClickListener(null);
    clickBookDescTv = null;
    clickBookdesMoreIv.setOnClickListener(null);
    clickBookdesMoreIv = null;
    clickCollectTv.setOnClickListener(null);
    clickCollectTv = null;
    clickUncollectTv.setOnClickListener(null);
    clickUncollectTv = null;
    clickShortReadTv.setOnClickListener(null);
    clickShortReadTv = null;
    clickKeepBackIv.setOnClickListener(null);
    clickKeepBackIv = null;
    clickKeepShareTv.setOnClickListener(null);
    clickKeepShareTv = null;
    clickKeepCollectTv.setOnClickListener(null);
    clickKeepCollectTv = null;
    clickKeepUncollectTv.setOnClickListener(null);
    clickKeepUncollectTv = null;
    clickKeepReadTv.setOnClickListener(null);
    clickKeepReadTv = null;
    clickShortCommentMoreTv.setOnClickListener(null);
    clickShortCommentMoreTv = null;
    // The send-comment view is detached like the others even though the activity has no field for
    // it.
    clickSendComment.setOnClickListener(null);
    clickSendComment = null;
  }
}
