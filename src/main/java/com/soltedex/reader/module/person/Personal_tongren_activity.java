/*
 * Shows one user's fan works ("tongren") in a pull-to-refresh list, or a notice if the user has
 * not joined the art section or has published none, judged from the intent's user entity.
 * initViews reads that entity and the self flag, picks the notice or the list, and starts a
 * refresh; each refresh calls requestData for one page, whose reply feeds
 * updateRankingsPageAdapter and, when viewing someone else, SetIsFollowed. The title-bar text view
 * is shared: for oneself it shows the subscriber count and opens the subscriber list, and for
 * others it becomes a follow toggle whose result comes back through mHandel.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.soltedex.reader.module.person.model.response.Personal_Its_TongRen_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TongRen_Entity;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Expects the intent extras "key_personal_myself" and "SYS_LOGIN_USER_ENTITY"; without the entity,
 * initViews fails on its first dereference.
 */
public class Personal_tongren_activity extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.Title_Submit_txt)
    private TextView mShare;

    @ViewInject(R.id.bookreview_its_pulltorefresh)
    private PullToRefreshListView mChildRankingsPullToRefreshListView;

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

    /**
     * Holds this activity; the callbacks cast it back to Activity for toasts.
     */
    private Context mContext;
    /**
     * Created by the first non-empty page and kept afterwards; a pull-down only empties it, so
     * later pages go through addAll.
     */
    private QuickAdapter<BookDetail_TongRen_Entity> mChannelPageAdapter;
    /**
     * Last page asked for; set to 1 on pull-down before the first request, so the initial 0 is
     * never sent.
     */
    private int mPage = 0;
    private boolean mIsMyself;
    private Personal_Info_Entity mUserEntity;
    /**
     * Made on the first follow tap and reused, reporting to mHandel.
     */
    private PersonalInfoLogic mLogic;
    /**
     * Follow state of the viewed user as last reported or toggled; mHandel reads it before
     * flipping.
     */
    private boolean mIsFollowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_shuping;
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mContext = this;

        // Absent extra means another user's page.
        mIsMyself = getIntent().getBooleanExtra("key_personal_myself", false);
        mUserEntity = (Personal_Info_Entity) getIntent().getSerializableExtra(
                "SYS_LOGIN_USER_ENTITY");

        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);

        // Three layouts: not joined, joined with no works, or the list; the notice texts also
        // differ for oneself and for others.
        if (!mUserEntity.IsAddYiShu) {
            if (mIsMyself) {
                mDesc1.setText(R.string.personal_tongren_noadd);
                mDesc2.setText("请用电脑登录www.reader-site.example加入~");
                mDesc2.setBackgroundResource(R.drawable.personal_denglu_bg_effect);
                mDesc2.setTextColor(Color.parseColor("#b7b7b7"));
            } else {
                mDesc1.setText("TA还没有加入科学艺术坊哦~");
                mDesc2.setVisibility(View.GONE);
            }
        } else {
            // Only the exact string "0" counts as no works; null or any other text goes to the
            // list branch.
            if ("0".equals(mUserEntity.UserYsWorksNum)) {
                // 未发表过同人
                if (mIsMyself) {
                    mDesc1.setText(R.string.personal_mytognren_nofabiao);
                    mDesc2.setText("请用电脑登录www.reader-site.example加入~");
                    mDesc2.setBackgroundResource(R.drawable.personal_denglu_bg_effect);
                    mDesc2.setTextColor(Color.parseColor("#b7b7b7"));
                } else {
                    mDesc1.setText("TA还没有发表过同人哦~");
                    mDesc2.setVisibility(View.GONE);
                }
            } else {
                // 初始化内容
                mDescLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                // Installs the refresh listener before the delayed setRefreshing below, which
                // starts the pull-down path that loads page 1.
                InitContentData();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Any exception is swallowed, leaving the list empty until the user pulls.
                        try {
                            mChildRankingsPullToRefreshListView.setRefreshing();
                        } catch (Exception e) {
                        }
                    }
                }, 400);
            }
        }

    }

    @Override
    protected void initData() {
        // Uses mUserEntity, so it must run after initViews has set it.
        if (mIsMyself) {
            mTitle.setText(getString(R.string.personal_tongren));
            mShare.setVisibility(View.VISIBLE);
            // For oneself the title-bar text is a subscriber count that opens the subscriber list
            // (type 3); for others it stays hidden until SetIsFollowed runs on a successful page.
            mShare.setText(mUserEntity.TrFollowNum + "人订阅");
            mShare.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
            mShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转到订阅列表
                    JumpLogic.JumpToFollowActivity(mContext, mUserEntity.UserId,
                            mUserEntity.TrFollowNum, 3);
                }
            });
        } else {
            // 他的同人
            mTitle.setText(getString(R.string.personal_tongren_ta));
        }
    }

    /**
     * 初始化内容
     */
    private void InitContentData() {
        // The count is coloured by locating it between the two fixed phrases. For "共发表了12篇同人作品",
        // indexOf("发表了") is 1, plus 3 gives 4, and indexOf("篇") is 6, so the span covers
        // characters 4 and 5, the "12".
        mBookReviewNum.setText("共发表了" + mUserEntity.UserYsWorksNum + "篇同人作品");
        SpannableStringBuilder style = new SpannableStringBuilder(mBookReviewNum.getText()
                .toString());
        style.setSpan(
                new ForegroundColorSpan(Color.rgb(221, 21, 120)),
                mBookReviewNum.getText().toString().indexOf("发表了") + 3,
                mBookReviewNum.getText().toString().indexOf("篇"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBookReviewNum.setText(style);
        mRoleName.setText(mUserEntity.RoleName);
        // The level image is looked up by RoleLevel and given its intrinsic size, because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(
                ReflectLogic.GetUserLevelImage(mUserEntity.RoleLevel));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRoleName.setCompoundDrawables(null, null, drawable, null);

        // 上拉 下拉刷新
        mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mChildRankingsPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        // Emptying the adapter instead of dropping it keeps the list bound to the
                        // same adapter; the next page refills it via addAll.
                        if (mChannelPageAdapter != null) {
                            mChannelPageAdapter.clear();
                        }
                        mPage = 1;
                        requestData(mPage);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        // Advanced before the request; requestData rolls it back on failure.
                        mPage++;
                        requestData(mPage);
                    }
                });
    }

    /**
     * 同人列表适配
     */
    private void updateRankingsPageAdapter(List<BookDetail_TongRen_Entity> data) {

        // First call builds and binds the adapter and click listener; later calls only append, so
        // data is never replaced in place.
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<BookDetail_TongRen_Entity>(this,
                    R.layout.personal_tongren_its_adapter, data) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                        final BookDetail_TongRen_Entity item) {

                    RoundImageView mHead = (RoundImageView) helper
                            .getView(R.id.tongren_its_auto_image);
                    GlobalMethods.setImageView(item.TrAvatar, mHead);

                    ImageView convert_img = (ImageView) helper
                            .getView(R.id.tongren_its_covert_img);
                    GlobalMethods.setImageView(item.TrCoverPath, convert_img);

                    // Every optional image is hidden first, then only those the type needs are
                    // shown again, so a recycled row keeps no image from its previous item.
                    helper.setText(R.id.tongren_its_time_txt,
                            GlobalMethods.getShowTime(item.TrCreateTime))
                            .setText(R.id.tongren_its_name_txt, item.TrUserName)
                            .setText(R.id.tongren_its_adapter_bookname_txt,
                                    "For《" + item.TrBookName + "》")
                            .setText(R.id.tongren_its_pinglunnum_txt, item.CommentSumNum)
                            .setText(R.id.tongren_its_likenum_txt, item.TrNumUp)

                            // 设置可以的隐藏
                            .setVisible(R.id.tongren_its_covert_img, false)
                            .setVisible(R.id.tongren_its_convert_img_round, false)
                            .setVisible(R.id.tongren_its_convert_img_round_bg, false)
                            .setVisible(R.id.tongren_its_video_img, false);

                    TextView title_txt = helper.getView(R.id.tongren_its_adapter_title_txt);
                    // The title's left icon depends on TrType and is given bounds, as
                    // setCompoundDrawables needs.
                    Drawable drawable = getResources().getDrawable(
                            ReflectLogic.GetTrDrawLeftImgIdWithWords(item.TrType));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    // 设置通用标题
                    title_txt.setText(item.TrTitle);
                    title_txt.setCompoundDrawables(drawable, null, null, null);
                    title_txt.setCompoundDrawablePadding(10);
                    // 头像
                    if ("4".equals(item.TrType)) {
                        helper.setVisible(R.id.tongren_its_convert_img_round, true)
                                .setVisible(R.id.tongren_its_convert_img_round_bg, true);
                        RoundImageView convert_img_round = helper
                                .getView(R.id.tongren_its_convert_img_round);
                        GlobalMethods.setImageView(item.TrCoverPath, convert_img_round);

                        // The round cover gets an empty click listener.
                        convert_img_round.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        });

                    } else if ("6".equals(item.TrType)) {
                        helper.setVisible(R.id.tongren_its_covert_img, true).setVisible(
                                R.id.tongren_its_video_img, true);
                    } else {
                        helper.setVisible(R.id.tongren_its_covert_img, true);
                    }
                }

            };

            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
            mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list's positions count the pull-to-refresh header row at index 0, hence
                    // position - 1 to reach the adapter item.
                    JumpLogic.JumpToTomhRen(mContext,
                            mChannelPageAdapter.getItem(position - 1).TrWorkId);
                }
            });
        } else {
            mChannelPageAdapter.addAll(data);
        }

    }

    /**
     * 请求同人列表
     * 
     * @param page 页码
     */
    private void requestData(final int page) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // An empty userId is sent when nobody is logged in; targetUserId is the viewed user.
        params.addQueryStringParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity() == null?"":AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        params.addQueryStringParameter("targetUserId", mUserEntity.UserId);
        params.addQueryStringParameter("page", "" + page);
        SyncUtil.getInstance().send(Urls.PERSONAL_GET_TONGREN_BY_ID,
                Personal_Its_TongRen_Response.class, params,
                new SyncUtil.TaskCallBack<Personal_Its_TongRen_Response>() {
                    @Override
                    public void onSuccess(Personal_Its_TongRen_Response response) {
                        // The refresh indicator is stopped before any branch so it never stays
                        // spinning.
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        if (response != null) {
                            if (response.isCodeOk()) {
                                if (response.data != null && response.data.TrList != null
                                        && response.data.TrList.size() > 0) {

                                    // Follow state comes with each non-empty page, so the toggle
                                    // is refreshed every time data arrives.
                                    SetIsFollowed(response.data.IsFollowed);
                                    updateRankingsPageAdapter(response.data.TrList);

                                } else {
                                    // An empty or missing list only toasts; mPage keeps the
                                    // advanced value.
                                    ToastUtil.showToast((Activity) mContext, "没有更多了~");
                                }
                            } else {
                                // Rolled back only if mPage still equals this request's page, so a
                                // newer pull is not undone. Example: page 3 fails while mPage is
                                // 3, it drops to 2, and the next pull-up asks for 3 again.
                                if (mPage == page) {
                                    mPage--;
                                }
                                ToastUtil.showToast((Activity) mContext, response.msg);
                            }
                        } else {
                            if (mPage == page) {
                                mPage--;
                            }
                            ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    // A transport failure gets the same rollback and message as a null response.
                    @Override
                    public void onFailure(NetState state) {
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        if (mPage == page) {
                            mPage--;
                        }
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                });

    }

    /**
     * 设置是否订阅
     * 
     * @param m_IsFollowed
     */
    private void SetIsFollowed(final boolean m_IsFollowed) {
        // Only for another user's page; for oneself the title-bar text keeps its subscriber-count
        // role from initData.
        if (!mIsMyself) {
            // 更新数据
            mIsFollowed = m_IsFollowed;
            mShare.setVisibility(View.VISIBLE);
            mShare.setTextColor(Color.parseColor("#333333"));
            if (m_IsFollowed) {
                mShare.setText("取消订阅");
                // 去除左侧图片
                mShare.setCompoundDrawables(null, null, null, null);
            } else {
                mShare.setText("+订阅");
            }
            // The listener is replaced on each call, so the captured m_IsFollowed always matches
            // the label shown: "2" is sent to unfollow when followed, "1" to follow, with type
            // "3".
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress shown here is closed by mHandel for any message it receives.
                    GlobalMethods.showProgress(mContext);
                    if (mLogic == null) {
                        mLogic = new PersonalInfoLogic(mContext, mHandel);
                    }
                    mLogic.FollowAction(mUserEntity.UserId, m_IsFollowed ? "2" : "1", "3");
                }
            });
        }
    }

    /**
     * 点击事件
     * 
     * @param v
     */
    @OnClick(R.id.GoBack__ImageButton)
    private void onClick(View v) {
        // Bound through the ViewUtils annotation to the back button only.
        switch (v.getId()) {
        case R.id.GoBack__ImageButton:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Runs on the thread that built the activity and receives PersonalInfoLogic's follow results.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
            case PersonalInfoLogic.FOLLOW_ACTION_SUCC:
                // The toast reads mIsFollowed before the flip, so it names the action just done;
                // SetIsFollowed(!mIsFollowed) then updates state, label and listener together.
                ToastUtil.showToast((Activity) mContext, mIsFollowed ? "取消订阅成功！" : "订阅成功！");
                SetIsFollowed(!mIsFollowed);
                break;
            case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                break;
            case ConstantKeys.MSG_FAIL_MSG:
                // For this message the error text arrives in msg.obj.
                ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                break;

            default:
                break;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // For oneself the count is reread from the stored login user each time the activity
        // resumes, not from the intent entity; it assumes a login user is stored.
        if (mIsMyself) {
            mShare.setText(AppSP.getInstance(this).getLoginUserEntity().TrFollowNum + "人订阅");
        }
    }
}
