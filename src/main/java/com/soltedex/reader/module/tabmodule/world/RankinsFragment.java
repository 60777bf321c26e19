/*
 * Shows a ranking's books in a pull-to-refresh list, fetched from the ranking list endpoint by
 * ranking id, book class id and page number. Instances come from newInstance, and
 * addRankingBookList can supply a preloaded list that is shown in place of the first request.
 * Pulling down clears the adapter and fetches page 1 again. Pulling up is enabled only for ranking
 * id "1"; it fetches the next page and appends it. mIsFirst marks the first request after the view
 * is created: during it the spinner is started from code and every error or empty-result toast is
 * suppressed.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.model.RankingsGroup;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 排行榜文学列表数据
 */
public class RankinsFragment extends AppFragment {

    private SyncUtil mSyncUtil = SyncUtil.getInstance();

    private View mView;

    private Activity mActivity;
    //排行榜id
    private String mRankId = "";
    //排行榜类别Id
    private String mBookclassId = "";
    //请求的页
    private int mPage = 1;
    private PullToRefreshListView mChildRankingsPullToRefreshListView;
    /**
     * True until the first response or failure after each onCreateView.
     */
    private boolean mIsFirst = true;
    /**
     * Set true by pull-up and false by pull-down. It chooses the "no more" toast and whether a
     * failure rolls mPage back.
     */
    private boolean mIsPullDown = false;
    //图标加载和显示
    private ImageLoader mImageLoader;
    private BitmapDisplayConfig mBitmapDisplayConfig;
    /**
     * Created by the first non-empty batch and appended to by later ones.
     */
    private QuickAdapter<RankingsGroup.Data.RankingBook> mChannelPageAdapter;

    /**
     * Writes both ids straight into the new instance's fields; initView and every request read
     * them from there.
     */
    public static RankinsFragment newInstance(String rankId, String bookclassId) {

        RankinsFragment mRankinsFragment = new RankinsFragment();
        mRankinsFragment.mRankId = rankId;
        mRankinsFragment.mBookclassId = bookclassId;
        return mRankinsFragment;

    }

    public ArrayList<RankingsGroup.Data.RankingBook> mRankingBookList;
    
    /**
     * Replaces the cached list with the given items; null or empty input leaves the existing cache
     * as it was. Only initData reads it, so it takes effect only if called before the view is
     * first created.
     */
    public void addRankingBookList(ArrayList<RankingsGroup.Data.RankingBook> rankingList){
    	if(rankingList != null && !rankingList.isEmpty()){
    		if(mRankingBookList == null){
            	mRankingBookList = new ArrayList<RankingsGroup.Data.RankingBook>();
            }
    		mRankingBookList.clear();
    		mRankingBookList.addAll(rankingList);
    	}
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            if (mView == null) {
                mView = inflater.inflate(R.layout.fragment_rankings_child_list, null);
                initView();
                initAction();
                initData();
            } else if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }

            mActivity = getActivity();
            // Reset on every call, so after a cached view is shown again, the next pull is treated
            // as a first load: the spinner is started from code and toasts are suppressed.
            mIsFirst = true;
            return mView;
    }

    private void initView() {
        if (mView != null) {
        	mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.ChildRankingsPullToRefreshListView);
        	// Ranking id "1" allows pulling up for more pages; all other ids can only refresh from
        	// the top.
        	if(mRankId.equals("1")){
        		mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        	}else{
        		mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        	}
        }
    }

    
    private void initData() {
    	// A preloaded list is shown without a network request; otherwise page mPage, which is 1 at
    	// this point, is fetched.
    	if(mRankingBookList != null && !mRankingBookList.isEmpty()){
    		updateRankingsPageAdapter(mRankingBookList);
    	}else{
    		requestChannelData(mPage);
    	}
    }

    private void initAction() {

        //刷新事件
        mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mIsPullDown = false;
                if(mChannelPageAdapter != null){
                	// Old rows are removed before the request, so the page-1 reply goes into an
                	// empty adapter instead of after stale rows.
                	mChannelPageAdapter.clear();
                }
                // The assignment inside the argument resets mPage and passes 1 in a single step.
                requestChannelData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mIsPullDown = true;
                // mPage is advanced before the response arrives. It is rolled back on a failed
                // request but not on an empty page.
                requestChannelData(++mPage);
            }
        });

    }
    
    /**
     * 根据mRankId,mBookclassId,page请求分类信息
     * 
     * @param page
     */
    private void requestChannelData(int page) {

        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("rankId", mRankId);
        params.addQueryStringParameter("bookclassId", mBookclassId);
        // The page number is sent as a decimal string, for example "3".
        params.addQueryStringParameter("page", page + "");

        mSyncUtil.send("http://api.reader.example/androidrank/rankList", RankingsGroup.class, params, new SyncUtil.TaskCallBack<RankingsGroup>() {

            @Override
            public void onStart() {

                // The Handler binds to the calling thread's Looper, so setRefreshing runs after
                // the current callback returns. It runs only on the first load, because a user's
                // pull already shows the indicator.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (mIsFirst) {
                                mChildRankingsPullToRefreshListView.setRefreshing();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onSuccess(RankingsGroup t) {
                // Ends the refresh indicator before the reply is examined, whatever the outcome.
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                if (t != null) {
                    if (t.code == 1) {
                        // A non-empty batch is shown. An empty success reply shows "no more" after
                        // a pull-up and "no data" otherwise, except on the first load, where every
                        // toast is suppressed.
                        if (t.data != null && t.data.bookList != null && t.data.bookList.size() > 0) {
                        	updateRankingsPageAdapter(t.data.bookList);
                        } else if (mIsPullDown) {
                            ToastUtil.showToast(mActivity, "没有更多了~");
                        } else if(!mIsFirst){
                        	ToastUtil.showToast(mActivity, "暂无数据！");
                        }
                    } else if(!mIsFirst){
                        ToastUtil.showToast(mActivity, t.msg);
                    }
                } else if(!mIsFirst){
                	ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                }
                // The first-load state ends after any response, whether or not it carried data.
                mIsFirst = false;
            }

            @Override
            public void onFailure(NetState netState) {
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                // For example, if a pull-up for page 3 fails, mPage goes back to 2, so the next
                // pull-up asks for page 3 again.
                if (mIsPullDown) {
                    mPage--;
                }
                if(!mIsFirst){
                	ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                }
                mIsFirst = false;
            }
        });
    }

    /**
     * Built lazily. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and one banner
     * drawable serves as both the loading and the failure image.
     */
    private ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // 加载bitmap工具类配置信息
            mBitmapDisplayConfig = new BitmapDisplayConfig();
            mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            Drawable drawable = getResources().getDrawable(R.drawable.img_world_banner_default);
            // 设置默认图片
            mBitmapDisplayConfig.setLoadingDrawable(drawable);
            // 设置加载失败的图片
            mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
            //设置图片加载和显示类
            mImageLoader = ImageLoader.getInstance(getActivity());
        }
        // mBitmapDisplayConfig is filled only in the branch above. In convert, getImageLoader() is
        // evaluated before the display arguments, so the config is already set when it is read.
        return mImageLoader;
    }

    /**
     * 更新排行榜中的适配器
     * 
     * @param bookItems
     */
    private void updateRankingsPageAdapter(ArrayList<RankingsGroup.Data.RankingBook> bookItems) {
    	
    	// The first batch creates the adapter and attaches the list listeners once. Later batches
    	// are appended, so rows build up across pages until a pull-down clears them.
    	if(mChannelPageAdapter == null){
    		mChannelPageAdapter = new QuickAdapter<RankingsGroup.Data.RankingBook>(getActivity(), R.layout.fragment_world_channel_item, bookItems) {

                @Override
                protected void convert(BaseAdapterHelper helper, RankingsGroup.Data.RankingBook item) {

                    //num
                    int t_Index = helper.getPosition() + 1;
                    // The rank number is the 1-based position. Three-digit ranks get 12sp text
                    // instead of 16; for example, position 99 shows "100" at 12sp.
                    TextView t_NumText = (TextView) helper.getView(R.id.sort_num_txt);
                    if (t_Index >= 100) {
                        t_NumText.setTextSize(12);
                    } else {
                        t_NumText.setTextSize(16);
                    }
                    helper.setText(R.id.sort_num_txt, Integer.toString(t_Index)).setText(R.id.bookshelf_item_title_txt, item.BookName)
                            .setText(R.id.bookshelf_item_auth_txt, item.AuthorName).setText(R.id.bookshelf_item_words_txt, GlobalMethods.getWordsNum(item.BookWords)).setText(R.id.bookshelf_item_tucao_txt, item.getTuCao() + "吐槽")
                            .setImageResource(R.id.bookshelf_item_state_img, GlobalMethods.getBookStateResId(item.BookState)).setImageResource(R.id.bookshelf_item_class_img, GlobalMethods.getBookClassResId(item.BookCategory)).setText(R.id.bookshelf_item_desc_txt, item.Bookintroduction);
                    getImageLoader().display(helper.getView(R.id.bookshelf_item_convert_img), item.BookCover, mBitmapDisplayConfig);
                    // The author avatar is requested only for a non-empty URL, while the cover is
                    // always requested.
                    if (!TextUtils.isEmpty(item.AuthorAvatar)) {
                        getImageLoader().display(helper.getView(R.id.bookshelf_item_auth_img), item.AuthorAvatar, mBitmapDisplayConfig);
                    }
                }
            };
            
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
            
            //导入bitmapUtils
            mChildRankingsPullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(getImageLoader().getBitmapUtils(), false, true));
            //书的详细信息
            mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts one because the pull-to-refresh list puts its loading header at
                    // position 0 of the inner ListView; tapping the first book gives position 1,
                    // which maps to item 0.
                    GlobalMethods.jumpToBookDetail(getActivity(), mChannelPageAdapter.getItem(position - 1).BookId, false);
                }
            });
    	}else{
    		mChannelPageAdapter.addAll(bookItems);
    	}
    }
}
