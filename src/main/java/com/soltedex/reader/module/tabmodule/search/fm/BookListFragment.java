/*
 * Shows book lists found by a search, using the paging, adapter and failure-page support inherited
 * from ResultFragment. getData asks mLogic for search type 3 with the current word and page. The
 * HttpHelper built here posts its replies to mHandler. handleMessage always ends the loading state
 * first. It then either appends the returned rows or shows a toast and the failed page. Each row
 * is bound from a SearchBookListEntity and opens that list's detail page when tapped.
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
import com.soltedex.reader.module.tabmodule.search.entity.SearchBookListEntity;

import java.util.List;

public class BookListFragment  extends ResultFragment {

    /**
     * Created without a Looper argument, so messages are handled on the thread that builds this
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Done before the switch, so every reply, even one with an unknown what value, closes
            // the progress and the refresh state.
            GlobalMethods.closeProgress(mActivity);
            mAdapterViewBase.onRefreshComplete();
            getAdapterViewBase().setVisibility(View.VISIBLE);
            switch (msg.what) {
                // book list search succeeded
                case ConstantKeys.MSG_SEARCH_BOOKLIST_SUCC:
                    // The raw list is handed to the inherited addData; its items must be
                    // SearchBookListEntity, because the adapter's convert expects that type.
                    addData((List) msg.obj);
                    break;

                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // An empty msg.obj text is replaced by the built-in message; otherwise the
                    // server or parser text is shown as it is.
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
        // A new helper is made on each call, always bound to this fragment's mHandler.
        return new HttpHelper(mActivity, mHandler);
    }

    @Override
    public PullToRefreshAdapterViewBase getAdapterViewBase() {
        // The pull-to-refresh list is looked up in the fragment's view on every call, so it works
        // only while that view exists.
        return (PullToRefreshAdapterViewBase) getView().findViewById(R.id.list_ptrgv);
    }

    @Override
    public QuickAdapter getQuickAdapter() {
        return new QuickAdapter<SearchBookListEntity>(mActivity, R.layout.item_booklist_item_hot) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SearchBookListEntity item) {
                // FavNum is concatenated with "", so a null value is shown as the text "null".
                helper.setImageUrl(R.id.booklist_cover_iv, item.Cover)
                        .setVisible(R.id.booklist_official_tag_iv, item.Type == 1)
                        .setText(R.id.booklist_collect_num_tv, item.FavNum + "")
                        .setText(R.id.booklist_author_tv, item.NickName)
                        .setText(R.id.booklist_des_tv, item.ListName)
                        .setOnClickListener(R.id.booklist_item_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // item is captured per row, so each tap opens the list that row
                                // was bound with.
                                JumpLogic.jumpToBookListDetail(mActivity,item.BookListId);
                            }
                        });
            }
        };
    }

    @Override
    public void getData() {
        // The first argument picks the search kind: 3 here, 1 in LongFragment and 2 in
        // ShortFragment; mPage comes from the base class.
        mLogic.getSearchResult(3, mSearchWord,mPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_booklist;
    }
}
