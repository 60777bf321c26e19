/*
 * Binds the views of an audiobook play layout onto the fields of an AudioBookPlayActivity and
 * sends clicks on three of them to its onClick method. The constructor finds each view by id under
 * the given root, casts it and assigns it to the target. It then attaches a debouncing listener to
 * the back icon, the play icon and the add text. Those three views are also kept here, so that
 * unbind can detach their listeners after it nulls the target's fields. A binding can be unbound
 * only once.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;

public class AudioBookPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null afterwards marks the binding as
   * spent.
   */
  private AudioBookPlayActivity target;

  /**
   * Held only so that unbind can remove this view's click listener without looking it up again.
   */
  private View toolbarLeftBackIvView;
  private View ivPlayView;
  private View tvAddView;

  @UiThread
  public AudioBookPlayActivity_ViewBinding(AudioBookPlayActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioBookPlayActivity_ViewBinding(final AudioBookPlayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.rvCatalogue = Utils.findRequiredViewAsType(source, R.id.rv_catalogue, "field 'rvCatalogue'", RecyclerView.class);
    target.rivBookPhoto = Utils.findRequiredViewAsType(source, R.id.riv_book_photo, "field 'rivBookPhoto'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlayingName = Utils.findRequiredViewAsType(source, R.id.tv_playing_name, "field 'tvPlayingName'", TextView.class);
    target.tvPlayingChapter = Utils.findRequiredViewAsType(source, R.id.tv_playing_chapter, "field 'tvPlayingChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlayingTime = Utils.findRequiredViewAsType(source, R.id.tv_playing_time, "field 'tvPlayingTime'", TextView.class);
    target.sbPlay = Utils.findRequiredViewAsType(source, R.id.sb_play, "field 'sbPlay'", SeekBar.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_ll_tv, "field 'tvTitleRight'", TextView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_ll, "field 'llTitleRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookPlayActivity target = this.target;
    // The first call clears target, so a second call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.rvCatalogue = null;
    target.rivBookPhoto = null;
    target.ivPlay = null;
    target.tvPlayingName = null;
    target.tvPlayingChapter = null;
    target.tvAdd = null;
    target.tvPlayingTime = null;
    target.sbPlay = null;
    target.tvAllTime = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // stop holding it.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
