/*
 * Drives a seven-day "today's picks" screen: a pager of seven child fragments, one per weekday
 * code, under a tab row and a two-way gender toggle in the title bar. onActivityCreated loads the
 * stored gender into the static myGender, sizes the status-bar spacer and the tab indicator, then
 * builds the pager so that today's weekday is the last page and is shown first. Every gender
 * change, whether from a click, setGenderData or a preference change noticed in onResume, restyles
 * the toggle and resets and re-inits each child fragment. refreshGoodBooks fetches a book list for
 * the current gender and hands the same result to all children.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.SearchActivity;
import com.soltedex.reader.module.rankinglist.bean.WeekdayBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 精选界面（今日特选）
 */

public class SelectedFragment extends BaseFragment {

    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_gender_title)
    LinearLayout llGenderTitle;
    private View layout;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_viewpager_one)
    TextView tvViewpagerOne;
    @BindView(R.id.tv_viewpager_two)
    TextView tvViewpagerTwo;
    @BindView(R.id.tv_viewpager_three)
    TextView tvViewpagerThree;
    @BindView(R.id.tv_viewpager_four)
    TextView tvViewpagerFour;
    @BindView(R.id.tv_viewpager_five)
    TextView tvViewpagerFive;
    @BindView(R.id.tv_viewpager_six)
    TextView tvViewpagerSix;
    @BindView(R.id.tv_viewpager_seven)
    TextView tvViewpagerSeven;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_checked)
    LinearLayout llChecked;
    Unbinder unbinder;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar_view_unread_message)
    View toolbarViewUnreadMessage;
    @BindView(R.id.toolbar_left_iv)
    CircleImageView toolbarLeftIv;
    private List<SelectedChildFragment> mNewsFragmentList = new ArrayList<>();
    private Personal_Info_Entity mUserEntity = null;
    private int screenWidth;
    private boolean isActivityCreated;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only the first time; later calls return the same cached hierarchy,
        // so bound views and pager state carry over when the fragment's view is recreated.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_selected, null);
            ButterKnife.bind(this, layout);
        }
        // Binding runs on every call so that unbinder belongs to the current view lifecycle and
        // onDestroyView can release it.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to 0 when nothing is stored; the branch below highlights the girl pill for 0
        // and the boy pill for any other value.
        myGender = SpHelper.getHelper(getActivity()).readIntFromFromPreference("select_gender", 0);
        // Both sizing steps run before setViewPager because its final setCurrentItem can fire
        // onPageScrolled, which reads screenWidth.
        initTitleLayoutPadding();
        initTabLineWidth();
        setViewPager();
        if (myGender == 0) {
            tvBoy.setTextColor(Color.parseColor("#B3B3B3"));
            tvGirl.setTextColor(Color.parseColor("#ffffff"));
            llGirl.setBackgroundResource(R.drawable.bg_img_home_title_center_gril);
            llBoy.setBackgroundResource(R.color.transparent);
            ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy);
            ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl_check);
        } else {
            tvBoy.setTextColor(Color.parseColor("#ffffff"));
            tvGirl.setTextColor(Color.parseColor("#B3B3B3"));
            llBoy.setBackgroundResource(R.drawable.bg_img_home_title_center_boy);
            llGirl.setBackgroundResource(R.color.transparent);
            ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy_check);
            ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl);
        }
        // Lets setGenderData know the views are bound; before this it ignores gender changes.
        isActivityCreated = true;
    }

    /**
     * Gives the indicator one seventh of the screen width, e.g. 1080 px / 7 = 154 px after integer
     * division, so it spans exactly one tab.
     */
    private void initTabLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked.getLayoutParams();
        lp.width = screenWidth / 7;
        llChecked.setLayoutParams(lp);

    }

    /**
     * Resets all seven tabs to gray and then highlights only pos; a pos outside 0..6 leaves every
     * tab gray.
     */
    private void setTextColor(int pos) {
        tvViewpagerOne.setTextColor(Color.parseColor("#333333"));
        tvViewpagerTwo.setTextColor(Color.parseColor("#333333"));
        tvViewpagerThree.setTextColor(Color.parseColor("#333333"));
        tvViewpagerFour.setTextColor(Color.parseColor("#333333"));
        tvViewpagerFive.setTextColor(Color.parseColor("#333333"));
        tvViewpagerSix.setTextColor(Color.parseColor("#333333"));
        tvViewpagerSeven.setTextColor(Color.parseColor("#333333"));
        switch (pos) {
            case 0:
                tvViewpagerOne.setTextColor(Color.parseColor("#ff5a54"));
                break;
            case 1:
                tvViewpagerTwo.setTextColor(Color.parseColor("#ff5a54"));
                break;
            case 2:
                tvViewpagerThree.setTextColor(Color.parseColor("#ff5a54"));
                break;
            case 3:
                tvViewpagerFour.setTextColor(Color.parseColor("#ff5a54"));
                break;
            case 4:
                tvViewpagerFive.setTextColor(Color.parseColor("#ff5a54"));
                break;

            case 5:
                tvViewpagerSix.setTextColor(Color.parseColor("#ff5a54"));
                break;

            case 6:
                tvViewpagerSeven.setTextColor(Color.parseColor("#ff5a54"));
                break;
        }
    }

    /**
     * Weekday codes in page order (0 = Sunday .. 6 = Saturday, as setTitleText maps them), filled
     * by setViewPager with today's code last.
     */
    private int[] resultArray = new int[7];

    /**
     * 设置viewpager
     */
    @SuppressLint("RestrictedApi")
    private void setViewPager() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the same 0..6 codes
        // used in setTitleText.
        int currentWeekDay = now.get(Calendar.DAY_OF_WEEK) - 1;
        // Monday-first order; each code 0..6 appears once, so exactly one index matches today and
        // resultArray is filled completely.
        int[] originArray = {1, 2, 3, 4, 5, 6, 0};
        // Splits after today's index and puts the later days first, e.g. Wednesday: code 3, i = 2,
        // a = {1,2,3}, b = {4,5,6,0}, result {4,5,6,0,1,2,3}; on Sunday b is empty and the result
        // is the original order.
        for (int i = 0; i < originArray.length; i++) {
            if (currentWeekDay == originArray[i] && i < originArray.length) {
                int np = i + 1;
                int[] a = Arrays.copyOfRange(originArray, 0, np);
                int[] b = Arrays.copyOfRange(originArray, np, originArray.length);
                int cout = 0;
                for (int j = 0; j < b.length; j++, cout++) {
                    resultArray[cout] = b[j];
                }

                for (int k = 0; k < a.length; k++, cout++) {
                    resultArray[cout] = a[k];
                }
            }
        }
        // Children are created only on the first call; later calls reuse the same seven instances
        // and their weekday codes.
        boolean firstSetup = mNewsFragmentList.isEmpty();
        for (int i = 0; firstSetup && i < 7; i++) {
            mNewsFragmentList.add(new SelectedChildFragment(resultArray[i]));
        }
        getActivity().getSupportFragmentManager().getFragments().clear();
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int arg0) {
                // Pages are the pre-built child instances by index; the adapter does not create
                // fragments itself.
                return mNewsFragmentList.get(arg0);
            }

            @Override
            public int getCount() {
                return mNewsFragmentList.size();
            }
        };
        // A limit of 6 keeps all seven pages alive at once, so every child stays attached while
        // the user swipes.
        viewpager.setOffscreenPageLimit(6);
        viewpager.setAdapter(mPagerAdapter);
        // The listener is added only once, so repeated setViewPager calls on the cached view do
        // not stack duplicate listeners.
        if (firstSetup) {
            setPageChangeListener();
        }
        setTitleText(tvViewpagerOne, 0);
        setTitleText(tvViewpagerTwo, 1);
        setTitleText(tvViewpagerThree, 2);
        setTitleText(tvViewpagerFour, 3);
        setTitleText(tvViewpagerFive, 4);
        // Page 6 holds today's code after the rotation above, so the screen opens on today.
        viewpager.setCurrentItem(6);
    }

    /**
     * Static, so every instance and refreshGoodBooks see the same value; it is only set to 0 or 1
     * by the toggle, and setGenderData copies whatever value it is given.
     */
    public static int myGender;

    // 加载新书推荐
    public void refreshGoodBooks(int classId) {
        // Requests with the current gender and the given class id on the schedulers from
        // TransformUtils; a response whose good-books list is null or empty leaves the children
        // untouched, otherwise each child receives the same list, next class id and current class
        // name.
        HttpClient.getInstanceNew().refreshGoodBooks(myGender, classId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<WeekdayBean>() {
                    @Override
                    public void onNext(WeekdayBean t) {
                        super.onNext(t);
                        if (t.getData() != null && t.getData().getGood_books() != null && t.getData().getGood_books().size() > 0) {
                            for (int i = 0; i < mNewsFragmentList.size(); i++) {
                                mNewsFragmentList.get(i).setGoodBooksData(t.getData().getGood_books(), t.getData().getNextClass0Id(), t.getData().getCurClass0Name());
                            }
                        }
                    }
                });
    }

    /**
     * 设置tab文字
     */
    private void setTitleText(TextView textView, int pos) {
        // Maps a weekday code to its label; a code outside 0..6 leaves the tab text unchanged.
        switch (resultArray[pos]) {
            case 0:
                textView.setText("周日");
                break;
            case 1:
                textView.setText("周一");
                break;
            case 2:
                textView.setText("周二");
                break;
            case 3:
                textView.setText("周三");
                break;
            case 4:
                textView.setText("周四");
                break;
            case 5:
                textView.setText("周五");
                break;
            case 6:
                textView.setText("周六");
                break;
        }
    }

    /**
     * 设置viewpager切换事件
     */
    private void setPageChangeListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked.getLayoutParams();
                // 指示条左边距跟随页面位置加偏移量(0-1)移动
                lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 7);
                llChecked.setLayoutParams(lp);

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with the page, including pages reached by
                // tapping a tab.
                setTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the cached layout field still holds the view
        // for reuse.
        unbinder.unbind();
    }

    @OnClick({R.id.toolbar_left_iv, R.id.ll_boy, R.id.ll_girl, R.id.iv_search, R.id.tv_viewpager_one, R.id.tv_viewpager_two, R.id.tv_viewpager_three, R.id.tv_viewpager_four, R.id.tv_viewpager_five, R.id.tv_viewpager_six, R.id.tv_viewpager_seven})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                ((MainActivityNew) getActivity()).openDrawer();
                break;
            case R.id.ll_boy:
                // Acts only on an actual change from 0; a repeat tap on the already selected boy
                // pill does nothing.
                if (myGender == 0) {
                    myGender = 1;
                    tvBoy.setTextColor(Color.parseColor("#ffffff"));
                    tvGirl.setTextColor(Color.parseColor("#B3B3B3"));
                    llBoy.setBackgroundResource(R.drawable.bg_img_home_title_center_boy);
                    llGirl.setBackgroundResource(R.color.transparent);
                    ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy_check);
                    ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl);
                    // Every child has isInit cleared and then init() called, the same reset that
                    // setGenderData applies.
                    for (int i = 0; i < mNewsFragmentList.size(); i++) {
                        mNewsFragmentList.get(i).isInit = false;
                        mNewsFragmentList.get(i).init();
                    }
                    ToastUtil.showToast(getActivity(), myGender);
                    //通知刷新首页数据
                    ((MainActivityNew) getActivity()).setFragmentGender(2, myGender);
                }
                break;
            case R.id.ll_girl:
                // Mirror of the boy case: acts only on a change from 1 to 0.
                if (myGender == 1) {
                    myGender = 0;
                    tvBoy.setTextColor(Color.parseColor("#B3B3B3"));
                    tvGirl.setTextColor(Color.parseColor("#ffffff"));
                    llGirl.setBackgroundResource(R.drawable.bg_img_home_title_center_gril);
                    llBoy.setBackgroundResource(R.color.transparent);
                    ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy);
                    ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl_check);
                    for (int i = 0; i < mNewsFragmentList.size(); i++) {
                        mNewsFragmentList.get(i).isInit = false;
                        mNewsFragmentList.get(i).init();
                    }
                    ToastUtil.showToast(getActivity(), myGender);
                    //通知刷新首页数据
                    ((MainActivityNew) getActivity()).setFragmentGender(2, myGender);
                }
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            // Tab taps map directly to pages 0..6; the page listener then recolours the tabs.
            case R.id.tv_viewpager_one:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_viewpager_two:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_viewpager_three:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_viewpager_four:
                viewpager.setCurrentItem(3);

                break;
            case R.id.tv_viewpager_five:
                viewpager.setCurrentItem(4);
                break;
            case R.id.tv_viewpager_six:
                viewpager.setCurrentItem(5);
                break;
            case R.id.tv_viewpager_seven:
                viewpager.setCurrentItem(6);
                break;
        }
    }


    /**
     * Does nothing when the value equals the current one or before onActivityCreated has run; a
     * value other than 0 or 1 is stored in myGender and the preference but leaves the toggle and
     * children unchanged.
     */
    public void setGenderData(int myGender) {
        if (myGender != SelectedFragment.myGender) {
            if (isActivityCreated) {
                SelectedFragment.myGender = myGender;
                if (myGender == 0) {
                    tvBoy.setTextColor(Color.parseColor("#B3B3B3"));
                    tvGirl.setTextColor(Color.parseColor("#ffffff"));
                    llGirl.setBackgroundResource(R.drawable.bg_img_home_title_center_gril);
                    llBoy.setBackgroundResource(R.color.transparent);
                    ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy);
                    ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl_check);
                    for (int i = 0; i < mNewsFragmentList.size(); i++) {
                        mNewsFragmentList.get(i).isInit = false;
                        mNewsFragmentList.get(i).init();
                    }
                } else if (myGender == 1) {
                    tvBoy.setTextColor(Color.parseColor("#ffffff"));
                    tvGirl.setTextColor(Color.parseColor("#B3B3B3"));
                    llBoy.setBackgroundResource(R.drawable.bg_img_home_title_center_boy);
                    llGirl.setBackgroundResource(R.color.transparent);
                    ivBoy.setImageResource(R.drawable.img_home_title_center_icon_boy_check);
                    ivGirl.setImageResource(R.drawable.img_home_title_center_icon_girl);
                    for (int i = 0; i < mNewsFragmentList.size(); i++) {
                        mNewsFragmentList.get(i).isInit = false;
                        mNewsFragmentList.get(i).init();
                    }
                }
                // Persisting here keeps the onResume comparison from triggering the same change
                // again.
                SpHelper.getHelper(getActivity()).writeIntToPreference("select_gender", myGender);
            }
        }
    }


    /**
     * 创建首页fragment
     */
    public static SelectedFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        SelectedFragment fragment = new SelectedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * On API 19 (KITKAT) and above the spacer gets the status bar's height; on older versions it
     * keeps its layout height.
     */
    private void initTitleLayoutPadding() {
        //顶部背景高度设为状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTopBg.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            viewTopBg.setLayoutParams(layoutParams);
        }
    }


    /**
     * Looks up the platform dimension "status_bar_height"; getIdentifier returns 0 when it is
     * missing, so the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 显示/隐藏 小红点
     *
     * @param showType
     */
    public void setUnread_message(int showType) {
        // showType is a View visibility constant; the null check covers calls made before binding
        // or after unbind.
        if (toolbarViewUnreadMessage != null) {
            toolbarViewUnreadMessage.setVisibility(showType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载用户头像
        mUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
        if (mUserEntity != null) {
            if (TextUtils.isEmpty(mUserEntity.UserAvatar)) {
                toolbarLeftIv.setImageResource(
                        mUserEntity.isMale()
                                ? R.drawable.personal_head_male
                                : R.drawable.personal_head_female
                );
            } else {
                Picasso.with(getActivity())
                        .load(mUserEntity.UserAvatar)
                        .error(R.drawable.img_user_default_author)
                        .placeholder(R.drawable.img_user_default_author)
                        .into(toolbarLeftIv);
            }
        } else {
            toolbarLeftIv.setImageResource(R.drawable.img_user_default_author);
        }

        //刷新男女切换
        int myGenderNew = SpHelper.getHelper(getActivity()).readIntFromFromPreference("select_gender", 0);
        // The stored gender may have changed while this fragment was paused, so a mismatch is
        // synced through setGenderData, which restyles, resets the children and rewrites the
        // preference.
        if (myGender != myGenderNew) {
            setGenderData(myGenderNew);
        }
    }


}
