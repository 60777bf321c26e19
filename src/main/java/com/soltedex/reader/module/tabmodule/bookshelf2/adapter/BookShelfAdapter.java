/*
 * Feeds the bookshelf list with swipe-menu book rows plus a trailing loading row, where a null
 * entry in mData stands for the loading row. A scroll listener calls LoadMoreDataListener.loadMore
 * when the last visible row nears the end and sets isLoading so it fires only once. The caller
 * then uses loadMoreData to append the null placeholder and loadMoreDataComplete to remove it. For
 * a download, the caller sets showProgressBookId and downloadSize, and the next bind of that book
 * starts a ValueAnimator that fills the row's circular progress.
 * setCurrentCacheState(CACHE_STATE_CANCEL) stops that animation on its next frame, and
 * setProgressEnd resets the progress state and refreshes all rows.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.L;
import com.eralp.circleprogressview.CircleProgressView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.BookShelfTable;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 功能：书架条目 adapter
 */
public class BookShelfAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BookShelfTable> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * getItemViewType returns one of these: a null entry gives TYPE_LOADING, a book kept on top
     * gives TYPE_VIEW_TOP, and any other book gives TYPE_VIEW. Both book types share one layout
     * and one holder.
     */
    public static  int TYPE_LOADING = 1;
    public static  int TYPE_VIEW = 0;
    public static  int TYPE_VIEW_TOP = 2;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Set when the scroll listener asks for more and by loadMoreData. Cleared by
     * loadMoreDataComplete or setLoading(false). While set, scrolling never asks again.
     */
    private boolean isLoading = false;
    /**
     * Once true, the scroll listener stops requesting more data.
     */
    private boolean isLoadAll = false;
    /**
     * Id of the book whose row shows the progress overlay; the empty string means no row shows it.
     */
    public String showProgressBookId = "";
    /**
     * Scales both the animator's end value and its duration; see getProgressTime.
     */
    private int downloadSize = 0;
    /**
     * True once the animator has started, so rebinding the same row does not start a second
     * animation.
     */
    private boolean isProgress = false;
    private ValueAnimator valueAnimator = null;
    /**
     * The holder most recently bound to showProgressBookId. Animator frames draw into this holder,
     * so after recycling they follow whichever holder now shows that book.
     */
    private BookViewHolder progressHolder = null;
    /**
     * 缓存下载状态
     */
    public final int CACHE_STATE_WAIT = 1;
    /**
     * The bind that starts the animator sets RUN. Setting CANCEL from outside ends the animation
     * on its next frame. WAIT is restored after a cancel and by setProgressEnd.
     */
    public final int CACHE_STATE_RUN = 0;
    public final int CACHE_STATE_CANCEL = 2;
    public final int CACHE_STATE_FINISH = 3;
    public int currentCacheState = CACHE_STATE_WAIT;

    public BookShelfAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.mContext = context;
        this.recyclerView = recyclerView;
        // The list must use a LinearLayoutManager; any other layout manager makes this cast throw
        // in the constructor.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Inside the anonymous listener, this is the scroll listener itself, so the lock
                // guards the listener object.
                synchronized (this) {
                    // Skip when fewer than 10 rows exist, when everything is loaded, or while a
                    // load is running.
                    if (getItemCount() < 10 || isLoadAll() || isLoading) {
                        return;
                    }
                    // With visibleThreshold 1 and 20 rows, this fires when the last visible
                    // position reaches 19 (20 <= 19 + 1), but not at 18.
                    if (linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
                        if (loadMoreDataListener != null) {
                            loadMoreDataListener.loadMore();
                        }
                        // The flag is set even when no listener is registered, so no further
                        // request happens until loadMoreDataComplete or setLoading(false) clears
                        // it.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Both book types inflate the same row layout. Every other type, in practice TYPE_LOADING,
        // gets the load-more layout.
        if (viewType == TYPE_VIEW || viewType == TYPE_VIEW_TOP) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bookshelf_user, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_loadmore, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Only book rows get click and long-click listeners; the loading row stays unclickable.
        if (viewType == TYPE_VIEW || viewType == TYPE_VIEW_TOP) {
            BookViewHolder bookViewHolder = new BookViewHolder(realContentView);
            setListener(realContentView, bookViewHolder, viewType);
            return bookViewHolder;
        }
        return new ProgressViewHolder(realContentView);
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    public void setLoadAll(boolean loadAll) {
        isLoadAll = loadAll;
    }

    public List<BookShelfTable> getData() {
        return mData;
    }

    /**
     * Keeps the caller's list itself, so the null placeholders that loadMoreData and
     * loadMoreDataComplete add and remove change that same list. The refresh is posted to run
     * later on the list's UI thread rather than inside this call.
     */
    public void setData(List<BookShelfTable> mData) {
        this.mData = mData;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows have nothing to bind.
        if (holder instanceof BookViewHolder) {
            BookViewHolder mHolder = (BookViewHolder) holder;
            final BookShelfTable entity = mData.get(position);
            if (entity != null) {
                mHolder.mBookAuthor.setText(entity.getAuthorName());
                Picasso.with(mContext)
                        .load(entity.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into(mHolder.mBookCover);
                mHolder.mBookName.setText(entity.getBookName());
                // Both a null value and the literal string "false" count as not yet started.
                if (entity.getLastReadChapter() == null || entity.getLastReadChapter().equals("false")) {
                    mHolder.mReadChapter.setText("还未开始阅读");
                } else {
                    mHolder.mReadChapter.setText("阅读进度：" + entity.getLastReadChapter());
                }
                if (entity.isShowNew()) {
                    mHolder.mNewTag.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mNewTag.setVisibility(View.GONE);
                }
                if (entity.getIsTopKeep()) {
                    mHolder.mTopMark.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mTopMark.setVisibility(View.GONE);
                }
                mHolder.mNewChapter.setText(GlobalMethods.getShowTime(entity.getLastUpdateTime() + "") + "更新  " + entity.getNewChapterName());
                // Only the exact string "1" shows the VIP tag.
                if (entity.getIsVip().equals("1")) {
                    mHolder.mVIPTag.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mVIPTag.setVisibility(View.GONE);
                }
                //漫画，有声小说
                mHolder.cacheBookState.setTag(entity.getBookId());
                // Type "5" shows the comic label and type "4" shows the audio-novel label; type
                // "4" also hides the VIP tag. Only the remaining types check their offline
                // chapters.
                if (entity.getBookType().equals("5")) {
                    mHolder.cacheBookState.setVisibility(View.VISIBLE);
                    mHolder.cacheBookState.setText("漫画");
                } else if (entity.getBookType().equals("4")) {
                    mHolder.cacheBookState.setVisibility(View.VISIBLE);
                    mHolder.cacheBookState.setText("有声小说");
                    mHolder.mVIPTag.setVisibility(View.GONE);
                } else {
                    mHolder.cacheBookState.setVisibility(View.GONE);
                    // The chapter count runs on the schedulers from ioSchedulers, and the label is
                    // set on the main thread. For example, total 300 with 120 stored locally gives
                    // 1 (partial), 300 stored gives 2 (all), and a total or local count of 0 gives
                    // 0 (label hidden). An exception also yields 0.
                    Observable.just(entity.getBookId()).compose(TransformUtils.<String>ioSchedulers()).map(new Func1<String, Integer>() {
                        @Override
                        public Integer call(String bookId) {
                            try {
                                long totalChar = entity.getTotalChapters();
                                long localChar = ChapterContentV2TableManager.getChapterContentSize(bookId);
                                if (totalChar == 0 || localChar == 0) {
                                    return 0;
                                } else if (totalChar > localChar) {
                                    return 1;
                                } else if (totalChar <= localChar) {
                                    return 2;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<Integer>(false) {
                                @Override
                                public void onNext(Integer integer) {
                                    super.onNext(integer);
                                    // Ignores the result if the holder now shows a different book.
                                    if (!entity.getBookId().equals(mHolder.cacheBookState.getTag())) return;
                                    if (integer == 0) {
                                        mHolder.cacheBookState.setVisibility(View.GONE);
                                    } else if (integer == 1) {
                                        mHolder.cacheBookState.setText("部分离线");
                                        mHolder.cacheBookState.setVisibility(View.VISIBLE);
                                    } else if (integer == 2) {
                                        mHolder.cacheBookState.setText("全部离线");
                                        mHolder.cacheBookState.setVisibility(View.VISIBLE);
                                    } else {
                                        mHolder.cacheBookState.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (!entity.getBookId().equals(mHolder.cacheBookState.getTag())) return;
                                    mHolder.cacheBookState.setVisibility(View.GONE);
                                }
                            });
                }
                //0免费，1vip，2付费，其他不显示
                mHolder.ivBookType.setVisibility(View.VISIBLE);
                if (entity.getVipType() == 0) {
                    mHolder.ivBookType.setImageResource(R.drawable.img_book_right_free);
                } else if (entity.getVipType() == 1) {
                    mHolder.ivBookType.setImageResource(R.drawable.img_book_right_vip);
                } else if (entity.getVipType() == 2) {
                    mHolder.ivBookType.setImageResource(R.drawable.img_book_right_pay);
                } else {
                    mHolder.ivBookType.setVisibility(View.GONE);
                }
                // The matching row shows the overlay and becomes the holder the animator draws
                // into. All other rows hide the overlay, which also clears any overlay a recycled
                // holder was still showing.
                if (!TextUtils.isEmpty(showProgressBookId) && entity.getBookId().equals(showProgressBookId)) {
                    mHolder.progressLayout.setVisibility(View.VISIBLE);
                    progressHolder = mHolder;
                } else {
                    mHolder.progressLayout.setVisibility(View.GONE);
                }
                // Starts only once per download, while isProgress is false. Progress uses the
                // animated fraction, not the int values. With downloadSize 30, the animator runs
                // from 0 to 27 over 3000 ms.
                if (mHolder.progressLayout.getVisibility() == View.VISIBLE && entity.getBookId().equals(showProgressBookId) && !isProgress) {
                    currentCacheState = CACHE_STATE_RUN;
                    valueAnimator = ValueAnimator.ofInt(0, (int) (downloadSize * 0.9));
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());// 变化动画渐变过程
                    valueAnimator.setDuration(getProgressTime(downloadSize));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                // A cancel set from outside is seen on the next frame. That frame
                                // shows a toast, resets the shared progress state and rebinds the
                                // row, so the overlay hides.
                                if (currentCacheState == CACHE_STATE_CANCEL) {
                                    ToastUtil.showShortToast("下载失败");
                                    valueAnimator.cancel();
                                    currentCacheState = CACHE_STATE_WAIT;
                                    showProgressBookId = "";
                                    isProgress = false;
                                    try {
                                        // Uses the position this row had when it was bound.
                                        notifyItemChanged(position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Caps the display at 95, so the circle stays just short of full
                                // until setProgressEnd clears it.
                                if (animation.getAnimatedFraction() > 0.95) {
                                    progressHolder.progressView.setProgress(0.95f * 100);
                                } else {
                                    progressHolder.progressView.setProgress(animation.getAnimatedFraction() * 100);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                valueAnimator.cancel();
                            }
                        }
                    });
                    valueAnimator.start();
                    isProgress = true;
                    mHolder.progressView.setTextEnabled(false);
                }
            }
        }
    }

    /**
     * Resets the progress state so the next bind hides the overlay on every row, then refreshes
     * all rows on the UI thread.
     */
    public void setProgressEnd(int downloadSize) {
        currentCacheState = CACHE_STATE_WAIT;
        showProgressBookId = "";
        isProgress = false;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The duration is 100 ms per unit of downloadSize, with a floor of 1000 ms. A size of 5 gives
     * 500, raised to 1000; a size of 30 gives 3000.
     */
    private int getProgressTime(int downloadSize) {
        int progressTime = (downloadSize * 100);
        return progressTime < 1000 ? 1000 : progressTime;
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    protected void setListener(final View view, final RecyclerView.ViewHolder viewHolder, final int viewType) {
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, so it reflects moves since
                    // binding. RecyclerView gives -1 if the holder has no current position.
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
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Without a listener, the long click is not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the scroll check sees fewer than 10 rows.
        return (null == mData ? 0 : mData.size());
    }

    /**
     * 自定义 ViewHolder
     */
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
        @BindView(R.id.item_bookshelf_book_bookCover_progressLayout)
        RelativeLayout progressLayout;
        @BindView(R.id.item_bookshelf_book_bookCover_progress_view)
        CircleProgressView progressView;
        @BindView(R.id.item_bookshelf_book_bookDownloadState)
        TextView cacheBookState;

        @BindView(R.id.iv_book_type)
        ImageView ivBookType;

        BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bookshelf_book_loadMore_progress)
        ProgressWheel mProgress;
        @BindView(R.id.item_bookshelf_book_loadMore_text)
        TextView mText;


        ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 设置可见阈值
     */
    private static int visibleThreshold = 1;

    @Override
    public int getItemViewType(int position) {
        // A null entry is the load-more placeholder; a book kept on top gets its own type.
        return mData.get(position) == null ? TYPE_LOADING : (mData.get(position).getIsTopKeep() ? TYPE_VIEW_TOP : TYPE_VIEW);
    }

    public String getShowProgressBookId() {
        return showProgressBookId;
    }

    public void setShowProgressBookId(String showProgressBookId) {
        this.showProgressBookId = showProgressBookId;
    }

    /**
     * Must be set before the bind that starts the animator, because that bind reads it for the end
     * value and duration.
     */
    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getCurrentCacheState() {
        return currentCacheState;
    }

    /**
     * Setting CACHE_STATE_CANCEL while the animation runs stops it on the next frame.
     */
    public void setCurrentCacheState(int currentCacheState) {
        this.currentCacheState = currentCacheState;
    }

    /************************************上拉加载************************************/
    /**
     * 加载更多数据监听器
     */
    private LoadMoreDataListener loadMoreDataListener;

    /**
     * 加载更多数据监听
     */
    public interface LoadMoreDataListener {

        void loadMore();
    }

    public void setLoadMoreDataListener(LoadMoreDataListener listener) {
        this.loadMoreDataListener = listener;
    }


    /**
     * 加载更多数据消息
     */
    public void loadMoreData() {
        // isLoading is set at once, but the placeholder is added later on the UI thread. A null is
        // appended only if the list has none, so repeated calls never add a second loading row.
        try {
            isLoading = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mData != null && !mData.contains(null)) {
                        mData.add(null);
                        notifyItemInserted(mData.lastIndexOf(null));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多数据完成消息
     */
    public void loadMoreDataComplete() {
        try {
            isLoading = false;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Removes the placeholder only when its index is above 0. With 20 books plus
                    // the placeholder, index 20 is removed; a placeholder alone at index 0 stays.
                    if (mData != null && mData.contains(null)) {
                        int deleteIndex = mData.lastIndexOf(null);
                        L.e("delete index=" + deleteIndex);
                        if (deleteIndex > 0) {
                            mData.remove(null);
                            notifyItemRemoved(deleteIndex);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否正在加载中
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置是否正在加载中
     */
    public void setLoading(boolean loading) {
        // Lets the caller clear the flag directly, for example after a failed load, so scrolling
        // can ask again.
        isLoading = loading;
    }
}
