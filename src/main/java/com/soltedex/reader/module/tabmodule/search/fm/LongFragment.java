/*
 * Shows long-form books found by a search, using the paging, adapter and failure-page support
 * inherited from ResultFragment. getData asks mLogic for search type 1 with the current word and
 * page. The HttpHelper made here reports back to mHandler. On every reply, handleMessage closes
 * the progress, ends the pull-to-refresh and makes the list visible. A success message appends
 * rows; a failure message shows a toast and the failed page. Each row shows title, author, word
 * count, summary, tucao count, cover, avatar and two icons. A tap opens the book's detail page.
 */
package com.soltedex.reader.module.tabmodule.search.fm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.search.ResultFragment;
import com.soltedex.reader.module.tabmodule.search.entity.SearchLongEntity;

import java.util.List;

/**
 * @描述 长篇搜索
 */
public class LongFragment extends ResultFragment {

    /**
     * Bound to the Looper of the thread that creates this fragment, because no Looper is passed
     * in.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the loading state ends even when the what value matches
            // no case.
            GlobalMethods.closeProgress(mActivity);
            mAdapterViewBase.onRefreshComplete();
            getAdapterViewBase().setVisibility(View.VISIBLE);
            switch (msg.what) {
                // long-form search succeeded
                case ConstantKeys.MSG_SEARCH_LONG_SUCC:
                    // Items must be SearchLongEntity, the type the adapter below casts each row
                    // to.
                    addData((List) msg.obj);
                    break;

                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // Falls back to the built-in message only when msg.obj's text is empty.
                    ToastUtil.showToast(mActivity, TextUtils.isEmpty(msg.obj.toString()) ? "内容不存在或者网络错误" : msg.obj.toString());
                    addFailedPage();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public HttpHelper getHttpHelper() {
        return new HttpHelper(mActivity, mHandler);
    }

    @Override
    public QuickAdapter getQuickAdapter() {
        // Rows reuse the bookshelf_nocontent_adapter layout, so the ids set below belong to that
        // layout.
        return new QuickAdapter<SearchLongEntity>(mActivity, R.layout.bookshelf_nocontent_adapter) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SearchLongEntity item) {
                // With TotalWords "--" the words field is cleared; tucaoNum is an int, so 5
                // becomes "5" followed by the unit string.
                helper.setText(R.id.bookshelf_item_title_txt, item.BookName)
                        .setText(R.id.bookshelf_item_auth_txt, item.AuthorName)
                        .setText(R.id.bookshelf_item_words_txt, item.TotalWords.equals("--") ? "" : item.TotalWords)
                        .setText(R.id.bookshelf_item_desc_txt, item.NoteForMobile)
                        .setText(R.id.bookshelf_item_tucao_txt, item.tucaoNum + getString(R.string.bookshelf_booktucao_unit))
                        .setImageUrl(R.id.bookshelf_item_convert_img, item.Cover)
                        .setImageUrl(R.id.bookshelf_item_auth_img, item.AuthorAvatar)
                        .setImageResource(R.id.bookshelf_item_state_img, ReflectLogic.GetBookStateResId("" + item.SeriesStatus))
                        .setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId("" + item.NewBookClassId0))
                        .setOnClickListener(R.id.bookshelf_nocontent_rl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail page is opened by BookId as text; item is captured
                                // per row.
                                JumpLogic.JumpToBookDetail(mActivity, item.BookId + "", false);
                            }
                        });
            }
        };
    }

    @Override
    public PullToRefreshAdapterViewBase getAdapterViewBase() {
        // Found again in the fragment's view on each call; nothing is cached in this class.
        return (PullToRefreshAdapterViewBase) getView().findViewById(R.id.long_ptrlv);
    }

    @Override
    public void getData() {
        // Type 1 selects long-form results; the same call uses 2 in ShortFragment and 3 in
        // BookListFragment.
        mLogic.getSearchResult(1, mSearchWord, mPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_long;
    }
}
