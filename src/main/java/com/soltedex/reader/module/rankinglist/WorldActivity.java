/*
 * Runs a screen with three fragment tabs (a savant-city tab, a recommend tab and a
 * discussion-board tab) plus a right-hand drawer that holds the user's savant workspace.
 * Bottom-bar clicks call showFragment and then show or hide the title-bar widgets that belong to
 * that tab. Savant__Logic fetches the savant index data and posts it to mHandler. The handler
 * fills the review counts and the three privilege lists, and it may schedule the intro popup. The
 * popup and the fragment list are built in onCreate before the first fetch, because the handler's
 * popup path needs pop2 to exist.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectTypeHotBook;
import com.soltedex.reader.module.rankinglist.fragment.BbsListFragment;
import com.soltedex.reader.module.rankinglist.fragment.SavantCityFragment;
import com.soltedex.reader.module.rankinglist.fragment.WorldRecommendFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRecommendMoreActivity;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BbsRule;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_SavantList;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_Savant_City_rule;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Index_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.widget.NewListView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorldActivity extends KanaBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_bbs_title)
    LinearLayout llBbsTitle;
    @BindView(R.id.iv_bbs_title)
    ImageView ivBbsTitle;
    @BindView(R.id.tv_bbs_title)
    TextView tvBbsTitle;
    @BindView(R.id.tv_bbs_send)
    TextView tvBbsSend;
    @BindView(R.id.iv_city_title)
    ImageView ivCityTitle;
    @BindView(R.id.ll_city_title)
    LinearLayout llCityTitle;
    @BindView(R.id.tv_city_title)
    TextView tvCityTitle;
    @BindView(R.id.iv_title_city_more)
    ImageView ivTitleCityMore;
    @BindView(R.id.iv_title_city_message)
    ImageView ivTitleCityMessage;
    @BindView(R.id.ll_title_city_right)
    LinearLayout llTitleCityRight;
    @BindView(R.id.iv_bottom_tr)
    ImageView ivBottomTr;
    @BindView(R.id.tv_bottom_tr)
    TextView tvBottomTr;
    @BindView(R.id.ll_bottom_tr)
    LinearLayout llBottomTr;
    @BindView(R.id.iv_bottom_recommend)
    ImageView ivBottomRecommend;
    @BindView(R.id.tv_bottom_recommend)
    TextView tvBottomRecommend;
    @BindView(R.id.ll_bottom_recommend)
    LinearLayout llBottomRecommend;
    @BindView(R.id.iv_bottom_bbs)
    ImageView ivBottomBbs;
    @BindView(R.id.tv_bottom_bbs)
    TextView tvBottomBbs;
    @BindView(R.id.ll_bottom_bbs)
    LinearLayout llBottomBbs;
    @BindView(R.id.iv_bottom_bookreview)
    ImageView ivBottomBookreview;
    @BindView(R.id.tv_bottom_bookreview)
    TextView tvBottomBookreview;
    @BindView(R.id.ll_bottom_bookreview)
    LinearLayout llBottomBookreview;
    @BindView(R.id.rl_recommend)
    AutoRelativeLayout rlRecommend;
    /**
     * Board type shown on the discussion tab and passed on when sending a post. It starts at 2 and
     * is changed only by the type dialog, which maps dialog positions 0, 1, 2, 3 to types 0, 1, 2,
     * 4.
     */
    private int mBbsType = 2;
    @BindView(R.id.savant_workspace_checknewbook)
    TextView savantWorkspaceChecknewbook;
    @BindView(R.id.savant_workspace_checkbookreview)
    TextView savantWorkspaceCheckbookreview;
    @BindView(R.id.savant_workspace_bbsrole)
    TextView savantWorkspaceBbsrole;
    @BindView(R.id.savant_workspace_cityrole)
    TextView savantWorkspaceCityrole;
    @BindView(R.id.savant_workspace_savantlist)
    TextView savantWorkspaceSavantlist;


    private Savant__Logic mLogic;
    private AppSP mSharedPreferences;
    private Personal_Info_Entity myInfo;
    private PopupWindow pop2;
    private View pop2View;
    @BindView(R.id.main_content_view)
    FrameLayout mainContentView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Tags are indexed like the fragments list, so FRAGMENT_TAG[i] names fragments.get(i) in the
     * FragmentManager. The array length is also the size a cached fragments list must have to be
     * reused.
     */
    private static final String[] FRAGMENT_TAG = new String[]{"bookClass",
            "draft", "world"};

    private DialogSelectTypeHotBook dialogBbs;
    private ArrayList<Fragment> fragments;
    private BbsListFragment bbsListFragment;

    /**
     * Per-rank counts and the total from the last index response. They are only forwarded to the
     * savant list screen and stay null or 0 until a response arrives.
     */
    private int[] savantNums;
    private int savanttotalnum;
    private QuickAdapter<String> workSpaceAdapter;

    @BindView(R.id.savant_workspace_privilegelist)
    NewListView privilegelist;
    @BindView(R.id.workspace_need_line)
    View workspaceNeedLine;
    @BindView(R.id.workspace_current_line)
    View workspaceCurrentLine;
    @BindView(R.id.workspace_next_line)
    View workspaceNextLine;

    /**
     * Privilege lists shown in the drawer. The need list comes from the server's UpGrade text,
     * while the current and next lists come from a string-array resource chosen by rank.
     */
    private ArrayList<String> curruntPrivilege = new ArrayList<>();
    private ArrayList<String> needPrivilege;
    private ArrayList<String> nextPrivilege = new ArrayList<>();
    @BindView(R.id.savant_workspace_current_rl)
    LinearLayout workspace_current_rl;
    @BindView(R.id.savant_workspace_need_rl)
    LinearLayout workspace_need_rl;
    @BindView(R.id.savant_workspace_next_rl)
    LinearLayout workspace_next_rl;


    /**
     * Workspace row that is currently highlighted. onCreate starts it at the need row so that
     * privilegeChanged can un-highlight it on the first switch.
     */
    private LinearLayout currunt_ll;// 初始状态


    /**
     * Created as a field with the no-argument constructor, so it binds to the looper of the thread
     * that builds the activity. Every message first closes the progress dialog, whether or not a
     * request showed one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GlobalMethods.closeProgress(WorldActivity.this);
            switch (msg.what) {
                case ConstantKeys.SAVANT_INDEX_GET_SUSSESSFUL:
                    Savant_Index_Entity obj = (Savant_Index_Entity) msg.obj;
                    // Kept only so the savant list button can forward them later.
                    savantNums = obj.SavantNums;
                    savanttotalnum = obj.SavantNum;

                    savantWorkspaceCheckbookreview.setText("书评审核  （" + obj.BookReviewCheckNum + "）");
                    savantWorkspaceChecknewbook.setText("新书审核  （" + obj.BookCheckNum + "）");

                    // The workspace is filled only for users who have joined. For other users the
                    // drawer button stays in its layout state and the lists keep their old
                    // contents.
                    if (obj.IsAddSavant) {
                        ivTitleCityMore.setVisibility(View.VISIBLE);
                        ((TextView) (workspace_need_rl.getChildAt(0))).setText("距离" + getNextRank(obj.SavantInfo.UserRoleName) + "还需要");
                        needPrivilege = new ArrayList<String>();
                        curruntPrivilege = new ArrayList<String>();
                        nextPrivilege = new ArrayList<String>();
                        initWorkSpace(obj.SavantInfo.UserRoleName);
                        // UpGrade is a comma-separated list of requirements. A null value is
                        // treated as "already at the top", and that single message is wrapped in a
                        // span tag so it is drawn in the indented, icon-less style.
                        String[] rules = null;

                        if (obj.SavantInfo.UpGrade != null) {
                            rules = obj.SavantInfo.UpGrade.split(",");
                        } else {
                            rules = new String[]{"<span>你已经是最高的级别啦╮(￣▽￣)╭"};
                        }
                        for (int i = 0; i < rules.length; i++) {
                            needPrivilege.add(rules[i]);
                        }
                        // Refreshes the list with the need entries. currunt_ll is not reset here,
                        // so the highlighted row and the list shown may disagree after a refresh.
                        addWorkSpaceData(needPrivilege);
                    }
                    // Users who are not logged in, or who have not joined, get the intro popup 300
                    // ms later, sent as a second message to this same handler.
                    if (myInfo == null || !myInfo.IsAddXianZhe) {
                        mHandler.sendEmptyMessageDelayed(ConstantKeys.SYS_SHOW_POPWINDOW, 300);
                    }
                    break;
                case ConstantKeys.SYS_SHOW_POPWINDOW:
                    // Skips showing the popup while the activity is finishing, so it is not
                    // attached to a window that is being torn down.
                    if (!WorldActivity.this.isFinishing()) {
                        showPop2("贤者之城是位于“不可能的世界”宏大多元宇宙中心的一座知识之城，来自各个宇宙中最有才华的人们汇聚在这里，交流观点、分享知识，并对多维宇宙中的每一个世界给予客观中肯的评价。\n" +
                                "\n" +
                                "这里维护着整个多元宇宙文字的构建，贤者们阅读文献，通过发表评论展现自已深刻的见解，在渡过了最初的实习贤者阶段后，他们有权对每一部文献或作品做出审核、评判和推荐，我们所阅读到的精彩的一切，皆为贤者们辛劳的梳理，他们中的佼佼者，被尊称为“大贤者”，享有至高的地位。\n");
                    }

                    break;
            }
        };
    };

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world);
        // Views must be bound before anything below touches them, including setView and the popup
        // anchor.
        ButterKnife.bind(this);
        // The logic object reports back through mHandler, so results arrive in handleMessage
        // rather than being returned here.
        mLogic = new Savant__Logic(this, mHandler);
        mSharedPreferences = AppSP.getInstance(this);
        myInfo = mSharedPreferences.getLoginUserEntity();
        // Built before the fetch, because a fast response can reach the handler's popup branch,
        // which uses pop2View and pop2.
        initPopwindow2();
        setView();
        currunt_ll = workspace_need_rl;


        myInfo = mSharedPreferences.getLoginUserEntity();
        // Only logged-in users trigger a fetch. Otherwise the handler never runs and the workspace
        // stays empty until a login result arrives in onActivityResult.
        if (myInfo != null) {
            mLogic.getSavantIndexData(myInfo.UserId);
        }
    }


    private void setView() {
        // Lets the drawer lay out under the system bars while keeping its children drawable into
        // the padding.
        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);

        fragments = getFragments();
        // Tab 0 (the savant-city fragment) is shown first, but setBottomStatus is not called here,
        // so the bottom bar keeps its layout colours.
        showFragment(0);

    }

    /**
     * Returns the cached list when it already holds one fragment per tag. Otherwise it builds a
     * new list in tag order and also stores the new board fragment in bbsListFragment, which the
     * type dialog calls into.
     */
    private ArrayList<Fragment> getFragments() {
        if (fragments != null && fragments.size() == FRAGMENT_TAG.length) {
            return fragments;
        } else {
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            SavantCityFragment savantCityFragment = SavantCityFragment.newInstance();
            fragmentList.add(savantCityFragment);
            WorldRecommendFragment worldRecommendFragment = WorldRecommendFragment.newInstance();
            fragmentList.add(worldRecommendFragment);
            bbsListFragment = BbsListFragment.newInstance();
            fragmentList.add(bbsListFragment);
            return fragmentList;
        }

    }

    /**
     * Hides every fragment, then shows the one at position within a single transaction. A fragment
     * is added only the first time its tag is missing from the manager. For example, the first
     * showFragment(2) adds the board fragment under "world", and later calls only show it. Every
     * fragment must extend BaseFragment for the change2Show cast.
     */
    private void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment showFragment = getFragmentByTabId2(position);
        hideAllFragment(transaction);

        String tag = FRAGMENT_TAG[position];
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag == null) {
            transaction.add(R.id.main_content_view, showFragment, tag);
        }
        L.e("current fragment=" + showFragment.getTag());

        ((BaseFragment) showFragment).change2Show();
        transaction.show(showFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every fragment in the list, including ones not yet added to the container.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            transaction.hide(fragment);
        }

    }


    /**
     * Maps a tab index to its fragment. Any index other than 1 or 2 falls back to the first
     * fragment.
     */
    private Fragment getFragmentByTabId2(int index) {

        switch (index) {

            case 0:
                return fragments.get(0);

            case 1:
                return fragments.get(1);

            case 2:
                return fragments.get(2);
            default:
                return fragments.get(0);

        }

    }


    /**
     * A new dialog is built on each open. Both cancel and selection flip the title arrow back to
     * its closed image. Picking the type that is already active changes nothing else.
     */
    private void showDialog() {
        dialogBbs = new DialogSelectTypeHotBook(this, R.style.hot_book_select_type_dialog)
                .setOnCancelClickListener(new DialogSelectTypeHotBook.OnCancelClickListener() {
                    @Override
                    public void onClick() {
                        ivBbsTitle.setImageResource(R.drawable.img_hot_book_title_close);
                    }
                }).setOnSelectTypeClickListener(new DialogSelectTypeHotBook.OnSelectTypeClickListener() {
                    @Override
                    public void onClick(int position) {
                        ivBbsTitle.setImageResource(R.drawable.img_hot_book_title_close);
                        // Position 0 switches the board to hot circles through setHotCircle and
                        // hides the send button. Positions 1 to 3 set a board type and rebuild the
                        // fragment's pager.
                        if (position == 0 && (mBbsType != 0)) {
                            tvBbsTitle.setText("热门书圈");
                            tvBbsSend.setVisibility(View.GONE);
                            bbsListFragment.setHotCircle();
                            mBbsType = 0;
                        } else if (position == 1 && (mBbsType != 1)) {
                            tvBbsTitle.setText("书友互助区");
                            tvBbsSend.setVisibility(View.VISIBLE);
                            mBbsType = 1;
                            bbsListFragment.setType(mBbsType);
                            bbsListFragment.initViewPager();
                        } else if (position == 2 && (mBbsType != 2)) {
                            tvBbsTitle.setText("综合讨论区");
                            tvBbsSend.setVisibility(View.VISIBLE);
                            mBbsType = 2;
                            bbsListFragment.setType(mBbsType);
                            bbsListFragment.initViewPager();
                        } else if (position == 3 && (mBbsType != 4)) {
                            tvBbsTitle.setText("贤者推荐区");
                            tvBbsSend.setVisibility(View.VISIBLE);
                            mBbsType = 4;
                            bbsListFragment.setType(mBbsType);
                            bbsListFragment.initViewPager();
                        }
                    }
                });
        Window dialogWindow = dialogBbs.getWindow();
        // A fresh LayoutParams with only gravity set pins the dialog to the top of the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        dialogWindow.setAttributes(layoutParams);
        dialogBbs.setCanceledOnTouchOutside(true);
        dialogBbs.show();
    }

    @OnClick({R.id.iv_back, R.id.ll_bbs_title, R.id.savant_workspace_savantlist, R.id.iv_search, R.id.ll_bottom_tr, R.id.ll_bottom_recommend, R.id.ll_bottom_bbs, R.id.ll_bottom_bookreview, R.id.iv_title_city_message, R.id.iv_city_title, R.id.ll_city_title, R.id.iv_title_city_more, R.id.tv_bbs_send, R.id.savant_workspace_checkbookreview, R.id.savant_workspace_checknewbook, R.id.savant_workspace_bbsrole, R.id.savant_workspace_cityrole, R.id.savant_workspace_current_rl, R.id.savant_workspace_need_rl, R.id.savant_workspace_next_rl})
    public void onViewClicked(View view) {
        // One handler for every view listed in @OnClick. Tab cases switch the fragment and set
        // which title widgets are visible; the other cases open screens, the drawer, the popup or
        // a workspace list.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bbs_title:
                ivBbsTitle.setImageResource(R.drawable.img_hot_book_title_open);
                showDialog();
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_city_title:
                showPop2("贤者之城是位于“不可能的世界”宏大多元宇宙中心的一座知识之城，来自各个宇宙中最有才华的人们汇聚在这里，交流观点、分享知识，并对多维宇宙中的每一个世界给予客观中肯的评价。\n" +
                        "\n" +
                        "这里维护着整个多元宇宙文字的构建，贤者们阅读文献，通过发表评论展现自已深刻的见解，在渡过了最初的实习贤者阶段后，他们有权对每一部文献或作品做出审核、评判和推荐，我们所阅读到的精彩的一切，皆为贤者们辛劳的梳理，他们中的佼佼者，被尊称为“大贤者”，享有至高的地位。\n");
                break;
            case R.id.ll_bottom_bookreview:
                // The savant-city tab needs a logged-in user. Otherwise the login screen opens for
                // a result, which onActivityResult handles by reloading and refetching.
                if (myInfo != null) {
                    showFragment(0);
                    llTitleCityRight.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    tvBbsSend.setVisibility(View.GONE);
                    tvRecommendTitle.setVisibility(View.GONE);
                    llBbsTitle.setVisibility(View.GONE);
                    llCityTitle.setVisibility(View.VISIBLE);
                    // The tab colour passed as "#FF5A54" marks the selected tab, and "#333333" is
                    // used for the others.
                    setBottomStatus(1, R.drawable.img_world_bottom_recommend, R.drawable.img_world_bottom_bookreview_checked, R.drawable.img_world_bottom_tr, R.drawable.img_world_bottom_bbs, "#333333", "#FF5A54", "#333333", "#333333");
                } else {
                    JumpLogic.JumpToLoginActivityForResult(this);
                }
                break;
            case R.id.ll_bottom_recommend:
                // The recommend tab needs no login check.
                showFragment(1);
                tvRecommendTitle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                llTitleCityRight.setVisibility(View.GONE);
                tvBbsSend.setVisibility(View.GONE);
                llBbsTitle.setVisibility(View.GONE);
                llCityTitle.setVisibility(View.GONE);
                setBottomStatus(0, R.drawable.img_world_bottom_recommend_checked, R.drawable.img_world_bottom_bookreview, R.drawable.img_world_bottom_tr, R.drawable.img_world_bottom_bbs, "#FF5A54", "#333333", "#333333", "#333333");
                break;
            case R.id.ll_bottom_bbs:
                showFragment(2);
                ivSearch.setVisibility(View.GONE);
                llTitleCityRight.setVisibility(View.GONE);
                tvBbsSend.setVisibility(View.VISIBLE);
                tvRecommendTitle.setVisibility(View.GONE);
                llBbsTitle.setVisibility(View.VISIBLE);
                llCityTitle.setVisibility(View.GONE);
                setBottomStatus(3, R.drawable.img_world_bottom_recommend, R.drawable.img_world_bottom_bookreview, R.drawable.img_world_bottom_tr, R.drawable.img_world_bottom_bbs_checked, "#333333", "#333333", "#333333", "#FF5A54");
                break;
            case R.id.ll_bottom_tr:
                // This bottom item opens a separate activity with fixed extras instead of
                // switching a tab.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 7);
                bundle.putInt("fromId", 0);
                bundle.putInt("gender", 1);
                startActivity(LongRecommendMoreActivity.class, bundle);
                break;
            case R.id.iv_title_city_message:
                JumpLogic.JumpToJGActivity(this, 4, "贤者讨论区");
                break;
            case R.id.tv_bbs_send:
                // Reads the login state again from preferences instead of using myInfo, so a login
                // made since onCreate is honoured.
                if (AppSP.getInstance(this).getLoginUserEntity() != null) {
                    JumpLogic.JumpToSendTieziActivity(this, this.mBbsType);
                } else {
                    ToastUtil.showToast(this, "请先登录！");
                    JumpLogic.JumpToLoginActivityForResult(this);
                }
                break;
            case R.id.iv_title_city_more:
                // Opens the workspace drawer from the right edge.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.savant_workspace_checkbookreview:
                startActivity(Activity_SavantCity_BookReviewCheck.class);
                break;
            case R.id.savant_workspace_checknewbook:
                startActivity(Activity_SavantCity_NewBookCheck.class);
                break;
            case R.id.savant_workspace_bbsrole:
                startActivity(Activity_SavantCity_BbsRule.class);
                break;
            case R.id.savant_workspace_cityrole:
                startActivity(Activity_Savant_City_rule.class);
                break;
            case R.id.savant_workspace_savantlist:
                // Forwards the counts from the last index response, which are still empty if no
                // response has arrived.
                Intent intent = new Intent(WorldActivity.this, Activity_SavantCity_SavantList.class);
                intent.putExtra("SavantNums", savantNums);
                intent.putExtra("Savanttatol", savanttotalnum);
                startActivity(intent);
                break;
            // Each workspace row first moves the highlight and then swaps the list contents. The
            // list swap happens even when the row was already selected.
            case R.id.savant_workspace_current_rl:
                privilegeChanged(workspace_current_rl);
                addWorkSpaceData(curruntPrivilege);
                break;
            case R.id.savant_workspace_need_rl:
                privilegeChanged(workspace_need_rl);
                addWorkSpaceData(needPrivilege);
                break;
            case R.id.savant_workspace_next_rl:
                privilegeChanged(workspace_next_rl);
                addWorkSpaceData(nextPrivilege);
                break;


        }
    }

    /**
     * Compares rows by view id and returns early if the row is already selected. Each row's first
     * child is its label and its second child is an indicator: the old row gets a grey label and a
     * hidden indicator, the new one a blue label and a visible indicator.
     */
    private void privilegeChanged(LinearLayout ll) {

        if (currunt_ll != null && currunt_ll.getId() == ll.getId()) {
            return;
        }

        if (currunt_ll != null) {
            ((TextView) (currunt_ll.getChildAt(0))).setTextColor(Color.parseColor("#999999"));
            currunt_ll.getChildAt(1).setVisibility(View.GONE);
        }

        ((TextView) (ll.getChildAt(0))).setTextColor(Color.parseColor("#41b0de"));
        ll.getChildAt(1).setVisibility(View.VISIBLE);

        currunt_ll = ll;


    }

    /**
     * The first call creates the adapter over the given list and attaches it. Later calls clear
     * the adapter and add the new entries, and a null list just leaves it empty.
     */
    private void addWorkSpaceData(ArrayList<String> privilege) {
        if (workSpaceAdapter == null) {
            workSpaceAdapter = new QuickAdapter<String>(this, R.layout.item_savant_workspace, privilege) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item) {
                    TextView view = helper.getView(R.id.workspace_privilege_content);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // Items without span tags are plain privileges: an icon is shown and there is
                    // no indent.
                    if (!item.contains("<span>")&&!item.contains("</span>")) {
                        helper.setVisible(R.id.workspace_privilege_ic, true);
                        layoutParams.leftMargin = 0;
                        // Only the literal tag text is removed; all other characters are kept.
                        helper.setText(R.id.workspace_privilege_content, item.replace("<span>", "").replace("</span>", ""));

                    } else {
                        helper.setVisible(R.id.workspace_privilege_ic, false);
                        // Items with span tags are indented by 13 dp converted to pixels and
                        // rounded. With a density of 3.0, for example, 13 × 3 + 0.5 = 39.5, which
                        // truncates to 39 px.
                        layoutParams.leftMargin = (int) (13 * (DeviceUtil.getDisplayMetrics(WorldActivity.this).density) + 0.5f);
                        Pattern p = Pattern.compile("[0-9]+");
                        // The closing tag is replaced by a space, and the same replaced text is
                        // used for the builder below, so the match offsets line up with the
                        // displayed text. For example, "<span>need</span>10 posts" becomes "need
                        // 10 posts", and "10" at offsets 5 to 7 is coloured.
                        Matcher m = p.matcher(item.replace("<span>", "").replace("</span>", " "));
                        // Only the first run of digits is coloured. Text with no digits is shown
                        // with the tags simply removed and no space inserted.
                        if (m.find()) {

                            SpannableStringBuilder s = new SpannableStringBuilder(item.replace("<span>", "").replace("</span>", " "));
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f4553e"));
                            s.setSpan(span, m.start(), m.end(),
                                    18);
                            view.setText(s);
                        } else {
                            view.setText(item.replace("<span>", "").replace("</span>", ""));
                        }
                    }
                    view.setLayoutParams(layoutParams);
                }
            };
            // The list is disabled so its rows do not react to touches.
            privilegelist.setEnabled(false);
            privilegelist.setAdapter(workSpaceAdapter);
        } else {
            workSpaceAdapter.clear();
            if (privilege != null) {
                workSpaceAdapter.addAll(privilege);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful return from login, it reloads the user, refetches and shows progress.
        // The handler closes that progress when the result arrives.
        if (11005 == requestCode && RESULT_OK == resultCode) {

            myInfo = mSharedPreferences.getLoginUserEntity();
            mLogic.getSavantIndexData(myInfo.UserId);
            GlobalMethods.showProgress(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 获取最新的贤者信息
    public void showRightData() {
        // Refetches with the stored user id, so myInfo must be non-null; the result comes back
        // through mHandler.
        mLogic.getSavantIndexData(myInfo.UserId);
    }

    /**
     * Reuses the single popup and only replaces its text. llCityTitle serves only as the window
     * anchor, since the popup is centred and fills the screen.
     */
    public void showPop2(String str) {
        TextView view = (TextView) (pop2View.findViewById(R.id.text1));
        view.setText(str);
        pop2.showAtLocation(llCityTitle, Gravity.CENTER, 0, 0);
    }

    // 全局初始化pop界面
    public void initPopwindow2() {
        RelativeLayout relativeLayout;
        LayoutInflater inflater2 = getLayoutInflater();
        pop2View = inflater2.inflate(R.layout.savant_sendbookreview_showpop,
                null);
        Button cacleButton = (Button) pop2View.findViewById(R.id.ok_btn);
        relativeLayout = (RelativeLayout) pop2View
                .findViewById(R.id.content_layout);
        // Full-screen popup whose root view acts as the dimmed area around the content.
        pop2 = new PopupWindow(pop2View, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes the back key. With a background drawable set, touches
        // outside it also dismiss it.
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        // The colour has zero alpha, so the background is fully transparent. It is set only so the
        // popup has a background drawable.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00f9f9f9"));
        pop2.setBackgroundDrawable(cd);
        cacleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });

        // 触摸其他区域消失
        pop2View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });


    }

    /**
     * Applies the icon images for the book-review, tr and board items, and the text colours for
     * all four. The recommend icon is changed only through setBottomRecommendResource, and status
     * is not read.
     */
    private void setBottomStatus(int status, int bottomRecommendRes, int bottomBookReviewRes, int bottomTrRes, int bottomBbsRes, String bottomRecommendColor, String bottomBookReviewColor, String bottomTrColor, String bottomBbsColor) {
        ivBottomBookreview.setImageResource(bottomBookReviewRes);
        ivBottomTr.setImageResource(bottomTrRes);
        ivBottomBbs.setImageResource(bottomBbsRes);
        tvBottomRecommend.setTextColor(Color.parseColor(bottomRecommendColor));
        tvBottomBookreview.setTextColor(Color.parseColor(bottomBookReviewColor));
        tvBottomTr.setTextColor(Color.parseColor(bottomTrColor));
        tvBottomBbs.setTextColor(Color.parseColor(bottomBbsColor));

    }

    public void setBottomRecommendResource(int recommedRes) {
        ivBottomRecommend.setImageResource(recommedRes);
    }

    /**
     * Returns the rank that follows roleName in the fixed order. The top rank and any name not
     * listed give an empty string.
     */
    private String getNextRank(String roleName) {
        String nextRank = "";
        switch (roleName) {
            case "实习贤者":
                nextRank = "初级贤者";
                break;
            case "初级贤者":
                nextRank = "中级贤者";
                break;
            case "中级贤者":
                nextRank = "高级贤者";
                break;
            case "高级贤者":
                nextRank = "大贤者";
                break;
            case "大贤者":
                nextRank = "";
                break;
        }
        return nextRank;
    }

    /**
     * Picks entry n of the privilege string array as the current rank's list and entry n+1 as the
     * next rank's. For example, the second rank uses entries 1 and 2. The regex "\\n" splits each
     * entry at newline characters.
     */
    private void initWorkSpace(String roleName) {
        String[] stringArray = getResources().getStringArray(R.array.savant_privilegelist);
        String[] curruntArray = null, nextArray = null;
        switch (roleName) {
            case "实习贤者":
                curruntArray = stringArray[0].split("\\n");
                nextArray = stringArray[1].split("\\n");
                break;
            case "初级贤者":
                curruntArray = stringArray[1].split("\\n");
                nextArray = stringArray[2].split("\\n");
                break;
            case "中级贤者":
                curruntArray = stringArray[2].split("\\n");
                nextArray = stringArray[3].split("\\n");
                break;
            case "高级贤者":
                curruntArray = stringArray[3].split("\\n");
                nextArray = stringArray[4].split("\\n");
                break;
            case "大贤者":
                curruntArray = stringArray[4].split("\\n");
                nextArray = null;
                break;

        }
        // Clears both lists before refilling, so repeated responses do not pile up entries.
        curruntPrivilege.clear();
        nextPrivilege.clear();

        for (int i = 0; i < curruntArray.length; i++) {
            curruntPrivilege.add(curruntArray[i]);
        }
        if (nextArray != null) {
            for (int i = 0; i < nextArray.length; i++) {
                nextPrivilege.add(nextArray[i]);
            }
        } else {
            nextPrivilege.add("没有比你级别还高的啦╮(￣▽￣)╭");
        }


    }

}
