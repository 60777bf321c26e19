/*
 * Hosts the world tab. On first view creation it registers its layout as this tab's top bar, makes
 * the search area open LiteratureSearchActivity, and starts WorldFragment in the tab's container.
 * A Deal_Top_Logic built over the same view redraws the top UI on resume and whenever the tab
 * becomes visible, but only while the top-bar manager's mIsNeedRefresh flag is set. The view is
 * cached, so this setup runs once per instance.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.fragment.model.FragmentObject;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabFragment;
import com.soltedex.reader.module.common.Deal_Top_Logic;

public class TabWorldFragment extends TabFragment {

    /**
     * The radio-button id serves as the tab key for the top bar, for the child fragment object and
     * for getTabFragmentId.
     */
    public static final int Id = R.id.world__RadioButton;
    public static final int ContainerId = R.id.world_fragment;
    private View mView;
    private Deal_Top_Logic mTopLogic;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.tab_fragment_world, null);
            initTopBar();
            addChildFragment();
            // Created only with the first view; onResume and onHiddenChanged depend on it.
            mTopLogic = new Deal_Top_Logic(getActivity(), mView);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    private void initTopBar() {
        if (mView != null) {
            mTabFragmentTopBarManager.addTopBar(Id, mView);
            mView.findViewById(R.id.Search__LinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	 startActivity(new Intent(getActivity(), LiteratureSearchActivity.class));
                }
            });
        }
    }

    private void addChildFragment() {
        FragmentObject fragmentObject = new FragmentObject(Id, ContainerId);
        fragmentObject.setFragmentClass(WorldFragment.class);
        startFragment(fragmentObject);
    }

    @Override
    public int getTabFragmentId() {
        return Id;
    }

    @Override
    public void onResume() {
        try {
            // Runs before super.onResume. Any exception is dropped, so a failed redraw does not
            // stop the resume.
            if (mTabFragmentTopBarManager.mIsNeedRefresh) {
                mTopLogic.showTopUI();
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean m_IsHidden) {
        super.onHiddenChanged(m_IsHidden);
        try {
            // Redraws only when the tab becomes visible, meaning m_IsHidden is false, and not when
            // it is hidden.
            if (mTabFragmentTopBarManager.mIsNeedRefresh && !m_IsHidden) {
                mTopLogic.showTopUI();
            }
        } catch (Exception e) {
        }
    }
}
