/*
 * Builds the home tab: a row of shortcuts that start other screens, and a ViewPager of four child
 * channel fragments whose tab labels are recolored by selectTab. The stored gender preference
 * picks the first page. After that, the last girl or boy page chosen is kept in myGender and
 * passed as an extra to the today-update and category screens. onResume reloads the user avatar on
 * each return, and tapping the avatar asks the host activity to open its drawer.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.base.util.SpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.GenderClassActivity;
import com.soltedex.reader.module.rankinglist.OutstandingChoiceActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.SearchActivity;
import com.soltedex.reader.module.rankinglist.TodayUpdateActivity;
import com.soltedex.reader.module.rankinglist.bannerview.banner.BannerView;
import com.soltedex.reader.module.rankinglist.fragment.BoyFragment;
import com.soltedex.reader.module.rankinglist.fragment.FreeFragment;
import com.soltedex.reader.module.rankinglist.fragment.GirlFragment;
import com.soltedex.reader.module.rankinglist.fragment.VipFragment;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首页（默认标签）：顶部快捷入口（搜索、今日更新、版权作品、排行、分类），
 * 女生/男生/VIP/免费四个频道页（轮播图与各栏目由频道页自己加载），头像打开侧边栏
 */
public class HomePageNewFragment extends BaseFragment {
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;
    @BindView(R.id.long_recommend_adBanner1)
    RoundedImageView mAdBanner1;
    @BindView(R.id.long_recommend_adBanner2)
    RoundedImageView mAdBanner2;
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;
    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;
    @BindView(R.id.long_recommend_middle_ad_layout)
    View mMiddleAdLayout;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_today_icon)
    RelativeLayout rlTodayIcon;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.ll_outstanding)
    LinearLayout llOutstanding;
    @BindView(R.id.ll_ranking)
    LinearLayout llRanking;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.view_top_bg2)
    View viewTopBg2;
    @BindView(R.id.ll_gender_title)
    LinearLayout llGenderTitle;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.iv_copyright)
    ImageView ivCopyright;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.toolbar_left_iv)
    CircleImageView toolbarLeftIv;
    @BindView(R.id.toolbar_view_unread_message)
    View toolbarViewUnreadMessage;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.view_line)
    LinearLayout viewLine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_free)
    TextView tvFree;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Kept across view recreation, so the same inflated tree is returned and rebound each time
     * onCreateView runs.
     */
    private View layout;
    // 频道页顺序：0 女生 1 男生 2 VIP 3 免费（女生、男生的下标即 select_gender 的值）
    private final List<Fragment> mFragmentList = new ArrayList<>();
    // 0女生 1男生，今日更新和分类按它打开
    private int myGender;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_home_page_new, null);
        }
        // Binding runs on every call, since onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the early return so the date label refreshes each time; on the 7th of a
        // month it shows 7.
        tvToday.setText("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The pager keeps its adapter when the cached layout is reused, so the fragments are not
        // added to mFragmentList a second time.
        if (viewpager.getAdapter() != null) {
            return;
        }
        // Defaults to 0, the girl channel, when nothing is stored.
        myGender = SpHelper.getHelper(getActivity()).readIntFromFromPreference("select_gender", 0);
        mFragmentList.add(GirlFragment.newInstance());
        mFragmentList.add(BoyFragment.newInstance());
        mFragmentList.add(VipFragment.newInstance());
        mFragmentList.add(FreeFragment.newInstance());
        // the four channels keep their views, as the recommend pager does: a channel's pull header closes one second after its load, on its bound views
        viewpager.setOffscreenPageLimit(3);
        // The child fragment manager ties the four channel fragments to this fragment's lifecycle;
        // getItem is only asked for a page the manager has not created yet.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances held in mFragmentList, which is why the list is
                // filled before the adapter is set.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // Always 4 once the list has been filled above.
                return mFragmentList.size();
            }
        });
        // Keeps the tab colors and myGender in step with swipes as well as taps.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Only a stored 1 opens the boy page; 0 or any other value opens page 0.
        viewpager.setCurrentItem(myGender == 1 ? 1 : 0);
        // Called directly because setting the page that is already current fires no
        // onPageSelected, so the starting tab would otherwise not be recolored.
        selectTab(viewpager.getCurrentItem());
    }

    /**
     * 选中的频道标签变色；切到女生/男生页时记下性别
     */
    private void selectTab(int position) {
        // Only positions 0 and 1 are genders. VIP and free keep the previous value, so picking
        // girl and then VIP still sends 0 to the today-update screen.
        if (position < 2) {
            myGender = position;
        }
        // The array order matches the pager order, so index i is page i.
        TextView[] tabs = {tvGirl, tvBoy, tvVip, tvFree};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == position ? "#FF5A54" : "#999999"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume so that a login or avatar change made on another screen shows on
        // return; no user or an empty avatar URL falls back to the default image.
        Personal_Info_Entity mUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
        if (mUserEntity != null && !TextUtils.isEmpty(mUserEntity.UserAvatar)) {
            // Picasso shows the default image while loading and also when the download fails.
            Picasso.with(getActivity()).load(mUserEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(toolbarLeftIv);
        } else {
            toolbarLeftIv.setImageResource(R.drawable.img_user_default_author);
        }
    }

    @OnClick({R.id.iv_search, R.id.ll_today, R.id.ll_outstanding, R.id.ll_ranking, R.id.ll_class, R.id.tv_girl,
            R.id.ll_girl, R.id.tv_boy, R.id.ll_boy, R.id.toolbar_left_iv, R.id.tv_vip, R.id.tv_free})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.ll_today:
                // Both the today-update and category screens receive the gender under the key
                // myGender.
                Intent today = new Intent(getActivity(), TodayUpdateActivity.class);
                today.putExtra("myGender", myGender);
                startActivity(today);
                break;
            case R.id.ll_outstanding:
                startActivity(OutstandingChoiceActivity.class);
                break;
            case R.id.ll_ranking:
                startActivity(RankingListActivity.class);
                break;
            case R.id.ll_class:
                Intent intent = new Intent(getActivity(), GenderClassActivity.class);
                intent.putExtra("myGender", myGender);
                startActivity(intent);
                break;
            // The label and its surrounding layout act alike; the page change then triggers
            // selectTab through the listener.
            case R.id.tv_girl:
            case R.id.ll_girl:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_boy:
            case R.id.ll_boy:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_vip:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_free:
                viewpager.setCurrentItem(3);
                break;
            // The cast requires the host to be MainActivityNew; any other host throws
            // ClassCastException.
            case R.id.toolbar_left_iv:
                ((MainActivityNew) getActivity()).openDrawer();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the cached layout survives, so the next onCreateView
        // binds it again.
        unbinder.unbind();
    }

    public static HomePageNewFragment newInstance() {
        // The arguments are set to an empty Bundle, and nothing is read from them here.
        Bundle args = new Bundle();
        HomePageNewFragment fragment = new HomePageNewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
