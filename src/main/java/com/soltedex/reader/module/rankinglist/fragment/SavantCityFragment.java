/*
 * Builds and drives a screen with a header panel (the logged-in user's savant profile, a
 * horizontal row of savants, a total count) above a pull-to-refresh list of book reviews. Requests
 * go through Savant__Logic, and every reply comes back on mHandler, which fills the header, the
 * savant grid and the review adapter. Two radio groups, one in the layout and one in the header,
 * both pick the review sort mode (mState), and each mirrors its choice into the other. mPage and
 * mState are shared by the refresh listener, the radio groups and the broadcast receiver. A
 * receiver registered in initData reloads the reviews or the whole index when certain app-wide
 * actions are broadcast.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.WorldActivity;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_Add_Savant;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_SavantList;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_Savant_Info;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.SavantIndexAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Index_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Index_BookReview_Response;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * Lifecycle order matters: onCreateView inflates the layout, onActivityCreated then runs initViews
 * before initData, so mLogic and the adapter's list view exist before the first request is sent.
 */
public class SavantCityFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Root view kept across view re-creation, so a second onCreateView reuses it instead of
     * inflating again.
     */
    private View layout;
    
    private AppSP mSharedPreferences;
    private RadioGroup top_rg, bookreview_rg;
    private TextView savantNum, showSavants;
    private GridView savantsList;
    private TextView topBookreview, topBookreviewnum;
    private TextView perfectBookreview, perfectBookreviewnum;
    private TextView recommend, recommendnum;
    private TextView score, scorenum;
    private TextView fans, fansnum;
    private TextView check, checknum;
    private TextView checkRight, checkRightnum;
    private TextView checkFail, checkFailnum;
    private TextView bookreview, bookreviewnum;
    private RoundImageView userAvatar;
    private TextView userName;
    private RelativeLayout info_rl;
    private TextView userRoleName;
    private ImageView userInfodetail;
    private TextView userExperience;
    private TextView add_savant;
    private LinearLayout head_info1, head_info2;
    private View head_infoline;
    private ImageView showUserInfo;
    private ProgressBar experience_img;
    private PullToRefreshListView mPullToRefreshListView;
    private SavantIndexAdapter indexAdapter;
    private QuickAdapter<Savant_Info_Entity> savantInfoAdapter;
    private Context mContext;
    private Savant__Logic         mLogic;
    /**
     * Page of book reviews last asked for; 1 means the list is replaced rather than appended to in
     * addBookReviewData.
     */
    private int                   mPage = 1;
    private Personal_Info_Entity  myInfo;
    /**
     * Sort mode sent with each review request: 1 default, 3 hot, 2 for the third tab; it also
     * picks which radio child is checked through (mState - 1) * 2.
     */
    private int                   mState      = 1;           //查询类型
    Unbinder unbinder;
    private LinearLayout          headView;
    private View                  mNoNetWorkView;
    /**
     * Cleared only after the first index reply succeeds; until then a network or JSON failure
     * shows the full no-network view instead of a toast.
     */
    private boolean               mIsFirstRequest = true;    //是否为第一次网络请求，如果网络异常，该标志位为true
    /**
     * Filled from the index reply and passed to the savant list screen; while it is null the
     * show-savants link does nothing.
     */
    private int[] savantNums;
    private int savanttotalnum;
    /**
     * Savant grid column width and gap in pixels, derived from display density in initData before
     * the grid is first laid out.
     */
    private float m_Width;
    private float mSpaceWidth;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied from a
        // container.
        if (layout == null) {
            layout = inflater.inflate(R.layout.activity_savantcity_index,null);
        }
        // Binding runs on every call, including when the kept layout is reused.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData; the receiver must be registered by then or this
        // call throws.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    protected void OnRetryCalling() {

    }

    protected void initViews() {

        ViewUtils.inject(getActivity());
        mContext = getActivity();
        top_rg = (RadioGroup) layout.findViewById(R.id.savant_indextop_rg);
        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.SavantBookReviewPullToRefreshListView);
        mNoNetWorkView = layout.findViewById(R.id.savant_index_no_network);

        // The handler passed here is where every reply from this logic object is delivered.
        mLogic = new Savant__Logic(mContext,mHandler);

        mSharedPreferences = AppSP.getInstance(mContext);
        myInfo = mSharedPreferences.getLoginUserEntity();
        initHeadView();
        // The header must be built by initHeadView first, and it is added before initData sets the
        // adapter on the list.
        mPullToRefreshListView.getRefreshableView().addHeaderView(headView);
        //给listview设置headview
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull asks for the next page with the current sort mode; an empty user id is
                // sent when nobody is logged in.
                mPage++;
                mLogic.getSavantIndexBookReview(myInfo == null ? "" :myInfo.UserId, mPage, mState);
            }
            
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds two header rows ahead of the adapter items, so a click position
                // is shifted by 2 to get the adapter index; the first adapter item sits at
                // position 2. The spacer row shown before data arrives opens nothing.
                if (position < 2 || indexAdapter.getItem(position - 2).IsSpace) return;
                JumpLogic.JumpToBookReviewDetail(mContext, indexAdapter.getItem(position - 2).CommentId);
            }
        });
        top_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than the three listed leave mState unchanged, so the previous
                // sort mode is requested again.
                switch (checkedId) {
                    case R.id.savant_indextop_defail:
                        mState = 1;//默认
                        break;
                    case R.id.savant_indextop_hot:
                        mState = 3;//最热
                        break;
                    case R.id.savant_indextop_more:
                        mState = 2;
                        break;
                }
                ((RadioButton)bookreview_rg.getChildAt((mState - 1) * 2)).setChecked(true);
                // A new sort mode starts over at page 1, so the reply replaces the list instead of
                // being appended.
                mPage = 1;
                GlobalMethods.showProgress(mContext);
                mLogic.getSavantIndexBookReview(myInfo == null ? "" :myInfo.UserId, mPage, mState);
            }
        });
        // Setting a listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views underneath.
        mNoNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the overlay and reloads the whole index, not just the reviews.
                mNoNetWorkView.setVisibility(View.GONE);
                GlobalMethods.showProgress(mContext);
                mLogic.getSavantIndexData(myInfo == null ? "" :myInfo.UserId);
            }
        });

    }

    /**
     * Inflates the list header, finds its views, and wires every clickable part to a
     * headOnClickListener that dispatches on the view id.
     */
    private void initHeadView () {
        headView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.savant_city_headview2, null);
        userAvatar = (RoundImageView) headView.findViewById(R.id.savant_index_avatar);
        userName = (TextView) headView.findViewById(R.id.savant_index_name);
        info_rl = (RelativeLayout) headView.findViewById(R.id.savant_index_info);
        userRoleName = (TextView) headView.findViewById(R.id.savant_index_rolename);
        userInfodetail = (ImageView) headView.findViewById(R.id.savant_index_infodetail);
        userExperience = (TextView) headView.findViewById(R.id.savant_index_experience_txt);
        add_savant = (TextView) headView.findViewById(R.id.savant_index_add);
        head_info1 = (LinearLayout) headView.findViewById(R.id.savant_head_info1);
        head_info2 = (LinearLayout) headView.findViewById(R.id.savant_head_info2);
        head_infoline = headView.findViewById(R.id.savant_head_infoline);
        topBookreview = (TextView) headView.findViewById(R.id.savant_head_top);
        topBookreviewnum = (TextView) headView.findViewById(R.id.savant_head_topnum);
        perfectBookreview = (TextView) headView.findViewById(R.id.savant_head_perfect);
        perfectBookreviewnum = (TextView) headView.findViewById(R.id.savant_head_perfectnum);
        recommend = (TextView) headView.findViewById(R.id.savant_head_recommend);
        recommendnum = (TextView) headView.findViewById(R.id.savant_head_recommendnum);
        score = (TextView) headView.findViewById(R.id.savant_head_score);
        scorenum = (TextView) headView.findViewById(R.id.savant_head_scorenum);
        fans = (TextView) headView.findViewById(R.id.savant_head_fans);
        fansnum = (TextView) headView.findViewById(R.id.savant_head_fansnum);
        check = (TextView) headView.findViewById(R.id.savant_head_check);
        checknum = (TextView) headView.findViewById(R.id.savant_head_checknum);
        checkRight = (TextView) headView.findViewById(R.id.savant_head_right);
        checkRightnum = (TextView) headView.findViewById(R.id.savant_head_rightnum);
        checkFail = (TextView) headView.findViewById(R.id.savant_head_fail);
        checkFailnum = (TextView) headView.findViewById(R.id.savant_head_failnum);
        bookreview = (TextView) headView.findViewById(R.id.savant_head_bookreview);
        bookreviewnum = (TextView) headView.findViewById(R.id.savant_head_bookreviewnum);
        savantNum = (TextView) headView.findViewById(R.id.savant_index_savantNum);
        showSavants = (TextView) headView.findViewById(R.id.savant_index_showSavants);
        savantsList = (GridView) headView.findViewById(R.id.savant_horizontal_gv);
        bookreview_rg = (RadioGroup) headView.findViewById(R.id.savant_bookreview_rg);
        showUserInfo = (ImageView) headView.findViewById(R.id.savant_head_infoshow);
        experience_img = (ProgressBar) headView.findViewById(R.id.savant_index_experience_img);
        userAvatar.setOnClickListener(new headOnClickListener());
        showUserInfo.setOnClickListener(new headOnClickListener());
        info_rl.setOnClickListener(new headOnClickListener());
        add_savant.setOnClickListener(new headOnClickListener());
        topBookreview.setOnClickListener(new headOnClickListener());
        topBookreviewnum.setOnClickListener(new headOnClickListener());
        perfectBookreview.setOnClickListener(new headOnClickListener());
        perfectBookreviewnum.setOnClickListener(new headOnClickListener());
        recommend.setOnClickListener(new headOnClickListener());
        recommendnum.setOnClickListener(new headOnClickListener());
        score.setOnClickListener(new headOnClickListener());
        scorenum.setOnClickListener(new headOnClickListener());
        fans.setOnClickListener(new headOnClickListener());
        fansnum.setOnClickListener(new headOnClickListener());
        check.setOnClickListener(new headOnClickListener());
        checknum.setOnClickListener(new headOnClickListener());
        checkRight.setOnClickListener(new headOnClickListener());
        checkRightnum.setOnClickListener(new headOnClickListener());
        checkFail.setOnClickListener(new headOnClickListener());
        checkFailnum.setOnClickListener(new headOnClickListener());
        bookreview.setOnClickListener(new headOnClickListener());
        bookreviewnum.setOnClickListener(new headOnClickListener());
        showSavants.setOnClickListener(new headOnClickListener());
        // Same mapping as the top group, with the header's own button ids; any other id keeps the
        // current mState.
        bookreview_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.savant_index_defail:
                        mState = 1;
                        break;
                    case R.id.savant_index_hot:
                        mState = 3;
                        break;
                    case R.id.savant_index_more:
                        mState = 2;
                        break;
                }
                ((RadioButton)top_rg.getChildAt((mState - 1) * 2)).setChecked(true);
                mPage = 1;
                GlobalMethods.showProgress(mContext);
                mLogic.getSavantIndexBookReview(myInfo == null ? "" :myInfo.UserId, mPage, mState);
            }
        });
    }
    
    /**
     * Must run after initViews, because it uses mLogic and the list view set up there.
     */
    protected void initData() {
        // 55 dp column and 10 dp gap in pixels; at density 2 these are 110 and 20.
        m_Width = DeviceUtil.getDisplayMetrics(getActivity()).density * 55;
        mSpaceWidth = DeviceUtil.getDisplayMetrics(getActivity()).density * 10;
        // A single spacer entry gives the list an adapter, and so shows the header, before any
        // data arrives; the first page-1 reply clears it.
        Savant_BookReview_Entity entity = new Savant_BookReview_Entity();
        entity.IsSpace = true;
        ArrayList<Savant_BookReview_Entity> list = new ArrayList<>();
        list.add(entity);
        addBookReviewData(list);
        GlobalMethods.showProgress(mContext);
        mLogic.getSavantIndexData(myInfo == null ? "" :myInfo.UserId);
        // The follow action reloads the reviews only; the two check actions reload the whole
        // index, as handled in mBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
        intentFilter.addAction("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck");
        intentFilter.addAction("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }
    
    /**
     * Fills the header profile from a savant record; a count of zero is shown as "--" rather than
     * 0.
     */
    private void initHeadData(Savant_Info_Entity entity) {
        GlobalMethods.setImageView(entity.UserCover, userAvatar);
        userName.setText(entity.UserName);
        userRoleName.setText(entity.UserRoleName);
        // Each side falls back to "--" separately, so CurrentPoint 0 and TotalPoint 200 give "-- /
        // 200".
        userExperience.setText((entity.CurrentPoint == 0 ? "--" : entity.CurrentPoint) + " / " + (entity.TotalPoint == 0 ? "--" : entity.TotalPoint));
        // For this one fixed role name the experience text and bar are hidden; any other role
        // shows them.
        if ("实习贤者".equals(entity.UserRoleName)) {
            userExperience.setVisibility(View.GONE);
            experience_img.setVisibility(View.GONE);
        } else {
            userExperience.setVisibility(View.VISIBLE);
            experience_img.setVisibility(View.VISIBLE);
        }
        // The bar is only updated when a total exists, so a zero TotalPoint leaves the previous
        // max and progress in place.
        if (entity.TotalPoint != 0) {
            experience_img.setMax(entity.TotalPoint);
            experience_img.setProgress(entity.CurrentPoint);
        }
        topBookreviewnum.setText(entity.TopReviewNum == 0 ? "--" : (entity.TopReviewNum + ""));
        perfectBookreviewnum.setText(entity.PerfectReviewNum == 0 ? "--" : (entity.PerfectReviewNum + ""));
        recommendnum.setText(entity.MyRecommendNum == 0 ? "--" : (entity.MyRecommendNum + ""));
        scorenum.setText(entity.MyScoreNum == 0 ? "--" : (entity.MyScoreNum + ""));
        fansnum.setText(entity.MyFollowNum == 0 ? "--" : (entity.MyFollowNum + ""));
        checknum.setText(entity.CheckNum == 0 ? "--" : (entity.CheckNum + ""));
        checkRightnum.setText(entity.CheckSunccessNum == 0 ? "--" : (entity.CheckSunccessNum + ""));
        checkFailnum.setText(entity.CheckFailNum == 0 ? "--" : (entity.CheckFailNum + ""));
        bookreviewnum.setText(entity.BookReviewNum == 0 ? "--" : (entity.BookReviewNum + ""));
    }
    
    /**
     * Creates the review adapter on the first call with the given list; later calls append, after
     * clearing first when mPage is 1.
     */
    private void addBookReviewData(ArrayList<Savant_BookReview_Entity> list) {
        if (indexAdapter == null) {
            MultiItemTypeSupport<Savant_BookReview_Entity> multiItemTypeSupport = new MultiItemTypeSupport<Savant_BookReview_Entity>() {
                @Override
                public int getLayoutId(int i, Savant_BookReview_Entity savant_bookReview_entity) {
                    // Spacer entries use the blank layout; every other entry uses the review row
                    // layout.
                    if (savant_bookReview_entity.IsSpace) {
                        return R.layout.taolun_adapter_lever_space;
                    } else {
                        return R.layout.item_savant_index_bookreview;
                    }
                }
            
                @Override
                public int getItemViewType(int i, Savant_BookReview_Entity savant_bookReview_entity) {
                    return 2;
                }
            
                @Override
                public int getViewTypeCount() {
                    return 2;
                }
            };
            indexAdapter = new SavantIndexAdapter(mContext,list, multiItemTypeSupport);
            mPullToRefreshListView.setAdapter(indexAdapter);
        } else {
            // Page 1 means a fresh load (new sort, retry or broadcast), so old rows and the
            // initial spacer are dropped before adding.
            if (mPage == 1) indexAdapter.clear();
            indexAdapter.addAll(list);
        }
    }
    
    /**
     * Fills the horizontal savant grid, creating its adapter and click handler once, then resizes
     * the grid so that it holds exactly one row.
     */
    private void addSavantInfoData(ArrayList<Savant_Info_Entity> list) {
        if (savantInfoAdapter == null) {
            savantInfoAdapter = new QuickAdapter<Savant_Info_Entity>(mContext, R.layout.item_savant_index_savantlist,list) {
                @Override
                protected void convert(BaseAdapterHelper helper,final Savant_Info_Entity item) {
                    helper.setImageUrl(R.id.savantlist_info_avatar, item.UserCover)
                        .setText(R.id.savantlist_info_name, item.UserName)
                        .setText(R.id.savantlist_info_rolename, item.UserRoleName);
                }
            };
            savantsList.setAdapter(savantInfoAdapter);
            // Clicking a savant opens that user's center by the item's UserId.
            savantsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JumpLogic.JumpToItsCenter(mContext, savantInfoAdapter.getItem(position).UserId, false);
                }
            });
        } else {
            // Unlike the review list, the savant row is always replaced in full.
            savantInfoAdapter.clear();
            savantInfoAdapter.addAll(list);
        }
        // The grid is made as wide as its item count times the column width plus the gap, so all
        // avatars fit in one horizontal row. For example, at density 2 a column is 110 px and a
        // gap 20 px, so 5 items give 650 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(savantInfoAdapter.getCount() * (int)(m_Width + mSpaceWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
        savantsList.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        savantsList.setColumnWidth((int)m_Width); // 设置列表项宽
        savantsList.setHorizontalSpacing((int)mSpaceWidth); // 设置列表项水平间距
        savantsList.setStretchMode(GridView.NO_STRETCH);
        // One column per item, so the grid never wraps to a second row.
        savantsList.setNumColumns(savantInfoAdapter.getCount()); // 设置列数量=列表集合数
        
    }
    
    /**
     * Switches the header from the add-savant prompt to the profile view; used once the user is
     * known to have joined.
     */
    public void showHeadInfo() {
        userRoleName.setVisibility(View.VISIBLE);
        userInfodetail.setVisibility(View.VISIBLE);
        userExperience.setVisibility(View.VISIBLE);
        head_info1.setVisibility(View.VISIBLE);
        showUserInfo.setVisibility(View.VISIBLE);
        experience_img.setVisibility(View.VISIBLE);
        add_savant.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        
    }

    /**
     * Supplies an empty arguments bundle; the fragment reads nothing from it.
     */
    public static SavantCityFragment newInstance() {

        Bundle args = new Bundle();

        SavantCityFragment fragment = new SavantCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared click handler for the header views, dispatching on the clicked view's id.
     */
    public class headOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.savant_index_add:
                    // Without a logged-in user the login screen opens instead; the result of the
                    // add screen arrives in onActivityResult.
                    if (myInfo == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    startActivityForResult(new Intent(mContext, Activity_Add_Savant.class), ConstantKeys.SAVANT_ADDSAVANT_REQUSTCODE);
                    break;
                // The avatar only acts when nobody is logged in, opening login; for a logged-in
                // user it does nothing.
                case R.id.savant_index_avatar: if (myInfo == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                    } break;
                case R.id.savant_index_info:
                case R.id.savant_head_top:
                case R.id.savant_head_topnum:
                case R.id.savant_head_perfect:
                case R.id.savant_head_perfectnum:
                    // Profile, top and perfect review entries all open the info screen with type
                    // 0.
                    intent.setClass(mContext, Activity_Savant_Info.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.savant_head_recommend:
                case R.id.savant_head_recommendnum:
                case R.id.savant_head_score:
                case R.id.savant_head_scorenum:
                case R.id.savant_head_fans:
                // These counters are shown but clicking them does nothing.
                case R.id.savant_head_fansnum: break;
                case R.id.savant_head_bookreview:
                case R.id.savant_head_bookreviewnum:
                    intent.setClass(mContext, Activity_Savant_Info.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.savant_head_right:
                case R.id.savant_head_rightnum:
                case R.id.savant_head_check:
                case R.id.savant_head_checknum:
                case R.id.savant_head_fail:
                case R.id.savant_head_failnum:
                    // All check counters open the info screen with type 2.
                    intent.setClass(mContext, Activity_Savant_Info.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.savant_head_infoshow:
                    // Toggles the second info row and its divider, switching the icon between
                    // close and show.
                    if (head_info2.getVisibility() == View.GONE) {
                        head_info2.setVisibility(View.VISIBLE);
                        head_infoline.setVisibility(View.VISIBLE);
                        showUserInfo.setImageResource(R.drawable.xzzc_close);
                    } else {
                        head_info2.setVisibility(View.GONE);
                        head_infoline.setVisibility(View.GONE);
                        showUserInfo.setImageResource(R.drawable.xzzc_show);
                    }break;
                case R.id.savant_index_showSavants:
                    // Does nothing until the index reply has supplied savantNums.
                    if (savantNums != null) {
                        Intent intent1 = new Intent(mContext, Activity_SavantCity_SavantList.class);
                        intent1.putExtra("SavantNums", savantNums);
                        intent1.putExtra("Savanttatol", savanttotalnum);
                        startActivity(intent1);
                    }
                    break;
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add-savant screen is handled; data must then be
        // non-null, as it is read without a check.
        if (ConstantKeys.SAVANT_ADDSAVANT_REQUSTCODE == requestCode && Activity.RESULT_OK == resultCode) {
            Savant_Info_Entity entity = (Savant_Info_Entity) data.getSerializableExtra("SavantInfo");
            if (entity != null) {
                // Marks the cached login entity as having joined, then updates the header from the
                // returned record; the host activity must be a WorldActivity for the cast that
                // follows.
                if(myInfo!=null)
                    myInfo.IsAddXianZhe = true;
                showHeadInfo();
                initHeadData(entity);
                ((WorldActivity)getActivity()).showRightData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Receives every Savant__Logic reply on the main thread; it always hides the progress dialog
     * and ends the pull refresh first, so no reply leaves the spinner running.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GlobalMethods.closeProgress(mContext);
            mPullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // After the first successful load a failure only shows a toast; before it, the
                    // full-screen retry view appears instead.
                    if (!mIsFirstRequest) {
                        ToastUtil.showToast((Activity)mContext, "网络连接异常或超时，请稍后再试！");
                    } else {
                        mNoNetWorkView.setVisibility(View.VISIBLE);
                    }break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // The error text comes from msg.obj, which must be non-null here.
                    String info = msg.obj.toString();
                    ToastUtil.showToast((Activity)mContext, info);
                    break;
                case ConstantKeys.SAVANT_INDEX_GET_SUSSESSFUL:
                    Savant_Index_Entity entity = (Savant_Index_Entity) msg.obj;
                    // Full index reply: updates the savant totals, the header, the savant row and
                    // the review list together.
                    savantNums = entity.SavantNums;
                    savanttotalnum = entity.SavantNum;
                    SpannableString spannableString = new SpannableString("城内共有" + savanttotalnum + "位贤者");
                    // The highlight covers just the number after the four-character prefix; for
                    // 128 savants it runs from index 4 to 7.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9500")), 4, ((savanttotalnum + "").length() + 4), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    savantNum.setText(spannableString);
                    // The profile panel is filled only when the user has already joined; otherwise
                    // the add prompt stays.
                    if (entity.IsAddSavant) {
                        showHeadInfo();
                        initHeadData(entity.SavantInfo);
                    }
                    // The login entity is read fresh from preferences, so the name and avatar
                    // reflect a login made after this fragment started.
                    if (mSharedPreferences.getLoginUserEntity() != null) {
                        userName.setVisibility(View.VISIBLE);
                        userName.setText(mSharedPreferences.getLoginUserEntity().UserNickname);
                        GlobalMethods.setImageView(mSharedPreferences.getLoginUserEntity().UserAvatar, userAvatar);
                    }
                    // Done after the header so the grid and list are filled from the same reply;
                    // mPage is still whatever it was, so page 1 replaces the spacer.
                    addSavantInfoData(entity.Savantlist);
                    addBookReviewData(entity.BookReviewList);
                    // From now on network failures only show a toast.
                    mIsFirstRequest = false;
                    break;
                case ConstantKeys.SAVANT_INDEX_GETLIST_SUSSESSFUL:
                    Savant_Index_BookReview_Response.Savant_Index_BookReview_data data = (Savant_Index_BookReview_Response.Savant_Index_BookReview_data) msg.obj;
                    // Paged or re-sorted review reply; whether it appends or replaces depends on
                    // mPage at the moment it arrives.
                    addBookReviewData(data.BookReviewList);
                    break;
            }
        }
    };
    
    /**
     * Registered in initData and unregistered in onDestroyView; it reacts to the three actions
     * listed there.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful".equals(intent.getAction())) {
                // Resets mPage to 1 inside the call, so the reply replaces the review list with
                // the current sort mode.
                mLogic.getSavantIndexBookReview(myInfo == null ? "" : myInfo.UserId, mPage = 1,mState);
            }else if("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_BookReviewCheck".equals(intent.getAction()) || "com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck".equals(intent.getAction())) {
                // Check results can change the counts in the header, so the whole index is fetched
                // again.
                mLogic.getSavantIndexData(myInfo == null ? "" : myInfo.UserId);
            }
        }
    };
    
}
