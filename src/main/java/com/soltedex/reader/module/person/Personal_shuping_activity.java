/*
 * Shows a user's published book reviews, either the viewer's own or another user's, depending on a
 * boolean intent extra. initViews picks one of three screens from the passed user entity: not
 * joined, no reviews, or a paged pull-to-refresh list. Only the list screen loads data:
 * requestData fetches a page, and its success callback hands the comments to
 * updateRankingsPageAdapter, which builds the adapter once and afterwards replaces or appends
 * rows. mPage is shared by the refresh listeners, the request callbacks and the broadcast
 * receiver. For another user, SetIsFollowed builds a follow toggle whose result comes back through
 * mHandel, and a follow broadcast reloads page one.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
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
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_ShuPing_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.List;

/**
 * 个人书评页面
 */
public class Personal_shuping_activity extends BaseActivity{

    /**
     * Holds the activity itself; callbacks cast it back to Activity for toasts.
     */
    private Context mContext;

    @ViewInject(R.id.bookreview_its_pulltorefresh)
    private PullToRefreshListView mChildRankingsPullToRefreshListView;

    /**
     * Stays 0 until the first pull-down sets it to 1; pull-up increments it, and the request
     * callbacks may step it back.
     */
    private int mPage = 0;

    /**
     * Created lazily by the first non-empty page of results; null means no list has been shown
     * yet.
     */
    private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter;

    @ViewInject(R.id.my_shuping_totle_num_txt)
    private TextView mBookReviewNum;

    @ViewInject(R.id.my_shuping_level_name_txt)
    private TextView mRoleName;

    @ViewInject(R.id.myshuping_ll)
    private LinearLayout mDescLL;

    @ViewInject(R.id.myshuping_data_ll)
    private LinearLayout mDataLL;

    @ViewInject(R.id.my_shuping_desc1_txt)
    private TextView mDesc1;

    @ViewInject(R.id.my_shuping_desc2_txt)
    private TextView mDesc2;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.Title_Submit_txt)
    private TextView mShare;

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    /**
     * Chooses own-profile behaviour: title, subscriber-count button, receiver registration and the
     * onResume refresh all branch on it.
     */
    private boolean mIsMyself;

    /**
     * Supplies the target UserId for requests and follow actions, plus the counts, role and join
     * state shown on screen.
     */
    private Personal_Info_Entity mUserEntity;

    /**
     * Follow state of the last toggle; mHandel reads it to pick the toast and then flips it.
     */
    private boolean mIsFollowed;

    /**
     * Built on the first follow tap so it can post results to mHandel.
     */
    private PersonalInfoLogic mLogic;

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_shuping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Binds the @ViewInject fields and the @OnClick method, so it must run before any of those
        // views are used below.
        ViewUtils.inject(this);
        mContext = this;
        // A missing extra reads as false, so the screen then behaves as another user's page.
        mIsMyself = getIntent().getBooleanExtra("key_personal_myself", false);
        // initViews reads this entity's fields without a null check, so callers must put it in the
        // intent.
        mUserEntity = (Personal_Info_Entity)getIntent().getSerializableExtra("SYS_LOGIN_USER_ENTITY");
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);

        // Registered only for another user's page; onDestroy unregisters under the same flag,
        // which is not changed after this point.
        if(!mIsMyself){
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
            registerReceiver(mBroadcastReceiver,mFilter);
        }

        //未加入贤者之城
        if (!mUserEntity.IsAddXianZhe) {

            if (mIsMyself) {
                mDesc1.setText(R.string.personal_myshuping_noadd);
                mDesc2.setText(R.string.personal_myshuping_add);
            } else {
                mDesc1.setText("TA"+"还没有加入贤者之城哦~");
                mDesc2.setVisibility(View.GONE);
            }

            //未发表书评
        } else if ("0".equals(mUserEntity.UserBookCommentNum)) {
            if (mIsMyself) {
                mDesc1.setText(R.string.personal_myshuping_nofabiao);
                mDesc2.setText(R.string.personal_shuping_text);
            } else {
                mDesc1.setText("TA"+"还没有发表过书评哦~");
                mDesc2.setVisibility(View.GONE);
            }
        } else {
            //初始化有数据的页面
            mDescLL.setVisibility(View.GONE);
            mDataLL.setVisibility(View.VISIBLE);
            InitContentData();
            // Starting the refresh programmatically runs the pull-down listener, which issues the
            // first page-1 request; any exception it throws is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mChildRankingsPullToRefreshListView.setRefreshing();
                    } catch (Exception e) {
                    }
                }
            }, 400);
        }
    }

    @Override
    protected void initData() {

        // Own profile only: the title button shows the subscriber count, and tapping it opens the
        // follow list for this user with mode 2.
        if (mIsMyself) {
            mTitle.setText(getString(R.string.personal_bookreview));
            mShare.setVisibility(View.VISIBLE);
            // Initial count comes from the intent entity; onResume later overwrites it from the
            // stored login entity.
            mShare.setText(mUserEntity.BookReviewFollowNum+"人订阅");
            mShare.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpLogic.JumpToFollowActivity(mContext,mUserEntity.UserId,mUserEntity.BookReviewFollowNum,2);
                }
            });
        } else {
            mTitle.setText(getString(R.string.personal_bookreview_ta));
        }


    }

    private void InitContentData() {

        // With UserBookCommentNum "12" the text is "共发表了12篇书评"; "了" is at index 3 and "篇" at 6, so
        // the colour span covers indices 4 to 5, just the number.
        mBookReviewNum.setText("共发表了"+mUserEntity.UserBookCommentNum+"篇书评");
        SpannableStringBuilder stringBuffer = new SpannableStringBuilder(mBookReviewNum.getText().toString());
        ForegroundColorSpan styleOne = new ForegroundColorSpan(Color.rgb(221, 21, 120));
        stringBuffer.setSpan(styleOne, mBookReviewNum.getText().toString().indexOf("了") + 1, mBookReviewNum.getText().toString().indexOf("篇"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookReviewNum.setText(stringBuffer);


        mRoleName.setText(mUserEntity.RoleName);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its own minimum size first.
        Drawable drawable = getResources().getDrawable(ReflectLogic.GetUserLevelImage(mUserEntity.RoleLevel));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRoleName.setCompoundDrawables(null, null, drawable, null);

        // BOTH enables pull-down for reloading page 1 and pull-up for the next page.
        mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 also tells updateRankingsPageAdapter to clear existing rows before
                // adding.
                mPage = 1;
                requestData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request and is not rolled back if the page
                // comes back empty. It is rolled back only if the request fails.
                mPage++;
                requestData(mPage);
            }
        });
    }

    /**
     * On the first call the given list becomes the adapter's data; on later calls page 1 replaces
     * all rows and any other page appends.
     */
    private void updateRankingsPageAdapter(List<BookReview_Base_Entity> is_list) {
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(this,
                    R.layout.bookreview_its_adapter, is_list) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       final BookReview_Base_Entity item) {

                    RoundImageView mUserImg = helper.getView(R.id.bookreview_its_auto_image);
                    GlobalMethods.setImageView(item.CommentUserAvatar, mUserImg);

                    ImageView mBookImg = helper.getView(R.id.bookshelf_detail_showstate_img);
                    GlobalMethods.setImageView(item.CommentBookCover, mBookImg);

                    //加入数据主体内容
                    helper.setText(R.id.bookreview_adapter_time_txt, item.CommentCreateTime)
                            .setText(R.id.bookreview_adapter_Title_txt, item.CommentTitle)
                            .setText(R.id.bookreview_adapter_auto_txt, item.CommentUserName)
                            .setText(R.id.bookreview_adapter_bookname_txt, item.CommentBookName)
                            .setText(R.id.bookreview_adapter_content_txt, item.CommentContents.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""))
                            .setVisible(R.id.bookreview_noscroe_img, false)
                            .setVisible(R.id.bookreview_new_img, false)
                            .setVisible(R.id.bookreview_ten_img, false)
                            .setVisible(R.id.bookreview_zero_img, false)
                            .setText(R.id.bookreview_its_name_txt, item.CommentUserName)
                            .setText(R.id.bookreview_its_time_txt, item.CommentCreateTime)
                            .setText(R.id.bookreview_its_hate_txt, item.CommentNumViews)
                            .setText(R.id.bookreview_its_pinglunnum_txt, item.CommentSumNum)
                            .setText(R.id.bookreview_its_likenum_txt, item.CommentNumUp)
                            .setVisible(R.id.bookreview_adapter_auto_img, false)
                            .setVisible(R.id.bookreview_adapter_time_txt, false)
                            .setVisible(R.id.bookreview_adapter_auto_txt, false)
                            .setVisible(R.id.bookshelf_detail_scroe_ll, false)//动态数据
                    ;

                    TextView mTitleText = helper.getView(R.id.bookreview_adapter_Title_txt);
                    // TopStatus "2" takes priority: it gets the jinghua icon, while only SubType
                    // "2" gets the tuijian icon.
                    if ("2".equals(item.TopStatus) || "2".equals(item.SubType)) {
                        Drawable drawable = getResources().getDrawable("2".equals(item.TopStatus) ? R.drawable.bookreview_title_left_jinghua : R.drawable.bookreview_title_left_tuijian);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTitleText.setText(item.CommentTitle);
                        mTitleText.setCompoundDrawables(drawable, null, null, null);
                        mTitleText.setCompoundDrawablePadding(10);
                    } else {
                        // Clears any icon a recycled row kept from an earlier item.
                        mTitleText.setCompoundDrawables(null, null, null, null);
                    }

                    RatingBar tempRatingBar = helper.getView(R.id.wo_pl_start);
                    try {
                        // A missing or non-numeric star value falls back to a rating of 0.
                        tempRatingBar.setRating(Float.parseFloat(item.CommentStars));
                    } catch (Exception e) {
                        tempRatingBar.setRating(Float.parseFloat("0"));
                    }

                    //动态数据(评分)
                    if ("new".equals(item.CommentBookScore)) {
                        helper.setVisible(R.id.bookreview_new_img, true);
                    } else if ("G".equals(item.CommentBookScore) || "--".equals(item.CommentBookScore)) {
                        helper.setVisible(R.id.bookreview_noscroe_img, true);
                    } else {
                        String tempScroe = "0";
                        try {
                            // Formats to one decimal with a '.' separator whatever the device
                            // locale, e.g. "7" becomes "7.0" and "10" becomes "10.0".
                            tempScroe = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(item.CommentBookScore))).toString();
                        } catch (Exception e) {
                            // An unparseable score becomes "0", which shows the zero-score image.
                            tempScroe = "0";
                        }
                        if ("10.0".equals(tempScroe)) {
                            helper.setVisible(R.id.bookreview_ten_img, true);
                        } else if ("0".equals(tempScroe) || "0.0".equals(tempScroe)) {
                            helper.setVisible(R.id.bookreview_zero_img, true);
                        } else {
                            helper.setVisible(R.id.bookshelf_detail_scroe_ll, true);
                            // For "8.5", substring(0, 1) gives "8" for the large digit and
                            // substring(2) gives "5" for the small decimal digit.
                            helper.setImageResource(R.id.bookshelf_detail_scroe_ten_img, item.getBigNum(tempScroe.substring(0, 1)));
                            helper.setImageResource(R.id.bookshelf_detail_scroe_xiaoshu_img, item.getSmallNum(tempScroe.substring(2)));
                        }
                    }

                }
            };
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);

            mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The position is shifted by one for the header row the pull-to-refresh list
                    // adds to its ListView.
                    BookReview_Base_Entity mComment = mChannelPageAdapter.getItem(position - 1);
                    JumpLogic.JumpToBookReviewDetail(mContext, mComment.CommentId);
                }
            });

        } else {
            if (mPage == 1) {
                mChannelPageAdapter.clear();
            }
            mChannelPageAdapter.addAll(is_list);
        }
    }

    /**
     * Sends a GET for one page of the target user's reviews; userId is the logged-in user's id, or
     * an empty string when nobody is logged in.
     */
    private void requestData(final int pages) {

        RequestParams params = new RequestParams(
                HttpRequest.HttpMethod.GET);

        params.addQueryStringParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity() != null ? AppSP.getInstance(mContext).getLoginUserEntity().UserId : "");

        params.addQueryStringParameter("targetUserId", mUserEntity.UserId);
        params.addQueryStringParameter("page", pages + "");

        SyncUtil.getInstance().send(Urls.BOOKREVIEW_GET_ITS_BY_USERID,
                BookDetail_ShuPing_Response.class, params,
                new SyncUtil.TaskCallBack<BookDetail_ShuPing_Response>() {
                    @Override
                    public void onSuccess(BookDetail_ShuPing_Response result) {
                        // Stops the refresh indicator first, so it ends on every result path
                        // below.
                        mChildRankingsPullToRefreshListView
                                .onRefreshComplete();

                        if (result != null) {
                            if (result.isCodeOk()) {
                                /** 正常返回逻辑 **/
                                if (result.data != null && result.data.Comments != null && result.data.Comments.size() > 0) {
                                    // Follow state is refreshed only when a page actually contains
                                    // comments.
                                    SetIsFollowed(result.data.IsFollowed);
                                    updateRankingsPageAdapter(result.data.Comments);
                                } else {
                                    // An empty first page is silent and leaves any existing rows;
                                    // later pages tell the user there is nothing more.
                                    if (pages != 1)
                                        ToastUtil.showToast(((Activity) mContext), "没有更多了~");
                                }
                            } else {
                                // Steps back only if mPage still equals the failed page: pull-up
                                // from 2 sends 3, and a failure returns mPage to 2, but if a
                                // pull-down has since reset it to 1 it is left alone.
                                if (pages != 1 && mPage == pages)
                                    mPage--;
                                if (pages != 1)
                                    ToastUtil.showToast(((Activity) mContext), result.msg);
                            }
                        } else {
                            if (pages != 1 && mPage == pages)
                                mPage--;
                            if (pages != 1)
                                ToastUtil.showToast(((Activity) mContext), "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onFailure(NetState result) {
                        mChildRankingsPullToRefreshListView
                                .onRefreshComplete();
                        if (pages != 1 && mPage == pages)
                            mPage--;
                        // Failures on page 1 are not toasted; only paging failures show a message.
                        if (pages != 1)
                            ToastUtil.showToast(
                                    ((Activity) mContext),
                                    "网络连接异常或超时，请稍后再试！");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Bound by ViewUtils.inject; the second description line is the prompt that opens the Savant
     * City index, and it is hidden on other users' pages.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.my_shuping_desc2_txt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_shuping_desc2_txt:
                startActivity(Activity_SavantCity_Index.class);
                break;
            case R.id.GoBack__ImageButton:
                finish();
                break;
        }
    }

    /**
     * Only for another user's page. Each call installs a new listener capturing m_IsFollowed, so
     * the action sent always matches the label shown: "2" when currently followed, "1" otherwise.
     */
    private void SetIsFollowed(final boolean m_IsFollowed){
        if (!mIsMyself){
            mIsFollowed = m_IsFollowed;
            mShare.setVisibility(View.VISIBLE);
            mShare.setTextColor(Color.parseColor("#333333"));
            if (m_IsFollowed) {
                mShare.setText("取消订阅");
                mShare.setCompoundDrawables(null, null, null, null);
            } else {
                mShare.setText("+订阅");
            }
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress shown here is closed in mHandel, which closes it for every
                    // message it receives.
                    GlobalMethods.showProgress(mContext);
                    if (mLogic == null)
                        mLogic = new PersonalInfoLogic(mContext, mHandel);

                    mLogic.FollowAction(mUserEntity.UserId, m_IsFollowed ? "2" : "1", "2");
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // 网络连接异常
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // 服务器返回的错误信息
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case PersonalInfoLogic.FOLLOW_ACTION_SUCC:
                    // 订阅/取消订阅成功
                    ToastUtil.showToast((Activity) mContext,mIsFollowed ? "取消订阅成功！" : "订阅成功！" );
                    // Flips the state, which rewrites the label and rebinds the click listener
                    // with the new value.
                    SetIsFollowed(!mIsFollowed);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onResume(){
        super.onResume();
        // Own profile only: rereads the subscriber count from the stored login entity so changes
        // made on the follow list appear after returning.
        if(mIsMyself) {
            // 刷新订阅人数
            mShare.setText(AppSP.getInstance(this).getLoginUserEntity().BookReviewFollowNum+"人订阅");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the conditional registration in initViews, so the receiver is unregistered only
        // when it was registered.
        if(!mIsMyself) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * On a follow-success broadcast, reloads page 1; that success path clears the rows and updates
     * the follow button through SetIsFollowed.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getAction();
            if("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful".equals(mAction) && !mIsMyself){
                mPage = 1;
                requestData(mPage);
            }
        }
    };

}
