/*
 * Shows a paged, pull-to-refresh grid of short books for one rank and opens a book's detail page
 * when one is tapped. Requests go through HttpHelper with the current page. Replies come back as
 * messages to mHandler, which converts them to ShortBookEntity items and passes them to addData.
 * The refresh listeners, the handler and addData share page, mIsFirstRequest and mIsFromReFlash.
 * The first reply removes the loading screen, and later replies either replace the grid on page 1
 * or add to it.
 */
package com.soltedex.reader.module.tabmodule.shortbook.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.ShortBookAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.shortbook.entity.ShortBookEntity;

import java.util.ArrayList;
import java.util.List;

public class ShortBookMoreFragment extends BaseFragment {
    @BindView(R.id.short_rank_ptfgv)
    PullToRefreshGridView short_rank_ptfgv;

    private ShortBookAdapter mAdapter;
    private View mView;
    private String mRankName;
    private int mRankId;
    private HttpHelper mLogic;
    private View emptyView;
    /**
     * Page number sent with each request, starting at 1. Pull-down resets it to 1, pull-up
     * advances it, and a failed later request steps it back.
     */
    private int page = 1;
    /**
     * Stays true until the first reply arrives. A failure while it is still true shows the
     * no-network screen instead of a toast.
     */
    private boolean mIsFirstRequest = true;
    private boolean mIsFromReFlash;//是否从刷新进来的

    /**
     * Uses the looper of the thread that creates the fragment, so HttpHelper's replies are handled
     * there and can update the grid.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, first stops the pull indicator and calls
            // closeProgress before its type is checked.
            short_rank_ptfgv.onRefreshComplete();
            GlobalMethods.closeProgress(getActivity());
            List<Book_Attribute_Entity> list = null;
            switch (msg.what) {
                case ConstantKeys.MSG_GET_SHORT_RANK_BOOKS_SUCC://读取短书书库成功
                    list = (List<Book_Attribute_Entity>) msg.obj;
                    addData(getShortBookEntities(list));
                    if (mIsFirstRequest) {
                        CloseWaitUI();
                        mIsFirstRequest = false;
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    if (mIsFirstRequest) {
                        ShowNoNetWorkUI();
                    } else {
                        if (mIsFromReFlash) {
                            mIsFromReFlash = false;
                            ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                            // Passing an empty list to addData shows the empty view, and on page 1
                            // it also clears the grid.
                            addData(getShortBookEntities(new ArrayList<>()));
                        }
                        // Undoes the pull-up increment so the same page is requested again. For
                        // example, a failed load of page 3 leaves page at 2, and the next pull-up
                        // asks for 3 again. Because this runs after addData, addData still sees
                        // the failed page number.
                        if (page > 1) {
                            page--;
                        }
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mIsFirstRequest) {
                        ShowNoNetWorkUI();
                    } else {
                        if (mIsFromReFlash) {
                            mIsFromReFlash = false;
                            ToastUtil.showToast(getActivity(), msg.obj.toString());
                            addData(getShortBookEntities(new ArrayList<>()));
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                    break;
            }
        }
    };


    @NonNull
    private List<ShortBookEntity> getShortBookEntities(List<Book_Attribute_Entity> list) {
        List<ShortBookEntity> entities = new ArrayList<>();
        for (Book_Attribute_Entity entity : list) {
            ShortBookEntity bookEntity = new ShortBookEntity(Integer.valueOf(entity.BookId),
                    entity.BookName, entity.BookDesc, entity.BookCollectNums);
            entities.add(bookEntity);
        }
        return entities;
    }

    public final static String EXTRA_RANK_NAME = "extra_rank_name";
    public final static String EXTRA_RANK_ID = "extra_rank_id";

    /**
     * Passes the rank through fragment arguments, which onCreate reads back.
     */
    public static ShortBookMoreFragment newInstance(String rankName, int rankId) {
        ShortBookMoreFragment moreFragment = new ShortBookMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RANK_NAME, rankName);
        bundle.putInt(EXTRA_RANK_ID, rankId);
        moreFragment.setArguments(bundle);
        return moreFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取从视图传过来的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRankName = bundle.getString(EXTRA_RANK_NAME);
            mRankId = bundle.getInt(EXTRA_RANK_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its wiring are built only once and then reused. On later calls the cached
        // view is removed from its old parent, because Android refuses to add a view that already
        // has a parent.
        if (mView == null) {
            mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_short_more, container, false);
            ButterKnife.bind(this, mView);
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_contact, null);
            TextView shuping_desc2_txt = (TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt);
            shuping_desc2_txt.setText("暂无此类型的书籍哦~");
            short_rank_ptfgv.setEmptyView(emptyView);
            // It is hidden right after being registered as the grid's empty view, and addData
            // switches it on and off after that.
            emptyView.setVisibility(View.GONE);

            mLogic = new HttpHelper(getActivity(), mHandler);
            InitWaitView((LinearLayout) mView.findViewById(R.id.rank));
            ShowLoadingUI();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        short_rank_ptfgv.setMode(PullToRefreshBase.Mode.BOTH);
        short_rank_ptfgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is set by the first addData, and the grid has no items to tap before
                // that.
                ShortBookEntity item = mAdapter.getItem(position);
                JumpLogic.JumpToShortBookDetail(getActivity(), item.bookId + "", false);
            }
        });
        short_rank_ptfgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                mIsFromReFlash = true;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                page++;
                mIsFromReFlash = true;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Sends the rank id and the current page, and the reply arrives later as a message to
        // mHandler.
        mLogic.getShortRank(0, mRankId, page);
    }

    private void addData(List<ShortBookEntity> list) {
        if (mIsFirstRequest) {
            CloseWaitUI();
            mIsFirstRequest = false;
        }
        // The first list becomes the adapter's initial data as it is, and emptyView is not changed
        // on this path.
        if (mAdapter == null) {
            mAdapter = new ShortBookAdapter(getActivity(), R.layout.item_short_recommand_vip_item, list, false);
            short_rank_ptfgv.setAdapter(mAdapter);
        } else {
            // Page 1 means a fresh load or a pull-down, so old items are dropped before adding.
            // Other pages are added after the existing items.
            if (page == 1) {
                mAdapter.clear();
            }
            // Visibility follows the size of this batch, not the adapter's total count.
            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mAdapter.addAll(list);
        }
    }

    @Override
    protected void OnRetryCalling() {
        getData();
    }
}
