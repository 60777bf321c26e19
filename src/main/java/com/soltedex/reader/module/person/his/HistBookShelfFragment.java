/*
 * Shows another user's bookshelf as a paged pull-to-refresh list under a summary header, and lets
 * the viewer add any listed book to their own shelf. onActivityCreated injects the views and
 * creates a BookShelfHelper that is given mHandler, then loads page 1. requestData fetches a page,
 * and its callback fills the header through updateHead and the rows through
 * updateRankingsPageAdapter. Tapping a row's "追更" stores the book in lastSelectedBook and runs
 * DoAddToMyShelf; the handler's detail and add-success cases finish the job and mark that book as
 * added. mPage is the shared page cursor: pull gestures move it and failed later pages roll it
 * back.
 */
package com.soltedex.reader.module.person.his;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.soltedex.reader.module.base.BaseFragment;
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

import java.util.List;

/**
 * 他的书架fragment
 *
 */
public class HistBookShelfFragment extends BaseFragment {
	@ViewInject(R.id.his_bookshelf_ptflv)
	private PullToRefreshListView his_bookshelf_ptflv;

	@ViewInject(R.id.empty_tv)
	private TextView empty_tv;

	private QuickAdapter<Personal_Its_Book_Entity> mAdapter; //用来显示书籍的adapter

	private Context mContext;

	private String mUserId; //跳转进来的页面要加载的userId

	private BookShelfHelper mLogic;

	private Personal_Its_Book_Entity lastSelectedBook; //从他的书架加入到自己的书架的book

	/**
	 * Page last requested, starting at 1; pull-down resets it to 1, pull-up increments it before
	 * the request, and a failed later page decrements it again.
	 */
	private int mPage = 1;

	/**
	 * Adapter index of the last row opened for its detail page, which is the list position minus
	 * the two header positions.
	 */
	private int mSelectIndex = 0;

	private TextView book_info_tv;

	/**
	 * Default text colors of the title and latest-chapter views, read from the first bound row.
	 * Rows greyed for IsEunuch get these colors back when their views are reused for other books.
	 */
	private ColorStateList mTitleColors;

	private ColorStateList mLastTitleColors;

	/**
	 * The Handler is created on the fragment's thread and handed to BookShelfHelper in
	 * onActivityCreated; each case reacts to one message code from the add-to-shelf flow or a
	 * network result.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Finishes the hosting activity after the toast, so the whole page closes.
				case ConstantKeys.MSG_FAIL_FORCE_CLOSE:
					ToastUtil.showToast((Activity) mContext,"网络连接异常或超时，请稍后再试！");
					((Activity) mContext).finish();
					break;
				// msg.obj must be non-null here, because its text is shown as the toast.
				case ConstantKeys.MSG_FAIL_MSG:
					GlobalMethods.closeProgress(mContext);
					ToastUtil.showToast((Activity) mContext, msg.obj.toString());
					break;
				case ConstantKeys.MSG_NETWORKORJSON_FAIL:
					GlobalMethods.closeProgress(mContext);
					ToastUtil.showToast((Activity) mContext,"网络连接异常或超时，请稍后再试！");
					break;
				// Second step of adding a book that is not in the local database: once its detail
				// arrives, the add goes to the helper with the long-book type.
				case ConstantKeys.BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL:
					if(msg.obj != null) {
						BookDetailEntity tempDetailEntity = (BookDetailEntity) msg.obj;
						mLogic.addBook(tempDetailEntity.BookId, BookShelfHelper.BOOK_TYPE_LONG);
					}
					break;
				// Relies on lastSelectedBook having been set by the row click. Setting
				// IsInMyBookShelf and refreshing makes that row render as "已追更" and disabled.
				case ConstantKeys.MSG_ADD_BOOK_SUCC:
					GlobalMethods.closeProgress(mContext);
					lastSelectedBook.IsInMyBookShelf =true;
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}

	};


	/**
	 * Stores the target user id under the "extra_user_id" key that onCreate reads back. If the
	 * bare constructor is used instead, mUserId stays null.
	 */
	public static HistBookShelfFragment newInstance(String mUserId) {
		Bundle args = new Bundle();
		args.putString("extra_user_id", mUserId);
		HistBookShelfFragment fragment = new HistBookShelfFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public HistBookShelfFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			mUserId = args.getString("extra_user_id");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_his_bookshelf, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Injection happens here, once the view exists, so every @ViewInject field is set before
		// initUI and requestData use them.
		ViewUtils.inject(this, getView());

		mContext = getActivity();
		mLogic = new BookShelfHelper(mContext,mHandler);

		initUI();

		requestData(mPage);

		// The list shows this empty view whenever its adapter has no rows.
		empty_tv.setText("TA的书架还没有书籍哦");
		his_bookshelf_ptflv.setEmptyView(empty_tv);
	}

	private void initUI() {

		// Header row holding the summary text that updateHead fills; it is one of the leading
		// header positions that the item click handler skips.
		LinearLayout head_ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bookshelf_withcontent_fragment_header,null);
		book_info_tv = (TextView)head_ll.findViewById(R.id.bookshelf_title_txt);

		// BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
		his_bookshelf_ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		his_bookshelf_ptflv.getRefreshableView().addHeaderView(head_ll);

		his_bookshelf_ptflv.getRefreshableView().setHeaderDividersEnabled(false);

		his_bookshelf_ptflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 1;
				requestData(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
				requestData(mPage);
			}
		});
	}

	/**
	 * 更新Header View
	 * @param data
	 */
	private void updateHead(Personal_Its_Book_Resonse_Entity data){
		// Builds the summary text, then colors its three numbers green by locating each one
		// between marker characters. For example, with BookNums 12 the text starts "书架共12本书",
		// indexOf("共") is 2, so the first span covers indices 3 to 5, exactly "12". indexOf finds
		// the first "共", so the later "共阅读" does not move this span.
		String bookInfoString = String.format("书架共%1$s本书，加入不可能的世界%2$s天，共阅读%3$s万字.", data.BookNums, data.JoinDays, data.ReadWords);
		book_info_tv.setText(bookInfoString);
		SpannableStringBuilder builder = new SpannableStringBuilder(book_info_tv.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(54,195,86));
		ForegroundColorSpan red2Span = new ForegroundColorSpan(Color.rgb(54,195,86));
		ForegroundColorSpan red3Span = new ForegroundColorSpan(Color.rgb(54,195,86));
		builder.setSpan(redSpan, bookInfoString.indexOf("共") + 1, bookInfoString.indexOf("本"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(red2Span, bookInfoString.indexOf("世界") + 2,bookInfoString.indexOf("天"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(red3Span, bookInfoString.indexOf("阅读") + 2,bookInfoString.indexOf("万"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		book_info_tv.setText(builder);
	}

	/**
	 * 更新Adapter
	 * @param books
	 */
	private void updateRankingsPageAdapter(List<Personal_Its_Book_Entity> books){
		// The adapter and its click listener are built once, on the first non-empty page; later
		// calls only change its rows.
		if(mAdapter == null){
			mAdapter = new QuickAdapter<Personal_Its_Book_Entity>(mContext,R.layout.personal_its_bookshelf_adapter) {
				@Override
				protected void convert(BaseAdapterHelper helper, final Personal_Its_Book_Entity item) {
					TextView titleTv = helper.getView(R.id.bookshelf_item_title_txt);
					TextView lastTitleTv = helper.getView(R.id.bookshelf_item_lasttitle_txt);
					if (mTitleColors == null) {
						mTitleColors = titleTv.getTextColors();
						mLastTitleColors = lastTitleTv.getTextColors();
					}
					helper.setText(R.id.bookshelf_item_title_txt,item.BookName)
							.setImageUrl(R.id.bookshelf_item_convert_img, item.BookCover)
							.setText(R.id.bookshelf_item_time_txt, GlobalMethods.getShowTime(""+item.LastUpdateTime))
							.setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId(item.NewBookClassId))
							.setText(R.id.bookshelf_item_lasttitle_txt,item.NewestChapterName)
							.setVisible(R.id.bookshelf_item_class_img,false)
							.setVisible(R.id.bookshelf_item_divide_v,false)
							.setVisible(R.id.bookshelf_img_update_notice, false);
					// BookState 1 shows the update time and the in-progress icon. Any other state
					// hides the time, replaces the latest chapter name with the finished label and
					// shows the finished icon.
					if(item.BookState==1){
						helper.setVisible(R.id.bookshelf_item_time_txt,true)
								.setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_doing);
					}else{
						helper.setVisible(R.id.bookshelf_item_time_txt,false)
								.setText(R.id.bookshelf_item_lasttitle_txt,getString(R.string.bookshelf_bookstate_finished))
								.setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_finish);
					}
					// This check runs after the state branch, so it overrides that branch's time
					// visibility and icon. The else branch restores the captured colors because a
					// reused row view may still be grey.
					if (item.IsEunuch) {
						helper.setVisible(R.id.bookshelf_item_time_txt, false)
								.setTextColorRes(R.id.bookshelf_item_title_txt, R.color.bookshelf_grey_color)
								.setTextColorRes(R.id.bookshelf_item_lasttitle_txt, R.color.bookshelf_grey_color)
								.setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_unfinished);
					} else {
						titleTv.setTextColor(mTitleColors);
						lastTitleTv.setTextColor(mLastTitleColors);
					}

					final TextView added_txt = helper.getView(R.id.personal_its_bookshef_added_txt);
					final RelativeLayout itemlayout = helper.getView(R.id.personal_its_bookshefl_ll);
					// Rows already in the viewer's shelf are disabled and show "已追更"; the others
					// are enabled and get a new click listener bound to this row's item.
					if (item.IsInMyBookShelf ){
						helper.setVisible(R.id.personal_its_added_img,false);
						itemlayout.setEnabled(false);
						added_txt.setText("已追更");
						added_txt.setTextColor(Color.parseColor("#dbdbdb"));
					}
					else {
						itemlayout.setEnabled(true);
						added_txt.setText("追更");
						helper.setVisible(R.id.personal_its_added_img,true);
						added_txt.setTextColor(Color.parseColor("#30cb49"));
						itemlayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//备份全局变量
								lastSelectedBook = item;
								DoAddToMyShelf();
							}
						});
					}
				}
			};

			his_bookshelf_ptflv.setAdapter(mAdapter);

			his_bookshelf_ptflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions 0 and 1 are header rows, so position 5 maps to adapter item 3.
					if(position<2) return;
					mSelectIndex = position - 2;
					JumpLogic.JumpToBookDetailForAddedResult(mContext,
							mAdapter.getItem(position-2).BookId, false);
				}
			});
		}

		// Page 1 replaces the list; later pages append. This runs only when the response list is
		// non-empty; an empty first page is cleared in onSuccess.
		if(mPage==1){
			mAdapter.clear();
		}
		mAdapter.addAll(books);

		if(mAdapter.isEmpty()){
			empty_tv.setVisibility(View.VISIBLE);
		}else{
			empty_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds lastSelectedBook to the viewer's shelf in one or two steps. If BookDao already holds
	 * its detail, addBook runs at once; otherwise GetBookDetail is called and the add continues in
	 * the handler's detail-success case. The progress dialog opened here is closed by the handler
	 * cases that call closeProgress.
	 */
	private void DoAddToMyShelf() {
		GlobalMethods.showProgress(mContext);
		try {
			BookDetailEntity exitBook = BookDao
					.getInstance(mContext).findBookDetailEntity(
							lastSelectedBook.BookId);
			if (exitBook == null) {
				mLogic.GetBookDetail(lastSelectedBook.BookId);
			} else {
				mLogic.addBook(exitBook.BookId, BookShelfHelper.BOOK_TYPE_LONG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Fetches one page of the target user's shelf. userId is the logged-in user's id, or an empty
	 * string when nobody is logged in; targetUserId is the user whose shelf is shown.
	 */
	private void requestData(final int page){
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("userId", (AppSP.getInstance(mContext).getLoginUserEntity()!=null? AppSP.getInstance(mContext).getLoginUserEntity().UserId:""));
		params.addQueryStringParameter("targetUserId",mUserId);
		params.addQueryStringParameter("page", "" + page);

		SyncUtil.getInstance().send(Urls.PERSONAL_GET_ITS_BOOKSHLEF, Personal_Its_Book_Response.class, params, new SyncUtil.TaskCallBack<Personal_Its_Book_Response>() {
			@Override
			public void onStart() {
				// Shows the refresh indicator for every request, including the first load and
				// retries.
				his_bookshelf_ptflv.setRefreshing();
			}

			@Override
			public void onSuccess(Personal_Its_Book_Response response) {
				his_bookshelf_ptflv.onRefreshComplete();
				if(response!=null){
					if(response.isCodeOk()){
						// A non-empty list updates both the header and the rows. An empty later
						// page only shows a toast. An empty first page clears the rows and shows
						// the empty view, and still updates the header when data is present.
						if(response.data!=null && response.data.BookList!=null && response.data.BookList.size()>0){
							updateHead(response.data);
							updateRankingsPageAdapter(response.data.BookList);
						}else if(mPage!=1){
							ToastUtil.showToast((Activity) mContext,"没有更多了~");
						}else{
							if(response.data!=null){
								updateHead(response.data);
							}
							if(mAdapter!=null){
								mAdapter.clear();
							}
							empty_tv.setVisibility(View.VISIBLE);
						}
					}else {
						// Undoes the pull-up increment only for a later page that is still the
						// current one. For example, pull-up moves mPage from 2 to 3, the request
						// fails, and mPage returns to 2, so the next pull-up asks for page 3
						// again; page 1 is never decremented.
						if(page>1 && mPage==page){
							mPage--;
						}
						ToastUtil.showToast((Activity) mContext,response.msg);
					}
				}else {
					// A null response gets the same rollback as an error code.
					if(page>1 && mPage==page){
						mPage--;
					}
					ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				}
			}

			@Override
			public void onFailure(NetState netState) {
				his_bookshelf_ptflv.onRefreshComplete();
				// A transport failure gets the same rollback, plus a generic network toast.
				if(page>1 && mPage==page){
					mPage--;
				}
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
			}
		});

	}

	@Override
	protected void OnRetryCalling() {
		// Retries whatever page mPage currently holds.
		requestData(mPage);
	}
}
