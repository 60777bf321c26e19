/*
 * Loads and shows one tag's books of one list type in a pull-to-refresh grid, page by page.
 * newInstance packs the tag id and type into arguments, and onCreate reads them. onCreateView
 * builds the view once, shows a loading state and asks HttpHelper for page 1. Results arrive as
 * messages on mHandler, which ends the refresh and loading UI and then adds the page to the
 * adapter. On failure it shows either a no-network screen or a toast and a rolled-back page
 * number. Pulling down reloads page 1; pulling up asks for the next page.
 */
package com.soltedex.reader.module.tabmodule.shortbook.tags;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.shortbook.entity.TagBookEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TagBooksFragment  extends BaseFragment {

    /**
     * List types sent with the tag id in each request: 1 hot, 2 newest, 3 recommended.
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEWEST = 2;
    public static final int TYPE_RECOMMEND =3;

    public static final String EXTRA_TAGID = "extra_tagid";
    public static final String EXTRA_TYPE = "extra_type";

    private HttpHelper mLogic;
    private String mTagId;
    private int mType;//1: 热门榜, 2:新书榜 3:推荐榜，
    /**
     * 1-based page number; reset to 1 on pull-down, raised on pull-up and lowered again if that
     * request fails.
     */
    private int mPage = 1;

    /**
     * True until the first successful load; failures while it is true show the full no-network
     * screen instead of a toast.
     */
    private boolean mIsFirstRequest = true;
    private View mView;
    private QuickAdapter<TagBookEntity> mAdapter;
    @ViewInject(R.id.short_tag_list_ptrgv) private PullToRefreshGridView short_tag_list_ptrgv;
    private View mEmptyView;

    /**
     * Arguments rather than fields carry the tag id and type, so they come back when the system
     * recreates the fragment.
     */
    public static TagBooksFragment newInstance(String tagId, int type){
        TagBooksFragment f = new TagBooksFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_TAGID, tagId);
        b.putInt(EXTRA_TYPE, type);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mTagId stays null and mType stays 0, and requests are sent with those
        // values.
        Bundle bundle = getArguments();
        if (bundle!=null){
            mTagId = bundle.getString(EXTRA_TAGID);
            mType = bundle.getInt(EXTRA_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        // 内容页面
        if (mView == null) {
            // The view is built only on the first call; later calls reuse it, so data loads once
            // per fragment instance rather than each time the view is asked for.
            mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_short_tags_list,
                    container, false);
            // Injection fills short_tag_list_ptrgv and must come before every use of it below.
            ViewUtils.inject(this, mView);

            // The empty view starts hidden; addData shows it only when a loaded page is empty.
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_contact, null);
            ((TextView)mEmptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("暂无此类型的书籍哦~");
            short_tag_list_ptrgv.setEmptyView(mEmptyView);
            mEmptyView.setVisibility(View.GONE);

            // HttpHelper gets mHandler so its results arrive as messages handled below; it must
            // exist before initData sends the first request.
            mLogic = new HttpHelper(getActivity(), mHandler);
            super.InitWaitView((LinearLayout) mView.findViewById(R.id.wait_view));
            super.ShowLoadingUI();

            initData();

        } else {
            // A reused view may still be attached to its old parent; detaching it lets the caller
            // add it again without an already-has-parent error.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {

        // BOTH enables the pull-down and pull-up gestures that drive the two refresh callbacks
        // below.
        short_tag_list_ptrgv.setMode(PullToRefreshBase.Mode.BOTH);
        short_tag_list_ptrgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the clicked position, and its BookId is
                // turned into text for the detail screen.
                JumpLogic.JumpToShortBookDetail(getActivity()
                        , mAdapter.getItem(position).BookId + "", false);
            }
        });
        short_tag_list_ptrgv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Pull-down restarts at page 1, so addData clears the list before adding
                        // the new rows.
                        mPage = 1;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // The counter is raised before the request; a failure lowers it again in
                        // mHandler.
                        mPage++;
                        getData();
                    }
                });
        getData();
    }

    private void addData(List<TagBookEntity> response) {
        // The adapter is made on the first result and attached once; each row shows the book name,
        // note and like count.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<TagBookEntity>(getActivity(), R.layout.item_short_recommand_vip_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, TagBookEntity item) {
                    helper
                            .setText(R.id.title_tv, item.BookName)
                            .setText(R.id.des_tv, item.Note)
                            .setText(R.id.like_num_tv, item.FavoriteNum+" 喜欢")
                    ;
                }
            };
            short_tag_list_ptrgv.setAdapter(mAdapter);
        }

        // Page 1 replaces the list, for example after a pull-down; any later page is added after
        // the rows already shown.
        if (mPage == 1) {
            mAdapter.clear();
        }

        // An empty response shows the empty view, and any other response hides it.
        if(response.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.addAll(response);
    }

    private void getData() {
        // Each request uses the current mPage, so callers set the page before calling.
        mLogic.getTagBooks(mTagId, mType, mPage);
    }

    @Override
    protected void OnRetryCalling() {
        this.getData();
    }

    /**
     * The no-argument Handler constructor ties this handler to the thread that creates the
     * fragment, so messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, ends the pull animation and the loading UI before
            // the message type is checked.
            short_tag_list_ptrgv.onRefreshComplete();
            GlobalMethods.closeNewProgress(getActivity());
            CloseWaitUI();
            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    // Before any success, a failure shows the no-network screen; after that, it
                    // becomes a toast with the text of msg.obj.
                    if(mIsFirstRequest)
                    {
                        ShowNoNetWorkUI();
                    }else {
                        // Undoes the pull-up increment: if page 3 fails, mPage drops to 2, so the
                        // next pull-up asks for page 3 again; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        ToastUtil.showToast(getActivity(), msg.obj.toString());
                    }
                    break;

                // Network or parse failures get the same handling as server failures above.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    if(mIsFirstRequest)
                    {
                        ShowNoNetWorkUI();
                    }else {
                        if (mPage > 1) {
                            mPage--;
                        }
                        ToastUtil.showToast(getActivity(), msg.obj.toString());
                    }
                    break;

                // tag book list loaded
                case ConstantKeys.MSG_GET_TAG_BOOKLIST_SUCC:

                    // msg.obj is cast unchecked to a list of TagBookEntity; addData uses mPage to
                    // decide whether to clear the list first.
                    addData((List)msg.obj);

                    // After the first success, later failures no longer replace the screen and
                    // show only a toast.
                    if (mIsFirstRequest){
                        mIsFirstRequest = false;
                    }
                    break;
            }
        }
    };
}
