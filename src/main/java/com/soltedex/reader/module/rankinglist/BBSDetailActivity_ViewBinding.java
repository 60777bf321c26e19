/*
 * Binds a BBSDetailActivity's layout views into the activity's fields and sends clicks on fourteen
 * of them to the activity's single onClick(View). The constructor resolves each id under a root
 * view and type-checks it against the field's class. The bound views include toolbar icons, author
 * details, a pull-to-refresh scroll view with an embedded list, a text input with emoji and
 * picture controls, two tappable count rows and a book card. Clickable views are also kept here so
 * unbind can detach their listeners after it has nulled the activity's fields. Bind first, then
 * unbind at most once.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BBSDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind, and unbind relies
   * on it being null afterwards to reject a repeat call.
   */
  private BBSDetailActivity target;

  /**
   * This and the following thirteen ...ClickView fields hold the views that received listeners.
   * unbind uses them after it has already nulled the activity's view fields.
   */
  private View toolbarLeftBackIvClickView;

  private View toolbarRightIvClickView;

  private View civPhotoClickView;

  private View ivCollectClickView;

  private View ivShowPicClickView;

  private View ivShowEmojiClickView;

  private View etInputMethodContentClickView;

  private View tvInputMethodSendClickView;

  private View ivAddPicClickView;

  private View ivCheckedPicClickView;

  private View ivDeletePicClickView;

  private View llZanClickView;

  private View llCaiClickView;

  private View llBookLayoutClickView;

  @UiThread
  public BBSDetailActivity_ViewBinding(BBSDetailActivity target) {
    // Uses the window's decor view as the search root, so call this only after the activity has
    // set its content view; before that, the first required view is missing and the constructor
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSDetailActivity_ViewBinding(final BBSDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent, and
    // castView throws if the found view is of another class. Any mismatch between this code and
    // the layout stops construction at the first bad id.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvClickView = view;
    // The anonymous listener holds the final target parameter directly, independent of
    // this.target. It therefore keeps the activity alive until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onClick'");
    target.toolbarRightIv = Utils.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'", ImageView.class);
    toolbarRightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_photo, "field 'civPhoto' and method 'onClick'");
    // A CircleImageView here is both a bound field and a click source, so the id must resolve to
    // that class or the cast check throws.
    target.civPhoto = Utils.castView(view, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    civPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display fields are assigned by typed lookup only; nothing else in this object
    // references them, and unbind just nulls them on the activity.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvCai = Utils.findRequiredViewAsType(source, R.id.tv_cai, "field 'tvCai'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    // The list must be the project's ListViewForScrollView and the scroll container a
    // PullToRefreshScrollView. The type check rejects an ordinary ListView or ScrollView under
    // these ids.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListViewForScrollView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", PullToRefreshScrollView.class);
    target.llWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pic, "field 'ivShowPic' and method 'onClick'");
    target.ivShowPic = Utils.castView(view, R.id.iv_show_pic, "field 'ivShowPic'", ImageView.class);
    ivShowPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_emoji, "field 'ivShowEmoji' and method 'onClick'");
    target.ivShowEmoji = Utils.castView(view, R.id.iv_show_emoji, "field 'ivShowEmoji'", ImageView.class);
    ivShowEmojiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text input is itself a click source, so taps on it reach the same onClick as the
    // buttons, with this EditText passed as the view.
    view = Utils.findRequiredView(source, R.id.et_input_method_content, "field 'etInputMethodContent' and method 'onClick'");
    target.etInputMethodContent = Utils.castView(view, R.id.et_input_method_content, "field 'etInputMethodContent'", EditText.class);
    etInputMethodContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_method_send, "field 'tvInputMethodSend' and method 'onClick'");
    target.tvInputMethodSend = Utils.castView(view, R.id.tv_input_method_send, "field 'tvInputMethodSend'", TextView.class);
    tvInputMethodSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The emoji panel container takes no listener; only the controls around it are clickable.
    target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onClick'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    ivAddPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picture area is split into a container for adding a picture and a container for the
    // chosen picture, each with its own clickable image.
    target.rlPicLayout = Utils.findRequiredViewAsType(source, R.id.rl_pic_layout, "field 'rlPicLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_checked_pic, "field 'ivCheckedPic' and method 'onClick'");
    target.ivCheckedPic = Utils.castView(view, R.id.iv_checked_pic, "field 'ivCheckedPic'", ImageView.class);
    ivCheckedPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic' and method 'onClick'");
    target.ivDeletePic = Utils.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'", ImageView.class);
    ivDeletePicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCheckedPic = Utils.findRequiredViewAsType(source, R.id.rl_checked_pic, "field 'rlCheckedPic'", RelativeLayout.class);
    // Here a whole LinearLayout row is the click target, so taps anywhere inside it that child
    // views do not consume reach onClick with the row as the view.
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onClick'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    llZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cai, "field 'llCai' and method 'onClick'");
    target.llCai = Utils.castView(view, R.id.ll_cai, "field 'llCai'", LinearLayout.class);
    llCaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNotData = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'llNotData'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.ivBookPic = Utils.findRequiredViewAsType(source, R.id.iv_book_pic, "field 'ivBookPic'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    // The book card container is bound as the final click source. Its child fields above are bound
    // without listeners, so taps on them arrive as a click on this container unless a child
    // handles them itself.
    view = Utils.findRequiredView(source, R.id.ll_book_layout, "field 'llBookLayout' and method 'onClick'");
    target.llBookLayout = Utils.castView(view, R.id.ll_book_layout, "field 'llBookLayout'", LinearLayout.class);
    llBookLayoutClickView = view;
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
    BBSDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference first makes a second unbind throw "Bindings already cleared."
    // even if an earlier call stopped partway.
    this.target = null;

    // Every field that the constructor assigned on the activity is nulled, so the activity stops
    // referencing these views.
    target.toolbarLeftBackIv = null;
    target.toolbarRightIv = null;
    target.civPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvReadCount = null;
    target.ivCollect = null;
    target.tvTitle = null;
    target.tvZan = null;
    target.tvCai = null;
    target.tvAnswerCount = null;
    target.lvContent = null;
    target.svContent = null;
    target.llWebview = null;
    target.ivShowPic = null;
    target.ivShowEmoji = null;
    target.etInputMethodContent = null;
    target.tvInputMethodSend = null;
    target.llEmotionLayout = null;
    target.ivAddPic = null;
    target.rlPicLayout = null;
    target.ivCheckedPic = null;
    target.ivDeletePic = null;
    target.rlCheckedPic = null;
    target.llZan = null;
    target.llCai = null;
    target.llNotData = null;
    target.llData = null;
    target.ivBookPic = null;
    target.tvBookName = null;
    target.tvAuthorName = null;
    target.tvCollect = null;
    target.tvPerson = null;
    target.llBookLayout = null;

    // Listeners are detached through the kept views because the target fields are already null.
    // Each one removed drops the activity reference its anonymous class captured. The kept
    // references are then cleared too, so this object holds no views afterwards.
    toolbarLeftBackIvClickView.setOnClickListener(null);
    toolbarLeftBackIvClickView = null;
    toolbarRightIvClickView.setOnClickListener(null);
    toolbarRightIvClickView = null;
    civPhotoClickView.setOnClickListener(null);
    civPhotoClickView = null;
    ivCollectClickView.setOnClickListener(null);
    ivCollectClickView = null;
    ivShowPicClickView.setOnClickListener(null);
    ivShowPicClickView = null;
    ivShowEmojiClickView.setOnClickListener(null);
    ivShowEmojiClickView = null;
    etInputMethodContentClickView.setOnClickListener(null);
    etInputMethodContentClickView = null;
    tvInputMethodSendClickView.setOnClickListener(null);
    tvInputMethodSendClickView = null;
    ivAddPicClickView.setOnClickListener(null);
    ivAddPicClickView = null;
    ivCheckedPicClickView.setOnClickListener(null);
    ivCheckedPicClickView = null;
    ivDeletePicClickView.setOnClickListener(null);
    ivDeletePicClickView = null;
    llZanClickView.setOnClickListener(null);
    llZanClickView = null;
    llCaiClickView.setOnClickListener(null);
    llCaiClickView = null;
    llBookLayoutClickView.setOnClickListener(null);
    llBookLayoutClickView = null;
  }
}
