/*
 * Lists books from a paged request, with pull-down to reload from page 1 and pull-up to load the
 * next page and append it. getNetData is the single fetch path; it runs the HttpClient call on the
 * io scheduler and handles results, completion and errors on the main thread. The page field is
 * shared between the refresh listener and the subscriber. Pull-up raises it before fetching, and
 * the offline check, an empty later page or a failed later page lower it back. Tapping a row opens
 * the book's detail screen through JumpLogic.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreeTodayActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    /**
     * One-based number of the page last requested: at page 3 a pull-up asks for 4, and if that
     * comes back empty page returns to 3, so the next pull-up asks for 4 again.
     */
    private int page = 1;
    /**
     * Replaced by a new instance each time a first page brings a new list.
     */
    private MyAdapter adapter;
    /**
     * Stays null until the first non-empty page arrives. The adapter and item clicks rely on it
     * being set.
     */
    private List<VipIndexBean.VipIndexItemBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_update);
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("今日更新");

        // The first load starts before the listeners are attached, with page still 1.
        getNetData();

        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before fetching so onNext replaces the list instead of appending to it.
                page = 1;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getNetData();
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the clicked row to its book, so row 1 opens list index 0.
                JumpLogic.JumpToBookDetail(FreeTodayActivity.this, list.get(position - 1).getBookId(), false);
            }
        });

    }

    /**
     * 获取网络数据
     */
    private void getNetData() {

        //断网时
        if (!TDevice.hasInternet()) {
            // Offline: undoes a pull-up's increment, never going below 1, and stops the refresh
            // animation without sending a request.
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (page > 1) {
                page--;
            }
            lvContent.onRefreshComplete();
            return;
        }

        // Every callback below runs on the main thread, where the views may be changed.
        HttpClient.getInstanceNew().getVipToday(0, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipIndexBean>() {
                    @Override
                    public void onNext(VipIndexBean vipIndexBean) {
                        super.onNext(vipIndexBean);
                        // Hidden up front; only the empty-result branch shows it again.
                        llNotData.setVisibility(View.GONE);
                        // Page 1, or a later page while no list is set yet, creates a new adapter
                        // over the new list. An empty or missing book list shows the no-data view
                        // instead.
                        if (page == 1 || list == null) {
                            if (vipIndexBean != null && vipIndexBean.getData() != null
                                    && vipIndexBean.getData().getBooks() != null
                                    && vipIndexBean.getData().getBooks().size() != 0) {
                                // The response's own list object is kept, and later pages are
                                // added to it.
                                list = vipIndexBean.getData().getBooks();
                                lvContent.setVisibility(View.VISIBLE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else {
                                // An empty first page hides the list and shows the no-data view in
                                // its place.
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (vipIndexBean != null && vipIndexBean.getData() != null
                                    && vipIndexBean.getData().getBooks() != null
                                    && vipIndexBean.getData().getBooks().size() > 0) {
                                // An earlier page already set list and adapter.
                                list.addAll(vipIndexBean.getData().getBooks());
                                // The adapter reads this same list object, so a change notice is
                                // enough to show the appended rows.
                                adapter.notifyDataSetChanged();
                            } else {
                                // Rolls back the pull-up so the same page number is requested next
                                // time.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The progress layout and the refresh header stay up one more second after
                        // the stream completes, then both are cleared; onError clears them at once
                        // instead.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // A failed first page shows the no-data view; a failed later page keeps
                        // the current rows and rolls page back.
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            lvContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full progress layout appears only for the first page; later pages
                        // show only the list's own refresh indicator.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads the activity's list field on every call, so it always shows the current list and must
     * not be attached while list is null.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A single holder field shared across calls; getView reassigns it before each use, so it
         * carries no row state from one call to the next.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its ViewHolder as a tag, which skips the inflate and
            // the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(FreeTodayActivity.this, R.layout.adapter_today_update, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).getBookName());
            // Joins category, serial status and word count in the form class/status/count字.
            holder.tvStatus.setText(list.get(position).getClassName() + "/"
                    + list.get(position).getSeriesStatusName() + "/"
                    + list.get(position).getTotalWords() + "字");
            holder.tvAuthor.setText("作者：" + list.get(position).getAuthorName());
            holder.tvDes.setText(list.get(position).getNote());
            // The default cover shows while the image loads and stays if loading fails.
            Picasso.with(FreeTodayActivity.this)
                    .load(list.get(position).getBookCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            return convertView;
        }
    }

    /**
     * Caches the five child views of one inflated row.
     */
    class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvStatus;
        TextView tvAuthor;
        TextView tvDes;
    }

    @OnClick({R.id.toolbar_left_back_iv, 2131297115})
    public void onViewClicked(View view) {
        // Only the back icon has a case; the other bound id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
