/*
 * Shows a book-discussion screen with two modes: a paged, pull-to-refresh list of hot books
 * fetched over HTTP, and a three-tab pager whose pages are BookFriendView instances built for the
 * current mType. onCreate sizes the tab indicator, wires list refresh and item clicks, then enters
 * pager mode through initViewPager. The title dialog changes mType and then either fetches the hot
 * list from page 1 or rebuilds the pager. page, listHot and bookAdapter are shared between the
 * refresh callbacks and getData's subscriber. screenWidth must be set by initTabLineWidth before
 * any pager scroll moves the indicator.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SocietyHotBookListBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectTypeHotBook;
import com.soltedex.reader.module.rankinglist.view.BookFriendView;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;


public class HotBookCircleActivity extends AppCompatActivity {
    /**
     * One view per pager tab, rebuilt on each initViewPager call and indexed by pager position 0
     * to 2.
     */
    private BookFriendView[] bookFriendViews= new BookFriendView[3];
    /**
     * Page number of the hot list to request. It starts at 1, pull-down resets it, pull-up
     * increments it, and getData rolls it back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * All hot-list items loaded so far across pages; item clicks index into it, so it must line up
     * with the list rows.
     */
    private List<SocietyHotBookListBean.SocietyHotBookListItemBean> listHot;
    private DialogSelectTypeHotBook dialog;
    private QuickAdapter bookAdapter;
    /**
     * Current board type. It starts at 2, so the screen opens in pager mode, and 0 means the hot
     * list; dialog choice 3 is stored as 4. It is passed to each BookFriendView and to the post
     * screen.
     */
    private int mType = 2;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    @BindView(R.id.toolbar_title_center_iv)
    ImageView toolbarTitleCenterIv;

    @BindView(R.id.ll_center_title)
    LinearLayout llCenterTitle;

    @BindView(R.id.lv_hot_content)
    PullToRefreshListView lvHotContent;

    @BindView(R.id.tv_viewpager_default)
    TextView tvViewpagerDefault;
    @BindView(R.id.tv_viewpager_publish)
    TextView tvViewpagerPublish;
    @BindView(R.id.tv_viewpager_comment)
    TextView tvViewpagerComment;

    @BindView(R.id.ll_checked)
    LinearLayout llChecked;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_viewpager)
    LinearLayout llViewpager;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_title_right_tv)
    TextView toolbarTitleRightTv;

    @BindView(R.id.rl_middle_content)
    RelativeLayout rlMiddleContent;
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_book_circle);
        ButterKnife.bind(this);

        // Must run before the pager can scroll, since it sets screenWidth, which the indicator
        // listener uses.
        initTabLineWidth();

        lvHotContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, which makes getData replace the list and
                // adapter instead of appending.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if that page fails or is empty, getData
                // decrements page back.
                page++;
                getData();
            }
        });

        lvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first position belongs to the pull-to-refresh header row, so position - 1 is
                // the index into listHot; for example, the first book row arrives as position 1
                // and reads listHot.get(0).
                if (listHot.get(position - 1) != null){
                    JumpLogic.JumpToMoreCommunity(HotBookCircleActivity.this, listHot.get(position - 1).getAuthorId(), listHot.get(position - 1).getBookId(),listHot.get(position - 1).getBookCover(), listHot.get(position - 1).getBookName(), true);
                }
            }
        });
        // Opens in pager mode with mType 2; the hot list is only loaded once the dialog selects
        // type 0.
        initViewPager();
    }

    /**
     * Fetches the page number held in page and merges the result into listHot and the adapter.
     * Results come through defaultSchedulers and update views directly.
     */
    private void getData(){
        HttpClient.getInstanceNew().getSocietyHotBookList(page).compose(TransformUtils.<SocietyHotBookListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SocietyHotBookListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onCompleted does not run after an error, so the refresh spinner is
                        // stopped here as well.
                        lvHotContent.onRefreshComplete();
                        // A failed first page swaps the list for the empty-data view. A failed
                        // later page rolls page back so the next pull-up retries the same number,
                        // e.g. page 3 fails and becomes 2 again.
                        if (page == 1){
                            lvHotContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }else if (page > 1){
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvHotContent.onRefreshComplete();
                    }

                    @Override
                    public void onNext(SocietyHotBookListBean data) {
                        super.onNext(data);
                        if (data != null && data.getData() != null && data.getData().size() >0){
                            if (page == 1){
                                // Page 1 replaces the accumulated items and drops the adapter, so
                                // a fresh one is created and attached below.
                                listHot = new ArrayList<>();
                                bookAdapter = null;
                            }
                            listHot.addAll(data.getData());

                            if (bookAdapter == null){
                                // The new adapter starts with this page's items; later pages are
                                // appended to it through addAll.
                                bookAdapter = new QuickAdapter<SocietyHotBookListBean.SocietyHotBookListItemBean>(HotBookCircleActivity.this, R.layout.adapter_hot_book_circle, data.getData()) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, SocietyHotBookListBean.SocietyHotBookListItemBean item) {
                                        helper.setText(R.id.tv_name,item.getBookName());
                                        helper.setText(R.id.tv_comment_count,item.getBookThemeNums());
                                        helper.setText(R.id.tv_reply_count,item.getBookReplyNums());
                                        // A cover is loaded only when the URL is non-empty, and
                                        // Picasso shows the default book image while loading and
                                        // on failure.
                                        if (!StringUtils.isEmpty(item.getBookCover())) {
                                            Picasso.with(HotBookCircleActivity.this).load(item.getBookCover()).placeholder(
                                                    R.drawable.img_book_default)
                                                    .error(R.drawable.img_book_default).into((ImageView) helper.getView(R.id.civ_photo));
                                        }
                                    }
                                };
                                lvHotContent.setAdapter(bookAdapter);
                            }else{
                                bookAdapter.addAll(data.getData());
                                bookAdapter.notifyDataSetChanged();
                            }

                        }else if (page == 1){
                            lvHotContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }else if (page > 1){
                            page--;
                        }
                    }
                });

    }
    /**
     * Switches to pager mode: hides the empty view and the hot list, shows the pager, and rebuilds
     * all three tab views for the current mType with tab indexes 1 to 3. Tab colours and the
     * current item reset to the first tab.
     */
    private void initViewPager() {
        if (llNotData.getVisibility() == View.VISIBLE){
            llNotData.setVisibility(View.GONE);
        }
        if (lvHotContent.getVisibility() == View.VISIBLE){
            lvHotContent.setVisibility(View.GONE);
        }
        if (llViewpager.getVisibility() == View.GONE){
            llViewpager.setVisibility(View.VISIBLE);
        }
        views = new ArrayList<View>();
        for (int i=0;i<3;i++){
            bookFriendViews[i] = new BookFriendView(this,mType,i+1);
            views.add(bookFriendViews[i].getView());
        }
        // The highlighted tab gets #ff5a54 and the others #333333; onPageSelected applies the same
        // pattern.
        setTextColor("#ff5a54", "#333333", "#333333");
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page only when its position is still inside the current views list.
                if (position < views.size())
                    ((ViewPager) container).removeView(views.get(position));

            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
        // The page change listener is attached after setCurrentItem(0), so the first tab is
        // initialised directly here; the others are initialised when selected.
        bookFriendViews[0].init();

    }

    /**
     * Device width in pixels; one third of it is both the indicator width and the step per page.
     */
    private int screenWidth;
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked
                .getLayoutParams();
        // The indicator spans one tab, e.g. a 1080-pixel screen gives 360.
        lp.width = screenWidth / 3;
        llChecked.setLayoutParams(lp);
    }


    /**
     * Moves the tab indicator with the swipe, then recolours and initialises the tab that becomes
     * selected.
     */
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked
                    .getLayoutParams();
            // Position plus fractional offset gives the indicator's place in tab units; e.g.
            // position 0 at offset 0.5 on a 1080-pixel screen gives 0.5 * 1080 / 3 = 180 pixels of
            // left margin.
            float move = positionOffset + position;
            int movex = (int) (move * screenWidth / 3);
            lp.leftMargin = movex;
            llChecked.setLayoutParams(lp);

        }

        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setTextColor("#ff5a54", "#333333", "#333333");
                    break;
                case 1:
                    setTextColor("#333333", "#ff5a54", "#333333");
                    break;
                case 2:
                    setTextColor("#333333", "#333333", "#ff5a54");
                    break;
            }
            // Runs each time a tab is selected, so a tab's view may be initialised more than once.
            bookFriendViews[position].init();

        }
    }

    /**
     * Colours the three tab labels in the order default, publish, comment. Each argument must be a
     * colour string that Color.parseColor accepts, or it throws.
     */
    private void setTextColor(String color1,String color2,String color3){
        tvViewpagerDefault.setTextColor(Color.parseColor(color1));
        tvViewpagerPublish.setTextColor(Color.parseColor(color2));
        tvViewpagerComment.setTextColor(Color.parseColor(color3));
    }


    /**
     * Builds the type-selection dialog once; onClick reuses the stored instance afterwards. Both
     * callbacks restore the closed arrow on the title icon.
     */
    private void showDialog(){
        dialog = new DialogSelectTypeHotBook(this,R.style.hot_book_select_type_dialog)
                .setOnCancelClickListener(new DialogSelectTypeHotBook.OnCancelClickListener(){
                    @Override
                    public void onClick() {
                        toolbarTitleCenterIv.setImageResource(R.drawable.img_hot_book_title_close);
                    }
                }).setOnSelectTypeClickListener(new DialogSelectTypeHotBook.OnSelectTypeClickListener() {
                    @Override
                    public void onClick(int type) {
                        toolbarTitleCenterIv.setImageResource(R.drawable.img_hot_book_title_close);
                        // Each branch runs only when the choice differs from mType, so picking the
                        // current type changes nothing but the icon.
                        if (type == 0 &&  mType!=0){
                            toolbarTitleCenterTv.setText("热门书圈");
                            toolbarTitleRightTv.setVisibility(View.GONE);
                            if (llNotData.getVisibility() == View.VISIBLE){
                                llNotData.setVisibility(View.GONE);
                            }
                            llViewpager.setVisibility(View.GONE);
                            // The hot list is fetched from page 1 only when it was hidden, that
                            // is, when leaving pager mode.
                            if (lvHotContent.getVisibility() == View.GONE){
                                lvHotContent.setVisibility(View.VISIBLE);
                                page = 1;
                                getData();
                            }
                            mType=0;
                        }else if (type == 1&&  mType!=1){
                            toolbarTitleCenterTv.setText("书友互助区");
                            toolbarTitleRightTv.setVisibility(View.VISIBLE);
                            mType=1;
                            initViewPager();
                        }else if (type == 2 &&  mType!=2){
                            toolbarTitleCenterTv.setText("综合讨论区");
                            toolbarTitleRightTv.setVisibility(View.VISIBLE);
                            mType=2;
                            initViewPager();
                        }else if (type == 3 &&  mType!=4){
                            toolbarTitleCenterTv.setText("贤者推荐区");
                            toolbarTitleRightTv.setVisibility(View.VISIBLE);
                            mType=4;
                            initViewPager();
                        }
                    }
                });
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Places the dialog at the top of the window, with otherwise default layout parameters.
        lp.gravity= Gravity.TOP;
        w.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @OnClick({R.id.toolbar_left_back_iv, R.id.ll_center_title, R.id.tv_viewpager_default, R.id
            .tv_viewpager_publish, R.id.tv_viewpager_comment, R.id.toolbar_title_right_tv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.ll_center_title:
                // Shows the open arrow; the dialog callbacks switch it back to the closed arrow.
                toolbarTitleCenterIv.setImageResource(R.drawable.img_hot_book_title_open);
                // The first tap creates and shows the dialog; later taps toggle the existing one.
                if (dialog == null){
                    showDialog();
                }else {
                    if (dialog.isShowing()){
                        dialog.cancel();
                    }else {
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_viewpager_default:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_viewpager_publish:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_viewpager_comment:
                viewpager.setCurrentItem(2);
                break;
            case R.id.toolbar_title_right_tv:
                // Posting needs a logged-in user; otherwise a toast asks for login and the login
                // screen is opened for a result.
                if (AppSP.getInstance(this).getLoginUserEntity() != null) {
                    JumpLogic.JumpToSendTieziActivity(this,mType);
                }else {
                    ToastUtil.showToast(HotBookCircleActivity.this, "请先登录！");
                    JumpLogic.JumpToLoginActivityForResult(HotBookCircleActivity.this);
                }
                break;
        }
    }


}
