/*
 * Builds a chapter action menu in code. The chapter type picks a list of option ids and labels,
 * and each option becomes a full-width text row. A tap reports the window and the option id to the
 * listener, which handles dismissing, since the rows never close the window themselves.
 */
package com.soltedex.reader.module.tabmodule.draft.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 章节操作弹窗。type：256 草稿，257 已发布，258 定时发布；
 * 选项 id：513 立即发布，514 定时发布，515 编辑，516 删除，517 取消，518 取消定时发布，519 分享。
 */
public class OperateChapterPopWindow extends PopupWindow {

    public interface PopWindowItemClickListener {
        void onClick(OperateChapterPopWindow popWindow, int id);
    }

    public OperateChapterPopWindow(Context context, int type, final PopWindowItemClickListener listener) {
        // The content view is created in the super call, before any field exists, and fetched back
        // just below.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int[] ids;
        String[] names;
        // Type 257 and any unknown value fall to the last branch.
        if (type == 256) {
            ids = new int[]{513, 514, 515, 516, 517};
            names = new String[]{"立即发布", "定时发布", "编辑", "删除", "取消"};
        } else if (type == 258) {
            // Here 514 is labeled as changing the schedule rather than setting one.
            ids = new int[]{513, 514, 518, 515, 516, 517};
            names = new String[]{"立即发布", "修改定时", "取消定时发布", "编辑", "删除", "取消"};
        } else {
            ids = new int[]{515, 519, 516, 517};
            names = new String[]{"编辑", "分享", "删除", "取消"};
        }
        // The padding is 14 dp converted to pixels; at density 2.0, the top and bottom each get 28
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so each row's listener reports its own id.
            final int id = ids[i];
            TextView item = new TextView(context);
            item.setText(names[i]);
            // Only the delete option is red.
            item.setTextColor(id == 516 ? Color.RED : Color.DKGRAY);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(OperateChapterPopWindow.this, id);
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setFocusable(true);
        // With the transparent background set, outside taps and the back key dismiss the window.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
