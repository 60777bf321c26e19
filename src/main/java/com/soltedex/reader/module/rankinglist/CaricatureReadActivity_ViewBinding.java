/*
 * Connects CaricatureReadActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. For six clickable views it also installs a listener that
 * forwards the click to the activity's single onClick(View). Those six views are kept in this
 * binding's own fields so that unbind can detach their listeners after clearing the activity
 * fields. unbind may be called once; a second call throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class CaricatureReadActivity_ViewBinding implements Unbinder {
  private CaricatureReadActivity target;

  /**
   * Raw references to the clickable views, held only so unbind can remove their listeners.
   */
  private View ivCatalogueView;
  private View ivBarrageView;
  private View ivCommentView;
  private View tvSendView;
  private View toolbarLeftBackView;
  private View toolbarRightView;

  @UiThread
  public CaricatureReadActivity_ViewBinding(CaricatureReadActivity target) {
    // Uses the decor view as the search root, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaricatureReadActivity_ViewBinding(final CaricatureReadActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped first and then cast. That way the same View fills the
    // typed field and also receives the listener. For a missing id, the message names both the
    // field and onClick.
    view = Utils.findRequiredView(source, R.id.iv_catalogue, "field 'ivCatalogue' and method 'onClick'");
    target.ivCatalogue = Utils.castView(view, R.id.iv_catalogue, "field 'ivCatalogue'", ImageView.class);
    ivCatalogueView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one.
    // doClick passes the clicked view on, so onClick can tell the six buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage, "field 'ivBarrage' and method 'onClick'");
    target.ivBarrage = Utils.castView(view, R.id.iv_barrage, "field 'ivBarrage'", ImageView.class);
    ivBarrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks, such as etComment, llMenu, the toolbar title and those after the
    // right icon, are looked up and cast in one step and get no listener.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onClick'");
    target.toolbarRightIv = Utils.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'", ImageView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaricatureReadActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCatalogue = null;
    target.ivBarrage = null;
    target.ivComment = null;
    target.etComment = null;
    target.tvSend = null;
    target.llMenu = null;
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.toolbarRightIv = null;
    target.llInput = null;
    target.toolbar = null;
    target.rlLoading = null;
    target.tvIndex = null;

    // Listeners are removed through the retained views, not the activity fields, because those
    // fields were set to null just above.
    ivCatalogueView.setOnClickListener(null);
    ivCatalogueView = null;
    ivBarrageView.setOnClickListener(null);
    ivBarrageView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    toolbarLeftBackView.setOnClickListener(null);
    toolbarLeftBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
