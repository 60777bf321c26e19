/*
 * Wires the user-info screen's views into a UserInfoActivity and later removes that wiring. The
 * constructor looks up every view by id inside a source view and stores each in a field of the
 * target. Thirteen of the views also get a debounced click listener that forwards to the target's
 * single onClick(View), and those views are kept in this object's own fields. unbind() nulls the
 * target's fields and detaches every listener. It may run only once per binding, because a second
 * call throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads null here as the sign that the
   * bindings were already cleared.
   */
  private UserInfoActivity target;

  /**
   * Each of these fields holds one view that got a click listener, kept only so unbind() can
   * remove that listener; llNicknameView is the only one whose view is not also stored in a target
   * field.
   */
  private View toolbarLeftBackIvView;

  private View llUserPhotoView;

  private View llGenderView;

  private View llBirthdayView;

  private View llSignView;

  private View llBookView;

  private View llNameView;

  private View llCardIdView;

  private View llPhoneView;

  private View llEmailView;

  private View llQqView;

  private View llAddressView;

  private View llNicknameView;

  /**
   * Uses the activity's decor view as the search root, so the whole window is searched; the
   * content view must already be set when this runs, or the required lookups fail.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws, naming its description string,
   * when the id is missing from source, and castView throws when the view is not the expected
   * class. A layout change that drops or retypes one of these ids therefore fails here at bind
   * time rather than later.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The pattern for each clickable view is to look it up once, cast it into the target field,
    // keep it here for unbind(), and then attach the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
    target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
    toolbarLeftBackIvView = view;
    // Every listener calls the same target.onClick, so the activity must tell the sources apart by
    // the clicked view's id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no reference kept
    // here.
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.rivUserPhoto = Utils.findRequiredViewAsType(source, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_photo, "field 'llUserPhoto' and method 'onClick'");
    target.llUserPhoto = Utils.castView(view, R.id.ll_user_photo, "field 'llUserPhoto'", LinearLayout.class);
    llUserPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onClick'");
    target.llGender = Utils.castView(view, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    llGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onClick'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    // llAuthorName, and llAuthor further down, are bound as fields but get no listener.
    target.llAuthorName = Utils.findRequiredViewAsType(source, R.id.ll_author_name, "field 'llAuthorName'", LinearLayout.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onClick'");
    target.llBook = Utils.castView(view, R.id.ll_book, "field 'llBook'", LinearLayout.class);
    llBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_id, "field 'llCardId' and method 'onClick'");
    target.llCardId = Utils.castView(view, R.id.ll_card_id, "field 'llCardId'", LinearLayout.class);
    llCardIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_email, "field 'llEmail' and method 'onClick'");
    target.llEmail = Utils.castView(view, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    llEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_nickname is only a click source with no target field, so only its listener is set here
    // and cleared in unbind().
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears in two phases: first the target's view fields, then the listeners. The listeners must
   * be removed because each anonymous listener captures target, so a view that outlives the
   * activity would otherwise keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind() call hit the check above and throw
    // IllegalStateException.
    this.target = null;

    // After this, activity code that reads these fields gets null instead of a view.
    target.toolbarLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.rivUserPhoto = null;
    target.llUserPhoto = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.llGender = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvSign = null;
    target.llSign = null;
    target.tvAuthorName = null;
    target.llAuthorName = null;
    target.tvBook = null;
    target.llBook = null;
    target.tvName = null;
    target.llName = null;
    target.tvCardId = null;
    target.llCardId = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvEmail = null;
    target.llEmail = null;
    target.tvQq = null;
    target.llQq = null;
    target.llAuthor = null;
    target.tvAddress = null;
    target.llAddress = null;

    // Every listener attached in the constructor is detached here; a clickable view added there
    // needs its own pair of lines here too.
    toolbarLeftBackIvView.setOnClickListener(null);
    toolbarLeftBackIvView = null;
    llUserPhotoView.setOnClickListener(null);
    llUserPhotoView = null;
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llBookView.setOnClickListener(null);
    llBookView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llCardIdView.setOnClickListener(null);
    llCardIdView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llEmailView.setOnClickListener(null);
    llEmailView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
  }
}
