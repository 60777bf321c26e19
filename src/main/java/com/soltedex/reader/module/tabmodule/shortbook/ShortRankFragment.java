/*
 * Shows the short books of one selected ranking in a pull-to-refresh grid, under a horizontal
 * strip of rank tabs. Tapping a tab, pulling down or pulling up sets the page and calls getData,
 * which asks HttpHelper for the current rank's page. Replies come back as messages to mHandler,
 * which converts them with getShortBookEntities and passes them to addData. The page number, the
 * selected rank, mIsFirstRequest and mIsFromReFlash are shared across these paths; the two flags
 * decide whether a failure shows the no-network screen, a toast or nothing. The view is inflated
 * once and then reused.
 */
package com.soltedex.reader.module.tabmodule.shortbook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.L;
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
import com.umeng.analytics.MobclickAgent;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShortRankFragment extends BaseFragment {
    /**
     * Tab titles; each index pairs with the same index of RANK_IDS, so the two arrays must keep
     * the same order.
     */
    public static final String[] RANKS = {"总榜", "新作榜", "新锐榜", "上升最快", "周榜", "季度榜"};
    public static final int[] RANK_IDS = {300, 301, 302, 304, 303, 305};
    @BindView(R.id.short_rank_ptfgv)
    PullToRefreshGridView short_rank_ptfgv;
    @BindView(R.id.types_rv)
    RecyclerView ranks_rv;
    private List<SelectEntity> ranks;
    private RecyclerView.Adapter ranksAdapter;
    private SelectEntity lastSelectedRank;
    private View mView;
    private View emptyView;
    /**
     * One-based page of the current rank; pull-up raises it, and a failed load lowers it again.
     */
    private int page = 1;
    private ShortBookAdapter mAdapter;
    private HttpHelper mLogic;
    //第一次从网络获取数据。第一次获取数据，需要对界面做出反应。
    private boolean mIsFirstRequest = true;
    /**
     * Set before each refresh, tab switch or pull-up; a later failure toasts, refreshes the grid
     * and rolls back the page only while it is set, and only the failure paths clear it.
     */
    private boolean mIsFromReFlash;

    /**
     * Handles the result messages for requests made through mLogic, which is built with this
     * handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every outcome ends the pull animation and the progress dialog opened by updateData,
            // so neither stays on screen after an error.
            short_rank_ptfgv.onRefreshComplete();
            GlobalMethods.closeProgress(getActivity());
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL://网络链接错误
                    // Until the first load succeeds, a failure shows the no-network screen instead
                    // of a toast.
                    if (mIsFirstRequest) {
                        ShowNoNetWorkUI();
                    } else {
                        if (mIsFromReFlash) {
                            mIsFromReFlash = false;
                            ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                            // The empty list lets addData clear the grid when page is 1 and show
                            // the empty view; this must run before page is decremented so that
                            // check sees the page that failed. Example: a pull-up from page 2 to 3
                            // fails, nothing is cleared, and page returns to 2, so the next
                            // pull-up asks for 3 again.
                            addData(getShortBookEntities(new ArrayList<Book_Attribute_Entity>()));
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mIsFirstRequest) {
                        ShowNoNetWorkUI();
                    } else {
                        if (mIsFromReFlash) {
                            mIsFromReFlash = false;
                            // msg.obj must be non-null here, because its text becomes the toast.
                            ToastUtil.showToast(getActivity(), msg.obj.toString());
                            addData(getShortBookEntities(new ArrayList<Book_Attribute_Entity>()));
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                    break;
                case ConstantKeys.MSG_GET_SHORT_RANK_BOOKS_SUCC:
                    // The success message carries the raw book list in msg.obj, and this cast is
                    // unchecked.
                    List<Book_Attribute_Entity> data = (List<Book_Attribute_Entity>) msg.obj;
                    List<ShortBookEntity> dataShort = getShortBookEntities(data);
                    addData(dataShort);
                    if (mIsFirstRequest) {
                        CloseWaitUI();
                        mIsFirstRequest = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @NonNull
    private List<ShortBookEntity> getShortBookEntities(List<Book_Attribute_Entity> data) {
        List<ShortBookEntity> dataShort = new ArrayList<>();
        for (Book_Attribute_Entity bookAttribute : data) {
            ShortBookEntity shortBook = new ShortBookEntity(Integer.valueOf(bookAttribute.BookId), bookAttribute.BookName, bookAttribute.BookDesc, bookAttribute.BookCollectNums);
            dataShort.add(shortBook);
        }
        return dataShort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once and kept in mView, so coming back to this fragment reuses the loaded
        // grid instead of reloading it.
        if (mView == null) {
            mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rank_short, container, false);
            ButterKnife.bind(this, mView);
            // Inflated without a parent and handed to the grid, then hidden until addData receives
            // an empty page.
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_contact, null);
            TextView empty_tips = (TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt);
            empty_tips.setText("暂无此类型的书籍哦~");
            short_rank_ptfgv.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
            // mLogic must exist before initData runs, because initData ends by calling getData.
            mLogic = new HttpHelper(getActivity(), mHandler);
            InitWaitView((LinearLayout) mView.findViewById(R.id.rank));
            ShowLoadingUI();
            initData();
        } else {
            // A cached view still attached to its old container is detached first, since Android
            // refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        ranks = new ArrayList<>();
        // The loop is bounded by RANKS.length, so RANK_IDS needs at least as many entries.
        for (int i = 0; i < RANKS.length; i++) {
            ranks.add(new SelectEntity(RANK_IDS[i], RANKS[i], false));
        }
        // The first tab starts selected, so the first request uses RANK_IDS[0].
        lastSelectedRank = ranks.get(0);
        lastSelectedRank.isSelected = true;
        if (ranksAdapter == null) {
            ranksAdapter = new CommonAdapter<SelectEntity>(getContext(), R.layout.item_short_rank, ranks) {
                @Override
                public void convert(ViewHolder holder, final SelectEntity selectEntity) {
                    holder.setText(R.id.short_rank_title_tv, selectEntity.name);
                    holder.getView(R.id.short_rank_title_tv).setSelected(selectEntity.isSelected);
                    holder.setOnClickListener(R.id.short_rank_title_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the tab that is already selected does nothing, which avoids
                            // a duplicate reload.
                            if (selectEntity.isSelected) {
                                return;
                            }
                            MobclickAgent.onEvent(getActivity(), "短篇-排行榜-" + selectEntity.name);
                            // Exactly one tab stays selected: the old flag is cleared before the
                            // new one is set, and the strip is then redrawn.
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

        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        short_rank_ptfgv.setMode(PullToRefreshBase.Mode.BOTH);
        short_rank_ptfgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "短篇详情页");
                JumpLogic.JumpToShortBookDetail(getActivity(), mAdapter.getItem(position).bookId + "", false);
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
        // Initial load; mIsFromReFlash is still false here, so a failure is handled only by the
        // first-request path.
        getData();
    }

    /**
     * Runs on a tab change: opens a progress dialog for mHandler to close and resets to page 1, so
     * addData replaces the old rank's books.
     */
    private void updateData() {
        L.d(lastSelectedRank.toString());
        GlobalMethods.showProgress(getActivity());
        page = 1;
        mIsFromReFlash = true;
        getData();
    }

    private void getData() {
        // Sends the selected rank's id and the current page; the reply arrives in mHandler.
        mLogic.getShortRank(0, lastSelectedRank.id, page);
    }

    /**
     * The first call creates the adapter from data; later calls replace the list on page 1 or
     * append to it on other pages, and show the empty view whenever the incoming page has no
     * books.
     */
    private void addData(List<ShortBookEntity> data) {
        if (mIsFirstRequest) {
            CloseWaitUI();
            mIsFirstRequest = false;
        }
        if (mAdapter == null) {
            mAdapter = new ShortBookAdapter(getActivity(), R.layout.item_short_recommand_vip_item, data, false);
            short_rank_ptfgv.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.clear();
            }
            if (data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mAdapter.addAll(data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(getActivity(), "进入短篇排行榜");
    }

    @Override
    protected void OnRetryCalling() {
        // Repeats the request for the current rank and page without changing either flag.
        getData();
    }

    /**
     * One rank tab: its request id, its title and whether it is the highlighted tab; toString
     * feeds the log line in updateData.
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
