/*
 * Shows a paged list of books filtered by a rank tab and a type tab, requesting pages through
 * HttpHelper and getting results back on mHandler. onCreateView inflates and binds once, then
 * calls initData to build both tab lists, attach the list listeners and send the first request.
 * onActivityCreated later wraps those same lists in horizontal adapters, so initData must run
 * first. Tab clicks, pull-down and pull-up all reset or advance the shared page counter and call
 * getData. The handler passes each result to addData, which replaces the list on page 1 and
 * appends on later pages.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.BookAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class LongRankFragment extends BaseFragment {

    /**
     * RANKS and RANK_IDS are paired by index in initData, so both must keep the same length and
     * order; the id, not the label, is what getLongRank receives.
     */
    public static final String[] RANKS = new String[]{"总榜", "佳作榜", "新书榜", "完结榜", "新人榜", "上升榜", "订阅榜", "勤奋榜"};
    public static final int[] RANK_IDS = new int[]{1, 2, 3, 4, 104, 102, -1, 16};
    /**
     * TYPES and TYPE_IDS are paired the same way; index 0 is the type selected by default.
     */
    public static final String[] TYPES = new String[]{"全部", "科幻", "架空", "超现实", "都市", "竞技", "青春", "悬疑", "灵异", "神州", "不正常", "同人"};
    public static final int[] TYPE_IDS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Field names and view ids are crossed: ranks_rv binds the types_rv id and types_rv binds the
     * tags_rv id, and the binding class repeats this.
     */
    @BindView(R.id.types_rv)
    RecyclerView ranks_rv;
    @BindView(R.id.tags_rv)
    RecyclerView types_rv;
    @BindView(R.id.book_rank_list)
    NewPullToRefreshListView mPullToRefresh;
    private List<SelectEntity> ranks, types;

    private RecyclerView.Adapter ranksAdapter, typesAdapter;

    /**
     * The 1-based page sent with each request: reset to 1 on pull-down or a tab change, raised on
     * pull-up, and lowered again by the handler when a request fails.
     */
    private int page = 1;
    private BookAdapter mAdapter;
    /**
     * Each list has exactly one selected entity, and these point to it so a click can clear the
     * old flag without scanning the list.
     */
    private SelectEntity lastSelectedRank, lastSelectedType;
    private boolean mIsFromReFlash;
    /**
     * Cleared once a response is handled, but a network failure on the first request leaves it
     * true, so a retry still goes through the first-request path.
     */
    private boolean mIsFirstRequest = true;

    private HttpHelper mLogic;
    private View mView;
    private View emptyView;

    /**
     * Every message first ends the pull animation and closes the progress dialog opened by
     * updateData, whatever the outcome.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.i("msg.what:" + String.valueOf(msg.what));

            mPullToRefresh.onRefreshComplete();
            GlobalMethods.closeProgress(getActivity());
            switch (msg.what) {
                case ConstantKeys.MSG_GET_LONG_RANK_BOOKS_SUCC:
                    // msg.obj must hold a List<Book_Attribute_Entity>; the cast is unchecked.
                    addData((List<Book_Attribute_Entity>) msg.obj);
                    //关闭等待UI
                    if (mIsFirstRequest) {
                        CloseWaitUI();
                        mIsFirstRequest = false;
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    //网络请求异常
                    if (mIsFirstRequest) {
                        // With no list shown yet, the no-network screen takes its place, and
                        // OnRetryCalling re-sends the same request from there.
                        ShowNoNetWorkUI();
                    } else if (mIsFromReFlash) {//是否为刷新请求
                        mIsFromReFlash = false;
                        ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                        // An empty batch on page 1 clears the old rows and shows the empty view;
                        // on a later page it appends nothing.
                        addData(new ArrayList<>());
                    }
                    // Undoes the increment from a failed pull-up: a failed load of page 3 sets
                    // page back to 2, so the next pull-up asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // msg.obj carries a message that is shown as it is.
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    addData(new ArrayList<>());
                    if (page > 1) {
                        page--;
                    }
                    //关闭等待UI
                    if (mIsFirstRequest) {
                        CloseWaitUI();
                        mIsFirstRequest = false;
                    }
                    break;
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached for the life of the fragment, so inflation, binding and the first
        // request happen once; a reused view is first detached from its old parent because a view
        // can have only one parent.
        if (mView == null) {
            mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rank_long, container, false);
            ButterKnife.bind(this, mView);
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_contact, null);
            ((TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("暂无此类型的书籍哦~");
            mPullToRefresh.setEmptyView(emptyView);
            // Stays hidden until addData finds both the response and the adapter empty.
            emptyView.setVisibility(View.GONE);

            mLogic = new HttpHelper(getActivity(), mHandler);
            super.InitWaitView((LinearLayout) mView.findViewById(R.id.rank));
            super.ShowLoadingUI();
            // Must follow ButterKnife.bind, since initData configures mPullToRefresh.
            initData();
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The null checks keep a reused view from getting new adapters and losing the selection
        // state.
        if (ranksAdapter == null) {
            ranksAdapter = new CommonAdapter<SelectEntity>(getContext(), R.layout.item_long_rank, ranks) {
                @Override
                public void convert(ViewHolder holder, final SelectEntity selectEntity) {

                    holder.setText(R.id.rank_title_tv, selectEntity.name);
                    holder.getView(R.id.rank_title_tv).setSelected(selectEntity.isSelected);
                    holder.setOnClickListener(R.id.rank_title_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the current tab does nothing, so no duplicate request is
                            // sent.
                            if (selectEntity.isSelected) return;

                            MobclickAgent.onEvent(getActivity(), "长篇-排行榜-" + selectEntity.name);
                            // Moves the single selected flag to the clicked item;
                            // notifyDataSetChanged then redraws both the old and the new item.
                            lastSelectedRank.isSelected = false;
                            lastSelectedRank = selectEntity;
                            lastSelectedRank.isSelected = true;
                            notifyDataSetChanged();

                            updateData();
                        }
                    });
                }
            };
            ranks_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ranks_rv.setAdapter(ranksAdapter);
        }

        if (typesAdapter == null) {
            typesAdapter = new CommonAdapter<SelectEntity>(getContext(), R.layout.item_long_type, types) {
                @Override
                public void convert(ViewHolder holder, final SelectEntity selectEntity) {

                    holder.setText(R.id.type_title_tv, selectEntity.name);
                    holder.getView(R.id.type_item_rl).setSelected(selectEntity.isSelected);

                    holder.setOnClickListener(R.id.type_item_rl, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (selectEntity.isSelected) return;

                            MobclickAgent.onEvent(getActivity(), "长篇-排行榜-2级菜单");
                            lastSelectedType.isSelected = false;
                            lastSelectedType = selectEntity;
                            lastSelectedType.isSelected = true;
                            notifyDataSetChanged();

                            updateData();

                        }
                    });
                }
            };
            types_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            types_rv.setAdapter(typesAdapter);
            // While this row is hidden, its default first entry is the type sent with every
            // request.
            types_rv.setVisibility(View.GONE);
        }

    }

    private void initData() {

        ranks = new ArrayList<>();
        for (int i = 0; i < RANKS.length; i++) {
            ranks.add(new SelectEntity(RANK_IDS[i], RANKS[i], false));
        }
        lastSelectedRank = ranks.get(0);
        lastSelectedRank.isSelected = true;

        types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            types.add(new SelectEntity(TYPE_IDS[i], TYPES[i], false));
        }
        lastSelectedType = types.get(0);
        lastSelectedType.isSelected = true;

        // BOTH turns on pull-down to refresh and pull-up to load the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "书架Tab点击");
                // The list's positions are one ahead of the adapter's indexes, so position 1 opens
                // the first book.
                JumpLogic.JumpToBookDetail(getActivity(), mAdapter.getItem(position - 1).BookId, false);
            }
        });

        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page = 1;
                mIsFromReFlash = true;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The page is raised before the request is sent; the handler lowers it again if
                // the request fails.
                page++;
                mIsFromReFlash = true;
                getData();
            }
        });

        //加载数据
        getData();
    }

    private void updateData() {
        L.d(lastSelectedRank.toString());
        L.d(lastSelectedType.toString());
        // Closed again by mHandler when the response arrives.
        GlobalMethods.showProgress(getActivity());
        page = 1;
        mIsFromReFlash = true;
        getData();
    }

    private void getData() {
        // The type id goes first and the rank id second; the request uses whatever selection and
        // page are current when it is called.
        mLogic.getLongRank(lastSelectedType.id, lastSelectedRank.id, page);
    }

    private void addData(List<Book_Attribute_Entity> data) {
        if (mIsFirstRequest) {
            CloseWaitUI();
            mIsFirstRequest = false;
        }

        // The first batch creates the adapter directly from data.
        if (mAdapter == null) {
            mAdapter = new BookAdapter(getActivity(), R.layout.jingpinjiazuo_item, data, false);
            mPullToRefresh.setAdapter(mAdapter);
        } else {
            // Page 1 means a refresh or a tab change, so old rows are removed before the new batch
            // is added.
            if (page == 1) {
                mAdapter.clear();
            }
            // Checked after the clear and before addAll: an empty page-1 reply gives a count of 0
            // and shows the empty view, while an empty page-3 reply after 40 rows keeps it hidden.
            if (data.size() == 0 && mAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mAdapter.addAll(data);
        }
    }

    @Override
    protected void OnRetryCalling() {
        getData();
    }


    /**
     * An inner class whose isSelected flag is changed in place by the click handlers and read by
     * the adapters when items are drawn.
     */
    class SelectEntity {
        public int id;
        public String name;
        public boolean isSelected;

        public SelectEntity(int id, String name, boolean isSelected) {
            this.id = id;
            this.name = name;
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            return "SelectEntity{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }

}
