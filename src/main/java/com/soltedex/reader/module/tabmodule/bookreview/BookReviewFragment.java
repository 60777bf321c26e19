/*
 * Shows one type of book review as a paged pull-to-refresh list loaded over HTTP. Pulling down
 * clears the adapter and requests page 1, and pulling up requests the next page. Each response is
 * added to a QuickAdapter that draws avatar, cover, text, stars and score badges for each row. The
 * inflated view is cached and reused when the view is created again. mIsFirst hides error and
 * end-of-list toasts for the first response after each view creation.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.model.response.BookReview_Response;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BookReviewFragment extends AppFragment {
	private Activity mActivity;
	private ImageLoader mImageLoader;
	private BitmapDisplayConfig mBitmapDisplayConfig;
	
	/*-----子类排行-----*/
	private PullToRefreshListView mChildRankingsPullToRefreshListView;
	
	/*-----点击的类型-----*/
	private String mTypeId="";
	
	/*加载页-*/
	private int mPage=1;
	/**
	 * Set true on each onCreateView and false after any response or failure, so only the first
	 * result comes back without toasts.
	 */
	private boolean mIsFirst=true;

	/*-----适配器-----*/
	private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter;
	/* 排行榜view */
	private View mView;
	

	/* 网络请求类 */
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	/**
	 * Stores the review type under "type"; onCreateView reads it and sends it as the type query
	 * parameter.
	 */
	public static BookReviewFragment newInstance(String m_BookReviewType) {
		BookReviewFragment mBookReviewFragment = new BookReviewFragment();
		Bundle args = new Bundle();
		args.putString("type", m_BookReviewType);
		mBookReviewFragment.setArguments(args);
		return mBookReviewFragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, listener setup and the first load run only once for each fragment instance.
		if (mView == null) {
			if (getArguments() != null) {
				mTypeId = getArguments().getString("type");
			}
			mView = inflater.inflate(R.layout.fragment_rankings_child_list, null);
			initView();
			initData();
		} else {
			// A View can have only one parent, so the cached view is detached from the old
			// container before it is returned again.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		this.mActivity=getActivity();
		this.mIsFirst=true;
		return mView;
	}

	private void initView() {
		if (mView != null) {
			mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView
					.findViewById(R.id.ChildRankingsPullToRefreshListView);
			mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// 下拉刷新
					if (mChannelPageAdapter != null) {
						// Clears the old rows before page 1 is reloaded, so a refresh replaces the
						// list instead of adding to it.
						mChannelPageAdapter.clear();
					}
					mPage=1;
					requestData(mPage) ;
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Advances the page before the request; a failed request rolls it back in the
					// callbacks.
					mPage++ ;
					// 上拉加载更多
					requestData(mPage);
				}
			});

		}
	}

	private void initData() { 
		//初始化网络请求
		if(mIsFirst){
			// Starts the list's refreshing state after 400 ms, which enters the pull-down path and
			// loads page 1; any exception from the call is swallowed.
			new Handler().postDelayed(new Runnable() {
                public void run() {
                	try{ 
                		 mChildRankingsPullToRefreshListView.setRefreshing();
                		}catch (Exception e) {}
                }
            }, 400);
		}else{
			requestData(mPage);
		}		
	}

	/**
	 * Sends a GET with the type and page; both callbacks end the refresh animation before anything
	 * else so the list is never stuck refreshing.
	 */
	private void requestData(final int page) {
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);		
		requestParams.addQueryStringParameter("type", mTypeId);		
		requestParams.addQueryStringParameter("page", "" + page);
		
		mSyncUtil.send( "http://api.bookapp.example/androidcomment/index/", BookReview_Response.class, requestParams, 
				new SyncUtil.TaskCallBack<BookReview_Response>() {
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(BookReview_Response res) {
				mChildRankingsPullToRefreshListView.onRefreshComplete();
				if(res!=null){
					if(res.getCode().equals("1")){
						// A success code with an empty list means there are no more pages; nothing
						// is added.
						if(res.data!=null&&res.data.size()>0){
							updateRankingsPageAdapter(res.data);
						}else{
							if(!mIsFirst)
								ToastUtil.showToast(mActivity, "没有更多了~");
						}
					}else{
						// Rolls back only when this page is still the latest: mPage 2 pulled up to
						// 3, failure sets it back to 2 so the next pull asks for 3 again, while a
						// late failure for an older page leaves mPage alone.
						if (page > 1 && page == mPage) mPage--;
						if(!mIsFirst)
							ToastUtil.showToast(mActivity, res.getMsg());
					}
				}else{
					if (page > 1 && page == mPage) mPage--;
					if(!mIsFirst)
						ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				}
				// Any response, good or bad, ends the first-load quiet period.
				mIsFirst = false;
			}

			@Override
			public void onFailure(NetState netState) {
				mChildRankingsPullToRefreshListView.onRefreshComplete();
				if (page > 1 && page == mPage) mPage--;
				if(!mIsFirst)
					ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				mIsFirst = false;
			}
		});
	}

	/**
	 * 返回图片加载单例对象
	 */
	private ImageLoader getImageLoader() {
		// Builds the display config once, together with the loader instance.
		if (mImageLoader == null) {
			// 获取图片缓存单例
			mBitmapDisplayConfig = new BitmapDisplayConfig();
			// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory
			// for each decoded image.
			mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
			Drawable drawable = getResources().getDrawable(
					R.drawable.img_world_banner_default);
			mBitmapDisplayConfig.setLoadingDrawable(drawable);
			// The same default banner drawable is shown while an image loads and when it fails.
			mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
			mImageLoader=ImageLoader.getInstance(getActivity());
		}
		return mImageLoader;
	}

	/**
	 * 更新排行榜适配器
	 */
	private void updateRankingsPageAdapter(List<BookReview_Base_Entity> bookList) {
		// The first non-empty page creates the adapter and wires the list; later pages are only
		// appended.
		if (mChannelPageAdapter == null) {
			// 如果适配器为空,则创建新的适配器
			mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(
					getActivity(), R.layout.bookreview_adapter, bookList) {
				// Binds one row: comment text is trimmed with tabs, line breaks and spaces
				// removed, then all score badges are hidden, because rows are recycled and exactly
				// one is turned back on below.
				@Override
				protected void convert(BaseAdapterHelper helper,
						BookReview_Base_Entity item) {
					/*-----评论用户-----*/					
					getImageLoader().display(helper.getView(R.id.bookreview_adapter_auto_img), item.CommentUserAvatar, mBitmapDisplayConfig);
					
					/*-----书封-----*/					
					getImageLoader().display(helper.getView(R.id.bookshelf_detail_showstate_img), item.CommentBookCover, mBitmapDisplayConfig);
					
					/*-----评论时间 评论标题 评论用户 评论书名 评论内容-----*/
					helper
					.setText(R.id.bookreview_adapter_time_txt,
							 item.CommentCreateTime)
					.setText(R.id.bookreview_adapter_Title_txt,
							 item.CommentTitle)				
					.setText(R.id.bookreview_adapter_auto_txt,
							 item.CommentUserName)	
					.setText(R.id.bookreview_adapter_bookname_txt,
							 item.CommentBookName)
					.setText(R.id.bookreview_adapter_content_txt,
							 item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
					.setVisible(R.id.bookreview_noscroe_img, false)
					.setVisible(R.id.bookreview_new_img, false)
					.setVisible(R.id.bookreview_ten_img, false)
					.setVisible(R.id.bookreview_zero_img, false)
					.setVisible(R.id.bookshelf_detail_scroe_ll, false)
					;
					/*-----标题左侧图标-----*/
					if("2".equals(item.TopStatus) || "2".equals(item.SubType)){
						// Either status field equal to "2" adds a left icon, with TopStatus
						// choosing between the two drawables; otherwise the compound drawable is
						// cleared so a recycled row does not keep an old icon.
						Drawable drawable =("2".equals(item.TopStatus)?getResources().getDrawable(R.drawable.bookreview_title_left_jinghua):getResources().getDrawable(R.drawable.bookreview_title_left_tuijian));
						/// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						TextView t_Name=(TextView)helper.getView(R.id.bookreview_adapter_Title_txt);
						// Sets the title again on the view that gets the icon, the same text as
						// the helper chain above.
						t_Name.setText(item.CommentTitle);
						t_Name.setCompoundDrawables(drawable, null, null, null);
						// Leaves 10 pixels between the icon and the title text.
						t_Name.setCompoundDrawablePadding(10);	
					}else{
						((TextView)helper.getView(R.id.bookreview_adapter_Title_txt)).setCompoundDrawables(null, null, null, null);
					}
					
					
					/*-----评论星级-----*/
					RatingBar t_Bar=(RatingBar)helper.getView(R.id.wo_pl_start);
					// A missing or non-numeric star value leaves the bar at 0 stars.
					try{
						t_Bar.setRating(Float.parseFloat(item.CommentStars));
					}catch (Exception e){
						t_Bar.setRating(Float.parseFloat("0"));
					}
					
					
					/*----网络数据为'new'则不显示分数--*/
					if("new".equals(item.CommentBookScore)){
						helper.setVisible(R.id.bookreview_new_img, true);
					}else if("G".equals(item.CommentBookScore)){
						helper.setVisible(R.id.bookreview_noscroe_img, true);
					}else{
						
						// Stays "0" when the score can't be parsed, so a bad value shows the zero
						// badge.
						String t_ScroeString="0";
						try{
							// Locale.US makes the separator '.', so index 1 holds the point and
							// substring(2) is the decimal digit; the format always gives exactly
							// one decimal, as in "7.26" becoming "7.3".
							DecimalFormat decimal = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US));
							Double t_Num=Double.parseDouble(item.CommentBookScore);
							t_ScroeString= decimal.format(t_Num).toString();
						}catch(Exception e){}
						
						// Example: "10" formats to "10.0" and gets the ten badge; "0" gives "0.0"
						// and the zero badge; "8.5" goes to the digit images.
						if("10.0".equals(t_ScroeString)){ //10分
							helper.setVisible(R.id.bookreview_ten_img, true);
						}else if("0".equals(t_ScroeString)||"0.0".equals(t_ScroeString)){
							helper.setVisible(R.id.bookreview_zero_img, true);
						}else{
							helper.setVisible(R.id.bookshelf_detail_scroe_ll, true);
							// For "8.5", the integer image comes from "8" and the decimal image
							// from "5".
							helper.setImageResource(R.id.bookshelf_detail_scroe_ten_img, item.getBigNum(t_ScroeString.substring(0,1)));//取整数
							helper.setImageResource(R.id.bookshelf_detail_scroe_xiaoshu_img, item.getSmallNum(t_ScroeString.substring(2)));//取小数							
						}
					}			
				}
			};
			mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
			// Pauses image loading only while the list is flung, not during normal scrolling.
			mChildRankingsPullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(getImageLoader().getBitmapUtils(), false, true));
			mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 进入评论详情页，position为减1，因为上拉加载时首部被添加了一个View
					GlobalMethods.jumpToBookReviewDetail(
							BookReviewFragment.this.getActivity(), 
							mChannelPageAdapter
							.getItem(position-1));
				}
			});
		} else {
			// Adds a later page after the rows already shown; the adapter keeps track of the
			// combined list.
			mChannelPageAdapter.addAll(bookList);
		}
	}

}
