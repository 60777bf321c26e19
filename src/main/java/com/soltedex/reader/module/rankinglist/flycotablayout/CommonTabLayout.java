/*
 * Bottom tab bar built in code. setTabData copies the entries and rebuilds one equal-width
 * vertical child per entry, a 24dp icon over an 11sp title, inside a horizontal container. The
 * selected index lives in mCurrentTab. Each rebuild and each setCurrentTab call repaints every tab
 * through updateTabSelection, which chooses the colour and icon for each tab. Clicking another tab
 * selects it and then calls onTabSelect; clicking the current tab only calls onTabReselect.
 */
package com.soltedex.reader.module.rankinglist.flycotablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltedex.reader.module.rankinglist.flycotablayout.listener.CustomTabEntity;
import com.soltedex.reader.module.rankinglist.flycotablayout.listener.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 底部导航栏：每个 tab 上面是图标、下面是标题，选中的 tab 换成选中图标和选中文字颜色
 */
public class CommonTabLayout extends FrameLayout {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#E53935");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    /**
     * Starts at 0 and survives setTabData, so a rebuild keeps the same index selected; an index
     * past the last tab leaves every tab unselected.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // Copies into the layout's own list, so later adds to or removals from the caller's list
        // do not change the tabs.
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            LinearLayout tabView = new LinearLayout(getContext());
            tabView.setOrientation(LinearLayout.VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // Converts 24dp to pixels; at density 2 this is 48px square.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tabView.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(mTabEntitys.get(i).getTabTitle());
            tabView.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is repainted before the listener runs, so the listener already
                    // sees the new tab marked.
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share; four tabs on a 1080px bar
            // get 270px each.
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The views are new, so they must be painted once for the current index.
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout tabView = (LinearLayout) mTabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            CustomTabEntity entity = mTabEntitys.get(i);
            ((TextView) tabView.getChildAt(1)).setTextColor(isSelect ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            ImageView icon = (ImageView) tabView.getChildAt(0);
            int iconRes = isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            String iconUrl = isSelect ? entity.getTabSelectedIconByString() : entity.getTabUnSelectedIconByString();
            // An icon address takes precedence over a resource, and the resource then serves as
            // placeholder and error image. When a state has neither, the ImageView keeps whatever
            // image it last showed.
            if (!TextUtils.isEmpty(iconUrl)) {
                //网络图标，加载完成前显示本地图标
                if (iconRes != 0) {
                    Picasso.with(getContext()).load(iconUrl).placeholder(iconRes).error(iconRes).into(icon);
                } else {
                    Picasso.with(getContext()).load(iconUrl).into(icon);
                }
            } else if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
        }
    }

    /**
     * This does not call the listener and does no bounds check on the index.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
