/*
 * Shows the VIP landing screen: a header that reflects the stored login user's VIP state, a
 * privileges panel that can be toggled, and a two-page book-list pager with tab indicators and a
 * sliding underline. The header is filled from AppSP in onCreate, in onResume, and after a
 * successful login result, each time with the same rules. Pages come from createPage. Page changes
 * move the underline from scroll offsets and recolour the tab labels and icons on selection.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.view.VipIndexView;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipIndexActivity extends AppCompatActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.tv_open_type)
    TextView tvOpenType;
    @BindView(R.id.iv_open_type)
    ImageView ivOpenType;
    @BindView(R.id.ll_open_type)
    LinearLayout llOpenType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.iv_discount)
    ImageView ivDiscount;
    @BindView(R.id.iv_checked)
    LinearLayout ivChecked;

    /**
     * Pager pages in order: index 0 is built with vipType 1 and index 1 with vipType 2; the
     * adapter, the tab clicks and onPageSelected all rely on this order.
     */
    private List<View> views=new ArrayList<View>();
    /**
     * Set once in initTabLineWidth and reused by the scroll listener to place the underline.
     */
    private int screenWidth;
    private AppSP appSP;
    /**
     * Reloaded from appSP wherever it is used, and null when no user is stored.
     */
    private Personal_Info_Entity userEntity;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_index);
        ButterKnife.bind(this);
        appSP =AppSP.getInstance(this);
        userEntity = appSP.getLoginUserEntity();
        // With no stored user, the header keeps whatever the layout defines.
        if (userEntity != null) {
            tvName.setText(userEntity.UserNickname);
            Picasso.with(this).load(userEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(civPhoto);
            // IsVip equal to 1 is the only VIP case; any other value shows the join prompt.
            if (userEntity.IsVip==1) {
                tvDes.setText("");
                tvName.setTextColor(Color.parseColor("#FFA30B"));
                tvLogin.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.drawable.img_vip_icon);
                // VipExpired is treated as seconds: multiplying by the long literal 1000L gives
                // epoch milliseconds for Date, and the multiplication is done in long even if the
                // field is an int. A zero or negative value leaves the description empty.
                if(userEntity.VipExpired>0){
                    tvDes.setText("到期时间："+new SimpleDateFormat("yyyy-MM-dd").format(new Date(userEntity.VipExpired*1000L)));
                }

            } else {
                // A non-VIP user with a positive VipExpired gets the inactive VIP icon; otherwise
                // the icon is hidden.
                if(userEntity.VipExpired>0){
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.drawable.img_vip_icon_no);
                }else {
                    ivVip.setVisibility(View.GONE);
                }
                tvDes.setText("开通VIP，可免费畅读小说");
                tvLogin.setText("加入会员");
            }
        }


        //设置滑块的宽度
        initTabLineWidth();

        // Both pages are built before the adapter is set, since getCount reads views.size().
        views.add(createPage(1));
        views.add(createPage(2));

        PagerAdapter pagerAdapter=new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            // Pages are created once and reused: instantiateItem adds the stored View and returns
            // that same View as the page key, which isViewFromObject then matches by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The bounds check skips removal for a position outside views, so get() cannot
                // throw there.
                if(position<views.size()){
                    ((ViewPager) container).removeView(views.get(position));
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // The listener also depends on screenWidth, which initTabLineWidth has already set above.
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
    }

    /**
     * 一页书单，vipType 1 免费、2 折扣；VipTodayActivity 换成今日的书单
     */
    protected View createPage(int vipType) {
        // Protected so a subclass can return a different page for the same vipType; each call
        // builds a new VipIndexView and keeps only its root view.
        return new VipIndexView(this, vipType).getView();
    }

    @OnClick({R.id.tv_login, R.id.ll_free, R.id.ll_discount, R.id.ll_open_type, R.id.toolbar_left_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Reads the user again at tap time instead of trusting the field, since login
                // state may have changed since the screen was filled.
                userEntity = appSP.getLoginUserEntity();
                if (userEntity == null) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    // Request code 1001 is the one onActivityResult checks to refresh the header
                    // after login.
                    startActivityForResult(intent, 1001);
                } else {
                    // For a VIP user the tap does nothing; a non-VIP user is sent to the wallet
                    // screen, and finish() removes this screen from the back stack.
                    if (userEntity.IsVip!=1) {
                        startActivity(new Intent(this, ReadWalletActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.ll_free:
                // Tab taps only change the page; the colours and the underline follow through the
                // page-change listener.
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_discount:
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_open_type:
                // The arrow icon and the label always switch together with the panel's visibility.
                if (llType.getVisibility() == View.VISIBLE) {
                    llType.setVisibility(View.GONE);
                    ivOpenType.setImageResource(R.drawable.img_vip_type_down);
                    tvOpenType.setText("查看特权");
                } else {
                    llType.setVisibility(View.VISIBLE);
                    ivOpenType.setImageResource(R.drawable.img_vip_type_up);
                    tvOpenType.setText("收起");
                }
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }

    /**
     * 设置滑块的宽度
     */
    private void initTabLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked
                .getLayoutParams();
        // Divides before multiplying, so integer truncation happens first: a 1080-pixel screen
        // gives 1080 / 6 * 3 = 540, half the width, and 1085 also gives 180 * 3 = 540.
        lp.width = screenWidth / 6 * 3;
        ivChecked.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user on every resume, so login or VIP changes made elsewhere while this
        // screen was paused appear here.
        userEntity = appSP.getLoginUserEntity();
        if (userEntity != null) {
            tvName.setText(userEntity.UserNickname);
            Picasso.with(this).load(userEntity.UserAvatar)
                    .error(R.drawable.img_user_default_author)
                    .placeholder(R.drawable.img_user_default_author)
                    .into(civPhoto);
            if (userEntity.IsVip==1) {
                tvDes.setText("");
                tvName.setTextColor(Color.parseColor("#FFA30B"));
                tvLogin.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.drawable.img_vip_icon);
                if(userEntity.VipExpired>0){
                    tvDes.setText("到期时间："+new SimpleDateFormat("yyyy-MM-dd").format(new Date(userEntity.VipExpired*1000L)));
                }

            } else {
                if(userEntity.VipExpired>0){
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.drawable.img_vip_icon_no);
                }else {
                    ivVip.setVisibility(View.GONE);
                }
                tvDes.setText("开通VIP，可免费畅读小说");
                tvLogin.setText("加入会员");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request refreshes the header; a cancelled result
        // or any other request code changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                userEntity = appSP.getLoginUserEntity();
                if (userEntity != null) {
                    tvName.setText(userEntity.UserNickname);
                    Picasso.with(this).load(userEntity.UserAvatar)
                            .error(R.drawable.img_user_default_author)
                            .placeholder(R.drawable.img_user_default_author)
                            .into(civPhoto);
                    if (userEntity.IsVip==1) {
                        tvDes.setText("");
                        tvName.setTextColor(Color.parseColor("#FFA30B"));
                        ivVip.setVisibility(View.VISIBLE);
                        ivVip.setImageResource(R.drawable.img_vip_icon);
                        tvLogin.setVisibility(View.GONE);
                        if(userEntity.VipExpired>0){
                            tvDes.setText("到期时间："+new SimpleDateFormat("yyyy-MM-dd").format(new Date(userEntity.VipExpired*1000L)));
                        }
                    } else {
                        if(userEntity.VipExpired>0){
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.drawable.img_vip_icon_no);
                        }else {
                            ivVip.setVisibility(View.GONE);
                        }
                        tvDes.setText("开通VIP，可免费畅读小说");
                        tvLogin.setText("加入会员");
                    }
                }
            }
        }
    }
    /**
     * 页面切换监听
     */
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked
                    .getLayoutParams();
            // Moves the underline half a screen per page. On a 1080-pixel screen, position 0 with
            // offset 0.5 gives (0.5 + 0) * 1080 / 2 = 270, and position 1 with offset 0 gives 540,
            // which matches the underline's width.
            lp.leftMargin = (int) ((positionOffset + position) * screenWidth / 2.0F);
            ivChecked.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist; each case highlights one tab's text and icon and
            // resets the other tab's.
            switch (position) {
                case 0:
                    tvFree.setTextColor(Color.parseColor("#FF5A54"));
                    tvDiscount.setTextColor(Color.parseColor("#999999"));
                    ivFree.setImageResource(R.drawable.img_vip_free_checked);
                    ivDiscount.setImageResource(R.drawable.img_vip_discount_normal);
                    break;
                case 1:
                    tvFree.setTextColor(Color.parseColor("#999999"));
                    tvDiscount.setTextColor(Color.parseColor("#FF5A54"));
                    ivFree.setImageResource(R.drawable.img_vip_free_normal);
                    ivDiscount.setImageResource(R.drawable.img_vip_discount_checked);
                    break;
                default:
                    break;
            }
        }
    }
}
