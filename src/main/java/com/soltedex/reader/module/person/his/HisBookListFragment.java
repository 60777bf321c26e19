/*
 * Shows another user's book lists in a pull-to-refresh grid, paging through BookShelfHelper.
 * newInstance stores the list type and user id, which onCreate reads back; onActivityCreated binds
 * views, creates the helper with this fragment's handler and loads page 1. Pull-down resets mPage
 * to 1 and pull-up increments it before each request. The handler appends returned entries,
 * clearing first on page 1, or on failure steps mPage back so the same page is requested again
 * next time.
 */
package com.soltedex.reader.module.person.his;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.UserBooklistEntity;

import java.util.List;

public class HisBookListFragment extends BaseFragment {
    @BindView(R.id.list_ptrgv)
    PullToRefreshGridView list_ptrgv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_USERID = "arg_userId";

    private String mUserId;

    private BookShelfHelper mLogic;

    /**
     * 1-based page of the latest request, shared by the refresh listener, getData, addData and the
     * handler, which rolls it back on failure.
     */
    private int mPage = 1;

    /**
     * Created on the first successful page in addData and reused for every later page.
     */
    private QuickAdapter<UserBooklistEntity> mAdapter;

    /**
     * List type from the arguments; sent with every request and used to pick the empty text, where
     * 1 and 2 have texts and any other value leaves it blank.
     */
    private int mType;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(getActivity());
            list_ptrgv.onRefreshComplete();
            CloseWaitUI();
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // Pull-up already advanced the page, so undo it: a failed request for page 3
                    // leaves mPage at 2 and the next pull-up asks for 3 again; page 1 is never
                    // lowered to 0.
                    if (mPage > 1) {
                        mPage = mPage - 1;
                    }
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mPage > 1) {
                        mPage = mPage - 1;
                    }
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    break;
                case ConstantKeys.MSG_GET_BOOKLIST_SUCC:
                    // Unchecked cast: for this code the helper must put a List of
                    // UserBooklistEntity in msg.obj.
                    List<UserBooklistEntity> shelfEntities = (List<UserBooklistEntity>) msg.obj;
                    addData(shelfEntities);
                    break;
                default:
                    break;
            }
        }
    };

    public static HisBookListFragment newInstance(int type, String userId) {
        HisBookListFragment fragment = new HisBookListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_USERID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays 0 and mUserId null, so the request goes out with those
        // values and the empty text stays blank.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mUserId = getArguments().getString(ARG_USERID);
            L.i(getArguments().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_his_child_booklist, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here because getView() is non-null only after onCreateView, and it must
        // precede getData() since the handler uses list_ptrgv.
        ButterKnife.bind(this, getView());
        mLogic = new BookShelfHelper(getActivity(), mHandler);
        initView();
        // Reset to page 1 so a recreated activity reloads from the start and addData clears the
        // adapter.
        mPage = 1;
        getData();

//            如果列表为空则显示空白页
        String emptyText = "";
        switch (mType) {
            case 1:
                emptyText = "TA还没有创建过书单哦";
                break;
            case 2:
                emptyText = "TA还没有收藏过书单哦";
                break;
        }
        empty_tv.setText(emptyText);
        list_ptrgv.setEmptyView(empty_tv);
    }

    private void initView() {
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        list_ptrgv.setMode(PullToRefreshBase.Mode.BOTH);
        list_ptrgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                mPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                mPage = mPage + 1;
                getData();
            }
        });
    }

    private void getData() {
        mLogic.getBookshelfBookList(mType, mUserId, mPage);
    }


    /**
     * Retry re-requests the current mPage without changing it.
     */
    @Override
    protected void OnRetryCalling() {
        getData();
    }

    private void addData(List<UserBooklistEntity> shelfEntities) {
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<UserBooklistEntity>(getActivity(), R.layout.item_booklist_item_hot) {
                @Override
                protected void convert(BaseAdapterHelper helper, final UserBooklistEntity item) {
                    // The official tag is always hidden in this grid; the author text view shows
                    // the list name.
                    helper.setImageUrl(R.id.booklist_cover_iv, item.Cover)
                            .setVisible(R.id.booklist_official_tag_iv, false)
                            .setText(R.id.booklist_collect_num_tv, item.FavNum + "")
                            .setText(R.id.booklist_author_tv, item.ListName)
                            .setText(R.id.booklist_des_tv, item.Describe);

                    helper.setOnClickListener(R.id.booklist_item_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpLogic.jumpToBookListDetail(getActivity(), item.BookListId);
                        }
                    });
                }
            };
            list_ptrgv.getRefreshableView().setAdapter(mAdapter);
        }
        // Page 1 replaces the contents so a pull-down refresh doesn't append duplicates; later
        // pages are appended.
        if (mPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(shelfEntities);
    }


}
