/*
 * Shows a book's comments inside a host screen, fetching them page by page from a web service and
 * appending each page to a list. onCreateView inflates the layout once, finds the host's
 * pull-to-refresh scroll view and requests the first page; further pages come from calls to
 * LoadMord. Each response ends the scroll view's refresh, updates the totals or no-data state
 * through setSum, and creates or extends the adapter. Failures roll the page counter back, and
 * toasts are held back until the first response has arrived.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.CommonFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_ShuPing_Response;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

@SuppressLint("InflateParams")
public class Book_detail_fragment_shuping extends CommonFragment {
    private Activity mActivity;
    private View mView;

    private ImageLoader mImageLoader;
    private BitmapDisplayConfig mBitmapDisplayConfig;
    private NewListView mChildRankingsPullToRefreshListView;

    private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter;

    private int mPage = 0;
    private TextView mSumText;
    private LinearLayout mLoadLL;
    private LinearLayout mNoDataLayout;
    /**
     * True until the first response of any kind arrives; while it is true no toast is shown, so a
     * failed initial load gives no message.
     */
    private boolean mIsFirst = true;
    private SyncUtil mSyncUtil = SyncUtil.getInstance();

    private String mBookId;
    /**
     * Belongs to the host activity, not this fragment's layout, so the host layout must contain
     * pull_refresh_scrollview.
     */
    private PullToRefreshScrollView mScollView;

    /**
     * Every request uses the book id, kept in the arguments so a fragment re-created by the system
     * has it too. The host-owned scroll view, looked up when the view is made, is shown a
     * refresh-complete and switched between modes after each response.
     */
    public static Book_detail_fragment_shuping newInstance(String m_BookId) {
        Book_detail_fragment_shuping fragment = new Book_detail_fragment_shuping();
        Bundle args = new Bundle();
        args.putString("bookId", m_BookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first page requested only once; when the fragment's view is
        // created again, the cached view is returned with the rows it already holds.
        if (mView == null) {
            mScollView = (PullToRefreshScrollView) getActivity().findViewById(R.id.pull_refresh_scrollview);
            if (getArguments() != null) {
                mBookId = getArguments().getString("bookId");
            }
            mView = inflater.inflate(R.layout.book_detail_fragment_shuping, null);
            mSumText = (TextView) mView.findViewById(R.id.bookdetail_shuping_sum_txt);
            mNoDataLayout = (LinearLayout) mView.findViewById(R.id.bookdetail_shuping_load_ll);
            mLoadLL = (LinearLayout) mView.findViewById(R.id.bookdetail_shuping_loading_ll);
            initView();
            LoadMord();
        }
        // Updated on every call, outside the cache check, so toasts use the activity from the
        // latest call.
        mActivity = getActivity();
        return mView;
    }

    private void initView() {
        if (mView != null) {
            mChildRankingsPullToRefreshListView = (NewListView) mView.findViewById(R.id.ChildRankingsPullToRefreshListView);
        }
    }

    /**
     * Pre-increments, so the first call requests page 1. A failed request rolls the counter back so
     * the same page is requested again.
     */
    public void LoadMord() {
        LoadData(++mPage);
    }

    private void LoadData(final int m_Page) {

        // A GET query carrying the book id and page number; item and type are fixed for this list.
        RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        requestParams.addQueryStringParameter("item", "1");
        requestParams.addQueryStringParameter("type", "2");
        requestParams.addQueryStringParameter("id", mBookId);
        requestParams.addQueryStringParameter("page", m_Page + "");
        mSyncUtil.send("http://api.novel.example/androidcomment/getBookInfoCommentAndTalk", BookDetail_ShuPing_Response.class, requestParams, new SyncUtil.TaskCallBack<BookDetail_ShuPing_Response>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BookDetail_ShuPing_Response res) {
                // Ends the refresh indicator before looking at the result.
                mScollView.onRefreshComplete();
                if (res != null) {
                    if (res.getCode().equals("1")) {
                        // A successful response allows pulling from the end to load the next page.
                        // setSum below can turn pulling off again when the total is zero, so this
                        // line must come first.
                        mScollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        if (res.data != null) {
                            setSum(res.data.CommentSum, res.data.TopCommentSum);
                        }
                        // An empty page is treated as the end of the list and leaves mPage
                        // advanced, unlike the failure branches.
                        if (res.data != null && res.data.Comments.size() > 0) {
                            updateRankingsPageAdapter(res.data.Comments);
                        } else {
                            if (!mIsFirst) {
                                ToastUtil.showToast(mActivity, "没有更多了~");
                            }
                        }
                    } else {
                        // The service refused the request, so the counter steps back and the next
                        // LoadMord asks for this page again.
                        mPage = m_Page - 1;
                        if (!mIsFirst) {
                            ToastUtil.showToast(mActivity, res.getMsg());
                        }
                    }
                } else {
                    mPage = m_Page - 1;
                    if (!mIsFirst) {
                        ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    }
                }
                mIsFirst = false;
            }

            @Override
            public void onFailure(NetState netState) {
                mScollView.onRefreshComplete();
                mPage = m_Page - 1;
                if (!mIsFirst) {
                    ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                }
                mIsFirst = false;
            }
        });
    }

    /**
     * Hides the loading row, then shows either the no-data layout or the formatted totals. Span
     * positions come from fixed markers in the formatted resource text, so rewording that string
     * changes what gets coloured.
     */
    private void setSum(String m_TotleNum, String m_TopNum) {
        mLoadLL.setVisibility(View.GONE);
        if ("0".equals(m_TotleNum)) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            // Zero comments: pulling is disabled so no further pages are requested.
            mScollView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mSumText.setVisibility(View.VISIBLE);
            // The resource string is filled with the total count first and the top-comment count
            // second.
            String t_TotleString = String.format(mSumText.getContext().getString(R.string.book_detail_fragment_shuping_sum), m_TotleNum, m_TopNum);
            mSumText.setText(t_TotleString);
            SpannableStringBuilder builder = null;
            // With no top comments, the text is cut at the first full-width comma, keeping only
            // the part before it.
            if ("0".equals(m_TopNum)) {
                t_TotleString = t_TotleString.substring(0, t_TotleString.indexOf("，"));
                builder = new SpannableStringBuilder(t_TotleString);
            } else {
                builder = new SpannableStringBuilder(t_TotleString);
                ForegroundColorSpan t_color2 = new ForegroundColorSpan(Color.rgb(66, 128, 180));
                // The span starts 4 characters past the start of 精华 and ends before the last
                // character, so that final character stays uncoloured.
                builder.setSpan(t_color2, t_TotleString.indexOf("精华") + 4, t_TotleString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            ForegroundColorSpan t_color = new ForegroundColorSpan(Color.rgb(66, 128, 180));
            // Colours the text between the two markers: the start is 2 past 共有, which skips both
            // of its characters, and the end stops before 篇.
            builder.setSpan(t_color, t_TotleString.indexOf("共有") + 2, t_TotleString.indexOf("篇"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSumText.setText(builder);
        }


    }

    /**
     * Creates the display config and the loader together on first use, so any caller that goes
     * through getImageLoader() also finds mBitmapDisplayConfig set. Loading and failure share one
     * placeholder, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mBitmapDisplayConfig = new BitmapDisplayConfig();
            mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            Drawable _deDrawable = getResources().getDrawable(R.drawable.img_world_banner_default);
            mBitmapDisplayConfig.setLoadingDrawable(_deDrawable);
            mBitmapDisplayConfig.setLoadFailedDrawable(_deDrawable);
            mImageLoader = ImageLoader.getInstance(getActivity());
        }
        return mImageLoader;
    }

    /**
     * The first page with comments creates the adapter around that page's list and wires up the
     * list view; every later page is appended to it.
     */
    private void updateRankingsPageAdapter(List<BookReview_Base_Entity> bookList) {
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(getActivity(), R.layout.bookreview_adapter, bookList) {
                @Override
                protected void convert(BaseAdapterHelper helper, BookReview_Base_Entity item) {

                    // Comment text is trimmed, then tabs, newlines, carriage returns and spaces
                    // are removed, so " a b\nc " becomes "abc". Several views of the shared row
                    // layout that this list does not use are hidden.
                    helper.setText(R.id.bookreview_adapter_time_txt, item.CommentCreateTime)
                            .setText(R.id.bookreview_adapter_Title_txt, item.CommentTitle)
                            .setText(R.id.bookreview_adapter_auto_txt, item.CommentUserName)
                            .setText(R.id.bookreview_adapter_bookname_txt, item.CommentBookName)
                            .setText(R.id.bookreview_adapter_content_txt, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
                            .setVisible(R.id.bookreview_noscroe_img, false).setVisible(R.id.bookreview_new_img, false)
                            .setVisible(R.id.bookreview_ten_img, false).setVisible(R.id.bookreview_zero_img, false)
                            .setVisible(R.id.bookreview_conver_rl, false);

                    // getImageLoader() runs before mBitmapDisplayConfig is read as an argument, so
                    // the config already exists for the first row.
                    getImageLoader().display(helper.getView(R.id.bookreview_adapter_auto_img), item.CommentUserAvatar, mBitmapDisplayConfig);
                    getImageLoader().display(helper.getView(R.id.bookshelf_detail_showstate_img), item.CommentBookCover, mBitmapDisplayConfig);
                    TextView t_Name = helper.getView(R.id.bookreview_adapter_Title_txt);
                    t_Name.setText(item.CommentTitle);
                    // SubType "2" gets a left icon, and setCompoundDrawables needs explicit
                    // bounds, hence setBounds. Other rows clear the icon and padding because row
                    // views are recycled.
                    if ("2".equals(item.SubType)) {
                        Drawable drawable = getResources().getDrawable(R.drawable.bookreview_title_left_tuijian);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        t_Name.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        t_Name.setCompoundDrawablePadding(10);
                    } else {
                        t_Name.setCompoundDrawables(null, null, null, null);
                        t_Name.setCompoundDrawablePadding(0);
                    }

                    RatingBar t_Bar = (RatingBar) helper.getView(R.id.wo_pl_start);
                    // A rating that does not parse, null included, falls back to 0: "4.5" gives
                    // 4.5 and "" gives 0.
                    try {
                        t_Bar.setRating(Float.parseFloat(item.CommentStars));
                    } catch (Exception ex) {
                        t_Bar.setRating(Float.parseFloat("0"));
                    }

                }
            };

            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
            mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Flags the tapped comment as opened from the detail screen before passing it
                    // on; the flag is set on the adapter's own item.
                    BookReview_Base_Entity t_Entity = mChannelPageAdapter.getItem(position);
                    t_Entity.IsFromDetail = true;
                    GlobalMethods.jumpToBookReviewDetail(getActivity(), t_Entity);
                }
            });
        } else {
            mChannelPageAdapter.addAll(bookList);
        }

    }

}
