/*
 * Lists the books that carry one tag, page by page, in a pull-to-refresh list. The tag arrives as
 * a serializable intent extra; its name becomes the title and its id is sent with every request.
 * getNetData loads the page held in page, replacing rows for page 1 and appending later pages,
 * while isRefresh stops a pull gesture from starting a second request before the first answers.
 * Each row shows the cover, the name and a small strip of that book's own coloured tags, and
 * tapping a row opens the book's detail screen.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.bookdetail.response.TagBookListResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 某个标签下的作品列表
 */
public class BookListByTagActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_tag_bookList_list)
    PullToRefreshListView mList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    private QuickAdapter<TagBookListResponse.TagBookList> mAdapter;

    /**
     * Read once in onCreate. Its name is used right away and its id on every request, so the extra
     * must be present.
     */
    private BookTagEntity bookTagEntity = null;

    /**
     * Next page to fetch. It starts at 1 and grows only after an OK response.
     */
    private int page = 1;
    /**
     * Set while a request is pending; both onNext and onError clear it.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist_from_tag);
        ButterKnife.bind(this);
        bookTagEntity = (BookTagEntity) getIntent().getSerializableExtra("KEY_INTENT_BOOK_TAG");

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        // Needs the "KEY_INTENT_BOOK_TAG" extra; without it bookTagEntity is null at this point.
        toolbarTitleCenterTv.setText(bookTagEntity.getTagName());

        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) return;

                isRefresh = true;
                // Pulling down restarts at page 1, and the response then clears the list before
                // adding. For example, page 4 becomes 1 here, then 2 after success.
                page = 1;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) return;

                isRefresh = true;
                // page is left as is, because after each successful load it already points one
                // past the last loaded page.
                getNetData();
            }
        });

        // The adapter is created first because onNext writes into it. The flag also blocks pulls
        // during this initial load.
        setBookList();
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        isRefresh = true;
        getNetData();

    }


    private void getNetData() {

        HttpClient.getInstanceNew()
                .getTagBookList(bookTagEntity.getTagId(), page)
                .compose(TransformUtils.<TagBookListResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<TagBookListResponse>() {
                    @Override
                    public void onNext(TagBookListResponse response) {
                        super.onNext(response);

                        // The refresh header and the progress layout are closed even when the
                        // response code is not OK.
                        mList.onRefreshComplete();

                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        isRefresh = false;

                        if(response.isCodeOk()){
                            // Page 1 replaces the rows; later pages are appended.
                            if (page == 1) {
                                mAdapter.clear();
                            }

                            mAdapter.addAll(response.getData());

                            page++;
                        }else{
                            // On a non-OK code the rows and page stay unchanged, so the next pull
                            // up retries the same page.
                            ToastUtil.showShortToast(response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // page is not advanced on failure, so the same page is requested again.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        mList.onRefreshComplete();
                        isRefresh = false;
                    }
                });
    }


    private void setBookList() {
        mAdapter = new QuickAdapter<TagBookListResponse.TagBookList>(getContext(), R.layout.item_tag_booklist_content) {
            @Override
            protected void convert(BaseAdapterHelper helper, TagBookListResponse.TagBookList item) {
                helper.setImageUrl(R.id.item_tag_booklist_bookCover, item.getBookCover());
                helper.setText(R.id.item_tag_booklist_bookName, item.getBookName());

                TagFlowLayout flowLayout = helper.getView(R.id.item_tag_booklist_tagList);
                // setNestedScrollingEnabled exists only from API 21, hence the version check.
                if(Build.VERSION.SDK_INT >= 21){
                    flowLayout.setNestedScrollingEnabled(false);
                }

                // A new tag adapter is set on every bind, because list rows are recycled and the
                // strip must show this item's tags.
                flowLayout.setAdapter(new TagAdapter<BookTagEntity>(item.getMyTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, BookTagEntity bookTagEntity) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_write_book_tag_label_small, parent, false);
                        TextView tvName = (TextView) view.findViewById(R.id.item_write_book_tag_label_text_small);
                        // A small fixed text size and a cap of six ems keep long tag names from
                        // widening the strip.
                        tvName.setTextSize(12);
                        tvName.setMaxEms(6);
                        tvName.setText(bookTagEntity.getTagName());
                        // An empty colour falls back to the grey tag resource. A non-empty one
                        // must be a string that Color.parseColor accepts, such as #RRGGBB, or
                        // parseColor throws; the text colour follows the same rule.
                        tvName.setBackground(TDevice.getBackgroundDrawable(tvName,
                                TextUtils.isEmpty(bookTagEntity.getBgColor()) ? getResources().getColor(R.color.system_tag_grey_bg_color) : Color.parseColor(bookTagEntity.getBgColor())
                        ));
                        tvName.setTextColor(TextUtils
                                .isEmpty(bookTagEntity.getFontColor())? getResources().getColor(R.color.system_tag_text_color) : Color.parseColor(bookTagEntity.getFontColor()));
                        return view;
                    }
                });
                // The strip is set unpressed and non-clickable on every bind. Opening a book is
                // left to the list's item listener below.
                flowLayout.setPressed(false);
                flowLayout.setClickable(false);
            }
        };

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the pull-to-refresh list's header, so the tapped book is adapter
                // item position - 1.
                if (position > 0) {
                    JumpLogic.JumpToBookDetail(getContext(), mAdapter.getItem(position - 1).getBookId(), false);
                }
            }
        });

        mList.setAdapter(mAdapter);
    }


}
