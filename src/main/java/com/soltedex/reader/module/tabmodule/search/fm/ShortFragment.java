/*
 * Shows short-form books found by a search, using the paging, adapter and failure-page support
 * inherited from ResultFragment. getData asks mLogic for search type 2 with the current word and
 * page. Replies come back to mHandler through the HttpHelper made here. handleMessage first closes
 * the progress, ends the refresh and shows the list. It then appends rows on success, or shows a
 * toast and the failed page on failure. Each row shows title, summary and like count, and opens
 * the short book's detail page when tapped.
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
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.search.ResultFragment;
import com.soltedex.reader.module.tabmodule.search.entity.SearchShortEntity;

import java.util.List;

/**
 * @描述 短篇搜索
 */
public class ShortFragment extends ResultFragment {

    /**
     * Handles messages on the thread that constructs the fragment, since no Looper is passed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Placed before the switch so every reply, whatever its what value, ends the loading
            // state.
            GlobalMethods.closeProgress(mActivity);
            mAdapterViewBase.onRefreshComplete();
            getAdapterViewBase().setVisibility(View.VISIBLE);
            switch (msg.what) {
                // short-form search succeeded
                case ConstantKeys.MSG_SEARCH_SHORT_SUCC:
                    // Items must be SearchShortEntity, matching the adapter's item type.
                    addData((List) msg.obj);
                    break;

                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // The built-in message is used only when msg.obj's text is empty.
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
        // A fresh helper each call, always reporting to this fragment's mHandler.
        return new HttpHelper(mActivity, mHandler);
    }

    @Override
    public QuickAdapter getQuickAdapter() {
        return new QuickAdapter<SearchShortEntity>(mActivity, R.layout.item_short_recommand_vip_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SearchShortEntity item) {
                helper.setText(R.id.title_tv, item.BookName)
                        .setText(R.id.des_tv, item.NoteForMobile)
                        .setText(R.id.like_num_tv, item.FavoriteNum + " 喜欢");
                helper.setOnClickListener(R.id.short_item_root_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured per row, so the tap opens the book that row was bound
                        // with.
                        JumpLogic.JumpToShortBookDetail(mActivity,item.BookId,false);
                    }
                });
            }
        };
    }

    @Override
    public PullToRefreshAdapterViewBase getAdapterViewBase() {
        // Looked up in the fragment's view on each call, so the view must already exist.
        return (PullToRefreshAdapterViewBase) getView().findViewById(R.id.short_ptrgv);
    }

    @Override
    public void getData() {
        // Type 2 selects short-form results; LongFragment uses 1 and BookListFragment uses 3.
        mLogic.getSearchResult(2, mSearchWord, mPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_short;
    }

}
