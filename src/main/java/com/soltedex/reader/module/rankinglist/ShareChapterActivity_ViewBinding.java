/*
 * Binds the chapter-sharing screen's views to fields of a ShareChapterActivity and sends clicks on
 * the back icon and the toolbar's right text to its onClick(View). The other nine views are only
 * looked up and type-checked. Both clickable views are also kept here. unbind() clears the
 * activity's fields first and then uses these to remove the listeners; a second unbind() throws.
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

public class ShareChapterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind is detected.
   */
  private ShareChapterActivity target;

  private View view2131298896;

  private View view2131297119;

  @UiThread
  public ShareChapterActivity_ViewBinding(ShareChapterActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding;
    // ShareChapterActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareChapterActivity_ViewBinding(final ShareChapterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, naming the field and method
    // from this description.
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
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onClick'");
    target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    view2131297119 = view;
    // Both listeners forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShareBookPic = Utils.findRequiredViewAsType(source, R.id.iv_share_book_pic, "field 'ivShareBookPic'", ImageView.class);
    target.tvShareBookName = Utils.findRequiredViewAsType(source, R.id.tv_share_book_name, "field 'tvShareBookName'", TextView.class);
    target.tvShareDetail = Utils.findRequiredViewAsType(source, R.id.tv_share_detail, "field 'tvShareDetail'", TextView.class);
    target.tvShareDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail2, "field 'tvShareDetail2'", TextView.class);
    target.tvShareAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_share_author_name, "field 'tvShareAuthorName'", TextView.class);
    target.ivShareQr = Utils.findRequiredViewAsType(source, R.id.iv_share_qr, "field 'ivShareQr'", ImageView.class);
    // llShareView is the container ShareChapterActivity turns into the shared bitmap, and
    // etShareDetail2 supplies the title placed in it.
    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", LinearLayout.class);
    target.etShareDetail2 = Utils.findRequiredViewAsType(source, R.id.et_share_detail2, "field 'etShareDetail2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareChapterActivity target = this.target;
    // Guards against a second unbind() after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarRightTv = null;
    target.ivShareBookPic = null;
    target.tvShareBookName = null;
    target.tvShareDetail = null;
    target.tvShareDetail2 = null;
    target.tvShareAuthorName = null;
    target.ivShareQr = null;
    target.llShareView = null;
    target.etShareDetail2 = null;

    // The anonymous listeners capture target, so they are detached to stop these views from
    // keeping the activity reachable.
    view2131298896.setOnClickListener(null);
    view2131298896 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
  }
}
