/*
 * Inflates the long-book category layout and binds its grid view on each onCreateView call,
 * keeping no cached root; nothing here fills the grid.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;

public class FragmentCategory extends BaseFragment {

    View layout;
    @BindView(R.id.fragment_longBook_category)
    GridView mLongBookCategory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_longbook_category, null);

        ButterKnife.bind(this, layout);
        return layout;
    }

    /**
     * Overrides the base retry hook with no action, so a retry loads nothing here.
     */
    @Override
    protected void OnRetryCalling() {

    }
}
