/*
 * Backs an expandable list of volumes (groups) and their chapters (children) from a list of
 * VolumeEntity objects held by reference. getGroupView and getChildView inflate a row once, keep
 * its views in a holder stored in the view's tag, and refill it on each reuse. The edit-mode flag
 * picks each row's action icon, but setting it does not notify the list. deleteChild and
 * deleteGroup change the shared list in place and then notify. getHeaderState and configureHeader
 * serve the pinned header of the CustomExpandListview given to the constructor, using its expanded
 * state.
 */
package com.soltedex.reader.module.tabmodule.draft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterListResponse;
import com.soltedex.reader.module.widget.CustomExpandListview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuthorBookChapterAdapter extends BaseExpandableListAdapter implements CustomExpandListview.HeaderAdapter {

    private Context context;
    /**
     * Held by reference: removals here change the caller's list and the other way round. It may be
     * null, which the count methods treat as empty.
     */
    private List<AuthorChapterListResponse.VolumeEntity> parent;
    private CustomExpandListview listview;
    /**
     * Read on every row bind. setEditMode does not notify, so the new icons appear only when rows
     * are next redrawn.
     */
    private boolean isEditMode = false;

    public AuthorBookChapterAdapter(Context context, List<AuthorChapterListResponse.VolumeEntity> parent, CustomExpandListview listview) {
        this.context = context;
        this.parent = parent;
        this.listview = listview;
    }

    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards so the rows
     * are rebuilt.
     */
    public void setData(List<AuthorChapterListResponse.VolumeEntity> parent) {
        this.parent = parent;
    }

    @Override
    public int getGroupCount() {
        return parent != null ? parent.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against the -1 group position. A null list, a null volume or a null chapter list
        // each count as zero children, but a position past the end still reaches list.get and
        // throws.
        if (groupPosition < 0) {
            return 0;
        }
        if (parent == null) {
            return 0;
        }
        if (parent.get(groupPosition) == null) {
            return 0;
        }
        if (parent.get(groupPosition).getChapterList() == null) {
            return 0;
        }
        return parent.get(groupPosition).getChapterList().size();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public AuthorChapterListResponse.VolumeEntity getGroup(int groupPosition) {
        // Unlike getChildrenCount, this has no null checks, so a null list throws here.
        return parent.get(groupPosition);
    }

    @Override
    public AuthorChapterListResponse.ListChapterEntity getChild(int groupPosition, int childPosition) {
        return parent.get(groupPosition).getChapterList().get(childPosition);
    }

    /**
     * Removes the chapter from the shared list and redraws. Later chapters shift down by one, and
     * because ids are positions their ids shift too.
     */
    public void deleteChild(int groupPosition, int childPosition) {
        parent.get(groupPosition).getChapterList().remove(childPosition);
        notifyDataSetChanged();
    }

    public void deleteGroup(int groupPosition) {
        parent.remove(groupPosition);
        notifyDataSetChanged();
    }

    /**
     * 获取Item Type
     *
     * @param groupPosition 组别
     * @param childPosition 子项位置
     * @return Type Int
     */
    public int getChapterType(int groupPosition, int childPosition) {
        // Returns a three-way code. A draft flag of 1 gives 0x100 whatever the status; otherwise
        // status "4" gives 0x102 and any other status 0x101. For example, isDraft 0 with status
        // "4" gives 0x102.
        AuthorChapterListResponse.ListChapterEntity chapterEntity = getChild(groupPosition, childPosition);
        return chapterEntity.getIsDraft() == 1 ? 0x100 : chapterEntity.getStatus().equals("4") ? 0x102 : 0x101;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids do not follow an item
        // across deletions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PlaceHolder holder;
        // A row's views are looked up only when it is first inflated; reused rows read them back
        // from the tag.
        if (convertView == null) {
            holder = new PlaceHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_authorbook_volume, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_authorBook_volume_title_txt);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.item_authorBook_volume_title_action_icon);
            convertView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
        }
        holder.tv_title.setText(this.parent.get(groupPosition).getVolumeName());
        // GONE rather than INVISIBLE, so outside edit mode the icon also gives up its space.
        if (isEditMode) {
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChapterHolder holder;
        if (convertView == null) {
            holder = new ChapterHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_author_book_chapter_simple, null);
            holder.chapterName = (TextView) convertView.findViewById(R.id.item_author_book_chapter_simple_title);
            holder.textCount = (TextView) convertView.findViewById(R.id.item_author_book_chapter_simple_chapter_text_size);
            holder.draftTag = (ImageView) convertView.findViewById(R.id.item_author_book_chapter_simple_draft_tag);
            holder.releaseLayout = convertView.findViewById(R.id.item_author_book_chapter_simple_time_release_layout);
            holder.chapterTime = (TextView) convertView.findViewById(R.id.item_author_book_chapter_simple_time_release_time_tv);
            holder.editMode = (ImageView) convertView.findViewById(R.id.item_author_book_chapter_simple_draft_action_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }
        AuthorChapterListResponse.ListChapterEntity listChapterEntity = this.parent.get(groupPosition).getChapterList().get(childPosition);
        holder.chapterName.setText(listChapterEntity.getChapterName());
        // Draft rows show the draft tag and the bare word count and hide the release time,
        // whatever their status.
        if (listChapterEntity.getIsDraft() == 1) {// 有草稿
            holder.draftTag.setVisibility(View.VISIBLE);
            holder.draftTag.setImageResource(R.drawable.icon_author_book_draft_text);
            holder.textCount.setText(listChapterEntity.getTotalWords() + "字");
            holder.releaseLayout.setVisibility(View.GONE);
        } else {
            // For a published chapter, the tag shows only when the edit flag is 1. The count gets
            // the "已发布" prefix unless the status is "4", in which case the bare count replaces it
            // and the scheduled time is shown.
            if (listChapterEntity.getIsEdit() == 1) {// 有编辑
                holder.draftTag.setVisibility(View.VISIBLE);
                holder.draftTag.setImageResource(R.drawable.icon_author_book_chapter_check_tag);
            } else {
                holder.draftTag.setVisibility(View.GONE);
            }
            holder.textCount.setText("已发布 " + listChapterEntity.getTotalWords() + "字");
            // 设置定时显示
            if (listChapterEntity.getStatus().equals("4")) {
                holder.textCount.setText(listChapterEntity.getTotalWords() + "字");
                holder.releaseLayout.setVisibility(View.VISIBLE);
                holder.chapterTime.setText(getTimeReleaseTime(listChapterEntity.getWillPublishTime()));
            } else {
                holder.releaseLayout.setVisibility(View.GONE);
            }
        }
        // Each bind sets one of the two icons, so a reused row never keeps the icon from the other
        // mode.
        if (isEditMode) {
            holder.editMode.setImageResource(R.drawable.icon_chapter_delete);
        } else {
            holder.editMode.setImageResource(R.drawable.icon_item_more_dot);
        }
        return convertView;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 when childPosition is the group's last child, 0 for the header position (-1)
        // of a collapsed group, and 1 otherwise. For example, with 3 children, childPosition 2
        // gives 2. For a group with no children, childCount - 1 is -1, so its header position
        // gives 2 even when collapsed.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listview.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only a real group position fills the title. The header view must contain the volume
        // title TextView, or the cast result is null and setText throws.
        if (groupPosition > -1) {
            TextView textView = (TextView) header
                    .findViewById(R.id.item_authorBook_volume_title_txt);
            textView.setText(parent.get(groupPosition).getVolumeName());
        }
    }

    /**
     * Holds the row's views in the view's tag, so findViewById runs only when the row is inflated.
     */
    private class PlaceHolder {
        private TextView tv_title;
        private ImageView actionIcon;
    }

    public class ChapterHolder {
        private TextView chapterName;
        private TextView textCount;
        private ImageView draftTag;
        private ImageView editMode;
        private View releaseLayout;
        private TextView chapterTime;
    }
}
