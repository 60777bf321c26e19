/*
 * Shows search results as book rows in a RecyclerView that uses a LinearLayoutManager, and drives
 * paged loading from scrolling. A scroll listener registered in the constructor calls the
 * LoadMoreDataListener once the last visible row comes within visibleThreshold of the end, then
 * sets isLoading. loadMoreData appends a null placeholder, which binding skips, and refreshes the
 * list. isLoadAll, set from outside, stops further requests. The list must be supplied through
 * setList before the RecyclerView asks for its count.
 */
package com.soltedex.reader.module.rankinglist.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.module.rankinglist.bean.SearchBookBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private static int visibleThreshold;
    /**
     * isLoading marks a page request in flight; isLoadAll marks that no more pages exist.
     */
    private boolean isLoading=false, isLoadAll =false;
    private RecyclerView recyclerView;
    private List<SearchBookBean.SearchBookItemBean> bookList;
    private LoadMoreDataListener loadMoreDataListener;



    public SearchBookAdapter(Context context, RecyclerView dataRecyclerView){

        this.mContext= context;
        this.recyclerView= dataRecyclerView;
        // The cast requires the RecyclerView to already have a LinearLayoutManager when the
        // adapter is built.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataRecyclerView.getLayoutManager();
        dataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("LG", "onScrolled()");
                synchronized(this) {
                    // No new request is made once everything is loaded. None is made either while
                    // a load is pending and the list is missing, empty or still ends with the null
                    // placeholder.
                    if (isLoadAll()|| (isLoading && (bookList == null || bookList.isEmpty() || bookList.get(getItemCount() - 1) == null))) {
                        return;
                    }
                    // This fires when the item count is at most the last visible index plus the
                    // threshold; for example, 20 items, a threshold of 2 and last visible index 18
                    // give 20 <= 20.
                    if (linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
                        if (loadMoreDataListener != null) {
                            loadMoreDataListener.loadMore();
                        }
                        // The flag is raised after the listener call, so the guard above can hold
                        // back later scroll events until the placeholder is in the list.
                        isLoading = true;
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // bookList must be set before the RecyclerView queries the adapter, or this throws a
        // NullPointerException.
        return bookList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_book, parent, false);
        return new BookViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder= (BookViewHolder) holder;
        SearchBookBean.SearchBookItemBean searchBookItemBean= bookList.get(position);
        // A null entry is the load-more placeholder; its row keeps whatever the recycled views
        // last showed.
        if (searchBookItemBean == null) {
            return;
        }
        bookViewHolder.tvName.setText(searchBookItemBean.getBookName());
        bookViewHolder.tvScore.setText("评分："+searchBookItemBean.getBookScore());
        bookViewHolder.tvWriter.setText("作者："+searchBookItemBean.getAuthorName());
        bookViewHolder.tvDetail.setText("简介："+searchBookItemBean.getNoteForMobile());
        // The else branch cancels first, so an earlier row's pending cover load cannot land in
        // this recycled ImageView.
        if (!StringUtils.isEmpty(searchBookItemBean.getBookCover())){
            Picasso.with(mContext).load(searchBookItemBean.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into(bookViewHolder.ivPhoto);
        } else {
            Picasso.with(mContext).cancelRequest(bookViewHolder.ivPhoto);
            bookViewHolder.ivPhoto.setImageResource(R.drawable.img_book_default);
        }
    }


    /**
     * The fields are filled by the generated binder through ButterKnife.bind.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_writer)
        TextView tvWriter;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        BookViewHolder(View view) {
            super(view);
            // Sizes are adjusted on the freshly inflated row before its views are bound.
            AutoUtils.autoSize(view);
            ButterKnife.bind(this, view);
        }
    }


    // 加载更多时追加一个 null 占位项并刷新列表
    public void loadMoreData(){
        try {
            // The null is appended only when a list exists. The refresh is posted so that it runs
            // on a later turn of the UI thread rather than inside a scroll or layout pass.
            isLoading = true;
            if (bookList!= null) {
                bookList.add(null);
            }
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    SearchBookAdapter.this.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LoadMoreDataListener{
        void loadMore();
    }


    /**
     * Returns the backing list itself, so edits to it change what the adapter shows after the next
     * notify.
     */
    public List<SearchBookBean.SearchBookItemBean> getList() {
        return bookList;
    }

    /**
     * Stores the reference without notifying the RecyclerView.
     */
    public void setList(List<SearchBookBean.SearchBookItemBean> bookList) {
        this.bookList = bookList;
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    public void setLoadAll(boolean loadAll) {
        isLoadAll = loadAll;
    }

    public void setLoadMoreDataListener(LoadMoreDataListener loadMoreDataListener) {
        this.loadMoreDataListener = loadMoreDataListener;
    }
}
