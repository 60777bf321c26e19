/*
 * Binds the views of an author-info layout onto the fields of an AuthorInfoActivity and sends
 * clicks on its two back icons to the activity's onClick. The constructor looks up each id under
 * the root view, checks its type and stores it on the target. Both clickable views are kept in
 * this object so that unbind can detach their listeners once it has nulled every bound field.
 * Calling unbind a second time throws, because the target reference is cleared on the first call.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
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

public class AuthorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private AuthorInfoActivity target;

  /**
   * These two fields hold the clickable views, so that unbind can remove their listeners.
   */
  private View myToolbarLeftBackIvView;
  private View toolbarLeftBackIvView;

  @UiThread
  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorInfoActivity_ViewBinding(final AuthorInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the quoted description is
    // used in that exception's message.
    view = Utils.findRequiredView(source, R.id.my_toolbar_left_back_iv, "field 'my_ToolbarLeftBackIv' and method 'onClick'");
    target.my_ToolbarLeftBackIv = Utils.castView(view, R.id.my_toolbar_left_back_iv, "field 'my_ToolbarLeftBackIv'", ImageView.class);
    myToolbarLeftBackIvView = view;
    // A debouncing listener drops clicks that arrive before the previous click has been handled,
    // and then forwards the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rivUserPhoto = Utils.findRequiredViewAsType(source, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The field tvLevel receives an ImageView, and castView throws if the layout holds a different
    // view type under this id.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.tvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_count, "field 'tvSubscribeCount'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_title_space = Utils.findRequiredViewAsType(source, R.id.rl_title_space, "field 'rl_title_space'", Space.class);
    target.ivBookPhoto = Utils.findRequiredViewAsType(source, R.id.iv_book_photo, "field 'ivBookPhoto'", ImageView.class);
    target.ivBookStatus = Utils.findRequiredViewAsType(source, R.id.iv_book_status, "field 'ivBookStatus'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookType = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tvBookType'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.tvBookReadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_read_count, "field 'tvBookReadCount'", TextView.class);
    target.tvBookCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_book_collect_count, "field 'tvBookCollectCount'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // The field llNotData2 is filled from the id ll_not_data, and myLeaveMessageTv below is filled
    // from my_toolbar_right_text_tv.
    target.llNotData2 = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData2'", LinearLayout.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", OpenScrollView.class);
    target.myLeaveMessageTv = Utils.findRequiredViewAsType(source, R.id.my_toolbar_right_text_tv, "field 'myLeaveMessageTv'", TextView.class);
    target.commonMaterialProgressLayout = Utils.findRequiredViewAsType(source, R.id.common_material_progress_layout, "field 'commonMaterialProgressLayout'", LinearLayout.class);
    // This is a second back icon, wired to the same onClick; the activity tells the two apart by
    // the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.common_toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'common_toolbar_right_tv'", TextView.class);
    // The toolbar is cast to StatusBarToolbar, so the layout must use that class under this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", StatusBarToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorInfoActivity target = this.target;
    // This guard makes unbind single-use: the next line clears target before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled on the activity so that it no longer holds them after unbind.
    target.my_ToolbarLeftBackIv = null;
    target.rivUserPhoto = null;
    target.tvName = null;
    target.tvLevel = null;
    target.llName = null;
    target.tvBookCount = null;
    target.tvReadCount = null;
    target.tvCollectCount = null;
    target.tvSubscribeCount = null;
    target.rl_title = null;
    target.rl_title_space = null;
    target.ivBookPhoto = null;
    target.ivBookStatus = null;
    target.tvBookName = null;
    target.tvBookType = null;
    target.tvWordCount = null;
    target.tvBookReadCount = null;
    target.tvBookCollectCount = null;
    target.llData = null;
    target.llNotData2 = null;
    target.svView = null;
    target.myLeaveMessageTv = null;
    target.commonMaterialProgressLayout = null;
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.common_toolbar_right_tv = null;
    target.toolbar = null;

    // Clearing the listeners cuts the references from the views back to the activity through the
    // anonymous listener classes.
    myToolbarLeftBackIvView.setOnClickListener(null);
    myToolbarLeftBackIvView = null;
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
  }
}
