/*
 * Drives a grid of book channels in two sections, the user's channels and recommended ones, each
 * under a title row. initData fills one flat list: a header entry, the "mine" channels, a second
 * header and the "more" channels. getItemViewType turns position 0 and any entry with an empty
 * name into a title row. The edit toggle in the first title flips hasEdit and rebinds everything
 * so that labels show add or close icons. itemMoveData reorders the list for drag moves, click
 * callbacks reach OnItemClickListener with the holder's current position, and title rows span the
 * full width in grid layouts.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.StringUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.module.db.manager.BookChannelTableManager;
import com.soltedex.reader.module.db.table.BookChannelTable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookChannelDragAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {


    /**
     * 是否在编辑状态
     */
    private boolean hasEdit = false;

    /**
     * 数据
     */
    private List<BookChannelTable> mData;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * 空字符串处理
     */
    private static final String EMPTY_STRING = "EMPTY";

    /**
     * Appends one invisible placeholder label at the end of the list; the adapter is not notified
     * here.
     */
    public void addEmptyData() {
        mData.add(new BookChannelTable(0L, EMPTY_STRING, "", false, 0, false));
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * click
         * @param view          view
         * @param viewHolder    viewHolder
         * @param position      position
         */
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        /**
         * longClick
         * @param view          view
         * @param viewHolder    viewHolder
         * @param position      position
         * @return              whether the long click was consumed
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * constructor
     * @param context context
     */
    public BookChannelDragAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        initData();
    }

    /**
     * The two no-argument entries sit before each loaded group as section headers. Position 0 is
     * always a title, while the later header is treated as a title only when its name is empty.
     */
    private void initData() {
        mData.clear();
        mData.add(new BookChannelTable());
        mData.addAll(BookChannelTableManager.loadChannelsMine());
        mData.add(new BookChannelTable());
        mData.addAll(BookChannelTableManager.loadChannelsMore());
    }

    public List<BookChannelTable> getData() {
        return mData;
    }

    private static final int ITEM_TYPE_TITLE = 0; //标题

    private static final int ITEM_TYPE_LABEL = 1; //频道标签

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Label rows use the label layout; every other view type, meaning titles, gets the title
        // layout.
        if (viewType == ITEM_TYPE_LABEL) {

            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_book_channel_label, parent, false);
        }

        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_book_channel_label_title, parent, false);

    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Only label holders receive click and long-click listeners, so title rows ignore item
        // clicks.
        if (viewType == ITEM_TYPE_LABEL) {
            RecyclerView.ViewHolder viewHolder = new
                    LabelViewHolder(realContentView);

            setListener(realContentView, viewHolder, viewType);

            return viewHolder;
        }
        return new TitleViewHolder(realContentView);
    }

    public boolean getIsEditMode() {
        return hasEdit;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TitleViewHolder) {
            // Position 0 is the "mine" header with the edit toggle; any other title is the
            // recommended header, whose toggle is hidden.
            if (position == 0) {
                ((TitleViewHolder) viewHolder).mTitle.setText(R.string.myBookChannel);

                ((TitleViewHolder) viewHolder).mEdit.setVisibility(View.VISIBLE);

                if (hasEdit)
                    ((TitleViewHolder) viewHolder).mEdit.setText(R.string.finish_string);
                else
                    ((TitleViewHolder) viewHolder).mEdit.setText(R.string.edit_string);
                ((TitleViewHolder) viewHolder).mEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hasEdit) {
                            hasEdit = false;
                            notifyDataSetChanged();
                        } else {
                            hasEdit = true;
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                ((TitleViewHolder) viewHolder).mTitle.setText(R.string.recommendChannel);
                ((TitleViewHolder) viewHolder).mEdit.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof LabelViewHolder) {
            // Placeholder entries stay invisible but keep their cell. Other rows are reset to
            // VISIBLE because holders are recycled.
            if (mData.get(position).getBookChannelName().equals(EMPTY_STRING)) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);

                TextView mText = ((LabelViewHolder) viewHolder).mText;
                mText.setText(mData.get(position).getBookChannelName());

                // Fixed channels never show icons. In edit mode a selected channel shows close and
                // an unselected one shows add; outside edit mode both icons are hidden.
                if (mData.get(position).getBookChannelFixed()) {
                    ((LabelViewHolder) viewHolder).mAdd.setVisibility(View.GONE);
                    ((LabelViewHolder) viewHolder).mClose.setVisibility(View.GONE);
                } else {
                    if (hasEdit && mData.get(position).getBookChannelSelect()) {
                        ((LabelViewHolder) viewHolder).mAdd.setVisibility(View.GONE);
                        ((LabelViewHolder) viewHolder).mClose.setVisibility(View.VISIBLE);
                    } else if (hasEdit) {
                        ((LabelViewHolder) viewHolder).mAdd.setVisibility(View.VISIBLE);
                        ((LabelViewHolder) viewHolder).mClose.setVisibility(View.GONE);
                    } else {
                        ((LabelViewHolder) viewHolder).mAdd.setVisibility(View.GONE);
                        ((LabelViewHolder) viewHolder).mClose.setVisibility(View.GONE);
                    }
                }
                // Fixed channels are drawn on white with red text, and the others with the shaped
                // background and black text.
                if (mData.get(position).getBookChannelFixed()) {
                    mText.setBackgroundResource(R.color.white_bg);
                    mText.setTextColor(mContext.getResources().getColor(R.color.main_red_text_color));
                } else {
                    mText.setBackgroundResource(R.drawable.item_book_channel_text_shape_bg);
                    mText.setTextColor(mContext.getResources().getColor(R.color.main_black_text_color));
                }
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bookChannel_title_tv)
        TextView mTitle;
        @BindView(R.id.item_bookChannel_edit_tv)
        TextView mEdit;

        /**
         * constructor
         *
         * @param itemView itemView
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bookChannel_text_tv)
        TextView mText;
        @BindView(R.id.item_bookChannel_close)
        ImageView mClose;
        @BindView(R.id.item_bookChannel_add)
        ImageView mAdd;

        /**
         * constructor
         *
         * @param itemView view
         */
        LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * 获取开始推荐的标题位置
     *
     * @return 位置索引
     */
    public int getRecommendTitlePosition() {

        // Scans from the end down to index 2 and returns the last entry whose name is empty, which
        // is the second header; with [title, A, B, title, C] it returns 3. If none is found it
        // falls back to the last index. Indices 0 and 1 are never examined.
        for (int i = mData.size() - 1; i > 1; i--) {
            if (StringUtil.isEmpty(mData.get(i).getBookChannelName())) {
                return i;
            }
        }
        return mData.size() - 1;
    }

    /**
     * 移动数据
     *
     * @param fromPosition 移动的位置
     * @param toPosition   目标位置
     */
    public void itemMoveData(int fromPosition, int toPosition) {
        BookChannelTable item = mData.get(fromPosition);
        // Adjacent moves (offset -1, 0 or 1) swap the two entries. Longer moves remove the item
        // and reinsert it, shifting the entries between; moving 5 to 2 puts the item at 2 and
        // shifts 2..4 to 3..5. No notify call happens here.
        int offset = fromPosition - toPosition;
        if (offset > 1) {
            mData.remove(fromPosition);
            mData.add(toPosition, item);
        } else if (offset < -1) {
            mData.remove(fromPosition);
            mData.add(toPosition, item);
        } else {
            Collections.swap(mData, fromPosition, toPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always a title whatever its name; later entries are titles only when their
        // name is empty.
        if (position == 0 || StringUtil.isEmpty(mData.get(position).getBookChannelName())) {
            return ITEM_TYPE_TITLE;
        }
        return ITEM_TYPE_LABEL;
    }

    protected void setListener(final View view, final RecyclerView.ViewHolder viewHolder, final
    int viewType) {
        // Positions are read with getAdapterPosition at click time rather than captured at
        // creation, so they stay correct after drags reorder the list.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v,viewHolder, position);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // The long click is consumed only if the listener says so; without a listener
                    // it returns false.
                    return mOnItemClickListener.onItemLongClick(v,viewHolder, position);
                }
                return false;
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // In a GridLayoutManager, title rows take every span so each section starts on a new
            // row, while labels take one column. With 4 spans a title uses all 4.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //标题占满一行，其它布局占1列
                    return (getItemViewType(position) == ITEM_TYPE_TITLE
                            ? ((GridLayoutManager) manager).getSpanCount() : 1);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid, title rows are set to full span; in a grid layout their width is
        // set to MATCH_PARENT. Labels are left untouched.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder instanceof TitleViewHolder) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }

        } else if (params != null && params instanceof GridLayoutManager.LayoutParams) {
            if (holder instanceof TitleViewHolder) {
                ((GridLayoutManager.LayoutParams) params).width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
