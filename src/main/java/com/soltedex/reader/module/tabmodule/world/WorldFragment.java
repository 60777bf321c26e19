/*
 * Builds and drives a home screen: one pull-to-refresh list whose header holds a banner pager, a
 * navigation grid, a grouped carousel and a short ranking list, with recommended book items listed
 * below it. A pull-down asks mLogic to load everything, and its result comes back to mHandle as
 * message 6001, which rebuilds the header sections and replaces the list items. A pull-up asks the
 * server, through SyncUtil, for one more page of items and appends it, with
 * mAnyTimeUpdateCurrentPage tracking the next page. Taps on banners, carousel pages, rankings and
 * list items open a book detail, a browser, the rankings screen or a channel screen.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.fragment.model.FragmentObject;
import com.base.util.ToastUtil;
import com.base.view.BaseViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.Logic.World_Data_Logic;
import com.soltedex.reader.module.tabmodule.world.adapter.BannerPagerAdapter;
import com.soltedex.reader.module.tabmodule.world.adapter.CarouselViewPagerAdapter;
import com.soltedex.reader.module.tabmodule.world.adapter.EveryoneSeeQuickAdapter;
import com.soltedex.reader.module.tabmodule.world.adapter.WorldAdapter;
import com.soltedex.reader.module.tabmodule.world.model.AnyTimeUpdate;
import com.soltedex.reader.module.tabmodule.world.model.CarouselGroup;
import com.soltedex.reader.module.tabmodule.world.model.LandingImg;
import com.soltedex.reader.module.tabmodule.world.model.PageHomeNavigationItem;
import com.soltedex.reader.module.tabmodule.world.model.Rwa;
import com.soltedex.reader.module.tabmodule.world.model.WorldSystemRecommend;
import com.soltedex.reader.module.tabmodule.world.model.World_Common_Entity;
import com.soltedex.reader.module.tabmodule.world.widget.BannerViewPager;
import com.soltedex.reader.module.tabmodule.world.widget.CarouselViewPager;
import com.soltedex.reader.module.tabmodule.world.widget.DotView;
import com.soltedex.reader.module.widget.NewGridView;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class WorldFragment extends BaseChildFragment {
	/**
	 * Assigned at the end of every onCreateView call and used as the context for toasts in mHandle
	 * and the pull-up callbacks.
	 */
	private Activity mActivity;

	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	/**
	 * Created in initView with mHandle, so each result of DownLoadWorldData comes back as a
	 * message to mHandle rather than as a return value.
	 */
	private World_Data_Logic mLogic;
	/**
	 * Root view kept for the life of the fragment, so that a later onCreateView returns the same
	 * tree with its adapters and data instead of inflating again.
	 */
	private View mView;
	private NewPullToRefreshListView mPullToRefreshListView;

	private WorldAdapter mWorldAdapter;
	/**
	 * Header layout, inflated without a parent; it is attached to the list through
	 * WorldAdapter.setHeaderView only when the first 6001 result creates that adapter.
	 */
	private LinearLayout mWorldTopViewLinearLayout;

	private BannerViewPager mBannerView;
	private DotView mBannerDotView;
	private BannerPagerAdapter mBannerPagerAdapter;

	private NewGridView mPageHomeNavigationGridView;
	private QuickAdapter<PageHomeNavigationItem> mPageHomeNavigationQuickAdapter;

	private CarouselViewPager mCarouselViewPager;
	private CarouselViewPagerAdapter mCarouselViewPagerAdapter;
	private DotView mCarouselDotView;
	private ImageView mEveryOneSee;
	private ImageView mLookMore;


	private NewListView mEveryoneSeeListView;
	private EveryoneSeeQuickAdapter mEveryoneSeeEveryoneSeeQuickAdapter;
	/**
	 * Page number sent with the next pull-up request; a pull-down resets it from the number of
	 * items received, and a failed or empty pull-up rolls it back.
	 */
	private int mAnyTimeUpdateCurrentPage = 0;
	private View mViewLine;
	/**
	 * True from the delayed automatic refresh until mHandle handles its first message of any kind.
	 */
	private boolean isFirstRequest;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup runs only on the first call; initView, displayPageHomeNavigation and initData all
		// need the views of the freshly inflated layout.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_world, null);
			initView();
			 displayPageHomeNavigation();
			initData();
		} else {
			// A View can have only one parent, so the cached root must leave its old container
			// before it is returned again; adding it while still attached throws
			// IllegalStateException.
			if (mView.getParent() != null) {
				ViewGroup vg = (ViewGroup) mView.getParent();
				vg.removeView(mView);
			}
		}

		// Runs on every call, including when the cached view is reused, so the top bar is set
		// again each time the tab is shown.
		initTopBar();
		mActivity = getActivity();
		return mView;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		// Created before the null check, so mLogic exists even when initView runs without a
		// layout.
		mLogic = new World_Data_Logic(getActivity(), mHandle);
		if(mView == null) {
			return;
		}
		//下拉可刷新的listView
		mPullToRefreshListView = (NewPullToRefreshListView) mView
				.findViewById(R.id.pullToRefresh);

		mWorldTopViewLinearLayout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.fragment_world_top_view, null);

		// Banner----------------------------------
		mBannerView = (BannerViewPager) mWorldTopViewLinearLayout
				.findViewById(R.id.BannerView);
		mBannerDotView = (DotView) mWorldTopViewLinearLayout
				.findViewById(R.id.DotView);

		// 九宫格
		mPageHomeNavigationGridView = (NewGridView) mWorldTopViewLinearLayout
				.findViewById(R.id.PageHomeNavigation);

		mCarouselViewPager = (CarouselViewPager) mWorldTopViewLinearLayout
				.findViewById(R.id.RankViewPager);
		mCarouselDotView = (DotView) mWorldTopViewLinearLayout
				.findViewById(R.id.CarouselDotView);
		mViewLine = mWorldTopViewLinearLayout.findViewById(R.id.world_line);

		// 大家都在看
		mEveryoneSeeListView = (NewListView) mWorldTopViewLinearLayout
				.findViewById(R.id.EveryoneSeeListView);

		mEveryOneSee=(ImageView) mWorldTopViewLinearLayout.findViewById(R.id.world_everyonesee_img);
		mLookMore=(ImageView) mWorldTopViewLinearLayout.findViewById(R.id.world_lookmore_img);

		//排行榜
		mEveryOneSee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRankings();
			}
		});

		//查看更多
		mLookMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRankings();
			}
		});
		// Leaves the list empty until the first 6001 result installs WorldAdapter together with
		// the header.
		mPullToRefreshListView.setAdapter(null);
		// The first load starts one second after setup. The flag is set before setRefreshing so
		// that a pull-down handled during this refresh calls DownLoadWorldData(true) and leaves
		// refreshTime untouched.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isFirstRequest = true;
				mPullToRefreshListView.setRefreshing();
			}
		}, 1000);
	}

	@Override
	protected void initData() {
		setListener();
	}

	private void initTopBar() {
		mTabFragmentTopBarManager.mIsNeedRefresh = true;
		// A stored logged-in user selects R.id.img_round_head as the last top bar element;
		// otherwise R.id.sys_top_head_img is used.
		if (AppSharedPreferences.getAppSharedPreferences(getActivity())
				.getLoginUserEntity() != null) {
			mTabFragmentTopBarManager.showTopBarState(
					R.id.world__RadioButton, R.id.Title__ImageView,
					R.id.Search__LinearLayout, R.id.img_round_head);
		} else {
			mTabFragmentTopBarManager.showTopBarState(
					R.id.world__RadioButton, R.id.Title__ImageView,
					R.id.Search__LinearLayout, R.id.sys_top_head_img);
		}
	}

	/**
	 * Created when the fragment is constructed, so it exists before initView passes it to
	 * World_Data_Logic.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends the refresh indicator first, whether it reports data, an error or
			// the throttle.
			if (mPullToRefreshListView != null)
				mPullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case -1001:
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			// For -1002 the message object carries the text to show, so msg.obj must not be null.
			case -1002:
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			// The fade runs only for the automatic first load; msg.obj must be a
			// WorldSystemRecommend here.
			case 6001:
				if (mPullToRefreshListView != null && isFirstRequest) {
					mPullToRefreshListView.alphaAnimation();
				}
				pullDownNotifyDataSetChanged((WorldSystemRecommend) msg.obj);
				break;
			case -1005:
				ToastUtil.showToast(mActivity, "刷新太快了~，休息一下吧！");
				break;
			}
			// Cleared after any message, so an error on the first load also ends the first-request
			// state and the next pull-down is throttled as usual.
			if (isFirstRequest) {
				isFirstRequest = false;
			}
		}

	};
	/**
	 * Time in milliseconds of the last manual pull-down; 0 means no throttle applies yet.
	 */
	private long refreshTime = 0;// 上次下拉时间

	/** 监听 */
	private void setListener() {
		// 下拉可刷新的listView
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-downs less than 15 seconds apart are refused: after a pull at
						// 100000 ms, a pull at 110000 ms gives 10000 < 15000 and only shows the
						// -1005 toast. A pull at 116000 ms loads again.
						if (refreshTime != 0
								&& (System.currentTimeMillis() - refreshTime) < 15000) {
							mHandle.sendEmptyMessage(-1005);
						} else {
							// The automatic first load passes true and does not set refreshTime,
							// so the first manual pull is never throttled.
							if (isFirstRequest) {
								mLogic.DownLoadWorldData(true);
							} else {
								refreshTime = System.currentTimeMillis();
								mLogic.DownLoadWorldData(false);
							}
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The page is sent before it is incremented: with the counter at 3, page 3
						// is requested and the counter becomes 4.
						RequestParams t_RequestParams = new RequestParams();
						t_RequestParams.addBodyParameter("page", ""
								+ mAnyTimeUpdateCurrentPage++);

						mSyncUtil.send("http://api.novel.example/androidindex/ubooklist",
								AnyTimeUpdate.class, t_RequestParams,
								new SyncUtil.TaskCallBack<AnyTimeUpdate>() {
									@Override
									public void onStart() {
									}

									@Override
									public void onSuccess(
											AnyTimeUpdate result) {
										// A null body or an empty page steps the counter back, so
										// the next pull-up asks for the same page again; only a
										// non-empty page is appended.
										if (result != null
												&& result.data != null) {
											if (!result.data.isEmpty()) {
												pullUpNotifyDataSetChanged(result.data);
											} else {
												ToastUtil.showToast(mActivity,
														"没有更多了~");
												mAnyTimeUpdateCurrentPage--;
											}
										} else {
											mAnyTimeUpdateCurrentPage--;
										}
										mPullToRefreshListView.onRefreshComplete();
									}

									@Override
									public void onFailure(
											NetState netState) {
										// A network failure also steps the counter back, so the
										// failed page is retried on the next pull-up.
										mAnyTimeUpdateCurrentPage--;
										mPullToRefreshListView
												.onRefreshComplete();
										ToastUtil.showToast(mActivity,
												"网络连接异常或超时，请稍后再试！");
									}
								});
					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Taps before the first 6001 result find no adapter and do nothing;
						// otherwise the item's bookId opens the book detail.
						if (mWorldAdapter != null) {
							Rwa t_Item = mWorldAdapter.getItem(position);
							GlobalMethods.jumpToBookDetail(getActivity(), t_Item.bookId
									+ "", false);
						}
					}
				});
	}

	/** 下拉刷新 */
	private void pullDownNotifyDataSetChanged(
			WorldSystemRecommend t_WorldSystemRecommend) {
		// The first result builds the adapter, attaches the header and installs it on the list.
		// Later results keep the adapter and only empty it before refilling.
		if (mWorldAdapter == null) {
			mWorldAdapter = new WorldAdapter(getActivity());
			mWorldAdapter.setHeaderView(mWorldTopViewLinearLayout);
			mPullToRefreshListView.setAdapter(mWorldAdapter);
			// xUtils stops image loading through the adapter's BitmapUtils while the list flings
			// but not while it scrolls slowly, as the last two arguments are false and true.
			PauseOnScrollListener listener = new PauseOnScrollListener(
					mWorldAdapter.getImageLoader().getBitmapUtils(), false,
					true);
			mPullToRefreshListView.setOnScrollListener(listener);
		} else {
			mWorldAdapter.clear();
			mWorldAdapter.notifyDataSetChanged();
		}
		// Header sections are refreshed first, then the recommended items are appended to the
		// emptied adapter.
		requestPullDownData(t_WorldSystemRecommend);
		pullUpNotifyDataSetChanged(t_WorldSystemRecommend.getData().rwa);
		if (t_WorldSystemRecommend.getData().rwa != null
				&& t_WorldSystemRecommend.getData().rwa.size() > 0) {
			// Five items per page: 12 items give 12 / 5 + 1 = 3, so the next pull-up asks for page
			// 3; 10 items also give 3. No items give page 1.
			int t_Count = t_WorldSystemRecommend.getData().rwa.size();
			mAnyTimeUpdateCurrentPage = t_Count / 5 + 1;// 一页5条
		} else {
			mAnyTimeUpdateCurrentPage = 1;
		}
	}

	/** 加载更多Item */
	private void pullUpNotifyDataSetChanged(ArrayList<Rwa> rwas) {
		// A null list, or one arriving before the adapter exists, is ignored. Otherwise the items
		// are appended after those already shown.
		if (rwas != null && mWorldAdapter != null) {
			mWorldAdapter.addAnyTimeItemList(rwas);
		}
	}

	private void requestPullDownData(
			WorldSystemRecommend pullDownWorldSystemRecommend) {
		// The banner and its dots are hidden when landingImg is null or empty and shown again when
		// a later result has images.
		if (pullDownWorldSystemRecommend.getData() != null
				&& pullDownWorldSystemRecommend.getData().landingImg != null
				&& pullDownWorldSystemRecommend.getData().landingImg.size() > 0) {
			mBannerView.setVisibility(View.VISIBLE);
			mBannerDotView.setVisibility(View.VISIBLE);
			displayBannaer(pullDownWorldSystemRecommend.getData().landingImg);
		} else {
			mBannerView.setVisibility(View.GONE);
			mBannerDotView.setVisibility(View.GONE);
		}

		// Does nothing once the grid adapter exists, as it always does after onCreateView.
		displayPageHomeNavigation();

		ArrayList<World_Common_Entity> carousel = pullDownWorldSystemRecommend
				.getData().carousel;
		if (carousel != null && !carousel.isEmpty()) {
			// 每3个一组，余下的组成最后一组
			int t_Size = carousel.size();
			// Number of groups is the size divided by 3, rounded up: 7 items give 7 / 3 + 1 = 3
			// groups.
			int t_GroupSize = t_Size / 3 + (t_Size % 3 > 0 ? 1 : 0);
			int t_SrcDataIndex = 0;
			ArrayList<CarouselGroup> t_CarouselGroups = new ArrayList<CarouselGroup>(
					t_GroupSize);
			// Builds the full groups of three; with 7 items it runs 3 - 1 = 2 times and uses items
			// 0 to 5.
			for (int i = 0; i < t_GroupSize - (t_Size % 3 > 0 ? 1 : 0); i++) {
				CarouselGroup t_NewCarouselGroup = new CarouselGroup(
						carousel.get(t_SrcDataIndex++));
				t_CarouselGroups
						.add(t_NewCarouselGroup
								.addCarousel(carousel.get(t_SrcDataIndex++))
								.addCarousel(carousel.get(t_SrcDataIndex++)));
			}
			// The last group starts with the first leftover item; with 7 items it holds only item
			// 6 and the loop below does not run.
			if (t_Size % 3 > 0) {
				CarouselGroup t_NewCarouselGroup = new CarouselGroup(
						carousel.get(t_SrcDataIndex++));
				t_CarouselGroups.add(t_NewCarouselGroup);
				// The index advances twice per pass, but the remainder is at most two items, so
				// the body runs at most once: with 8 items it adds item 7, and the index passes 8
				// and the loop ends.
				for (; t_SrcDataIndex < t_Size; t_SrcDataIndex++) {
					t_NewCarouselGroup.addCarousel(carousel
							.get(t_SrcDataIndex++));
				}
			}
			mCarouselViewPager.setVisibility(View.VISIBLE);
			mCarouselDotView.setVisibility(View.VISIBLE);
			mViewLine.setVisibility(View.VISIBLE);
			displayCarouse(t_CarouselGroups);
		} else {
			mCarouselViewPager.setVisibility(View.GONE);
			mCarouselDotView.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
		}
		ArrayList<World_Common_Entity> t_Ranklist = pullDownWorldSystemRecommend
				.getData().ranklist;
		// An empty or null ranklist leaves this section as it was, with no change to its
		// visibility.
		if (t_Ranklist != null && !t_Ranklist.isEmpty())
			displayEveryoneSee(t_Ranklist);
	}

	/**
	 * Builds the pager only on its first call; when the adapter already exists the call does
	 * nothing and the pager keeps the images it first received.
	 */
	private void displayBannaer(List<LandingImg> landingImgs) {
		if (mBannerPagerAdapter == null) {
			mBannerPagerAdapter = new BannerPagerAdapter(getActivity(),
					landingImgs, mBannerView);

			// One dot per image, and the page change listener below moves the selected dot with
			// the visible page.
			mBannerDotView.initDotView(landingImgs.size(),
					R.drawable.selector_world_banner_dot);

			mBannerView.setAdapter(mBannerPagerAdapter);

			mBannerView
					.setOnSimplePageChangeListener(new BaseViewPager.OnSimplePageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							mBannerDotView.setCurrentDotPosition(position);

						}
					});

			mBannerView.setOnChildClickListener(new BannerViewPager.OnChildClickListener() {
				@Override
				public void onChildClick(View view) {
					Object t_TAG = view.getTag();
					if (t_TAG != null) {
						if (t_TAG instanceof LandingImg) {
							LandingImg t_LandingImg = (LandingImg) t_TAG;
							//判断是否是h5跳转
							if(t_LandingImg.isUrl.equals("1")){
								String targetUrl = t_LandingImg.targetUrl;
								if(!targetUrl.contains("http://") && !targetUrl.contains("https://")){
									targetUrl = "http://" + targetUrl;
								}
								Uri uri = Uri.parse(targetUrl);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								// startActivity throws when no app handles the intent; the toast
								// replaces the crash.
								try {
									startActivity(intent);
								}catch (Exception e){
									ToastUtil.showToast(getActivity(),R.string.no_browser_available);
								}
							}else{
								GlobalMethods
										.jumpToBookDetail(getActivity(),
												t_LandingImg.BookId, false);
							}

						}
					}
				}
			});
		}
	}

	/**
	 * Builds the grid only once, from three resource arrays read in parallel.
	 */
	private void displayPageHomeNavigation() {
		if (mPageHomeNavigationQuickAdapter == null) {
			Resources t_urResources = getResources();

			String[] t_Names = t_urResources
					.getStringArray(R.array.world_page_home_navigation_names);
			String[] t_ParentIds = t_urResources
					.getStringArray(R.array.world_page_home_navigation_parent_Ids);
			TypedArray t_Ints = t_urResources
					.obtainTypedArray(R.array.world_page_home_navigation_ids);
			ArrayList<PageHomeNavigationItem> t_PageHomeNavigationItems = new ArrayList<PageHomeNavigationItem>(
					t_Names.length);
			// The names array sets the count, so the parent ids and icon arrays must hold at least
			// as many entries at the same positions; a missing icon resolves to 0.
			for (int i = 0; i < t_Names.length; i++) {
				t_PageHomeNavigationItems.add(new PageHomeNavigationItem(
						t_Names[i], t_Ints.getResourceId(i, 0),
						t_ParentIds[i]));
			}
			// The TypedArray is recycled after the loop because the resource ids have already been
			// copied into the items.
			t_Ints.recycle();

			mPageHomeNavigationQuickAdapter = new QuickAdapter<PageHomeNavigationItem>(
					getActivity(), R.layout.world_page_home_navigation_item,
					t_PageHomeNavigationItems) {

				@Override
				protected void convert(BaseAdapterHelper helper,
						PageHomeNavigationItem item) {
					helper.setText(R.id.wordPageHomeNavigationName, item.getName())
							.setImageResource(R.id.wordPageHomeNavigationImg,
									item.getImgId());
				}
			};

			mPageHomeNavigationGridView
					.setAdapter(mPageHomeNavigationQuickAdapter);

			mPageHomeNavigationGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PageHomeNavigationItem t_Item = mPageHomeNavigationQuickAdapter
									.getItem(position);
							// The item whose name equals "排行榜" opens the rankings screen; every
							// other item opens a channel for its parent id.
							if (t_Item.getName().equals("排行榜")) {
								showRankings();
							} else{
								showChannel(t_Item);
							}
						}
					});

		}
	}

	/**
	 * Built once, like the banner: when the adapter already exists the call does nothing, so the
	 * pager keeps its first groups. There is one dot per group of three, not per item.
	 */
	private void displayCarouse(ArrayList<CarouselGroup> CarouselGroups) {
		if (mCarouselViewPagerAdapter == null) {
			mCarouselViewPagerAdapter = new CarouselViewPagerAdapter(
					getActivity(), CarouselGroups, mCarouselViewPager);
			mCarouselViewPager.setAdapter(mCarouselViewPagerAdapter);

			mCarouselDotView.initDotView(CarouselGroups.size(),
					R.drawable.selector_world_carousel_dot);

			mCarouselViewPager
					.setOnSimplePageChangeListener(new BaseViewPager.OnSimplePageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							mCarouselDotView.setCurrentDotPosition(position);
						}
					});
			mCarouselViewPager.setOnChildClickListener(new BannerViewPager.OnChildClickListener() {
				@Override
				public void onChildClick(View view) {
					Object t_TAG = view.getTag();
					if (t_TAG != null) {
						if (t_TAG instanceof World_Common_Entity) {
							World_Common_Entity t_Rank = (World_Common_Entity) t_TAG;
							GlobalMethods.jumpToBookDetail(getActivity(), t_Rank.BookId + "", false);
						}
					}
				}
			});
		}
	}

	private void displayEveryoneSee(ArrayList<World_Common_Entity> everyoneSeeEntities) {
		// Trims the caller's list in place to its first four entries: a list of 6 loses its last
		// two.
		while (everyoneSeeEntities.size() > 4) {
			everyoneSeeEntities
					.remove(everyoneSeeEntities.size() - 1);
		}
		// The adapter is created only on the first call; later calls only trim the list they
		// receive.
		if (mEveryoneSeeEveryoneSeeQuickAdapter == null) {
			mEveryoneSeeEveryoneSeeQuickAdapter = new EveryoneSeeQuickAdapter(
					getActivity(), everyoneSeeEntities);
			mEveryoneSeeListView
					.setAdapter(mEveryoneSeeEveryoneSeeQuickAdapter);
			mEveryoneSeeListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							World_Common_Entity t_Rank = mEveryoneSeeEveryoneSeeQuickAdapter
									.getItem(position);
							GlobalMethods.jumpToBookDetail(getActivity(), t_Rank.BookId,
									false);
						}
					});
		}
	}

	/**
	 * Reuses the fragment's FragmentObject and opens WorldRankingsFragment; shared by both header
	 * images and the rankings grid item.
	 */
	private void showRankings() {
		FragmentObject FragmentObject = getFragmentObject();
		FragmentObject.setFragmentClass(WorldRankingsFragment.class);
		startFragment(FragmentObject);
	}
	/**
	 * Passes the item's parent id and name under the keys "parentId" and "title" to
	 * ChannelGroupFragment.
	 */
	private void showChannel(PageHomeNavigationItem t_Item){
		FragmentObject FragmentObject = getFragmentObject();
		Bundle  bundle=new Bundle();
		bundle.putString("parentId", t_Item.getParentId());
		bundle.putString("title",t_Item.getName());
		FragmentObject.setBundle(bundle);
		FragmentObject.setFragmentClass(ChannelGroupFragment.class);
		startFragment(FragmentObject);
	}
}
