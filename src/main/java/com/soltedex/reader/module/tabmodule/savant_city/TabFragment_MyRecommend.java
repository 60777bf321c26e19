/*
 * Shows recommendation entries in a pull-to-refresh list through a QuickAdapter. initData builds
 * ten entities with identical fixed field values and hands them to addData. convert binds each
 * entity's images and texts, then chooses which score badge to show from BookScore. The badge is
 * either the "new" image, the no-score image, the ten image, the zero image, or a pair of digit
 * images taken from the score formatted to one decimal place.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_MyRecommend_Entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class TabFragment_MyRecommend extends BaseFragment {
	private int mType;
	private PullToRefreshListView mPullToRefreshListView;
	private boolean isFirst;
	private Activity mActivity;
	private View mView;
	private QuickAdapter<Savant_MyRecommend_Entity> mAdapter;
	@Override
	protected void OnRetryCalling() {
	}
	
	/**
	 * Unlike the book-review fragment, this one keeps the type only in the field and puts nothing
	 * into the arguments bundle.
	 */
	public static TabFragment_MyRecommend newInstance(int type){
		TabFragment_MyRecommend mTabFragment_MyRecommend = new TabFragment_MyRecommend();
		mTabFragment_MyRecommend.mType = type;
		return mTabFragment_MyRecommend;
	}
	private int mPage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. On later calls it is removed from its previous
		// parent before being returned, since a view may have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.tabfragment_my_recommend, null);
			mActivity = getActivity();
			initView();
			initData();
		}else{
			if (mView.getParent() != null) {
				((ViewGroup)mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}
	/**
	 * Both refresh callbacks are empty, so pulling the list loads nothing.
	 */
	private void initView() {
		if (mView != null) {
			mPullToRefreshListView = (PullToRefreshListView)mView.findViewById(R.id.MyRecommendPullToRefreshListView);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}
				
			});
		}
	}
	
	private void initData() {
		// Every one of the ten entries gets the same values. Their BookScore of "9.5" follows the
		// two-digit badge path in convert.
		List<Savant_MyRecommend_Entity> data = new ArrayList<Savant_MyRecommend_Entity>();
		for (int i = 0; i < 10; i++) {
			Savant_MyRecommend_Entity entity = new Savant_MyRecommend_Entity();
			entity.PublishUserCover = "http://a.images.example/201510/aty/tym/26200_25e79_m.jpg";
			entity.PublishTime = "2015-11-25 11:12";
			entity.RecommendReason = "读至47章【书评导语】：一个人，穿成猫，被人捡，碰怪事，战血族，收蝙蝠，遇神明，拾狐狸，揍伯爵，俘伪娘……本书讲述了一只名为二壮的普通小猫咪如何成为万众敬仰的教皇的故事，情节跌宕起伏曲折感人，爱与恨，聚";
			entity.RecommendStatus = "";
			entity.BookCover = "http://c.images.example/201510/109/77/10977_cf1d5_608_s.jpg";
			entity.BookAuthorAvatar = "http://a.images.example/201510/aty/tym/26200_25e79_m.jpg";
			entity.BookName = "关于重生变成猫的那些事";
			entity.BookWords = "32.2万";
			entity.BookChapterNums = 22;
			entity.BookAuthorNickName = "示例昵称";
			entity.BookScore = "9.5";
			data.add(entity);
		}
		addData(data);
	}
	
	/**
	 * The first call creates the adapter around data. Later calls append to it without clearing.
	 */
	private void addData(List<Savant_MyRecommend_Entity> data) {
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<Savant_MyRecommend_Entity>(mActivity, R.layout.item_myrecommend_list, data) {
					@Override
						protected void convert(BaseAdapterHelper helper,
								Savant_MyRecommend_Entity item) {
						// BookChapterNums is an int, so it is concatenated with "" to pass it as
						// text.
						helper.setImageUrl(R.id.savant_myrecommend_auto_image, item.PublishUserCover)
						.setImageUrl(R.id.myrecommend_bookdetail_convert, item.BookCover)
						.setImageUrl(R.id.myrecommend_bookdetail_CommentUserAvatar, item.BookAuthorAvatar)
						.setText(R.id.savant_myrecommend_time_txt, "评选时间："+item.PublishTime)
						.setText(R.id.savant_myrecommend_content_txt, item.RecommendReason)
						.setText(R.id.myrecommend_bookdetail_title, item.BookName)
						.setText(R.id.myrecommend_bookdetail_fontnumbers, item.BookWords)
						.setText(R.id.myrecommend_bookdetail_chapter_num, item.BookChapterNums+"")
						.setText(R.id.myrecommend_bookdetail_username, item.BookAuthorNickName);
						ImageView new_img = helper.getView(R.id.myrecommend_bookdetail_new_img);//NEW
						ImageView noscroe_img = helper.getView(R.id.myrecommend_bookdetail_noscroe_img);//没评分
						ImageView ten_img = helper.getView(R.id.myrecommend_bookdetail_ten_img);//10分
						ImageView zero_img = helper.getView(R.id.myrecommend_bookdetail_zero_img);//0分
						LinearLayout linear = helper.getView(R.id.myrecommend_bookdetail_detail_scroe_ll);
						ImageView img_shi = helper.getView(R.id.myrecommend_bookdetail_detail_scroe_ten_img);
						ImageView img_xiao = helper.getView(R.id.myrecommend_bookdetail_detail_scroe_xiaoshu_img);
						// "new" shows the new badge, and "G" or "--" shows the no-score badge. Any
						// other value is parsed as a number.
						if ("new".equals(item.BookScore)) {
							new_img.setVisibility(View.VISIBLE);
						}else if ("G".equals(item.BookScore) || "--".equals(item.BookScore)) {
							noscroe_img.setVisibility(View.VISIBLE);
						}else {
							String cur = "0";
							try {
								 // Locale.US fixes the decimal separator as a dot, so the digit
								 // after it sits at index 2. The pattern keeps exactly one decimal
								 // place: "9.5" stays "9.5", and "7.26" becomes "7.3".
								 cur = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(item.BookScore))).toString();
							} catch (Exception e) {
								// A value that does not parse as a number falls back to "0", so it
								// shows the zero badge.
								cur = "0";
							}
							if("10.0".equals(cur)){
								ten_img.setVisibility(View.VISIBLE);
							}else if ("0".equals(cur) || "0.0".equals(cur)) {
								zero_img.setVisibility(View.VISIBLE);
							}else {
								linear.setVisibility(View.VISIBLE);
								// For "9.5", substring(0, 1) gives "9" for the large digit image
								// and substring(2) gives "5" for the small one. Both are turned
								// into image resources by the entity's getBigNum and getSmallNum.
								img_shi.setImageResource(item.getBigNum(cur.substring(0, 1)));
								img_xiao.setImageResource(item.getSmallNum(cur.substring(2)));
							}
						}
					}
				};
			mPullToRefreshListView.setAdapter(mAdapter);
		}else {
			mAdapter.addAll(data);
		}
		
	}


}
