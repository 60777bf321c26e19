/*
 * Binds views under a layout root into MainActivityNew's fields and routes clicks on fourteen
 * views to that activity's single onClick method; unbind undoes both. The two-argument constructor
 * looks up each view by id, casts it to the field's declared type and assigns it. Views that also
 * get a click listener are kept in private fields of this class so unbind can detach them later.
 * The one-argument constructor uses the activity's window decor view as the root. Unbind is
 * allowed once: it clears the activity's fields first and then detaches the fourteen listeners.
 */
package com.soltedex.reader.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.RoundImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.flycotablayout.CommonTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity reference and the clickable views for as long as the binding lives; an
 * instance is meant to pair with one target and one unbind call.
 */
public class MainActivityNew_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is the signal that bindings were
     * already cleared.
     */
    private MainActivityNew target;

    /**
     * Each of these fourteen fields holds one view that received a listener in the constructor.
     * Nothing else reads them; they exist so unbind can call setOnClickListener(null) on the same
     * views.
     */
    private View view2131298313;
    private View view2131298351;
    private View view2131298360;
    private View view2131298349;
    private View view2131298331;
    private View view2131298330;
    private View view2131298332;
    private View view2131298339;
    private View view2131299063;
    private View view2131298329;
    private View view2131298181;
    private View view2131298182;
    private View view2131298336;
    private View view2131298347;

    @UiThread
    public MainActivityNew_ViewBinding(MainActivityNew target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set when this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field assignment and a listener,
        // so one lookup serves both.
        View view;
        // findRequiredViewAsType throws when the id has no view under source or the view is not an
        // instance of the given class. The quoted text only names the field and method in that
        // error message.
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mainContentView = Utils.findRequiredViewAsType(source, R.id.main_content_view, "field 'mainContentView'", FrameLayout.class);
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'mHeaderView'", CircleImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'mToolbarTitle'", TextView.class);
        target.mBookShelfTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tabs_center, "field 'mBookShelfTab'", SlidingTabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRankBtn = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_iv, "field 'mRankBtn'", ImageView.class);
        target.toolbarRightTextBtn = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'toolbarRightTextBtn'", TextView.class);
        target.toolbarSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'toolbarSearchEt'", EditText.class);
        // Click-bound views are found untyped first, then cast into the field. The same View
        // object is then stored in this class's field and given the listener.
        view = Utils.findRequiredView(source, R.id.riv_user_photo, "field 'rivUserPhoto' and method 'onClick'");
        target.rivUserPhoto = Utils.castView(view, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundImageView.class);
        view2131298313 = view;
        // Every listener in this constructor forwards to the same target.onClick, so onClick has
        // to tell the views apart by p0, for example by its id. Butter Knife's
        // DebouncingOnClickListener calls doClick only after it has filtered out rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onClick'");
        target.rlSubject = Utils.castView(view, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
        view2131298351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onClick'");
        target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
        view2131298360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sns, "field 'rlSns' and method 'onClick'");
        target.rlSns = Utils.castView(view, R.id.rl_sns, "field 'rlSns'", RelativeLayout.class);
        view2131298349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
        target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
        view2131298331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Count text and icon views are bound without listeners. Taps reach onClick only through
        // the enclosing layouts, such as rl_fans just below.
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.ivFansCount = Utils.findRequiredViewAsType(source, R.id.iv_fans_count, "field 'ivFansCount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
        target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
        view2131298330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onClick'");
        target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
        view2131298332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
        target.ivMessageCount = Utils.findRequiredViewAsType(source, R.id.iv_message_count, "field 'ivMessageCount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        view2131298339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A TextView that is both a field and a click source, bound the same way as the layouts:
        // cast first, stored for unbind, then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_bind_status, "field 'tvBindStatus' and method 'onClick'");
        target.tvBindStatus = Utils.castView(view, R.id.tv_bind_status, "field 'tvBindStatus'", TextView.class);
        view2131299063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field type here is AutoRelativeLayout, so the view at rl_userinfo must be that
        // class, not just a RelativeLayout, or the cast fails.
        target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", AutoRelativeLayout.class);
        target.toolbarSearchDeleteIv = Utils.findRequiredViewAsType(source, R.id.toolbar_search_delete_iv, "field 'toolbarSearchDeleteIv'", ImageView.class);
        target.toolbarSearchRl = Utils.findRequiredViewAsType(source, R.id.toolbar_search_rl, "field 'toolbarSearchRl'", RelativeLayout.class);
        target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_copy_userid, "field 'rlCopyUserid' and method 'onClick'");
        target.rlCopyUserid = Utils.castView(view, R.id.rl_copy_userid, "field 'rlCopyUserid'", RelativeLayout.class);
        view2131298329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The badge list and its enclosing layout each get their own listener and stored field, so
        // onClick may receive either view as p0.
        view = Utils.findRequiredView(source, R.id.personal_user_badge_list, "field 'personalUserBadgeList' and method 'onClick'");
        target.personalUserBadgeList = Utils.castView(view, R.id.personal_user_badge_list, "field 'personalUserBadgeList'", RecyclerView.class);
        view2131298181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_user_badge_list_layout, "field 'personalUserBadgeListLayout' and method 'onClick'");
        target.personalUserBadgeListLayout = Utils.castView(view, R.id.personal_user_badge_list_layout, "field 'personalUserBadgeListLayout'", LinearLayout.class);
        view2131298182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLeaveMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_count, "field 'tvLeaveMessageCount'", TextView.class);
        target.ivLeaveMessageCount = Utils.findRequiredViewAsType(source, R.id.iv_leave_message_count, "field 'ivLeaveMessageCount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_leave_message, "field 'rlLeaveMessage' and method 'onClick'");
        target.rlLeaveMessage = Utils.castView(view, R.id.rl_leave_message, "field 'rlLeaveMessage'", RelativeLayout.class);
        view2131298336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
        // Bound as a plain View with findRequiredView, so no cast is checked and any view class at
        // that id is accepted.
        target.toolbarViewUnreadMessage = Utils.findRequiredView(source, R.id.toolbar_view_unread_message, "field 'toolbarViewUnreadMessage'");
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // rl_setting gets a listener but no field on target. view2131298347 is its only reference
        // here, and unbind has no target field to clear for it.
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        view2131298347 = view;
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
        // Copied to a local before the field is nulled so the remaining lines can still reach the
        // activity.
        MainActivityNew target = this.target;
        // A null target means unbind already ran. Throwing here keeps the listener fields, which
        // are null by then, from being dereferenced a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned on target. Fields the activity fills in
        // itself are not touched.
        target.navView = null;
        target.drawerLayout = null;
        target.mainContentView = null;
        target.commonTabLayout = null;
        target.mHeaderView = null;
        target.mToolbarTitle = null;
        target.mBookShelfTab = null;
        target.toolbar = null;
        target.mRankBtn = null;
        target.toolbarRightTextBtn = null;
        target.toolbarSearchEt = null;
        target.rivUserPhoto = null;
        target.tvNickname = null;
        target.ivLevel = null;
        target.tvDetail = null;
        target.rlSubject = null;
        target.rlWallet = null;
        target.rlSns = null;
        target.rlFeedback = null;
        target.tvFansCount = null;
        target.ivFansCount = null;
        target.rlFans = null;
        target.tvFollowCount = null;
        target.rlFollow = null;
        target.tvMessageCount = null;
        target.ivMessageCount = null;
        target.rlMessage = null;
        target.tvBindStatus = null;
        target.rlUserinfo = null;
        target.toolbarSearchDeleteIv = null;
        target.toolbarSearchRl = null;
        target.tvUserid = null;
        target.rlCopyUserid = null;
        target.personalUserBadgeList = null;
        target.personalUserBadgeListLayout = null;
        target.tvLeaveMessageCount = null;
        target.ivLeaveMessageCount = null;
        target.rlLeaveMessage = null;
        target.ivFeedback = null;
        target.toolbarViewUnreadMessage = null;
        target.ivVip = null;

        // The anonymous listeners capture target. Removing them keeps any view that outlives this
        // binding from holding the activity reachable through its listener.
        view2131298313.setOnClickListener(null);
        view2131298313 = null;
        view2131298351.setOnClickListener(null);
        view2131298351 = null;
        view2131298360.setOnClickListener(null);
        view2131298360 = null;
        view2131298349.setOnClickListener(null);
        view2131298349 = null;
        view2131298331.setOnClickListener(null);
        view2131298331 = null;
        view2131298330.setOnClickListener(null);
        view2131298330 = null;
        view2131298332.setOnClickListener(null);
        view2131298332 = null;
        view2131298339.setOnClickListener(null);
        view2131298339 = null;
        view2131299063.setOnClickListener(null);
        view2131299063 = null;
        view2131298329.setOnClickListener(null);
        view2131298329 = null;
        view2131298181.setOnClickListener(null);
        view2131298181 = null;
        view2131298182.setOnClickListener(null);
        view2131298182 = null;
        view2131298336.setOnClickListener(null);
        view2131298336 = null;
        view2131298347.setOnClickListener(null);
        view2131298347 = null;
    }
}
