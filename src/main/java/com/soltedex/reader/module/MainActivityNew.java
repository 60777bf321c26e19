/*
 * Hosts the main screen: a bottom tab bar switches among five content fragments inside one
 * FrameLayout, the toolbar's controls change with each tab, and a side drawer shows the logged-in
 * user's profile, counters and badges. onCreate first replays the stored credentials to confirm
 * the account. It then reuses fragments the FragmentManager restored under their tags, builds the
 * tabs and opens the second tab. After that it checks for an app update, whose dialog leads into
 * the sign-in prompt, and subscribes to the logout and token-error buses; onResume refreshes the
 * drawer data and the banner-ad flag. Login state is held in mUserEntity: it is re-read from AppSP
 * on login events and profile refreshes and cleared on logout, and it gates the drawer lock, the
 * sign button and the last tab. A downloaded update is opened for install only when its package
 * name and signing certificates match the installed app.
 */
package com.soltedex.reader.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.base.util.ManifestUtil;
import com.base.util.NetWorkUtil;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.ChooseImageHelper;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.CheckTokenErrorEvent;
import com.soltedex.reader.event.ShowToolBarCreateBookEvent;
import com.soltedex.reader.event.SubscribeSuccessEvent;
import com.soltedex.reader.event.UserLoginEvent;
import com.soltedex.reader.event.UserLogoutEvent;
import com.soltedex.reader.event.UserRegisterSuccessEvent;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.person.Personal_feedback_activity;
import com.soltedex.reader.module.person.UserShowBadgeActivity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.rankinglist.BindSNSActivity;
import com.soltedex.reader.module.rankinglist.MyCollectActivity;
import com.soltedex.reader.module.rankinglist.MyFriendActivity;
import com.soltedex.reader.module.rankinglist.MyMessageActivity;
import com.soltedex.reader.module.rankinglist.MyWalletActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.SearchActivity;
import com.soltedex.reader.module.rankinglist.SettingActivity;
import com.soltedex.reader.module.rankinglist.UserInfoActivity;
import com.soltedex.reader.module.rankinglist.WorldActivity;
import com.soltedex.reader.module.rankinglist.bean.CheckVersionBean;
import com.soltedex.reader.module.rankinglist.bean.SignBean;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.bean.TabIconBean;
import com.soltedex.reader.module.rankinglist.bean.TaconcernnumBean;
import com.soltedex.reader.module.rankinglist.bean.TicketnumBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogSign;
import com.soltedex.reader.module.rankinglist.dialog.DialogVersionCheck;
import com.soltedex.reader.module.rankinglist.flycotablayout.CommonTabLayout;
import com.soltedex.reader.module.rankinglist.flycotablayout.entity.TabEntity;
import com.soltedex.reader.module.rankinglist.flycotablayout.listener.CustomTabEntity;
import com.soltedex.reader.module.rankinglist.flycotablayout.listener.OnTabSelectListener;
import com.soltedex.reader.module.rankinglist.util.FileProvider7;
import com.soltedex.reader.module.tabmodule.bookrecommend.HomePageNewFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.UserInfoFragment;
import com.soltedex.reader.module.tabmodule.bookshelf2.BookShelfMainFragment;
import com.soltedex.reader.module.tabmodule.draft.AuthorCreateNewBookActivity;
import com.soltedex.reader.module.tabmodule.draft.MainDraftFragment;
import com.soltedex.reader.module.tabmodule.tabworld.WorldMainFragment;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.DownloadUtil;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页5个Tab容器
 */
public class MainActivityNew extends KanaBaseActivity {

    /**
     * Same object as this, assigned in onCreate; it is the Context that inner classes and the
     * handler use for toasts, intents and user-id lookups.
     */
    private Activity mActivity;
    /**
     * Preference store that holds the logged-in user entity; onCreate, onUserLoginEvent and
     * updatePersonInfo all re-read mUserEntity from it.
     */
    private AppSP mAppSp;
    /**
     * Current login state, where null means logged out; while it is null the drawer stays locked,
     * the avatar and sign button open login, and the last tab opens login instead of its fragment.
     */
    private Personal_Info_Entity mUserEntity = null;
    /**
     * The drawer's lock mode follows the login state: it is set in onCreate, unlocked in
     * onUserLoginEvent and locked again by the logout handler.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * onBackPressed checks whether this panel is open to choose between closing the drawer and
     * exiting.
     */
    @BindView(R.id.nav_view)
    NavigationView navView;
    /**
     * Toolbar unread dot; getTaconcernnum and the logout handler toggle it together with the
     * matching dots in the drawer, the bookshelf fragment and the draft fragment.
     */
    @BindView(R.id.toolbar_view_unread_message)
    View toolbarViewUnreadMessage;

    /**
     * Tab positions shared by commonTabLayout, showFragment, getFragmentByTabId and
     * switchActionBarView; position 0 is the bookshelf fragment.
     */
    public final static int TAB_INDEX_BOOK_SHELF = 0;
    /**
     * Default tab: setView opens it at start-up and the logout handler returns to it.
     */
    public final static int TAB_INDEX_LONG_BOOK = 1;
    /**
     * There are five labels, one per fragment: getFragments reuses a list only when its size
     * equals this length, and onTabSelect derives the world position (5 - 2 = 3) and the user
     * position (5 - 1 = 4) from it.
     */
    private String[] tabString = {"书架", "8kana", "创作","世界", "我的"};
    /**
     * Set by showFragment and true only while tab 0 is the shown fragment.
     */
    public boolean currentFragmentIsBookShelf = true;
    /**
     * Optional remote tab icons taken from the launching intent's TabIcon extra; may be null.
     */
    private TabIconBean.IconData iconData;
    /**
     * switchActionBarView hides this toolbar for tabs 0 to 3; tab 4 leaves its visibility as the
     * previous tab left it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //首页底部导航栏
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    //首页内容区域
    @BindView(R.id.main_content_view)
    FrameLayout mainContentView;
    //彩虹榜
    @BindView(R.id.common_toolbar_right_iv)
    ImageView mRankBtn;
    //标题tab切换 和书架
    @BindView(R.id.toolbar_tabs_center)
    SlidingTabLayout mBookShelfTab;
    //头像
    @BindView(R.id.toolbar_left_iv)
    CircleImageView mHeaderView;
    //中间title
    @BindView(R.id.toolbar_title_center_tv)
    TextView mToolbarTitle;
    /**
     * Search row: hiddenActionBarView hides it and showBookRecommendActionBar is what shows it.
     */
    @BindView(R.id.toolbar_search_rl)
    RelativeLayout toolbarSearchRl;
    /**
     * Works as a button: a click opens SearchActivity rather than taking text here.
     */
    @BindView(R.id.toolbar_search_et)
    EditText toolbarSearchEt;
    @BindView(R.id.toolbar_search_delete_iv)
    ImageView toolbarSearchDeleteIv;
    //草稿箱创建新书
    @BindView(R.id.common_toolbar_right_tv)
    TextView toolbarRightTextBtn;
    /**
     * FragmentManager tags, indexed by tab position in the same order as tabString. showFragment
     * adds a fragment only when no fragment with its tag exists, and onCreate looks up these tags
     * to reuse fragments the system restored.
     */
    private static final String[] FRAGMENT_TAG = {"bookShelf", "bookClass", "draft", "world", "userinfo"};
    //启动app时创建书架碎片
    private BookShelfMainFragment bookShelfMainFragment;
    //启动app时创建精品长书碎片
    private HomePageNewFragment homePageNewFragment;
    //启动app时创建草稿箱碎片
    private MainDraftFragment mainDraftFragment;
    /**
     * Fifth-tab fragment; it is assigned only when getFragments builds a new list.
     */
    private UserInfoFragment userInfoFragment;

    /**
     * Large avatar in the drawer; tapping it opens UserInfoActivity.
     */
    @BindView(R.id.riv_user_photo)
    RoundImageView rivUserPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    /**
     * Shows the numeric user id; the copy row below puts the same id on the clipboard.
     */
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.rl_copy_userid)
    RelativeLayout rlCopyUserid;
    /**
     * Badge grid, filled by updatePersonInfo with at most three badges plus a trailing more tile.
     */
    @BindView(R.id.personal_user_badge_list)
    RecyclerView personalUserBadgeList;
    @BindView(R.id.rl_sns)
    RelativeLayout rlSns;
    /**
     * Prompt to bind social accounts; updatePersonInfo decides its visibility from the entity's
     * three bind fields.
     */
    @BindView(R.id.tv_bind_status)
    TextView tvBindStatus;
    @BindView(R.id.personal_user_badge_list_layout)
    LinearLayout personalUserBadgeListLayout;
    /**
     * New-fans dot, shown when the server's fan count is non-zero and differs from the count saved
     * under user_fans_num.
     */
    @BindView(R.id.iv_fans_count)
    ImageView ivFansCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    /**
     * Shows -- when the server sends an empty information count.
     */
    @BindView(R.id.tv_leave_message_count)
    TextView tvLeaveMessageCount;
    @BindView(R.id.rl_leave_message)
    RelativeLayout rlLeaveMessage;
    /**
     * Drawer unread-message dot, toggled together with toolbarViewUnreadMessage.
     */
    @BindView(R.id.iv_message_count)
    ImageView ivMessageCount;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    /**
     * Opens the author wallet or the reader wallet depending on IsAuthor.
     */
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.iv_leave_message_count)
    ImageView ivLeaveMessageCount;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.rl_userinfo)
    AutoRelativeLayout rlUserinfo;

    /**
     * Progress dialog for the update download; it is built on the first downloadApk call and
     * reused after that.
     */
    MaterialDialog materialDialog;
    /**
     * Copied from the version check; 1 marks a mandatory update, so pressing back in the download
     * dialog also finishes this activity.
     */
    private int necessary; //1强制升级

    /**
     * Tab fragments in tab order. The field is null until onCreate restores the list or setView
     * builds it, and onTabSelect ignores taps while it is null.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Both RxBus subscriptions are kept in fields so that onDestroy can unsubscribe them.
     */
    private Subscription mLogoutSubscription;
    private Subscription mTokenErrorSubscription;

    /**
     * Order matters here. Views must be bound before any drawer lock or listener uses them.
     * Restored fragments must be collected before setView calls getFragments, which keeps a
     * complete five-item list. The intent's icon data is read before initBottomLayout builds the
     * tabs.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Fills the @BindView fields and wires the @OnClick handler; every later view access
        // depends on this call.
        ButterKnife.bind(this);
        // Registers the @Subscribe handlers for login, registration, subscription and create-book
        // events; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        mActivity = this;
        mAppSp = AppSP.getInstance(this);
        mUserEntity = mAppSp.getLoginUserEntity();
        // A logged-out user cannot swipe the drawer open.
        drawerLayout.setDrawerLockMode(mUserEntity == null ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);

        // For a stored user, the saved user name and password are sent to the login endpoint again
        // to confirm the account is still valid; if either value is empty, no check runs.
        if (mUserEntity != null) {
            String userName = SpHelper.getHelper(getContext()).readPreference("userName");
            String userPwd = SpHelper.getHelper(getContext()).readPreference("userPwd");

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
                HttpClient.getInstanceNew().userLogin(userName, userPwd).compose(TransformUtils.ioSchedulers()).subscribe(new SimpleSubscriber<Personal_Info_Response>() {

                    @Override
                    public void onNext(Personal_Info_Response response) {
                        super.onNext(response);
                        // On success the fresh entity is stored. Profile details are then fetched
                        // using the id of the entity read at start-up, and the result replaces
                        // mUserEntity in memory only, not in AppSP.
                        if (response.isCodeOk()) {
                            mAppSp.setLoginUserEntity(response.getData());
                            HttpClient.getInstanceNew().getUserInfo(mUserEntity.UserId).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<Personal_Info_Response>(false) {

                                @Override
                                public void onNext(Personal_Info_Response personal_info_responseApiResult) {
                                    super.onNext(personal_info_responseApiResult);
                                    if (personal_info_responseApiResult.isCodeOk()) {
                                        mUserEntity = personal_info_responseApiResult.getData();
                                    }
                                }
                            });
                        } else {
                            // A rejected login wipes the local account: the shelf books and stored
                            // user first, then the cached chapter, reading-state and shelf tables.
                            // It then shows a toast and returns to login.
                            BookDao.getInstance(MainActivityNew.this).deleteAllBookShelfBookEntity();
                            mAppSp.removeUserEntity();
                            // The table clearing is wrapped so that an exception still lets the
                            // toast, finish and login redirect below run; tables after the one
                            // that failed are not cleared.
                            try {
                                ChapterContentV2TableManager.getChapterContentV2TableDao().deleteAll();
                                BookReadTableManager.getBookReadTableDao().deleteAll();
                                BookChapterReadStateTableManager.getBookChapterReadStateTableDao().deleteAll();
                                BookShelfTableManager.deleteAll();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ToastUtil.showToast(MainActivityNew.this, "用户信息发生变化，请重新登录！");
                            // This activity finishes before the login screen starts, so pressing
                            // back from login cannot return to it.
                            finish();
                            JumpLogic.JumpToLoginActivity(getContext());
                        }
                    }
                });
            }
        }
        // When the system recreates the activity, its FragmentManager already holds the old
        // fragments under FRAGMENT_TAG. Reusing them keeps the list matched to what is attached,
        // and any tag that is not found gets a new fragment. The result has five entries, so
        // getFragments returns it unchanged.
        if (savedInstanceState != null) {
            try {
                if (fragments == null) {
                    fragments = new ArrayList<>();
                }
                fragments.clear();
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment_book_shelf = fm.findFragmentByTag(FRAGMENT_TAG[0]);
                if (fragment_book_shelf != null) {
                    // The bookshelf and draft fragments are also kept in fields, because
                    // getTaconcernnum and the logout handler call setUnread_message on them.
                    fragments.add(bookShelfMainFragment = (BookShelfMainFragment) fragment_book_shelf);
                } else {
                    bookShelfMainFragment = BookShelfMainFragment.newInstance();
                    fragments.add(bookShelfMainFragment);
                }

                Fragment fragment_book_class = fm.findFragmentByTag(FRAGMENT_TAG[1]);
                if (fragment_book_class != null) {
                    fragments.add(fragment_book_class);
                } else {
                    homePageNewFragment = HomePageNewFragment.newInstance();
                    fragments.add(homePageNewFragment);
                }
                Fragment fragment_main_draft = fm.findFragmentByTag(FRAGMENT_TAG[2]);
                if (fragment_main_draft != null) {
                    fragments.add(mainDraftFragment = (MainDraftFragment) fragment_main_draft);
                } else {
                    mainDraftFragment = MainDraftFragment.newInstance();
                    fragments.add(mainDraftFragment);
                }
                Fragment fragment_worldMain = fm.findFragmentByTag(FRAGMENT_TAG[3]);
                if (fragment_worldMain != null) {
                    fragments.add(fragment_worldMain);
                } else {
                    fragments.add(WorldMainFragment.newInstance());
                }
                Fragment fragment_mine = fm.findFragmentByTag(FRAGMENT_TAG[4]);
                if (fragment_mine != null) {
                    fragments.add(fragment_mine);
                } else {
                    fragments.add(UserInfoFragment.newInstance());
                }
            } catch (Exception e) {
                // If any step fails the list is emptied, so that getFragments later builds all
                // five fragments anew.
                e.printStackTrace();
                fragments.clear();
                getSupportFragmentManager().getFragments().clear();
            }

        }

        // May be null when the launching intent carries no TabIcon extra.
        iconData = (TabIconBean.IconData) getIntent().getSerializableExtra("TabIcon");

        // The tab bar must have its data and listener before setView selects the first tab.
        initBottomLayout();//底部tab布局
        setCommonActionBar();
        setView();


        //注册退出登录事件,刷新用户信息
        mLogoutSubscription = RxBus.getDefault().toObservable(UserLogoutEvent.class)
                .compose(TransformUtils.ioSchedulers())
                .subscribe(new Action1<UserLogoutEvent>() {
                    // Logout handler: it only clears the field and posts a message, and
                    // myPersonHandler does the view changes on the main thread where the handler
                    // was created.
                    @Override
                    public void call(UserLogoutEvent userLogoutEvent) {
                        Log.d("LGG", "userLogoutEvent");
                        // With the field null, the user tab, the avatar and the sign button all
                        // route to login.
                        mUserEntity = null;
                        myPersonHandler.sendEmptyMessage(ConstantKeys.TXZ_EXIT_LOGOUT);
                    }
                });

        //检查版本
        HttpClient.getInstanceNew().checkVersion("" + ManifestUtil.getVersionCode(this), "android").compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<CheckVersionBean>(false) {
            @Override
            public void onNext(final CheckVersionBean bean) {
                super.onNext(bean);
                // Code 1 means an update is offered. A missing or non-http download link makes
                // this method return, so in that case no dialog and no sign-in check follow.
                if (bean.code == 1) {
                    String downloadUrl = bean.getData().getDownloadUrl();
                    if (TextUtils.isEmpty(downloadUrl) || !downloadUrl.startsWith("http")) {
                        return;
                    }

                    // Kept in a field so the download dialog's back-key handler knows whether
                    // leaving must also finish the activity.
                    necessary = bean.getData().getNecessary();
                    // Mandatory update: the close control is hidden, and no dismiss listener is
                    // attached, so the sign-in check does not follow this dialog.
                    if (bean.getData().getNecessary() == 1) {
                        //强更
                        new DialogVersionCheck(MainActivityNew.this, bean.getData().getOnlyForOffical())
                                .setCloseGone()
                                .setUpdateCount(bean.getData().getPercentage())
                                .setVersionCode("V" + bean.getData().getVersionName())
                                .setContent(bean.getData().getUpdateContent().replace("\\n", "\n"))
                                .setOnUpdateClickListener(new DialogVersionCheck.OnUpdateClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Both dialogs offer two routes: an in-app download, which
                                        // checks the signer before installing, or opening the same
                                        // URL through ACTION_VIEW.
                                        downloadApk(bean.getData().getDownloadUrl());
                                    }
                                })
                                .setOnWebDownloadClickListener(new DialogVersionCheck.OnWebDownloadClickListener() {
                                    @Override
                                    public void onClick() {
                                        // This route opens the link through an ACTION_VIEW intent
                                        // instead of the in-app download, so hasSameSigner is not
                                        // involved.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getDownloadUrl()));
                                        getContext().startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        //普更
                        DialogVersionCheck d = new DialogVersionCheck(MainActivityNew.this, bean.getData().getOnlyForOffical())
                                .setUpdateCount(bean.getData().getPercentage())
                                .setVersionCode("V" + bean.getData().getVersionName())
                                .setContent(bean.getData().getUpdateContent().replace("\\n", "\n"))
                                .setOnUpdateClickListener(new DialogVersionCheck.OnUpdateClickListener() {
                                    @Override
                                    public void onClick() {
                                        downloadApk(bean.getData().getDownloadUrl());
                                    }
                                })
                                .setOnCloseClickListener(new DialogVersionCheck.OnCloseClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                })
                                .setOnWebDownloadClickListener(new DialogVersionCheck.OnWebDownloadClickListener() {
                                    @Override
                                    public void onClick() {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getDownloadUrl()));
                                        getContext().startActivity(intent);
                                    }
                                });
                        // The sign-in prompt waits until this optional-update dialog is dismissed,
                        // so the two dialogs do not appear on top of each other.
                        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                checkSignStatus();
                            }
                        });
                        d.show();
                    }

                } else {
                    //检查版本 不用更新
                    if (mUserEntity != null) {
                        checkSignStatus();
                    }
                }
            }
        });

        // A token-error broadcast only shows a toast and opens login; unlike the rejected re-login
        // above, it leaves local data and this activity in place.
        mTokenErrorSubscription = RxBus.getDefault().toObservable(CheckTokenErrorEvent.class).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<CheckTokenErrorEvent>() {
            @Override
            public void call(CheckTokenErrorEvent checkTokenErrorEvent) {
                com.soltedex.reader.common.util.ToastUtil.showShortToast("用户信息发生变化，请重新登录！");
                JumpLogic.JumpToLoginActivity(getContext());
            }
        });
        // Runs last, so a linked book detail page opens on top of the fully built main screen.
        checkUrlParam();
    }

    /**
     * Builds the tab entries and the selection rule. When remote icons are requested (ShowNewIcon
     * equals "1"), four tabs are built from the URL arrays. Otherwise all five tabs use local
     * drawables, given as selected icon first, then unselected.
     */
    private void initBottomLayout() {
        ArrayList<CustomTabEntity> customTabEntityList = new ArrayList<>();
        iconData = null;
        if (iconData != null && iconData.getShowNewIcon().equals("1")) {
            // With exactly five URLs, slot 1 is skipped, so the four tabs take URL slots 0, 2, 3
            // and 4; any other length uses slots 0 to 3.
            if (iconData.getIconUrls().length == 5) {
                TabEntity mBookShelf = new TabEntity(tabString[0], iconData.getIconUrls2()[0], iconData.getIconUrls()[0]);
                mBookShelf.setSelectedIcon(R.drawable.icon_tab_bookshelf_check);
                mBookShelf.setUnSelectedIcon(R.drawable.icon_tab_bookshelf);
                TabEntity mBookGallery = new TabEntity(tabString[1], iconData.getIconUrls2()[2], iconData.getIconUrls()[2]);
                mBookGallery.setSelectedIcon(R.drawable.icon_tab_8kana_check);
                mBookGallery.setUnSelectedIcon(R.drawable.icon_tab_8kana);

                TabEntity mDraft = new TabEntity(tabString[2], iconData.getIconUrls2()[3], iconData.getIconUrls()[3]);
                mDraft.setSelectedIcon(R.drawable.icon_tab_draft_check);
                mDraft.setUnSelectedIcon(R.drawable.icon_tab_draft);
                TabEntity mWorld = new TabEntity(tabString[3], iconData.getIconUrls2()[4], iconData.getIconUrls()[4]);
                mWorld.setSelectedIcon(R.drawable.icon_tab_world_check);
                mWorld.setUnSelectedIcon(R.drawable.icon_tab_world);

                customTabEntityList.add(mBookShelf);
                customTabEntityList.add(mBookGallery);
                customTabEntityList.add(mDraft);
                customTabEntityList.add(mWorld);

            } else {
                TabEntity mBookShelf = new TabEntity(tabString[0], iconData.getIconUrls2()[0], iconData.getIconUrls()[0]);
                mBookShelf.setSelectedIcon(R.drawable.icon_tab_bookshelf_check);
                mBookShelf.setUnSelectedIcon(R.drawable.icon_tab_bookshelf);
                TabEntity mBookGallery = new TabEntity(tabString[1], iconData.getIconUrls2()[1], iconData.getIconUrls()[1]);
                mBookGallery.setSelectedIcon(R.drawable.icon_tab_8kana_check);
                mBookGallery.setUnSelectedIcon(R.drawable.icon_tab_8kana);

                TabEntity mDraft = new TabEntity(tabString[2], iconData.getIconUrls2()[2], iconData.getIconUrls()[2]);
                mDraft.setSelectedIcon(R.drawable.icon_tab_draft_check);
                mDraft.setUnSelectedIcon(R.drawable.icon_tab_draft);
                TabEntity mWorld = new TabEntity(tabString[3], iconData.getIconUrls2()[3], iconData.getIconUrls()[3]);
                mWorld.setSelectedIcon(R.drawable.icon_tab_world_check);
                mWorld.setUnSelectedIcon(R.drawable.icon_tab_world);

                customTabEntityList.add(mBookShelf);
                customTabEntityList.add(mBookGallery);
                customTabEntityList.add(mDraft);
                customTabEntityList.add(mWorld);
            }
        } else {
            TabEntity mBookShelf = new TabEntity(tabString[0], R.drawable.icon_tab_bookshelf_check, R.drawable.icon_tab_bookshelf);
            TabEntity mBookGallery = new TabEntity(tabString[1], R.drawable.icon_tab_8kana_check, R.drawable.icon_tab_8kana);
            TabEntity mDraft = new TabEntity(tabString[2], R.drawable.icon_tab_draft_check, R.drawable.icon_tab_draft);
            TabEntity mWorld = new TabEntity(tabString[3], R.drawable.icon_tab_world_check, R.drawable.icon_tab_world);
            TabEntity mUser = new TabEntity(tabString[4], R.drawable.icon_tab_user_check, R.drawable.icon_tab_user);

            customTabEntityList.add(mBookShelf);
            customTabEntityList.add(mBookGallery);
            customTabEntityList.add(mDraft);
            customTabEntityList.add(mWorld);
            customTabEntityList.add(mUser);
        }
        // Tab order must match the fragments list, because the tab position is used directly as
        // the fragment index.
        commonTabLayout.setTabData(customTabEntityList);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Taps that arrive before the fragment list exists are ignored.
                if (fragments == null) {
                    return;
                }
                //世界tab直接跳转世界页面
                if(position == tabString.length -2){
                    startActivity(WorldActivity.class);
                }else if (position == tabString.length - 1 && mUserEntity == null) {
                    JumpLogic.JumpToLoginActivity(getContext());
                }else {
                    // Every other case shows that tab's fragment and keeps the new highlight.
                    showFragment(position);
                    return;
                }
                //底部导航栏回到当前显示的页面
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isVisible()) {
                        commonTabLayout.setCurrentTab(i);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Shows one tab's fragment in a single transaction: it hides all fragments, adds the target
     * under its tag if it is missing, updates the toolbar, then shows the target. tabId must be 0
     * to 4, because FRAGMENT_TAG is indexed directly, even though getFragmentByTabId falls back to
     * index 0.
     */
    private void showFragment(int tabId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = supportFragmentManager.beginTransaction();
        Fragment fragment = getFragmentByTabId(tabId);

        hideAllFragment(trans);
        String button = FRAGMENT_TAG[tabId];
        // Each tag is added only once, so later switches just hide and show and each fragment
        // keeps its state; after recreation the restored fragment is found and not added again.
        if (supportFragmentManager.findFragmentByTag(button) == null) {
            trans.add(R.id.main_content_view, fragment, button);
        }
        //切换顶部actionBar中的控件可见性
        switchActionBarView(tabId);
        currentFragmentIsBookShelf = tabId == 0 ? true : false;
        L.e("current fragment=" + fragment.getTag());
        ((BaseFragment) fragment).change2Show();
        trans.show(fragment);
        // commitAllowingStateLoss lets this run after onSaveInstanceState, for example from the
        // logout handler, without the IllegalStateException that commit would throw; this
        // visibility change can then be missing from the saved state.
        trans.commitAllowingStateLoss();
    }

    /**
     * Opens a book detail page when the activity was launched with a KEY_URL_BOOK_ID extra.
     */
    private void checkUrlParam() {
        Intent intent = getIntent();
        String bookId = intent.getStringExtra("KEY_URL_BOOK_ID");
        if (!TextUtils.isEmpty(bookId)) {
            L.e("准备跳转book=" + bookId);
            // Blanks the extra on this activity's intent so that a later read of the same Intent
            // object does not open the book again.
            getIntent().putExtra("KEY_URL_BOOK_ID", "");
            JumpLogic.JumpToBookDetail(getContext(), bookId, false);
        }
    }

    //登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent userLoginEvent) {
        L.e("onUserLoginEvent");
        // Re-reads the entity from AppSP, where the poster stores it before posting the event, as
        // onUserRegisterEvent does.
        mUserEntity = mAppSp.getLoginUserEntity();
        if (mUserEntity != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            updatePersonInfo();
            // A fresh login also gets the sign-in prompt.
            checkSignStatus();
        } else {
            mHeaderView.setImageResource(R.drawable.img_user_default_author);
        }
    }

    /**
     * Fan count passed to MyFriendActivity and saved as user_fans_num when the fans row is tapped;
     * it holds the stored count unless the server reports a new non-zero one.
     */
    private String fansNum = "";
    /**
     * Follow count from the last getTaconcernnum reply, passed on to MyFriendActivity.
     */
    private String followNum = "";

    /**
     * Fetches the fan, follow, message and information counts for the drawer, and sets the
     * new-fans dot and the unread dots from them.
     */
    private void getTaconcernnum() {
        HttpClient.getInstanceNew().taconcernnum(GlobalMethods.getUserId(mActivity)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<TaconcernnumBean>(false) {
            @Override
            public void onNext(TaconcernnumBean bean) {
                super.onNext(bean);
                if (bean.isCodeOk()) {
                    // Compares against the count saved when the fans list was last opened, which
                    // defaults to "0". For example, stored 5 and server 7 shows the dot and sets
                    // fansNum to 7; server 5, 0 or an empty value hides the dot.
                    fansNum = SpHelper.getHelper(MainActivityNew.this).readPreference("user_fans_num", "0");
                    if (!TextUtils.isEmpty(bean.getData().getFansNum()) && !fansNum.equals(bean.getData().getFansNum()) && !bean.getData().getFansNum().equals("0")) {
                        ivFansCount.setVisibility(View.VISIBLE);
                        fansNum = bean.getData().getFansNum();
                    } else {
                        ivFansCount.setVisibility(View.GONE);
                    }

                    followNum = bean.getData().getAttentionNum();
                    tvFansCount.setText(bean.getData().getFansNum());
                    tvFollowCount.setText(bean.getData().getAttentionNum());
                    tvMessageCount.setText(bean.getData().getMessageCount());
                    tvLeaveMessageCount.setText(TextUtils.isEmpty(bean.getData().getInformationCount()) ? "--" : bean.getData().getInformationCount());

                    // An empty or "0" message count hides the dots in the drawer, the toolbar and
                    // both fragments; any other value shows all four.
                    if (TextUtils.isEmpty(bean.getData().getMessageCount()) || bean.getData().getMessageCount().equals("0")) {
                        ivMessageCount.setVisibility(View.GONE);
                        //消息不出现小红点
                        toolbarViewUnreadMessage.setVisibility(View.GONE);
                        // Both fragment fields are assigned in onCreate, either by the restore
                        // path or by getFragments, before onResume first calls this method.
                        bookShelfMainFragment.setUnread_message(View.GONE);
                        mainDraftFragment.setUnread_message(View.GONE);
                    } else {
                        ivMessageCount.setVisibility(View.VISIBLE);
                        //消息出现小红点
                        toolbarViewUnreadMessage.setVisibility(View.VISIBLE);
                        bookShelfMainFragment.setUnread_message(View.VISIBLE);
                        mainDraftFragment.setUnread_message(View.VISIBLE);
                    }
                }
            }
        });
    }

    //注册
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRegisterEvent(UserRegisterSuccessEvent userRegisterSuccessEvent) {
        String userName = userRegisterSuccessEvent.getUserName();
        String password = userRegisterSuccessEvent.getPassword();

        // Logs in straight away with the new account's credentials. On success it stores the
        // entity and posts UserLoginEvent, which onUserLoginEvent handles; a non-ok code leaves
        // the user logged out.
        HttpClient.getInstanceNew().userLogin(userName, password).compose(TransformUtils.ioSchedulers()).subscribe(new SimpleSubscriber<Personal_Info_Response>() {

            @Override
            public void onNext(Personal_Info_Response response) {
                super.onNext(response);
                if (response.isCodeOk()) {
                    mAppSp.setLoginUserEntity(response.getData());
                    EventBus.getDefault().post(new UserLoginEvent());

                }
            }
        });
    }

    /**
     * 用户订阅成功
     *
     * @param subscribeSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeSuccessEvent(SubscribeSuccessEvent subscribeSuccessEvent) {
        L.e("onSubscribeSuccessEvent");
        Log.d("LG", "getTicketnum()");
        // Refreshes the cached ticket and coin counts after a successful subscription.
        getTicketnum();
    }

    /**
     * Installs the toolbar as the action bar. It loads the logged-in avatar into both the toolbar
     * avatar and the drawer avatar, with the default image as placeholder and on error; a
     * logged-out user gets the default toolbar avatar only.
     */
    private void setCommonActionBar() {
        setSupportActionBar(toolbar);
        // 允许使用自定义的菜单栏
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        mHeaderView.setVisibility(View.VISIBLE);

        if (mUserEntity != null) {
            Picasso.with(this)
                    .load(mUserEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(mHeaderView);

            Picasso.with(this)
                    .load(mUserEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(rivUserPhoto);
        } else {
            mHeaderView.setImageResource(R.drawable.img_user_default_author);
        }

        //点击打开侧边栏
        mHeaderView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // openDrawer decides between showing the login screen and opening the drawer.
                openDrawer();
            }
        });
    }


    /**
     * Sets up the drawer and its menu, then builds or reuses the fragment list and opens the
     * default tab; fragments must be assigned before showFragment, which indexes into it.
     */
    private void setView() {
        drawerLayout.setFitsSystemWindows(false);
        drawerLayout.setClipToPadding(false);

        navView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // A menu tap only shows a snackbar with the item title, marks the item
                        // checked and closes the drawer.
                        Snackbar.make(mainContentView, item.getTitle() + " pressed", Snackbar.LENGTH_LONG).show();
                        // set item as selected to persist highlight
                        item.setChecked(true);
                        // close drawer when item is tapped
                        drawerLayout.closeDrawers();

                        return true;
                    }
                });
        // Keeps a restored five-item list; otherwise new fragments are created.
        fragments = getFragments();
        // The highlight and the shown fragment are both set to tab 1 so that they agree at
        // start-up.
        commonTabLayout.setCurrentTab(TAB_INDEX_LONG_BOOK);
        showFragment(TAB_INDEX_LONG_BOOK);
    }

    /**
     * 获取需要填充的所有fragment
     */
    private ArrayList<Fragment> getFragments() {
        // A list restored in onCreate with all five entries is reused, so the attached fragments
        // stay the ones shown; any other size, including the empty list a failed restore leaves,
        // is replaced.
        if (fragments != null && fragments.size() == tabString.length) {
            return fragments;
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        bookShelfMainFragment = BookShelfMainFragment.newInstance();
        //启动app时创建书架碎片
        fragmentList.add(bookShelfMainFragment);

        homePageNewFragment = HomePageNewFragment.newInstance();
        //启动app时创建精品长书碎片
        fragmentList.add(homePageNewFragment);

        mainDraftFragment = MainDraftFragment.newInstance();
        //启动app时创建草稿箱碎片
        fragmentList.add(mainDraftFragment);

        // The world fragment is only kept in the list, not in a field.
        fragmentList.add(WorldMainFragment.newInstance());

        userInfoFragment = UserInfoFragment.newInstance();
        //启动app时创建我的碎片
        fragmentList.add(userInfoFragment);

        return fragmentList;
    }

    //点击菜单item后的回调
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up button is handled here; it opens the drawer directly, without the login
        // check that openDrawer makes.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Unregisters from EventBus and ends both RxBus subscriptions so that their callbacks stop
     * reaching this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLogoutSubscription != null) {
            mLogoutSubscription.unsubscribe();
        }
        if (mTokenErrorSubscription != null) {
            mTokenErrorSubscription.unsubscribe();
        }
    }

    //侧边栏
    public void openDrawer() {
        // A logged-out user is sent to login rather than shown a drawer of empty profile views.
        if (mUserEntity == null) {
            startActivity(UserLoginActivity.class);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }

    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragment(FragmentTransaction ft) {
        // Hides every fragment in the list; the caller adds the shown fragment and commits.
        for (int i = 0; i < fragments.size(); i++) {
            ft.hide(fragments.get(i));
        }
    }

    /**
     * 根据tab位置获取对应的fragment
     */
    private Fragment getFragmentByTabId(int tabId) {
        // Maps tab ids 0 to 4 onto the same list index, and any other id to the bookshelf
        // fragment. The list must hold five entries, or get throws IndexOutOfBoundsException.
        Fragment fragment = null;
        switch (tabId) {
            case TAB_INDEX_BOOK_SHELF:
                fragment = fragments.get(0);
                break;

            case TAB_INDEX_LONG_BOOK:
                fragment = fragments.get(1);
                break;
            case 2:
                fragment = fragments.get(2);
                break;
            case 3:
                fragment = fragments.get(3);
                break;

            case 4:
                fragment = fragments.get(4);
                break;

            default:
                fragment = fragments.get(0);
                break;
        }
        return fragment;
    }

    /**
     * Only the superclass saves state here; that saved state is what lets onCreate find the old
     * fragments by tag.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * First hides every optional toolbar control, then shows what a tab needs: the sign button for
     * the bookshelf and the world title for tab 3. Tabs 0 to 3 also hide the toolbar itself, while
     * tab 4 changes nothing beyond the reset.
     */
    private void switchActionBarView(int position) {
        hiddenActionBarView();

        switch (position) {
            case TAB_INDEX_BOOK_SHELF://书架
                toolbar.setVisibility(View.GONE);
                showBookShelfActionBar();
                break;

            case TAB_INDEX_LONG_BOOK:
                toolbar.setVisibility(View.GONE);
                break;
            case 2:
                toolbar.setVisibility(View.GONE);
                break;
            case 3:
                toolbar.setVisibility(View.GONE);
                showWorldActionBar();
                break;


            default:
                break;
        }

    }

    private void showWorldActionBar() {
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(R.string.toolbar_world_title);
    }

    /**
     * Shows the draft title first, because showToolbarCreateBook shows its button only while that
     * exact title is visible.
     */
    private void showDraftActionBar() {
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(R.string.toolbar_title_draft);
        showToolbarCreateBook(null);
    }

    /**
     * Also an EventBus handler. The create-book button is shown only for a logged-in author while
     * the visible toolbar title equals the draft title string; in every other case the button is
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showToolbarCreateBook(ShowToolBarCreateBookEvent showToolBarCreateBookEvent) {
        if (mUserEntity != null && mUserEntity.IsAuthor && mToolbarTitle.getVisibility() == View.VISIBLE && mToolbarTitle.getText().toString().equals(getResources().getString(R.string.toolbar_title_draft))) {
            toolbarRightTextBtn.setVisibility(View.VISIBLE);
            toolbarRightTextBtn.setText("创建新书");
            toolbarRightTextBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Login state is checked again on tap, because it can change after the button
                    // is shown.
                    if (mUserEntity == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        startActivity(AuthorCreateNewBookActivity.class);
                    }

                }
            });
        } else {
            toolbarRightTextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the shared right-hand image button into a sign button. A logged-in tap opens the sign
     * web page with the user id and token as query parameters, under request code 1001, which
     * onActivityResult handles.
     */
    private void showBookShelfActionBar() {
        mBookShelfTab.setVisibility(View.GONE);
        mRankBtn.setImageResource(R.drawable.icon_sign);
        mRankBtn.setVisibility(View.VISIBLE);
        mRankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserEntity == null) {
                    startActivity(UserLoginActivity.class);
                } else {
                    Intent intent = new Intent(MainActivityNew.this, WebActivity.class);
                    intent.putExtra("url", MyApp.SignHOST + "user/usersign?" + "UserId=" + GlobalMethods.getUserId(MainActivityNew.this)+"&UserToken="+MyApp.UserToken);
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    /**
     * Shows the search row and gives the shared image button the ranking icon and listener,
     * replacing whatever the bookshelf tab set on it.
     */
    private void showBookRecommendActionBar() {
        toolbarSearchRl.setVisibility(View.VISIBLE);
        toolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityNew.this, SearchActivity.class));
            }
        });

        mRankBtn.setImageResource(R.drawable.img_toolbar_rank);
        mRankBtn.setVisibility(View.VISIBLE);
        mRankBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(RankingListActivity.class);
            }
        });
    }

    /**
     * Resets the controls the tabs share; the toolbar's own visibility is left to
     * switchActionBarView.
     */
    private void hiddenActionBarView() {
        mToolbarTitle.setVisibility(View.GONE);
        mBookShelfTab.setVisibility(View.GONE);
        toolbarSearchRl.setVisibility(View.GONE);

        mRankBtn.setVisibility(View.GONE);
        toolbarRightTextBtn.setVisibility(View.GONE);
    }


    /**
     * Routes back through onBackPressed, which closes the drawer first or exits, and reports the
     * key as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.personal_user_badge_list, R.id.personal_user_badge_list_layout, R.id.riv_user_photo,
            R.id.rl_copy_userid, R.id.rl_fans, R.id.rl_follow, R.id.rl_leave_message,
            R.id.rl_message, R.id.rl_sns, R.id.rl_wallet, R.id.rl_feedback, R.id.rl_subject,
            R.id.rl_setting, R.id.tv_bind_status})
    public void onClick(View view) {
        // Dispatches drawer taps by view id; the badge list and its container both open the badge
        // page.
        switch (view.getId()) {
            case R.id.personal_user_badge_list:
            case R.id.personal_user_badge_list_layout:
                startActivity(UserShowBadgeActivity.class);
                break;
            case R.id.riv_user_photo: //用户头像，跳转个人信息修改页面
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_copy_userid: //复制用户id
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads mUserEntity directly, so this row expects a logged-in user.
                clipboard.setText(mUserEntity.UserId + "");
                ToastUtil.showToast(mActivity, "已复制到剪切板");
                break;
            case R.id.rl_fans:
                // Tapping fans clears the new-fans dot and saves the current count, so the dot
                // stays hidden until the server count changes again.
                if (ivFansCount.getVisibility() == View.VISIBLE) {
                    ivFansCount.setVisibility(View.GONE);
                    SpHelper.getHelper(this).writePreference("user_fans_num", fansNum);
                }
                Intent intent = new Intent(mActivity, MyFriendActivity.class);
                intent.putExtra("currentPos", 1); //0我的关注，1我的粉丝
                intent.putExtra("followNum", followNum);
                intent.putExtra("fansNum", fansNum);
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                startActivity(Personal_feedback_activity.class);
                break;
            case R.id.rl_follow:
                intent = new Intent(mActivity, MyFriendActivity.class);
                intent.putExtra("currentPos", 0); //0我的关注，1我的粉丝
                intent.putExtra("followNum", followNum);
                intent.putExtra("fansNum", fansNum);
                startActivity(intent);
                break;
            case R.id.rl_leave_message: //我的留言
                JumpLogic.JumpToLeaveMessageActivity(getContext(), GlobalMethods.getUserId(getContext()));
                break;
            case R.id.rl_message:
                // Records an analytics event before the network check; the message and comment
                // rows open only when online, otherwise a toast is shown.
                MobclickAgent.onEvent(this, "我的消息");
                //判断有无网络
                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(this)) {
                    startActivity(MyMessageActivity.class);
                } else {
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                break;
            case R.id.rl_setting:
                MobclickAgent.onEvent(this, "设置按钮");
                startActivity(SettingActivity.class);
                break;
            case R.id.rl_sns: //绑定第三方按钮
                startActivity(BindSNSActivity.class);
                break;
            case R.id.rl_subject:
                MobclickAgent.onEvent(this, "我的评论");
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    startActivity(MyCollectActivity.class);
                } else {
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                break;
            case R.id.rl_wallet:
                MobclickAgent.onEvent(this, "我的钱包");
                // Authors open MyWalletActivity and readers open ReadWalletActivity, based on the
                // entity's IsAuthor flag.
                if (mUserEntity.IsAuthor) {
                    startActivity(MyWalletActivity.class);
                } else {
                    startActivity(ReadWalletActivity.class);
                }
                break;
            case R.id.tv_bind_status:
                startActivity(BindSNSActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the drawer from the entity stored in AppSP and then refreshes the ticket counts;
     * it returns early when logged out. It is called on login and on each resume while a user id
     * exists.
     */
    public void updatePersonInfo() {
        //本地实体
        mUserEntity = mAppSp.getLoginUserEntity();
        if (mUserEntity == null) {
            return;
        }
        //设置昵称
        tvNickname.setText(mUserEntity.UserNickname);
        tvUserid.setText("ID：" + mUserEntity.UserId);
        // Without an avatar URL, a gendered default goes into the drawer photo only; with a URL,
        // both avatars load it, with the default author image as placeholder and on error.
        if (TextUtils.isEmpty(mUserEntity.UserAvatar)) {
            //设置默认头像
            rivUserPhoto.setImageResource(mUserEntity.isMale() ? R.drawable.personal_head_male : R.drawable.personal_head_female);
        } else {
            //设置头像
            rivUserPhoto.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(mUserEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(mHeaderView);

            Picasso.with(this)
                    .load(mUserEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(rivUserPhoto);
        }

        ivLevel.setVisibility(View.VISIBLE);
        //设置等级图标
        ivLevel.setImageResource(ReflectLogic.GetUserLeverImgId(mUserEntity.UserLevel));


        if (mUserEntity.IsVip == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // The bio line is shown with its prefix only when the bio is non-empty; an empty bio
        // leaves the line as it was.
        if (!TextUtils.isEmpty(mUserEntity.UserSign)) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText("简介：" + mUserEntity.UserSign);
        }

        //个人徽章
        personalUserBadgeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<String> datas = mUserEntity.Badges;
        //未获得任何徽章
        if (datas == null || datas.size() == 0) {
            //加载个人徽章说明
            datas = new ArrayList<>();
            datas.add("-2");
        }
        //去除大于3个
        datas = new ArrayList<>(datas.subList(0, datas.size() <= 3 ? datas.size() : 3));

        // "-1" marks the more tile and is appended unless it is already among the first three. For
        // example, [a, b, c] becomes [a, b, c, -1] and the placeholder list becomes [-2, -1].
        if (!datas.contains("-1")) {
            //最后添加查看更多
            datas.add("-1");
        }

        QuickRecyclerAdapter adapter = new QuickRecyclerAdapter<String>(getContext(), R.layout.item_user_pensonal_badge, datas) {
            @Override
            protected void convert(RecyclerViewHolder helper, String badge, int position) {
                // The two marker values get fixed images; any other string is looked up through
                // BadgeUtil.
                if (badge.equals("-1")) {
                    //查看更多  设置特殊背景
                    helper.setImageResource(R.id.item_user_pensonal_badgeImage_iv, R.drawable.img_user_personal_badge_add);

                } else if (badge.equals("-2")) {
                    //加载个人徽章说明
                    helper.setImageResource(R.id.item_user_pensonal_badgeImage_iv, R.drawable.img_user_personal_badge);

                } else {
                    helper.setImageResource(R.id.item_user_pensonal_badgeImage_iv, BadgeUtil.getBadgeImage(badge));
                }

            }

            @Override
            public int getItemCount() {
                //大于4个 显示4个
                return super.getItemCount() <= 4 ? super.getItemCount() : 4;
            }
        };

        // Any badge tap opens the full badge page; long presses are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(UserShowBadgeActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        personalUserBadgeList.setAdapter(adapter);

        //绑定状态
        try {
            // All three bind fields must be non-null, otherwise the prompt keeps its current
            // visibility; with all three present, an "N" in any of them shows the prompt.
            if (mUserEntity.Tencent_QQ != null && mUserEntity.Sina_Weibo != null && mUserEntity.Tencent_weixin != null) {
                if (mUserEntity.Tencent_QQ.equals("N") || mUserEntity.Sina_Weibo.equals("N") || mUserEntity.Tencent_weixin.equals("N")) {
                    tvBindStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBindStatus.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Guarded so that an exception thrown while starting the ticket request does not
            // escape updatePersonInfo.
            getTicketnum();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the recommend-ticket, monthly-ticket and coin counts in SpHelper preferences; no view
     * on this screen is updated. Integer.parseInt turns "12" into 12, but a null or non-numeric
     * string throws NumberFormatException inside onNext.
     */
    private void getTicketnum() {
        HttpClient.getInstanceNew().getTicketnum(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<TicketnumBean>(false) {
            @Override
            public void onNext(TicketnumBean bean) {
                super.onNext(bean);

                SpHelper.getHelper(MainActivityNew.this).writeIntToPreference("user_recommend_ticket_num", Integer.parseInt(bean.getData().getRecommendNum()));//推荐票
                SpHelper.getHelper(MainActivityNew.this).writeIntToPreference("user_month_ticket_num", Integer.parseInt(bean.getData().getMonthNum()));//月票
                SpHelper.getHelper(MainActivityNew.this).writePreference("user_world_money_num", bean.getData().getCoin());//世界币
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog scaled 0 to 100 and downloads the update with
     * DownloadUtil. Progress callbacks update the dialog, failure just dismisses it, and a
     * successful file is opened for install only after hasSameSigner accepts it.
     */
    private void downloadApk(String url) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext())
                    .cancelable(false)
                    .autoDismiss(false)
                    .title("正在下载更新")
                    .content("请稍等")
                    .progress(false, 100, true)
                    .build();
        }
        // The dialog is reused, so its progress is reset to 0 for each download.
        materialDialog.setProgress(0);

        // Back, on the first key event only (repeat count 0), dismisses the dialog and runs
        // onBackPressed, and it also finishes the activity for a mandatory update. Returning false
        // leaves the key to default handling.
        materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    materialDialog.dismiss();
                    onBackPressed();
                    if (necessary == 1) {
                        finish();
                    }
                }

                return false;
            }
        });

        materialDialog.show();
        DownloadUtil.get().download(url, "apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                materialDialog.dismiss();
                L.e("pdf path=" + path);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // A file whose package name or certificates do not match is not installed, and
                    // no message is shown.
                    if (!hasSameSigner(file)) {
                        return;
                    }
                    //打开安装界面
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // FileProvider7 sets the data URI and the package-archive MIME type; NEW_TASK
                    // starts the installer in its own task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FileProvider7.setIntentDataAndType(MainActivityNew.this, i, "application/vnd.android.package-archive", file, true);
                    startActivity(i);
                }
            }

            @Override
            public void onDownloading(int progress) {
                materialDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                materialDialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and carries
     * exactly the same set of signing certificates as the installed app; comparing HashSets
     * ignores order and duplicates. Any exception, such as an unreadable file, yields false.
     */
    private boolean hasSameSigner(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a back press with the drawer closed reaches
        // doExitApp.
        if (drawerLayout != null && navView != null && drawerLayout.isDrawerOpen(navView)) {
            drawerLayout.closeDrawers();
        } else {
            doExitApp();
        }
    }

    /**
     * Asks the server for the sign status and does nothing while logged out. A reply with code 1
     * and IsSign 0 shows DialogSign, whose button calls quicksign.
     */
    private void checkSignStatus() {
        if (mUserEntity != null) {
            HttpClient.getInstanceNew().getSignStatus(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SignBean>() {
                @Override
                public void onNext(SignBean bean) {
                    super.onNext(bean);
                    if (bean.code == 1) {
                        if (bean.getData().getIsSign() == 0) {
                            new DialogSign(MainActivityNew.this).setOnSignClickListener(new DialogSign.OnSignClickListener() {
                                @Override
                                public void onClick() {
                                    quicksign();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Signs in through the API for a logged-in user; on code 1 it shows the server's message and
     * refreshes the ticket counts.
     */
    private void quicksign() {
        if (mUserEntity != null) {
            HttpClient.getInstanceNew().quicksign(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SignBean>() {
                @Override
                public void onNext(SignBean bean) {
                    super.onNext(bean);
                    if (bean.code == 1) {
                        ToastUtil.showToast(MainActivityNew.this, bean.msg);
                        getTicketnum();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    public void setFragmentGender(int gender, int type) {
        if (gender != 1 && gender == 2) {
            HomePageNewFragment homePageNewFragment = this.homePageNewFragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the sign page opened from the bookshelf toolbar; returning from it
        // refreshes the ticket counts whatever the result code is.
        if (requestCode == 1001) {
            //连续签到界面回传信息
            getTicketnum();
        }
        // Every result is also passed to ChooseImageHelper, which reports through myPersonHandler.
        ChooseImageHelper.getInstance().handImageChooseResult(this, myPersonHandler, requestCode, resultCode, data);
    }

    /**
     * 关闭进度条，更新数据
     */
    @SuppressLint("HandlerLeak")
    private Handler myPersonHandler = new Handler() {
        // This handler is created with the activity on the main thread, so it can touch views.
        // Every message first closes any progress indicator; a logout message resets the avatars,
        // locks the drawer, clears the dots and returns to tab 1, and the two failure codes show
        // toasts.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mActivity);
            switch (msg.what) {
                case ConstantKeys.TXZ_EXIT_LOGOUT: {
                    //用户登出事件
                    rivUserPhoto.setImageResource(R.drawable.img_user_default_author);
                    mHeaderView.setImageResource(R.drawable.img_user_default_author);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    //消息不出现小红点
                    toolbarViewUnreadMessage.setVisibility(View.GONE);
                    bookShelfMainFragment.setUnread_message(View.GONE);
                    mainDraftFragment.setUnread_message(View.GONE);
                    //切换到精品长书
                    commonTabLayout.setCurrentTab(TAB_INDEX_LONG_BOOK);
                    // Returns to tab 1, since the user tab now requires login.
                    showFragment(TAB_INDEX_LONG_BOOK);
                    break;
                }
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // MSG_FAIL_MSG expects the message text in msg.obj.
                    ToastUtil.showToast(mActivity, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Every resume refreshes the banner-ad flag; with a non-empty user id it also refreshes the
     * drawer counts and profile, and any exception from those calls is caught and logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSplashAd();
        try {
            if(!GlobalMethods.getUserId(mActivity).equals("")) {
                getTaconcernnum();
                updatePersonInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests ad info for slot 202 with the user token, or an empty token when logged out.
     * Sources 1 and 2 turn the global banner flag on; any other source, a non-ok code or an error
     * turns it off.
     */
    private void getSplashAd() {
        String token = AppSP.getInstance(MainActivityNew.this).getLoginUserEntity() == null ? "" : AppSP.getInstance(MainActivityNew.this).getLoginUserEntity().UserToken;
        HttpClient.getInstanceNew2().getadinfo(202,token)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SplashAdBean>() {
                    @Override
                    public void onNext(SplashAdBean bean) {
                        super.onNext(bean);
                        if(bean.isCodeOk()){
                            //广告来源为1或2时显示横幅广告
                            int _type = bean.getData().getSource();
                            if(_type == 1) {
                                Constants.isShowBannerAd = true;
                            }else if(_type == 2) {
                                Constants.isShowBannerAd = true;
                            } else{
                                //隐藏
                                Constants.isShowBannerAd = false;
                            }
                        }else{
                            Constants.isShowBannerAd = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Constants.isShowBannerAd = false;
                    }
                });
    }

}
