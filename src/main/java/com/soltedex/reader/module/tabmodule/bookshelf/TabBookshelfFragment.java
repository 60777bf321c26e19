/*
 * Shows a bookshelf tab with two alternative panels: a fixed list of hot books when shared
 * preferences hold no login user, otherwise the user's own books in a pull-to-refresh list.
 * BookShelf_Hot_Logic and BookShelf_MyBooks_Logic both reply through the one bookShelfHandler,
 * whose message codes decide which adapter is refilled, which toast appears, or whether the
 * summary header is rebuilt. The root view is inflated once and reused, and each panel is built
 * lazily the first time it is shown, guarded by mIsHotInit and mIsInit. Long-pressing a book opens
 * BookShelf_Actions_Dialog with request code 272, and onActivityResult turns the chosen action
 * into a delete of the book kept in mActionEntity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.common.widge.SlidingMenu;
import com.soltedex.reader.module.base.TabFragment;
import com.soltedex.reader.module.common.Deal_Top_Logic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_GoToWordlListener;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_Hot_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_Hot_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_TitleData_Entity;
import com.soltedex.reader.thirdparty.ThirdPart_Config;

import java.util.List;

/**
 * A TabFragment whose visible panel is chosen again on every onResume from the stored login user.
 */
public class TabBookshelfFragment extends TabFragment {

	// 加载页面后分为 未登录及登录加载书架详情两个页面，需要展示不一样的UI
	// 一个是PullToRefreshListView ,需要展示不一样的数据

	private LinearLayout mNoContentLayout = null;
	private PullToRefreshListView mRefreshListView_Hot;
	private QuickAdapter<BookShelf_Hot_Entity> mQuickAdapter_Hot;

	/**
	 * Set true when a pull starts a download and cleared by every message bookShelfHandler
	 * receives once mRefreshListView exists; together with refreshTime it decides whether
	 * onRefresh is accepted.
	 */
	private Boolean isRefreshing = false;

	/**
	 * Summary header above the my-books list; it stays hidden until InitMyBooksUI gets data with
	 * at least one book.
	 */
	private LinearLayout mMyBookHead;

	private TextView mTitle;

	private View mView;
	private LinearLayout mWithContentLayout = null;
	private PullToRefreshListView mRefreshListView;

	private BookShelf_MyBooks_Logic mBooksLogic;
	private QuickAdapter<BookShelf_MyBooks_Entity> mQuickAdapter;

	/**
	 * Default text colors, captured from the first bound row, are put back on rows whose
	 * bookIsEunuch is "N", because recycled row views may still carry the grey set for other rows.
	 */
	private ColorStateList mTitleColors;

	private ColorStateList mTotleNumColors;

	private ColorStateList mLastTitleColors;

	/**
	 * Each flag is set at the end of its panel's UI setup, so later displays only switch
	 * visibility or reload data.
	 */
	private boolean mIsInit = false;
	private boolean mIsHotInit = false;

	public static final int Id = R.id.bookshelf__RadioButton;
	public static final int ContainerId = R.id.bookshelf_fragment;

	/**
	 * The host activity cast in onAttach; the cast throws ClassCastException if the activity does
	 * not implement this listener.
	 */
	private BookShelf_GoToWordlListener myListener;

	private Context mContext;

	/**
	 * Looked up in the activity, so it is null when the activity has no view with that id;
	 * showMyBooksUI treats null like an open menu.
	 */
	private SlidingMenu mMenu;

	private AppSharedPreferences mSharePreferences;

	private Deal_Top_Logic mTopLogic;

	/**
	 * 是否需要刷新我的书架数据
	 */
	public static boolean mIsNeedRefreshMyBookData = false;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "HandlerLeak", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls reuse the cached view and only detach it from its old parent, because a view
		// can have one parent and re-adding it while attached makes the container throw
		// IllegalStateException.
		if (null == mView) {
			mView = inflater.inflate(R.layout.bookshelf_fragment, null);
			mContext = getActivity();
			mBooksLogic = new BookShelf_MyBooks_Logic(mContext, bookShelfHandler);
			mSharePreferences = AppSharedPreferences
					.getAppSharedPreferences(mContext);
			mNoContentLayout = (LinearLayout) mView
					.findViewById(R.id.bookshelf_nocontent);
			mWithContentLayout = (LinearLayout) mView
					.findViewById(R.id.bookshelf_withcontent);

			mMenu = (SlidingMenu) getActivity().findViewById(R.id.id_menu);
			TextView title = (TextView) mView.findViewById(R.id.Title__TextView);
			title.setVisibility(View.VISIBLE);
			title.setText(R.string.bookshelf);
			
			mTopLogic = new Deal_Top_Logic(getActivity(), mView);
		} else {
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null) {
				p.removeView(mView);
			}
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The panel is chosen each time the fragment resumes, so a login or logout made
			// elsewhere shows up on return.
			if (null == mSharePreferences.getLoginUserEntity()) {
				showHotUI(false);
			} else {
				showMyBooksUI();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onHiddenChanged(boolean m_IsHidden) {
		super.onHiddenChanged(m_IsHidden);
		// Only when the tab becomes visible again is the top bar refreshed.
		if (!m_IsHidden) {
			try{
				mTopLogic.showTopUI();
			}catch(Exception e){
				
			}
			
		}
	}

	/**
	 * 显示临时书架界面
	 * 
	 * @param m_IsLogin
	 *            标识用户是否登录
	 * */
	private void showHotUI(boolean m_IsLogin) {
		// m_IsLogin only picks the top-bar variant: onResume passes false, and InitMyBooksUI
		// passes true for a logged-in user with no books.
		mWithContentLayout.setVisibility(View.GONE);
		mNoContentLayout.setVisibility(View.VISIBLE);
		if (!m_IsLogin) {
			mTopLogic.ShowNotLoginUI();
		} else {
			mTopLogic.ShowLoginUI();
		}
		// The hot list is built and fetched once; later calls only switch visibility.
		if (!mIsHotInit) {
			InitNoContentData();
			InitNoContentUI();
		}
	}

	/**
	 * 显示我的书架界面
	 * */
	private void showMyBooksUI() {
		mNoContentLayout.setVisibility(View.GONE);
		mWithContentLayout.setVisibility(View.VISIBLE);
		mTopLogic.ShowLoginUI();
		if (!mIsInit) {
			InitData();
			InitUI();
		} else {
			// With the menu open or absent, the stored data is reloaded; otherwise a pending
			// refresh flag hides the header, empties the list and starts a pull refresh.
			if (mMenu == null || mMenu.isOpen) {
				mBooksLogic.InitMyBooksData();
			} else {
				if (mIsNeedRefreshMyBookData) {
					mMyBookHead.setVisibility(View.GONE);
					mQuickAdapter.clear();
					mIsNeedRefreshMyBookData = false;
					showRefreshing();
				} else {
					mBooksLogic.InitMyBooksData();
				}
			}
		}
	}

	/**
	 * 延迟一秒后让我的书架列表进入刷新状态
	 * */
	private void showRefreshing() {
		// Both cleared first so the refresh that setRefreshing starts is not rejected by the
		// in-progress check or the 15 s interval check.
		isRefreshing = false;
		refreshTime = 0;
		// The Handler binds to the calling thread's looper, so setRefreshing runs on it after 1000
		// ms and triggers the list's onRefresh listener, which starts the download.
		Handler t_Handler = new Handler();
		t_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshListView.setRefreshing();
			}
		}, 1000);
	}

	// 当Activity关联Fragment时候调用
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used by the hot panel footer to call showWorld.
		myListener = (BookShelf_GoToWordlListener) activity;
	}

	/**
	 * 初始化临时书架列表适配器
	 * 
	 * */
	private void InitNoContentData() {
		// The adapter is created once; later calls keep the existing instance and its rows.
		if (null == mQuickAdapter_Hot) {
			mQuickAdapter_Hot = new QuickAdapter<BookShelf_Hot_Entity>(
					getActivity(), R.layout.bookshelf_nocontent_adapter) {
				@SuppressLint({ "DefaultLocale" })
				@Override
				protected void convert(BaseAdapterHelper helper,
						final BookShelf_Hot_Entity item) {
					// The state image gets an empty string instead of bookState when bookIsEunuch
					// is exactly "true"; the tucao text is the count followed by a unit string.
					helper.setText(R.id.bookshelf_item_title_txt, item.bookName)
							.setText(R.id.bookshelf_item_auth_txt,
									item.author)
							.setText(
									R.id.bookshelf_item_words_txt,
									GlobalMethods.getWordsNum(mContext,
											item.bookWords))
							.setText(R.id.bookshelf_item_desc_txt,
									item.bookintroduction)
							.setText(
									R.id.bookshelf_item_tucao_txt,
									item.getTuCaoNum()
											+ getString(R.string.bookshelf_booktucao_unit))
							.setImageUrl(R.id.bookshelf_item_convert_img,
									item.bookCover)
							.setImageUrl(R.id.bookshelf_item_auth_img,
									item.AuthorAvatar)
							.setImageResource(
									R.id.bookshelf_item_state_img,
									GlobalMethods
											.getBookStateResId("true"
													.equals(item.bookIsEunuch) ? ""
													: item.bookState))
							.setImageResource(
									R.id.bookshelf_item_class_img,
									GlobalMethods
											.getBookClassResId(item.BookCategory))
							.setOnClickListener(
									R.id.bookshelf_nocontent_rl,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Passes false here, where the my-books row passes
											// true.
											GlobalMethods.jumpToBookDetail(
													mContext, item.bookId,
													false);
										}
									});
				}
			};
		}
	}

	/**
	 * 初始化临时书架的界面
	 * */
	@SuppressLint("InflateParams")
	private void InitNoContentUI() {
		mRefreshListView_Hot = (PullToRefreshListView) mView
				.findViewById(R.id.pull_refresh_listView_nocontent);
		// Pulling is disabled; the list is filled only by the reply to InitHotData, handled as
		// message 1001.
		mRefreshListView_Hot.setMode(PullToRefreshBase.Mode.DISABLED);
		LinearLayout t_foot = (LinearLayout) LayoutInflater
				.from(getActivity()).inflate(
						R.layout.bookshelf_nocontent_fragment_footer, null);
		LinearLayout t_Image = (LinearLayout) t_foot
				.findViewById(R.id.bookshelf_add_ll);
		t_Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myListener.showWorld();
			}
		});
		// Footer added before setAdapter, which older Android ListView versions require for
		// footers to appear.
		mRefreshListView_Hot.getRefreshableView().addFooterView(t_foot);
		mRefreshListView_Hot.getRefreshableView().setFooterDividersEnabled(
				false);
		mRefreshListView_Hot.setAdapter(mQuickAdapter_Hot);
		// Replies reach bookShelfHandler, where case 1001 replaces the adapter contents.
		BookShelf_Hot_Logic t_Hot = new BookShelf_Hot_Logic(getActivity(),
				bookShelfHandler);
		t_Hot.InitHotData();
		mIsHotInit = true;
	}

	/**
	 * 初始化我的书架列表适配器
	 * */
	private void InitData() {
		// Created once, so the color fields and click listeners below belong to this single
		// adapter.
		if (null == mQuickAdapter) {
			mQuickAdapter = new QuickAdapter<BookShelf_MyBooks_Entity>(
					getActivity(), R.layout.bookshelf_withcontent_adapter) {
				@SuppressLint("DefaultLocale")
				@Override
				protected void convert(final BaseAdapterHelper helper,
						final BookShelf_MyBooks_Entity item) {
					TextView titleTv = helper.getView(R.id.bookshelf_item_title_txt);
					TextView totleNumTv = helper.getView(R.id.bookshelf_item_totlenum_txt);
					TextView lastTitleTv = helper.getView(R.id.bookshelf_item_lasttitle_txt);
					// Captured only while null, from the first row bound, before any grey color
					// has been applied by the branches below.
					if (mTitleColors == null) {
						mTitleColors = titleTv.getTextColors();
						mTotleNumColors = totleNumTv.getTextColors();
						mLastTitleColors = lastTitleTv.getTextColors();
					}
					// The same updateTime fills both time fields; which one is visible is decided
					// by the bookState and bookIsEunuch branches below.
					helper.setText(R.id.bookshelf_item_title_txt, item.bookName)
							.setImageUrl(R.id.bookshelf_item_convert_img,
									item.bookCover)
							.setText(
									R.id.bookshelf_item_keng_time_txt,
									GlobalMethods.getShowTime(item.updateTime))
							.setText(R.id.bookshelf_item_time_txt,
									GlobalMethods.getShowTime(item.updateTime))
							.setText(R.id.bookshelf_item_lasttitle_txt,
									item.NewestChapterName)
							.setVisible(R.id.bookshelf_img_update_notice,
									item.IsNeedShowNew())
							.setVisible(R.id.bookshelf_img_reading,
									item.isReading)
							.setText(
									R.id.bookshelf_item_unread_txt,
									item.unReadChapterNum
											+ getString(R.string.bookshelf_bookstate_unread))
							.setOnClickListener(R.id.bookshelf_withcontent_rl,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											GlobalMethods.jumpToBookDetail(
													mContext, item.bookId, true);
										}
									})
							.setOnLongClickListener(
									R.id.bookshelf_withcontent_rl,
									new View.OnLongClickListener() {

										@Override
										public boolean onLongClick(View m_View) {
											// Remembers the pressed row so onActivityResult can
											// delete its bookId and case 2002 can remove it from
											// the adapter.
											mActionEntity = item;
											BookShelf_Actions_Dialog dialog = new BookShelf_Actions_Dialog();
											String[] tActions = new String[] { getString(R.string.bookshelf_action_delete) 
													};
											Bundle tBundle = new Bundle();
											tBundle.putString(
													"BOOKSHELF_ACTIONS_ARGUMENT",
													item.bookName);
											tBundle.putStringArray(
													"BOOKSHELF_ACTIONS_ARGUMENT_ARRAY",
													tActions);
											dialog.setArguments(tBundle);
											// The request code 272 is what onActivityResult
											// matches to read the chosen action.
											dialog.setTargetFragment(
													TabBookshelfFragment.this,
													272);
											dialog.show(
													getFragmentManager(),
													"BOOKSHELF_ACTIONS_RESQUSET");
											return true;
										}
									});
					// bookState "1" shows the total and time fields with the ongoing image; any
					// other value hides them and replaces the latest chapter text with the
					// finished string.
					if ("1".equals(item.bookState)) {
						helper.setVisible(R.id.bookshelf_item_totlenum_txt,
								true)
								.setVisible(R.id.bookshelf_item_time_txt, true)
								.setImageResource(R.id.bookshelf_item_state_img,
										R.drawable.bookshelf_state_doing);
					} else {
						helper.setVisible(R.id.bookshelf_item_totlenum_txt,
								false)
								.setVisible(R.id.bookshelf_item_time_txt,
										false)
								.setText(
										R.id.bookshelf_item_lasttitle_txt,
										getString(R.string.bookshelf_bookstate_finished))
								.setImageResource(R.id.bookshelf_item_state_img,
										R.drawable.bookshelf_state_finish);
					}
					// Any bookIsEunuch other than "N", null included, greys the texts and shows
					// the keng fields; this branch runs after the state branch, so for bookState
					// "1" and bookIsEunuch "Y" the time text is shown then hidden again and the
					// unfinished image wins.
					if (!"N".equals(item.bookIsEunuch)) {
						helper.setVisible(R.id.bookshelf_item_keng_img, true)
								.setVisible(R.id.bookshelf_item_keng_time_txt,
										true)
								.setVisible(R.id.bookshelf_item_time_txt, false)
								.setTextColorRes(R.id.bookshelf_item_title_txt,
										R.color.bookshelf_grey_color)
								.setTextColorRes(
										R.id.bookshelf_item_totlenum_txt,
										R.color.bookshelf_grey_color)
								.setTextColorRes(
										R.id.bookshelf_item_lasttitle_txt,
										R.color.bookshelf_grey_color)
								.setImageResource(R.id.bookshelf_item_state_img,
										R.drawable.bookshelf_state_unfinished);
					} else {
						helper.setVisible(R.id.bookshelf_item_keng_img, false)
								.setVisible(R.id.bookshelf_item_keng_time_txt,
										false);
						// Restores the captured defaults, undoing grey left on a recycled view.
						titleTv.setTextColor(mTitleColors);
						totleNumTv.setTextColor(mTotleNumColors);
						lastTitleTv.setTextColor(mLastTitleColors);
					}
				}
			};
		}
	}

	/**
	 * 初始化我的书架的界面
	 * */
	@SuppressLint("InflateParams")
	private void InitUI() {
		mRefreshListView = (PullToRefreshListView) mView
				.findViewById(R.id.pull_refresh_listview_withcontent);
		// Labels go to the end-side loading layout proxy.
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		mMyBookHead = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.bookshelf_withcontent_fragment_header, null);
		mTitle = (TextView) mMyBookHead.findViewById(R.id.bookshelf_title_txt);
		ImageView t_Share = (ImageView) mMyBookHead
				.findViewById(R.id.bookshelf_share_img);
		t_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ThirdPart_Config(mContext).Share();
			}
		});
		// Header added before setAdapter so it is part of the wrapped list adapter.
		mRefreshListView.getRefreshableView().addHeaderView(mMyBookHead);
		mRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
		mRefreshListView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 两次下拉刷新至少间隔15秒
						if (isRefreshing
								|| ((refreshTime != 0) && (System
										.currentTimeMillis() - refreshTime) < 15000L)) {
							// A rejected pull still has to end its animation, which the -1005
							// message does in the handler before the too-fast toast; with
							// refreshTime at t, a pull at t+10 s is rejected (10000 < 15000) and
							// one at t+16 s starts a download.
							bookShelfHandler.sendEmptyMessage(-1005);
						} else {
							refreshTime = System.currentTimeMillis();
							isRefreshing = true;
							mBooksLogic.DownLoadMyBooksData();
						}
					}
				});
		mRefreshListView.setAdapter(mQuickAdapter);
		mIsInit = true;
		// Hidden until a 2001 reply with books reaches InitMyBooksUI.
		mMyBookHead.setVisibility(View.GONE);
		// Either loads the stored data now or, when a refresh is pending, starts the delayed pull
		// refresh and clears the flag.
		if (!mIsNeedRefreshMyBookData) {
			mBooksLogic.InitMyBooksData();
		} else {
			showRefreshing();
			mIsNeedRefreshMyBookData = false;
		}
	}

	/**
	 * 初始化我的书架界面信息
	 * */
	@SuppressLint("HandlerLeak")
	private void InitMyBooksUI(BookShelf_MyBooks_TitleData_Entity m_Data) {
		// Null data or fewer than one book switches to the hot panel with the logged-in top bar.
		if (null == m_Data || m_Data.bookNumber < 1) {
			showHotUI(true);
		} else {
			String t_Title = String
					.format("书架共%1$s本书，加入不可能的世界%2$s天，共阅读%3$s万字.",
							Integer.valueOf(m_Data.bookNumber), m_Data.joinDays,
							m_Data.readWords);
			mTitle.setText(t_Title);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					mTitle.getText().toString());
			ForegroundColorSpan t_color1 = new ForegroundColorSpan(
					Color.rgb(54, 195, 86));
			ForegroundColorSpan t_color2 = new ForegroundColorSpan(
					Color.rgb(54, 195, 86));
			ForegroundColorSpan t_color3 = new ForegroundColorSpan(
					Color.rgb(54, 195, 86));
			// Each span colors the number between two anchor characters, found with indexOf at
			// their first occurrence: for "书架共12本书…" the anchor "共" is at 2 and "本" at 5, so the
			// span covers 3 to 5, the digits "12".
			builder.setSpan(t_color1, t_Title.indexOf("共") + 1,
					t_Title.indexOf("本"),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(t_color2, t_Title.indexOf("世界") + 2,
					t_Title.indexOf("天"),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.setSpan(t_color3, t_Title.indexOf("阅读") + 2,
					t_Title.indexOf("万"),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTitle.setText(builder);
			mMyBookHead.setVisibility(View.VISIBLE);
			// Ends any pull refresh once the header shows new figures.
			mRefreshListView.onRefreshComplete();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler bookShelfHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, success or error, first ends the refresh state, provided the my-books
			// list has been built.
			if (mRefreshListView != null) {
				isRefreshing = false;
				mRefreshListView.onRefreshComplete();
			}
			switch (msg.what) {
			case -1005:
				ToastUtil
						.showToast(
								(Activity) mContext,
								"刷新太快了~，休息一下吧！");
				break;
			case -1002:
				// The message text comes from msg.obj, so this case needs a non-null object.
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			case -1001:
				ToastUtil
						.showToast(
								(Activity) mContext,
								"网络连接异常或超时，请稍后再试！");
				break;
			case 1001:
				// Hot list contents are replaced wholesale, not appended.
				mQuickAdapter_Hot.clear();
				mQuickAdapter_Hot.addAll((List<BookShelf_Hot_Entity>) msg.obj);
				mRefreshListView_Hot.onRefreshComplete();
				break;
			case 2001:
				// The row list is replaced and the header rebuilt from the same reply object.
				mQuickAdapter.clear();
				BookShelf_MyBooks_TitleData_Entity t_Res = (BookShelf_MyBooks_TitleData_Entity) msg.obj;
				mQuickAdapter.addAll(t_Res.mShowList);
				InitMyBooksUI(t_Res);
				break;
			case 2002:
				// After a delete the row is removed locally and the header rebuilt from the
				// summary in shared preferences, falling back to the hot panel when no books
				// remain.
				mQuickAdapter.remove(mActionEntity);
				InitMyBooksUI(mSharePreferences.getMyBooksEntity());
				ToastUtil.showToast(
						(Activity) mContext,
						R.string.bookshelf_delete_mybooks);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Set on long-press and read after the dialog returns; it holds the last row pressed.
	 */
	private BookShelf_MyBooks_Entity mActionEntity = null;

	/**
	 * Time in milliseconds of the last accepted pull; zero means no pull yet, which showRefreshing
	 * restores.
	 */
	private long refreshTime = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the action dialog's code is handled; its chosen action arrives as a string compared
		// against the action resource strings.
		if (requestCode == 272) {
			String evaluate = data
					.getStringExtra("BOOKSHELF_ACTIONS_RESPONSE");// 回传的值
			if (evaluate.equals(getString(R.string.bookshelf_action_cache))) {
				ToastUtil.showToast((Activity) mContext, "敬请期待，即将完善...");
			} else if (evaluate
					.equals(getString(R.string.bookshelf_action_delete))) {
				// The deletion's reply arrives as message 2002.
				mBooksLogic.DeleteMyBook(mActionEntity.bookId);
			}
		}
	}

	@Override
	public int getTabFragmentId() {
		// Returns the radio button id that identifies this tab.
		return TabBookshelfFragment.Id;
	}

}
