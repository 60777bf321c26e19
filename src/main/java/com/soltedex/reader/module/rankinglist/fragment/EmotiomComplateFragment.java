/*
 * Builds the classic emotion grid in code. It makes one code per entry of
 * EmotionUtils.EMOTION_CLASSIC_MAP, numbered from 1, and lays them out seven to a row, each cell a
 * seventh of the screen width. Clicks go to the shared listener that GlobalOnItemClickManagerUtils
 * gives for the classic type.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.soltedex.reader.module.rankinglist.adapter.EmotionGridViewAdapter;
import com.soltedex.reader.module.rankinglist.util.EmotionUtils;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典表情面板：[EM01_1]..[EM01_25] 加删除键，点击经 GlobalOnItemClickManagerUtils 写入已绑定的输入框
 */
public class EmotiomComplateFragment extends Fragment {
    private static final int COLUMNS = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> emotionNames = new ArrayList<>();
        // The codes come from the map's size, so a map with 25 entries gives [EM01_1] through
        // [EM01_25].
        for (int i = 1; i <= EmotionUtils.EMOTION_CLASSIC_MAP.size(); i++) {
            emotionNames.add("[EM01_" + i + "]");
        }
        // Integer division drops the remainder; for example, 1080px / 7 gives 154px per cell.
        int itemWidth = ScreenUtils.getScreenW(getActivity()) / COLUMNS;
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(COLUMNS);
        // The transparent selector hides the default pressed highlight on cells.
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new EmotionGridViewAdapter(getActivity(), emotionNames, itemWidth));
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity())
                .getOnItemClickListener(EmotionUtils.EMOTION_CLASSIC_TYPE));
        return gridView;
    }
}
