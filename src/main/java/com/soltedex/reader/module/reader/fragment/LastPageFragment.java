/*
 * Shows the end-of-book page in the reader: the author's avatar and name, a
 * serialising-or-finished badge, shortcut links, a reward button and a list of similar books.
 * onCreate loads the book row from the local table by the bookId argument. onActivityCreated
 * injects the views and then runs initView, initAction and initData in that order, since all three
 * use the injected fields and mBook. initData requests similar books through SyncUtil; a valid
 * reply fills a QuickAdapter whose item clicks open that book's detail page and close the reader.
 * The shortcut clicks also finish the hosting activity.
 */
package com.soltedex.reader.module.reader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.reader.bean.json.SimilarBooksJSON;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class LastPageFragment extends BaseFragment {
    /**
     * Loaded once in onCreate. The view setup, the request and every click handler read it.
     */
    private BookTable mBook;
    @ViewInject(R.id.lastpage_author_avator_iv)
    private ImageView lastpage_author_avator_iv;
    @ViewInject(R.id.lastpage_author_name_tv)
    private TextView lastpage_author_name_tv;
    @ViewInject(R.id.lastpage_reward_author_iv)
    private ImageView lastpage_reward_author_iv;
    @ViewInject(R.id.lastpage_update_tips)
    private ImageView lastpage_update_tips;
    @ViewInject(R.id.lastpage_bookrelated_tv)
    private TextView lastpage_bookrelated_tv;
    @ViewInject(R.id.lastpage_bookcomment_tv)
    private TextView lastpage_bookcomment_tv;
    @ViewInject(R.id.lastpage_sameauthor_tv)
    private TextView lastpage_sameauthor_tv;
    @ViewInject(R.id.lastpage_back_bookshelf_tv)
    private TextView lastpage_back_bookshelf_tv;
    @ViewInject(R.id.last_page_lv)
    private ListView last_page_lv;
    /**
     * Shared SyncUtil instance that sends the similar-books request.
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    private View mView;
    /**
     * Captured in onCreateView and used by the request callbacks for their toasts.
     */
    private Activity mActivity;
    /**
     * Created on the first successful reply; later replies append to it instead.
     */
    private QuickAdapter<SimilarBooksJSON.Book> mAdapter;
    /**
     * Read from the host intent's key_from_bookshelf extra. It gates the same-author link and is
     * passed on to the book detail page.
     */
    private boolean isFromBookShelf;

    /**
     * Stores the book id under the key bookId, which onCreate uses for the table lookup.
     */
    public static LastPageFragment newInstance(String bookId) {
        LastPageFragment fragment = new LastPageFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    public LastPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Looks up the book row by the id stored in the arguments.
            mBook = BookTableManager.getBook(getArguments().getString("bookId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_reader_last_page, container, false);
        mActivity = getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view fields must be injected before initView and initAction touch them.
        ViewUtils.inject(this, getView());
        initView();
        initAction();
        initData();
    }

    @Override
    protected void OnRetryCalling() {

    }

    private void initView() {
        // The intent read is wrapped in try-catch, so a failure leaves isFromBookShelf false and
        // setup continues.
        try {
            isFromBookShelf = getActivity().getIntent().getBooleanExtra("key_from_bookshelf", false);
            L.d("isFromBookShelf:" + isFromBookShelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalMethods.setImageView(mBook.getAuthorAvatar(), lastpage_author_avator_iv);
        lastpage_author_name_tv.setText(mBook.getAuthorName());

        if (mBook != null) {
            L.d("mBook" + mBook);
            // SeriesStatus is parsed as an integer. 1 shows the serialising badge and 2 the
            // finished badge; any other number only logs and leaves the badge unset. Non-numeric
            // text throws NumberFormatException.
            switch (Integer.valueOf(mBook.getSeriesStatus())) {
                case 1:// 连载
                    lastpage_update_tips.setBackgroundResource(R.drawable.lastpage_update_ing);
                    break;
                case 2:// 完本
                    lastpage_update_tips.setBackgroundResource(R.drawable.lastpage_update_end);
                    break;
                default:
                    L.d("lastPage bookstate unknow:" + mBook.getSeriesStatus());
                    break;
            }
        }
    }

    private void initAction() {
        lastpage_bookrelated_tv.setOnClickListener(mMiddleOnClickListener);
        lastpage_bookcomment_tv.setOnClickListener(mMiddleOnClickListener);
        lastpage_sameauthor_tv.setOnClickListener(mMiddleOnClickListener);
        lastpage_back_bookshelf_tv.setOnClickListener(mMiddleOnClickListener);

        // Opens the reward dialog for this book, passing whether its book type equals short.
        lastpage_reward_author_iv.setOnClickListener(new View.OnClickListener() {//打赏
            @Override
            public void onClick(View v) {
                RewardDialogFragment.openReward("1", mBook.getBookId(), mBook.getBookType().equals("short"), getActivity().getSupportFragmentManager(), "reward_dialog");
            }
        });
    }

    /**
     * Shared by the four shortcut views. getActivity().finish() runs after the switch for every
     * id, so each shortcut closes the reader. The back-to-bookshelf view has no case and only
     * finishes. The same-author view opens book detail only when isFromBookShelf is true;
     * otherwise it also just finishes.
     */
    private View.OnClickListener mMiddleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.lastpage_bookcomment_tv:
                    JumpLogic
                            .JumpToMoreBookReview(getActivity(),
                                    mBook.getBookId(),
                                    mBook.getCoverUrl(),
                                    mBook.getBookName(),
                                    false);
                    break;
                case R.id.lastpage_bookrelated_tv:
                    JumpLogic.JumpToMoreCommunity(getActivity(), mBook.getAuthorId(),
                            mBook.getBookId(), mBook.getCoverUrl(),
                            mBook.getBookName(), false);
                    break;
                case R.id.lastpage_sameauthor_tv:
                    if (isFromBookShelf) {
                        JumpLogic.JumpToBookDetail(getActivity(), mBook.getBookId(), isFromBookShelf);
                    }
                    break;
                default:
                    break;
            }
            getActivity().finish();
        }
    };

    /**
     * Shows progress here; both the success and failure callbacks of the request close it.
     */
    private void initData() {
        GlobalMethods.showProgress(getActivity());
        pullGetsimilarbooklist(mBook);
    }


    /**
     * Builds a GET request with bookId, and with userId only when the user id is non-empty. It
     * sends the request to GET_SIMILAR_BOOKS and parses the reply as SimilarBooksJSON.
     */
    private void pullGetsimilarbooklist(BookTable book) {
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;


        RequestParams params = new RequestParams(httpMethod);
        params.addQueryStringParameter("bookId",book.getBookId());
        String userId = GlobalMethods.getUserId(getActivity());
        if (!TextUtils.isEmpty(userId)) {
            params.addQueryStringParameter("userId", userId);
        }
        L.d("url:" + book.getBookId() + "&" + userId);

        mSyncUtil.send(Urls.GET_SIMILAR_BOOKS, SimilarBooksJSON.class, params,
                new SyncUtil.TaskCallBack<SimilarBooksJSON>() {

                    @Override
                    public void onStart() {
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onSuccess(SimilarBooksJSON response) {
                        dismissAppLoadingDialog();
                        // Only a reply that passes every check reaches the adapter; a failed check
                        // has already shown its own toast.
                        if (isJSONValid(mActivity, response)) {

                            updateChannelPageAdapter(response.data);
                        }
                    }

                    @Override
                    public void onFailure(NetState errState) {
                        // On a network failure, closes the progress and shows a network error
                        // toast; the list stays as it was.
                        dismissAppLoadingDialog();
                        ToastUtil.showToast(mActivity,
                                "网络连接异常或超时，请稍后再试！");
                    }
                });
    }

    private void dismissAppLoadingDialog() {
        GlobalMethods.closeProgress(getActivity());
    }

    /**
     * Checks the reply in order: a null reply toasts a network error, a non-OK code toasts the
     * server msg, and null or empty data toasts a no-data message. It returns true only when all
     * three checks pass, so the adapter never receives an empty list from this path.
     */
    private boolean isJSONValid(Activity activity, SimilarBooksJSON response) {

        if (response == null) {
            ToastUtil.showToast(activity, "网络连接异常或超时，请稍后再试！");
            return false;
        }
        if (!response.isCodeOk()) {
            ToastUtil.showToast(activity, response.msg);
            return false;
        }
        if (response.data == null || response.data.isEmpty()) {
            ToastUtil.showToast(activity, "暂无数据！");
            return false;
        }
        return true;
    }

    /**
     * On the first call, creates the adapter over the given list and wires the item click; later
     * calls append with addAll. The click listener looks up positions in the list passed on that
     * first call.
     */
    private void updateChannelPageAdapter(final ArrayList<SimilarBooksJSON.Book> channelBookList) {
        if (mAdapter == null) {

            mAdapter = new QuickAdapter<SimilarBooksJSON.Book>(
                    getActivity(), R.layout.item_last_page_similar_book,
                    channelBookList) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       SimilarBooksJSON.Book data) {
                    // Binds the cover, name, author avatar, author name and description. The class
                    // and state icons are resolved through ReflectLogic, with BookState converted
                    // to a string first.
                    helper.setImageUrl(R.id.book_covert_iv, data.BookCover)
                            .setText(R.id.book_name_tv, data.BookName)
                            .setImageUrl(R.id.book_author_avatar_iv,
                                    data.AuthorAvatar)
                            .setText(R.id.book_author_name_tv, data.AuthorName)
                            .setText(R.id.book_brief_tv, data.BookDesc)
                            .setImageResource(R.id.book_class_iv,
                                    ReflectLogic.GetBookClassResId(data.NewBookClassId))
                            .setImageResource(R.id.book_state_iv,
                                    ReflectLogic.GetBookStateResId("" + data.BookState));

                }
            };
            last_page_lv.setAdapter(mAdapter);
            last_page_lv
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // A null entry is ignored. Otherwise book detail opens with
                            // isFromBookShelf passed on, and the reader activity finishes.
                            SimilarBooksJSON.Book data = channelBookList.get(position);
                            if (data != null) {
                                JumpLogic.JumpToBookDetail(getActivity(), data.BookId, isFromBookShelf);
                                getActivity().finish();
                            }
                        }
                    });
        } else {
            mAdapter.addAll(channelBookList);
        }

    }

}
