/*
 * Shows the books written by one author, whose id, name and avatar URL arrive as intent extras.
 * initViews injects the views, builds the row adapter and the empty-list view and attaches both to
 * the list. initData opens a progress dialog and asks PersonalInfoLogic for the author's works.
 * The result comes back through mHandle, which fills the adapter and writes the coloured summary
 * line above the list. Pull gestures are turned off, so the list only ever holds that one load.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.Personal_Auto_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Hot_NewEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Personal_Auto_activity extends BaseActivity {


	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.pull_refresh_listView_nocontent)
	private PullToRefreshListView mRefreshListView;
	@ViewInject(R.id.bookshelf_nocontent)
	private LinearLayout mNoContentLayout = null;
	@ViewInject(R.id.bookshelf_nocontent_title_txt)
	private TextView mAutoInfo;
	@ViewInject(R.id.sys_author_head_img)
	private ImageView mAuthorHead;
	/**
	 * Set to this activity in initViews; the handler casts it back to Activity for toasts, and the
	 * adapter uses it for word counts and navigation.
	 */
	private Context mContext;
	private QuickAdapter<BookShelf_Hot_NewEntity> mQuickAdapter_Hot;
	/**
	 * Filled in initData but read only when rows are drawn, so every row shows the same author
	 * avatar beside its cover.
	 */
	private String mUserImg;
	private View emptyView;
	/**
	 * Set by the refresh listener so a second refresh call returns at once.
	 */
	private boolean isRefreshing = false;
	// 更新UI
	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before the switch so every reply, success or failure, dismisses the dialog
			// opened in initData.
			GlobalMethods.closeProgress(mContext);
			switch (msg.what) {
			case PersonalInfoLogic.GET_PERSONAL_AUTO_SUCC:
				Personal_Auto_Entity entity = (Personal_Auto_Entity) msg.obj;
				// addAll appends to whatever the adapter already holds; on the first reply the
				// adapter is empty, so it shows exactly the returned books.
				mQuickAdapter_Hot.addAll(entity.BookInfo);
				InitMyBooksUI(entity.Booksum, entity.BookComplateNum,
						entity.BookEunuch);
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				// For this message the sender puts the error text in obj, and its toString is
				// shown as is.
				String error =  msg.obj.toString();
				ToastUtil.showToast((Activity) mContext,error);
				break;
			}
		};
	};

	@Override
	protected int getLayoutID() {
		return R.layout.bookshelf_fragment_author;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mAutoInfo.setText("");
		mContext = this;
		mNoContentLayout.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mAuthorHead.setVisibility(View.VISIBLE);
		// Must run before setAdapter below, because it is what creates mQuickAdapter_Hot.
		InitNoContentData();
		//空列表页面
		emptyView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_savantlist_empty, null);
		ImageView emptyImg = (ImageView) emptyView
				.findViewById(R.id.savantlist_empty_img);
		emptyImg.setImageResource(R.drawable.savantcity_empty);
		TextView desc1 = (TextView) emptyView
				.findViewById(R.id.my_shuping_desc1_txt);
		desc1.setText("该作者还没有发表过书籍哦~");
		// The list shows this view whenever the adapter has no rows, including the moment before
		// the reply arrives.
		mRefreshListView.getRefreshableView().setEmptyView(emptyView);
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		// With the mode disabled no pull gesture starts a refresh, so the footer labels set above
		// stay unused unless the mode changes.
		mRefreshListView.setMode(Mode.DISABLED);
		mRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isRefreshing) {
							return;
						}
						isRefreshing = true;
					}
				});
		mRefreshListView.setAdapter(mQuickAdapter_Hot);
	}

	@Override
	protected void initData() {
		// Requires the starting intent to carry extras; if getExtras() returns null this call
		// throws before any request is made.
		String id = getIntent().getExtras().getString(
				"PERSONAL_AUTO_ID");
		GlobalMethods.showProgress(this);
		// Runs in the background and replies to mHandle with GET_PERSONAL_AUTO_SUCC,
		// MSG_NETWORKORJSON_FAIL or MSG_FAIL_MSG.
		new PersonalInfoLogic(this, mHandle).GetPersonZuoPin(id);
		mTitle.setText(getIntent().getExtras().getString(
				"PERSONAL_AUTO_NAME"));
		mUserImg = getIntent().getExtras().getString(
				"PERSONAL_AUTO_IMG");
	}

	@OnClick({ R.id.GoBack__ImageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		}
	}

	/**
	 * 更新我的书籍列表状态
	 */
	private void InitMyBooksUI(String BookNum, String BookCompleteNum,
			String BookUpdateNum) {
		// The format resource takes the total count and the completed count, in that order.
		String str = String.format(getString(R.string.personal_author_info_text),BookNum, BookCompleteNum);
		mAutoInfo.setText(str);
		
			  SpannableStringBuilder ss = new SpannableStringBuilder(mAutoInfo.getText().toString()); 
			// 设置颜色
			 ForegroundColorSpan foregroundColorSpanGray = new ForegroundColorSpan(Color.rgb(221, 117, 24)); 
			 ForegroundColorSpan foregroundColorSpanWhite = new ForegroundColorSpan(Color.rgb(221, 117, 24));
			 
	        // The formatted text must contain 共著, 部作品, 完结 and a later 部, or these indexes give bad
	        // span bounds and setSpan throws. For a text like 共著12部作品，已完结3部, 共著 is at 0, so the
	        // span runs from 2 to 4 and colours 12.
	        int startindex = str.indexOf("共著")+2;
	        int endindex = str.indexOf("部作品");
	        ss.setSpan(foregroundColorSpanGray, startindex, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

	        // Same example: 完结 is at 9, so the start is 11 and the last 部 is at 12, which colours
	        // 3.
	        startindex = str.indexOf("完结")+2;
	        endindex = str.lastIndexOf("部");
	        ss.setSpan(foregroundColorSpanWhite, startindex, endindex, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
	        mAutoInfo.setText(ss);
	}

	/**
	 * 初始化无内容界面
	 */
	private void InitNoContentData() {
		// The adapter is built only once, so later calls keep the same adapter and its rows.
		if (mQuickAdapter_Hot == null) {
			mQuickAdapter_Hot = new QuickAdapter<BookShelf_Hot_NewEntity>(this,
					R.layout.bookshelf_nocontent_adapter) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						final BookShelf_Hot_NewEntity item) {
					// Binds one book per row: title, author, word count formatted by
					// GlobalMethods, introduction, cover, the shared author avatar and a class
					// icon, with the state icon hidden.
					helper.setText(R.id.bookshelf_item_title_txt, item.BookName)
							.setText(R.id.bookshelf_item_auth_txt, item.Author)
							.setText(R.id.bookshelf_item_words_txt,
									GlobalMethods.getWordsNum(
											mContext, item.BookWords))
							.setText(R.id.bookshelf_item_desc_txt,
									item.Bookintroduction)
							.setImageUrl(R.id.bookshelf_item_convert_img,
									item.BookCover)
							.setImageUrl(R.id.bookshelf_item_auth_img, mUserImg)
							.setVisible(R.id.bookshelf_item_state_img, false)
							.setImageResource(
									R.id.bookshelf_item_class_img,
									ReflectLogic.GetBookClassResId(item.NewBookClassId))
							.setOnClickListener(R.id.bookshelf_nocontent_rl,
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Tapping anywhere on the row opens that book's detail
											// page.
											JumpLogic.JumpToBookDetail(mContext,
													item.BookId, false);
										}
									});
				}
			};
		}
	}
}
