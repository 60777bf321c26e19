/*
 * Lets the user pick one book category from two 4-column grids and returns the choice to the
 * calling screen. One grid is filled from the channels whose genderChannel is "1" and the other
 * from those whose value is "0". onCreate binds the views, sets up the toolbar and requests the
 * category list; the response fills the two lists, after which setRecyclerView builds an adapter
 * for each. Both grids share one selection, held as a position in selectIndex plus a gender flag
 * naming the list it indexes. The toolbar's done action turns that pair into the result Intent's
 * extras.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BookClassesBean;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class AuthorBookClassActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.rv_class_boy)
    RecyclerView rvClassBoy;
    @BindView(R.id.rv_class_girl)
    RecyclerView rvClassGirl;

    private QuickRecyclerAdapter<BookClassesBean.SubClasses> boyAdapter;
    private QuickRecyclerAdapter<BookClassesBean.SubClasses> girlAdapter;
    /**
     * Position of the chosen item inside the list named by gender; -1 while nothing is chosen,
     * which also keeps the done button from setting a result.
     */
    private int selectIndex = -1;
    private List<BookClassesBean.SubClasses> boyBookClasses;
    private List<BookClassesBean.SubClasses> girlBookClasses;
    /**
     * Which list selectIndex points into: 1 for boyBookClasses, 0 for girlBookClasses, -1 before
     * any item is clicked. Only the grid click handlers change it.
     */
    private int gender = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_book_class);
        // Must run after setContentView so the annotated fields resolve, since initToolbar and the
        // adapters use them right away.
        ButterKnife.bind(this);
        initToolbar();
        getClassList();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品分类");
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("完成");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                // With no selection the activity finishes without calling setResult, so the caller
                // receives RESULT_CANCELED and no extras.
                if (selectIndex != -1) {
                    // gender picks the list that selectIndex refers to; for example gender 0 and
                    // selectIndex 2 reads the third girl item. The bean holds the class id as a
                    // String, which is parsed to an int here, so an id that is not a number throws
                    // NumberFormatException.
                    intent.putExtra("className", gender == 0 ? girlBookClasses.get(selectIndex).getName() : boyBookClasses.get(selectIndex).getName());
                    intent.putExtra("classId", Integer.parseInt(gender == 0 ? girlBookClasses.get(selectIndex).getClassId() : boyBookClasses.get(selectIndex).getClassId()));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * 获得书籍分类标签
     */
    private void getClassList() {
        // The lists are created before the request is made, so they exist even if no response
        // arrives; the adapters later wrap these same instances.
        boyBookClasses = new ArrayList<>();
        girlBookClasses = new ArrayList<>();

        HttpClient.getInstanceNew().getClassList()
                .compose(TransformUtils.<BookClassesBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookClassesBean>() {
                    @Override
                    public void onNext(BookClassesBean bookClassesBean) {
                        super.onNext(bookClassesBean);
                        // Any response other than an ok code with a non-empty class list leaves
                        // both lists empty and skips setRecyclerView, so neither grid gets an
                        // adapter.
                        if (bookClassesBean.isCodeOk() && bookClassesBean.getData() != null &&
                                bookClassesBean.getData().getBookClasses() != null &&
                                bookClassesBean.getData().getBookClasses().size() > 0) {
                            List<BookClassesBean.BookClasses> bookClassesList = bookClassesBean.getData().getBookClasses();
                            for (int i = 0; i < bookClassesList.size(); i++) {
                                // Sub-classes of channels whose genderChannel is "1" are flattened
                                // into the boy list in response order, and those whose value is
                                // "0" into the girl list; other values are dropped. For example,
                                // channels "1":[A,B] and "0":[C] give boy [A,B] and girl [C].
                                if (bookClassesList.get(i).getGenderChannel().equals("1")) {
                                    if (bookClassesList.get(i).getSubClasses() != null && bookClassesList.get(i).getSubClasses().size() > 0) {
                                        for (int k = 0; k < bookClassesList.get(i).getSubClasses().size(); k++) {
                                            boyBookClasses.add(bookClassesList.get(i).getSubClasses().get(k));
                                        }
                                    }
                                } else if (bookClassesList.get(i).getGenderChannel().equals("0")) {
                                    if (bookClassesList.get(i).getSubClasses() != null && bookClassesList.get(i).getSubClasses().size() > 0) {
                                        for (int k = 0; k < bookClassesList.get(i).getSubClasses().size(); k++) {
                                            girlBookClasses.add(bookClassesList.get(i).getSubClasses().get(k));
                                        }
                                    }
                                }
                            }
                            // The adapters are built only after both lists are filled, so each
                            // grid first appears with its full data.
                            setRecyclerView();
                        }
                    }
                });
    }

    /**
     * Builds both 4-column grids. Each grid highlights the item whose position equals selectIndex
     * when gender names that grid's list.
     * Choosing an item in one grid hides the other grid and highlights the matching tab.
     */
    private void setRecyclerView() {
        boyAdapter = new QuickRecyclerAdapter<BookClassesBean.SubClasses>(this, R.layout.item_book_channel_label, boyBookClasses) {
            @Override
            protected void convert(RecyclerViewHolder holder, BookClassesBean.SubClasses item, int position) {
                holder.setText(R.id.item_bookChannel_text_tv, item.getName());
                // Both checks are needed because selectIndex is shared by the grids: with
                // selectIndex 2 and gender 0, only the girl grid's third cell is drawn red.
                if (selectIndex == position && gender == 1) {
                    holder.setTextColorRes(R.id.item_bookChannel_text_tv, R.color.white_text_color);
                    holder.setBackgroundRes(R.id.item_bookChannel_text_tv, R.drawable.item_book_channel_text_shape_red_bg);
                } else {
                    holder.setTextColorRes(R.id.item_bookChannel_text_tv, R.color.black_text_color);
                    holder.setBackgroundRes(R.id.item_bookChannel_text_tv, R.drawable.item_book_channel_text_shape_bg);
                }
            }
        };
        boyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The old position is refreshed in both adapters because the previous choice may
                // have been in either grid. notifyItemChanged only schedules a rebind, so convert
                // runs after gender is set below and sees the new owner. Going from girl item 3 to
                // boy item 1 rebinds girl 3 as plain and boy 1 as red.
                int oldSelectIndex = selectIndex;
                selectIndex = position;
                boyAdapter.notifyItemChanged(oldSelectIndex);
                girlAdapter.notifyItemChanged(oldSelectIndex);
                boyAdapter.notifyItemChanged(selectIndex);
                gender = 1;
                tvBoy.setBackgroundResource(R.drawable.item_book_channel_text_shape_red_bg);
                tvGirl.setBackgroundResource(R.drawable.item_book_channel_text_shape_bg);
                tvBoy.setTextColor(getResources().getColor(R.color.white_text_color));
                tvGirl.setTextColor(getResources().getColor(R.color.black_text_color));
                // Only the other grid is hidden; this grid's visibility is left unchanged.
                rvClassGirl.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Each grid gets its own GridLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvClassBoy.setLayoutManager(gridLayoutManager);
        rvClassBoy.setHasFixedSize(true);
        rvClassBoy.setAdapter(boyAdapter);

        girlAdapter = new QuickRecyclerAdapter<BookClassesBean.SubClasses>(this, R.layout.item_book_channel_label, girlBookClasses) {
            @Override
            protected void convert(RecyclerViewHolder holder, BookClassesBean.SubClasses item, int position) {
                holder.setText(R.id.item_bookChannel_text_tv, item.getName());
                if (selectIndex == position && gender == 0) {
                    holder.setTextColorRes(R.id.item_bookChannel_text_tv, R.color.white_text_color);
                    holder.setBackgroundRes(R.id.item_bookChannel_text_tv, R.drawable.item_book_channel_text_shape_red_bg);
                } else {
                    holder.setTextColorRes(R.id.item_bookChannel_text_tv, R.color.black_text_color);
                    holder.setBackgroundRes(R.id.item_bookChannel_text_tv, R.drawable.item_book_channel_text_shape_bg);
                }
            }
        };
        // Mirrors the boy handler with the roles swapped; gender 0 marks the girl list as the
        // owner of selectIndex.
        girlAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int oldSelectIndex = selectIndex;
                selectIndex = position;
                girlAdapter.notifyItemChanged(oldSelectIndex);
                boyAdapter.notifyItemChanged(oldSelectIndex);
                girlAdapter.notifyItemChanged(selectIndex);
                gender = 0;
                tvBoy.setBackgroundResource(R.drawable.item_book_channel_text_shape_bg);
                tvGirl.setBackgroundResource(R.drawable.item_book_channel_text_shape_red_bg);
                tvBoy.setTextColor(getResources().getColor(R.color.black_text_color));
                tvGirl.setTextColor(getResources().getColor(R.color.white_text_color));
                rvClassBoy.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        rvClassGirl.setLayoutManager(gridLayoutManager1);
        rvClassGirl.setHasFixedSize(true);
        rvClassGirl.setAdapter(girlAdapter);
    }

    /**
     * Tab clicks only switch which grid is shown and restyle the two tabs. They leave selectIndex
     * and gender unchanged, so a choice made in the now-hidden grid is still what the done button
     * returns.
     */
    @OnClick({R.id.tv_boy, R.id.tv_girl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_boy:
                tvBoy.setBackgroundResource(R.drawable.item_book_channel_text_shape_red_bg);
                tvGirl.setBackgroundResource(R.drawable.item_book_channel_text_shape_bg);
                tvBoy.setTextColor(getResources().getColor(R.color.white_text_color));
                tvGirl.setTextColor(getResources().getColor(R.color.black_text_color));
                rvClassBoy.setVisibility(View.VISIBLE);
                rvClassGirl.setVisibility(View.GONE);
                break;
            case R.id.tv_girl:
                tvBoy.setBackgroundResource(R.drawable.item_book_channel_text_shape_bg);
                tvGirl.setBackgroundResource(R.drawable.item_book_channel_text_shape_red_bg);
                tvBoy.setTextColor(getResources().getColor(R.color.black_text_color));
                tvGirl.setTextColor(getResources().getColor(R.color.white_text_color));
                rvClassBoy.setVisibility(View.GONE);
                rvClassGirl.setVisibility(View.VISIBLE);
                break;
        }
    }
}
