/*
 * Shows a paged list of books for one VIP type in a RecyclerView that loads more rows as the user
 * scrolls. The constructor inflates the layout, asks for page 1, and then installs a scroll
 * listener that asks for the next page when the last row is visible. getNetData fetches whatever
 * page the shared page field holds on the io scheduler and handles the result on the main thread.
 * A first page builds the adapter over the returned list; later pages append to it. page and
 * isLoadMoreing are shared between the scroll listener and the subscriber callbacks, and page is
 * stepped back whenever a later page is skipped, fails or comes back empty, so that page is asked
 * for again.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipIndexView {
    private View view;
    private LinearLayout llNotData;
    private List<VipIndexBean.VipIndexItemBean> list;
    private RecyclerView rvList;
    /**
     * 1-based number of the page being or last requested; the scroll listener raises it before a
     * request, and it is lowered again when that page yields nothing.
     */
    private int page = 1;
    private QuickRecyclerAdapter<VipIndexBean.VipIndexItemBean> quickRecyclerAdapter;
    private Activity mActivity;
    private int mVipType;
    /**
     * Set just before a request is sent and cleared in onCompleted or onError; the scroll listener
     * starts a request only while it is false, so scrolling does not send a second request while
     * one is running.
     */
    private boolean isLoadMoreing = false;
    private LinearLayout commonMaterialProgressLayout;

    public View getView() {
        return view;
    }

    public VipIndexView(Activity mActivity, int mVipType) {
        this.mActivity = mActivity;
        this.mVipType = mVipType;
        view = View.inflate(mActivity, R.layout.view_vip_index, null);
        llNotData = (LinearLayout) view.findViewById(R.id.ll_not_data);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        commonMaterialProgressLayout = (LinearLayout) view.findViewById(R.id.common_material_progress_layout);

        // The first request is sent before the scroll listener exists, so page 1 is fetched before
        // any later page can be asked for.
        getNetData();

        rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //判断是否滚动到底部
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView
                        .getLayoutManager()).findLastVisibleItemPosition();

                // Runs only when the scroll state changes and only if the adapter's last position
                // is visible; with 20 rows loaded, seeing position 19 triggers page 2.
                if (lastVisibleItemPosition == (quickRecyclerAdapter.getItemCount() - 1)) {//quickRecyclerAdapter为RecyclerView对应的适配器
                    //判断是否重复加载
                    if (!isLoadMoreing) {
                        // page is raised before the call because getNetData reads the field rather
                        // than taking a parameter.
                        page++;
                        getNetData();
                    }
                }
            }
        });

    }

    /**
     * 获取网络数据
     */
    private void getNetData() {

        // Offline, no request is sent and a page raised by the scroll listener is undone, so the
        // next scroll asks for the same page; page 1 is never lowered.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (page > 1) {
                page--;
            }
            return;
        }

        isLoadMoreing = true;
        HttpClient.getInstanceNew().getVipIndex(mVipType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipIndexBean>() {
                    @Override
                    public void onNext(VipIndexBean vipFreeBean) {
                        super.onNext(vipFreeBean);
                        llNotData.setVisibility(View.GONE);
                        // Page 1 replaces the list and builds the adapter, and an empty first page
                        // shows the empty-state layout. Later pages append, and an empty later
                        // page shows a toast and is asked for again on the next scroll.
                        if (page == 1) {
                            // A null bean, null data, null books or an empty books list all count
                            // as an empty first page.
                            if (vipFreeBean != null && vipFreeBean.getData() != null && vipFreeBean.getData().getBooks() != null && vipFreeBean.getData().getBooks().size() != 0) {
                                list = vipFreeBean.getData().getBooks();
                                setRecycleViewAdapter();
                            } else {
                                llNotData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (vipFreeBean != null && vipFreeBean.getData() != null && vipFreeBean.getData().getBooks() != null && vipFreeBean.getData().getBooks().size() > 0) {
                                list.addAll(vipFreeBean.getData().getBooks());
                                quickRecyclerAdapter.addMore(vipFreeBean.getData().getBooks());
                            } else {
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        isLoadMoreing = false;
                        // The progress layout is hidden one second after completion, whereas
                        // onError hides it at once.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                commonMaterialProgressLayout.setVisibility(View.GONE);

                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoadMoreing = false;
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // A failed first page hides the list and shows the empty-state layout; a
                        // failed later page keeps the loaded rows and steps page back, so the next
                        // scroll retries it.
                        if (page == 1) {
                            rvList.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            rvList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first page shows the progress layout; later pages load without
                        // it.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 设置recycleview的适配器
     */
    private void setRecycleViewAdapter() {
        // Reached only from the first-page branch of onNext, which adds a decoration and sets a
        // new layout manager and adapter on rvList.
        rvList.addItemDecoration(new MyItemDecoration());
        rvList.setLayoutManager(new LinearLayoutManager((mActivity)));
        quickRecyclerAdapter = new QuickRecyclerAdapter<VipIndexBean.VipIndexItemBean>(mActivity, R.layout.adapter_gender_class, list) {
            @Override
            protected void convert(RecyclerViewHolder holder,
                                   VipIndexBean.VipIndexItemBean item, int position) {
                holder.setText(R.id.tv_name, item.getBookName());
                holder.setText(R.id.tv_status, item.getSeriesStatus() );
                holder.setText(R.id.tv_author, "作者：" + item.getAuthorName() + "/" + item.getTotalWords() + "字");
                holder.setText(R.id.tv_class, item.getGenderChannel() + "." + item.getNowBookClassId0());
                holder.setText(R.id.tv_des, item.getNote());


                holder.setVisible(R.id.iv_type, true);



                // The cover URL is read from list by position rather than from item; the default
                // book image shows while loading and when loading fails.
                Picasso.with(mActivity).load(list.get(position).getBookCover()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.iv_photo));

                // mVipType 1 marks each row with the free-read icon, and any other value with the
                // discount icon.
                if (mVipType == 1) {
                    holder.setImageResource(R.id.iv_type, R.drawable.img_vip_free_read_book_item_icon);
                } else {
                    holder.setImageResource(R.id.iv_type, R.drawable.img_vip_discount_book_item_icon);
                }
            }
        };

        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes list directly, and the book id becomes a string by
                // concatenation with an empty string.
                JumpLogic.JumpToBookDetail(mActivity, list.get(position).getBookId() + "", false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        rvList.setAdapter(quickRecyclerAdapter);
    }
}
