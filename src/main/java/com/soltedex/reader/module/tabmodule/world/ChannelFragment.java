/*
 * Shows one channel's filtered book list in a pull-to-refresh list. It posts the parent id, child
 * id, page number and four filter values to a channel endpoint and feeds the returned books into a
 * QuickAdapter. Pulling down clears the adapter and reloads page 1; pulling up requests the next
 * page and appends it. A static map keyed by parentId+childrenId keeps two timestamps per channel:
 * the constructor stamps a new current time, and onCreateView reloads only when that differs from
 * the last load time, so a recreated view of an unchanged fragment keeps its rows. mIsFirst and
 * mIsPullDown decide which toasts appear after a response.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.model.ChannelBook;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 频道页
 */
@SuppressLint("InflateParams")
public class ChannelFragment extends AppFragment {

    /**
     * 视图
     */
    private View mView;

    /**
     * 当前上下文
     */
    private Activity mActivity;

    /** 父ID */
    private String mParentId = "";
    /** 子ID */
    private String mChildrenId = "";
    /** 页 */
    private int mPage = 1;

    /** 是否是第一次加载数据 */
    private boolean mIsFirst = true;

    /**
     * Set to true by a pull-up and to false by a pull-down; onSuccess reads it to choose between
     * the no-more toast and the no-data toast when a page comes back empty.
     */
    private boolean mIsPullDown = false;

    /**
     * 4个条件的数组
     */
    private static SparseArray<String> mConditionArray;

    /**
     * 频道列表
     */
    private NewPullToRefreshListView mChannelPullToRefreshListView;

    /**
     * 频道页面适配器
     */
    private QuickAdapter<ChannelBook.Book> mChannelPageAdapter;

    /**
     * Static, so it outlives any single fragment and is shared by every ChannelFragment; for
     * example, parent "1" and child "0" give the key "10", the plain concatenation of the two ids.
     */
    private static Map<String, TimeCom> mList = new HashMap<String, TimeCom>();// 以频道的Parent+Children作为Key，保存对应的时间记录
    /**
     * Shared singleton through which every channel request is sent.
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();

    /**
     * Per-channel timestamp pair: mCurrentTime is set when a fragment is constructed for the
     * channel, and mPreviewTime is copied from it when data is loaded; unequal values mean a load
     * is still pending.
     */
    public class TimeCom {
        public long mPreviewTime;
        public long mCurrentTime;

        public TimeCom(long m_Pre, long m_Current) {
            this.mPreviewTime = m_Pre;
            this.mCurrentTime = m_Current;
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor. This one leaves both
     * ids empty and adds no mList entry, so onCreateView skips initData and the list stays empty
     * until the user pulls to refresh.
     */
    public ChannelFragment() {

    }

    /**
     * The conditions are stored in a static field, so the filters from the most recently
     * constructed ChannelFragment are the ones every instance sends.
     */
    public ChannelFragment(String parentId, String childrenId, SparseArray<String> m_Conditions) {
        this.mParentId = parentId;
        this.mChildrenId = childrenId;
        this.mConditionArray = m_Conditions;

        // Both branches leave a single entry with mPreviewTime 0 and mCurrentTime set to now, so
        // the next onCreateView sees the two differ and loads.
        if (mList.containsKey(parentId + childrenId)) {
            mList.remove(parentId + childrenId);
            mList.put(parentId + childrenId, new TimeCom(0, new Date().getTime()));
        } else {
            mList.put(parentId + childrenId, new TimeCom(0, new Date().getTime()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, list reference and refresh listener are built once per fragment instance;
        // later calls reuse them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_world_channel, null);

            initView();
            initAction();

        } else {
            // A cached view may still sit in its old container, and adding a view that has a
            // parent throws, so it is detached first.
            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeView(mView);
            }
        }

        // Loads only when this channel's times differ. For example, with pre 0 and current T a
        // load starts; initData then sets pre to T, so another onCreateView for the same fragment
        // skips the request and keeps its rows.
        if (mList.containsKey(mParentId + mChildrenId) && mList.get(mParentId + mChildrenId).mPreviewTime != mList.get(mParentId + mChildrenId).mCurrentTime) {
            // 作用：防止多次onCreateView情况下适配器添加多次分页数据
            if (mChannelPageAdapter != null)
                mChannelPageAdapter.clear();
            // The adapter was cleared just above, so the rows from this request replace the old
            // ones instead of being appended after them.
            initData();
        }

        // mIsFirst is reset on every view creation, so the first response afterwards shows the
        // refresh spinner and suppresses error toasts.
        mActivity = getActivity();
        mIsFirst = true;

        return mView;
    }

    /**
     * 页面加载
     */
    private void initView() {
        // Guard for a call made before inflation; onCreateView calls this only after inflating.
        if (mView == null) {
            return;
        }
        // The list found here is used directly by initAction and the request callbacks, so this
        // must run before either of them.
        mChannelPullToRefreshListView = (NewPullToRefreshListView) mView.findViewById(R.id.ChannelPullToRefreshListView);
    }

    /**
     * 页面数据加载
     */
    private void initData() {
        // Copies the current stamp into the preview stamp before requesting, so later view
        // recreations will not refetch. It assumes an mList entry exists, which the containsKey
        // check in onCreateView guarantees.
        mList.get(mParentId + mChildrenId).mPreviewTime = mList.get(mParentId + mChildrenId).mCurrentTime;
        // Requests whatever mPage holds at this point; mPage is not reset here.
        requestChannelData(mPage);
    }

    /**
     * 初始化事件
     */
    private void initAction() {

        // OnRefreshListener2 delivers separate callbacks for pulling down and pulling up.
        mChannelPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // For a refresh, the rows are cleared and the page is restarted at 1; the
                // assignment inside the call resets mPage before the request reads it.
                mIsPullDown = false;
                if (mChannelPageAdapter != null)
                    mChannelPageAdapter.clear();
                requestChannelData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Marks a load-more, so an empty page shows the no-more toast instead of the
                // no-data toast.
                mIsPullDown = true;
                // The page number advances before the request; a failed request steps it back.
                requestChannelData(++mPage);
            }
        });
    }

    /**
     * 请求频道页数据
     */
    private void requestChannelData(final int page) {

        // Every filter defaults to "0", which is sent when there are no conditions or a slot is
        // empty. Keys 0 to 3 feed year, update, tw and status in that order; for example, {0:"5",
        // 2:""} sends year 5, update 0, tw 0 and status 0.
        String t_Year = "0", t_Update = "0", t_Tw = "0", t_BookStatus = "0";
        // With no condition array at all, the four defaults are sent unchanged.
        if (mConditionArray == null) {

        } else {
            // TextUtils.isEmpty is true for both a missing key and an empty string, so either case
            // falls back to "0".
            if (TextUtils.isEmpty(mConditionArray.get(0)))
                t_Year = "0";
            else
                t_Year = mConditionArray.get(0);

            if (TextUtils.isEmpty(mConditionArray.get(1)))
                t_Update = "0";
            else
                t_Update = mConditionArray.get(1);

            if (TextUtils.isEmpty(mConditionArray.get(2)))
                t_Tw = "0";
            else
                t_Tw = mConditionArray.get(2);

            if (TextUtils.isEmpty(mConditionArray.get(3)))
                t_BookStatus = "0";
            else
                t_BookStatus = mConditionArray.get(3);
        }

        RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.POST);
        requestParams.addBodyParameter("parentId", mParentId);
        // A child id of "0" is sent as an empty string; any other value is sent as it is.
        requestParams.addBodyParameter("childrenId", mChildrenId.equals("0") ? "" : mChildrenId);
        // The page number is sent as a decimal string, starting at 1.
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("year", t_Year);
        requestParams.addBodyParameter("update", t_Update);
        requestParams.addBodyParameter("tw", t_Tw);
        requestParams.addBodyParameter("status", t_BookStatus);
        // sortType is always sent empty, so no sort field is chosen here.
        requestParams.addBodyParameter("sortType", "");

        mSyncUtil.send("http://api.reader.example/Androidchannel/getChannelFilterBookList", ChannelBook.class,
                requestParams, new SyncUtil.TaskCallBack<ChannelBook>() {

                    @Override
                    public void onStart() {
                        // The spinner is started from a Runnable posted to a Handler on the
                        // current thread's looper, so it runs on a later pass; only a first load
                        // shows it, and any exception is ignored.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (mIsFirst)
                                        mChannelPullToRefreshListView.setRefreshing();
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(ChannelBook t) {
                        // Stops the spinner before anything else, whatever the result turns out to
                        // be.
                        mChannelPullToRefreshListView.onRefreshComplete();

                        if (t != null) {
                            // Only code 1 is treated as carrying data; any other code shows the
                            // server's msg, except on a first load.
                            if (1 == t.code) {
                                // A non-empty page is shown. An empty page gives the no-more toast
                                // after a pull-up, the no-data toast on a later refresh, and
                                // nothing on a first load.
                                if (t.data != null && !t.data.isEmpty()) {
                                    updateChannelPageAdapter(t.data);
                                } else {
                                    if (mIsPullDown) {// 如果是上拉加载更多
                                        ToastUtil.showToast(mActivity, "没有更多了~");
                                    } else {
                                        if (!mIsFirst) {// 不是第一次加载
                                            ToastUtil.showToast(mActivity, "暂无数据！");
                                        }
                                    }
                                }
                            } else {
                                if (!mIsFirst)
                                    ToastUtil.showToast(mActivity, t.msg);
                            }
                        } else {
                            // A null result gets the network-error toast, again silenced on a
                            // first load.
                            if (!mIsFirst)
                                ToastUtil.showToast(mActivity,
                                        "网络连接异常或超时，请稍后再试！");
                        }

                        // After any response, later loads no longer count as first, so errors
                        // start showing toasts.
                        mIsFirst = false;
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        mChannelPullToRefreshListView.onRefreshComplete();
                        // Steps back the page advanced by a pull-up, but only if no other request
                        // has moved mPage since. For example, a failure of page 3 sets mPage to 2,
                        // so the next pull-up asks for 3 again; page 1 is never decremented.
                        if (page > 1 && page == mPage)
                            mPage = page - 1;
                        if (!mIsFirst)
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        mIsFirst = false;
                    }
                });
    }

    /**
     * 更新频道页面适配器数据
     *
     */
    private void updateChannelPageAdapter(ArrayList<ChannelBook.Book> channelBookList) {
        // The first non-empty page builds the adapter and attaches it to the list; later pages
        // take the else branch and are appended.
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<ChannelBook.Book>(getActivity(), R.layout.fragment_world_channel_item, channelBookList) {

                /**
                 * 图片加载器
                 */
                ImageLoader mImageLoader;
                BitmapDisplayConfig mBitmapDisplayConfig;

                // Built on the first row bind and then reused, so every row shares one loader and
                // one display config.
                private ImageLoader getImageLoader() {
                    if (mImageLoader == null) {
                        mBitmapDisplayConfig = new BitmapDisplayConfig();
                        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving the
                        // bitmap memory at the cost of alpha.
                        mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
                        // The same banner drawable serves as both the loading placeholder and the
                        // failure image.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_world_banner_default);
                        mBitmapDisplayConfig.setLoadingDrawable(drawable);
                        mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
                        mImageLoader = ImageLoader.getInstance(context);
                    }
                    return mImageLoader;
                }

                @Override
                protected void convert(BaseAdapterHelper helper, ChannelBook.Book item) {
                    // The rank shown is the adapter position plus one, and ranks of 100 and up use
                    // the smaller size; for example, position 99 gives rank 100 and text size 12,
                    // while position 98 gives 99 and size 16.
                    int t_Index = helper.getPosition() + 1;
                    TextView t_NumText = helper.getView(R.id.sort_num_txt);
                    if (t_Index >= 100) {
                        t_NumText.setTextSize(12);
                    } else {
                        t_NumText.setTextSize(16);
                    }
                    helper.setText(R.id.sort_num_txt, "" + t_Index)
                            .setText(R.id.bookshelf_item_title_txt, item.BookName)
                            .setText(R.id.bookshelf_item_auth_txt, item.AuthorName)
                            .setText(R.id.bookshelf_item_words_txt, GlobalMethods.getWordsNum(item.TotalWords))
                            .setText(R.id.bookshelf_item_tucao_txt, item.getTuCao() + "吐槽")
                            .setImageResource(R.id.bookshelf_item_state_img, GlobalMethods.getBookStateResId(item.SeriesStatus))
                            .setImageResource(R.id.bookshelf_item_class_img,
                                    GlobalMethods.getBookClassResId(item.BookClassId))
                            .setText(R.id.bookshelf_item_desc_txt, item.Bookintroduction);

                    // The cover and the author avatar share one display config, so both show the
                    // banner placeholder while loading and after a failure.
                    getImageLoader().display(helper.getView(R.id.bookshelf_item_convert_img), item.Cover, mBitmapDisplayConfig);
                    getImageLoader().display(helper.getView(R.id.bookshelf_item_auth_img), item.AuthorAvatar, mBitmapDisplayConfig);
                }
            };
            mChannelPullToRefreshListView.setAdapter(mChannelPageAdapter);
            // Set once together with the adapter; the listener reads mChannelPageAdapter at click
            // time, so rows from appended pages open their books as well.
            mChannelPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 由于有头部，所以索引减1
                    GlobalMethods.jumpToBookDetail(getActivity(), mChannelPageAdapter.getItem(position - 1).BookId, false);
                }
            });
        } else {// 分页添加
            // Later pages are appended; a pull-down clears the adapter first, so refreshed rows
            // are not duplicated.
            mChannelPageAdapter.addAll(channelBookList);
        }
    }

}
