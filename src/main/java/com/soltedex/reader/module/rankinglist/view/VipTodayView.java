/*
 * Shows a pull-to-refresh list of books for one VIP type, paged by the shared page field. Pulling
 * down resets page to 1 and reloads; pulling up raises it and fetches the next page. getNetData
 * sends request on the io scheduler and handles the result on the main thread. It builds a new
 * MyAdapter over the fetched list for a first page and appends to list for later pages. request
 * alone picks the data source and is protected, so a subclass can supply another source while
 * reusing the paging and row display. The offline path, onCompleted and onError each call
 * onRefreshComplete to release the pull indicator.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipTodayView {
    private View view;
    private LinearLayout llNotData;
    private PullToRefreshListView lvContent;

    /**
     * Rows read by MyAdapter; the field is replaced on a first-page load and grown in place for
     * later pages, so MyAdapter always reads whatever it currently holds.
     */
    private List<VipIndexBean.VipIndexItemBean> list;

    private MyAdapter adapter;
    /**
     * 1-based; set to 1 by pull-down, raised by pull-up, and lowered again when a later page is
     * offline, fails or comes back empty.
     */
    private int page = 1;
    private Activity mActivity;
    private int mVipType;
    private LinearLayout commonMaterialProgressLayout;

    public View getView() {
        return view;
    }

    public VipTodayView(Activity mActivity, int mVipType) {
        this.mActivity = mActivity;
        this.mVipType = mVipType;
        view = View.inflate(mActivity, R.layout.view_freelist, null);
        lvContent = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        llNotData = (LinearLayout) view.findViewById(R.id.ll_not_data);
        commonMaterialProgressLayout = (LinearLayout) view.findViewById(R.id.common_material_progress_layout);

        // BOTH turns on both the pull-down and pull-up gestures handled below.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        getNetData();

        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1, so a successful response replaces the
                // list and builds a new adapter.
                page = 1;
                getNetData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request because getNetData reads the field; with page 3
                // loaded, pull-up asks for page 4.
                page++;
                getNetData();

            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // ListView positions here run one ahead of list indexes, as the subtraction relies
                // on; position 1 opens list.get(0).
                JumpLogic.JumpToBookDetail(mActivity, list.get(position -1).getBookId() + "", false);
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void getNetData() {
        // Offline, the pull indicator is released at once and a raised page is undone, while page
        // 1 stays at 1.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (page > 1) {
                page--;
            }
            lvContent.onRefreshComplete();
            return;
        }

        request(mVipType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipIndexBean>() {
                    @Override
                    public void onNext(VipIndexBean vipIndexBean) {
                        super.onNext(vipIndexBean);
                        llNotData.setVisibility(View.GONE);
                        // The list == null test routes a later page through the first-page branch
                        // when no page has been stored yet; for example, page 1 comes back empty
                        // and the user then pulls up for page 2.
                        if (page == 1 || list == null) {
                            if (vipIndexBean != null && vipIndexBean.getData() != null && vipIndexBean.getData().getBooks() != null && vipIndexBean.getData().getBooks().size() != 0) {
                                // Each first-page load, and a later page while no list is set yet,
                                // creates a fresh adapter over the new list.
                                list = vipIndexBean.getData().getBooks();
                                lvContent.setVisibility(View.VISIBLE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else {
                                // An empty first page hides the list and shows the empty-state
                                // layout instead.
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);

                            }
                        } else {
                            if (vipIndexBean != null && vipIndexBean.getData() != null && vipIndexBean.getData().getBooks() != null && vipIndexBean.getData().getBooks().size() > 0) {
                                list.addAll(vipIndexBean.getData().getBooks());
                                // MyAdapter reads list directly, so appending and notifying is
                                // enough and no new adapter is built.
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page steps page back, so the next pull-up asks
                                // for the same page again.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The pull indicator and progress layout are released one second after
                        // completion, whereas onError releases both at once.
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
                        // A failed first page swaps the list for the empty-state layout; a failed
                        // later page keeps the loaded rows visible and steps page back for a
                        // retry.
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
                        // Only the first page shows the progress layout; later pages rely on the
                        // pull indicator.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 一页数据的请求（今日VIP）；FreelistView 换成免费列表
     */
    protected Observable<VipIndexBean> request(int type, int page) {
        // The single place that picks the endpoint; getNetData passes mVipType and the current
        // page through unchanged.
        return HttpClient.getInstanceNew().getVipToday(type, page);
    }

    /**
     * Stored in each row's tag, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_des;
        TextView tv_author;
        TextView tv_status;
        TextView tv_class;
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Overwritten on every getView call, so it is meaningful only within one call.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            // Reads the outer list field on each call, so the count follows appends made before
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, with no stable link to a book.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null convertView means a new row: it is inflated and its views are cached in the
            // tag; otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.adapter_gender_class, null);
                holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(list.get(position).getBookName());
            holder.tv_des.setText(list.get(position).getNote());
            // Unlike the RecyclerView rows in VipIndexView, the status uses getSeriesStatusName
            // and the category uses getClassName.
            holder.tv_status.setText(list.get(position).getSeriesStatusName());
            holder.tv_class.setText(list.get(position).getGenderChannel() + "." + list.get(position).getClassName());
            holder.tv_author.setText("作者：" + list.get(position).getAuthorName() + "/" + list.get(position).getTotalWords() + "字");

            // The default book image shows while the cover loads and when loading fails.
            Picasso.with(mActivity).load(list.get(position).getBookCover()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.iv_photo);

            return convertView;
        }

    }

}
