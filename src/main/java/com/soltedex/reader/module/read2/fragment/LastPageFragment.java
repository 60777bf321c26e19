/*
 * Builds the end-of-book page: author avatar and name, a badge for the book's update state,
 * navigation links, and a list of similar books fetched from the server. newInstance stores the
 * attribute entry and the book entity in the arguments, and onCreate reads them back.
 * onActivityCreated injects the views first, then fills the header, wires the clicks and starts
 * the request, because every later step touches injected fields. The request shows a loading
 * indicator; the callback hides it, validates the response and fills or refreshes the list
 * adapter. Most navigation clicks also finish the host activity.
 */
package com.soltedex.reader.module.read2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.base.util.LogUtil;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.util.BookCategoryUtil;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.read2.bean.entity.NovelAttributeEntry;
import com.soltedex.reader.module.read2.bean.json.SimilarBooksJSON;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetState;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link LastPageFragment#newInstance} factory method to create an instance of
 * this fragment.
 * 
 */
@SuppressLint("InflateParams")
public class LastPageFragment extends BaseFragment {
	/**
	 * These fields stay null until ViewUtils.inject runs in onActivityCreated.
	 */
	@ViewInject(R.id.lastpage_author_avator_iv)
	private ImageView authorAvatarView;
	@ViewInject(R.id.lastpage_author_name_tv)
	private TextView authorNameView;

	@ViewInject(R.id.lastpage_reward_author_iv)
	private ImageView rewardButtonView;

	@ViewInject(R.id.lastpage_update_tips)
	private ImageView updateTipsView;

	@ViewInject(R.id.lastpage_bookrelated_tv)
	private TextView bookRelatedView;
	@ViewInject(R.id.lastpage_bookcomment_tv)
	private TextView bookCommentView;
	@ViewInject(R.id.lastpage_sameauthor_tv)
	private TextView sameAuthorView;
	@ViewInject(R.id.lastpage_back_bookshelf_tv)
	private TextView backToShelfView;

	@ViewInject(R.id.last_page_lv)
	private ListView similarBooksList;

	/**
	 * Never null after onCreate, because newInstance rejects a null entry.
	 */
	private NovelAttributeEntry attributeEntry;
	/**
	 * newInstance accepts a null here; initHeader checks for null before reading it.
	 */
	private BookShelf_MyBooks_Entity bookEntity;
	private Activity hostActivity;
	private BaseListAdapter<SimilarBooksJSON.Book> similarBooksAdapter;
	private HttpClient netClient = HttpClient.getInstance();
	private View rootView;
	/**
	 * Read from the host intent in initHeader and passed on to every openReader call.
	 */
	private boolean fromBookShelf;

	/**
	 * Shared by the four text links; the switch picks an action by view id, and the activity is
	 * finished afterwards whatever the id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch ((v.getId())) {
			case R.id.lastpage_bookrelated_tv:// 相关头
				BookNavigator.openBook(getActivity(), bookEntity.bookId,
						bookEntity.bookCover, bookEntity.bookName, false);
				break;
			case R.id.lastpage_bookcomment_tv:// 书评
				BookNavigator.openBookComments(getActivity(),bookEntity.bookId, bookEntity.bookCover,
						bookEntity.bookName, false);
				break;
			case R.id.lastpage_sameauthor_tv:// 同一个作者
				// The reader is opened only when this page was reached from the bookshelf;
				// otherwise the click just closes the activity.
				if (fromBookShelf) {
					BookNavigator.openReader(getActivity(), bookEntity.bookId, fromBookShelf);
				}
				break;
			case R.id.lastpage_back_bookshelf_tv:// 放弃阅读

				break;
			default:
				break;
			}
			// Runs after every branch, so back-to-shelf, whose case does nothing, still closes the
			// activity.
			getActivity().finish();
		}
	};

	public static LastPageFragment newInstance(NovelAttributeEntry novelAttributeEntry, BookShelf_MyBooks_Entity bookShelf_MyBooks){
		// A null entry throws a RuntimeException, because initHeader reads the author avatar and
		// name from it without a check.
		if(novelAttributeEntry == null){
			throw new RuntimeException("novelAttributeEntry cannot be null");
		}
		LogUtil.d("novelAttributeEntry" + novelAttributeEntry);
		LastPageFragment fragment = new LastPageFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read back in onCreate.
		args.putSerializable("NovelAttributeEntry", novelAttributeEntry);
		args.putSerializable("BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY", bookShelf_MyBooks);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			attributeEntry = (NovelAttributeEntry) getArguments()
					.getSerializable("NovelAttributeEntry");
			bookEntity = (BookShelf_MyBooks_Entity) getArguments().getSerializable("BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_reader_last_page,
				container, false);
		hostActivity = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before the three calls below, since each of them uses injected views.
		ViewUtils.inject(this, getView());
		initHeader();
		bindClickListeners();
		loadData();
	}

	private void initHeader() {
		try {
			// A missing or failing intent read is caught and logged, and fromBookShelf keeps
			// false.
			fromBookShelf = getActivity().getIntent()
					.getBooleanExtra("BOOKSHELF_ISFROM_BOOKSHELF", false);
			LogUtil.d("isFromBookShelf:" + fromBookShelf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonHelper.displayImage(attributeEntry.AuthorAvatar, authorAvatarView);
		authorNameView.setText(attributeEntry.AuthorName);
		if (bookEntity != null) {
			LogUtil.d("mBook" + bookEntity);
			// State "1" shows the ongoing-update badge and "2" the finished badge; any other value
			// is only logged, and the badge keeps its layout default.
			if ("1".equals(bookEntity.bookState)) {
				updateTipsView
						.setBackgroundResource(R.drawable.lastpage_update_ing);
			} else if ("2".equals(bookEntity.bookState)) {
				updateTipsView
						.setBackgroundResource(R.drawable.lastpage_update_end);
			} else {
				LogUtil.d("lastPage bookstate unknow:" + bookEntity.bookState);
			}
		}
	}

	private void bindClickListeners() {
		bookRelatedView.setOnClickListener(clickListener);
		bookCommentView.setOnClickListener(clickListener);
		sameAuthorView.setOnClickListener(clickListener);
		backToShelfView.setOnClickListener(clickListener);
		rewardButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the reward dialog for this book's id under the fragment tag reward_dialog.
				RewardDialogFragment.show("1", bookEntity.bookId, getActivity().getSupportFragmentManager(), "reward_dialog");
			}
		});
	}

	@Override
	protected void setupViews() {
		
	}
	
	private void loadData() {
		// 显示loading动画
		CommonHelper.showLoading(getActivity());
		// The indicator shown above is hidden in both onSuccess and onFailure, so each finished
		// request clears it.
		requestSimilarBooks(bookEntity);
	}

	private void requestSimilarBooks(BookShelf_MyBooks_Entity book) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		// Builds a GET query with bookId, adding userId only when the stored user id is not empty.
		params.addQueryStringParameter("bookId", book.bookId);
		String userId = CommonHelper.getUserId((Context) getActivity());
		if (!TextUtils.isEmpty(userId)) {
			params.addQueryStringParameter("userId", userId);
		}
		LogUtil.d("url:" + book.bookId + "&" + userId);
		netClient.get(ApiUrls.similarBooks, SimilarBooksJSON.class, params,
				new HttpClient.HttpCallback<SimilarBooksJSON>() {

					@Override
					public void onStart() {
						Handler handler = new Handler();
						handler.post(new Runnable() {
							@Override
							public void run() {
							}

						});
					}

					@Override
					public void onSuccess(final SimilarBooksJSON bean) {
						// 隐藏进度动画
						hideLoading();
						// On any failed check the toast is already shown, and the list keeps
						// whatever it showed before.
						if (checkResponse(hostActivity, bean)) {
							showSimilarBooks(bean.data);
						}
					}

					@Override
					public void onFailure(NetState netState) {
						// Network failure toasts a retry message in place of showing books.
						hideLoading();
						ToastUtil.show(hostActivity,
								"网络连接异常或超时，请稍后再试！");
					}
				});
	}

	private void hideLoading() {
		CommonHelper.hideLoading(getActivity());
	}

	/**
	 * Null response shows the network toast, a bad code shows the server's msg, and empty data
	 * shows a no-data toast; true is returned only for an OK code with at least one book.
	 */
	private boolean checkResponse(Activity activity, SimilarBooksJSON bean) {
		if (bean == null) {
			ToastUtil
					.show(activity, "网络连接异常或超时，请稍后再试！");
			return false;
		} else if (!bean.isCodeOk()) {
			ToastUtil.show(activity, bean.msg);
			return false;
		}
		if (bean.data == null || bean.data.isEmpty()) {
			ToastUtil.show(activity, "暂无数据！");
			return false;
		}
		return true;
	}

	private void showSimilarBooks(final ArrayList<SimilarBooksJSON.Book> books) {
		// The first call creates the adapter and the item-click listener; later calls only swap
		// the adapter's data.
		if (similarBooksAdapter == null) {
			similarBooksAdapter = new BaseListAdapter<SimilarBooksJSON.Book>(getActivity(),
					R.layout.item_last_page_similar_book, books) {
				@Override
				protected void convert(AdapterViewHolder holder, SimilarBooksJSON.Book item) {
					holder.setImageUrl(R.id.book_covert_iv, item.BookCover)
							.setText(R.id.book_name_tv, item.BookName)
							.setImageUrl(R.id.book_author_avatar_iv, item.AuthorAvatar)
							.setText(R.id.book_author_name_tv, item.AuthorName)
							.setText(R.id.book_brief_tv, item.BookDesc)
							.setImageResource(R.id.book_class_iv,
									BookCategoryUtil.getClassIcon(item.NewBookClassId))
							.setImageResource(R.id.book_state_iv,
									BookCategoryUtil.getStateIcon(item.BookState+""));
				}
			};
			similarBooksList.setAdapter(similarBooksAdapter);
			similarBooksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes the list passed in when the adapter was first created.
					SimilarBooksJSON.Book book = books.get(position);
					if (book != null) {
						BookNavigator.openReader(getActivity(), book.BookId, fromBookShelf);
						// Closes the current activity after opening the chosen book's reader.
						getActivity().finish();
					}
				}

			});
		} else {
			similarBooksAdapter.setData(books);
		}
	}
}
