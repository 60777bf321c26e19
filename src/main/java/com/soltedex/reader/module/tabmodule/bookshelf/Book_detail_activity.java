/*
 * Shows a book's detail page: it either asks BookShelf_MyBooks_Logic for the detail or, in jump
 * mode, loads the stored detail and chapters from the local database and opens the reader first.
 * mLogic and the database thread report back through myBooksHandler. That handler, on the main
 * thread, switches the follow button between its add and remove states, requests the detail again,
 * or calls setData to fill the views. setData builds the three-tab area only once, guarded by
 * mIsInit. Each tab shows a fragment that is created on first use, and pull-up loading goes to the
 * current tab's fragment. Shelf changes and the login-then-sync flow go through the same logic
 * object and handler.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.db.BookChapter_Table;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.read.model.NovelAttributeEntry;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_BookDetail_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.soltedex.reader.thirdparty.ThirdPart_Config;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Screen state lives in fields shared by the handler, the lifecycle callbacks and the click
 * listeners. Every view field is filled by ViewUtils.inject in initViews, so no view can be used
 * before that call.
 */
public class Book_detail_activity extends AppActivity {

	// 书籍ID
	private String mBookId;
	// 是否直接跳转到阅读页
	private boolean mIsJumpToReadPage = false;
	// 是否可以显示
	private boolean mCanShow = false;
	// 是否需要刷新详情
	private boolean mIsNeedRefreshDetail = false;
	// 是否完成初始化
	private boolean mIsInit = false;
	private Context mContext;
	private DbUtils mDbUtils;
	private AppSharedPreferences mSharePreferences;
	@ViewInject(R.id.bookdetail_main_rl)
	private RelativeLayout mMaiRL;
	@ViewInject(R.id.bookdetail_convert_img)
	private ImageView mConvert;// 书籍图片
	@ViewInject(R.id.bookdetail_bookname_txt)
	private TextView mBookTitle;// 书名
	@ViewInject(R.id.bookdetail_auther_name)
	private TextView mAutherName;// 作者
	@ViewInject(R.id.bookdetail_tucaonum_txt)
	private TextView mTucaoNum;// 吐槽数字
	@ViewInject(R.id.bookdetail_shortcontent_txt)
	private TextView mBookDesc;// 简介
	/**
	 * Injected from the same view id as mBookDesc, so both fields refer to one TextView.
	 * showAllDesc and showNotAllDesc reach it through this name.
	 */
	@ViewInject(R.id.bookdetail_shortcontent_txt)
	private TextView mshortContent;
	@ViewInject(R.id.bookdetail_up_img)
	private ImageView mUp;// 向上箭头
	@ViewInject(R.id.bookdetail_down_img)
	private ImageView mDown;// 向下箭头
	@ViewInject(R.id.bookdetail_lastchapternum_txt)
	private TextView mNewChapterNum;// 最新章节序号
	@ViewInject(R.id.book_detail_lasttitle_txt)
	private TextView mNewChapterTitle;// 最新章节标题
	@ViewInject(R.id.bookdetail_lastupdatetime_txt)
	private TextView mLastUpdateTime;// 最新更新时间
	@ViewInject(R.id.book_detail_state_img)
	private ImageView mBookState;// 书籍状态
	@ViewInject(R.id.book_detail_bookclass_img)
	private ImageView mBookClass;// 书籍类型
	@ViewInject(R.id.bookdetail_viewbookwords_txt)
	private TextView mBookView;// 章节数与字数
	@ViewInject(R.id.book_detail_words_txt)
	private TextView mWords;// 字数
	// 评分
	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout mScrorLL;
	@ViewInject(R.id.bookshelf_detail_scroe_ge_img)
	private ImageView mGe;// 个位
	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView mXiaoshu;// 小数位
	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView mShi;//十位
	@ViewInject(R.id.bookshelf_detail_scroe_point_img)
	private ImageView mPoint;//分割点
	
	@ViewInject(R.id.bookshelf_detail_showstate_img)
	private ImageView mShowState;//封面遮罩层
	
	@ViewInject(R.id.book_detail_follow_ll)
	private LinearLayout mFollowll;// 追更容器
	@ViewInject(R.id.bookshelf_zhuigeng_txt)
	private TextView mZhuiGen;// 追更人数
	@ViewInject(R.id.book_detail_head_img)
	private ImageView mHeader;// 头像
	@ViewInject(R.id.bookshelf_detail_ops_img)
	private ImageView mOps;// 操作图标
	@ViewInject(R.id.bookshelf_detail_ops_txt)
	private TextView mOpsTxt;// 操作文本
	@ViewInject(R.id.bookshelf_detail_readstate_txt)
	private TextView mReadState;// 阅读状态
	/**
	 * Detail shown on screen. It is written by the database thread or by the detail flow, and read
	 * by setData, the click handlers and getMyBooksEntity, all of which need it non-null.
	 */
	private BookShelf_BookDetail_Entity mEntity;
	private BookShelf_MyBooks_Logic mLogic;
	/**
	 * Chapters of mBookId read from the local table; the list is read again before each jump to
	 * the reader.
	 */
	private List<BookChapter_Table> mChapterList;
	/**
	 * Receives the results posted by mLogic and by the database thread. It is created together
	 * with the activity, so its cases run on the main thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myBooksHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog stays open while a post-login refresh is pending and before the
			// first render; in that case setData closes it instead.
			if (!mIsNeedRefreshDetail && mIsInit) {
				GlobalMethods.closeProgress(mContext);
			}

			// Codes -1001 and -1002 only show a toast, the second one with the text carried in
			// msg.obj. Code -1003 also finishes the screen.
			switch (msg.what) {
			case -1001: {
				ToastUtil.showToast((Activity) mContext,
						"网络连接异常或超时，请稍后再试！");
			}
				break;
			case -1002: {
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
			}
				break;
			case -1003:
				ToastUtil.showToast((Activity) mContext,
						"网络连接异常或超时，请稍后再试！");
				((Activity) mContext).finish();
				break;
			case 2002: {
				// The follower count is kept as text and decremented, e.g. "12" becomes "11",
				// before the add state is shown. A non-numeric value makes parseInt throw here.
				int t_Num = Integer.parseInt(mEntity.ChaseMorePeople);
				t_Num--;
				mEntity.ChaseMorePeople = String.valueOf(t_Num);
				setAddToBookShelf(String.valueOf(t_Num));
			}
				break;
			// Cases 2003 and 2005 show the remove state, and 2003 also writes the count carried in
			// msg.obj. Case 2006 shows the add state without changing the count.
			case 2003:
				setDeleteFromBookShelf((String) msg.obj);
				break;
			case 2005:
				setDeleteFromBookShelf(null);
				break;
			case 2006:
				setAddToBookShelf(null);
				break;
			case 2009:
				setData();
				break;
			case 2010:
				// The flag is cleared before the new detail request, so the render that follows
				// can close the progress dialog again.
				mIsNeedRefreshDetail = false;
				mLogic.GetBookDetail(mBookId);
				break;
			case 2007: {
				getDataFromDataBase();
			}

				break;
			default:
				break;
			}
		}

	};
	@ViewInject(R.id.bookdetail_linearlayout)
	private RelativeLayout mTopLinearLayout;
	@ViewInject(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView mScrollView;
	/**
	 * Line count of the description, measured in the Runnable that setData posts.
	 */
	int index = 0;
	@ViewInject(R.id.tabhost)
	private TabHost tabHost;
	private TabWidget tabWidget;
	@ViewInject(R.id.detail_sendtaolun_fl)
	private FrameLayout mButtomLayout;
	private Taolun_fragment_send t_Send;
	/**
	 * Index of the visible tab. It stays -1 until InitUI selects tab 0, and the pull-up listener
	 * reads it.
	 */
	private int mSelectIndex = -1;
	/**
	 * mIsShowAll stays true when the description fits in three lines, which makes taps on it do
	 * nothing. mActionDown tells whether the next tap expands the text (true) or collapses it.
	 */
	private boolean mIsShowAll = true;
	private boolean mActionDown = true;
	private Book_detail_fragment_tongren mTongRen;
	private Book_detail_fragment_shuping mShuPing;
	private Book_detail_fragment_taolun mTaoLun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Injection has to come first, because the handler cases, the listeners and initData all
		// reach injected views.
		ViewUtils.inject(this);
		// The logic object posts its results to myBooksHandler.
		mLogic = new BookShelf_MyBooks_Logic(this, myBooksHandler);
		mSharePreferences = AppSharedPreferences.getAppSharedPreferences(this);
		mContext = this;
		/** 创建数据库 */
		mDbUtils = DbUtils.create(this);
	}

	@Override
	protected void initData() {
		// Both extras come from the launching intent, and every later query uses the book id.
		mBookId = getIntent().getExtras().getString("BOOKSHELF_DETAIL_BOOKID");
		mIsJumpToReadPage = getIntent().getExtras().getBoolean(
				"BOOKSHELF_DETAIL_ISJUMPTOREADPAGE");
		// In jump mode the detail layout stays hidden and no network request is made; setData
		// opens the reader once the stored rows are loaded.
		if (mIsJumpToReadPage) {
			// 从数据库读取后直接跳转到阅读页
			getDataFromDataBase();
			mMaiRL.setVisibility(View.GONE);
		} else {
			// The progress dialog opened here is closed by setData at the end of the first render.
			GlobalMethods.showProgress(this);
			mLogic.GetBookDetail(mBookId);
		}
	}

	/** 加入到书架 */
	private void setAddToBookShelf(String m_Num) {
		// Shows the add state and binds a new listener to the follow container, replacing the
		// previous one, so a tap adds the book or asks for login first.
		mOps.setImageResource(R.drawable.book_detail_add);
		mOpsTxt.setText(R.string.bookdetail_add);
		mReadState.setText(R.string.bookdetail_beginread);
		mFollowll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断本地是否已经登录
				if (mSharePreferences.getLoginUserEntity() == null) {
					jumpToLoginPage();
				} else {
					// 加入书架
					if (mEntity == null) {
						doException();
					} else {
						GlobalMethods.showProgress(mContext);
						mLogic.AddBookToShelf(getMyBooksEntity());
					}
				}
			}
		});
		// A null count leaves the current follower text as it is.
		if (m_Num != null) {
			mZhuiGen.setText(m_Num);
		}
	}

	/** 从书架删除 */
	private void setDeleteFromBookShelf(String m_Num) {
		// Mirror of setAddToBookShelf. It shows the remove state and binds a listener that deletes
		// the book after the login check.
		mOps.setImageResource(R.drawable.book_detail_noadd);
		mOpsTxt.setText(R.string.bookdetail_noadd);
		mReadState.setText(R.string.bookdetail_goonread);
		mFollowll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断本地是否已经登录
				if (mSharePreferences.getLoginUserEntity() == null) {
					jumpToLoginPage();
				} else {
					// 从书架删除
					GlobalMethods.showProgress(mContext);
					mLogic.DeleteMyBook(mEntity.BookId);
				}
			}
		});
		if (m_Num != null) {
			mZhuiGen.setText(m_Num);
		}
	}

	private void getDataFromDataBase() {
		// Runs both queries off the main thread, then posts 2009 so that setData renders on the
		// handler's thread. On a DbException nothing is posted and the screen stays unchanged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mChapterList = mDbUtils.findAll(Selector.from(
							BookChapter_Table.class).where("BookId", "=",
							mBookId));
					mEntity = mDbUtils.findFirst(Selector.from(
							BookShelf_BookDetail_Entity.class).where("BookId",
							"=", mBookId));
					myBooksHandler.sendEmptyMessage(2009);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void setData() {
		// In jump mode the first call opens the reader instead of rendering. Setting mCanShow lets
		// the next setData, called from onResume, fall through to rendering the detail.
		if (mIsJumpToReadPage && !mCanShow) {
			mCanShow = true;
			jumpToReadPage(false);
		} else {
			if (mEntity == null) {
				doException();
			} else {
				// The tabs and the refresh listener are set up on the first render only; later
				// calls just rewrite the texts and images.
				if (!mIsInit) {
					InitUI();
					mScrollView
							.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ScrollView> refreshView) {
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ScrollView> refreshView) {
									// Only tabs 2 and 0 load more, since setTabSelection turns
									// pulling off on tab 1.
									if (mSelectIndex == 2) {
										mShuPing.LoadMord();
									} else if (mSelectIndex == 0) {
										mTaoLun.LordMore();
									}
								}
							});
				}
				mMaiRL.setVisibility(View.VISIBLE);
				// Each render checks shelf membership again through mLogic.
				mLogic.IsBookInShelf(mBookId);

				mBookDesc.setText(mEntity.getBookDesc(this));
				GlobalMethods.setImageView(mEntity.BookCover, mConvert);
				GlobalMethods.setImageView(mEntity.userAvatar, mHeader);
				// A book whose BookIsEunuch is "Y" passes an empty string to getBookStateResId in
				// place of its BookState.
				mBookState
						.setImageResource(GlobalMethods.getBookStateResId("Y"
								.equals(mEntity.BookIsEunuch) ? "" : mEntity
								.BookState));
				mBookClass.setImageResource(GlobalMethods
						.getBookClassResId(mEntity.BookCategory));
				mBookTitle.setText(mEntity.BookName);
				mAutherName.setText(mEntity.AuthorName);
				mWords.setText(GlobalMethods.getWordsNum(this,
						mEntity.BookWords));
				mTucaoNum.setText(mEntity.tucaoNum
						+ getString(R.string.bookshelf_booktucao_unit));
				mZhuiGen.setText(mEntity.ChaseMorePeople);
				mNewChapterNum.setText(mEntity.ChapterNumber);
				mNewChapterNum.setVisibility(View.GONE);
				mNewChapterTitle.setText(mEntity.NewestChapterName);
				mLastUpdateTime.setText(mEntity.getLastUpdateTime());
				// The spans below are placed by the positions of 共, "章 " and 万 in this text. For a
				// text such as "共120章 3.5万字", the first span covers indices 1 to 4, which is
				// "120", and the second covers 6 to 9, which is "3.5".
				String t_TotleString = String.format(
						getString(R.string.bookdetail_totlewords),
						mEntity.ChapterNumber,
						GlobalMethods.getWordsNum(this, mEntity.BookWords));
				mBookView.setText(t_TotleString);

				SpannableStringBuilder builder = new SpannableStringBuilder(
						mBookView.getText().toString());
				// 章节数与字数分别着色
				ForegroundColorSpan t_color1 = new ForegroundColorSpan(
						Color.rgb(29, 165, 14));
				ForegroundColorSpan t_color2 = new ForegroundColorSpan(
						Color.rgb(225, 72, 3));
				builder.setSpan(
						t_color1,
						t_TotleString.indexOf("共") + 1,
						t_TotleString.indexOf("章"),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(
						t_color2,
						t_TotleString.indexOf("章 ") + 2,
						t_TotleString.indexOf("万"),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mBookView.setText(builder);
				// BookShowStatus "0" or "1" shows a cover overlay and leaves the score hidden; any
				// other value shows the score.
				if ("0".equals(mEntity.BookShowStatus)) {
					mShowState.setImageResource(R.drawable.book_new_bg);
				} else if ("1".equals(mEntity.BookShowStatus)) {
					mShowState.setImageResource(R.drawable.book_nodata_bg);
				} else {
					try {
						mScrorLL.setVisibility(View.VISIBLE);
						// The digit layout is chosen by string length. Four or more characters,
						// e.g. "10.0", show the tens image and a zero ones image, with the decimal
						// hidden. Exactly three, e.g. "8.5", map "8" to the big digit and "5" to
						// the small one. Anything shorter shows 0 and 0. Any exception, such as a
						// null score, is swallowed after the score layout has already been made
						// visible.
						if (mEntity.BookScore.length() >=4) {
							mShi.setVisibility(View.VISIBLE);
							mXiaoshu.setVisibility(View.GONE);
							mPoint.setVisibility(View.GONE);
							mGe.setImageResource(R.drawable.book_score_big_0);
						} else if(mEntity.BookScore.length() ==3){
							mGe.setImageResource(mEntity.getBigNum(mEntity.BookScore.substring(0,1)));
							mXiaoshu.setImageResource(mEntity.getSmallNum(mEntity.BookScore.substring(2)));
						}else{
							mGe.setImageResource(R.drawable.book_score_big_0);
							mXiaoshu.setImageResource(R.drawable.book_score_small_0);
						}
					} catch (Exception e) {
					}					
				}
				// The line count is read in a Runnable posted to the view rather than at once. A
				// description longer than three lines is clamped to three and gets the down arrow.
				mBookDesc.post(new Runnable() {
					@Override
					public void run() {
						try {
							index = mBookDesc.getLineCount();
							if (index <= 3) {
								mDown.setVisibility(View.GONE);
								mIsShowAll = true;
							} else {
								mBookDesc.setMaxLines(3);
								mDown.setVisibility(View.VISIBLE);
								mIsShowAll = false;
							}
						} catch (Exception e) {
						}
					}
				});

				// Set last, so that InitUI's first setTabSelection(0) leaves the scroll mode alone
				// and handler messages from now on close the progress dialog.
				mIsInit = true;
				GlobalMethods.closeProgress(this);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// After the reader was opened in jump mode, coming back renders the detail. Otherwise an
		// initialized screen only checks shelf membership again, and any exception is ignored.
		if (mCanShow) {
			setData();
		} else {
			try {
				if (mIsInit) {
					mLogic.IsBookInShelf(mBookId);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Has to run after mEntity is set, because selecting tab 0 reads mEntity.BookId to create the
	 * send fragment.
	 */
	private void InitUI() {
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();
		addTab();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// tabhost 的回调会返回当前点击tab项的TAG值，添加tab时TAG值设为序号
				setTabSelection(Integer.parseInt(tabId));
			}
		});
		tabWidget.setStripEnabled(false);
		setTabSelection(0);
	}

	/**
	 * Builds one transaction per call. Fragments are created and added once, then every existing
	 * one is hidden and only the chosen one is shown.
	 */
	private void setTabSelection(int position) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Tab 1 turns pulling off. The other tabs turn on pull-from-end only once the screen is
		// initialized.
		if (position==1) {
			mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}else {
			if (mIsInit) {
				mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Tab 0 also shows the bottom send area and gives the top layout a 48dp bottom margin,
		// e.g. 96px at density 2.0.
		if (position == 0) {
			// 发话题布局
			if (t_Send == null) {
				t_Send = Taolun_fragment_send.newInstance(mEntity.BookId, true);
				transaction.add(R.id.detail_sendtaolun_fl, t_Send);
			}
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			lp.setMargins(0, 0, 0, (int) (48 * dm.density));
			mButtomLayout.setVisibility(View.VISIBLE);
		} else {
			lp.setMargins(0, 0, 0, 0);
			mButtomLayout.setVisibility(View.GONE);
		}
		mTopLinearLayout.setLayoutParams(lp);
		// Stored here so that the pull-up listener dispatches to the new tab.
		mSelectIndex = position;
		setColor(position);
		hideFragments(transaction);
		switch (position) {
		case 0:
			if (mTaoLun == null) {
				mTaoLun = Book_detail_fragment_taolun.newInstance(mBookId);
				transaction.add(R.id.bookdetail_tabcontent, mTaoLun);
			}
			transaction.show(mTaoLun);
			break;
		case 1:
			if (mTongRen == null) {
				mTongRen = Book_detail_fragment_tongren.newInstance(mBookId);
				transaction.add(R.id.bookdetail_tabcontent, mTongRen);
			}
			transaction.show(mTongRen);
			break;
		// Any position other than 0 or 1 selects the third fragment.
		default:
			if (mShuPing == null) {
				mShuPing = Book_detail_fragment_shuping.newInstance(mBookId);
				transaction.add(R.id.bookdetail_tabcontent, mShuPing);
			}
			transaction.show(mShuPing);
			break;
		}
		// A failing commit is ignored, and the fragments stay as they were.
		try {
			transaction.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * Restyles every tab title. The selected one gets orange bold text and a pressed background
	 * that depends on its position; the others get dark text and the common background.
	 */
	private void setColor(int m_Index) {
		int count = tabWidget.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = tabWidget.getChildTabViewAt(i);
			TextView tv = (TextView) view.findViewById(android.R.id.title);
			TextPaint tp = tv.getPaint();
			tv.setTextSize(13);
			if (i == m_Index) {
				tv.setTextColor(Color.rgb(244, 110, 50));
				tp.setFakeBoldText(true);
				if (i == 0) {
					view.setBackgroundResource(R.drawable.book_detail_taolun_pressed);
				} else if (i == 1) {
					view.setBackgroundResource(R.drawable.book_detail_tongren_pressed);
				} else {
					view.setBackgroundResource(R.drawable.book_detail_shuping_pressed);
				}
			} else {
				tp.setFakeBoldText(false);
				tv.setTextColor(Color.rgb(34, 34, 34));
				view.setBackgroundResource(R.drawable.book_detail_tab_bg);
			}
		}
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mTongRen != null) {
			transaction.hide(mTongRen);
		}
		if (mShuPing != null) {
			transaction.hide(mShuPing);

		}
		if (mTaoLun != null) {
			transaction.hide(mTaoLun);
		}
	}

	/**
	 * The tags "0" to "2" are turned back into positions by the change listener. All tabs share
	 * one content view, because the content actually shown is the fragment in
	 * bookdetail_tabcontent.
	 */
	private void addTab() {
		tabHost.addTab(tabHost
				.newTabSpec("0")
				.setIndicator(getString(R.string.bookdetial_taolun),
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(R.id.bookdetail_tabhost_content));
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator(getString(R.string.bookdetial_tongren),
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(R.id.bookdetail_tabhost_content));
		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator(getString(R.string.bookdetial_shuping),
						getResources().getDrawable(R.drawable.ic_launcher))
				.setContent(R.id.bookdetail_tabhost_content));
	}
	/**
	 * Taps are bound through xUtils annotations. Both latest-chapter views open the reader at the
	 * last stored chapter, while start reading opens it at the first chapter with status "2".
	 */
	@OnClick({ R.id.book_detail_back_img, R.id.book_detail_share_img,
			R.id.bookdetail_auther_name,
			R.id.bookshelf_detail_beginread_ll,
			R.id.bookdetail_zuixinchangjie_txt, R.id.book_detail_lasttitle_txt,
			R.id.bookdetail_bookdesc_fl,R.id.bookdetail_viewcolumn_rl })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookdetail_bookdesc_fl:
			// Does nothing when the description fits; otherwise each tap switches between
			// expanding and collapsing it.
			if (!mIsShowAll) {
				if (mActionDown) {
					showAllDesc();
				} else {
					showNotAllDesc();
				}

			}
			break;

		case R.id.book_detail_back_img:
			finish();
			break;
		case R.id.book_detail_share_img:
			new ThirdPart_Config(mContext).Share(mEntity.BookId);
			break;
		case R.id.bookdetail_auther_name:
			// 进入作者主页
			GlobalMethods.jumpToAuto(this, mEntity.AuthorId,
					mEntity.AuthorName, mEntity.userAvatar);
			break;
		case R.id.bookshelf_detail_beginread_ll:
			// 开始阅读
			if (mEntity == null) {
				doException();
			} else {
				jumpToReadPage(false);
			}
			break;
		case R.id.book_detail_lasttitle_txt:
		case R.id.bookdetail_zuixinchangjie_txt:
			jumpToReadPage(true);
			break;
		case R.id.bookdetail_viewcolumn_rl:
			// 进入卷页面
			if (mEntity == null) {
				doException();
			} else {
				GlobalMethods.jumpToVolumn(this, getMyBooksEntity(), false);
			}

			break;
		default:
			break;
		}
	}

	private void doException() {

	}

	private void showAllDesc() {
		// Removes the line limit and swaps the arrows, so the next tap collapses the text.
		mshortContent.setMaxLines(java.lang.Integer.MAX_VALUE);
		mDown.setVisibility(View.GONE);
		mUp.setVisibility(View.VISIBLE);
		mActionDown = false;
	}

	private void showNotAllDesc() {
		mshortContent.setMaxLines(3);
		mDown.setVisibility(View.VISIBLE);
		mUp.setVisibility(View.GONE);
		mActionDown = true;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.book_detail_activity_main;
	}

	/** 跳转到阅读页 */
	private void jumpToReadPage(boolean m_IsLastChapter) {
		// Builds the reader's start position. The chapter list is read again here, on the main
		// thread, so the jump uses the table as it is at tap time.
		if (mEntity == null) {
			doException();
		} else {
			BookShelf_MyBooks_Entity t_BookEntity = getMyBooksEntity();
			NovelAttributeEntry t_Entity = new NovelAttributeEntry();
			t_Entity.setBookId(t_BookEntity.bookId);
			t_Entity.setBookName(t_BookEntity.bookName);
			try {
				mChapterList = mDbUtils.findAll(Selector.from(
						BookChapter_Table.class).where("BookId", "=", mBookId));
			} catch (DbException e) {
				e.printStackTrace();
			}
			// With no stored chapters, only the book id and name are passed on.
			if (mChapterList != null && mChapterList.size() > 0) {
				int t_Index = 0;
				// Start reading picks the first chapter whose status is "2", and index 0 if none
				// has it. The latest-chapter path picks the last row, e.g. index 39 when there are
				// 40 rows.
				if (!m_IsLastChapter) {
					for (int i = 0; i < mChapterList.size(); i++) {
						if ("2".equals(mChapterList.get(i).status)) {
							t_Index = i;
							break;
						}
					}
				} else {
					t_Index = mChapterList.size() - 1;
				}
				t_Entity.setVolumeId(mChapterList.get(t_Index).VolumeId);
				t_Entity.setVolumeName(mChapterList.get(t_Index).VolumeName);
				t_Entity.setChapterId(mChapterList.get(t_Index).ChapterId);
				t_Entity.setChapterName(mChapterList.get(t_Index).Title);
			}
			t_Entity.setNeed("1");
			// Shelf membership is looked up again at jump time.
			t_BookEntity.isInBookShelf = GlobalMethods.isBookInBookShelf(
					mContext, t_BookEntity.bookId);
			GlobalMethods.jumpToReadActivity(mContext, t_Entity, t_BookEntity,
					true);
		}
	}

	/**
	 * Copies the detail fields into the shelf entity that the add, volume and reader calls take;
	 * mEntity has to be non-null.
	 */
	private BookShelf_MyBooks_Entity getMyBooksEntity() {
		BookShelf_MyBooks_Entity t_Entity = new BookShelf_MyBooks_Entity();
		t_Entity.bookId = mEntity.BookId;
		t_Entity.ChapterNumber = mEntity.ChapterNumber;
		t_Entity.NewestChapterName = mEntity.NewestChapterName;
		t_Entity.bookName = mEntity.BookName;
		t_Entity.bookCover = mEntity.BookCover;
		t_Entity.bookState = mEntity.BookState;
		t_Entity.bookIsEunuch = mEntity.BookIsEunuch;
		t_Entity.updateTime = mEntity.UpdateTime;
		t_Entity.unReadChapterNum = mEntity.notReadChapterNumber;
		t_Entity.bookChapter = mChapterList;
		t_Entity.isInBookShelf = GlobalMethods.isBookInBookShelf(this,
				mEntity.BookId);
		return t_Entity;
	}

	/** 跳转到登录页面 */
	private void jumpToLoginPage() {
		// Request code 2007 is matched in onActivityResult.
		Intent intent = new Intent();
		intent.setClass(mContext, TXZ_Login_Activity.class);
		((Activity) mContext).startActivityForResult(intent,
				2007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login starts the sync. mIsNeedRefreshDetail stops handler messages
		// from closing the progress dialog until case 2010 clears it.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2007:
				// 登录后同步阅读记录
				GlobalMethods.showProgress(mContext);
				mIsNeedRefreshDetail = true;
				mLogic.SyncReadRecord(mBookId, null, null);
				break;
			}
		}
	}

}
