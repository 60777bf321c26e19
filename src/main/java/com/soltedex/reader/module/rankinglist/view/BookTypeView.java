/*
 * Shows one category's books in a pull-to-refresh list, loaded page by page from HttpClient's
 * getCatelist. The constructor builds the view and wires pull-down (reload page 1) and pull-up
 * (next page) to getData, but nothing is fetched until init() is called. getData's subscriber owns
 * the shared state: the page counter, the list the adapter reads and the isInit flag that stops
 * init() from loading twice. A failed or empty later page rolls page back, so the next pull-up
 * asks for the same page again.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.util.Log;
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
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BookTypeBean;
import com.soltedex.reader.net.HttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookTypeView {

    private Activity mActivity;
    private View view;
    private PullToRefreshListView lvBook;
    private LinearLayout llNotData;
    private TextView tvMsg;
    private LinearLayout commonMaterialProgressLayout;

    /**
     * Page to request next; pull-down resets it to 1 and pull-up increments it before fetching.
     */
    private int page = 1;
    private int Category;
    /**
     * Set only after a first page with rows arrives, so calling init() after an empty or failed
     * first load fetches again.
     */
    private boolean isInit = false;
    /**
     * Rows the adapter reads; null until the first non-empty page, replaced on each page-1
     * response and appended to on later pages.
     */
    private List<BookTypeBean.BookTypeItemBean> list;
    private DisplayImageOptions mOptions;
    /**
     * Created here but attached to the list only once rows exist, since getCount reads
     * list.size().
     */
    private MyAdapter adapter;

    public BookTypeView(Activity activity, int category) {
        mActivity = activity;
        Category = category;
        view = View.inflate(mActivity, R.layout.view_book_type, null);
        lvBook = view.findViewById(R.id.lv_book);
        llNotData = view.findViewById(R.id.ll_not_data);
        tvMsg = view.findViewById(R.id.tv_msg);
        commonMaterialProgressLayout = view.findViewById(R.id.common_material_progress_layout);
        // Cover images are cached by the image loader both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // BOTH enables pull-down and pull-up on the same list.
        lvBook.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter();
        lvBook.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });
        lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header
                JumpLogic.JumpToBookDetail(mActivity, list.get(position - 1).getBookId() + "", false);
            }

        });
    }

    /**
     * Loads the first page unless a non-empty one has already been shown, so repeated calls do not
     * refetch once rows are on screen.
     */
    public void init() {
        Log.d("LG", "init=" + isInit);

        if (!isInit) {
            getData();
        }
    }

    /**
     * Fetches page `page` of this view's category on the schedulers given by
     * TransformUtils.defaultSchedulers and routes the result by page number; the pull indicator is
     * stopped in onCompleted or onError, not in onNext.
     */
    private void getData() {
        HttpClient.getInstanceNew().getCatelist(Category, page).compose(TransformUtils.<BookTypeBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookTypeBean>() {

                    @Override
                    public void onNext(BookTypeBean bookTypeBean) {
                        super.onNext(bookTypeBean);
                        // Any page after the first appends to the current list. A null or empty
                        // response shows a toast, keeps the rows already shown and is asked for
                        // again on the next pull-up.
                        if (page > 1) {
                            if (bookTypeBean == null || bookTypeBean.getData() == null
                                    || bookTypeBean.getData().size() <= 0) {
                                ToastUtil.showShortToast("没有更多了");
                                page--;
                            } else if (list == null) {
                                list = bookTypeBean.getData();
                                lvBook.setAdapter(adapter);
                                llNotData.setVisibility(View.GONE);
                            } else {
                                list.addAll(bookTypeBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Page 1 covers both the first load and a pull-down refresh; a refresh
                            // replaces the list and re-attaches the adapter rather than merging
                            // rows.
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            if (bookTypeBean.getData() == null || bookTypeBean.getData().size() <= 0) {
                                llNotData.setVisibility(View.VISIBLE);
                                tvMsg.setText("暂无数据");
                            } else {
                                list = bookTypeBean.getData();
                                lvBook.setAdapter(adapter);
                                isInit = true;
                                llNotData.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvBook.onRefreshComplete();
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            // Undoes the pull-up increment so the next pull-up retries the same
                            // page, e.g. page 3 failing leaves page at 2.
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvBook.onRefreshComplete();
                    }
                });
    }


    /**
     * Per-row view references stored on each row view as its tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_writer;
        private TextView tv_detail;
        private TextView tv_person;
    }

    private class MyAdapter extends BaseAdapter {

        /**
         * Holder of the row currently being bound; reassigned on every getView call.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mActivity, R.layout.adapter_book_type, null);
                holder.iv_photo = view.findViewById(R.id.iv_photo);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_writer = view.findViewById(R.id.tv_writer);
                holder.tv_detail = view.findViewById(R.id.tv_detail);
                holder.tv_person = view.findViewById(R.id.tv_person);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_name.setText(list.get(i).getBookName());
            // Author and word count joined by a slash with a suffix after the count, e.g. author A
            // with 12 becomes A/12万字.
            holder.tv_writer.setText(list.get(i).getAuthorName() + "/" + list.get(i).getTotalWords() + "万字");
            holder.tv_detail.setText(list.get(i).getDescribe());
            ImageLoader.getInstance().displayImage(list.get(i).getBookCover(), holder.iv_photo, mOptions);

            return view;
        }
    }

    /**
     * Root view inflated in the constructor, for the caller to add to its own layout.
     */
    public View getView() {
        return view;
    }
}
