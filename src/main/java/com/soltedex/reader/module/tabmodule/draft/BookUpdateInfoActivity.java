/*
 * Shows how many days a book has gone without updates, together with a six-column calendar-style
 * grid of the days in the server's break info. onCreate first shows a count of "0", then asks the
 * server for the break info of the book passed in the "bookId" extra. The callback counts the days
 * whose flag is "0", puts that count in the title, and builds the grid adapter from the same day
 * list. The grid's layout manager is fixed at six columns and refuses scrolling in both
 * directions.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.BreakInfoEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookBreakInfoResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

/**
 * 断更说明
 */

public class BookUpdateInfoActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.book_updateInfo_title_tv)
    TextView mTitleTv;
    @BindView(R.id.book_updateInfo_list_recycler)
    RecyclerView mListRecycler;

    /**
     * Read from the intent extras in onCreate and used only for the getBreakInfo request.
     */
    private String bookId = "";
    /**
     * Built only after a successful response, so the grid has no adapter until data arrives.
     */
    QuickRecyclerAdapter<BreakInfoEntity> quickRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_update_info);
        ButterKnife.bind(this);

        // Unlike the outline input screen, this reads the extras Bundle directly and expects the
        // "bookId" key to be present.
        bookId = getIntent().getExtras().getString("bookId");

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("断更说明");

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BookUpdateInfoActivity.this.finish();
            }
        });

        // Placeholder count so the title is readable before the response arrives, and it stays at
        // 0 if the request fails.
        mTitleTv.setText(getResources().getString(R.string.book_breakInfo_days, "0"));//默认先断更0天，有数据再修改

        //接入断更天数
        HttpClient.getInstanceNew().getBreakInfo(bookId)
                .compose(TransformUtils.<AuthorBookBreakInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<AuthorBookBreakInfoResponse>() {
                    @Override
                    public void onNext(AuthorBookBreakInfoResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            // Days flagged "0" are break days. For example, flags "0","1","0" give
                            // breakNum 2.
                            int breakNum = 0;//断更天数
                            try {
                                for (int i = 0; i < response.getData().days.size(); i++) {
                                    //"0"表示断更，"1"表示更新了
                                    if (response.getData().days.get(i).getIsBreak().equals("0")) {
                                        breakNum++;
                                    }
                                }
                                //显示到界面上
                                mTitleTv.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.main_red_text_color), getResources().getString(R.string.book_breakInfo_days, " " + breakNum + " "), " " + breakNum + " "));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The day list from the response is given to the adapter as-is, and
                            // each date gets one cell.
                            quickRecyclerAdapter = new QuickRecyclerAdapter<BreakInfoEntity>(getContext(), R.layout.item_book_breakinfo, response.getData().days) {
                                @Override
                                protected void convert(RecyclerViewHolder helper, BreakInfoEntity item, int position) {
                                    helper.setText(R.id.item_breakInfo_dateText_tv, item.getDate());

                                    // The colour and the break tag both come from this flag: "1"
                                    // gives grey text and no tag, and any other value gives red
                                    // text and a visible tag.
                                    boolean isUpdate = item.getIsBreak().equals("1");
                                    helper.setTextColorRes(R.id.item_breakInfo_dateText_tv, isUpdate ? R.color.book_breakInfo_break_grey : R.color.book_breakInfo_break_red);
                                    helper.setVisible(R.id.item_breakInfo_breakTag_iv, !isUpdate);
                                }
                            };
                            mListRecycler.setAdapter(quickRecyclerAdapter);

                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });

        // Six columns per row, laid out vertically. Both scroll directions return false, so the
        // RecyclerView never scrolls its own content.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mListRecycler.setLayoutManager(gridLayoutManager);
    }
}
