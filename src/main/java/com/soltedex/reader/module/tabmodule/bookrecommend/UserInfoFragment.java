/*
 * Shows the logged-in user's profile page: avatar, nickname, ID, level and VIP marks, signature,
 * up to three badges, a social-binding hint, and follow, fan and message counts, with taps leading
 * to related screens. onActivityCreated reads the login entity cached in AppSP, fetches fresh data
 * from the server, writes it back to AppSP and redraws. onResume redraws from that same cache and
 * requests the counts. updatePersonInfo reads the entity from AppSP each time rather than from the
 * field, so the cache is the shared source for the network callback and resume. Ticket and coin
 * numbers, and the fan count last acknowledged by the user, are kept in shared preferences; the
 * saved fan count decides whether the fan red dot shows.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.NetWorkUtil;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Personal_feedback_activity;
import com.soltedex.reader.module.person.UserShowBadgeActivity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.rankinglist.BindSNSActivity;
import com.soltedex.reader.module.rankinglist.MyCollectActivity;
import com.soltedex.reader.module.rankinglist.MyFriendActivity;
import com.soltedex.reader.module.rankinglist.MyMessageActivity;
import com.soltedex.reader.module.rankinglist.MyWalletActivity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.SettingActivity;
import com.soltedex.reader.module.rankinglist.UserInfoActivity;
import com.soltedex.reader.module.rankinglist.bean.TaconcernnumBean;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */

public class UserInfoFragment extends BaseFragment {
    //缓存的根布局，为空时才创建
    private android.view.View layout;
    /**
     * Holds the result of the second bind in onCreateView, so it is replaced every time the view
     * is requested.
     */
    Unbinder unbinder;
    @BindView(R.id.riv_user_photo)
    RoundImageView rivUserPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.rl_copy_userid)
    RelativeLayout rlCopyUserid;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.personal_user_badge_list)
    RecyclerView personalUserBadgeList;
    @BindView(R.id.personal_user_badge_list_layout)
    LinearLayout personalUserBadgeListLayout;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.ll_fans_count)
    LinearLayout llFansCount;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.ll_message_count)
    LinearLayout llMessageCount;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.tv_leave_message_count)
    TextView tvLeaveMessageCount;
    @BindView(R.id.ll_leave_message_count)
    LinearLayout llLeaveMessageCount;
    @BindView(R.id.rl_leave_message)
    RelativeLayout rlLeaveMessage;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.tv_feedback2)
    TextView tvFeedback2;
    @BindView(R.id.rl_sns)
    RelativeLayout rlSns;
    @BindView(R.id.iv_message_count)
    ImageView ivMessageCount;
    @BindView(R.id.iv_leave_message_count)
    ImageView ivLeaveMessageCount;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_sns)
    ImageView ivSns;
    @BindView(R.id.iv_fans_count)
    ImageView ivFansCount;
    @BindView(R.id.tv_bind_status)
    TextView tvBindStatus;
    @BindView(R.id.rl_userinfo)
    AutoRelativeLayout rlUserinfo;

    /**
     * Set only in onActivityCreated; updatePersonInfo dereferences it, so that method must not run
     * before onActivityCreated.
     */
    private AppSP mAppSp;
    /**
     * Latest entity for this screen; replaced from AppSP in updatePersonInfo and from the server
     * response, and read by onClick for UserId and IsAuthor.
     */
    private Personal_Info_Entity mUserEntity;

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached in the field, so a rebuilt fragment view gets back the same
        // views with whatever they last showed; inflating with a null root means the XML root's
        // layout params are not resolved against the container.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_userinfo, null);
            ButterKnife.bind(this, layout);//给UI注册方式
        }

        //返回一个unbinder 之后可以调用它的unbinder方法释放资源
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppSp = AppSP.getInstance(getActivity());
        mUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
        // No logged-in user means no request; onResume's redraw also returns early in that case,
        // so the layout keeps its XML defaults.
        if (mUserEntity == null) {
            return;
        }
        // The request is keyed by the cached UserId; the result is delivered on the schedulers
        // chosen by TransformUtils.defaultSchedulers().
        HttpClient.getInstanceNew().getUserInfo(mUserEntity.UserId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<Personal_Info_Response>(false) {
                    @Override
                    public void onNext(Personal_Info_Response response) {
                        super.onNext(response);
                        // Only an OK code replaces the cache; otherwise the screen keeps what
                        // onResume drew from AppSP.
                        if (response.isCodeOk()) {
                            mUserEntity = response.getData();
                            AppSP.getInstance(getActivity()).setLoginUserEntity(mUserEntity);
                            // Qualified with the outer class because this call sits inside the
                            // anonymous subscriber.
                            UserInfoFragment.this.updatePersonInfo();
                        }
                    }
                });
    }

    @Override
    protected void OnRetryCalling() {
    }

    /**
     * Redraws every profile view from the AppSP cache, rebuilds the badge grid, and then starts
     * the ticket request.
     */
    public void updatePersonInfo() {
        mUserEntity = mAppSp.getLoginUserEntity();
        if (mUserEntity == null) {
            return;
        }
        tvNickname.setText(mUserEntity.UserNickname);
        tvUserid.setText("ID：" + mUserEntity.UserId);
        // An empty avatar URL falls back to a gender drawable; otherwise Picasso shows the default
        // author image while loading and also on load failure.
        if (TextUtils.isEmpty(mUserEntity.UserAvatar)) {
            rivUserPhoto.setImageResource(mUserEntity.isMale() ? R.drawable.personal_head_male : R.drawable.personal_head_female);
        } else {
            rivUserPhoto.setVisibility(android.view.View.VISIBLE);
            Picasso.with(getActivity()).load(mUserEntity.UserAvatar).
                    error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author).into(rivUserPhoto);
        }

        ivLevel.setVisibility(android.view.View.VISIBLE);
        // The level drawable id comes from ReflectLogic keyed by UserLevel.
        ivLevel.setImageResource(ReflectLogic.GetUserLeverImgId(mUserEntity.UserLevel));

        // Three cases: IsVip 1 shows the active icon; IsVip 0 with VipExpired 3 shows the
        // img_vip_icon_no icon; IsVip 0 with VipExpired 0 hides the view.
        if (mUserEntity.IsVip == 1) {
            ivVip.setVisibility(android.view.View.VISIBLE);
            ivVip.setImageResource(R.drawable.img_vip_icon);
        } else if (mUserEntity.VipExpired > 0) {
            ivVip.setVisibility(android.view.View.VISIBLE);
            ivVip.setImageResource(R.drawable.img_vip_icon_no);
        } else {
            ivVip.setVisibility(android.view.View.GONE);
        }

        // There is no else branch, so with an empty signature the view's visibility and text are
        // left as they were.
        if (!TextUtils.isEmpty(mUserEntity.UserSign)) {
            tvDetail.setVisibility(android.view.View.VISIBLE);
            tvDetail.setText("简介：" + mUserEntity.UserSign);
        }
        // Four columns match the four-cell cap set in getItemCount, so all cells fit on one row.
        personalUserBadgeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<String> badges = mUserEntity.Badges;
        // "-2" is a marker string for the "no badge" cell, handled in convert.
        if (badges == null || badges.size() == 0) {
            badges = new ArrayList<>();
            badges.add("-2");       //没有勋章

        }
        //只显示前三个
        badges = badges.subList(0, badges.size() <= 3 ? badges.size() : 3);
        if (!badges.contains("-1")) {
            badges.add("-1");       //展示全部

        }
        // convert turns the two marker strings into fixed drawables and passes any other id to
        // BadgeUtil.getBadgeImage.
        QuickRecyclerAdapter<String> adapter = new QuickRecyclerAdapter<String>(getContext(), R.layout.item_user_pensonal_badge, badges) {
            @Override
            protected void convert(RecyclerViewHolder holder, String str, int position) {
                if (str.equals("-1")) {
                    //展示全部
                    holder.setImageResource(R.id.item_user_pensonal_badgeImage_iv, R.drawable.img_user_personal_badge_add);
                } else if (str.equals("-2")) {
                    //没有勋章
                    holder.setImageResource(R.id.item_user_pensonal_badgeImage_iv, R.drawable.img_user_personal_badge);
                } else {
                    holder.setImageResource(R.id.item_user_pensonal_badgeImage_iv, BadgeUtil.getBadgeImage(str));
                }
            }

            @Override
            public int getItemCount() {
                // Caps the grid at four cells whatever the list length.
                return super.getItemCount() <= 4 ? super.getItemCount() : 4;
            }
        };
        // Any cell, including the marker cells, opens the badge screen.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(UserShowBadgeActivity.class);
            }

            @Override
            public boolean onItemLongClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        personalUserBadgeList.setAdapter(adapter);

        // The hint shows when all three fields are non-null and at least one equals "N", and hides
        // when all three are set to something else. If any field is null, visibility is left
        // untouched. Exceptions are printed, not rethrown.
        try {
            //所有社交账号全部绑定了隐藏
            if (null != mUserEntity.Tencent_QQ && null != mUserEntity.Sina_Weibo
                    && null != mUserEntity.Tencent_weixin) {
                if (mUserEntity.Tencent_QQ.equals("N") || mUserEntity.Sina_Weibo.equals("N")
                        || mUserEntity.Tencent_weixin.equals("N")) {
                    tvBindStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBindStatus.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wrapped so an exception while starting the request cannot escape updatePersonInfo.
        try {
            getTicketnum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches recommend tickets, month tickets and coins for the current user and stores them in
     * shared preferences; nothing on this screen is redrawn.
     */
    private void getTicketnum() {
        HttpClient.getInstanceNew()
                .getTicketnum(GlobalMethods.getUserId(getActivity()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<TicketnumBean>(false) {
                    @Override
                    public void onNext(TicketnumBean ticketnumBean) {
                        super.onNext(ticketnumBean);
                        // A null body or data is ignored, leaving the previously stored values.
                        if (ticketnumBean == null || ticketnumBean.getData() == null) {
                            return;
                        }
                        //推荐票
                        if (!TextUtils.isEmpty(ticketnumBean.getData().getRecommendNum())) {
                            SpHelper.getHelper(getActivity())
                                    .writeIntToPreference("user_recommend_ticket_num",
                                            Integer.parseInt(ticketnumBean.getData().getRecommendNum()));
                        }
                        //月票
                        if (!TextUtils.isEmpty(ticketnumBean.getData().getMonthNum())) {
                            SpHelper.getHelper(getActivity())
                                    .writeIntToPreference("user_month_ticket_num",
                                            Integer.parseInt(ticketnumBean.getData().getMonthNum()));
                        }
                        //世界币
                        SpHelper.getHelper(getActivity())
                                .writePreference("user_world_money_num", ticketnumBean.getData().getCoin());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to SimpleSubscriber; no extra handling here.
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches follow, fan, message and leave-message counts, fills the count views, and decides
     * both red dots.
     */
    private void getTaconcernnum() {
        HttpClient.getInstanceNew()
                .taconcernnum(GlobalMethods.getUserId(getActivity()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<TaconcernnumBean>(false) {
                    @Override
                    public void onNext(TaconcernnumBean taconcernnumBean) {
                        super.onNext(taconcernnumBean);
                        if (taconcernnumBean.isCodeOk()) {
                            //之前保存的粉丝数量
                            fansNum = SpHelper.getHelper(getActivity()).readPreference("user_fans_num", "0");
                            //判断是否显示小红点

                            if (!TextUtils.isEmpty(taconcernnumBean.getData().getFansNum())
                                    && !fansNum.equals(taconcernnumBean.getData().getFansNum())//与之前保存的不相等，且不为0才显示小红点
                                    && !taconcernnumBean.getData().getFansNum().equals("0")) {
                                ivFansCount.setVisibility(android.view.View.VISIBLE);
                                fansNum = taconcernnumBean.getData().getFansNum();
                            } else {
                                ivFansCount.setVisibility(android.view.View.GONE);
                            }
                            // Kept so the follow and fan taps can pass it to MyFriendActivity.
                            followNum = taconcernnumBean.getData().getAttentionNum();

                            // Counts are shown as the raw strings from the server.
                            tvFansCount.setText(taconcernnumBean.getData().getFansNum());
                            tvFollowCount.setText(taconcernnumBean.getData().getAttentionNum());

                            tvMessageCount.setText(taconcernnumBean.getData().getMessageCount());
                            // Only the leave-message count gets a "--" fallback when empty.
                            tvLeaveMessageCount.setText(TextUtils.isEmpty(taconcernnumBean.getData().getInformationCount()) ? "--" : taconcernnumBean.getData().getInformationCount());

                            //  判断是否显示小红点
                            if (!TextUtils.isEmpty(taconcernnumBean.getData().getMessageCount())
                                    && !taconcernnumBean.getData().getMessageCount()
                                    .equals("0")) {
                                ivMessageCount.setVisibility(android.view.View.VISIBLE);
                            } else {
                                ivMessageCount.setVisibility(android.view.View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Both hold count strings as received, and are passed as intent extras; they stay empty until
     * the first count response arrives.
     */
    private String fansNum = "";
    private String followNum = "";

    /**
     * A single handler for every clickable id listed here, bound by ButterKnife.
     */
    @OnClick({R.id.rl_leave_message, R.id.personal_user_badge_list_layout,
            R.id.personal_user_badge_list, R.id.rl_subject, R.id.rl_wallet,
            R.id.rl_feedback, R.id.rl_setting, R.id.rl_sns,
            R.id.rl_fans, R.id.rl_follow, R.id.rl_message,
            R.id.tv_bind_status, R.id.riv_user_photo, R.id.rl_copy_userid})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.personal_user_badge_list:
            // The grid's own item listener and these two ids all open the same badge screen.
            case R.id.personal_user_badge_list_layout:
                startActivity(UserShowBadgeActivity.class);
                break;
            case R.id.riv_user_photo:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_message:
                //我的消息
                MobclickAgent.onEvent(getActivity(), "我的消息");
                // Messages check connectivity through NetWorkBroadcastReceiver's helper, while the
                // comment entry below uses NetWorkUtil.isNetworkAvailable.
                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getActivity())) {
                    startActivity(MyMessageActivity.class);
                } else ToastUtil.showToast(getActivity(), "无网络链接请稍后再试");

                break;
            case R.id.rl_copy_userid:
                //设置剪切版内容
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mUserEntity.UserId + "");
                ToastUtil.showToast(getActivity(), "已复制到剪切板");
                break;
            case R.id.rl_feedback:
                startActivity(Personal_feedback_activity.class);
                break;
            case R.id.rl_wallet:
                //我的钱包
                MobclickAgent.onEvent(getActivity(), "我的钱包");
                // IsAuthor chooses between the author wallet and the reader wallet screen.
                if (mUserEntity.IsAuthor)
                    startActivity(MyWalletActivity.class);
                else
                    startActivity(ReadWalletActivity.class);
                break;
            case R.id.rl_subject:
                //我的评论
                MobclickAgent.onEvent(getActivity(), "我的评论");
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    startActivity(MyCollectActivity.class);
                } else ToastUtil.showToast(getActivity(), "无网络链接请稍后再试");

                break;
            case R.id.rl_follow:
                // currentPos 0 opens the follow tab; the fans case below passes 1.
                Intent intent = new Intent(getActivity(), MyFriendActivity.class);
                intent.putExtra("currentPos", 0);
                intent.putExtra("followNum", followNum);
                intent.putExtra("fansNum", fansNum);
                startActivity(intent);
                break;
            case R.id.rl_fans:
                //进入粉丝页后隐藏小红点
                if (ivFansCount.getVisibility() == View.VISIBLE) {
                    ivFansCount.setVisibility(android.view.View.GONE);
                    //更新fansnum的值
                    SpHelper.getHelper(getActivity()).writePreference("user_fans_num", fansNum);
                }

                Intent intent2 = new Intent(getActivity(), MyFriendActivity.class);
                intent2.putExtra("currentPos", 1);
                intent2.putExtra("followNum", followNum);
                intent2.putExtra("fansNum", fansNum);
                startActivity(intent2);
                break;
            case R.id.rl_leave_message:
                //跳到留言详情
                JumpLogic.JumpToLeaveMessageActivity(getContext(), GlobalMethods.getUserId(getContext()));
                break;
            case R.id.rl_setting:
                //设置按钮
                MobclickAgent.onEvent(getActivity(), "设置按钮");
                startActivity(SettingActivity.class);
                break;
            case R.id.rl_sns:
                startActivity(BindSNSActivity.class);
                break;
            // Both the binding row and the binding hint open the same screen.
            case R.id.tv_bind_status:
                startActivity(BindSNSActivity.class);
                break;
        }
    }

    /**
     * Arguments are an empty Bundle, so the fragment reads no extras.
     */
    public static UserInfoFragment newInstance() {
        android.os.Bundle args = new android.os.Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Each resume starts the count request and then redraws from the cache; the redraw also
        // starts the ticket request, so two requests go out per resume.
        super.onResume();
        //获取关注、粉丝、消息和留言数量
        getTaconcernnum();
        //还原用户信息
        updatePersonInfo();
    }

    @Override
    public void onDestroyView() {//Fragment被摧毁了
        // Only calls super; the cached layout stays in the field and is reused by the next
        // onCreateView.
        super.onDestroyView();
    }

}
