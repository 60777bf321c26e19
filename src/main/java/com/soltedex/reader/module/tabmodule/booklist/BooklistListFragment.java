/*
 * Shows a pull-to-refresh grid of booklists, paged, for one ordering (mType) and one book-length
 * filter (mListType) taken from the fragment arguments. newInstance stores both values; onCreate
 * reads them back. onActivityCreated binds the views, shows the wait UI, creates an HttpHelper
 * that answers through mHandler, wires the pull listeners and requests page 1. Each reply reaches
 * mHandler: on success, addData replaces or appends rows depending on mPage; on failure, a toast
 * is shown and mPage is rolled back. mPage is the state shared by the pull listeners, the handler
 * and addData.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.soltedex.reader.module.tabmodule.booklist.entity.BooklistEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;

import java.util.List;

/**
 * 书单列表Fragment模板
 */

public class BooklistListFragment extends BaseFragment {

    /**
     * Values of mType. They are sent as the first argument of getAllBookList, and in
     * onActivityCreated they also choose the empty-list text.
     */
    public static final int TYPE_HOT = 1;//热门
    public static final int TYPE_NEWEST = 2;//最新


    /**
     * Values of mListType. TYPE_LONGBOOK has the same value as TYPE_HOT, but the two travel in
     * separate request arguments, so they do not collide.
     */
    public static final  int TYPE_ALL = -1;
    public static final int  TYPE_LONGBOOK = 1;
    public static final int  TYPE_SHORTBOOK = 3;

    /**
     * Both stay 0 if the fragment was created without arguments, or if a key is absent, because
     * getInt defaults to 0.
     */
    private int mType;
    private int mListType;

    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_LIST_TYPE = "arg_list_type";

    /**
     * Created in onActivityCreated, so getData and OnRetryCalling must not run before that point.
     */
    private HttpHelper mLogic;

    /**
     * These three fields are filled by ButterKnife.bind in onActivityCreated and are null until
     * then.
     */
    @BindView(R.id.list_ptrgv)
    PullToRefreshGridView list_ptrgv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.for_wait_ll)
    LinearLayout for_wait_ll;

    /**
     * Page number of the latest request. A value of 1 makes addData clear the grid instead of
     * appending.
     */
    private int mPage = 1;
    private QuickAdapter<BooklistEntity> mAdapter;

    public static BooklistListFragment newInstance(int type , int listType) {
        BooklistListFragment fragment = new BooklistListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_LIST_TYPE,listType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mListType = getArguments().getInt(ARG_LIST_TYPE);
            L.i(getArguments().toString());
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hot_booklist, container, false);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first: showWaitAnim, initView and the empty-view setup all use the
        // bound fields.
        ButterKnife.bind(this, getView());
        showWaitAnim();
        // The handler passed in here is the only way results return to this fragment.
        mLogic = new HttpHelper(getActivity(), mHandler);
        // The pull listeners are set before the first request is sent.
        initView();
        mPage = 1;
        getData();
        String emptyTip = "";
        switch (mType){
            case TYPE_HOT:
                emptyTip = "还没有热门书单哦";
                break;
            case TYPE_NEWEST:
                emptyTip = "还没有最新书单哦";
                break;
            default:
                break;
        }
        empty_tv.setText(emptyTip);
        // The grid shows empty_tv whenever it has no adapter or the adapter is empty, including
        // before the first reply arrives.
        list_ptrgv.setEmptyView(empty_tv);
    }

    /**
     * initView applies this listener only once, so setScrollListener has an effect only if it is
     * called before onActivityCreated.
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    public void setScrollListener(AbsListView.OnScrollListener onScrollListener){
        mOnScrollListener = onScrollListener;
    }


    private void initView() {
        if(mOnScrollListener != null){
            list_ptrgv.setOnScrollListener(mOnScrollListener);
        }

        // OnRefreshListener2 reports pull-down and pull-up separately, which lets one gesture
        // restart paging and the other advance it.
        list_ptrgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to 1 makes addData clear the old rows when the reply arrives.
                mPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is advanced before the request; mHandler undoes the step if the request
                // fails.
                mPage++;
                getData();
            }
        });
    }

    /**
     * Asynchronous: it returns at once, and the rows arrive later as a message in mHandler.
     */
    private void getData() {
        mLogic.getAllBookList(mType,mListType,mPage);
    }


    /**
     * Retry, triggered through BaseFragment, repeats the request for the current mPage.
     */
    @Override
    protected void OnRetryCalling() {
        getData();
    }

    private void showWaitAnim() {
        InitWaitView(for_wait_ll);
        ShowLoadingUI();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what value, first closes the progress dialog, the
            // refresh indicator and the wait UI, so a failure does not leave a spinner running.
            super.handleMessage(msg);
            GlobalMethods.closeProgress(getActivity());
            list_ptrgv.onRefreshComplete();
            CloseWaitUI();
            switch (msg.what) {
                // booklist data loaded
                case ConstantKeys.MSG_GET_ALL_BOOKLIST_SUCC:
                    // Unchecked cast: the sender must put a List<BooklistEntity> in obj.
                    List<BooklistEntity> data = (List<BooklistEntity>) msg.obj;
                    addData(data);
                    break;
                // connection failed or timed out
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    // Undoes the pull-up increment, so the next pull-up asks for the same page
                    // again. Example: a pull-up from page 2 sets mPage to 3; if that request
                    // fails, mPage goes back to 2, and the next pull-up requests 3 again. Page 1
                    // is never lowered.
                    if (mPage > 1) mPage--;
                    break;
                // error message supplied by the server
                case ConstantKeys.MSG_FAIL_MSG:
                    // The server's message is shown as the toast text, which requires obj to be
                    // non-null.
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    if (mPage > 1) mPage--;
                    break;
                default:
                    break;
            }
        }
    };

    private void addData(List<BooklistEntity> data) {
        if(mAdapter == null){
            // The adapter is built and attached on the first successful reply only; later replies
            // reuse it.
            mAdapter = new QuickAdapter<BooklistEntity>(getActivity(), R.layout.item_booklist_item_hot) {
                @Override
                protected void convert(BaseAdapterHelper helper, final BooklistEntity item) {
                    // The official tag shows only when IsOfficial is 1. FavNum is turned into a
                    // string by concatenating it with an empty literal.
                    helper.setImageUrl(R.id.booklist_cover_iv,item.Cover)
                    .setVisible(R.id.booklist_official_tag_iv,item.IsOfficial == 1)
                    .setText(R.id.booklist_collect_num_tv,item.FavNum + "")
                    .setText(R.id.booklist_author_tv,item.NickName)
                    .setText(R.id.booklist_des_tv,item.ListName);
                    helper.setOnClickListener(R.id.booklist_item_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click handler captures this row's item, so it opens the detail
                            // screen for the matching BookListId.
                            JumpLogic.jumpToBookListDetail(getActivity(),item.BookListId);
                        }
                    });
                }
            };
            list_ptrgv.setAdapter(mAdapter);
        }

        // Page 1 replaces the rows and later pages append. Example: after pages 1 to 3 are loaded,
        // a pull-down sets mPage to 1, and the reply clears all rows before adding the new first
        // page.
        if(mPage == 1){
            mAdapter.clear();
        }

        mAdapter.addAll(data);

    }
}
