/*
 * Shows the primary tab of the world screen: a pull-to-refresh list in which every row holds four
 * book cells, two from PrimaryExcellent and two from PrimaryUpdate. A CategoryBookLoader reports
 * to the handler. Message 6004 stores the response, and bindData interleaves the two lists into
 * BookRow objects. setAdapterData passes the rows to a BaseListAdapter whose convert fills each
 * cell through bindBookItem. page holds the page last requested: pull-down and onRetry reset it to
 * 1, and pull-up increments it. firstLoad chooses between the full-page failure state and a toast.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.DisplayUtil;
import com.base.util.ToastUtil;
import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.world.Response.Primary_Response;
import com.soltedex.reader.module.tabmodule.world.Logic.CategoryBookLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界界面的 初级页面
 */
public class Fragment_Primary extends BaseFragment {
    /**
     * Views
     */
    private View rootView;
    @ViewInject(R.id.world_fragment_primary_sv)
    private LinearLayout primaryScrollView;
    @ViewInject(R.id.world_fragment_primary_pulltorefresh)
    private PullToRefreshListView refreshListView;

    /**
     * Data structure
     */
    private Activity activity;
    private CategoryBookLoader presenter;
    private Primary_Response.Primary_Response_MX response;
    /**
     * 判断是否第一次加载数据
     */
    private boolean firstLoad = true;
    /**
     * The 1-based page that is passed to presenter.load.
     */
    private int page = 1;
    /**
     * 数据列表
     */
    private BaseListAdapter<BookRow> adapter;
    /**
     * 单个item的宽度
     */
    private float itemWidth;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for each message, so the pull indicator ends on success and on failure alike.
            refreshListView.onRefreshComplete();
            switch (msg.what) {
                case 6004:
                    response = (Primary_Response.Primary_Response_MX) msg.obj;
                    bindData();

                    // Only the first successful reply switches from the loading state to the
                    // content. The handling of −1001 and −1002 below depends on this flag.
                    if (firstLoad) {
                        firstLoad = false;
                        showContent();
                    }
                    break;
                case -1001:
                    if (firstLoad) {
                        showLoadFailed();
                    } else {
                        ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
                case -1002:
                    if (firstLoad) {
                        showLoadFailed();
                    } else {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = getActivity().getLayoutInflater().inflate(
                    R.layout.world_fragment_primary, null);
            ViewUtils.inject(this, rootView);

            activity = getActivity();
            // Screen width minus 60 dp, split into four columns. At 1080 px and density 3: (1080 −
            // 180) / 4 = 225 px per cell.
            itemWidth = (DisplayUtil.getDisplayMetrics(activity).widthPixels - 60
                    * DisplayUtil.getDisplayMetrics(activity).density) / 4;

            // Both gestures are enabled: pull-down reloads page 1 and pull-up requests the next
            // page.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            page = 1;
                            presenter.load(page);
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            // page is advanced before the request is sent.
                            page++;
                            presenter.load(page);
                        }
                    });

            super.initStateView(primaryScrollView);
            presenter = new CategoryBookLoader(getActivity(), handler);
            super.showLoading();
            presenter.load(page);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // With no book lists at all, the method returns before touching the adapter, so the rows
        // already shown stay as they are.
        if (response == null
                || (response.PrimaryExcellent == null && response.PrimaryUpdate == null)) {
            return;
        }

        int excellentCount = 0;
        int updateCount = 0;
        if (response.PrimaryExcellent == null) {
            excellentCount = 0;
        } else {
            excellentCount = response.PrimaryExcellent.size();
        }

        if (response.PrimaryUpdate == null) {
            updateCount = 0;
        } else {
            updateCount = response.PrimaryUpdate.size();
        }

        if (updateCount == 0 && excellentCount == 0) {
            return;
        }

        // Rows take up to two excellent books and up to two updated books. The index is the list
        // size minus the items remaining. For example, with 5 excellent and 3 updated books the
        // rows are [E0,E1,U0,U1], [E2,E3,U2,–] and [E4,–,–,–], giving 3 rows.
        int excellentCopy = excellentCount;
        int updateCopy = updateCount;
        List<BookRow> rows = new ArrayList<BookRow>();
        while (excellentCopy > 0 || updateCopy > 0) {
            BookRow row = new BookRow();
            if (excellentCopy > 0) {
                row.first = response.PrimaryExcellent.get(excellentCount
                        - excellentCopy);
                excellentCopy--;
            }
            if (excellentCopy > 0) {
                row.second = response.PrimaryExcellent.get(excellentCount
                        - excellentCopy);
                excellentCopy--;
            }

            if (updateCopy > 0) {
                row.third = response.PrimaryUpdate
                        .get(updateCount - updateCopy);
                updateCopy--;
            }
            if (updateCopy > 0) {
                row.fourth = response.PrimaryUpdate
                        .get(updateCount - updateCopy);
                updateCopy--;
            }

            rows.add(row);
        }

        setAdapterData(rows);
    }

    /**
     * 设置数据到Adapter中
     *
     * @param list 每行4本书的数据
     */
    private void setAdapterData(List<BookRow> list) {
        // On a page-1 reload after the first load, the existing rows are cleared before the new
        // list goes to setData.
        if (page == 1 && !firstLoad && adapter != null) {
            adapter.clear();
        }

        // The first batch creates the adapter and attaches it to the list once. Every later batch
        // goes through setData.
        if (adapter == null) {
            adapter = new BaseListAdapter<BookRow>(getActivity(),
                    R.layout.world_adapter_primary_item, list) {
                @Override
                protected void convert(AdapterViewHolder holder, BookRow item) {
                    View row = holder.getView(R.id.world_adapter_primary_item1);
                    // Empty cells are made INVISIBLE instead of GONE, so the remaining cells keep
                    // their column positions. Visibility is set on both branches because holder
                    // views are reused across rows.
                    if (item.first == null) {
                        row.setVisibility(View.INVISIBLE);
                    } else {
                        row.setVisibility(View.VISIBLE);
                        bindBookItem(activity, row, false, itemWidth,
                                item.first);
                    }

                    row = holder.getView(R.id.world_adapter_primary_item2);
                    if (item.second == null) {
                        row.setVisibility(View.INVISIBLE);
                    } else {
                        row.setVisibility(View.VISIBLE);
                        bindBookItem(activity, row, false, itemWidth,
                                item.second);
                    }

                    // Cells 3 and 4 hold updated books and pass showUpdate true. Cells 1 and 2
                    // always pass false, so a reused cell's update text matches its column.
                    row = holder.getView(R.id.world_adapter_primary_item3);
                    if (item.third == null) {
                        row.setVisibility(View.INVISIBLE);
                    } else {
                        row.setVisibility(View.VISIBLE);
                        bindBookItem(activity, row, true, itemWidth, item.third);
                    }

                    row = holder.getView(R.id.world_adapter_primary_item4);
                    if (item.fourth == null) {
                        row.setVisibility(View.INVISIBLE);
                    } else {
                        row.setVisibility(View.VISIBLE);
                        bindBookItem(activity, row, true, itemWidth,
                                item.fourth);
                    }
                }
            };
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    /**
     * 绑定实体类
     *
     * @param context    上下文
     * @param v          绑定的View
     * @param showUpdate 是否显示更新时间
     * @param itemWidth  绑定的View的宽度
     * @param book       实体类
     * @return 绑定后的View
     */
    public View bindBookItem(final Context context, View v, boolean showUpdate,
                             float itemWidth, final Book_Attribute_Entity book) {
        // The cover frame is sized to itemWidth by 1.4 × itemWidth. A width of 225 px gives a
        // height of 315 px, and the title is given the same width.
        FrameLayout fl = (FrameLayout) v.findViewById(R.id.world_main_item_fl);
        ViewGroup.LayoutParams flParams = fl.getLayoutParams();
        flParams.width = (int) itemWidth;
        flParams.height = (int) (itemWidth * 1.4f);
        fl.setLayoutParams(flParams);

        TextView pvCount = (TextView) v
                .findViewById(R.id.world_main_item_views_txt);
        TextView classifyTitle = (TextView) v
                .findViewById(R.id.world_main_item_subclass_txt);
        TextView bookTitle = (TextView) v
                .findViewById(R.id.world_main_item_bookname_txt);
        ImageView cover = (ImageView) v
                .findViewById(R.id.world_main_item_cover_img);
        pvCount.setText(book.BookViewNums);
        classifyTitle.setText(book.NewBookClassName);
        bookTitle.setText(book.BookName);

        ViewGroup.LayoutParams params = bookTitle.getLayoutParams();
        params.width = (int) itemWidth;
        bookTitle.setLayoutParams(params);

        CommonHelper.loadImage(book.BookCover, cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookNavigator.openBook(context, book.BookId, false);
            }
        });

        // The update time is only shown here, never hidden, which works because each column always
        // passes the same flag.
        if (showUpdate) {
            TextView updateTV = (TextView) v
                    .findViewById(R.id.world_main_item_update_txt);
            updateTV.setText(book.LastUpdateTime);
            updateTV.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * 一行的4本书
     */
    private class BookRow {
        private Book_Attribute_Entity first;
        private Book_Attribute_Entity second;
        private Book_Attribute_Entity third;
        private Book_Attribute_Entity fourth;
    }

    @Override
    protected void onRetry() {
        // Resets page to 1 before reloading.
        presenter.load(page = 1);
    }

}
