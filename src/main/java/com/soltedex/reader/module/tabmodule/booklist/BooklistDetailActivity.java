/*
 * Shows one book list. initViews reads the list id from the starting Intent and creates an
 * HttpHelper bound to mHandler. initData, which relies on those fields, requests the list detail
 * and places a CommentFragment in comment_fl. The helper's replies come back as Messages to
 * mHandler, which fills the header and the book rows, or swaps the collect and uncollect buttons.
 * mBookList is null until the first successful load, and sharing and the author link read from it.
 * Pull-up on the scroll view is forwarded to the fragment, which calls onLoadFinish so the refresh
 * indicator can stop.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.commit451.nativestackblur.NativeStackBlur;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.booklist.entity.BookListDetailEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.widget.ScrollView_Listener;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BooklistDetailActivity extends BaseActivity implements
		CommentFragment.OnLoadFinish {

	@BindView(R.id.booklist_back_iv)
	ImageView booklist_back_iv;
	@BindView(R.id.booklist_share_tv)
	TextView booklist_share_tv;
	@BindView(R.id.booklist_top_bg_fl)
	FrameLayout booklist_top_bg_fl;
	@BindView(R.id.booklist_big_bg_iv)
	ImageView booklist_big_bg_iv;
	@BindView(R.id.booklist_cover_iv)
	ImageView booklist_cover_iv;
	@BindView(R.id.booklist_name_tv)
	TextView booklist_name_tv;
	@BindView(R.id.author_avatar_riv)
	ImageView author_avatar_riv;
	@BindView(R.id.author_name_tv)
	TextView author_name_tv;
	@BindView(R.id.author_level_iv)
	ImageView author_level_iv;
	@BindView(R.id.right_arrows_iv)
	ImageView right_arrows_iv;
	@BindView(R.id.author_des_ll)
	LinearLayout author_des_ll;
	@BindView(R.id.comment_num_tv)
	TextView comment_num_tv;
	@BindView(R.id.collect_add_btn_tv)
	TextView collect_add_btn_tv;
	@BindView(R.id.collect_cancel_btn_tv)
	TextView collect_cancel_btn_tv;
	@BindView(R.id.booklist_des_tv)
	TextView booklist_des_tv;
	@BindView(R.id.books_lv)
	ListView books_lv;
	@BindView(R.id.comment_fl)
	FrameLayout comment_fl;
	@BindView(R.id.booklist_title_tv)
	TextView booklist_title_tv;
	@BindView(R.id.booklist_detail_svl)
	ScrollView_Listener booklist_detail_svl;
	@BindView(R.id.for_wait_ll)
	LinearLayout for_wait_ll;

	/**
	 * Alias for this, used inside the handler and the anonymous listeners.
	 */
	private Activity activity;

	public static final String EXTRA_BOOKLISTID = "extra_booklistid";
	/**
	 * A list Type with this value hides the cover in each row and opens the short-book detail page
	 * on click, instead of the normal book detail page.
	 */
	private static final int SHORT_BOOK_TYPE = 3;

	private String mBookListId;

	private HttpHelper mLogic;

	private QuickAdapter<BookListDetailEntity.BookEntity> mAdapter;

	private ThirdPart_Share mThirdLogic;

	private CommentFragment commentFragment;

	private BookListDetailEntity mBookList;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GlobalMethods.closeNewProgress(activity);
			switch (msg.what) {
			case ConstantKeys.MSG_GET_BOOKLIST_DETAIL_SUCC:
				BookListDetailEntity bookEntity = (BookListDetailEntity) msg.obj;
				// The header frame is made visible only once data has arrived, then addData fills
				// it.
				booklist_top_bg_fl.setVisibility(View.VISIBLE);
				addData(bookEntity);
				break;
			case ConstantKeys.MSG_COLLECT_BOOKLIST_SUCC:
				ToastUtil.showToast(activity, "收藏成功");
				updateCollectBtnState(true);
				break;
			case ConstantKeys.MSG_UNCOLLECT_BOOKLIST_SUCC:
				ToastUtil.showToast(activity, "取消收藏成功");
				updateCollectBtnState(false);
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// This case expects msg.obj to carry the error text.
				ToastUtil.showToast(activity, msg.obj.toString());
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast(activity,
						"网络连接异常或超时，请稍后再试！");
				break;
			default:
				break;
			}
		}
	};

	@OnClick({ R.id.booklist_back_iv, R.id.booklist_share_tv,
			R.id.author_des_ll, 2131297105, R.id.collect_add_btn_tv,
			R.id.collect_cancel_btn_tv })
	public void onClick(View view) {
		// ButterKnife routes clicks on each view listed in the annotation here. The back, share
		// and author cases act locally, while the two collect cases start a request whose result
		// arrives through mHandler.
		switch (view.getId()) {
		case R.id.booklist_back_iv:
			finish();
			break;
		case R.id.booklist_share_tv:
			handlerShare();
			break;
		case R.id.author_des_ll:
			// Opens the author's page using UserId from the loaded detail.
			JumpLogic.JumpToItsCenter(activity, mBookList.UserId, false);
			break;
		case R.id.collect_add_btn_tv:
			GlobalMethods.showNewProgress(activity);
			// The buttons are not swapped here; updateCollectBtnState runs only when mHandler
			// receives the success message.
			mLogic.collectBookList(mBookListId);
			break;
		case R.id.collect_cancel_btn_tv:
			GlobalMethods.showNewProgress(activity);
			mLogic.unCollectBookList(mBookListId);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing before the detail has loaded. Otherwise it builds a title and a body text
	 * around the list name, adds the URL that ThirdPart_Share.getUrl returns for this list id, and
	 * passes these with the cover and description to Share with type 3.
	 */
	private void handlerShare() {
		if (mBookList == null) {
			return;
		}
		String title = "奇幻书城超棒的小说书单推荐给你！《" + mBookList.ListName + "》";
		String desc = mBookList.Describe;
		String imgUrl = mBookList.Cover;
		String url = ThirdPart_Share.getUrl(0,
				mBookListId);
		String content = "超级精彩的小说，墙裂推荐！《" + mBookList.ListName + "》" + url
				+ " 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@奇幻书城官微";
		mThirdLogic
				.Share(3, title, desc, mBookListId, imgUrl, content);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_boolist_detail_new;
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		activity = this;
		mThirdLogic = new ThirdPart_Share(this);
		mLogic = new HttpHelper(activity, mHandler);
		if (getIntent() != null) {
			mBookListId = getIntent().getStringExtra(EXTRA_BOOKLISTID);
		}
		if (TextUtils.isEmpty(mBookListId)) {
			ToastUtil.showToast(activity, "无效的书单ID");
			mBookListId = "";
			return;
		}
	}

	@Override
	protected void initData() {
		GlobalMethods.showNewProgress(activity);
		// 获取书单数据
		mLogic.getBookListDetail(mBookListId);
		commentFragment = CommentFragment
				.newInstance(8,mBookListId);
		// The fragment replaces whatever is already in comment_fl, so calling this again leaves
		// only one comment fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.comment_fl, commentFragment).commit();
		// Only pulling from the end is enabled, and the pull-up callback asks the fragment to load
		// more comments.
		booklist_detail_svl.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		booklist_detail_svl
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						commentFragment.onPullDownToRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						commentFragment.onPullUpToRefresh();
					}
				});
		headViewRequestFocus();
	}

	/**
	 * Fills the header and the book list from a loaded detail and keeps it in mBookList for
	 * sharing and the author link. bookListDetailEntity.list must be non-null, since both the log
	 * call and the adapter read it.
	 */
	private void addData(final BookListDetailEntity bookListDetailEntity) {
		mBookList = bookListDetailEntity;

		// 设置高斯模糊背景
		GlobalMethods.setImageView(bookListDetailEntity.Cover,
				booklist_cover_iv, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Only the background gets the blurred copy, made with radius 20. The
						// cover view keeps the normal image that setImageView loaded.
						Bitmap blurredBitmap = NativeStackBlur.process(
								loadedImage, 20);
						booklist_big_bg_iv.setImageBitmap(blurredBitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		booklist_name_tv.setText(bookListDetailEntity.ListName);

		GlobalMethods.setImageView(bookListDetailEntity.Avatar,
				author_avatar_riv);
		author_name_tv.setText(bookListDetailEntity.UserName);

		// Level is turned into a string by concatenation, then mapped to a drawable id.
		author_level_iv.setImageResource(ReflectLogic.GetUserLeverImgId(""
				+ bookListDetailEntity.Level));

		updateCollectBtnState(bookListDetailEntity.IsFav);

		comment_num_tv.setText("" + bookListDetailEntity.ReplyNum);

		booklist_des_tv.setText("简介:" + bookListDetailEntity.Describe);

		L.d("bookNum:" + bookListDetailEntity.list.size());
		mAdapter = new QuickAdapter<BookListDetailEntity.BookEntity>(activity,
				R.layout.item_booklist_detail_book) {
			@Override
			protected void convert(BaseAdapterHelper helper, final BookListDetailEntity.BookEntity item) {
				helper.setText(R.id.book_name_tv, item.BookName)
						.setText(R.id.book_des_tv, item.Comment)
						.setHiddenView(R.id.book_cover_iv,
								bookListDetailEntity.Type == SHORT_BOOK_TYPE)
						.setImageUrl(R.id.book_cover_iv, item.BookCover)
						.setText(R.id.book_index_tv, getIndexStr(bookListDetailEntity.list.indexOf(item)));
				helper.setOnClickListener(R.id.book_item_rl, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (bookListDetailEntity.Type == SHORT_BOOK_TYPE) {
							 JumpLogic.JumpToShortBookDetail(activity, item.BookId,
									 false);
						} else {
							JumpLogic.JumpToBookDetail(activity, item.BookId, false);
						}
					}
				});
			}
			
			// Turns a zero-based index into a one-based label, padded to two digits below 10. For
			// example, index 0 gives "01", 8 gives "09", 9 gives "10" and 12 gives "13".
			public String getIndexStr(int index){
				String str = (index + 1) + "";
				if (index + 1 < 10) {
					str = 0 + str;
				}
				return str;
			}
			
		};
		books_lv.setAdapter(mAdapter);
		// Items are added after the adapter is attached, so the ListView updates from the
		// adapter's change notification.
		mAdapter.addAll(bookListDetailEntity.list);

		headViewRequestFocus();

	}

	/**
	 * Exactly one of the two collect buttons is visible at any time: cancel when the list is
	 * collected, add when it is not.
	 */
	private void updateCollectBtnState(boolean isCollected) {
		if (isCollected) {
			collect_add_btn_tv.setVisibility(View.GONE);
			collect_cancel_btn_tv.setVisibility(View.VISIBLE);
		} else {
			collect_add_btn_tv.setVisibility(View.VISIBLE);
			collect_cancel_btn_tv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadFinish() {
		booklist_detail_svl.onRefreshComplete();
		headViewRequestFocus();
	}

	@Override
	public void onFirstTimeFinish() {
		headViewRequestFocus();
	}

	/**
	 * Makes for_wait_ll focusable, including in touch mode, and requests focus for it. It is
	 * called after each change of content so that focus ends on that layout.
	 */
	private void headViewRequestFocus() {
		for_wait_ll.setFocusable(true);
		for_wait_ll.setFocusableInTouchMode(true);
		for_wait_ll.requestFocus();
	}

}
