/*
 * Shows one user's 同人 works as a paged list, or a text notice when that user has not joined or has
 * published none. The arguments supply the profile entity and whether it belongs to the viewer.
 * onActivityCreated injects the views, initUI picks the panel, and initData sets the title bar. In
 * the list case, both pull directions call requestData and share the page counter mPage. Each
 * non-empty page goes to updateRankingsPageAdapter. On another user's profile, the follow flag
 * from each response sets up a subscribe toggle in the title bar, and its result returns through
 * mHandel.
 */
package com.soltedex.reader.module.person.his;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.soltedex.reader.module.person.model.response.Personal_Its_TongRen_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TongRen_Entity;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class HisTongRenFragment extends BaseFragment {

    /**
     * True when the profile is the viewer's own. It picks the notice wording and the title, and
     * decides whether the title-bar button shows the subscriber count or a subscribe toggle.
     */
    private boolean                                        isMySelf;
    private Context                                        mContext;
    /**
     * The profile being shown, read from the arguments. initUI, initData and every request
     * dereference it, so the arguments must carry it.
     */
    private Personal_Info_Entity                           useEntity;
    @ViewInject(R.id.myshuping_data_ll)
    private LinearLayout                                   mDataLL;
    @ViewInject(R.id.myshuping_ll)
    private LinearLayout                                   mDescLL;
    @ViewInject(R.id.my_shuping_totle_num_txt)
    private TextView                                       mBookReviewNum;
    @ViewInject(R.id.my_shuping_level_name_txt)
    private TextView                                       mRoleName;
    @ViewInject(R.id.Title__TextView)
    private TextView                                       mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView                                       mShare;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView                                      mBcakBtn;
    @ViewInject(R.id.my_shuping_desc1_txt)
    private TextView                                       mDesc1;
    @ViewInject(R.id.my_shuping_desc2_txt)
    private TextView                                       mDesc2;
    /**
     * Stays null until the first non-empty page arrives. A pull-down then clears it rather than
     * replacing it.
     */
    private QuickAdapter<BookDetail_TongRen_Entity>        mChannelPageAdapter;
    @ViewInject(R.id.bookreview_its_pulltorefresh)
    private PullToRefreshListView                          mChildRankingsPullToRefreshListView;
    /**
     * The last page number requested: 0 before any load, reset to 1 by a pull-down and raised by
     * each pull-up.
     */
    private int                                            mPage = 0;
    /**
     * The last follow state applied by SetIsFollowed. The handler reads it to pick the toast and
     * the state to flip to.
     */
    private boolean                                        mIsFollowed;
    private PersonalInfoLogic                              mLogic;
    @ViewInject(R.id.bookreview_its_top)
    private RelativeLayout                                 bookreview_its_top;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values stay at their defaults (false and null) when the fragment was created
        // without arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMySelf = bundle.getBoolean("key_personal_myself");
            useEntity = (Personal_Info_Entity) bundle.getSerializable("SYS_LOGIN_USER_ENTITY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_his_tongren, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every @ViewInject field is null until this injection, so it must run before initUI and
        // initData touch the views.
        ViewUtils.inject(this, getView());
        mContext = getActivity();
        bookreview_its_top.setVisibility(View.GONE);
        initUI();
        initData();
    }

    protected void initUI() {
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mBcakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // 未加入
        if (!useEntity.IsAddYiShu) {
            // The own profile gets an invitation plus a grey hint line. Another user's profile
            // gets a single line with the hint hidden.
            if (isMySelf) {
                mDesc1.setText(R.string.personal_tongren_noadd);
                mDesc2.setText("请用电脑登录www.reader-site.example加入~");
                mDesc2.setBackgroundResource(R.drawable.personal_denglu_bg_effect);
                mDesc2.setTextColor(Color.parseColor("#b7b7b7"));
            } else {
                mDesc1.setText("TA还没有加入科学艺术坊哦~");
                mDesc2.setVisibility(View.GONE);
            }
        } else {
            // The work count is compared as a string, so only exactly "0" counts as none. Any
            // other value, including null, goes to the list panel.
            if ("0".equals(useEntity.UserYsWorksNum)) {
                if (isMySelf) {
                    mDesc1.setText(R.string.personal_mytognren_nofabiao);
                    mDesc2.setText("请用电脑登录www.reader-site.example加入~");
                    mDesc2.setBackgroundResource(R.drawable.personal_denglu_bg_effect);
                    mDesc2.setTextColor(Color.parseColor("#b7b7b7"));
                } else {
                    mDesc1.setText("TA还没有发表过同人哦~");
                    mDesc2.setVisibility(View.GONE);
                }
            } else {
                // Swaps the notice panel for the list panel and wires the list before the delayed
                // refresh below fires.
                mDescLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                InitContentData();
                // 尝试提前刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Entering the refreshing state in code runs the pull-down listener, which
                        // loads page 1. Any exception it throws is ignored, so the screen still
                        // opens.
                        try {
                            mChildRankingsPullToRefreshListView.setRefreshing();
                        } catch (Exception e) {
                        }
                    }
                }, 400);
            }
        }
    }

    protected void initData() {
        if (isMySelf) {
            mTitle.setText(getString(R.string.personal_tongren));
            mShare.setVisibility(View.VISIBLE);
            // The count comes from the profile entity at creation. onResume later rewrites it from
            // the stored login entity.
            mShare.setText(useEntity.TrFollowNum + "人订阅");
            mShare.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the follower list with the user id, the current count and type 3.
                    JumpLogic.JumpToFollowActivity(mContext, useEntity.UserId, useEntity.TrFollowNum, 3);
                }
            });
        } else {
            mTitle.setText(getString(R.string.personal_tongren_ta));
        }
    }

    private void InitContentData() {
        // The span covers only the number. For "共发表了5篇同人作品", indexOf("发表了") is 1, so the span
        // starts at 4. indexOf("篇") is 5, so only "5" is tinted.
        mBookReviewNum.setText("共发表了" + useEntity.UserYsWorksNum + "篇同人作品");
        SpannableStringBuilder style = new SpannableStringBuilder(mBookReviewNum.getText().toString());
        style.setSpan(new ForegroundColorSpan(Color.rgb(221, 21, 120)), mBookReviewNum.getText().toString().indexOf("发表了") + 3,
                mBookReviewNum.getText().toString().indexOf("篇"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookReviewNum.setText(style);
        mRoleName.setText(useEntity.RoleName);
        // 设置角色名称旁的等级图标
        Drawable drawleft = getResources().getDrawable(ReflectLogic.GetUserLevelImage(useEntity.RoleLevel));
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // level icon would have zero size.
        drawleft.setBounds(0, 0, drawleft.getMinimumWidth(), drawleft.getMinimumHeight());
        mRoleName.setCompoundDrawables(null, null, drawleft, null);

        // Enables both pull directions: down reloads from page 1, up fetches the next page.
        mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter object is kept and only emptied, so the refreshed page 1 comes back
                // through the addAll branch of updateRankingsPageAdapter.
                if (mChannelPageAdapter != null)
                    mChannelPageAdapter.clear();
                // Resets the shared counter before sending, so the failure rollback in requestData
                // compares against 1.
                requestData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves on before the request, even when that page comes back empty. A
                // failed request moves it back.
                requestData(++mPage);
            }
        });
    }

    private void updateRankingsPageAdapter(final List<BookDetail_TongRen_Entity> mList) {
        // The first non-empty page creates the adapter around that list and attaches it. Later
        // pages are appended to it.
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<BookDetail_TongRen_Entity>(mContext, R.layout.personal_tongren_its_adapter, mList) {
                @Override
                protected void convert(BaseAdapterHelper helper, BookDetail_TongRen_Entity item) {
                    RoundImageView useavator = helper.getView(R.id.tongren_its_auto_image);
                    GlobalMethods.setImageView(item.TrAvatar, useavator);
                    ImageView bookImg = helper.getView(R.id.tongren_its_covert_img);
                    GlobalMethods.setImageView(item.TrCoverPath, bookImg);
                    // Rows are recycled, so every optional image view is hidden first. The type
                    // branch below then re-shows only the views this item needs.
                    helper.setText(R.id.tongren_its_time_txt, GlobalMethods.getShowTime(item.TrCreateTime)).setText(R.id.tongren_its_name_txt, item.TrUserName)
                            .setText(R.id.tongren_its_adapter_bookname_txt, "For《" + item.TrBookName + "》").setText(R.id.tongren_its_pinglunnum_txt, item.CommentSumNum)
                            .setText(R.id.tongren_its_likenum_txt, item.TrNumUp).setVisible(R.id.tongren_its_covert_img, false)
                            .setVisible(R.id.tongren_its_convert_img_round, false).setVisible(R.id.tongren_its_convert_img_round_bg, false).setVisible(R.id.tongren_its_video_img, false);
                    TextView top_txt = helper.getView(R.id.tongren_its_adapter_title_txt);
                    // The title's left icon is looked up from the item's type string and given
                    // explicit bounds for the same reason as the level icon.
                    Drawable top_drawleft = getResources().getDrawable(ReflectLogic.GetTrDrawLeftImgIdWithWords(item.TrType));
                    top_drawleft.setBounds(0, 0, top_drawleft.getMinimumWidth(), top_drawleft.getMinimumHeight());
                    top_txt.setText(item.TrTitle);// 同人标题
                    top_txt.setCompoundDrawables(top_drawleft, null, null, null);
                    top_txt.setCompoundDrawablePadding(10);
                    // Type "4" shows the round cover with its background. Type "6" shows the
                    // rectangular cover plus the video marker. Any other type shows only the
                    // rectangular cover.
                    if ("4".equals(item.TrType)) {
                        helper.setVisible(R.id.tongren_its_convert_img_round, true).setVisible(R.id.tongren_its_convert_img_round_bg, true);
                        RoundImageView img = helper.getView(R.id.tongren_its_convert_img_round);
                        GlobalMethods.setImageView(item.TrCoverPath, img);
                        // The empty listener makes the round image clickable, so taps on it are
                        // handled by the image instead of opening the row.
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else if ("6".equals(item.TrType)) {
                        helper.setVisible(R.id.tongren_its_covert_img, true).setVisible(R.id.tongren_its_video_img, true);
                    } else {
                        helper.setVisible(R.id.tongren_its_covert_img, true);
                    }
                }
            };
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
            mChildRankingsPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracting one maps the list position to the adapter index, which assumes
                    // one header row ahead of the items.
                    JumpLogic.JumpToTomhRen(mContext, mChannelPageAdapter.getItem(position - 1).TrWorkId);
                }
            });
        } else {
            // The new page is added after the rows already shown.
            mChannelPageAdapter.addAll(mList);
        }
    }

    private void requestData(final int pageNum) {
        // request parameters
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // Sends the viewer's id, or an empty string when nobody is logged in. targetUserId is the
        // owner of the profile being shown.
        params.addQueryStringParameter(
                "userId",
                AppSP.getInstance(mContext).getLoginUserEntity() != null ? AppSP.getInstance(mContext).getLoginUserEntity().UserId : "");
        params.addQueryStringParameter("targetUserId", useEntity.UserId);
        params.addQueryStringParameter("page", pageNum + "");
        // 请求发送

        SyncUtil.getInstance().send(Urls.PERSONAL_GET_TONGREN_BY_ID, Personal_Its_TongRen_Response.class, params, new SyncUtil.TaskCallBack<Personal_Its_TongRen_Response>() {

            @Override
            public void onSuccess(Personal_Its_TongRen_Response response) {
                // The refresh indicator is stopped first on every outcome, including error
                // responses.
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                // 数据显示
                if (response != null) {
                    if (response.isCodeOk()) {
                        // Only a non-empty list updates the follow state and the rows. An empty
                        // list just shows the end-of-list toast.
                        if (response.data != null && response.data.TrList != null && response.data.TrList.size() > 0) {
                            SetIsFollowed(response.data.IsFollowed);
                            updateRankingsPageAdapter(response.data.TrList);
                        } else {
                            ToastUtil.showToast((Activity) mContext, "没有更多了~");
                        }
                    } else {
                        // Rolls the counter back only if no newer request has changed it. For
                        // example, with mPage at 2, a pull-up sends page 3 and sets mPage to 3,
                        // and an error puts it back to 2. If a pull-down has since set mPage to 1,
                        // a stale failure for page 3 leaves it alone.
                        if (pageNum == mPage && mPage > 0)
                            mPage--;
                        ToastUtil.showToast((Activity) mContext, response.msg);
                    }

                } else {
                    // A null response is treated like a network failure, with the same rollback
                    // and message.
                    if (pageNum == mPage && mPage > 0)
                        mPage--;
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                }

            }

            @Override
            public void onFailure(NetState state) {
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                // Same guarded rollback as for error responses, so a retry repeats the failed
                // page.
                if (pageNum == mPage && mPage > 0)
                    mPage--;
                ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
            }

            @Override
            public void onStart() {

            }

        });

    }

    /**
     * 设置是否订阅
     */
    private void SetIsFollowed(final boolean isFollowed) {
        // Only another user's profile gets the toggle. The own profile keeps the count text set in
        // initData.
        if (!isMySelf) {
            mIsFollowed = isFollowed;
            mShare.setVisibility(View.VISIBLE);
            mShare.setTextColor(Color.parseColor("#333333"));
            if (isFollowed) {
                mShare.setText("取消订阅");
                // Clears the button's compound drawables in the subscribed state. The unsubscribed
                // branch leaves them as they are.
                mShare.setCompoundDrawables(null, null, null, null);
            } else {
                mShare.setText("+订阅");
            }

            // The listener is rebuilt on each call and captures this call's isFollowed. It sends
            // "2" when already subscribed and "1" when not, with "3" as the last argument, as in
            // the follower-list jump.
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalMethods.showProgress(mContext);
                    // Created on first click and bound to mHandel. mHandel is a field initializer,
                    // so it already exists by then.
                    if (mLogic == null)
                        mLogic = new PersonalInfoLogic(mContext, mHandel);
                    mLogic.FollowAction(useEntity.UserId, isFollowed ? "2" : "1", "3");
                }
            });
        }

    }

    /**
     * Receives the results of follow actions on the thread that created the fragment, and closes
     * the progress dialog for every message, whatever its outcome.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
                case PersonalInfoLogic.FOLLOW_ACTION_SUCC:
                    // The toast is chosen before the flip. With mIsFollowed true it shows
                    // "取消订阅成功！", then SetIsFollowed(false) switches the button to "+订阅" with a
                    // listener that subscribes again.
                    ToastUtil.showToast((Activity) mContext, mIsFollowed ? "取消订阅成功！" : "订阅成功！");
                    SetIsFollowed(!mIsFollowed);
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // Expects the failure text in msg.obj, which must not be null here.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored login entity on every resume, so the subscriber count reflects
        // changes made elsewhere. This requires a logged-in entity whenever isMySelf is true.
        if (isMySelf)
            mShare.setText(AppSP.getInstance(mContext).getLoginUserEntity().TrFollowNum + "人订阅");
    }

    @Override
    protected void OnRetryCalling() {
        // A retry re-sends the current value of the page counter without changing it.
        requestData(mPage);
    }

}
