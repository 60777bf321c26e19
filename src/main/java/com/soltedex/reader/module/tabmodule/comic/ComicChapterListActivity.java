/*
 * Shows a comic's chapter list, read from the local chapter table for the bookId passed in the
 * intent. The title shows the chapter count. The right toolbar button reverses the list in place
 * and flips its label between 倒序 and 正序. Tapping a row opens the comic reader at that row's
 * chapter id. A missing bookId shows a toast and closes the screen before any list is built.
 */
package com.soltedex.reader.module.tabmodule.comic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.db.manager.ComicChapterListTableManager;
import com.soltedex.reader.module.db.table.ComicChapterListTable;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.module.widget.StatusBarToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 漫画的目录
 */
public class ComicChapterListActivity extends KanaBaseActivity {

    String bookId;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_comic_chapter_list)
    RecyclerView mComicChapterList;
    List<ComicChapterListTable> mData;
    QuickRecyclerAdapter<ComicChapterListTable> quickRecyclerAdapter;
    /**
     * Stays -1 when the intent carries no chapter number extra.
     */
    int chapterNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_chapter_list);
        ButterKnife.bind(this);
        // Both extras are read from the launching intent's extras bundle.
        bookId = getIntent().getExtras().getString("bookId");
        chapterNo = getIntent().getExtras().getInt("KEY_INTENT_CHAPTER_NO", -1);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ComicChapterListActivity.this.finish();
            }
        });
        // This check comes before any list setup, so an empty id closes the screen with the
        // adapter never created.
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showShortToast("目录页bookId不能为空!");
            finish();
            return;
        }
        // A null result becomes an empty list, so the count in the title and the adapter both work
        // with zero chapters.
        mData = ComicChapterListTableManager.getChapterListData(bookId);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        // For example, twelve stored chapters give the title "目录（12）".
        toolbarTitleCenterTv.setText(String.format("目录（%s）", mData.size()));
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("倒序");
        // The listener uses quickRecyclerAdapter, which is assigned further down; this works
        // because a click can only happen after onCreate has finished.
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    String content = commonToolbarRightTv.getText().toString();
                    // The label names the order a click would switch to: it starts as 倒序 (reverse)
                    // and changes to 正序 (forward) after the first reversal.
                    commonToolbarRightTv.setText(content.equals("倒序") ? "正序" : "倒序");
                    // mData is reversed in place, and it is the same list the item click handler
                    // indexes, so a tapped position still matches the row shown.
                    Collections.reverse(mData);
                    quickRecyclerAdapter.setDataList(mData);
                    quickRecyclerAdapter.notifyDataSetChanged();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        mComicChapterList.addItemDecoration(new MyItemDecoration());
        mComicChapterList.setLayoutManager(new LinearLayoutManager(getContext()));
        quickRecyclerAdapter = new QuickRecyclerAdapter<ComicChapterListTable>(getContext(), R.layout.item_comic_chapter_list, mData) {
            @Override
            protected void convert(RecyclerViewHolder holder, ComicChapterListTable comicChapterListTable, int position) {
                holder.setText(R.id.item_comic_chapter_title, comicChapterListTable.getTitle());
                // The VIP tag shows only when the stored flag is exactly the string "1".
                holder.setVisible(R.id.item_comic_chapter_vip_tag, comicChapterListTable.getIsVip().equals("1") ? true : false);
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is looked up in mData's current order, so after a reversal the
                // first row opens the last chapter.
                JumpLogic.JumpToCaricatureReadActivity(ComicChapterListActivity.this, bookId, mData.get(position).getChapterId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mComicChapterList.setAdapter(quickRecyclerAdapter);
    }
}
