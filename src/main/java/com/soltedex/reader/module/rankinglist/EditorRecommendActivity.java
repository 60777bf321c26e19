/*
 * Shows seven editor-recommendation pages, one per weekday, in a ViewPager whose tab row puts
 * today last and opens on it. onCreate binds the views and sizes the sliding indicator to a
 * seventh of the screen width. It then builds the page order in resultArray, which drives both the
 * fragments and the tab labels. A page-change listener moves the indicator as the pages scroll and
 * recolors the labels on selection, and tab clicks jump straight to the matching page.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.fragment.EditorRecommendFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EditorRecommendActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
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
    @BindView(R.id.ll_checked)
    LinearLayout llChecked;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Display width in pixels, set by initTabLineWidth and read by the scroll listener to place
     * the indicator.
     */
    private int screenWidth;

    /**
     * One fragment per tab, in resultArray order; the pager adapter hands pages out straight from
     * this list.
     */
    private List<Fragment> mNewsFragmentList = new ArrayList<Fragment>();
    /**
     * Day numbers for tabs 0 to 6, with 0 for Sunday up to 6 for Saturday, rotated so that index 6
     * is today.
     */
    private int[] resultArray=new int[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_recommend);
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("主编力荐");

        // Runs before setViewPager so screenWidth is already set when the scroll listener first
        // reads it.
        initTabLineWidth();

        setViewPager();
    }

    /**
     * 按屏幕宽度设置指示条的宽度
     */
    private void initTabLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        //得到该View的LayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llChecked.getLayoutParams();
        //设置为每个标签的宽度
        layoutParams.width = screenWidth / 7;
        llChecked.setLayoutParams(layoutParams);
    }

    /**
     * Resets all seven labels to grey, then paints only the label at position red; a position
     * outside 0 to 6 leaves them all grey.
     */
    private void setTextColor(int position) {
        tvViewpagerOne.setTextColor(Color.parseColor("#333333"));
        tvViewpagerTwo.setTextColor(Color.parseColor("#333333"));
        tvViewpagerThree.setTextColor(Color.parseColor("#333333"));
        tvViewpagerFour.setTextColor(Color.parseColor("#333333"));
        tvViewpagerFive.setTextColor(Color.parseColor("#333333"));
        tvViewpagerSix.setTextColor(Color.parseColor("#333333"));
        tvViewpagerSeven.setTextColor(Color.parseColor("#333333"));

        switch (position) {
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
            default:
                break;
        }
    }

    /**
     * 配置ViewPager
     */
    @SuppressLint("RestrictedApi")
    private void setViewPager() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6,
        // the same values sortArray holds.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        //旋转星期顺序，使今天排在最后一页
        int[] sortArray = {1, 2, 3, 4, 5, 6, 0};
        // sortArray holds each value 0 to 6 once, so the loop always finds today and fills all
        // seven slots. Putting the part after today first moves today to the end. On a Wednesday
        // weekDay is 3 at index 2, array1 is {1,2,3}, array2 is {4,5,6,0}, and resultArray becomes
        // {4,5,6,0,1,2,3}. On a Sunday index 6 matches, array2 is empty, and the order stays
        // {1,2,3,4,5,6,0}.
        for (int i = 0; i < sortArray.length; i++) {
            if (weekDay == sortArray[i]) {
                int[] array1 = Arrays.copyOfRange(sortArray, 0, i + 1);
                int[] array2 = Arrays.copyOfRange(sortArray, i + 1, sortArray.length);
                int index1 = 0, index2 = 0;
                for (index1 = 0; index1 < array2.length; index1++) {
                    resultArray[index2++] = array2[index1];
                }
                for (index1 = 0; index1 < array1.length; index1++) {
                    resultArray[index2++] = array1[index1];
                }
                break;
            }
        }

        for (int i = 0; i < 7; i++) {
            // Each page fragment receives the day number of its tab.
            mNewsFragmentList.add(EditorRecommendFragment.newInstance(resultArray[i]));
        }

        // getItem returns the prebuilt fragments instead of creating them, so the list must be
        // filled before the adapter is attached.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mNewsFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mNewsFragmentList.size();
            }
        };

        getSupportFragmentManager().getFragments().clear();
        //设置viewpager预加载界面的个数
        viewpager.setOffscreenPageLimit(6);
        viewpager.setAdapter(adapter);

        // Added before the jump to page 6 below, so that page change reaches the listener.
        setPageChangeListener();

        // Labels follow resultArray, so the seventh tab always names today.
        setTitleText(tvViewpagerOne, 0);
        setTitleText(tvViewpagerTwo, 1);
        setTitleText(tvViewpagerThree, 2);
        setTitleText(tvViewpagerFour, 3);
        setTitleText(tvViewpagerFive, 4);
        setTitleText(tvViewpagerSix, 5);
        setTitleText(tvViewpagerSeven, 6);

        viewpager.setCurrentItem(6);

    }

    /**
     * Writes the weekday label for the day number stored at position; a value outside 0 to 6
     * leaves the text unchanged.
     */
    private void setTitleText(TextView view, int position) {
        switch (resultArray[position]) {
            case 0:
                view.setText("周日");
                break;
            case 1:
                view.setText("周一");
                break;
            case 2:
                view.setText("周二");
                break;
            case 3:
                view.setText("周三");
                break;
            case 4:
                view.setText("周四");
                break;
            case 5:
                view.setText("周五");
                break;
            case 6:
                view.setText("周六");
                break;
            default:
                break;
        }
    }

    /**
     * 设置viewpager页面切换监听
     */
    private void setPageChangeListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llChecked.getLayoutParams();
                // Left edge is page position plus the fraction scrolled, times one tab width:
                // halfway from page 2 to page 3 on a 1080-pixel screen gives 2.5 × 1080 / 7,
                // truncated to 385.
                layoutParams.leftMargin = (int) ((positionOffset + position) * screenWidth / 7.0F);
                llChecked.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                setTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_viewpager_one, R.id.tv_viewpager_two, R.id.tv_viewpager_three, R.id.tv_viewpager_four,
            R.id.tv_viewpager_five, R.id.tv_viewpager_six, R.id.tv_viewpager_seven})
    public void onViewClicked(View view) {
        // Each tab label selects the page with the same index, and the back icon closes the
        // screen.
        switch (view.getId()) {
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
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
