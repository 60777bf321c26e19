/*
 * Settings screen for the reader: it shows and toggles two account options held on the server,
 * shows and clears the size of two local image caches, and offers sharing, about, account security
 * and logout. Toggle state is not kept locally; getNetData fetches it into isAutoBuy and
 * isAutoSubscribe and draws the icons and labels. setSettingInfo sends the flipped value and
 * refetches on success. Logout clears the shelf, user and reader tables and the saved credentials,
 * posts a UserLogoutEvent, and finishes with RESULT_OK.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.event.UserLogoutEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.person.Personal_about_activity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.SettingInfoBean;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;

import java.io.File;
import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are injected by ButterKnife in onCreate, so no bound field may be used before that call.
 */
public class SettingActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.iv_auto_buy)
    ImageView ivAutoBuy;
    @BindView(R.id.tv_auto_buy)
    TextView tvAutoBuy;
    @BindView(R.id.iv_auto_subscribe)
    ImageView ivAutoSubscribe;
    @BindView(R.id.tv_auto_subscribe)
    TextView tvAutoSubscribe;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_account_safe)
    RelativeLayout rlAccountSafe;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_message_status)
    TextView tvMessageStatus;

    private ThirdPart_Share mThirdLogic;
    private AppSP mAppSP;
    private BookDao mBookDao;
    /**
     * Logged-in user read from AppSP on every resume; the account-safety branch reads its bound
     * phone number.
     */
    private Personal_Info_Entity t_Entity;

    /**
     * Both flags mirror the last successful server response and start false; onClick sends their
     * inverse, so a tap before the first fetch requests turning the option on.
     */
    private boolean isAutoBuy, isAutoSubscribe;

    /**
     * Views are bound before setTrashSize runs, because setTrashSize writes into tvCache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("设置");

        mAppSP = AppSP.getInstance(this);
        mBookDao = BookDao.getInstance(this);
        mThirdLogic = new ThirdPart_Share(this);
        // A failure while sizing the caches is only logged, so the screen still opens and the
        // fetch below still runs.
        try {
            setTrashSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getNetData();
    }

    // 清理缓存
    private void clearTrash() {
        // The two cache locations are the image cache folder from Constants and the picasso-cache
        // directory under the app cache dir; setTrashSize measures the same pair.
        File imageFile = new File(Constants.IMAGE_CACHE_FOLDER);
        File picassoFile = new File(getCacheDir().getAbsolutePath() + "/picasso-cache/");
        // Each directory is deleted in its own try block, so a failure on the first does not stop
        // the second from being deleted.
        try {
            FileUtil.deleteDirectory(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FileUtil.deleteDirectory(picassoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the image cache folder is created again after deletion; the picasso-cache directory
        // is left removed.
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        // The size is recomputed after deleting, and the success toast is shown whether or not the
        // deletions threw.
        try {
            setTrashSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(this, "清理完成！");
    }

    // 计算缓存大小
    private void setTrashSize() throws Exception {
        File imageFile = new File(Constants.IMAGE_CACHE_FOLDER);
        File picassoFile = new File(getCacheDir().getAbsolutePath() + "/picasso-cache/");
        // The two folder sizes are summed before choosing a unit.
        long trashSize = FileUtil.getFolderSize(imageFile) + FileUtil.getFolderSize(picassoFile);
        // Worked example: a sum of 2048 gives 2048 / 1024.0 = 2.0, shown as "2.00(MB)"; a sum of
        // 999 stays whole and is shown as "999(KB)".
        if (trashSize >= 1000) {
            // The pattern always prints exactly two decimal places and at least one integer digit.
            DecimalFormat df = new DecimalFormat("#############0.00");
            Double size = trashSize / 1024.0;
            tvCache.setText(df.format(size).toString() + "(MB)");
        } else {
            tvCache.setText(trashSize + "(KB)");
        }
    }

    private void getNetData() {
        // Without a network connection only a toast is shown and no request is made, so the
        // toggles keep their previous state.
        if (!TDevice.hasInternet()) {
            com.soltedex.reader.common.util.ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
        } else {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the views below are updated.
            HttpClient.getInstanceNew().getSttingInfo(GlobalMethods.getUserId(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<SettingInfoBean>() {
                        @Override
                        public void onNext(SettingInfoBean settingInfoBean) {
                            super.onNext(settingInfoBean);
                            // On a response that is not code-ok, neither the flags nor the views
                            // change.
                            if (settingInfoBean.isCodeOk()) {
                                // Only a value of exactly 1 counts as enabled; any other number
                                // reads as off.
                                isAutoBuy = settingInfoBean.getData().getAutoVipRenew() == 1;
                                isAutoSubscribe = settingInfoBean.getData().getAutoSubscribe() == 1;
                                if (isAutoBuy) {
                                    tvAutoBuy.setText("点击可关闭自动付费");
                                    ivAutoBuy.setImageResource(R.drawable.reg_agree_open);
                                } else {
                                    tvAutoBuy.setText("点击可打开自动付费");
                                    ivAutoBuy.setImageResource(R.drawable.reg_agree_close);
                                }
                                if (isAutoSubscribe) {
                                    tvAutoSubscribe.setText("点击可关闭自动订阅");
                                    ivAutoSubscribe.setImageResource(R.drawable.reg_agree_open);
                                } else {
                                    tvAutoSubscribe.setText("点击可打开自动订阅");
                                    ivAutoSubscribe.setImageResource(R.drawable.reg_agree_close);
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        // Errors get no handling here beyond SimpleSubscriber's own, so the flags
                        // keep their last values.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    });
        }
    }

    /**
     * type names the server setting and value is 0 or 1 as chosen in onClick; the screen is
     * redrawn only from a fresh getNetData after the server confirms.
     */
    private void setSettingInfo(String type, int value) {
        if (!TDevice.hasInternet()) {
            com.soltedex.reader.common.util.ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
        } else {
            HttpClient.getInstanceNew().setSttingInfo(type, value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                // Refetching rather than flipping the flag locally keeps the icon
                                // matched to what the server stored; a failed update leaves the
                                // icon as it was.
                                getNetData();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    });
        }
    }

    /**
     * The user entity is reloaded on each resume, so a phone bound on another screen is seen when
     * this one returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        t_Entity = AppSP.getInstance(this).getLoginUserEntity();
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.iv_auto_buy, R.id.iv_auto_subscribe, R.id.rl_about, R.id.ll_cache, R.id.rl_share, R.id.rl_account_safe, R.id.tv_logout, R.id.ll_message, R.id.rl_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.iv_auto_buy:
                // Sends the opposite of the current state: with isAutoBuy true the request carries
                // 0.
                setSettingInfo("autoVipRenew", isAutoBuy ? 0 : 1);
                break;
            case R.id.iv_auto_subscribe:
                setSettingInfo("autoSubscribe", isAutoSubscribe ? 0 : 1);
                break;
            case R.id.rl_about:
                startActivity(Personal_about_activity.class);
                break;
            case R.id.ll_cache:
                clearTrash();
                break;
            case R.id.rl_share:
                mThirdLogic.Share("分享脑洞大开的二次元小说网站-示例书城！",
                        "分享脑洞大开的二次元小说网站-示例书城！",
                        "http://www.novel-site.example/active/index/download",
                        "分享脑洞大开的二次元小说网站-示例书城！",
                        NavigationBarUtil.getNavigationBarSize(getContext()).y);
                break;
            case R.id.rl_account_safe:
                // An empty BindedMobile or the literal "0" counts as no bound phone; the user is
                // sent to bind one, and the return skips the password screen.
                if (TextUtils.isEmpty(t_Entity.BindedMobile) || t_Entity.BindedMobile.equals("0")) {
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    intent.putExtra("t_UserId", GlobalMethods.getUserId(this));
                    startActivity(intent);
                    return;
                }
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.tv_logout:
                // Logout order: shelf and user entity first, then each reader table in its own try
                // block so a failing table does not stop the rest.
                mBookDao.deleteAllBookShelfBookEntity();// 清空书架缓存
                mAppSP.removeUserEntity();// 清除用户缓存实体对象
                try {
                    ChapterContentV2TableManager.getChapterContentV2TableDao()
                            .deleteAll();// 清空阅读器正文缓存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    BookReadTableManager.getBookReadTableDao()
                            .deleteAll();// 清空阅读器阅读进度缓存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    BookChapterReadStateTableManager.getBookChapterReadStateTableDao()
                            .deleteAll();// 清空阅读器chapter状态缓存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    BookShelfTableManager.deleteAll();// 清空阅读器bookshelf缓存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The logout event is posted only after the local data above has been cleared.
                RxBus.getDefault().post(new UserLogoutEvent());
                // Saved user name and password preferences are overwritten with empty strings.
                SpHelper.getHelper(getContext()).writePreference("userName", "");
                SpHelper.getHelper(getContext()).writePreference("userPwd", "");
                ToastUtil.showToast(SettingActivity.this, "成功退出！");
                // RESULT_OK is set before finish so the calling screen is told the user logged
                // out.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }
}
