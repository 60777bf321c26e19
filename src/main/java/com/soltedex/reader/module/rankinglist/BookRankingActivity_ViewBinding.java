/*
 * Connects BookRankingActivity's view fields to views looked up by id, either in the activity's
 * decor view or in a given source view. Four views are handled by onViewClicked, and the binding
 * sets DebouncingOnClickListener listeners on them. These listeners forward the clicked view to
 * target.onViewClicked, and the binding keeps those four views in its own fields. unbind reverses
 * all of this: it clears every bound field on the target, detaches the four listeners and drops
 * its own references. A second call to unbind throws.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class BookRankingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where a null value marks the binding as already cleared.
     */
    private BookRankingActivity target;

    @UiThread
    public BookRankingActivity_ViewBinding(BookRankingActivity target) {
        // The decor view contains the whole window, so it can find every id that setContentView
        // placed. This means the constructor must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookRankingActivity_ViewBinding(final BookRankingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description string when the id is absent, so a layout
        // missing any of these views fails when binding rather than later.
        view = Utils.findRequiredView(source, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv' and method 'onViewClicked'");
        target.toolbarLeftBackIv = Utils.castView(view, R.id.toolbar_left_back_iv, "field 'toolbarLeftBackIv'", ImageView.class);
        // Kept so that unbind can detach this listener.
        toolbarLeftBackView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the main thread has
        // finished handling the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click method are looked up and cast in one call.
        target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv' and method 'onViewClicked'");
        target.commonToolbarRightTv = Utils.castView(view, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
        commonToolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBookPic = Utils.findRequiredViewAsType(source, R.id.iv_book_pic, "field 'ivBookPic'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.tvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'tvHotNum'", TextView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_total, "field 'tvGoTotal' and method 'onViewClicked'");
        target.tvGoTotal = Utils.castView(view, R.id.tv_go_total, "field 'tvGoTotal'", TextView.class);
        tvGoTotalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.containerVG = Utils.findRequiredViewAsType(source, R.id.tanmu_container, "field 'containerVG'", RelativeLayout.class);
        target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookRankingActivity target = this.target;
        // Calling unbind twice is rejected here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields on the activity sees null.
        target.toolbarLeftBackIv = null;
        target.toolbarTitleCenterTv = null;
        target.commonToolbarRightTv = null;
        target.ivBookPic = null;
        target.tvBookName = null;
        target.tvAuthorName = null;
        target.tvHotNum = null;
        target.lvContent = null;
        target.tvSubmit = null;
        target.tvGoTotal = null;
        target.tvNotData = null;
        target.mainView = null;
        target.containerVG = null;
        target.tvRankNum = null;

        (this.toolbarLeftBackView).setOnClickListener(null);
        this.toolbarLeftBackView = null;
        (this.commonToolbarRightView).setOnClickListener(null);
        this.commonToolbarRightView = null;
        (this.tvSubmitView).setOnClickListener(null);
        this.tvSubmitView = null;
        (this.tvGoTotalView).setOnClickListener(null);
        this.tvGoTotalView = null;
    }

    /**
     * Set only in the two-argument constructor and cleared in unbind after their listeners are
     * removed.
     */
    private View toolbarLeftBackView;
    private View commonToolbarRightView;

    private View tvSubmitView;
    private View tvGoTotalView;
}
