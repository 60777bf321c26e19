/*
 * Connects the three view fields of LongRankFragment to their views: the constructor looks up each
 * id in source and fails if a view is missing or has the wrong type. unbind sets the fields back
 * to null and throws if it is called a second time, because it clears target on its first call.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;

public class LongRankFragment_ViewBinding implements Unbinder {
    private LongRankFragment target;

    @UiThread
    public LongRankFragment_ViewBinding(LongRankFragment target, View source) {
        this.target = target;

        target.ranks_rv = Utils.findRequiredViewAsType(source, R.id.types_rv, "field 'ranks_rv'", RecyclerView.class);
        target.types_rv = Utils.findRequiredViewAsType(source, R.id.tags_rv, "field 'types_rv'", RecyclerView.class);
        target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.book_rank_list, "field 'mPullToRefresh'", NewPullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LongRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ranks_rv = null;
        target.types_rv = null;
        target.mPullToRefresh = null;
    }
}
