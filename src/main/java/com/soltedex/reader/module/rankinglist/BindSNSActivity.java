/*
 * Shows which phone, email and social accounts the logged-in user has linked, and lets them link,
 * change or unlink each one. On every resume, getData fetches the bind state from the server and
 * restyles each row. It also fills the phone, email, weibo, qq and wechat fields, which onClick
 * reads to pick the next screen. A social link runs in this order: onClick sets OpenSiteId and
 * starts a third-party login through mLogic. That login reports back to mHandle, whose success
 * case stores the returned id, token and nickname and calls bindOpen. bindOpen posts the link and,
 * on success, sends message 1001 so mHandle runs getData again. While phone is empty, every row
 * except the phone row sends the user to phone binding instead.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.BindSNSBean;
import com.soltedex.reader.module.rankinglist.bean.BindSNSResultBean;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Login;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 绑定用户的社交账号
 */

public class BindSNSActivity extends KanaBaseActivity {
    /**
     * The twelve view fields are filled by the generated binding when ButterKnife.bind runs in
     * onCreate. Each *Status view is both the row's state label and its click target, and each
     * *Des view shows the bound value or nickname.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.tv_phone_status)
    TextView tvPhoneStatus;
    @BindView(R.id.tv_weibo_des)
    TextView tvWeiboDes;
    @BindView(R.id.tv_weibo_status)
    TextView tvWeiboStatus;
    @BindView(R.id.tv_qq_des)
    TextView tvQqDes;
    @BindView(R.id.tv_qq_status)
    TextView tvQqStatus;
    @BindView(R.id.tv_wechat_des)
    TextView tvWechatDes;
    @BindView(R.id.tv_wechat_status)
    TextView tvWechatStatus;
    @BindView(R.id.tv_email_des)
    TextView tvEmailDes;
    @BindView(R.id.tv_email_status)
    TextView tvEmailStatus;
    /**
     * Reloaded from AppSP on every onResume; getData writes the bound mobile number into it and
     * saves it back.
     */
    private Personal_Info_Entity t_Entity;
    private ThirdPart_Login mLogic;
    /**
     * An empty string means the account is unbound, anything else means bound. Only getData fills
     * these five fields, so before the first response every click treats all accounts as unbound
     * and phone as missing.
     */
    private String phone = "";
    private String email = "";
    private String weibo = "";
    private String qq = "";
    private String wechat = "";
    /**
     * OpenSiteId is set in onClick just before a third-party login; the other three come from the
     * handler's success message. All four are read together by bindOpen.
     */
    private String OpenId;
    private String OpenToken;
    private String OpenNickName;
    private String OpenSiteId;
    /**
     * Handles two message kinds: 1001, sent by bindOpen after a successful link, reruns getData;
     * the third-party success code carries a ThirdUser_Entity in msg.obj and triggers bindOpen.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    getData();
                    break;
                case ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL:
                    // The entity carries no site id, so bindOpen uses the OpenSiteId left by the
                    // click that started this login.
                    ThirdUser_Entity userEntity = (ThirdUser_Entity) msg.obj;
                    OpenId = userEntity.OpenId;
                    OpenToken = userEntity.Token;
                    OpenNickName = userEntity.NickName;
                    bindOpen();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_sns);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("社交绑定");
        // The third-party login object gets mHandle so its results come back as messages to the
        // handler above.
        mLogic = new ThirdPart_Login(this, mHandle);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means that returning from the bind, change or unbind screens started in
        // onClick shows the current server state.
        t_Entity = AppSP.getInstance(BindSNSActivity.this).getLoginUserEntity();
        getData();
    }


    /**
     * 网络请求
     */
    private void getData() {
        // Requests all bindings for the current user id and, on a response with an ok code,
        // rewrites every row's background, label, text colour and description, plus the matching
        // field; a non-ok response leaves the screen unchanged.
        HttpClient.getInstanceNew().getAllOpen(GlobalMethods.getUserId(this))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BindSNSBean>() {
                    @Override
                    public void onNext(BindSNSBean vo) {
                        super.onNext(vo);
                        if (vo.isCodeOk()) {
                            // A null or empty email counts as unbound, so the row shows the bind
                            // label and email becomes empty.
                            if (vo.getData().getEmail() == null || vo.getData().getEmail().equals("")) {
                                tvEmailStatus.setBackgroundResource(R.drawable.img_follow_fans_bg);
                                tvEmailStatus.setText("绑定");
                                tvEmailStatus.setTextColor(Color.parseColor("#c84a4a"));
                                tvEmailDes.setText("");
                                email = "";
                            } else {
                                tvEmailStatus.setBackgroundResource(R.drawable.img_follow_bg);
                                tvEmailStatus.setText("解绑");
                                tvEmailStatus.setTextColor(Color.parseColor("#999999"));
                                tvEmailDes.setText(vo.getData().getEmail());
                                email = vo.getData().getEmail();
                            }

                            // A bound phone shows the change label rather than unbind, because
                            // onClick sends a bound phone to UpdatePhoneActivity.
                            if (vo.getData().getMobile() == null || vo.getData().getMobile().equals("")) {
                                tvPhoneStatus.setBackgroundResource(R.drawable.img_follow_fans_bg);
                                tvPhoneStatus.setText("绑定");
                                tvPhoneStatus.setTextColor(Color.parseColor("#c84a4a"));
                                tvPhoneDes.setText("");
                                phone = "";
                            } else {
                                tvPhoneStatus.setBackgroundResource(R.drawable.img_follow_bg);
                                tvPhoneStatus.setText("修改");
                                tvPhoneStatus.setTextColor(Color.parseColor("#999999"));
                                tvPhoneDes.setText(vo.getData().getMobile());
                                phone = vo.getData().getMobile();
                                // The bound number is also saved into the stored login entity so
                                // other readers of AppSP see it.
                                t_Entity.BindedMobile = phone;
                                AppSP.getInstance(BindSNSActivity.this).setLoginUserEntity(t_Entity);
                            }

                            // reset all social accounts first, so sites no longer bound are shown as unbound
                            tvWeiboStatus.setBackgroundResource(R.drawable.img_follow_fans_bg);
                            tvWeiboStatus.setText("绑定");
                            tvWeiboStatus.setTextColor(Color.parseColor("#c84a4a"));
                            tvWeiboDes.setText("");
                            weibo = "";

                            tvQqStatus.setBackgroundResource(R.drawable.img_follow_fans_bg);
                            tvQqStatus.setText("绑定");
                            tvQqStatus.setTextColor(Color.parseColor("#c84a4a"));
                            tvQqDes.setText("");
                            qq = "";

                            tvWechatStatus.setBackgroundResource(R.drawable.img_follow_fans_bg);
                            tvWechatStatus.setText("绑定");
                            tvWechatStatus.setTextColor(Color.parseColor("#c84a4a"));
                            tvWechatDes.setText("");
                            wechat = "";

                            // Rows are matched by exact site id; any other id is ignored, and a
                            // later entry for the same site overwrites an earlier one. When the
                            // nickname is null, the field falls back to the site id so it stays
                            // non-empty. Example: a single entry {Tencent_QQ, nickname null} sets
                            // the QQ row to unbind with an empty description and qq =
                            // "Tencent_QQ", so a QQ click opens UnbindSNSActivity.
                            List<BindSNSBean.Opens> entities = vo.getData().getOpens();
                            if (entities != null && entities.size() > 0) {
                                for (int i = 0; i < entities.size(); i++) {
                                    if (entities.get(i).getOpenSiteId().equals("Sina_Weibo")) {
                                        tvWeiboStatus.setBackgroundResource(R.drawable.img_follow_bg);
                                        tvWeiboStatus.setText("解绑");
                                        tvWeiboStatus.setTextColor(Color.parseColor("#999999"));
                                        tvWeiboDes.setText(entities.get(i).getOpenNickName());
                                        weibo = entities.get(i).getOpenNickName() != null ? entities.get(i).getOpenNickName() : entities.get(i).getOpenSiteId();
                                    } else if (entities.get(i).getOpenSiteId().equals("Tencent_QQ")) {
                                        tvQqStatus.setBackgroundResource(R.drawable.img_follow_bg);
                                        tvQqStatus.setText("解绑");
                                        tvQqStatus.setTextColor(Color.parseColor("#999999"));
                                        tvQqDes.setText(entities.get(i).getOpenNickName());
                                        qq = entities.get(i).getOpenNickName() != null ? entities.get(i).getOpenNickName() : entities.get(i).getOpenSiteId();
                                    } else if (entities.get(i).getOpenSiteId().equals("Tencent_Wei")) {
                                        tvWechatStatus.setBackgroundResource(R.drawable.img_follow_bg);
                                        tvWechatStatus.setText("解绑");
                                        tvWechatStatus.setTextColor(Color.parseColor("#999999"));
                                        tvWechatDes.setText(entities.get(i).getOpenNickName());
                                        wechat = entities.get(i).getOpenNickName() != null ? entities.get(i).getOpenNickName() : entities.get(i).getOpenSiteId();
                                    }
                                }
                            }
                        }
                    }

                    // Errors are only passed on to SimpleSubscriber; the rows keep whatever state
                    // they last showed.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }




    /**
     * 绑定社交媒体账号
     */
    private void bindOpen() {
        // Sends the user id with the four Open* values to the server; OpenSiteId must already hold
        // the site of the row that was clicked.
        HttpClient.getInstanceNew().bindOpen(GlobalMethods.getUserId(this), OpenId, OpenToken, OpenNickName, OpenSiteId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BindSNSResultBean>() {
                    @Override
                    public void onNext(BindSNSResultBean vo) {
                        super.onNext(vo);
                        if (vo.isCodeOk()) {
                            // On success, the total ticket count from the response is stored under
                            // the preference key "user_recommend_ticket_num".
                            SpHelper.getHelper(BindSNSActivity.this).writeIntToPreference("user_recommend_ticket_num", vo.getData().getTotalTicket());
                            // The refresh goes through the handler's 1001 case, which calls
                            // getData.
                            mHandle.sendEmptyMessage(1001);
                        } else {
                            // Appending "" turns a null server message into the text "null" rather
                            // than passing null to the toast.
                            ToastUtil.showToast(BindSNSActivity.this, vo.msg + "");
                        }
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI, which the third-party login
        // started by mLogic.login uses to receive its authorization result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The phone row opens BindPhoneActivity with the user id when no phone is bound, or
     * UpdatePhoneActivity with the current number otherwise. Weibo, QQ, WeChat and email all first
     * require a bound phone and otherwise open BindPhoneActivity.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_phone_status, R.id.tv_weibo_status, R.id.tv_qq_status, R.id.tv_wechat_status, R.id.tv_email_status})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_left_back_iv:                 //返回按钮
                finish();
                break;
            case R.id.tv_phone_status:
                if (phone.equals("")) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, UpdatePhoneActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            case R.id.tv_weibo_status:
                if (phone.equals("")) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                } else {
                    // OpenSiteId is set before either branch: the login branch needs it for the
                    // later bindOpen call, and the unbind branch passes it as the "OpenSiteId"
                    // extra.
                    OpenSiteId = "Sina_Weibo";
                    if (weibo.equals("")) {
                        mLogic.login(SHARE_MEDIA.SINA);
                    } else {
                        Intent intent = new Intent(this, UnbindSNSActivity.class);
                        intent.putExtra("OpenSiteId", OpenSiteId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_qq_status:
                if (phone.equals("")) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                } else {
                    OpenSiteId = "Tencent_QQ";
                    if (qq.equals("")) {
                        mLogic.login(SHARE_MEDIA.QQ);
                    } else {
                        Intent intent = new Intent(this, UnbindSNSActivity.class);
                        intent.putExtra("OpenSiteId", OpenSiteId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_wechat_status:
                if (phone.equals("")) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                } else {
                    OpenSiteId = "Tencent_Wei";
                    if (wechat.equals("")) {
                        mLogic.login(SHARE_MEDIA.WEIXIN);
                    } else {
                        Intent intent = new Intent(this, UnbindSNSActivity.class);
                        intent.putExtra("OpenSiteId", OpenSiteId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_email_status:
                if (phone.equals("")) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                } else {
                    // email is only ever set to "" or a non-empty value by getData, so isEmpty
                    // here matches the equals("") checks on the other rows.
                    if (TextUtils.isEmpty(email)) {
                        startActivity(BindEmailActivity.class);
                    } else {
                        startActivity(UnbindEmailActivity.class);
                    }
                }
                break;
        }
    }


}
