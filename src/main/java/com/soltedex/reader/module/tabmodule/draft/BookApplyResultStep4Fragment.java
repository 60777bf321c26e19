/*
 * Shows the last screen of the flow, where the authorization is under review, with only a back
 * arrow and a title on the toolbar. The view is inflated once and cached in layout, so re-adding
 * the same fragment instance reuses it. The back arrow closes the whole host activity rather than
 * returning to an earlier step.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.widget.StatusBarToolbar;

/**
 * Function:作品授权 步骤4展示授权审核中页面
 */

public class BookApplyResultStep4Fragment extends BaseFragment {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;

    private View layout;
    private BookApplyAuthorizeActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is bound again on every call, so the fields keep pointing at the same
        // views.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_apply_result_view, null);
        }
        // The cast assumes the host is BookApplyAuthorizeActivity; any other host throws
        // ClassCastException here.
        mActivity = (BookApplyAuthorizeActivity) getActivity();
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Finishing the host ends the flow from this screen; no step transition is made.
                mActivity.finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品授权");

    }

    /**
     * The arguments bundle is empty, so nothing is passed in through it.
     */
    public static BookApplyResultStep4Fragment newInstance() {

        Bundle args = new Bundle();

        BookApplyResultStep4Fragment fragment = new BookApplyResultStep4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void OnRetryCalling() {

    }
}
