/*
 * Feeds a swipe-menu recycler list of recently read books and grows it page by page as the user
 * scrolls. A scroll listener added in the constructor asks a LoadMoreDataListener for more data
 * when the last visible row is near the end. It raises the shared isLoading flag so the request
 * fires once. loadMoreData appends a null entry, which getItemViewType shows as a progress row.
 * loadMoreDataComplete removes that entry and clears the flag. All list changes and notifications
 * are posted to the recycler view's message queue, not run at once.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;


/**
 * Two row kinds share one list: a non-null entry is a book, and a null entry is the load-more
 * placeholder.
 */
public class ReadHistoryAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private List<BookShelfBookEntity> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 是否正在加载
     */
    private boolean isLoading = false;
    /**
     * 是否已全部加载
     */
    private boolean isLoadAll = false;
    /**
     * How many rows before the end the next page is requested. With 10 rows and the last visible
     * position at 9, 10 <= 9 + 1 triggers. At position 8, 10 <= 9 does not.
     */
    private static int visibleThreshold = 1;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateContentView and
     * onCompatCreateViewHolder.
     */
    public static int TYPE_VIEW = 0;
    public static int TYPE_LOADING = 1;
    private SwipeMenuRecyclerView recyclerView;


    public boolean isLoadAll() {
        return isLoadAll;
    }

    public void setLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }

    public List<BookShelfBookEntity> getData() {
        return mData;
    }

    /**
     * The list reference is stored at once, but the full refresh is posted. Until it runs,
     * getItemCount already reports the new size.
     */
    public void setData(List<BookShelfBookEntity> data) {
        this.mData = data;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public ReadHistoryAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        mContext = context;
        this.recyclerView = recyclerView;
        // The recycler view must already have a LinearLayoutManager. Another manager type fails
        // this cast, and a missing one fails on the first scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                synchronized (this) {
                    //条目数不少于5时才加载更多
                    if (getItemCount() >= 5 && !isLoadAll() && !isLoading) {
                        if (linearLayoutManager.getItemCount()
                                <= (linearLayoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
                            //提前加载更多 visibleThreshold：自定义的阈限数值
                            if (loadMoreDataListener != null)
                                loadMoreDataListener.loadMore();
                            // The flag is raised even when no listener is set. No further request
                            // fires until loadMoreDataComplete or setLoading(false) clears it.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_VIEW gets the load-more layout.
        if (viewType == TYPE_VIEW) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookshelf_user, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_loadmore, parent, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == TYPE_VIEW) {
            BookViewHolder viewHolder = new BookViewHolder(realContentView);
            // Only book rows receive click and long-click handlers; the progress row has none.
            setListener(realContentView, viewHolder, viewType);
            return viewHolder;
        } else {
            ProgressViewHolder viewHolder = new ProgressViewHolder(realContentView);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding. Their layout shows as inflated.
        if (holder instanceof BookViewHolder) {
            BookViewHolder userViewHolder = (BookViewHolder) holder;
            final BookShelfBookEntity userData = mData.get(position);
            if (userData != null) {
                userViewHolder.mBookAuthor.setText(userData.AuthorName);
                Picasso.with(mContext).load(userData.BookCover)
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into(userViewHolder.mBookCover);
                userViewHolder.mBookName.setText(userData.BookName);
                // A stored text of "false" counts the same as a missing chapter, and the row shows
                // the not-yet-read message.
                if (userData.lastReadChapter != null && !userData.lastReadChapter.equals("false")) {
                    userViewHolder.mReadChapter.setText("阅读进度：" + userData.lastReadChapter);
                } else {
                    userViewHolder.mReadChapter.setText("还未开始阅读");
                }
                if (userData.isShowNew()){
                    userViewHolder.mNewTag.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.mNewTag.setVisibility(View.GONE);
                }
                userViewHolder.mTopMark.setVisibility(View.GONE);
                // LastUpdateTime is turned into a string and formatted by
                // GlobalMethods.getShowTime, then followed by the newest chapter name.
                userViewHolder.mNewChapter.setText(GlobalMethods.getShowTime(userData.LastUpdateTime + "") + "更新  " + userData.NewChapterName);
                userViewHolder.mVIPTag.setVisibility(View.GONE);
                userViewHolder.ivBookType.setVisibility(View.VISIBLE);
                // VipType 0, 1 and 2 choose the free, VIP and paid badges. Any other value hides
                // the badge.
                if (userData.VipType == 0){
                    userViewHolder.ivBookType.setImageResource(R.drawable.img_book_right_free);
                } else if (userData.VipType == 1){
                    userViewHolder.ivBookType.setImageResource(R.drawable.img_book_right_vip);
                } else if (userData.VipType == 2){
                    userViewHolder.ivBookType.setImageResource(R.drawable.img_book_right_pay);
                } else {
                    userViewHolder.ivBookType.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected void setListener(final View view, final RecyclerView.ViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it follows later inserts and removals. RecyclerView returns NO_POSITION
                    // (-1) if the row is being removed.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // Returning true consumes the long press. Without a listener the press is left
                    // unhandled.
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mData == null ? 0 : mData.size();
    }

    //增加显示progress item
    public void loadMoreData() {
        try {
            // The flag is set at once, before the posted insert runs, so the scroll listener stops
            // firing in between.
            isLoading = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mData != null){
                        // The placeholder is added only once, however often this is called.
                        if (!mData.contains(null)) {
                            mData.add(null);
                            notifyItemInserted(mData.lastIndexOf(null));
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载更多数据完成时调用
    public void loadMoreDataComplete() {
        try {
            // Unlike the removal, the flag is cleared at once, so scrolling may request the next
            // page before the placeholder leaves the screen.
            isLoading = false;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mData != null) {
                        if (mData.contains(null)) {
                            int index = mData.lastIndexOf(null);
                            // A placeholder at index 0 is left in place. remove(null) drops the
                            // first null, which is the notified index when the list holds only one
                            // null.
                            if (index > 0) {
                                mData.remove(null);
                                notifyItemRemoved(index);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This reads mData directly, so data must be set before the list asks for view types.
        if (mData.get(position) == null) {
            return TYPE_LOADING;
        } else {
            return TYPE_VIEW;
        }
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bookshelf_book_bookCover)
        ImageView mBookCover;
        @BindView(R.id.item_bookshelf_book_bookName)
        TextView mBookName;
        @BindView(R.id.item_bookshelf_book_bookAuthor)
        TextView mBookAuthor;
        @BindView(R.id.item_bookshelf_book_readChapter)
        TextView mReadChapter;
        @BindView(R.id.item_bookshelf_book_newTag)
        ImageView mNewTag;
        @BindView(R.id.item_bookshelf_book_newChapter)
        TextView mNewChapter;
        @BindView(R.id.item_bookshelf_book_VIPTag)
        ImageView mVIPTag;
        @BindView(R.id.item_bookshelf_book_topMark)
        ImageView mTopMark;

        @BindView(R.id.iv_book_type)
        ImageView ivBookType;

        BookViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view, using the binding class defined for
            // this holder.
            ButterKnife.bind(this, view);
        }
    }

    public interface LoadMoreDataListener {
        /**
         * Called from the scroll listener on the UI thread each time a new page should be fetched.
         * The caller is expected to end with loadMoreDataComplete.
         */
        void loadMore();
    }

    private LoadMoreDataListener loadMoreDataListener;

    public void setLoadMoreDataListener(LoadMoreDataListener loadMoreDataListener) {
        this.loadMoreDataListener = loadMoreDataListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        /**
         * The boolean result is passed back to the view system as the long-click result.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    // 加载更多的进度视图
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up in the load-more row layout when the holder is created.
         */
        @BindView(R.id.item_bookshelf_book_loadMore_progress)
        ProgressWheel mProgress;
        @BindView(R.id.item_bookshelf_book_loadMore_text)
        TextView mText;

        ProgressViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        // Lets the caller reset the flag directly, for example when a page request ends without
        // calling loadMoreDataComplete.
        isLoading = loading;
    }
}
