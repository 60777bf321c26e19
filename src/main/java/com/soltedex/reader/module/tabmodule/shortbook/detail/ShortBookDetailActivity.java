/*
 * Shows the detail page of one short book, whose id arrives in the launching intent. initViews
 * builds the network and bookshelf helpers around a single Handler, and initData sends the first
 * detail request. Every reply comes back to that Handler. On success it hides the waiting panel
 * and calls updateUI, which fills in the title, cover, description, tags, fan list and
 * discussions. One click method handles collecting, uncollecting, sharing, rewarding, reading and
 * commenting; several of these actions do nothing until the first reply has succeeded. Scrolling
 * fades in a second top bar, and the collected state is shown in two pairs of buttons and also
 * saved in shared preferences.
 */
package com.soltedex.reader.module.tabmodule.shortbook.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.RewardEntity;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.soltedex.reader.module.tabmodule.bookdetail.FansListFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ShortBookDetailEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.BookReview_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.Book_Detail_Logic;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.module.widget.ScrollView_Listener;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 短书详情页
 */

public class ShortBookDetailActivity extends BaseActivity implements ScrollView_Listener.ScrollViewListener {
    @BindView(R.id.shortdetail_main_rl)
    RelativeLayout mMainRl;
    @BindView(R.id.shortdetail_back_iv)
    ImageView shortdetail_back_iv;
    @BindView(R.id.shortdetail_scroollView)
    ScrollView_Listener mScrollView;

    @BindView(R.id.keep_share_tv)
    ImageView keepShareTv;
    private Activity mActivity;
    private HttpHelper mLogic;
    /**
     * Corner radius for the cover image, in pixels. initViews sets it to 5 density units, which is
     * 15 px on a density-3 screen.
     */
    private float mRoundNums;
    private BookShelfHelper mSaveLogic;
    private AppSP mSharePreferences;
    private ThirdPart_Share mThirdLogic;
    /**
     * Stays true until the first detail reply succeeds. While it is true, failures show the
     * full-screen no-network panel instead of a toast, and the share, reward and read taps return
     * at once.
     */
    private boolean mIsFirstRequest = true;
    private String mBookId;
    /**
     * Holds the last successful detail reply. It stays null until the success message, so click
     * paths that read it depend on the page having loaded.
     */
    private ShortBookDetailEntity mShortDetail;
    /**
     * Line count of the full description, measured after layout in updateUI.
     */
    private int mDescLineCount = 0;
    /**
     * mIsShowAll is true when the description fits in two lines and needs no toggle. mActionDown
     * is true while the text is collapsed, so the next tap expands it.
     */
    private boolean mIsShowAll, mActionDown;
    @BindView(R.id.shortdetail_bookname_tv)
    TextView shortdetail_bookname_tv;

    @BindView(R.id.shortdetail_collect_tv)
    TextView shortdetail_collect_tv;
    @BindView(R.id.shortdetail_uncollect_tv)
    TextView shortdetail_uncollect_tv;
    @BindView(R.id.shortdetail_share_tv)
    TextView shortdetail_share_tv;
    @BindView(R.id.shortdetail_authorname_tv)
    TextView shortdetail_authorname_tv;
    @BindView(R.id.shortdetail_book_info_tv)
    TextView shortdetail_book_info_tv;
    @BindView(R.id.shortdetail_book_desc_tv)
    TextView shortdetail_book_desc_tv;


    @BindView(R.id.shortdetail_covert_iv)
    ImageView shortdetail_covert_iv;
    @BindView(R.id.shortdetail_bookdes_more_iv)
    ImageView shortdetail_bookdes_more_iv;

    @BindView(R.id.short_comment_more_tv)
    TextView short_comment_more_tv;

    @BindView(R.id.shortdetail_wait_view)
    View shortdetail_wait_view;

    @BindView(R.id.shortdetail_taolun_lv)
    NewListView shortdetail_taolun_lv;
    @BindView(R.id.shortdetail_taolun_nodata_txt)
    TextView mTaoLunNoData_Txt;
    @BindView(R.id.shortdetail_taolun_nodata_img)
    ImageView mTaoLunNoData_Img;
    @BindView(R.id.shortdetail_taolun_ll)
    LinearLayout mTaoLun_LL;
    @BindView(R.id.shortdetail_main_content_ll)
    View mMainContentLL;


    @BindView(R.id.short_tags_ll)
    LinearLayout short_tags_ll;
    @BindView(R.id.short_fans_list_ll)
    LinearLayout short_fans_list_ll;

    //相关标签
    @BindView(R.id.shortdetail_book_tags_rv)
    RecyclerView shortdetail_book_tags_rv;
    private CommonAdapter<ShortBookDetailEntity.BookInfoBean.TagsBean> tagsdapter;
    private Community_Adapter mTaoLunAdapter;
    private BookReview_Adapter mBookReviewAdapter;


    //粉丝榜tab
    @BindView(R.id.shortdetail_fans_list_fl)
    FrameLayout shortdetail_fans_list_fl;
    /**
     * Tag for the fan list fragment in its container, so a later replace swaps the same slot.
     */
    public static final String FM_TAG_FANSLIST = "fans_list";

    @BindView(R.id.shortdetail_reward_tv)
    TextView shortdetail_reward_tv;

    @BindView(R.id.keep_back_iv)
    ImageView keepBackIv;
    @BindView(R.id.keep_name_tv)
    TextView keepNameTv;
    @BindView(R.id.keep_main_ll)
    LinearLayout keepMainLl;
    @BindView(R.id.keep_bottom_ll)
    LinearLayout keepBottomLl;
    @BindView(R.id.keep_collect_tv)
    TextView keepCollectTv;
    @BindView(R.id.keep_uncollect_tv)
    TextView keepUncollectTv;
    @BindView(R.id.keep_read_tv)
    TextView keepReadTv;
    @BindView(R.id.keep_top_rl)
    RelativeLayout keepTopRl;

    private boolean mIsJumpToReadPage;

    @BindView(R.id.short_read_tv)
    TextView short_read_tv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shortdetail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mActivity);
            switch (msg.what) {
                // A network or parsing failure on the first load swaps the spinner for the
                // no-network panel with its retry button. Later failures only show a toast.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    if (mIsFirstRequest) {
                        shortdetail_wait_view.findViewById(R.id.sys_no_network).setVisibility(View.VISIBLE);
                        shortdetail_wait_view.findViewById(R.id.sys_waiting).setVisibility(View.GONE);
                    } else
                        ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    break;
                // A failure reported by the server carries its message text in obj. After the
                // first load, that text is shown as a toast.
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mIsFirstRequest) {
                        shortdetail_wait_view.findViewById(R.id.sys_no_network).setVisibility(View.VISIBLE);
                        shortdetail_wait_view.findViewById(R.id.sys_waiting).setVisibility(View.GONE);
                    } else
                        ToastUtil.showToast(mActivity, (String) msg.obj);
                    break;
                // The first success clears mIsFirstRequest. From then on, failures only toast and
                // the gated click actions become active.
                case ConstantKeys.MSG_GET_SHORT_BOOKDETAIL_SUCC:
                    shortdetail_wait_view.setVisibility(View.GONE);
                    mMainContentLL.setVisibility(View.VISIBLE);
                    mIsFirstRequest = false;
                    mShortDetail = (ShortBookDetailEntity) msg.obj;
                    updateUI();
                    break;
                case ConstantKeys.MSG_ADD_BOOK_SUCC://收藏成功
                    updateCollectState(true);
                    break;
                case ConstantKeys.MSG_DEL_BOOK_SUCC://取消收藏成功
                    updateCollectState(false);
                    break;

            }
        }
    };

    @Override
    protected void initViews() {
        // Views must be bound before any code below touches them, such as keepTopRl and the
        // waiting panel.
        ButterKnife.bind(this);
        mActivity = this;
        // Both helpers report back through mHandler, so their results all arrive in handleMessage
        // above.
        mLogic = new HttpHelper(this, mHandler);
        mRoundNums = 5f * DeviceUtil.getDisplayMetrics(this).density;
        mSaveLogic = new BookShelfHelper(mActivity, mHandler);
        mThirdLogic = new ThirdPart_Share(this);
        mSharePreferences = AppSP.getInstance(mActivity);
        // The book id and the read-page flag come from the launch extras. The id may carry a
        // ".html" suffix, which is stripped below; for example, "1024.html " becomes "1024".
        mBookId = getIntent().getExtras().getString("BOOKSHELF_DETAIL_BOOKID");
        mIsJumpToReadPage = getIntent().getExtras().getBoolean("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE");
        mBookId = mBookId.replace(".html", "").trim();
        // The floating top bar starts fully transparent. changedAlpha raises its background alpha
        // as the page scrolls.
        keepTopRl.getBackground().setAlpha(0);
        ViewGroup.LayoutParams params = shortdetail_wait_view.getLayoutParams();
        // Makes the waiting panel as tall as the screen in pixels, so it covers the page until the
        // content appears.
        params.height = (int) (DeviceUtil.getDisplayMetrics(this).heightPixels - (0f * DeviceUtil.getDisplayMetrics(this).density));
        shortdetail_wait_view.setLayoutParams(params);
        // Retry hides the no-network panel, shows the spinner again and repeats the same detail
        // request. Its reply goes through mHandler as before.
        shortdetail_wait_view.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortdetail_wait_view.findViewById(R.id.sys_no_network).setVisibility(View.GONE);
                shortdetail_wait_view.findViewById(R.id.sys_waiting).setVisibility(View.VISIBLE);
                mLogic.getShortBookDetail(mBookId);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the first detail request. Its reply decides whether the content or the no-network
        // panel is shown.
        mLogic.getShortBookDetail(mBookId);
    }

    /**
     * Fills the page from mShortDetail. It runs on every successful detail reply, so a reload
     * after login rebuilds the tag adapter, fan list fragment and discussion adapter from scratch.
     */
    private void updateUI() {
        mMainRl.setBackgroundResource(R.color.sys_white_color);
        mScrollView.setScrollViewListener(this);

        ShortBookDetailEntity.BookInfoBean bookInfoBean = mShortDetail.BookInfo;
        if (bookInfoBean != null) {
            shortdetail_bookname_tv.setText(bookInfoBean.BookName);
            keepNameTv.setText(bookInfoBean.BookName);
            shortdetail_authorname_tv.setText(bookInfoBean.BookAuthorNickName);
            // The collection count is saved in preferences, and updateCollectNumState reads it
            // back from there rather than from the entity.
            mSharePreferences.setLoveNum(mShortDetail.BookInfo.BookCollectionNums);
            updateCollectNumState();
            // The cover is loaded with memory and disk caching. Once it has loaded, its bitmap is
            // replaced by a copy with rounded corners.
            ImageLoader.getInstance().displayImage(bookInfoBean.BookCover, shortdetail_covert_iv, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // If the drawable is not a BitmapDrawable, the cast throws. In that case the
                    // cover is set again through the shared image helper, without rounding.
                    try {
                        Bitmap b = ((BitmapDrawable) shortdetail_covert_iv.getDrawable()).getBitmap();
                        shortdetail_covert_iv.setImageBitmap(toRoundCorner(b, (int) mRoundNums));
                    } catch (Exception e) {
                        e.printStackTrace();
                        GlobalMethods.setImageView(mShortDetail.BookInfo.BookCover, shortdetail_covert_iv);
                    }
                }
            });
            // Sets the collect buttons from the server's shelf flag. This also overwrites the flag
            // saved in preferences.
            updateCollectState(bookInfoBean.IsInMyBookShelf);
            shortdetail_book_desc_tv.setText("作品简介:" + bookInfoBean.BookDesc);
            // Posting delays the line count until the text view has a layout; before that,
            // getLineCount returns 0.
            shortdetail_book_desc_tv.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mDescLineCount = shortdetail_book_desc_tv.getLineCount();
                        // A description of two lines or fewer hides the arrow and disables
                        // toggling. Longer text is clipped to two lines and starts collapsed; a
                        // five-line description shows two lines with the arrow visible.
                        if (mDescLineCount <= 2) {
                            shortdetail_bookdes_more_iv.setVisibility(View.GONE);
                            mIsShowAll = true;
                            mActionDown = false;
                        } else {
                            shortdetail_book_desc_tv.setMaxLines(2);
                            shortdetail_bookdes_more_iv.setVisibility(View.VISIBLE);
                            mIsShowAll = false;
                            mActionDown = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            final List<ShortBookDetailEntity.BookInfoBean.TagsBean> tagsBeanList = bookInfoBean.Tags;
            // The tag row appears only when there is at least one tag. Each tag opens the short
            // tag list for its own id and name.
            if (tagsBeanList != null && !tagsBeanList.isEmpty()) {
                short_tags_ll.setVisibility(View.VISIBLE);
                tagsdapter = new CommonAdapter<ShortBookDetailEntity.BookInfoBean.TagsBean>(mActivity, R.layout.item_bookdetail_tag_item, tagsBeanList) {
                    @Override
                    public void convert(ViewHolder holder, final ShortBookDetailEntity.BookInfoBean.TagsBean tagsBean) {
                        holder.setText(R.id.tag_name_tv, tagsBean.TagName);
                        holder.setOnClickListener(R.id.tag_name_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpLogic.JumpToShortTagListActivity(mContext, tagsBean.TagId, tagsBean.TagName);
                            }
                        });
                    }
                };
                // A horizontal layout keeps all the tags in one row that scrolls sideways.
                shortdetail_book_tags_rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                shortdetail_book_tags_rv.setAdapter(tagsdapter);
            } else
                short_tags_ll.setVisibility(View.GONE);


        }
        // Each reward bean is copied into a RewardEntity, with its numeric level and sex turned
        // into strings. The whole list is then handed to the fan list fragment.
        if (mShortDetail.RewardList != null && !mShortDetail.RewardList.isEmpty()) {
            short_fans_list_ll.setVisibility(View.VISIBLE);
            final ArrayList<RewardEntity> list = new ArrayList<>();
            RewardEntity temp;
            for (ShortBookDetailEntity.RewardListBean bean : mShortDetail.RewardList) {
                temp = new RewardEntity();
                temp.UserId = bean.UserId;
                temp.UserLevel = bean.UserLevel + "";
                temp.UserNickName = bean.UserNickName;
                temp.UserSex = bean.UserSex + "";
                temp.UserAvatar = bean.UserAvatar;
                temp.RewardOperate = bean.RewardOperate;
                // The position comes from indexOf on the source list, which returns the index of
                // the first entry equal to this bean.
                temp.rewardPosition = mShortDetail.RewardList.indexOf(bean);
                list.add(temp);
            }
            showFansListFM(list);
        } else
            short_fans_list_ll.setVisibility(View.GONE);

        if (mShortDetail.BookDiscussionList != null && mShortDetail.BookDiscussionList.size() > 0) {
            // The discussion adapter receives the book id twice, followed by the book name.
            mTaoLunAdapter = new Community_Adapter(mActivity, R.layout.bookdetail_circle_adapter, mShortDetail.BookDiscussionList, 1,
                    mShortDetail.BookInfo.BookId, mShortDetail.BookInfo.BookId, mShortDetail.BookInfo.BookName);
            shortdetail_taolun_lv.setAdapter(mTaoLunAdapter);
            shortdetail_taolun_lv.setFooterDividersEnabled(true);
            // Builds the text "查看全部(N条)" with N in bold. The span then recolours the text between
            // the parentheses; for 12 replies it covers "12条". The builder is made from
            // getText().toString(), which drops the bold span, so only the colour remains.
            short_comment_more_tv.setText(Html.fromHtml("查看全部(<b>" + mShortDetail.BookInfo.BookReplyNums + "条</b>)"));
            SpannableStringBuilder style = new SpannableStringBuilder(short_comment_more_tv.getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0ab0f5")), short_comment_more_tv.getText().toString().indexOf("(") + 1, short_comment_more_tv.getText().toString().indexOf(")"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            short_comment_more_tv.setText(style);
            // With three or fewer replies, the view-all link is hidden.
            if (mShortDetail.BookInfo.BookReplyNums <= 3)
                short_comment_more_tv.setVisibility(View.GONE);
        } else {
            // With no discussions, the list is hidden and the empty-state image and text are shown
            // instead.
            mTaoLun_LL.setVisibility(View.GONE);
            mTaoLunNoData_Img.setVisibility(View.VISIBLE);
            mTaoLunNoData_Txt.setVisibility(View.VISIBLE);
        }


    }


    private void updateCollectNumState() {
        // Produces text such as "收藏N/热度M". N is the count saved in preferences and M is the
        // entity's popularity number.
        String updateNumStr = "收藏" + mSharePreferences.getLoveNum() + "/热度" + mShortDetail.BookInfo.BookSentimentNums;
        shortdetail_book_info_tv.setText(updateNumStr);
    }

    /**
     * Shows exactly one of the collect and uncollect buttons in both the main bar and the floating
     * bar, then saves the flag in preferences.
     */
    private void updateCollectState(boolean isInBookShelf) {
        if (isInBookShelf) {
            shortdetail_collect_tv.setVisibility(View.GONE);
            shortdetail_uncollect_tv.setVisibility(View.VISIBLE);
            keepCollectTv.setVisibility(View.GONE);
            keepUncollectTv.setVisibility(View.VISIBLE);
        } else {
            shortdetail_collect_tv.setVisibility(View.VISIBLE);
            shortdetail_uncollect_tv.setVisibility(View.GONE);
            keepCollectTv.setVisibility(View.VISIBLE);
            keepUncollectTv.setVisibility(View.GONE);
        }
        mSharePreferences.setItsBookInMyBookShelf(isInBookShelf);
    }


    /**
     * 取消收藏书
     */
    private void unCollectBook() {
        // Uncollecting needs a logged-in user. Without one, the login screen opens for a result,
        // and onActivityResult reloads the detail afterwards.
        if (mSharePreferences.getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(mActivity);
            return;
        }
        showAlertDialog("询问", "您确定要取消收藏吗？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GlobalMethods.showProgress(mActivity);
                // The result comes back as MSG_DEL_BOOK_SUCC, which switches both bars back to the
                // collect button.
                mSaveLogic.deleteBook(mShortDetail.BookInfo.BookId, 1);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

    }

    @OnClick({R.id.short_send_comment_tv,
            R.id.shortdetail_authorname_tv, R.id.shortdetail_bookdes_more_iv, R.id.shortdetail_book_desc_tv, R.id.shortdetail_covert_iv, R.id.shortdetail_collect_tv, R.id.shortdetail_uncollect_tv,
            R.id.shortdetail_back_iv, R.id.keep_back_iv, R.id.keep_collect_tv, R.id.keep_uncollect_tv, R.id.keep_read_tv, R.id.keep_share_tv, R.id.short_comment_more_tv, R.id.short_read_tv, R.id.shortdetail_reward_tv, R.id.shortdetail_share_tv})
    public void onClick(View v) {
        // One handler serves every bound view. The main bar and the floating bar share cases, so
        // both copies of a button behave the same.
        switch (v.getId()) {
            case R.id.shortdetail_authorname_tv:
                JumpLogic.JumpToAuto(mActivity, mShortDetail.BookInfo.BookAuthorId, mShortDetail.BookInfo.BookAuthorNickName, mShortDetail.BookInfo.BookAuthorAvatar);
                break;
            case R.id.shortdetail_bookdes_more_iv:
            case R.id.shortdetail_book_desc_tv:
                // Tapping does nothing for short descriptions. For long ones, mActionDown chooses
                // between expanding and collapsing.
                if (!mIsShowAll)
                    if (mActionDown) {
                        showAllDesc();
                    } else
                        showNotAllDesc();
                break;
            case R.id.shortdetail_collect_tv:
            case R.id.keep_collect_tv:
                // The add result comes back as MSG_ADD_BOOK_SUCC, which switches the buttons
                // through updateCollectState. The collection count shown on the page is not
                // changed here.
                mSaveLogic.addBook(mShortDetail.BookInfo.BookId, 3);
                break;
            case R.id.shortdetail_uncollect_tv:
            case R.id.keep_uncollect_tv:
                unCollectBook();
                break;

            case R.id.shortdetail_share_tv:
            case R.id.keep_share_tv:
            case R.id.bookdetail_bottom_share_tv:
                // Sharing waits for loaded detail. The book's title, description, id, cover and a
                // text containing the share URL go to the share helper. Any exception is only
                // logged.
                if (mIsFirstRequest)
                    return;
                try {
                    String title = "示例书城超棒的小说推荐给你！《" + mShortDetail.BookInfo.BookName + "》";
                    String desc = mShortDetail.BookInfo.BookDesc;
                    String bookId = mShortDetail.BookInfo.BookId;
                    String img = mShortDetail.BookInfo.BookCover;
                    String shareContentStr = "超级精彩的小说，墙裂推荐！《" + mShortDetail.BookInfo.BookName + "》" + ThirdPart_Share.getUrl(0, mShortDetail.BookInfo.BookId) + " 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@示例书城官微";
                    mThirdLogic.Share(0, title, desc, bookId, img, shareContentStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shortdetail_reward_tv:
            case R.id.bookdetail_bottom_reward_tv:
                if (mIsFirstRequest)
                    return;
                // Opens the reward dialog for this book with type "1", under the fragment tag
                // "reward_dialog".
                boolean radio = true;
                RewardDialogFragment.openReward("1", mBookId, radio, getSupportFragmentManager(), "reward_dialog");
                break;
            case R.id.shortdetail_back_iv:
            case R.id.keep_back_iv:
                finish();
                break;
            case R.id.short_comment_more_tv:
                // Opens the full discussion list, passing the author id, book id, cover and name.
                JumpLogic.JumpToMoreCommunity(mActivity, mShortDetail.BookInfo.BookAuthorId, mShortDetail.BookInfo.BookId, mShortDetail.BookInfo.BookCover, mShortDetail.BookInfo.BookName, true);

                break;
            case R.id.keep_read_tv:
            case R.id.shortdetail_covert_iv:
            case R.id.short_read_tv:
                if (mIsFirstRequest)
                    return;
                // The cover and both read buttons open the reader for this book, but only after
                // the detail has loaded.
                Book_Detail_Logic.getShortBookReadModel(mActivity, mShortDetail.BookInfo);
                break;
            case R.id.short_send_comment_tv:
                // Posting a comment needs a logged-in user. Returning from login with RESULT_OK
                // reloads the detail.
                if (mSharePreferences.getLoginUserEntity() == null) {
                    JumpLogic.JumpToLoginActivityForResult(this);
                    return;
                }
                JumpLogic.JumpToSendFirstCommunity(mActivity, 1, mShortDetail.BookInfo.BookId);
                break;

        }
    }

    //将一个Bitmap 转化为圆角的Bitmap
    public Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            int color = 0xff424242;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = pixels;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * 显示作品全部简介
     */
    private void showAllDesc() {
        // Integer.MAX_VALUE removes the line limit. Expanding also points the arrow up and marks
        // the text as expanded.
        shortdetail_book_desc_tv.setMaxLines(Integer.MAX_VALUE);
        shortdetail_bookdes_more_iv.setImageResource(R.drawable.bookdetail_up_effect);
        mActionDown = false;
    }

    /**
     * 显示作品的简介
     */
    private void showNotAllDesc() {
        // Clips the text back to two lines and points the arrow down, so the next tap expands it
        // again.
        shortdetail_book_desc_tv.setMaxLines(2);
        shortdetail_bookdes_more_iv.setImageResource(R.drawable.bookdetail_down_effect);
        mActionDown = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回后重新加载详情
        if (resultCode == RESULT_OK && requestCode == ConstantKeys.SYS_JUMP_TO_LOGIN) {
            GlobalMethods.showProgress(mActivity);
            mLogic.getShortBookDetail(mBookId);
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // t is the vertical scroll offset in pixels, which drives the top bar fade.
        changedAlpha(t);
    }

    /**
     * Fades the top bar from transparent to opaque between 150 and 200 density units of scroll. On
     * density 2 those thresholds are 300 px and 400 px; at t = 350 the fraction is 0.5, giving
     * alpha 127. At t = 500 the alpha is 255.
     */
    private void changedAlpha(int t) {

        float d = DeviceUtil.getDisplayMetrics(this).density;
        float value1 = 150 * d;
        float value2 = 200 * d;
        float value3 = 300 * d;
        if (t >= value1) {
            keepTopRl.setVisibility(View.VISIBLE);
        } else {
            keepTopRl.setVisibility(View.GONE);
        }
        if (t >= value1 && t <= value2) {
            float preValue = (t - value1) / (value2 - value1);
            int alpah = (int) (255 * preValue);
            keepTopRl.getBackground().setAlpha(alpah);
            keepTopRl.invalidate();
        } else if (t > value2) {
            keepTopRl.getBackground().setAlpha(255);
            keepTopRl.invalidate();
        }

        // This last check sets the final visibility, so the bar only appears once the scroll
        // reaches 300 density units (600 px on density 2). The fade happens while the bar is still
        // hidden.
        if (t >= value3)
            keepTopRl.setVisibility(View.VISIBLE);
        else
            keepTopRl.setVisibility(View.GONE);


    }


    /**
     * Replaces whatever is in the fan list container. commitAllowingStateLoss does not throw if
     * the activity has already saved its state, which can happen because this runs from a Handler
     * reply.
     */
    private void showFansListFM(final ArrayList<RewardEntity> rewardEntities) {
        getSupportFragmentManager().beginTransaction().replace(R.id.shortdetail_fans_list_fl,
                FansListFragment.newInstance("1", mBookId, true, rewardEntities),
                FM_TAG_FANSLIST).commitAllowingStateLoss();
    }
}
