/*
 * Shows the signed-in user's wallet: a header with nickname, coin, month-ticket and
 * recommend-ticket counts and VIP state, above a two-page ViewPager with a VIP page and a recharge
 * page. onCreate binds the views and runs init. init sends the user to the login screen when AppSP
 * has no login entity; otherwise it builds both pages and sizes the tab underline to half the
 * screen width. onResume, and a result code of 1001 from a started activity, call getData, which
 * fetches the wallet through HttpClient and fills the header. Scrolling slides the underline,
 * selecting a page recolors the two tab labels, and tapping a tab label switches pages.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.UserWalletBean;
import com.soltedex.reader.module.rankinglist.view.MyWalletRechargeView;
import com.soltedex.reader.module.rankinglist.view.MyWalletVipView;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的钱包
 */
public class ReadWalletActivity extends KanaBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after the binding is cleared.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_world_money)
    TextView tvWorldMoney;
    @BindView(R.id.tv_month_ticket)
    TextView tvMonthTicket;
    @BindView(R.id.tv_recommend_ticket)
    TextView tvRecommendTicket;
    @BindView(R.id.iv_month_ticket)
    ImageView ivMonthTicket;
    @BindView(R.id.iv_recommend_ticket)
    ImageView ivRecommendTicket;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Page views in tab order: index 0 is the VIP page and index 1 is the recharge page. The tab
     * clicks and onPageSelected both depend on this order.
     */
    private List<View> views;
    /**
     * Screen width in pixels, read once in initTabLineWidth. It sets the underline width and the
     * underline offset while scrolling.
     */
    private int screenWidth;

    private MyWalletVipView myWalletVipView;
    private MyWalletRechargeView myWalletRechargeView;

    /**
     * Snapshot of the login entity taken in init; null means nobody is logged in.
     */
    private Personal_Info_Entity loginUserEntity;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    /**
     * Holds the fromType intent extra, or 0 when the extra is absent.
     */
    public int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_wallet);
        // Binding has to happen before init, because init uses the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        fromType = getIntent().getIntExtra("fromType", 0);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的钱包");
        commonToolbarRightTv.setText("账单明细");
        loginUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        // With no logged-in user the activity finishes and opens the login screen. The early
        // return leaves views and both page objects null, which is why onDestroy checks for null.
        if (loginUserEntity == null) {
            finish();
            startActivity(UserLoginActivity.class);
            return;
        }
        tvNickname.setText("充值账号：" + loginUserEntity.UserNickname);

        // The pages are built once here and kept for the activity's lifetime, so the adapter
        // reuses the same View objects every time.
        views = new ArrayList<>();
        myWalletVipView = new MyWalletVipView(this);
        myWalletRechargeView = new MyWalletRechargeView(this);
        views.add(myWalletVipView.getView());
        views.add(myWalletRechargeView.getView());

        //设置tab的宽度
        initTabLineWidth();
        // 给viewPager设置适配器
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            // Adds the ready-made view and returns that view as the page key, so isViewFromObject
            // can match keys by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view only when position is a valid index into views; the same view
                // can be added again by a later instantiateItem.
                if (position < views.size()) {
                    ((ViewPager) container).removeView(views.get(position));
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewpager.setAdapter(adapter);
        // Opens on the VIP page, matching the underline's initial leftMargin.
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so the counts and VIP state are current after returning from
        // another screen.
        getData();
    }

    /**
     * 初始化tab下划线的宽度
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        // Half the width because there are two tabs; on a 1080 px screen the underline is 540 px,
        // one tab wide.
        lp.width = screenWidth / 2;
        viewLine.setLayoutParams(lp);
    }

    private void getData() {
        // Requests the wallet for the current user id. onNext updates the header only when
        // isCodeOk is true; otherwise the header keeps its previous values.
        HttpClient.getInstanceNew().getUserWallet(GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<UserWalletBean>() {
            @Override
            public void onNext(UserWalletBean userWalletBean) {
                super.onNext(userWalletBean);
                if (userWalletBean.isCodeOk()) {
                    tvWorldMoney.setText(userWalletBean.getData().getCoin());
                    tvMonthTicket.setText(userWalletBean.getData().getMonthNum());
                    tvRecommendTicket.setText(userWalletBean.getData().getRecommendNum());
                    //判断是否是Vip
                    if (userWalletBean.getData().getIsVip() == 1) {
                        AppSP.getInstance(ReadWalletActivity.this).getLoginUserEntity().VipExpired = userWalletBean.getData().getVipExpired();
                        AppSP.getInstance(ReadWalletActivity.this).getLoginUserEntity().IsVip = 1;
                        tvVipDate.setVisibility(View.VISIBLE);
                        ivVip.setVisibility(View.VISIBLE);
                        ivVip.setImageResource(R.drawable.img_vip_icon);
                        // The expiry is in seconds; multiplying by 1000L gives milliseconds for
                        // Date. For example, 1600000000 becomes 1600000000000 ms, formatted as
                        // yyyy-MM-dd in the device's default time zone.
                        tvVipDate.setText("到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(userWalletBean.getData().getVipExpired() * 1000L)));
                    } else {
                        //vip过期
                        if (userWalletBean.getData().getVipExpired() > 0) {
                            tvVipDate.setVisibility(View.VISIBLE);
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.drawable.img_vip_icon_no);
                            tvVipDate.setText("到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(userWalletBean.getData().getVipExpired() * 1000L)));
                        } else {
                            tvVipDate.setVisibility(View.GONE);
                            ivVip.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors go only to the superclass handler, so the header keeps whatever it showed
                // before.
                super.onError(t);
            }
        });
    }

    @OnClick({R.id.iv_month_ticket, R.id.iv_recommend_ticket, R.id.toolbar_left_back_iv, R.id.common_toolbar_right_tv, R.id.tv_vip, R.id.tv_recharge})
    public void onClick(View view) {
        Intent intent;
        // Each id here matches one entry in the @OnClick list above; the binding class wires every
        // one of them to this method.
        switch (view.getId()) {
            case R.id.iv_month_ticket:
                intent = new Intent(this, WalletDetailActivity.class);
                // The type extra chooses the detail list: 5 for the month-ticket icon and 6 for
                // the recommend-ticket icon.
                intent.putExtra("type", 5);//月票
                startActivity(intent);

                break;
            case R.id.iv_recommend_ticket:
                intent = new Intent(this, WalletDetailActivity.class);
                intent.putExtra("type", 6);//推荐票
                startActivity(intent);
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_tv:
                startActivity(BillReadActivity.class);
                break;
            case R.id.tv_vip:
                // Page indices follow the order of views. setCurrentItem fires onPageSelected,
                // which recolors the tab labels.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_recharge:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 显示vip到期时间
     *
     * @param vipExpired 到期时间，单位秒
     */
    public void setText_tvVipDate(long vipExpired) {
        // Checks for null because the bound views are null before binding and after unbind. Only a
        // positive value shows the date; a zero or negative value leaves the views as they are and
        // never hides them. Unlike getData, no prefix label is added, and 1000 s is formatted from
        // 1000000 ms.
        if (tvVipDate != null) {
            if (vipExpired > 0) {
                tvVipDate.setVisibility(View.VISIBLE);
                ivVip.setVisibility(View.VISIBLE);
                tvVipDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(vipExpired * 1000)));
            }
        }
    }

    public void setText_tvWorldMoney(String worldMoney) {
        // Skips the update when the views are not bound.
        if (tvWorldMoney != null) {
            tvWorldMoney.setText(worldMoney);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 1001, both the header and the recharge page reload their data.
        if (resultCode == 1001) {
            //重新刷新钱包数据
            getData();
            myWalletRechargeView.getData();
        }
    }

    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        // position当前的页面；positionOffset视图偏移的百分比；positionOffsetPixels视图偏移的像素值。
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
            // The offset follows the finger across both pages. With screenWidth 1080, position 0
            // and positionOffset 0.5, leftMargin = 0.5 × 1080 / 2 = 270 px, halfway under the
            // first tab.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 2);
            viewLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // position表示跳转之后新的Page页面的坐标

            switch (position) {
                case 0:
                    // The selected tab label gets #FF5A54 and the other gets #989898.
                    tvVip.setTextColor(Color.parseColor("#FF5A54"));
                    tvRecharge.setTextColor(Color.parseColor("#989898"));
                    break;
                case 1:
                    tvVip.setTextColor(Color.parseColor("#989898"));
                    tvRecharge.setTextColor(Color.parseColor("#FF5A54"));
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myWalletRechargeView is null when init returned early for a logged-out user.
        if (myWalletRechargeView != null)
            myWalletRechargeView.onDestroy();
    }
}
