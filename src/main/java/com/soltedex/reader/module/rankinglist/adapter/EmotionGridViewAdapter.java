/*
 * Feeds an emotion panel grid: one square ImageView per name in the list, then a single delete
 * cell at the end. Images are looked up by name in EmotionUtils under the classic type, and cells
 * are reused through convertView.
 */
package com.soltedex.reader.module.rankinglist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soltedex.reader.module.rankinglist.util.EmotionUtils;

import java.util.List;

/**
 * 表情面板的格子：每个表情名称一格，最后一格是删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // +1 是删除键
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Valid only for positions below emotionNames.size(); the delete cell at the last position
        // has no name in the list.
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            // Padding is one eighth of the cell width, e.g. itemWidth 96 gives 12 px on each side
            // and a 72 px image area.
            int padding = itemWidth / 8;
            iv.setPadding(padding, padding, padding, padding);
            // Size and padding are set only on newly made views; recycled views keep what they
            // had.
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        // The last position equals emotionNames.size(); with an empty list this delete cell is the
        // only one.
        if (position == getCount() - 1) {
            iv.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            iv.setImageResource(EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, emotionNames.get(position)));
        }
        return iv;
    }
}
