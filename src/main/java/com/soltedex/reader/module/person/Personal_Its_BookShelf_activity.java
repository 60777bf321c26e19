/*
 * Shows another user's bookshelf as a paged pull-to-refresh list, with a summary header and a
 * button on each row to add that book to the viewer's own shelf. initViews reads the target user
 * id, sets up the list callbacks and, after a delay, shows the refresh indicator. Pull-down resets
 * to page 1 and pull-up asks for the next page, both through requestData, whose success fills the
 * header and appends rows. The add button goes through BookShelfHelper, which reports back through
 * myBooksHandler. Tapping a row opens the book detail screen, and onActivityResult copies back
 * whether that book is now on the viewer's shelf.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.person.model.entity.Personal_Its_Book_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Its_Book_Resonse_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Its_Book_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetailEntity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * @ClassName: Personal_Its_BookShelf_activity
 */
@Deprecated
public class Personal_Its_BookShelf_activity extends BaseActivity {
	@ViewInject(R.id.its_bookshelf_pulltorefresh)
	private PullToRefreshListView mPullToRefresh;
	/** 用户Id */
	private String mUserId;
	/** 内容适配器 */
	private QuickAdapter<Personal_Its_Book_Entity> mChannelPageAdapter;
	/** 页码 */
	private int mPage = 0;
	/** 显示他的信息 */
	private TextView mItsBookInfo;
	/** 当前页面 */
	private Context mContext;

	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;

	/** 添加逻辑层 */
	private BookShelfHelper mLogic;
	private BookDetailEntity mDetailEntity;

	private ColorStateList mTitleColors;

	private ColorStateList mLastTitleColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_its_bookshelf;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mContext = this;
		// Id of the user whose shelf is shown. It is sent as targetUserId in every page request.
		mUserId = getIntent().getStringExtra("key_personal_userid");

		// The helper gets myBooksHandler, so its lookup and add results arrive there as messages.
		mLogic = new BookShelfHelper(mContext, myBooksHandler);

		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mTitle.setText("TA的书架");

		// 内容部分
		InitContentData();

		// 延迟显示刷新画面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Exceptions are swallowed, so a failure here only skips showing the
					// indicator.
					mPullToRefresh.setRefreshing();
				} catch (Exception e) {
				}
			}
		}, 400);
	}

	@Override
	protected void initData() {
	}

	/**
	 * 内容部分UI以及数据
	 */
	private void InitContentData() {
		LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bookshelf_withcontent_fragment_header, null);
		mItsBookInfo = (TextView) headerLayout.findViewById(R.id.bookshelf_title_txt);

		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.getRefreshableView().addHeaderView(headerLayout);
		mPullToRefresh.getRefreshableView().setHeaderDividersEnabled(false);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing the rows before asking for page 1 makes a pull-down replace the list
				// instead of appending to it.
				if (mChannelPageAdapter != null)
					mChannelPageAdapter.clear();
				mPage = 1;
				requestData(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				mPage++;
				requestData(mPage);
			}
		});

	}

	/**
	 * UI显示
	 * 
	 * @param result
	 */
	private void InitBooksUI(Personal_Its_Book_Resonse_Entity result) {
		// The three values are placed after the literals 共, 世界 and 阅读. The spans below find them
		// by searching for those literals.
		String strShow = String.format("书架共%1$s本书，加入不可能的世界%2$s天，共阅读%3$s万字.", result.BookNums, result.JoinDays, result.ReadWords);
		mItsBookInfo.setText(strShow);

		SpannableStringBuilder builder = new SpannableStringBuilder(mItsBookInfo.getText().toString());

		ForegroundColorSpan readsSpan = new ForegroundColorSpan(Color.rgb(54, 195, 86));
		ForegroundColorSpan daysSpan = new ForegroundColorSpan(Color.rgb(54, 195, 86));
		ForegroundColorSpan wordsSpan = new ForegroundColorSpan(Color.rgb(54, 195, 86));

		// indexOf finds the first 共. For example, BookNums = 12 gives "书架共12本…", so 共 is at 2 and
		// 本 at 5, and the span covers 3–5, which is "12".
		builder.setSpan(readsSpan, strShow.indexOf("共") + 1, strShow.indexOf("本"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(daysSpan, strShow.indexOf("世界") + 2, strShow.indexOf("天"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(wordsSpan, strShow.indexOf("阅读") + 2, strShow.indexOf("万"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mItsBookInfo.setText(builder);
	}

	/**
	 * 列表界面适配器
	 */
	private void updateRankingsPageAdapter(List<Personal_Its_Book_Entity> result) {
		if (mChannelPageAdapter == null) {
			// The adapter is created from the first non-empty page and attached once. Later pages
			// only append through addAll.
			mChannelPageAdapter = new QuickAdapter<Personal_Its_Book_Entity>(this, R.layout.personal_its_bookshelf_adapter, result) {
				@Override
				protected void convert(BaseAdapterHelper helper, final Personal_Its_Book_Entity item) {
					TextView titleTv = helper.getView(R.id.bookshelf_item_title_txt);
					TextView lastTitleTv = helper.getView(R.id.bookshelf_item_lasttitle_txt);
					// Saves the layout's default text colors from the first row built. Rows reused
					// after showing the grey style can then get them back in the else branch
					// below.
					if (mTitleColors == null) {
						mTitleColors = titleTv.getTextColors();
						mLastTitleColors = lastTitleTv.getTextColors();
					}
					// 设置书名
					helper.setText(R.id.bookshelf_item_title_txt, item.BookName)
							// 设置书封面
							.setImageUrl(R.id.bookshelf_item_convert_img, item.BookCover)
							// 设置最新更新时间
							.setText(R.id.bookshelf_item_time_txt, GlobalMethods.getShowTime("" + item.LastUpdateTime))
							// 设置书类型图标
							.setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId(item.NewBookClassId))
							// 设置最新章节名称
							.setText(R.id.bookshelf_item_lasttitle_txt, item.NewestChapterName)
							// 隐藏图标,分割线
							.setVisible(R.id.bookshelf_item_class_img, false).setVisible(R.id.bookshelf_item_divide_v, false)
							// 隐藏有更新提示
							.setVisible(R.id.bookshelf_img_update_notice, false);
					// 维护书的状态
					if (item.BookState == 1) {// 连载中
						// BookState 1 keeps the update time and the in-progress icon. Any other
						// value hides the time and replaces the latest chapter name with the
						// finished text.
						helper.setVisible(R.id.bookshelf_item_time_txt, true).setImageResource(R.id.bookshelf_item_state_img,
								R.drawable.bookshelf_state_doing);
					} else {
						helper.setVisible(R.id.bookshelf_item_time_txt, false)
								.setText(R.id.bookshelf_item_lasttitle_txt, getString(R.string.bookshelf_bookstate_finished))
								.setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_finish);
					}
					// 判断是否已断更
					if (item.IsEunuch) {
						// IsEunuch is checked after BookState, so its hidden time, grey text and
						// icon take precedence.
						helper.setVisible(R.id.bookshelf_item_time_txt, false)
								.setTextColorRes(R.id.bookshelf_item_title_txt, R.color.bookshelf_grey_color)
								.setTextColorRes(R.id.bookshelf_item_lasttitle_txt, R.color.bookshelf_grey_color)
								.setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_unfinished);
					} else {
						titleTv.setTextColor(mTitleColors);
						lastTitleTv.setTextColor(mLastTitleColors);
					}
					TextView addedTxt = helper.getView(R.id.personal_its_bookshef_added_txt);
					RelativeLayout addedLL = helper.getView(R.id.personal_its_bookshefl_ll);
					// Books already on the viewer's shelf get a disabled button and the 已追更 label.
					// Other books get the 追更 label and a click listener.
					if (item.IsInMyBookShelf) {
						helper.setVisible(R.id.personal_its_added_img, false);
						addedLL.setEnabled(false);
						addedTxt.setText("已追更");
						addedTxt.setTextColor(Color.parseColor("#dbdbdb"));
					} else {
						addedLL.setEnabled(true);
						addedTxt.setText("追更");
						helper.setVisible(R.id.personal_its_added_img, true);
						addedTxt.setTextColor(Color.parseColor("#30cb49"));
						addedLL.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Records which item is being added, so the MSG_ADD_BOOK_SUCC case
								// can mark that same entity.
								mIteBookEntity = item;
								DoAddToMyShelf();
							}
						});
					}
				}
			};
			mPullToRefresh.setAdapter(mChannelPageAdapter);
			mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
					// Positions below 2 are treated as header rows, so data index = p - 2. For
					// example, p = 2 opens the first adapter item.
					if (p < 2) {// 点击的是头部
						return;
					}
					// Saved for onActivityResult, which updates this row when the detail screen
					// returns.
					mSelectIndex = p - 2;
					JumpLogic.JumpToBookDetailForAddedResult(mContext, mChannelPageAdapter.getItem(mSelectIndex).BookId,false);
				}
			});
		} else {
			mChannelPageAdapter.addAll(result);
		}
	}

	/**
	 * Adapter index of the row last opened, relative to the first data row.
	 */
	private int mSelectIndex = 0;

	/**
	 * 接口请求数据
	 */
	private void requestData(final int page) {
		RequestParams rp = new RequestParams(HttpRequest.HttpMethod.GET);
		// Sends the logged-in user's id, or an empty string when no user is logged in.
		rp.addQueryStringParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity() != null ? AppSP.getInstance(mContext).getLoginUserEntity().UserId : "");
		rp.addQueryStringParameter("targetUserId", mUserId);
		rp.addQueryStringParameter("page", "" + page);
		SyncUtil.getInstance().send(Urls.PERSONAL_GET_ITS_BOOKSHLEF, Personal_Its_Book_Response.class, rp, new SyncUtil.TaskCallBack<Personal_Its_Book_Response>() {
			@Override
			public void onFailure(NetState state) {
				mPullToRefresh.onRefreshComplete();
				// Rolls back a failed pull-up only if no newer page was requested meanwhile. For
				// example, page 3 fails, mPage goes back to 2, and the next pull-up asks for 3
				// again. Page 1 is never rolled back.
				if (page > 1 && page == mPage)
					mPage--;
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Personal_Its_Book_Response response) {
				// Stops the refresh indicator first, for every response path.
				mPullToRefresh.onRefreshComplete();

				if (response != null) {
					if (response.isCodeOk()) {
						// Only a non-empty BookList updates the header and the rows. An empty page
						// after the first only shows the 没有更多了 toast and keeps mPage as it is.
						if (response.data != null && response.data.BookList != null && response.data.BookList.size() > 0) {
							// 内容UI
							InitBooksUI(response.data);
							// 内容部分
							updateRankingsPageAdapter(response.data.BookList);
						} else if (mPage != 1) {
							ToastUtil.showToast((Activity) mContext, "没有更多了~");
						}
					} else {
						// Same rollback rule as onFailure, for an error code or a null response.
						if (page > 1 && page == mPage)
							mPage--;
						ToastUtil.showToast((Activity) mContext, response.msg);
					}
				} else {
					if (page > 1 && page == mPage)
						mPage--;
					ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				}
			}

		});

	}

	/**
	 * 执行点击追更我的书架
	 */
	private void DoAddToMyShelf() {
		// The progress dialog stays open until the handler gets MSG_ADD_BOOK_SUCC or a failure
		// message.
		GlobalMethods.showProgress(mContext);
		try {
			// Uses the locally stored book detail if there is one. Otherwise GetBookDetail fetches
			// it, and the handler's GETDETAIL case then calls addBook.
			mDetailEntity = BookDao.getInstance(mContext).findBookDetailEntity(mIteBookEntity.BookId);
			if (mDetailEntity == null)
				mLogic.GetBookDetail(mIteBookEntity.BookId);
			else
				mLogic.addBook(mDetailEntity.BookId, BookShelfHelper.BOOK_TYPE_LONG);
		} catch (Exception e) {
		}
	}

	// 加入我书架
	private Personal_Its_Book_Entity mIteBookEntity;
	/**
	 * Created during field initialization, so it uses the looper of the thread constructing the
	 * activity. BookShelfHelper posts its results here.
	 */
	@SuppressLint("HandlerLeak") private Handler myBooksHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				GlobalMethods.closeProgress(mContext);
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				GlobalMethods.closeProgress(mContext);
				ToastUtil.showToast((Activity) mContext, msg.obj.toString());
				break;
			// Besides the toast, this case also closes the activity.
			case ConstantKeys.MSG_FAIL_FORCE_CLOSE:
				GlobalMethods.closeProgress(mContext);
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				((Activity) mContext).finish();
				break;

			// The progress dialog is deliberately left open here, because addBook follows and ends
			// in MSG_ADD_BOOK_SUCC or a failure message.
			case ConstantKeys.BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL:
				// 获取到书籍详情后加入书架
				if (msg.obj != null) {
					mDetailEntity = (BookDetailEntity) msg.obj;
					mLogic.addBook(mDetailEntity.BookId, BookShelfHelper.BOOK_TYPE_LONG);
				}
				break;
			case ConstantKeys.MSG_ADD_BOOK_SUCC:
				GlobalMethods.closeProgress(mContext);
				// Changes the shared list entity in place, and notifyDataSetChanged redraws its
				// row as already added.
				mIteBookEntity.IsInMyBookShelf = true;
				mChannelPageAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	@OnClick(R.id.GoBack__ImageButton)
	private void onClick(View v) {
		if (v.getId() == R.id.GoBack__ImageButton) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the in-my-shelf flag from AppSP for the row saved in mSelectIndex. Exceptions,
		// such as having no adapter yet, are swallowed.
		if (requestCode == ConstantKeys.BOOK_DETAIL_ISADDED_ARGUMENT) {
			try {
				mChannelPageAdapter.getItem(mSelectIndex).IsInMyBookShelf = AppSP.getInstance(mContext).getItsBookInMyBookShelf();
				mChannelPageAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}
}
