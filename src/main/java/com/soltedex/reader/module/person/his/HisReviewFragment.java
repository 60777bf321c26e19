/*
 * Shows one user's published book reviews in a pull-to-refresh list and, when that user is someone
 * else, a subscribe toggle in the title bar. onCreate reads the target user and an is-self flag
 * from the arguments. onActivityCreated injects the views, then initUI picks either a description
 * panel or the review list, and initData sets the title and header action. requestData fetches one
 * page; a non-empty result goes to updateRankingsPageAdapter and SetIsFollowed. The page counter
 * mPage is shared by the refresh listener, retry, the broadcast receiver and the response
 * callbacks. Follow taps go through PersonalInfoLogic, whose results come back through mHandel and
 * flip the follow state.
 */
package com.soltedex.reader.module.person.his;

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
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.soltedex.reader.module.base.BaseFragment;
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
import java.util.List;
import java.util.Locale;

public class HisReviewFragment extends BaseFragment {

    /**
     * Fields tagged with ViewInject are filled by ViewUtils.inject in onActivityCreated and are
     * null before it runs.
     */
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    /**
     * Header action text: for the user's own page it shows the subscriber count and opens the
     * follow list; for other users SetIsFollowed turns it into the subscribe or unsubscribe
     * toggle.
     */
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mShare;

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    @ViewInject(R.id.bookreview_ptrlv)
    private PullToRefreshListView bookreview_ptrlv;

    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;

    @ViewInject(R.id.myshuping_ll)
    private LinearLayout mDescLL;

    @ViewInject(R.id.myshuping_data_ll)
    private LinearLayout mDataLL;

    @ViewInject(R.id.my_shuping_desc1_txt)
    private TextView mDesc1;

    @ViewInject(R.id.my_shuping_desc2_txt)
    private TextView mDesc2;

    @ViewInject(R.id.my_shuping_totle_num_txt)
    private TextView mBookReviewNum;

    @ViewInject(R.id.my_shuping_level_name_txt)
    private TextView mRoleName;

    @ViewInject(R.id.bookreview_its_top)
    private RelativeLayout bookreview_its_top;

    /**
     * Created lazily on the first follow tap and bound to mHandel, so follow results arrive as
     * handler messages.
     */
    private PersonalInfoLogic mLogic;

    /**
     * Comes from the arguments and is read without a null check by initUI, initData, requestData
     * and the click listeners, so the arguments must carry it.
     */
    private Personal_Info_Entity useEntity;

    private QuickAdapter<BookReview_Base_Entity> mChannelPageAdapter;

    /**
     * Stays false when there are no arguments; it decides receiver registration, header behaviour
     * and whether follow state is tracked.
     */
    private boolean isMySelf;

    /**
     * Follow state from the last response or toggle; the handler reads it to pick its toast before
     * flipping it.
     */
    private boolean mIsFollowed;

    /**
     * 1-based page of the latest request: pull-up increments it before requesting, pull-down and
     * the broadcast reset it to 1, and a failed or empty later page steps it back.
     */
    private int mPage = 1;

    /**
     * Host activity, set in onActivityCreated; it is cast to Activity for every toast.
     */
    private Context mContext;

    @Override
    protected void OnRetryCalling() {
        // Retries the page currently held in mPage, which may be a later page and not page 1.
        requestData(mPage);
    }

    /**
     * Receives PersonalInfoLogic results; the progress dialog opened by the follow click is closed
     * first for every message, including unknown codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    // For this code the failure text is taken from msg.obj.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case PersonalInfoLogic.FOLLOW_ACTION_SUCC: {
                    // The toast is picked from the state before the toggle: if mIsFollowed was
                    // true, the action just done was an unsubscribe.
                    ToastUtil.showToast((Activity) mContext, mIsFollowed ? "取消订阅成功！" : "订阅成功！");
                    // SetIsFollowed also rebinds the click listener with the new state, so the
                    // next tap sends the opposite action.
                    SetIsFollowed(!mIsFollowed);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, isMySelf stays false and useEntity stays null.
        Bundle paramBundle = getArguments();
        if (paramBundle != null) {
            isMySelf = paramBundle.getBoolean("key_personal_myself");
            useEntity = (Personal_Info_Entity) paramBundle
                    .getSerializable("SYS_LOGIN_USER_ENTITY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_his_book_review, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before initUI and initData because both use the injected views.
        ViewUtils.inject(this, getView());
        mContext = getActivity();

        // initUI may already start the first request, so the list mode and listener are set up
        // before initData runs.
        initUI();
        initData();

        bookreview_its_top.setVisibility(View.GONE);
        empty_tv.setText("TA还没有发表过书评哦");
        // The empty view is set after initUI, so it also covers a list whose adapter has not been
        // created yet.
        bookreview_ptrlv.setEmptyView(empty_tv);
    }

    protected void initUI() {
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);

        // The receiver is registered only for other users; onDestroy unregisters it under the same
        // condition, so isMySelf must not change in between.
        if (!isMySelf) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }

        // Three cases: the user has not joined, has joined with a count of exactly "0", or
        // anything else, which shows the list; a null or non-numeric count also ends up in the
        // list branch.
        if (!useEntity.IsAddXianZhe) {// 还没有加入贤者之城
            if (isMySelf) {
                mDesc1.setText(R.string.personal_myshuping_noadd);
                mDesc2.setText(R.string.personal_myshuping_add);
            } else {
                mDesc1.setText("TA还没有加入贤者之城哦~");
                mDesc2.setVisibility(View.GONE);
            }
        } else {
            if ("0".equals(useEntity.UserBookCommentNum)) {// 加入了贤者之城还没有发布过书评
                if (isMySelf) {
                    mDesc1.setText(R.string.personal_myshuping_nofabiao);
                    mDesc2.setText(R.string.personal_shuping_text);
                } else {
                    mDesc1.setText("TA还没有发表过书评哦~");
                    mDesc2.setVisibility(View.GONE);
                }
            } else {
                // Swaps the description panel for the data panel before loading the list.
                mDescLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                // Sets the refresh mode and listener before setRefreshing; onRefreshComplete in
                // the request callbacks later ends the refreshing state.
                InitContentData();
                mPage = 1;
                bookreview_ptrlv.setRefreshing();
                requestData(mPage);

            }
        }

    }

    protected void initData() {
        if (isMySelf) {
            mTitle.setText(getString(R.string.personal_bookreview));
            mShare.setVisibility(View.VISIBLE);
            // Count taken from the argument entity; onResume later replaces it with the value from
            // the stored login entity.
            mShare.setText(useEntity.BookReviewFollowNum + "人订阅");
            mShare.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpLogic.JumpToFollowActivity(mContext, useEntity.UserId,
                            useEntity.TrFollowNum, 2);
                }
            });
        } else {
            mTitle.setText(getString(R.string.personal_bookreview_ta));
        }
    }

    /**
     * Bound by ViewUtils.inject to the back button and to the second description line, which is
     * the join prompt on the user's own page.
     */
    @OnClick({
            R.id.GoBack__ImageButton, R.id.my_shuping_desc2_txt
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.my_shuping_desc2_txt: {
                startActivity(Activity_SavantCity_Index.class);
                break;
            }
        }
    }

    /**
     * Writes the review-count sentence and colours only the number: in "共发表了12篇书评" the character
     * "了" is at index 3 and "篇" at index 6, so the span is [4,6) and covers "12".
     */
    private void InitContentData() {

        mBookReviewNum.setText("共发表了" + useEntity.UserBookCommentNum + "篇书评");
        SpannableStringBuilder style = new SpannableStringBuilder(mBookReviewNum.getText()
                .toString());
        style.setSpan(new ForegroundColorSpan(Color.rgb(221, 21, 120)), mBookReviewNum.getText()
                .toString().indexOf("了") + 1, mBookReviewNum.getText().toString().indexOf("篇"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookReviewNum.setText(style);

        mRoleName.setText(useEntity.RoleName);
        // Level icon resource comes from ReflectLogic; bounds are set by hand because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        Drawable drawable_orange = getResources().getDrawable(
                ReflectLogic.GetUserLevelImage(useEntity.RoleLevel));
        drawable_orange.setBounds(0, 0, drawable_orange.getMinimumWidth(),
                drawable_orange.getMinimumHeight());
        mRoleName.setCompoundDrawables(null, null, drawable_orange, null);

        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        bookreview_ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        bookreview_ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the shared counter and requests page 1 in a single step.
                requestData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before requesting; the failure and empty branches of requestData step
                // it back.
                requestData(++mPage);
            }
        });

    }

    /**
     * Creates the adapter and item-click listener once; later calls reuse them, with page 1
     * replacing the contents and other pages appending.
     */
    private void updateRankingsPageAdapter(List<BookReview_Base_Entity> channels) {
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<BookReview_Base_Entity>(mContext,
                    R.layout.bookreview_its_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, final BookReview_Base_Entity item) {
                    // Rows are recycled, so convert resets every image, text and visibility it
                    // touches for each item.
                    RoundImageView auto_image = helper.getView(R.id.bookreview_its_auto_image);
                    GlobalMethods.setImageView(item.CommentUserAvatar, auto_image);
                    ImageView book_image = helper
                            .getView(R.id.bookshelf_detail_showstate_img);
                    GlobalMethods.setImageView(item.CommentBookCover, book_image);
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
                            .setVisible(R.id.bookreview_adapter_auto_img,false)
                            .setVisible(R.id.bookreview_adapter_time_txt,false)
                            .setVisible(R.id.bookreview_adapter_auto_txt,false)
                            .setVisible(R.id.bookshelf_detail_scroe_ll, false);

                    TextView txt_title = helper
                            .getView(R.id.bookreview_adapter_Title_txt);
                    // A TopStatus of "2" wins over a SubType of "2" when picking the icon; in all
                    // other cases the drawables are cleared so a recycled row keeps no old icon.
                    if ("2".equals(item.TopStatus)|| "2".equals(item.SubType)) {
                        Drawable drawable_jh = getResources()
                                .getDrawable("2".equals(item.TopStatus) ?R.drawable.bookreview_title_left_jinghua
                                : R.drawable.bookreview_title_left_tuijian);
                        drawable_jh.setBounds(0, 0, drawable_jh.getMinimumWidth(), drawable_jh
                                .getMinimumHeight());
                        txt_title.setText(item.CommentTitle);
                        txt_title.setCompoundDrawables(drawable_jh, null, null, null);
                        txt_title.setCompoundDrawablePadding(10);

                    } else {
                        txt_title.setCompoundDrawables(null, null, null, null);
                    }
                    RatingBar Rating = helper.getView(R.id.wo_pl_start);
                    // A null or non-numeric star value throws and falls back to zero stars.
                    try {
                        Rating.setRating(Float.parseFloat(item.CommentStars));
                    } catch (Exception e) {
                        Rating.setRating(Float.parseFloat("0"));
                    }

                    // "new" shows the new badge, "G" or "--" the no-score badge, and any other
                    // value is formatted to one decimal with US symbols so the separator is always
                    // a dot.
                    if ("new".equals(item.CommentBookScore)) {
                        helper.setVisible(R.id.bookreview_new_img, true);
                    } else if ("G".equals(item.CommentBookScore) || "--".equals(item.CommentBookScore)) {
                        helper.setVisible(R.id.bookreview_noscroe_img, true);
                    } else {
                        // Stays "0" when parsing fails, which routes the row to the zero badge.
                        String showScroe = "0";
                        try {
                            DecimalFormat df = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US));
                            showScroe = df.format(Double.valueOf(Double.parseDouble(item.CommentBookScore))).toString();
                        } catch (Exception e) {
                            // unparsable score is shown as zero
                        }
                        // Examples: "10" formats to "10.0" and gets the ten badge, "0" becomes
                        // "0.0" and gets the zero badge, and "7.46" becomes "7.5" and is drawn as
                        // digit images.
                        if ("10.0".equals(showScroe)) {
                            helper.setVisible(R.id.bookreview_ten_img, true);
                        } else if ("0".equals(showScroe) || "0.0".equals(showScroe)) {
                            helper.setVisible(R.id.bookreview_zero_img, true);
                        } else {
                            helper.setVisible(R.id.bookshelf_detail_scroe_ll, true);
                            // For "7.5", substring(0,1) gives "7" for the large digit and
                            // substring(2) gives "5" for the decimal digit.
                            helper.setImageResource(R.id.bookshelf_detail_scroe_ten_img,
                                    item.getBigNum(showScroe.substring(0, 1)));
                            helper.setImageResource(R.id.bookshelf_detail_scroe_xiaoshu_img,
                                    item.getSmallNum(showScroe.substring(2)));
                        }
                    }
                }
            };
            bookreview_ptrlv.setAdapter(mChannelPageAdapter);
            bookreview_ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts one to skip the header row that comes before the adapter items, so
                    // position 1 opens adapter item 0.
                    JumpLogic.JumpToBookReviewDetail(mContext,
                            mChannelPageAdapter.getItem(position - 1).CommentId);
                }
            });
        }

        // Tests the shared mPage at response time, not the page that was requested.
        if (mPage == 1) {
            mChannelPageAdapter.clear();
        }
        mChannelPageAdapter.addAll(channels);
        // Also hides the empty text once a page fills the list.
        if (mChannelPageAdapter.isEmpty()) {
            empty_tv.setVisibility(View.VISIBLE);
        } else {
            empty_tv.setVisibility(View.GONE);
        }

    }

    private void requestData(final int page) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // The viewer's id comes from the stored login entity and is an empty string when nobody is
        // logged in; targetUserId is the user whose reviews are listed.
        params.addQueryStringParameter("userId", AppSP.getInstance(mContext)
                .getLoginUserEntity() != null ? AppSP.getInstance(mContext).getLoginUserEntity().UserId
                : "");
        params.addQueryStringParameter("targetUserId", useEntity.UserId);
        params.addQueryStringParameter("page", "" + page);
        SyncUtil.getInstance().send(Urls.BOOKREVIEW_GET_ITS_BY_USERID,
                BookDetail_ShuPing_Response.class, params,
                new SyncUtil.TaskCallBack<BookDetail_ShuPing_Response>() {
                    @Override
                    public void onSuccess(BookDetail_ShuPing_Response result) {
                        // Every outcome ends the refreshing state first, so the spinner never
                        // stays up.
                        bookreview_ptrlv.onRefreshComplete();
                        if (result != null) {
                            if (result.isCodeOk()) {
                                if (result.data != null && result.data.Comments != null
                                        && result.data.Comments.size() > 0) {
                                    // Each non-empty page also refreshes the follow toggle from
                                    // the server's value.
                                    SetIsFollowed(result.data.IsFollowed);
                                    updateRankingsPageAdapter(result.data.Comments);
                                } else {
                                    // 没有更多啦
                                    if (page == 1 && mChannelPageAdapter != null) {
                                        mChannelPageAdapter.clear();
                                        empty_tv.setVisibility(View.VISIBLE);
                                    }
                                    if (page != 1) {
                                        // Steps back only if no newer request has changed mPage:
                                        // an empty page 3 returns the counter to 2, so the next
                                        // pull-up asks for page 3 again.
                                        if (mPage == page) mPage--;
                                        ToastUtil.showToast((Activity) mContext, "没有更多了~");
                                    }
                                }
                            } else {
                                // 加载失败
                                if (page != 1) {
                                    if (mPage == page) mPage--;
                                    ToastUtil.showToast((Activity) mContext, result.msg);
                                }
                            }
                        } else {
                            // 加载失败
                            if (page != 1) {
                                if (mPage == page) mPage--;
                                ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetState state) {
                        bookreview_ptrlv.onRefreshComplete();
                        // A transport failure follows the same rule: silent on page 1, rollback
                        // and toast on later pages.
                        if (page != 1) {
                            if (mPage == page) mPage--;
                            ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Only acts for other users, so the subscriber-count header on the user's own page is left
     * alone.
     */
    private void SetIsFollowed(final boolean m_IsFollowed) {
        if (!isMySelf) {
            mIsFollowed = m_IsFollowed;
            mShare.setVisibility(View.VISIBLE);
            mShare.setTextColor(Color.parseColor("#333333"));
            if (m_IsFollowed) {
                mShare.setText("取消订阅");
                // Only the followed state clears the compound drawables.
                mShare.setCompoundDrawables(null, null, null, null);
            } else {
                mShare.setText("+订阅");
            }
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalMethods.showProgress(mContext);
                    // 订阅
                    if (mLogic == null) {
                        mLogic = new PersonalInfoLogic(mContext, mHandel);
                    }
                    // The listener captures the state it was built with: it sends "2" as the
                    // second argument when followed and "1" when not, and the handler's success
                    // message rebinds it.
                    mLogic.FollowAction(useEntity.UserId, m_IsFollowed ? "2" : "1", "2");

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the count from the stored login entity each time the fragment resumes.
        if (isMySelf) {
            mShare.setText(AppSP.getInstance(mContext).getLoginUserEntity().BookReviewFollowNum
                    + "人订阅");
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isMySelf) {
            // Matches the registration in initUI, which happens only when isMySelf is false.
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    };

    /**
     * When the follow-success broadcast arrives, other users' pages reload page 1, and a non-empty
     * response then updates the follow toggle as well.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful".equals(action)) {// 订阅成功-刷新状态及数据
                if (!isMySelf) {
                    requestData(mPage = 1);
                }
            }
        }
    };

}
