/*
 * Binds the views of SendBBSActivity's layout into that activity's fields and routes clicks on
 * thirteen of them to its onClick method. The constructor looks up each view under the given root,
 * casts it, assigns it to the target, and keeps every clickable view in its own numbered field.
 * unbind later uses those numbered fields to detach the click listeners and clears all target
 * fields. So construction and unbind must come in that order, once each. The target reference
 * doubles as the "still bound" flag.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SendBBSActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set in the constructor and nulled by unbind, which uses
     * null to detect a second call.
     */
    private SendBBSActivity target;

    /**
     * Each numbered field holds one view that received a click listener, so unbind can remove
     * exactly those listeners; views bound without a listener are not kept here.
     */
    private View view2131298896;
    private View view2131297119;
    private View view2131297230;
    private View view2131297218;
    private View view2131297572;
    private View view2131297665;
    private View view2131297664;
    private View view2131297663;
    private View view2131297571;
    private View view2131297585;
    private View view2131297765;
    private View view2131297766;
    private View view2131297767;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    @UiThread
    public SendBBSActivity_ViewBinding(SendBBSActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding order matters only for failure: the first missing or wrongly typed view throws, and
     * fields assigned before it stay set while later ones stay null.
     */
    @UiThread
    public SendBBSActivity_ViewBinding(final SendBBSActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when no view with this id exists under
        // source; the string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onClick'");
        // castView throws if the found view is not an ImageView, reporting the field description,
        // instead of failing later with a ClassCastException in activity code.
        target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        // Kept so unbind can clear this listener; the local variable is reused for the next view.
        view2131298896 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back is
        // delivered to the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, so any per-view behaviour
                // has to be picked out from the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onClick'");
        target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title EditText gets a click listener as well, so taps on the input field also reach
        // target.onClick.
        view = Utils.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'onClick'");
        target.etTitle = Utils.castView(view, R.id.et_title, "field 'etTitle'", EditText.class);
        view2131297230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and cast in one call; no listener is attached, so
        // no numbered field is kept for this view.
        target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        view2131297218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
        // The picture RecyclerView is only bound here; its adapter and layout manager are not set
        // by this class.
        target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onClick'");
        target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
        view2131297572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.tvCountPic = Utils.findRequiredViewAsType(source, R.id.tv_count_pic, "field 'tvCountPic'", TextView.class);
        target.hsvView = Utils.findRequiredViewAsType(source, R.id.hsv_view, "field 'hsvView'", HorizontalScrollView.class);
        // The emoji, picture and book toggle icons each get a listener, while their status dots
        // and layouts below are bound as plain fields.
        view = Utils.findRequiredView(source, R.id.iv_show_pic, "field 'ivShowPic' and method 'onClick'");
        target.ivShowPic = Utils.castView(view, R.id.iv_show_pic, "field 'ivShowPic'", ImageView.class);
        view2131297665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_emoji, "field 'ivShowEmoji' and method 'onClick'");
        target.ivShowEmoji = Utils.castView(view, R.id.iv_show_emoji, "field 'ivShowEmoji'", ImageView.class);
        view2131297664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivPicStatusPoint = Utils.findRequiredViewAsType(source, R.id.iv_pic_status_point, "field 'ivPicStatusPoint'", ImageView.class);
        target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", LinearLayout.class);
        target.llPicLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_layout, "field 'llPicLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_show_book, "field 'ivShowBook' and method 'onClick'");
        target.ivShowBook = Utils.castView(view, R.id.iv_show_book, "field 'ivShowBook'", ImageView.class);
        view2131297663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivBookStatusPoint = Utils.findRequiredViewAsType(source, R.id.iv_book_status_point, "field 'ivBookStatusPoint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_book, "field 'ivAddBook' and method 'onClick'");
        target.ivAddBook = Utils.castView(view, R.id.iv_add_book, "field 'ivAddBook'", ImageView.class);
        view2131297571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivBookPic = Utils.findRequiredViewAsType(source, R.id.iv_book_pic, "field 'ivBookPic'", ImageView.class);
        // The delete icon is clickable, but the book cover image beside it is not.
        view = Utils.findRequiredView(source, R.id.iv_book_delete, "field 'ivBookDelete' and method 'onClick'");
        target.ivBookDelete = Utils.castView(view, R.id.iv_book_delete, "field 'ivBookDelete'", ImageView.class);
        view2131297585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBookLayout = Utils.findRequiredViewAsType(source, R.id.ll_book_layout, "field 'llBookLayout'", LinearLayout.class);
        target.rlBook = Utils.findRequiredViewAsType(source, R.id.rl_book, "field 'rlBook'", RelativeLayout.class);
        // For each of the three numbered pairs only the ll_ container receives clicks; the iv_
        // image is bound as a plain field.
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onClick'");
        target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
        view2131297765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onClick'");
        target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
        view2131297766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onClick'");
        target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
        view2131297767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last two views have no listener, so the numbered fields end with the one for ll_3.
        target.llSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
        target.commentFl = Utils.findRequiredViewAsType(source, R.id.comment_fl, "field 'commentFl'", FrameLayout.class);
    }

    /**
     * Must be called once, after the constructor; a second call throws because target is already
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and cleared before any field is touched, so a later
        // call sees null and throws instead of clearing twice.
        SendBBSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirty-one bound fields are nulled so the activity no longer holds its views after
        // unbinding.
        target.toolbarLeftBackIv = null;
        target.commonToolbarRightTv = null;
        target.etTitle = null;
        target.tvTitleCount = null;
        target.etContent = null;
        target.tvContentCount = null;
        target.rvPic = null;
        target.ivAddPic = null;
        target.llView = null;
        target.tvCountPic = null;
        target.hsvView = null;
        target.ivShowPic = null;
        target.ivShowEmoji = null;
        target.ivPicStatusPoint = null;
        target.llEmotionLayout = null;
        target.llPicLayout = null;
        target.ivShowBook = null;
        target.ivBookStatusPoint = null;
        target.ivAddBook = null;
        target.ivBookPic = null;
        target.ivBookDelete = null;
        target.llBookLayout = null;
        target.rlBook = null;
        target.iv1 = null;
        target.ll1 = null;
        target.iv2 = null;
        target.ll2 = null;
        target.iv3 = null;
        target.ll3 = null;
        target.llSelectType = null;
        target.commentFl = null;

        // Listeners are removed because each anonymous listener captures target; without this the
        // views would keep the activity reachable through onClick.
        view2131298896.setOnClickListener(null);
        view2131298896 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
        view2131297230.setOnClickListener(null);
        view2131297230 = null;
        view2131297218.setOnClickListener(null);
        view2131297218 = null;
        view2131297572.setOnClickListener(null);
        view2131297572 = null;
        view2131297665.setOnClickListener(null);
        view2131297665 = null;
        view2131297664.setOnClickListener(null);
        view2131297664 = null;
        view2131297663.setOnClickListener(null);
        view2131297663 = null;
        view2131297571.setOnClickListener(null);
        view2131297571 = null;
        view2131297585.setOnClickListener(null);
        view2131297585 = null;
        view2131297765.setOnClickListener(null);
        view2131297765 = null;
        view2131297766.setOnClickListener(null);
        view2131297766 = null;
        view2131297767.setOnClickListener(null);
        view2131297767 = null;
    }
}
