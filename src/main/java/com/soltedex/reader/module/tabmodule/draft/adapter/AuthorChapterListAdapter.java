/*
 * Feeds a SwipeMenuRecyclerView from one flat list that mixes volume entries and chapter entries.
 * Every item uses the same row layout, and each bind hides either its chapter part or its volume
 * part. Each row's ChapterHolder starts a drag on touch-down through the recycler view given to
 * the constructor. setListener sends clicks and long clicks to the optional OnItemClickListener
 * with the holder's current adapter position. itemMoveData and both deleteItem methods change the
 * caller's list in place, because the list is held by reference.
 */
package com.soltedex.reader.module.tabmodule.draft.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorAllChapterEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AuthorChapterListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns 0 for every position, so every row takes the same path whatever
     * these values are.
     */
    public static int TYPE_VOLUME = 0, TYPE_CHAPTER = 1;
    private List<AuthorAllChapterEntity> mData;
    private OnItemClickListener mOnItemClickListener;
    private SwipeMenuRecyclerView recyclerView;

    /**
     * Read on each bind to pick the trailing icon. setEditMode does not notify, so rows already on
     * screen change only when they are rebound.
     */
    private boolean isEditMode = false;

    public AuthorChapterListAdapter(List<AuthorAllChapterEntity> listChapterEntity, SwipeMenuRecyclerView recyclerView) {
        this.mData = listChapterEntity;
        this.recyclerView = recyclerView;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_book_chapter_simple, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Each holder receives the recycler view so its touch handler can start drags. viewType
        // goes to setListener, but the holder class is the same for every type.
        ChapterHolder chapterHolder = new ChapterHolder(realContentView);
        chapterHolder.vRecyclerView = recyclerView;
        setListener(realContentView, chapterHolder, viewType);
        return chapterHolder;
    }

    public AuthorAllChapterEntity getItem(int position) {
        // A null list gives null; an out-of-range position still throws.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorAllChapterEntity item = mData.get(position);
        ChapterHolder chapterHolder = (ChapterHolder) holder;
        // One layout holds both parts, and each bind sets the visibility of both, so a reused row
        // never shows the part left from the other kind of item.
        if (!item.isVolume()) {
            ((ChapterHolder) holder).item_author_book_chapter_layout.setVisibility(View.VISIBLE);
            ((ChapterHolder) holder).item_authorBook_volume_layout.setVisibility(View.GONE);
            chapterHolder.chapterName.setText(item.getChapterName());
            // Drafts show the draft tag and the bare word count and hide the scheduled time.
            if (item.getIsDraft() == 1) {// 有草稿
                chapterHolder.draftTag.setVisibility(View.VISIBLE);
                chapterHolder.draftTag.setImageResource(R.drawable.icon_author_book_draft_text);
                chapterHolder.textCount.setText(item.getTotalWords() + "字");
                chapterHolder.releaseLayout.setVisibility(View.GONE);
            } else {
                if (item.getIsEdit() == 1) {// 有编辑
                    chapterHolder.draftTag.setVisibility(View.VISIBLE);
                    chapterHolder.draftTag.setImageResource(R.drawable.icon_author_book_chapter_check_tag);
                } else {
                    chapterHolder.draftTag.setVisibility(View.GONE);
                }
                // The published count is set first. It is overwritten with the bare count when the
                // status is "4", the scheduled case, which also shows the time from
                // willPublishTime.
                chapterHolder.textCount.setText("已发布 " + item.getTotalWords() + "字");
                //设置定时功能
                if (item.getStatus().equals("4")) {//定时发布状态，会显示发布时间
                    chapterHolder.textCount.setText(item.getTotalWords() + "字");
                    chapterHolder.releaseLayout.setVisibility(View.VISIBLE);
                    chapterHolder.chapterTime.setText(getTimeReleaseTime(item.getWillPublishTime()));
                } else {
                    chapterHolder.releaseLayout.setVisibility(View.GONE);
                }
            }
            // Any exception while reading or applying the pass flag is printed and the tag hidden,
            // so the rest of the bind still completes.
            try {
                if (item.getIsEditPass() == 2) {
                    chapterHolder.editSuccessTag.setVisibility(View.VISIBLE);
                } else {
                    chapterHolder.editSuccessTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                chapterHolder.editSuccessTag.setVisibility(View.GONE);
            }
            // In edit mode the more-dots icon is replaced by the reorder icon.
            if (isEditMode) {
                ((ChapterHolder) holder).editMode.setImageResource(R.drawable.img_chapter_order);
            } else {
                ((ChapterHolder) holder).editMode.setImageResource(R.drawable.icon_item_more_dot);
            }
        } else {
            ((ChapterHolder) holder).item_author_book_chapter_layout.setVisibility(View.GONE);
            ((ChapterHolder) holder).item_authorBook_volume_layout.setVisibility(View.VISIBLE);
            chapterHolder.tv_title.setText(item.getVolumeName());
        }
    }

    /**
     * Moves one entry without notifying. A gap of more than one in either direction removes the
     * entry and reinserts it: moving 5 to 2 gives i = 3, the entry goes to index 2, and old
     * entries 2..4 move to 3..5. Moving 2 to 5 gives i = -3, and after the removal the entry is
     * inserted at index 5. Adjacent or equal positions swap, and equal positions leave the list
     * unchanged. The caller must notify the adapter itself.
     */
    public void itemMoveData(int fromPosition, int toPosition) {
        AuthorAllChapterEntity chapterEntity = mData.get(fromPosition);
        int i = fromPosition - toPosition;
        if (i > 1) {//向上拖动
            mData.remove(fromPosition);
            mData.add(toPosition, chapterEntity);
        } else if (i < -1) {//向下拖动
            mData.remove(fromPosition);
            mData.add(toPosition, chapterEntity);
        } else {
            Collections.swap(mData, fromPosition, toPosition);

        }

    }

    /**
     * Notifies the removal, then removes the entry at that index; the position must be valid in
     * mData.
     */
    public void deleteItem(int position) {
        notifyItemRemoved(position);
        mData.remove(position);
    }

    /**
     * Finds the entry with indexOf, which uses equals and takes the first match, then removes that
     * index. An entry not in the list gives -1, and remove then throws.
     */
    public void deleteItem(AuthorAllChapterEntity chapterEntity) {
        int position = mData.indexOf(chapterEntity);
        notifyItemRemoved(position);
        mData.remove(position);

    }


    /**
     * 获取Item Type
     *
     * @param position 子项位置
     * @return Type Int
     */
    public int getChapterType(int position) {
        // Uses the same three-way code as the expandable adapter: isDraft 1 gives 0x100, otherwise
        // status "4" gives 0x102 and any other status 0x101.
        AuthorAllChapterEntity chapterEntity = mData.get(position);
        return chapterEntity.getIsDraft() == 1 ? 0x100 : chapterEntity.getStatus().equals("4") ? 0x102 : 0x101;
    }

    /**
     * type Header
     */
    public class PlaceHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the volume title and action icon, which ButterKnife looks up in the row view.
         */
        @BindView(R.id.item_authorBook_volume_title_txt)
        TextView tv_title;
        @BindView(R.id.item_authorBook_volume_title_action_icon)
        ImageView actionIcon;

        public PlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Type Chapter
     */
    public class ChapterHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        /**
         * This holder carries both the chapter fields and the volume fields because the one row
         * layout contains both parts. Every id must exist in that layout or binding throws.
         */
        @BindView(R.id.item_author_book_chapter_simple_title)
        TextView chapterName;
        @BindView(R.id.item_authorBook_volume_title_txt)
        TextView tv_title;
        @BindView(R.id.item_author_book_chapter_simple_chapter_text_size)
        TextView textCount;
        @BindView(R.id.item_author_book_chapter_simple_draft_tag)
        ImageView draftTag;
        @BindView(R.id.item_authorBook_volume_title_action_icon)
        ImageView actionIcon;
        @BindView(R.id.item_author_book_chapter_simple_draft_action_icon)
        ImageView editMode;
        @BindView(R.id.item_author_book_chapter_simple_time_release_layout)
        AutoLinearLayout releaseLayout;
        @BindView(R.id.item_author_book_chapter_simple_time_release_time_tv)
        TextView chapterTime;
        @BindView(R.id.item_author_book_chapter_simple_editSuccess_icon)
        ImageView editSuccessTag;

        @BindView(R.id.item_author_book_chapter_layout)
        RelativeLayout item_author_book_chapter_layout;
        @BindView(R.id.item_authorBook_volume_layout)
        AutoRelativeLayout item_authorBook_volume_layout;


        /**
         * Set right after construction in onCompatCreateViewHolder; while it is null, touches
         * start no drag.
         */
        private SwipeMenuRecyclerView vRecyclerView;

        public ChapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 按下时开始拖动
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (vRecyclerView != null) {
                    vRecyclerView.startDrag(this);
                }

            }
            return false;
        }
    }


    public List<AuthorAllChapterEntity> getmData() {
        return mData;
    }

    /**
     * Replaces the list without notifying.
     */
    public void setmData(List<AuthorAllChapterEntity> mData) {
        this.mData = mData;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected void setListener(final View view, final RecyclerView.ViewHolder viewHolder, final int viewType) {
        // The position is read when the click happens, not at bind time, so it follows moves and
        // deletions. RecyclerView can report -1 (NO_POSITION) while a layout update is pending, so
        // listeners should check for it.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // The listener's return value decides whether the long click is consumed; with
                    // no listener set, it is not consumed.
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, adapterPosition);
                }
                return false;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Treats the string as seconds since the epoch. For example, "60" becomes 60000 ms and is
     * formatted in the default time zone as month, day and time. A non-numeric string throws
     * NumberFormatException.
     */
    private String getTimeReleaseTime(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日HH:mm:ss");
        long lt = Long.parseLong(timeStamp);
        return simpleDateFormat.format(new Date(lt * 1000L));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so volume rows and chapter rows share one view pool and
        // one layout.
        return 0;
    }

}
