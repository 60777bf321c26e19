/*
 * Connects a GirlFragment to the views of an inflated layout. The constructor looks up fourteen
 * views by id in the source view and stores each one in a field of the fragment. It also wires
 * four of them, the today, outstanding, ranking and class layouts, so that a click calls the
 * fragment's onClick. unbind reverses this by nulling the fragment's fields and removing the four
 * listeners, and it may run only once per binding.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.youth.banner.Banner;

public class GirlFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fragment; unbind sets it to null, which also marks this
     * binding as cleared.
     */
    private GirlFragment target;

    /**
     * These four clickable views are stored here so unbind can later remove their click listeners;
     * each is assigned once in the constructor.
     */
    private View view2131755621;
    private View view2131755665;
    private View view2131755667;
    private View view2131755669;

    @UiThread
    public GirlFragment_ViewBinding(final GirlFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.long_recommend_topBanner, "field 'mTopBanner'", Banner.class);
        target.fragmentLongRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longRecommend_ScrollView, "field 'fragmentLongRecommendScrollView'", PullToRefreshScrollView.class);
        target.longRecommendTopView = Utils.findRequiredViewAsType(source, R.id.long_recommend_topView, "field 'longRecommendTopView'", RelativeLayout.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.product_progress_view = Utils.findRequiredViewAsType(source, R.id.product_progress_view, "field 'product_progress_view'", ProductProgressBar.class);
        target.rlTodayIcon =  Utils.findRequiredViewAsType(source,R.id.rl_today_icon,"field 'rlTodayIcon'", RelativeLayout.class);
        // Each click target is found with findRequiredView and then cast, so one view both fills
        // the field and gets the listener; the local variable view is reused for all four.
        view = Utils.findRequiredView(source, R.id.ll_today, "field 'llToday' and method 'onClick'");
        target.llToday = Utils.castView(view, R.id.ll_today, "field 'llToday'", LinearLayout.class);
        view2131755621 = view;
        // Clicks pass through a debouncing listener, which filters rapid repeats, before reaching
        // the fragment's single onClick; that method receives the clicked view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_outstanding, "field 'llOutstanding' and method 'onClick'");
        target.llOutstanding = Utils.castView(view, R.id.ll_outstanding, "field 'llOutstanding'", LinearLayout.class);
        view2131755665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onClick'");
        target.llRanking = Utils.castView(view, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
        view2131755667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
        target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
        view2131755669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.ivCopyright = Utils.findRequiredViewAsType(source, R.id.iv_copyright, "field 'ivCopyright'", ImageView.class);
        target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
        target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once per binding.
        GirlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views of the layout being
        // released.
        target.mTopBanner = null;
        target.fragmentLongRecommendScrollView = null;
        target.longRecommendTopView = null;
        target.ll_loading = null;
        target.product_progress_view = null;
        target.rlTodayIcon = null;
        target.llToday = null;
        target.llOutstanding = null;
        target.llRanking = null;
        target.llClass = null;
        target.tvToday = null;
        target.ivCopyright = null;
        target.ivRanking = null;
        target.ivClass = null;

        // Each anonymous listener captures target, so removing the listeners stops a view that
        // outlives the binding from calling back into the fragment.
        view2131755621.setOnClickListener(null);
        view2131755621 = null;
        view2131755665.setOnClickListener(null);
        view2131755665 = null;
        view2131755667.setOnClickListener(null);
        view2131755667 = null;
        view2131755669.setOnClickListener(null);
        view2131755669 = null;
    }
}
