/*
 * Builds a scrolling recommendation page of banners, an ad strip and several ranked book rows,
 * filling each section as its network reply arrives. onCreateView inflates and injects the layout
 * once, sizes images from the screen width and calls getData, which fires eight requests through
 * HttpHelper. Each reply comes back as a Message to mHandler, whose switch hands the payload to
 * the show method for that section. The first successful ad reply clears mIsFirstRequest and
 * starts mThread, which then posts a page-turn message every five seconds until onDestroy clears
 * isLoop. Pull-down refresh reruns getData, and failures show a no-network view before the first
 * ad reply and a toast afterwards.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.BaseViewPager;
import com.base.view.RatingBar;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.event.ChangeTabMsg;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.booklist.entity.UserBooklistEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.Excellent_BannerAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SageRCBookEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.BookAdResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.BannerViewPager;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.DotView;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.Book_Detail_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门榜单
 */
@Deprecated
public class LongRecommendFragment extends BaseFragment {

	/**
	 * Cached root view; onCreateView inflates only when it is null and otherwise reuses it.
	 */
	private View mView;
	private Activity mActivity;
	/**
	 * Created in onCreateView with mHandler, so every request result is delivered to
	 * handleMessage.
	 */
	private HttpHelper mLogic;
	@ViewInject(R.id.banner_vip_recommend_ll)
	private View banner_attention_ll;//banner_口碑关注
	@ViewInject(R.id.banner_today_activity_ll)
	private View banner_today_activity_ll;//banner_今日活跃
	@ViewInject(R.id.banner_rookie_ll)
	private View banner_newbook_ll;//banner_新秀崛起
	@ViewInject(R.id.banner_excellent_ll)
	private View banner_excellent_ll;//banner_精选佳作
	@ViewInject(R.id.banner_rise_fast_ll)
	private View banner_rise_fast_ll;//banner_上升最快
	@ViewInject(R.id.banner_booklist_ll)
	private View banner_booklist_ll;//banner_读友书单
	@ViewInject(R.id.excellent_ptfsv)
	private PullToRefreshScrollView excellent_ptfsv;//下拉框
	/**
	 * Also the host that InitWaitView uses for the loading and no-network views.
	 */
	@ViewInject(R.id.excellent_main_ll)
	private LinearLayout excellent_main_ll;//父布局
	@ViewInject(R.id.sage_recommend_top_ll)
	private LinearLayout sage_recommend_top_ll;

	@ViewInject(R.id.sage_recommend_content_ll)
	private LinearLayout sage_content_ll;

	/**
	 * 中间广告页的父布局
	 */
	@ViewInject(R.id.middle_recommend_ll)
	private LinearLayout middle_ad_ll;
	/**
	 * 中间横线
	 */
	@ViewInject(R.id.middle_recommend_divider_v)
	private View middle_recommend_divider_v;
	/**
	 * Banner_viewpager
	 */
	@ViewInject(R.id.BannerView)
	private BannerViewPager mBannerView;
	/**
	 * Banner_指示器
	 */
	@ViewInject(R.id.DotView)
	private DotView mBannerDotView;
	/**
	 * banner的适配器
	 */
	private Excellent_BannerAdapter mBannerPagerAdapter;
	/**
	 * 是否是第一次请求数据，用户判断异常的错误对话框是否需要显示
	 */
	private boolean mIsFirstRequest = true;
	/** 图片之间的间隔 */
	private float mSpaceWidth = 0;
	/** banner图片宽度 */
	private float mBookListImageWidth;
	/** banner图片小图宽度 */
	private float mSmallImageWidth;
	/** banner大图宽度 */
	private float mBigImageWidth;

	/**
	 * Negative codes for the two sections that are not rank lists, so the "more" click switch
	 * cannot confuse them with the positive rank types 2, 5, 6, 102 and 103.
	 */
	public static final int MORE_TYPE_SAGE_RECOMMEND = -200;
	public static final int MORE_TYPE_BOOKLIST = -100;

	/**
	 * Cleared in onDestroy; the banner thread checks it once per five-second cycle, so it exits
	 * after at most one more sleep and post.
	 */
	private boolean isLoop = true;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			excellent_ptfsv.onRefreshComplete();//刷新完成后要去刷新掉视图上的问题
			CloseWaitUI();
			try {
				switch (msg.what) {
					case 0:
						// 轮播Banner翻到下一页
						try {
							// The page index keeps growing; onPageSelected reduces it modulo the
							// real page count, so with three pages index 7 lights dot 1.
							mBannerView.setCurrentItem(mBannerView.getCurrentItem() + 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case ConstantKeys.MSG_GET_BOOK_AD_SUCC:// 广告数据请求成功
						// The top list feeds the swiping banner pager and the middle list feeds
						// the ad strip below it.
						BookAdResponse.BookAdEntity res = (BookAdResponse.BookAdEntity) msg.obj;
						List<Excellent_Recommend_Entity> topList = res.Recommend_Top;//顶部的列表
						List<Excellent_Recommend_Entity> middleList = res.Recommend_Middle;

						showTopBanner(topList);

						showMiddleAd(middleList);

						// Only the first successful ad reply scrolls to the top and starts the
						// timer thread; a Thread can be started only once, and later refreshes
						// skip this block.
						if (mIsFirstRequest) {
							mIsFirstRequest = false;
							excellent_ptfsv.scrollTo(0, 0);
							CloseWaitUI();
							try {
								mThread.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case ConstantKeys.MSG_GET_BOOKLIST_BYTYPE_SUCC:
						//读友书单
						List<UserBooklistEntity> bookList = (List<UserBooklistEntity>) msg.obj;
						showBookList(bookList);
						break;
					case ConstantKeys.MSG_GET_SAGE_RCOMMEND_SUCC:
						List<SageRCBookEntity> bookEntityList = (List<SageRCBookEntity>) msg.obj;
						showSageRecommend(bookEntityList);
						break;
					case ConstantKeys.MSG_GET_LONG_RANK_BOOKS_SUCC:
						List<Book_Attribute_Entity> rankBookList = (List<Book_Attribute_Entity>) msg.obj;
						// arg1 carries the rank type of the request, which picks the target
						// section in getRankType.
						showRankBook(rankBookList, msg.arg1);
						break;

					case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 网络连接异常或超时
						// mIsFirstRequest stays true until an ad reply succeeds, so a failure
						// before that, even from another request, replaces the page with the
						// no-network view.
						if (mIsFirstRequest) {
							ShowNoNetWorkUI();
						} else {//如果不是第一次访问网络，就是刷新操作
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						}
						break;
					case ConstantKeys.MSG_FAIL_MSG:
						if (mIsFirstRequest) {
							ShowNoNetWorkUI();
						} else {//如果不是第一次访问网络，就是刷新操作
							ToastUtil.showToast(mActivity, msg.obj.toString());
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** 获取广告，读友书单，精选佳作，上升最快，今日活跃，新秀崛起，口碑关注，贤者荐书 */
	private void getData() {
		//广告
		mLogic.getBookAd(1);
		//读友书单
		mLogic.getBookListByType(1);
		//精选佳作
		mLogic.getLongRank(2);
		//上升最快
		mLogic.getLongRank(102);
		//今日活跃
		mLogic.getLongRank(5);
		//新秀崛起
		mLogic.getLongRank(103);
		//口碑关注
		mLogic.getLongRank(6);
		//贤者荐书
		mLogic.getSageRecommend();

	}

	/**
	 * Started from the handler only after mIsFirstRequest turns false; the loop condition also
	 * ends it at once if that flag were still true. Each cycle sleeps five seconds, then posts
	 * message 0 to turn the banner.
	 */
	private final Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// 每5秒通知一次Banner翻页
			try {
				while (isLoop && !mIsFirstRequest) {
					SystemClock.sleep(5000);
					mHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				isLoop = false;
			}
		}

	});

	/**
	 * 各栏目的banner类型
	 */

	private List<BannerTypeBean> bannerTypes = new ArrayList<>();

	/**
	 * Pairs each section view with its icon, title and code, then wires the header of each; it
	 * must run after ViewUtils.inject, since it reads the injected views. Clearing first keeps a
	 * repeated call from duplicating entries.
	 */
	private void initBannerTypes() {
		this.bannerTypes.clear();

		this.bannerTypes.add(new BannerTypeBean(this.banner_booklist_ll, R.drawable.world_main_booklist, "读友书单", MORE_TYPE_BOOKLIST));
		this.bannerTypes.add(new BannerTypeBean(this.sage_recommend_top_ll, R.drawable.world_main_hotbbs, "贤者荐书", MORE_TYPE_SAGE_RECOMMEND));
		this.bannerTypes.add(new BannerTypeBean(this.banner_excellent_ll, R.drawable.world_main_excellent, "精选佳作", 2));
		this.bannerTypes.add(new BannerTypeBean(this.banner_rise_fast_ll, R.drawable.world_main_rise, "上升最快", 102));
		this.bannerTypes.add(new BannerTypeBean(this.banner_today_activity_ll, R.drawable.world_main_update, "今日活跃", 5));
		this.bannerTypes.add(new BannerTypeBean(this.banner_newbook_ll, R.drawable.world_main_tonghao, "新秀崛起", 103));
		this.bannerTypes.add(new BannerTypeBean(this.banner_attention_ll, R.drawable.world_main_xianzhe, "口碑关注", 6));

		for (int i = 0; i < this.bannerTypes.size(); i++) {
			initBannerTop(this.bannerTypes.get(i));
		}
	}

	/**
	 * 栏目banner的类型信息
	 */
	static class BannerTypeBean {


		public BannerTypeBean(View banner, int iconId, String title, int rankType) {
			this.banner = banner;
			this.iconId = iconId;
			this.title = title;
			this.rankType = rankType;
		}

		public View banner;
		public String title;
		public int iconId;
		public int rankType;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isLoop = false;
	}

	/**
	 * Builds a fresh bean for a rank-type code rather than reading bannerTypes; only the codes 2,
	 * 5, 6, 102 and 103 map to a section, and any other value yields null.
	 */
	private BannerTypeBean getRankType(int rankType) {
		switch (rankType) {
			case 6:
				return new BannerTypeBean(this.banner_attention_ll, R.drawable.world_main_xianzhe, "口碑关注", rankType);
			case 103:
				return new BannerTypeBean(this.banner_newbook_ll, R.drawable.world_main_tonghao, "新秀崛起", rankType);
			case 102:
				return new BannerTypeBean(this.banner_rise_fast_ll, R.drawable.world_main_rise, "上升最快", rankType);
			case 5:
				return new BannerTypeBean(this.banner_today_activity_ll, R.drawable.world_main_update, "今日活跃", rankType);
			case 2:
				return new BannerTypeBean(this.banner_excellent_ll, R.drawable.world_main_excellent, "精选佳作", rankType);
			default:
				return null;
		}
	}

	/**
	 * A null type means an unknown code, and the reply is dropped without showing anything;
	 * otherwise the section becomes visible and its grid is filled with small-width covers.
	 */
	private void showRankBook(List<Book_Attribute_Entity> rankBookList, int rankType) {
		BannerTypeBean type = getRankType(rankType);
		if (type != null) {
			type.banner.setVisibility(View.VISIBLE);
			Book_Detail_Logic.initGridView(type.banner, rankBookList, false, mActivity, mSmallImageWidth, mSpaceWidth);
		}
	}

	/**
	 * Skipped when the fragment is not attached, because getResources needs a context. setBounds
	 * is required since setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
	 * nothing without bounds.
	 */
	private void initBannerTop(final BannerTypeBean bannerBean) {
		if (isAdded()) {
			TextView titleTextView = (TextView) (bannerBean.banner.findViewById(R.id.banner_title_tv));
			TextView moreTextView = (TextView) (bannerBean.banner.findViewById(R.id.banner_more_tv));

			Drawable drawableLeft = getResources().getDrawable(bannerBean.iconId);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

			titleTextView.setText(bannerBean.title);
			titleTextView.setCompoundDrawables(drawableLeft, null, null, null);

			moreTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					L.d("rankType:" + bannerBean.rankType);
					// Book-list "more" posts a change to tab 3 on the default event bus, the sage
					// section's "more" does nothing, and every rank type logs an analytics event
					// named after its title and opens the more page for that type.
					switch (bannerBean.rankType) {
						case MORE_TYPE_BOOKLIST:
							try {
								EventBus.getDefault().post(new ChangeTabMsg(3));
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case MORE_TYPE_SAGE_RECOMMEND:
							//贤者荐书
							break;
						default:
							//跳转到更多页面
							MobclickAgent.onEvent(getActivity(), "长篇-"+bannerBean.title+"-更多");
							JumpLogic.JumpToWorldExcellentMX(mActivity, bannerBean.rankType, bannerBean.title);
							break;
					}
				}
			});
		}
	}

	/**
	 * 展示读友书单
	 *
	 * @param bookList Entity集合
	 */
	private void showBookList(List<UserBooklistEntity> bookList) {
		// 设置读友书单可见
		this.banner_booklist_ll.setVisibility(View.VISIBLE);
		// 加载读友书单内容
		initBannerContent(this.banner_booklist_ll, bookList, this.mActivity, this.mBookListImageWidth, this.mSpaceWidth);
	}

	/**
	 * The header is shown and its bottom divider hidden before the null check; an empty or null
	 * list then hides the whole section again.
	 */
	private void showSageRecommend(List<SageRCBookEntity> bookEntityList) {
		this.sage_recommend_top_ll.setVisibility(View.VISIBLE);
		this.sage_recommend_top_ll.findViewById(R.id.banner_bottom_divider_v).setVisibility(View.GONE);

		if (bookEntityList == null || bookEntityList.isEmpty()) {
			this.sage_recommend_top_ll.setVisibility(View.GONE);
			return;
		}

		// Rows are rebuilt from scratch on each reply, so a refresh never stacks duplicates.
		this.sage_content_ll.removeAllViews();

		for (final SageRCBookEntity bookEntity : bookEntityList) {
			// Inflating against the container with attachToRoot false gives each row the
			// container's layout params before addView.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_long_sage_rc_item, this.sage_content_ll, false);
			ImageView cover = (ImageView) view.findViewById(R.id.cover_iv);
			TextView des = (TextView) view.findViewById(R.id.des_tv);

			RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_rb);
			RoundImageView avatarIV = (RoundImageView) view.findViewById(R.id.author_avatar_riv);
			View clickView = view.findViewById(R.id.comment_clickView);

			GlobalMethods.setImageView(bookEntity.Cover, cover);
			GlobalMethods.setImageView(bookEntity.Avatar, avatarIV);
			des.setText(bookEntity.Title);
			ratingBar.setStar(bookEntity.StarNum);

			avatarIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(getActivity(), "贤者推书-TA的个人中心");
					JumpLogic.JumpToItsCenter(getActivity(), bookEntity.UserId, false);
				}
			});

			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(getActivity(), "贤者推书-小说详情");
					JumpLogic.JumpToBookDetail(mActivity, bookEntity.BookId, false);
				}
			});

			this.sage_content_ll.addView(view);
		}
	}


	/**
	 * 加载读友书单内容
	 *
	 * @param include_content include文件，一般只传入if_content
	 * @param entities        读友书单Entity
	 */
	public static void initBannerContent(View include_content, final List<UserBooklistEntity> entities,
										 final Context m_Context, final float m_Width, float spaceWidth) {
		// include_content must contain a GridView with id banner_content_gv. The adapter is
		// created once per grid and reused, so the cell size captured by convert is the m_Width of
		// the first call; later calls only clear and refill its data and relayout the grid.
		GridView gridView = (GridView) include_content.findViewById(R.id.banner_content_gv);

		if (gridView.getAdapter() == null) {
			QuickAdapter<UserBooklistEntity> adapter = new QuickAdapter<UserBooklistEntity>(m_Context, R.layout.item_recommand_banner_item) {

				@Override
				protected void convert(BaseAdapterHelper helper, final UserBooklistEntity t_Entity) {
					// Each cell is square, m_Width on both sides, and the title is held to the
					// same width.
					int height, width;
					height = width = (int) (m_Width);

					final FrameLayout cover_fl = helper.getView(R.id.world_main_item_fl);
					ViewGroup.LayoutParams relativeParams = cover_fl.getLayoutParams();
					relativeParams.width = width;
					relativeParams.height = height;
					cover_fl.setLayoutParams(relativeParams);

					TextView views_tv = helper.getView(R.id.world_main_item_views_txt);
					TextView subclass_tv = helper.getView(R.id.world_main_item_subclass_txt);
					TextView bookname_tv = helper.getView(R.id.world_main_item_bookname_txt);
					ImageView cover_iv = helper.getView(R.id.world_main_item_cover_img);

					views_tv.setText(t_Entity.FavNum);

					bookname_tv.setText(t_Entity.ListName);

					ViewGroup.LayoutParams lLayoutParams = bookname_tv.getLayoutParams();
					lLayoutParams.width = width;
					bookname_tv.setLayoutParams(lLayoutParams);

					cover_iv.setScaleType(ImageView.ScaleType.FIT_XY);
					GlobalMethods.setImageView(t_Entity.Cover, cover_iv);

					cover_iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(m_Context, "长篇-书单详情列表");
							JumpLogic.jumpToBookListDetail(m_Context, t_Entity.BookListId);
						}
					});
				}
			};

			gridView.setAdapter(adapter);
		}

		QuickAdapter adapter = (QuickAdapter) gridView.getAdapter();
		adapter.clear();
		adapter.addAll(entities);

		// 为gridView设置宽度
		int gridWidth = adapter.getCount() * (int) (m_Width + spaceWidth) + (int) spaceWidth;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(linearParams);

		gridView.setColumnWidth((int) m_Width); // 设置列表项宽
		gridView.setHorizontalSpacing((int) spaceWidth); // 设置列表项水平间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		// Columns equal to the item count keep all items in a single row, and with NO_STRETCH each
		// column stays exactly m_Width.
		gridView.setNumColumns(adapter.getCount()); // 设置列数量=列表集合数
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = getActivity().getLayoutInflater().inflate(R.layout.world_fragment_excellent, container, false);

			ViewUtils.inject(this, mView);
			mActivity = getActivity();
			mLogic = new HttpHelper(getActivity(), mHandler);

			initBannerTypes();

			// 初始化相关参数
			mSpaceWidth = 10 * DeviceUtil.getDisplayMetrics(mActivity).density;
			// Book-list covers take the screen width less 20 dp over 3.4, small rank covers the
			// width less 50 dp over 4.2, big middle ads the width less 20 dp over 2.5; 1080 px at
			// density 2 gives about 305.88, 233.33 and 416 px. They are set before getData below,
			// so the show methods read final sizes.
			mBookListImageWidth = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - 20 * DeviceUtil.getDisplayMetrics(mActivity).density) / 3.4F;
			mSmallImageWidth = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - 50 * DeviceUtil.getDisplayMetrics(mActivity).density) / 4.2F;
			mBigImageWidth = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - 20 * DeviceUtil.getDisplayMetrics(mActivity).density) / 2.5F;

			// 设置Pulltofresh
			excellent_ptfsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			excellent_ptfsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					getData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				}
			});

			// Only the first creation, and only while attached, shows the loading view and starts
			// requests; a reused view keeps its content.
			if (isAdded()) {
				/* 只在第一次显示正在加载的界面 */
				// 设置正在加载的等待框
				super.InitWaitView(excellent_main_ll);
				super.ShowLoadingUI();
				// 获取广告，读友书单，精选佳作，上升最快，今日活跃，新秀崛起，口碑关注，贤者荐书
				getData();
			}

		} else {
			// A cached view may still be attached to its previous container; it is detached
			// because a View can have only one parent and adding it again would throw.
			if (mView.getParent() != null)
				((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	/**
	 * 中间的banner广告
	 *
	 * @param middleList
	 */
	private void showMiddleAd(final List<Excellent_Recommend_Entity> middleList) {
		// A null or empty list hides both the divider and the container. A non-empty list shows
		// them again.
		if (middleList != null && middleList.size() > 0) {

			middle_recommend_divider_v.setVisibility(View.VISIBLE);
			middle_ad_ll.setVisibility(View.VISIBLE);
			// Clearing before the rebuild makes each refresh replace the ads instead of appending
			// to them.
			middle_ad_ll.removeAllViews();
			for (int i = 0; i < middleList.size(); i++) {
				final Excellent_Recommend_Entity t_Entity = middleList.get(i);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.world_adapter_main_middle_item, null);

				FrameLayout cover_fl = (FrameLayout) view.findViewById(R.id.world_main_middle_item_fl);
				ViewGroup.LayoutParams lParams = cover_fl.getLayoutParams();
				lParams.width = (int) mBigImageWidth;
				// Height keeps a 124:65 aspect, so 416 px wide gives 416 * 65 / 124 = 218 px.
				lParams.height = (int) (mBigImageWidth * 65 / 124);
				cover_fl.setLayoutParams(lParams);

				ImageView cover_iv = (ImageView) view.findViewById(R.id.world_main_middle_item_cover_img);
				GlobalMethods.setImageView(t_Entity.RecommendCover, cover_iv);
				cover_iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "长篇-中间推荐banner点击");
						JumpLogic.JumpToRecommentDis(mActivity, t_Entity);
					}
				});
				middle_ad_ll.addView(view);
			}
		} else {

			middle_recommend_divider_v.setVisibility(View.GONE);
			middle_ad_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示Top的Banner
	 *
	 * @param topList
	 */
	private void showTopBanner(final List<Excellent_Recommend_Entity> topList) {
		// 加载顶端Banner
		if (topList == null || topList.size() <= 0) {
			mBannerView.setVisibility(View.GONE);
			mBannerDotView.setVisibility(View.GONE);
		} else {
			mBannerView.setVisibility(View.VISIBLE);
			mBannerDotView.setVisibility(View.VISIBLE);
			// The adapter and dot count are set up from the first non-empty list only; later
			// replies just toggle visibility and leave the pages as they were.
			if (mBannerPagerAdapter == null) {
				// 初始化滑动广告栏，初始化Banner列表
				mBannerPagerAdapter = new Excellent_BannerAdapter(getActivity(), topList);
				mBannerDotView.initDotView(topList.size(), R.drawable.selector_world_banner_dot);
				mBannerView.setAdapter(mBannerPagerAdapter);
				mBannerView.setOnSimplePageChangeListener(new BaseViewPager.OnSimplePageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						position = position % mBannerPagerAdapter.getViewRealCount();
						mBannerDotView.setCurrentDotPosition(position);
					}
				});
			}
		}
	}

	@Override
	protected void OnRetryCalling() {
		// Retry from the base fragment's no-network view calls GetWorldExcellentData on the
		// helper, not getData.
		mLogic.GetWorldExcellentData();
	}
}
