/*
 * Runs the app's main screen: a bottom bar of four fragment tabs, a toolbar that changes with the
 * selected tab, and a sliding side menu showing the logged-in user's profile, counts and
 * shortcuts. initViews injects the annotated views and caches the activity and AppSP, then
 * initData builds the tabs, selects the tab asked for by the launching intent, starts a version
 * check and registers a receiver for user-exception broadcasts. Results from the profile logic,
 * the version check and the image chooser all arrive on myPersonHandler, which shows toasts,
 * refreshes menu views or opens the update dialog. onResume redraws the profile and toolbar avatar
 * and re-checks the version and invalid-user state. Tab-change events from EventBus are received
 * only between onStart and onStop.
 */
package com.soltedex.reader.module;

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
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.L;
import com.base.util.NetWorkUtil;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.base.view.RoundImageView;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.ChooseImageHelper;
import com.soltedex.reader.common.widge.SlidingMenu;
import com.soltedex.reader.event.ChangeTabMsg;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.NewVersionEntry;
import com.soltedex.reader.module.person.Activity_Wallet;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.Personal_Jiuguan_Activity;
import com.soltedex.reader.module.person.Personal_MyFollow_Activity;
import com.soltedex.reader.module.person.Personal_MyMessage_Activity;
import com.soltedex.reader.module.person.Personal_setting_activity;
import com.soltedex.reader.module.person.model.entity.FollowNumEntity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.TabBookListFragment;
import com.soltedex.reader.module.tabmodule.TabFragment;
import com.soltedex.reader.module.tabmodule.booklist.UserBookListFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.Fragment_Category;
import com.soltedex.reader.module.tabmodule.bookrecommend.HomePageRecommendFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRankFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.soltedex.reader.module.tabmodule.bookshelf2.BookShelfFragment;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookFragment;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;
import com.soltedex.reader.module.tabmodule.search.SearchActivity;
import com.soltedex.reader.module.tabmodule.shortbook.ShortRankFragment;
import com.soltedex.reader.module.tabmodule.shortbook.ShortRecommendFragment;
import com.soltedex.reader.module.tabmodule.shortbook.ShortTagsFragment;
import com.soltedex.reader.module.txz.Logic.TXZ_Logic;
import com.soltedex.reader.module.version.VersionUpdateServie;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主activity
 * 
 */
@Deprecated
public class MainActivity extends BaseActivity
{

    /** 版本是否提示过  true：已提示，反之未提示 */
    private boolean mIsShowNewVersion = false;

    /**
     * Filled by ViewUtils.inject in initViews, so it stays null until then; setUpTabs, the tab
     * listener and onChangeTab all rely on it.
     */
    @ViewInject(android.R.id.tabhost)
    private FragmentTabHost mTabHost;

    /**
     * Set to this in initViews and used as the context by click handlers, myPersonHandler and the
     * editor listener.
     */
    private Activity mActivity;
    private AppSP mAppSp;
    /**
     * Tab positions, in the order setUpTabs adds the tabs; setUpTabs and updateToolbarState switch
     * on them, and EXTRA_SHOW_TAB_INDEX and ChangeTabMsg carry them.
     */
    public static final int TAB_INDEX_BOOK_SHELF = 0;
    public static final int TAB_INDEX_LONG_BOOK = 1;
    public static final int TAB_INDEX_SHORT_BOOk = 2;
    public static final int TAB_INDEX_BOOK_LIST = 3;

    /**
     * Indexed by tab position: each entry is both the tab id given to newTabSpec and the label
     * drawn by getTabItemView.
     */
    private final String[] mTitles = new String[] { "书架", "长篇", "短篇", "书单" };
    /**
     * Bottom-bar icons, read by getTabItemView at the same index as mTitles.
     */
    private final int[] mImages = new int[] { R.drawable.sl_tab_bookshelf, R.drawable.sl_tab_long_book,
            R.drawable.sl_tab_short_book, R.drawable.sl_tab_book_list, R.drawable.sl_tab_find };
    /**
     * Fragment class per tab; the first three TabFragment tabs differ only by the bundle stored in
     * mArgs, and the book list tab gets a null bundle.
     */
    private final Class[] mFgClassics = new Class[] { TabFragment.class, TabFragment.class, TabFragment.class,
            TabBookListFragment.class };

    /**
     * Sub-page titles and fragment class names for each reading tab, paired by position; setUpTabs
     * puts them into that tab's bundle.
     */
    private final String[] bookShelfTitles = new String[] { "书架", "书单", "本地"};
    private final String[] bookShelfFmNames = new String[] { BookShelfFragment.class.getName(), UserBookListFragment.class.getName(), LocalBookFragment.class.getName()};
    private final String[] longTitles = new String[] { "推荐", "分类", "排行榜" };
    private final String[] longFmNames = new String[] { HomePageRecommendFragment.class.getName(), Fragment_Category.class.getName(),
            LongRankFragment.class.getName() };
    private final String[] shortTitles = new String[] { "推荐", "标签", "排行榜" };
    private final String[] shortFmNames = new String[] { ShortRecommendFragment.class.getName(), ShortTagsFragment.class.getName(),
            ShortRankFragment.class.getName() };
    /**
     * One bundle (or null) per tab, rebuilt by setUpTabs and read by position when the tabs are
     * added.
     */
    private List<Bundle> mArgs = new ArrayList<>();

    /**
     * Toolbar views whose visibility updateToolbarState switches whenever the bottom tab changes.
     */
    @ViewInject(R.id.toolbar_head_riv)
    private RoundImageView toolbar_head_riv;// toolbar 头像
    @ViewInject(R.id.toolbar_left_tv)
    private TextView toolbar_left_tv;// toolbar 左按钮
    @ViewInject(R.id.toolbar_title_tv)
    private TextView toolbar_title_tv; // toolbar title 
    /**
     * One tab strip per reading tab; its view id goes into that tab's bundle under
     * extra_tab_strip_res_id.
     */
    @ViewInject(R.id.toolbar_bookshelf_psts)
    private PagerSlidingTabStrip toolbar_bookshelf_psts; // 首页 toolbar
    @ViewInject(R.id.toolbar_long_psts)
    private PagerSlidingTabStrip toolbar_long_psts;  // 首页 toolbar
    @ViewInject(R.id.toolbar_short_psts)
    private PagerSlidingTabStrip toolbar_short_psts; // 首页 toolbar

    /*--------------------- 个人中心 ----------------------*/
    // 个人等级
    @ViewInject(R.id.txt_starsign)
    private TextView mStart;
    // 个人性别
    @ViewInject(R.id.personal_sex_img)
    private ImageView mMale;
    // 个人账户余额
    @ViewInject(R.id.personal_coin_num)
    private TextView mCoin;
    // 个人分享，签名
    @ViewInject(R.id.txt_msg)
    private EditText mDesc;
    // 用户头像
    @ViewInject(R.id.img_round_head)
    private RoundImageView mHead;

    @ViewInject(R.id.txt_nickName)
    private TextView mNickName;

    // 个人页面--我的话题
    @ViewInject(R.id.personal_mytheme_txt)
    private TextView mThemeTxt;
    @ViewInject(R.id.personal_mytheme_img)
    private ImageView mThemeImg;
    /**
     * Badge over the theme icon, created on the first logged-in updatePersonInfo; it is null
     * before that, so onClick checks it before hiding it.
     */
    private BadgeView t_Theme_Badge;

    // 个人页面--我的酒馆
    @ViewInject(R.id.personal_jg_txt)
    private TextView mJGTxt;
    @ViewInject(R.id.personal_jg_img)
    private ImageView mJGImg;
    private BadgeView t_JG_Badge;

    // 个人页面--我的回复
    @ViewInject(R.id.personal_myreply_txt)
    private TextView mReplyTxt;
    @ViewInject(R.id.personal_myreply_img)
    private ImageView mReplyImg;
    private BadgeView t_Replay_Badge;

    //个人页面--关注我的
    @ViewInject(R.id.txt_followme_num)
    private TextView followMe;
    //个人页面--我关注的
    @ViewInject(R.id.txt_myfollow_num)
    private TextView myFollow;

    // 个人页面--我的联系人
    @ViewInject(R.id.personal_mymessage_txt)
    private TextView mMessageTxt;
    @ViewInject(R.id.personal_mymessage_img)
    private ImageView mMessageImg;
    private BadgeView t_Message_Badge;

    // 个人页面--贤者之城
    @ViewInject(R.id.personal_savantcity_txt)
    private TextView mSavantCityTxt;
    @ViewInject(R.id.personal_savantcity_img)
    private ImageView mSavantCityImg;

    // SlidingMenu 根布局对象
    @ViewInject(R.id.menu_slidingmenu)
    private SlidingMenu menu_sm;

    /**
     * Built on the first showUpdateAppVersionDialog call and then reused.
     */
    private AppDialog mUpdateVersionDialog;
    
    /**
     * Registered in initData and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private BroadcastReceiver mUserExceptionBR = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reacts only to this one action, and only while the activity is not finishing, so no
            // dialog is attached to a closing window.
            if (("com.soltedex.reader.module.MainActivity.userException".equals(intent.getAction())) && !isFinishing())
            {
                showUserInvalidDialog();
            }
        }

    };
    /**
     * Built lazily by showUserInvalidDialog and reused after that.
     */
    private AppDialog mUserInvalidDialog;

    @Override
    protected void initViews()
    {
        // Has to run first: every @ViewInject field is null until it runs, and initData reads
        // them.
        ViewUtils.inject(this);
        mActivity = this;
        InputMethodUtils.hideKeyboard(this);
        mAppSp = AppSP.getInstance(this);
    }

    @Override
    protected void initData()
    {
        setUpTabs();
        // The toolbar starts in the book shelf layout. If the intent then selects another tab, for
        // example the default TAB_INDEX_LONG_BOOK (1), setCurrentTab moves from 0 and fires the
        // change listener, which switches the toolbar again.
        updateToolbarState(0);
        Intent intent = getIntent();
        if (intent != null)
        {
            mTabHost.setCurrentTab(intent.getIntExtra(EXTRA_SHOW_TAB_INDEX, TAB_INDEX_LONG_BOOK));
        }
        // Gets myPersonHandler, whose SYSTEM_NEED_UPDATE case stores the version entry and calls
        // showNewVersion.
        TXZ_Logic entity = new TXZ_Logic(this, myPersonHandler);
        entity.updateVersion();
        registerReceiver(mUserExceptionBR, new IntentFilter("com.soltedex.reader.module.MainActivity.userException"));
    }

    /**
     * 
     * 初始化各个Tab.
     * 
     */
    private void setUpTabs()
    {
        Bundle args; // tab页 参数
        // Cleared so that a repeat call rebuilds the list instead of appending after the old
        // bundles, which would break the index-by-tab lookup below.
        mArgs.clear();
        for (int ii = 0; ii < mTitles.length; ii++)
        {
            // Reset on each pass so that the default case, the book list tab, adds null instead of
            // the previous tab's bundle.
            args = null;
            switch (ii)
            {
                case TAB_INDEX_BOOK_SHELF:
                    args = new Bundle();
                    args.putStringArray("extra_titles", bookShelfTitles);
                    args.putStringArray("extra_fragment_names", bookShelfFmNames);
                    args.putInt("extra_tab_strip_res_id", R.id.toolbar_bookshelf_psts);
                    break;
                case TAB_INDEX_LONG_BOOK:
                    args = new Bundle();
                    args.putStringArray("extra_titles", longTitles);
                    args.putStringArray("extra_fragment_names", longFmNames);
                    args.putInt("extra_tab_strip_res_id", R.id.toolbar_long_psts);
                    break;
                case TAB_INDEX_SHORT_BOOk:
                    args = new Bundle();
                    args.putStringArray("extra_titles", shortTitles);
                    args.putStringArray("extra_fragment_names", shortFmNames);
                    args.putInt("extra_tab_strip_res_id", R.id.toolbar_short_psts);
                    break;
                default:
                    break;
            }

            mArgs.add(args);
        }

        // setup has to come before addTab; the fragments are placed in the realtabcontent_main
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent_main);

        // The loop bound comes from mFgClassics, and mTitles, mImages and mArgs are read at the
        // same index i.
        int count = mFgClassics.length;
        for (int i = 0; i < count; i++)
        {
            // A tab whose creation throws is logged and skipped, and the loop goes on with the
            // remaining tabs.
            try
            {
                TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitles[i]).setIndicator(getTabItemView(i));
                mTabHost.addTab(tabSpec, mFgClassics[i], mArgs.get(i));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {

            @Override
            public void onTabChanged(String tabId)
            {
                L.i("onTabChanged：" + tabId);
                // Uses the current index, not the tabId string, so the toolbar is keyed by
                // position just like setUpTabs.
                updateToolbarState(mTabHost.getCurrentTab());

            }
        });
    }

    /**
     * 
     * 底部菜单切换时更新 toolbar
     * @param index tab 下标
     */
    private void updateToolbarState(int index)
    {
        // Each case records an analytics event. The three reading tabs show the avatar and only
        // their own tab strip, while the book list tab shows the left button and plain title
        // instead. An index outside 0..3 leaves the toolbar unchanged.
        switch (index)
        {
            case TAB_INDEX_BOOK_SHELF:
            {
                MobclickAgent.onEvent(this, "书架Tab点击");
                toolbar_left_tv.setVisibility(View.GONE);
                toolbar_head_riv.setVisibility(View.VISIBLE);
                toolbar_bookshelf_psts.setVisibility(View.VISIBLE);
                toolbar_long_psts.setVisibility(View.GONE);
                toolbar_short_psts.setVisibility(View.GONE);
                toolbar_title_tv.setVisibility(View.GONE);
                break;
            }
            case TAB_INDEX_LONG_BOOK:
            {
                MobclickAgent.onEvent(this, "长篇Tab点击");
                toolbar_left_tv.setVisibility(View.GONE);
                toolbar_head_riv.setVisibility(View.VISIBLE);
                toolbar_bookshelf_psts.setVisibility(View.GONE);
                toolbar_long_psts.setVisibility(View.VISIBLE);
                toolbar_short_psts.setVisibility(View.GONE);
                toolbar_title_tv.setVisibility(View.GONE);
                break;
            }
            case TAB_INDEX_SHORT_BOOk:
            {
                MobclickAgent.onEvent(this, "短篇Tab点击");
                toolbar_left_tv.setVisibility(View.GONE);
                toolbar_head_riv.setVisibility(View.VISIBLE);
                toolbar_bookshelf_psts.setVisibility(View.GONE);
                toolbar_long_psts.setVisibility(View.GONE);
                toolbar_short_psts.setVisibility(View.VISIBLE);
                toolbar_title_tv.setVisibility(View.GONE);
                break;
            }
            case TAB_INDEX_BOOK_LIST:
            {
                MobclickAgent.onEvent(this, "书单Tab点击");
                toolbar_left_tv.setVisibility(View.VISIBLE);
                toolbar_head_riv.setVisibility(View.GONE);
                toolbar_bookshelf_psts.setVisibility(View.GONE);
                toolbar_long_psts.setVisibility(View.GONE);
                toolbar_short_psts.setVisibility(View.GONE);
                toolbar_title_tv.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 
     * 底部菜单选项视图
     * @param index tab 下标
     * @return View
     */
    private View getTabItemView(int index)
    {
        // Inflated without a parent; the tab host attaches it as the tab indicator.
        View view = getLayoutInflater().inflate(R.layout.item_tab_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon_iv);
        imageView.setImageResource(mImages[index]);
        TextView textView = (TextView) view.findViewById(R.id.tab_title_tv);
        textView.setText(mTitles[index]);
        return view;
    }

    /**
     * xUtils binds clicks on every listed id to this private method during ViewUtils.inject in
     * initViews.
     */
    @OnClick(
            { R.id.layout_myreply, 2131299308, R.id.toolbar_search_iv, R.id.toolbar_head_riv, R.id.toolbar_left_tv, R.id.btn_setting,
                    R.id.personal_head_fl, R.id.layout_fabiao, R.id.layout_my_theme, R.id.layout_my_jg, R.id.layout_savantcity,
                    R.id.layout_mymessage , R.id.layout_followme , R.id.layout_myfollow , R.id.layout_wallet , R.id.btn_chongzhi})
    private void onClick(View v)
    {
        Intent intent;
        // Each case logs an analytics event first; the return and break exits behave the same
        // because nothing follows the switch.
        switch (v.getId())
        {
            case R.id.btn_setting: //个人中心,设置按钮
                MobclickAgent.onEvent(this, "设置按钮");
                intent = new Intent();
                intent.setClass(mActivity, Personal_setting_activity.class);
                // Request code TXZ_LOGOUT_FROM_MAIN is matched in onActivityResult, where an OK result closes the
                // menu.
                mActivity.startActivityForResult(intent, ConstantKeys.TXZ_LOGOUT_FROM_MAIN);
                break;
            // My replies: it only proceeds when a network is available, hides the reply badge and
            // shows the plain icon again, then opens the topic screen with mode 1.
            case R.id.layout_myreply:// 我的回复
                MobclickAgent.onEvent(this, "我的回复");
                
                if(NetWorkUtil.isNetworkAvailable(this)){
                    mReplyImg.setVisibility(View.VISIBLE);
                    if (t_Replay_Badge != null)
                    {
                        t_Replay_Badge.hide();
                    }
                    // Passes 1, where the my-theme entry passes 0, together with the stored login
                    // user.
                    JumpLogic.jumpToHisTopic(mActivity, 1, mAppSp.getLoginUserEntity());
                }else{
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                return;
            case R.id.layout_mymessage:// 我的联系人
                MobclickAgent.onEvent(this, "我的消息");
                
                // Uses the receiver's own connectivity check, not the NetWorkUtil one used for
                // replies and themes.
                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(this))
                {
                    startActivity(Personal_MyMessage_Activity.class);
                }
                else
                {
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                return;
            case R.id.layout_my_jg:
                MobclickAgent.onEvent(this, "我的酒馆");
                
                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(this))
                {
                    startActivity(Personal_Jiuguan_Activity.class);
                }
                else
                {
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                return;
            // Only records the analytics event; it opens nothing.
            case R.id.layout_fabiao:
                MobclickAgent.onEvent(this, "发表小说");
                return;
            case R.id.layout_my_theme:
                MobclickAgent.onEvent(this, "我的评论");
                
                // Same flow as my replies, but it clears the theme badge and opens the topic
                // screen with mode 0.
                if(NetWorkUtil.isNetworkAvailable(this)){
                    mThemeImg.setVisibility(View.VISIBLE);
                    if (t_Theme_Badge != null)
                    {
                        t_Theme_Badge.hide();
                    }
                    JumpLogic.jumpToHisTopic(mActivity, 0, mAppSp.getLoginUserEntity());
                }else{
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }              
                
                return;
            // 搜索
            case R.id.toolbar_search_iv:
                MobclickAgent.onEvent(this, "搜索按钮");
                
                mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            // Toolbar avatar: a logged-in user gets a profile refresh request and the menu is
            // toggled, otherwise the login screen is opened for a result.
            case R.id.toolbar_head_riv: // 打开个人中心
                MobclickAgent.onEvent(this, "个人中心");
                
                if (mAppSp.getLoginUserEntity() != null)
                {
                    Personal_Info_Entity entity = mAppSp.getLoginUserEntity(); // 当前登录用户
                    
                    // Built with a plain Handler, so whatever it posts is not routed through
                    // myPersonHandler.
                    PersonalInfoLogic info = new PersonalInfoLogic(mActivity, new Handler());
                    info.GetPersonInfo(entity.UserId, true);
                    menu_sm.toggle();
                }
                else
                    // 登录处理
                    JumpLogic.JumpToLoginActivityForResult(mActivity);
                break;
            
            // 设置头像
            case R.id.personal_head_fl :
                MobclickAgent.onEvent(this, "设置头像");
                
                // The chosen image comes back through onActivityResult, which hands it to
                // ChooseImageHelper together with myPersonHandler.
                ChooseImageHelper.getInstance().showImageChooseDialog(this);
                break;

            case R.id.toolbar_left_tv: // 创建书单
                MobclickAgent.onEvent(this, "创建书单");
                
                showAlertDialog("正在施工中，敬请期待", "可以登录www.booksite.example创建书单", "知道了", null);
                break;

            case R.id.layout_savantcity: // 打开贤者之城
                
                MobclickAgent.onEvent(this, "贤者之城");
                startActivity(Activity_SavantCity_Index.class);
                break;
            // Both follow entries open the same screen; the Type extra tells them apart: 1 here
            // and 0 for the my-follow entry.
            case R.id.layout_followme : //关注我的
                MobclickAgent.onEvent(this, "关注我的");
                
                if(NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(this)){
                    Intent i = new Intent(mActivity, Personal_MyFollow_Activity.class);
                    i.putExtra("Type", 1);
                    startActivity(i);
                }else{
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                
                
                break;
            case R.id.layout_myfollow : // 我关注的
                MobclickAgent.onEvent(this, "我关注的");
                
                if(NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(this)){
                    Intent i = new Intent(mActivity, Personal_MyFollow_Activity.class);
                    i.putExtra("Type", 0);
                    startActivity(i);
                }else{
                    ToastUtil.showToast(this, "无网络链接请稍后再试");
                }
                
                break ;
                //我的钱包
            case R.id.layout_wallet:
            	MobclickAgent.onEvent(this, "我的钱包");
            	startActivity(Activity_Wallet.class);
            	break ;
            	//充值
            case R.id.btn_chongzhi:
            	MobclickAgent.onEvent(this, "充值");
            	startActivity(Activity_Wallet_Recharge.class);
            	break ;
        }
    }

    /**
     * 修改个人签名
     * @param content 新签名
     */

    private void EditDesc(String content)
    {
        // Creates the shared PersonalInfoLogic on first use so its results go to myPersonHandler;
        // clearing focus takes the cursor out of the signature field before the edit is sent.
        if (mPerson == null)
        {
            mPerson = new PersonalInfoLogic(mActivity, myPersonHandler);
        }
        mDesc.clearFocus();
        mPerson.EditText(content);
    }

    /**
     * Uses the same lazily created PersonalInfoLogic as EditDesc; the counts arrive later as
     * GET_USER_FOLLOW_NUM_SUCC.
     */
    private void getFollowNum(String UserId){
        if (mPerson == null)
        {
            mPerson = new PersonalInfoLogic(mActivity, myPersonHandler);
        }
        mPerson.getUserFollowNum(UserId) ; 
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are routed by request code: returning from settings closes the menu, and
        // returning from login redraws the profile.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case ConstantKeys.TXZ_LOGOUT_FROM_MAIN : // 设置页返回
                    menu_sm.closeMenu();
                    break;
                case ConstantKeys.SYS_JUMP_TO_LOGIN : // 登录页返回
                    updatePersonInfo();
                    break;
                default :
                    break;
            }
        }
        // Runs for every result, whatever the code or outcome, so the image helper can pick out
        // its own requests.
        ChooseImageHelper.getInstance().handImageChooseResult(this, myPersonHandler, requestCode, resultCode, data);
    }

    /**
     * Profile logic shared by EditDesc and getFollowNum, created on first use.
     */
    private PersonalInfoLogic mPerson = null;
    /**
     * Latest version entry from the handler; showNewVersion reads it on each onResume.
     */
    private NewVersionEntry mNewVersionEntity = null;

    /**
     * Created during activity construction, so it is bound to the main thread's looper and may
     * touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler myPersonHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                // Every message from the personal-info logic first keeps an already open sliding
                // menu open and dismisses the progress dialog, whatever its code. A failure to
                // open the menu is logged and handling goes on.
                if (menu_sm.isOpen)
                {
                    menu_sm.openMenu();
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
            // The progress dialog is closed for every message, before the switch runs.
            GlobalMethods.closeProgress(mActivity);
            switch (msg.what)
            {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL : // 网络请求失败
                    ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG :
                    // Expects msg.obj to carry the error text to show.
                    ToastUtil.showToast(mActivity, msg.obj.toString());
                    break;
                case PersonalInfoLogic.EDITUSERINFO_SUCC : // 签名修改成功
                    ToastUtil.showToast(mActivity, "签名修改成功！");
                    break;
                // Avatar uploaded: the cached image for the stored avatar URL is cleared before
                // reloading, so the menu head and the toolbar avatar fetch the new picture.
                case PersonalInfoLogic.EDITUSERHEADIMG_SUCC : // 头像上传成功
                    ToastUtil.showToast(mActivity, "修改头像成功！");
                    Personal_Info_Entity entity = mAppSp.getLoginUserEntity();
                    if (entity != null)
                    {
                        // 清除图片缓存
                        GlobalMethods.clearImageCache(entity.UserAvatar, true, true);
                        GlobalMethods.setImageView(entity.UserAvatar, mHead);
                        updateUserHead();
                    }
                    break;

            //显示用户关注数， 被关注数
            case PersonalInfoLogic.GET_USER_FOLLOW_NUM_SUCC : 
                // msg.obj carries a FollowNumEntity for this code; it fills the two count labels.
                FollowNumEntity followNumEntity = (FollowNumEntity) msg.obj ;
                L.d(followNumEntity.toString()) ;
                updateUserFollowNum(followNumEntity) ; 
                break ;
            case ConstantKeys.SYSTEM_NEED_UPDATE : //版本更新
                // Stored in the field so that a later onResume can call showNewVersion again with
                // the same entry.
                mNewVersionEntity = (NewVersionEntry) msg.obj;
                showNewVersion();
                break;
            }
        }

    };

    /**
     * Builds the update dialog once and reuses it. The Download button installs or downloads the
     * entry captured when the dialog was first built, and both buttons dismiss it. Any exception
     * clears mIsShowNewVersion.
     */
    @SuppressLint("InflateParams")
    private void showUpdateAppVersionDialog(final NewVersionEntry entry)
    {
        try
        {
            if (MyApp.INSTANCE != null)
            {
                if (mUpdateVersionDialog == null)
                {
                    AppDialog.OnInitWindowAttributeCallBack onInitWindowCallBackIn = new AppDialog.OnInitWindowAttributeCallBack()
                    {

                        @Override
                        public void onInitWindow(Window dialogWindow, DisplayMetrics localDM)
                        {
                            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                            attributes.gravity = Gravity.CENTER; // 设置dialog 显示的位置
                            // Integer division gives 4/5 of the screen width: 1080 px gives 1080 /
                            // 5 = 216, and 216 * 4 = 864 px.
                            attributes.width = (localDM.widthPixels / 5) * 4;
                            dialogWindow.setAttributes(attributes);

                        }
                    };

                    mUpdateVersionDialog = new AppDialog(this, R.style.LoadingDialog, onInitWindowCallBackIn);

                    View dialogView = mUpdateVersionDialog.getLayoutInflater().inflate(R.layout.layout_download_app_version_dialog, null);
                    mUpdateVersionDialog.setContentView(dialogView);
                    mUpdateVersionDialog.appendBindViewId(R.id.Cancle);
                    mUpdateVersionDialog.appendBindViewId(R.id.Download);
                    mUpdateVersionDialog.setAppDialogOnClickListener(new AppDialog.AppDialogOnClickListener()
                    {

                        @Override
                        public void onClick(View view)
                        {

                            switch (view.getId())
                            {
                                case R.id.Cancle : // 取消
                                    break;
                                case R.id.Download : // 立即更新
                                    startUpdateService(entry);
                                    break;

                                default :
                                    break;
                            }
                            mUpdateVersionDialog.dismiss();
                        }
                    });

                }

                // The isShowing check keeps a second call from showing the same dialog twice.
                if (!mUpdateVersionDialog.isShowing())
                {
                    mUpdateVersionDialog.show();
                }

            }

        }
        catch (Exception e)
        {
            mIsShowNewVersion = false;
        }
    }

    /**
     * Lazily builds and shows a re-login prompt. Its only bound button opens login for a result
     * and clears MyApp.IsUserInvalid, and every bound click dismisses the dialog. If building it
     * throws, the flag is cleared instead.
     */
    @SuppressLint("InflateParams")
    private void showUserInvalidDialog()
    {
        try
        {
            final Activity activity = this;
            if (MyApp.INSTANCE != null)
            {
                if (mUserInvalidDialog == null)
                {
                    AppDialog.OnInitWindowAttributeCallBack onInitWindowCallBackIn = new AppDialog.OnInitWindowAttributeCallBack()
                    {

                        @Override
                        public void onInitWindow(Window dialogWindow, DisplayMetrics localDM)
                        {
                            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                            attributes.gravity = Gravity.CENTER; // 设置dialog 显示的位置
                            attributes.width = (localDM.widthPixels / 5) * 4;
                            dialogWindow.setAttributes(attributes);

                        }
                    };

                    mUserInvalidDialog = new AppDialog(this, R.style.LoadingDialog, onInitWindowCallBackIn);

                    View dialogView = mUserInvalidDialog.getLayoutInflater().inflate(R.layout.savant_sendbookreview_showpop, null);
                    // Transparent root background, so only the layout's own content is drawn
                    // inside the dialog window.
                    dialogView.setBackgroundColor(Color.parseColor("#00000000"));
                    TextView textView = ((TextView) dialogView.findViewById(R.id.text1));
                    textView.setText("为了您的账户安全，请重新登陆！\n");
                    TextView textView2 = ((TextView) dialogView.findViewById(R.id.ok_btn));
                    textView2.setText("重新登录");

                    mUserInvalidDialog.setContentView(dialogView);
                    mUserInvalidDialog.appendBindViewId(R.id.ok_btn);
                    mUserInvalidDialog.setAppDialogOnClickListener(new AppDialog.AppDialogOnClickListener()
                    {

                        @Override
                        public void onClick(View view)
                        {

                            switch (view.getId())
                            {
                                case R.id.ok_btn : // 重新登录
                                    JumpLogic.JumpToLoginActivityForResult(activity);
                                    MyApp.IsUserInvalid = false;
                                    break;
                            }
                            mUserInvalidDialog.dismiss();
                        }
                    });

                }

                if (!mUserInvalidDialog.isShowing())
                {
                    mUserInvalidDialog.show();
                }
            }

        }
        catch (Exception e)
        {
            MyApp.IsUserInvalid = false;
        }
    }

    /**
     * Called from onResume so that a flag raised while the activity was away still brings up the
     * re-login dialog.
     */
    private void IsUserInvalid()
    {
        if (MyApp.IsUserInvalid)
        {
            showUserInvalidDialog();
        }

    }

    /**
     * With an entry present, the first call shows the update dialog and sets mIsShowNewVersion.
     * Each later call deletes the downloaded package named after the version instead, for example
     * APP_FOLDER_BASE + versionName + ".apk". With no entry it does nothing.
     */
    private void showNewVersion()
    {
        NewVersionEntry entry = mNewVersionEntity;
        if (entry != null)
        {
            if (!mIsShowNewVersion)
            {
                showUpdateAppVersionDialog(entry);
                mIsShowNewVersion = true;
            }
            else
            {
                // 删除目录下的下载apk 文件
                String filePath = Constants.APP_FOLDER_BASE + mNewVersionEntity.data.versionName + ".apk";

                File file = new File(filePath);

                if (file.exists())
                {
                    try
                    {
                        file.delete();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Runs in order inside one try, so an exception in an early step skips the steps after
            // it, and it is only logged.
            updatePersonInfo();
            updateUserHead();
            showNewVersion();
            IsUserInvalid();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A zero count shows the empty_num_replace_str text instead of 0; any other count is shown as
     * its number, for example AttentionNum 12 gives "12".
     */
    private void updateUserFollowNum(FollowNumEntity entity){
        String replaceStr = getResources().getString(R.string.empty_num_replace_str) ;
        if(entity.AttentionNum == 0)
            myFollow.setText(replaceStr) ;
        else 
            myFollow.setText(""+entity.AttentionNum) ;
        
        if(entity.FansNum == 0)
        followMe.setText(replaceStr) ;
        else
            followMe.setText(""+entity.FansNum) ;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // With the menu open, a touch within 60 dp of the right screen edge closes the menu and is
        // swallowed. At density 3 that is 180 px, so on a 1080 px wide screen any x above 900
        // qualifies.
        if (menu_sm.isOpen)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (getWindowManager().getDefaultDisplay().getWidth() - ev.getX() < 60 * dm.density)
            {
                menu_sm.closeMenu();
                return false;
            }
        }
        else
        {
            // With the menu closed, closeMenu runs on every touch event before the event is
            // dispatched.
            menu_sm.closeMenu();
        }
        // An exception thrown while dispatching is logged and the event is reported as not
        // consumed.
        try
        {
            return super.dispatchTouchEvent(ev);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open menu; only with the menu closed does it run the base class
        // exit path.
        if (menu_sm.isOpen)
            menu_sm.closeMenu();
        else
            super.doExitApp();
    }

    /**
     * 刷新个人中心信息
     */

    public void updatePersonInfo()
    {
        // Without a logged-in user it returns at once, so the badges stay null and the menu keeps
        // its old content.
        Personal_Info_Entity entity = mAppSp.getLoginUserEntity(); // 当前登录用户
        if (entity == null)
        {
            return;
        }
        
        // Sends the follow-count request asynchronously; the labels are filled later by the
        // handler.
        getFollowNum(entity.UserId) ; 
        
        if (t_Theme_Badge == null)
        {
            t_Theme_Badge = new BadgeView(this, mThemeImg);
        }
        if (t_Replay_Badge == null)
        {
            t_Replay_Badge = new BadgeView(this, mReplyImg);
        }
        if (t_Message_Badge == null)
        {
            t_Message_Badge = new BadgeView(this, mMessageImg);
        }
        if (t_JG_Badge == null)
        {
            t_JG_Badge = new BadgeView(this, mJGImg);
        }

        mNickName.setText(entity.UserNickname);
        mStart.setText(entity.UserConstellation);
        // The level icon is sized to its own minimum bounds, because setCompoundDrawables draws
        // nothing without bounds.
        Drawable drawable = getResources().getDrawable(entity.getLeverId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStart.setCompoundDrawables(drawable, null, null, null);

        mMale.setImageResource(entity.isMale() ? R.drawable.personal_sex_male : R.drawable.personal_sex_female);
        if (TextUtils.isEmpty(entity.UserAvatar))
        {

            mHead.setImageResource(entity.isMale() ? R.drawable.personal_head_male : R.drawable.personal_head_female);
        }
        else
        {
            mHead.setVisibility(View.VISIBLE);
            GlobalMethods.setImageView(entity.UserAvatar, mHead);
        }
        mCoin.setText(entity.UserCoin + "");
        // Long balances get a smaller 11sp font (unit 2 is TypedValue.COMPLEX_UNIT_SP); for
        // example 12345678 has eight characters and is shrunk.
        if((entity.UserCoin+ "").length()>7){
            mCoin.setTextSize(2,11);
        }
        mDesc.setText(entity.UserSign);
        // A new listener is set on each refresh. On Done it hides the keyboard and sends the
        // trimmed text only when it differs from the stored signature, and returning false lets
        // the default editor action run too.
        mDesc.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodUtils.hideKeyboard(mActivity);
                    String desc = mDesc.getText().toString().trim(); // 获取签名
                    if (!desc.equals(AppSP.getInstance(mActivity).getLoginUserEntity().UserSign))
                    {
                        EditDesc(desc);
                    }
                }
                return false;
            }
        });
        // Each counter shows its bare label at zero, otherwise the label followed by the count in
        // parentheses, for example "label (3)".
        if (entity.ThemeNum == 0)
        {
            mThemeTxt.setText(getResources().getString(R.string.personal_fabiao_zhuti));
        }
        else
        {
            mThemeTxt.setText(getResources().getString(R.string.personal_fabiao_zhuti) + " (" + entity.ThemeNum + ")");
        }
        t_Theme_Badge.setText(entity.UnReadReplyNum + "");
        t_Theme_Badge.setBadgePosition(5);
        // An unread count of zero hides the badge and shows the plain icon; any other count hides
        // the icon and shows the badge.
        if (entity.UnReadReplyNum == 0)
        {
            mThemeImg.setVisibility(View.VISIBLE);
            t_Theme_Badge.hide();
        }
        else
        {
            mThemeImg.setVisibility(View.GONE);
            t_Theme_Badge.show();
        }

        if (entity.JGNum == 0)
        {
            mJGTxt.setText(getResources().getString(R.string.personal_jiuguan));
        }
        else
        {
            mJGTxt.setText(getResources().getString(R.string.personal_jiuguan) + " (" + entity.JGNum + ")");
        }
        t_JG_Badge.setText(entity.UnReadJGNum + "");
        t_JG_Badge.setBadgePosition(5);
        if (entity.UnReadJGNum == 0)
        {
            mJGImg.setVisibility(View.VISIBLE);
            t_JG_Badge.hide();
        }
        else
        {
            mJGImg.setVisibility(View.GONE);
            t_JG_Badge.show();
        }

        if (entity.ReplyNum == 0)
        {
            mReplyTxt.setText(getResources().getString(R.string.personal_myreply));
        }
        else
        {
            mReplyTxt.setText(getResources().getString(R.string.personal_myreply) + " (" + entity.ReplyNum + ")");
        }
        t_Replay_Badge.setText(entity.UnReadReplyNum + "");
        t_Replay_Badge.setBadgePosition(5);
        if (entity.UnReadReplyNum == 0)
        {
            mReplyImg.setVisibility(View.VISIBLE);
            t_Replay_Badge.hide();
        }
        else
        {
            mReplyImg.setVisibility(View.GONE);
            t_Replay_Badge.show();
        }
        // The contact count is always appended, even when it is zero.
        mMessageTxt.setText(getResources().getString(R.string.personal_mycontact) + " (" + entity.ContactsNum + ")");
    }

    /**
     * If the package for this version already sits at APP_FOLDER_BASE + versionName + ".apk", it
     * is installed directly. Otherwise VersionUpdateServie is started with the entry under the
     * "NewVersionEntry" extra. A null entry does nothing.
     */
    private void startUpdateService(NewVersionEntry entry)
    {
        // 判断是否有该文件 ，若有，则提示安装
        NewVersionEntry e = entry;
        if (e != null)
        {
            String filePath = Constants.APP_FOLDER_BASE + e.data.versionName + ".apk";
            File file = new File(filePath);

            if (file.exists())
            {
                // 安装apk
                AppUtil.installApp(this, file);
            }
            else
            {
                ToastUtil.showToast(this, "开始下载");
                Intent intent = new Intent(this, VersionUpdateServie.class);
                intent.putExtra("NewVersionEntry", e);
                startService(intent);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(mUserExceptionBR);
    }

    /**
     * 切换Tab界面
     * @param event 
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(ChangeTabMsg event)
    {
        try
        {
            mTabHost.setCurrentTab(event.tabIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registered here and unregistered in onStop, so tab changes are received only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Toolbar avatar: the default head when nobody is logged in, the loaded avatar URL when one is
     * set, otherwise the male or female placeholder.
     */
    public void updateUserHead()
    {
        L.d("updateUserHead");
        Personal_Info_Entity entity = mAppSp.getLoginUserEntity();
        if (entity == null)
        {
            toolbar_head_riv.setImageResource(R.drawable.bookshelf_default_top_head);
        } else { 
            if(!TextUtils.isEmpty(entity.UserAvatar)){
                GlobalMethods.setImageView(entity.UserAvatar, toolbar_head_riv);
            }else{
                toolbar_head_riv.setImageResource(entity.isMale() ? R.drawable.personal_head_male : R.drawable.personal_head_female);
            }
        }
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.activity_main;
    }

    /**
     * Read by initData; when it is absent the long-book tab is selected.
     */
    public static final String EXTRA_SHOW_TAB_INDEX = "extra_show_tab_index";

}
