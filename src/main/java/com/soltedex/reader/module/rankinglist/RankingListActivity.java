/*
 * Shows a two-pane ranking screen: a left menu of ranking categories and a right pull-to-refresh
 * list filled from HttpClient.getRankingList. A menu tap, a week/month/total tab, or a month
 * picked in the history popup updates shared fields (selectType, SortType, page,
 * isClickMonthHistory, selectMonthPosition) and then calls getData. getData's subscriber replaces
 * the list and builds a new TwoAdapter on page 1, or appends to the list on later pages.
 * TwoAdapter reads adapterType, selectType and SortType at draw time to pick one of three row
 * layouts and the texts to show. Static helpers scale word counts, turn month labels into
 * timestamps and format timestamps.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.RankingListBean;
import com.soltedex.reader.module.rankinglist.view.ListViewPopupWindowWidth;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is also the click listener for the back button, the history button and the three
 * period tabs, and onClick dispatches them by view id.
 */
public class RankingListActivity extends KanaBaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    /**
     * Filled by getLast6Months with the six months before the current one, newest first, as year
     * plus 年 plus an unpadded month plus 月. The history popup lists these labels, and pull-up
     * paging in history mode parses the selected one.
     */
    private List<String> listMonths = new ArrayList<>();
    /**
     * Calendar.MONTH is zero-based, so in March it is 2: lastMonth becomes 2 (February counted
     * from 1) and month becomes 3.
     */
    private int lastMonth;
    private int month;
    private PopupWindow popupWindow;
    private QuickAdapter menuAdapter;
    private List<MeunBean> menuList = new ArrayList();
    /**
     * Category ids sent to the server as selectType and compared throughout the file. The menu
     * lists eleven of them; shou_cang and du_jie have no menu entry but are still handled in the
     * switches and the row binder.
     */
    private final int ren_qi = 1, xin_shu = 2, yue_piao = 3, tui_jian = 4, shou_quan = 5, qin_fen = 6, shou_cang = 7, da_shang = 8, quan_ben = 9, da_shen = 10, xiao_fei = 11,  feng_yun=13, du_jie = 12;
    /**
     * page is the page most recently requested and starts at 1. The default selectType, feng_yun,
     * matches menu position 0. adapterType picks the row layout: xin_shu (2) for book rows, 1 for
     * consumer rows and 0 for author rows.
     */
    private int page = 1, selectType = feng_yun, adapterType = xin_shu, menuSelectPosition = 0;
    /**
     * Period sent to the server and used to label rows: "week", "month" or "total".
     */
    private String SortType = "month";
    /**
     * True after a month is chosen in the history popup, so pull-up loads further pages of that
     * month and not of the current period.
     */
    private boolean isClickMonthHistory;
    private int selectMonthPosition = 0;
    /**
     * Set during a pull-down so that the page-1 reload does not also show the full-screen progress
     * layout.
     */
    private boolean isRefresh = false;
    /**
     * Read from the intent in initView; when set, the screen opens on the da_shang category. It is
     * reset before the first request, so getData's onStart still disables the menu.
     */
    private boolean isBookRanking=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        ButterKnife.bind(this);
        // Fills listMonths for the history popup before the views are set up.
        getLast6Months();
        initView();
    }

    /**
     * Builds the category menu, wires every listener, applies the optional book-ranking start
     * state, then requests page 1 of the selected category.
     */
    protected void initView() {
        isBookRanking = getIntent().getBooleanExtra("isBookRanking",false);
        // Insertion order fixes the menu positions: feng_yun at 0 matches the default
        // menuSelectPosition, and da_shang at 7 matches the position set for the book-ranking
        // start.
        menuList.add(new MeunBean(feng_yun, "风云榜"));
        menuList.add(new MeunBean(yue_piao, "月票榜"));
        menuList.add(new MeunBean(tui_jian, "推荐榜"));
        menuList.add(new MeunBean(shou_quan, "授权月榜"));
        menuList.add(new MeunBean(xin_shu, "新书榜"));
        menuList.add(new MeunBean(ren_qi, "热度榜"));
        menuList.add(new MeunBean(qin_fen, "勤奋榜"));
        menuList.add(new MeunBean(da_shang, "打赏榜"));
        menuList.add(new MeunBean(quan_ben, "订阅榜"));
        menuList.add(new MeunBean(da_shen, "大神榜"));
        menuList.add(new MeunBean(xiao_fei, "消费榜"));
        lastMonth = Calendar.getInstance().get(Calendar.MONTH); //上个月
        month = Calendar.getInstance().get(Calendar.MONTH) + 1; //这个月
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvCount.setOnClickListener(this);
        toolbarLeftBackIv.setOnClickListener(this);
        commonToolbarRightTv.setOnClickListener(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("排行榜");
        commonToolbarRightTv.setText("历史");
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);

        menuAdapter = new QuickAdapter<MeunBean>(this, R.layout.adapter_rankinglist_left, menuList) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MeunBean item) {
                helper.setText(R.id.tv_name, item.name);
                // The selected category row is white and the others grey; notifyDataSetChanged
                // after menuSelectPosition changes repaints them.
                if (menuSelectPosition == helper.getPosition()) {
                    helper.setBackgroundColor(R.id.item_contentView, Color.WHITE);
                } else {
                    helper.setBackgroundColor(R.id.item_contentView, Color.parseColor("#ebebeb"));
                }
            }
        };
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History mode and paging are reset before the early return, so tapping the
                // current category again clears history mode but does not reload.
                isClickMonthHistory = false;
                selectMonthPosition = 0;
                page = 1;
                if (menuList.get(position).id == selectType) {
                    return;
                }
                isRefresh = false;
                selectType = menuList.get(position).id;
                menuSelectPosition = position;
                menuAdapter.notifyDataSetChanged();
                // Empties the right list at once so rows from the previous category are not shown
                // while loading; twoAdapter stays null until a page-1 load first succeeds.
                list.clear();
                if (twoAdapter != null) {
                    twoAdapter.notifyDataSetChanged();
                }
                // Each case sets which period tabs are visible, which one is highlighted, the
                // default SortType and the row layout. For example, da_shen hides the title, uses
                // "total" and author rows (0), while xiao_fei uses "total" with consumer rows (1).
                switch (selectType) {
                    case xin_shu:
                    case shou_quan:
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.GONE);
                        setTextColor("#737373", "#ffffff", "#737373");
                        tvMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        tvMonth.setText("月");
                        SortType = "month";
                        adapterType = xin_shu;

                        break;
                    case da_shang:
                    case quan_ben:
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.INVISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.GONE);
                        tvCount.setVisibility(View.VISIBLE);
                        setTextColor("#737373", "#737373", "#ffffff");
                        tvCount.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        SortType = "total";
                        adapterType = xin_shu;
                        break;
                    case ren_qi:
                    case shou_cang:
                    case yue_piao:
                    case tui_jian:
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.VISIBLE);
                        tvMonth.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.VISIBLE);
                        tvCount.setBackgroundResource(0);
                        tvMonth.setBackgroundResource(0);
                        setTextColor("#ffffff", "#737373", "#737373");
                        tvWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        tvMonth.setText("月");
                        SortType = "week";
                        adapterType = xin_shu;
                        break;
                    case qin_fen://勤奋榜
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.GONE);
                        tvWeek.setVisibility(View.VISIBLE);
                        tvMonth.setVisibility(View.VISIBLE);
                        tvMonth.setBackgroundResource(0);
                        setTextColor("#ffffff", "#737373", "#737373");
                        tvWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        tvMonth.setText("月");
                        SortType = "week";
                        adapterType = xin_shu;
                        break;
                    case feng_yun://风云榜
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.VISIBLE);
                        tvCount.setBackgroundResource(0);
                        setTextColor("#737373", "#ffffff", "#737373");
                        tvMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        tvMonth.setText("月");
                        SortType = "month";
                        adapterType = xin_shu;
                        break;
                    case da_shen:
                        llTitle.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.GONE);
                        tvCount.setVisibility(View.VISIBLE);
                        setTextColor("#737373", "#737373", "#ffffff");
                        tvCount.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        SortType = "total";
                        adapterType = 0;
                        break;
                    case xiao_fei:
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.INVISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.GONE);
                        tvCount.setVisibility(View.VISIBLE);
                        setTextColor("#737373", "#737373", "#ffffff");
                        tvCount.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        SortType = "total";
                        adapterType = 1;
                        break;
                    case du_jie:
                        llTitle.setVisibility(View.VISIBLE);
                        rlType.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        tvWeek.setVisibility(View.GONE);
                        tvMonth.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.GONE);
                        setTextColor("#737373", "#ffffff", "#737373");
                        tvMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        tvMonth.setText("月");
                        SortType = "month";
                        adapterType = xin_shu;
                        break;

                }
                // Only shou_quan, xin_shu, feng_yun, du_jie and yue_piao keep the history button,
                // with the month tab labelled 最新. The others hide the button and label the tab 上月,
                // which the tab and pull-down handlers then leave unchanged.
                if (selectType != shou_quan && selectType != xin_shu && selectType != feng_yun && selectType != du_jie&&selectType!=yue_piao) {
                    commonToolbarRightTv.setVisibility(View.GONE);
                    tvMonth.setText("上月");
                }else{
                    commonToolbarRightTv.setVisibility(View.VISIBLE);
                    tvMonth.setText("最新");
                }
                // IsHistory 0 together with the current time in milliseconds requests the latest
                // ranking.
                getData(selectType, SortType, 0, System.currentTimeMillis(), page);
            }
        });

        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always returns to the latest data on page 1, leaving history mode.
                page = 1;
                isClickMonthHistory = false;
                selectMonthPosition = 0;
                isRefresh = true;
                getData(selectType, SortType, 0, System.currentTimeMillis(), page);
                // A tab labelled 上月 keeps that label; any other label, such as a picked month,
                // goes back to 最新.
                if (!tvMonth.getText().toString().equals("上月")) {
                    tvMonth.setText("最新");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request; if it fails or returns a bad code,
                // getData's callbacks step it back when no later request has moved it.
                page++;
                if (isClickMonthHistory) {
                    // dateToStamp gives milliseconds as a string, and dropping its last three
                    // characters gives seconds, e.g. "1234567890000" becomes 1234567890.
                    getData(selectType, SortType, 1, Long.parseLong(dateToStamp(listMonths.get(selectMonthPosition)).substring(0, dateToStamp(listMonths.get(selectMonthPosition)).length() - 3)), page);
                } else {
                    getData(selectType, SortType, 0, System.currentTimeMillis(), page);
                }
            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Consumer rows (11) open nothing, author ranking rows (10) open the author page,
                // and all others open the book detail. position - 1 maps the clicked position to
                // the list index, since position 0 is taken by the list's header.
                if(selectType!=11){
                if(selectType==10) {
                    JumpLogic.JumpToAuthorInfo(RankingListActivity.this, "" + list.get(position - 1).getAuthorId());
                }else{
                    JumpLogic.JumpToBookDetail(RankingListActivity.this, "" + list.get(position - 1).getBookId(),false);

                }

                }
            }
        });
        lvMenu.setAdapter(menuAdapter);
        // Mirrors the da_shang case of the menu listener, setting the state directly because no
        // menu click happens here.
        if(isBookRanking){
            isClickMonthHistory = false;
            isRefresh = false;
            selectType = da_shang;
            menuSelectPosition = 7;
            menuAdapter.notifyDataSetChanged();
            isBookRanking=false;
            llTitle.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.INVISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvWeek.setVisibility(View.GONE);
            tvMonth.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setBackgroundResource(R.drawable.rankinglist_date_bg);
            SortType = "total";
            adapterType = xin_shu;
            commonToolbarRightTv.setVisibility(View.GONE);
        }
        // First request: page 1 of the default or book-ranking category for the latest period.
        getData(selectType, SortType, 0, System.currentTimeMillis(), 1);
    }

    /**
     * The selectType and page parameters shadow the fields, so each callback sees the values of
     * its own request. Comparing the page parameter with the field shows whether a newer page was
     * requested since. With IsHistory 1, month carries the chosen month in seconds; with 0 it
     * carries the current time in milliseconds.
     */
    private void getData(final int selectType, String sortType, int IsHistory, long month, final int page) {
        // The current user's id is sent with the category, period, history flag, time and page.
        HttpClient.getInstanceNew().getRankingList(GlobalMethods.getUserId(this), selectType, sortType, IsHistory, month, page)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<RankingListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // Disables the menu while a request runs so the category cannot change mid-load;
                // onCompleted or onError enables it again.
                if(!isBookRanking){
                lvMenu.setEnabled(false);
                }
                // The full-screen progress shows only for a page-1 load that is not a pull-down.
                if (page == 1&&!isRefresh) {
                    commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                }
                llNotData.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // After a 1000 ms delay the menu is enabled again, the pull indicator is stopped
                // and the progress layout is hidden.
                commonMaterialProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvMenu.setEnabled(true);
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                }, 1000);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                lvMenu.setEnabled(true);
                lvContent.onRefreshComplete();
                commonMaterialProgressLayout.setVisibility(View.GONE);
                // A failed page 1 shows the placeholder. A failed later page rolls back the
                // counter only if it still equals this request's page: if a pull-up moved page
                // from 2 to 3 and that request fails, page returns to 2 and the next pull-up asks
                // for 3 again.
                if (page == 1) {
                    lvContent.setVisibility(View.GONE);
                    //展示占位图
                    llNotData.setVisibility(View.VISIBLE);
                } else {
                    if (RankingListActivity.this.page == page) {
                        RankingListActivity.this.page = page - 1;
                    }
                    lvContent.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNext(RankingListBean rankingListBean) {
                super.onNext(rankingListBean);
                // Only a non-null bean whose isCodeOk passes is treated as data; anything else
                // falls to the failure branch below.
                if (rankingListBean != null && rankingListBean.isCodeOk()) {
                    llNotData.setVisibility(View.GONE);
                    if (page == 1) {
                        if (rankingListBean.getData() != null && rankingListBean.getData().size() != 0) {
                            // Page 1 replaces the list reference and installs a new adapter.
                            // createTime is in seconds: appending "000" turns "1234567890" into
                            // 1234567890000 ms for stampToDate.
                            list = rankingListBean.getData();
                            lvContent.setVisibility(View.VISIBLE);
                            twoAdapter = new TwoAdapter();
                            lvContent.setAdapter(twoAdapter);
                            if (!TextUtils.isEmpty(list.get(0).getCreateTime())) {
                                tvDate.setText(stampToDate(Long.parseLong(list.get(0).getCreateTime() + "" + "000")));
                            }
                        } else {
                            //展示占位图
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        lvContent.setVisibility(View.VISIBLE);
                        if (rankingListBean.getData() != null && rankingListBean.getData().size() > 0) {
                            // Later pages are appended to the same list, and the existing adapter
                            // is told to redraw.
                            list.addAll(rankingListBean.getData());
                            twoAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShortToast("没有更多了~");
                        }
                    }
                } else {
                    // The server's msg is shown if a bean came back, then the same page-1 and
                    // rollback handling as onError applies.
                    if (rankingListBean != null) {
                        ToastUtil.showShortToast(rankingListBean.msg);
                    }
                    if (page == 1) {
                        lvContent.setVisibility(View.GONE);
                        //展示占位图
                        llNotData.setVisibility(View.VISIBLE);
                    } else {
                        if (RankingListActivity.this.page == page) {
                            RankingListActivity.this.page = page - 1;
                        }
                        lvContent.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }


    /**
     * Shared by the adapter, the row click handler and the loaders: replaced on page 1, appended
     * to on later pages, cleared on a category change.
     */
    private List<RankingListBean.RankingItemBean> list = new ArrayList<RankingListBean.RankingItemBean>();
    private TwoAdapter twoAdapter;

    /**
     * Draws the right-hand rows from list, choosing the layout and texts from the activity's
     * current adapterType, selectType and SortType.
     */
    private class TwoAdapter extends BaseAdapter {
        /**
         * A single holder field is reused for every row; for recycled views it is reloaded from
         * the view's tag before binding.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row when there is nothing to recycle and fills only the holder fields
            // that the chosen layout has.
            if (view == null || holder == null) {
                holder = new ViewHolder();
                switch (adapterType) {
                    case xin_shu:
                        view = View.inflate(RankingListActivity.this, R.layout.adapter_rankinglist_right_more, null);
                        holder.ivPhoto = view.findViewById(R.id.iv_photo);
                        holder.tvName = view.findViewById(R.id.tv_name);
                        holder.tvNum = view.findViewById(R.id.tv_num);
                        holder.tvType = view.findViewById(R.id.tv_type);
                        holder.tvWriter = view.findViewById(R.id.tv_writer);
                        holder.tvQuantity = view.findViewById(R.id.tv_quantity);
                        holder.tvPrice = view.findViewById(R.id.tv_price);
                        holder.tvDes = view.findViewById(R.id.tv_des);
                        holder.llBottom = view.findViewById(R.id.ll_bottom);
                        view.setTag(holder);
                        break;
                    case 1:
                        view = View.inflate(RankingListActivity.this, R.layout.adapter_rankinglist_right_four, null);
                        holder.civPhoto = view.findViewById(R.id.civ_photo);
                        holder.tvName = view.findViewById(R.id.tv_name);
                        holder.tvDetail = view.findViewById(R.id.tv_detail);
                        holder.tvNum = view.findViewById(R.id.tv_num);
                        view.setTag(holder);
                        break;
                    case 0:
                        view = View.inflate(RankingListActivity.this, R.layout.adapter_rankinglist_right_two, null);
                        holder.civPhoto = view.findViewById(R.id.civ_photo);
                        holder.tvName = view.findViewById(R.id.tv_name);
                        holder.tvBest = view.findViewById(R.id.tv_best);
                        view.setTag(holder);
                        break;
                }

            } else {
                holder = (ViewHolder) view.getTag();
            }
            switch (adapterType) {
                case xin_shu:

                    //书籍名字
                    holder.tvName.setText(list.get(i).getBookName());
                    //类型
                    holder.tvType.setText(list.get(i).getBookClass());
                    // bookClass codes "1" to "6" are replaced by genre names; any other value
                    // keeps the raw text set just above.
                    if (list.get(i).getBookClass().equals("1")) {
                        holder.tvType.setText("轻幻想");
                    } else if (list.get(i).getBookClass().equals("2")) {
                        holder.tvType.setText("重幻想");
                    } else if (list.get(i).getBookClass().equals("3")) {
                        holder.tvType.setText("烧脑");
                    } else if (list.get(i).getBookClass().equals("4")) {
                        holder.tvType.setText("二次元");
                    } else if (list.get(i).getBookClass().equals("5")) {
                        holder.tvType.setText("现实");
                    } else if (list.get(i).getBookClass().equals("6")) {
                        holder.tvType.setText("神州");
                    }

                    // The rank shown is 1-based. The writer line below scales totalWords with
                    // conversion(n, 1, "万", 10000): 123456 words gives 12.3万字, while 5000 stays
                    // 5000字.
                    holder.tvNum.setText(i + 1 + "");
                    //作者
                    holder.tvWriter.setText(list.get(i).getAuthorName() + "/" + conversion(Integer.parseInt(list.get(i).getTotalWords()), 1, "万", 10000) + "字");
                    Picasso.with(RankingListActivity.this).load(list.get(i).getBookCover()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.ivPhoto);
                    // These categories hide the prize text. xin_shu shows 排名奖金 only for the top
                    // ten rows with cash that is neither empty nor "0". Every remaining category
                    // shows 本月奖金 when such cash is present. The later shou_quan, feng_yun/du_jie
                    // and "total" checks override this result.
                    if (selectType == ren_qi || selectType == quan_ben || selectType == shou_cang || selectType == da_shang || selectType == qin_fen || selectType == yue_piao || selectType == tui_jian) {
                        holder.tvPrice.setVisibility(View.GONE);
                    } else if(selectType == xin_shu){
                        if (i < 10) {
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            if (!list.get(i).getCash().isEmpty() && !list.get(i).getCash().equals("0")) {
                                holder.tvPrice.setText("排名奖金" + list.get(i).getCash());
                                holder.tvPrice.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvPrice.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvPrice.setVisibility(View.GONE);
                        }
                        holder.tvQuantity.setVisibility(View.GONE);
                    }else {
                        if (!list.get(i).getCash().isEmpty() && !list.get(i).getCash().equals("0")) {
                            holder.tvPrice.setText("本月奖金" + list.get(i).getCash());
                            holder.tvPrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPrice.setVisibility(View.GONE);
                        }
                    }



                    // For shou_quan this replaces the 本月奖金 result of the else branch above with
                    // the top-ten 排名奖金 rule.
                    if (selectType == shou_quan) {
                        holder.tvQuantity.setVisibility(View.GONE);
                        if (i < 10) {
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            if (!list.get(i).getCash().isEmpty() && !list.get(i).getCash().equals("0")) {
                                holder.tvPrice.setText("排名奖金" + list.get(i).getCash());
                                holder.tvPrice.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvPrice.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvPrice.setVisibility(View.GONE);
                        }
                    }
                    // The quantity text depends on the category and, for some categories, on the
                    // period; e.g. ren_qi with "week" shows the last week's heat value.
                    if (selectType == ren_qi) {
                        if (SortType.equals("week")) {
                            //上周热度值（热度榜）
                            holder.tvQuantity.setText("上周热度值" + list.get(i).getTotalNum());
                        } else if (SortType.equals("month")) {
                            //上月热度值（热度榜）
                            holder.tvQuantity.setText("上月热度值" + list.get(i).getTotalNum());
                        } else if (SortType.equals("total")) {
                            //总热度值（热度榜）
                            holder.tvQuantity.setText("总热度值" + list.get(i).getTotalNum());
                        }

                    } else if (selectType == shou_cang) {
                        if (SortType.equals("month")) {
                            holder.tvQuantity.setText("上月收藏数" + list.get(i).getTotalNum());

                        } else if (SortType.equals("week")) {
                            holder.tvQuantity.setText("上周收藏数" + list.get(i).getTotalNum());
                        } else {
                            holder.tvQuantity.setText("总收藏数" + list.get(i).getTotalNum());
                        }

                    } else if (selectType == tui_jian) {
                        //推荐票
                        holder.tvQuantity.setText("推荐票" + list.get(i).getTotalNum() + "张");
                    } else if (selectType == yue_piao) {
                        //月票
                        holder.tvQuantity.setText("月票" + list.get(i).getTotalNum() + "张");
                    } else if (selectType == da_shang) {
                        //打赏金额
                        holder.tvQuantity.setText("打赏金额" + list.get(i).getValue());
                    } else if (selectType == qin_fen) {
                        //勤奋上月更新字数

                        if (SortType.equals("month")) {
                            holder.tvQuantity.setText("上月更新字数" + list.get(i).getTotalNum());

                        } else if (SortType.equals("week")) {
                            holder.tvQuantity.setText("上周更新字数" + list.get(i).getTotalNum());

                        }

                    } else if (selectType == quan_ben) {
                        //订阅数
                        holder.tvQuantity.setText("订阅数" + list.get(i).getTotalNum());
                    } else if (selectType == feng_yun || selectType == du_jie) {
                        holder.tvQuantity.setVisibility(View.GONE);
                        holder.tvPrice.setVisibility(View.VISIBLE);
                        if (i < 10) {
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            if (!list.get(i).getCash().isEmpty() && !list.get(i).getCash().equals("0")) {
                                holder.tvPrice.setText("排名奖金" + list.get(i).getCash());
                                holder.tvPrice.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvPrice.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tvPrice.setVisibility(View.GONE);
                        }
                    }

                    // Any "total" ranking hides the prize text, whatever the category decided
                    // above.
                    if (SortType.equals("total")) {
                        holder.tvPrice.setVisibility(View.GONE);
                    }
                    break;
                // Consumer rows: name, rank, amount spent and avatar.
                case 1:
                    holder.tvName.setText(list.get(i).getAuthorName());
                    holder.tvNum.setText(i + 1 + "");
                    holder.tvDetail.setText("消费" + list.get(i).getValue() + "世界币");
                    Picasso.with(RankingListActivity.this).load(list.get(i).getAvatar()).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(holder.civPhoto);

                    break;
                // Author rows: author name, a book name in tvBest, and the author avatar.
                case 0:

                    holder.tvName.setText(list.get(i).getAuthorName());
                    holder.tvBest.setText(list.get(i).getBookName());
                    Picasso.with(RankingListActivity.this).load(list.get(i).getAuthorAvatar()).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(holder.civPhoto);

                    break;
            }
            return view;
        }
    }

    /**
     * Holds the views of all three layouts; each layout fills only its own subset, so the other
     * fields stay null for that row.
     */
    private static class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvNum;
        TextView tvType;
        TextView tvWriter;
        TextView tvQuantity;
        TextView tvPrice;
        TextView tvDes;
        LinearLayout llBottom;
        CircleImageView civPhoto;
        TextView tvDetail;
        TextView tvBest;

    }


    /**
     * Builds the popup anew on each open, listing listMonths; the fourth constructor argument
     * makes it focusable.
     */
    private void showPopupWindow() {
        View contentView = LinearLayout.inflate(this, R.layout.popupwindow_rankinglist_date_layout, null);
        ListViewPopupWindowWidth lv_date = contentView.findViewById(R.id.lv_date);
        lv_date.setAdapter(new QuickAdapter<String>(this, R.layout.adapter_popupwindow_rankinglist_date, listMonths) {
            @Override
            protected void convert(BaseAdapterHelper helper, final String item) {
                helper.setText(R.id.tv_date, item);
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rankinglist_month_history_bg));
        // Measures the content before showing so its width is known, then places it right-aligned
        // below the toolbar: with a 1080 px screen, 300 px content and 10 dp = 30 px, the x offset
        // is 750.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.showAsDropDown(toolbar, (int) (TDevice.getScreenWidth() - contentView.getMeasuredWidth() - TDevice.dpToPixel(10)), 0);
        lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a month enters history mode on page 1 and requests that month in seconds
                // with IsHistory 1.
                isClickMonthHistory = true;
                selectMonthPosition = position;
                SortType = "month";
                page = 1;
                getData(selectType, SortType, 1, Long.parseLong(dateToStamp(listMonths.get(selectMonthPosition)).substring(0, dateToStamp(listMonths.get(selectMonthPosition)).length() - 3)), page);
                // The first five characters are the four-digit year and 年, so only the month part
                // such as "11月" is shown on the tab.
                tvMonth.setText(listMonths.get(position).substring(5, listMonths.get(position).length()));
                popupWindow.dismiss();
                // Highlights the month tab, since a picked month is always a monthly ranking.
                tvWeek.setBackgroundResource(0);
                tvCount.setBackgroundResource(0);
                setTextColor("#737373", "#ffffff", "#737373");
                tvMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
            }
        });
    }

    /**
     * Arguments are the colours of the week, month and total tabs in that order; white marks the
     * selected one.
     */
    private void setTextColor(String s1, String s2, String s3) {
        tvWeek.setTextColor(Color.parseColor(s1));
        tvMonth.setTextColor(Color.parseColor(s2));
        tvCount.setTextColor(Color.parseColor(s3));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_week:
                // Week tab: leaves history mode and reloads page 1 of the weekly ranking.
                page = 1;
                isClickMonthHistory = false;
                tvMonth.setBackgroundResource(0);
                tvCount.setBackgroundResource(0);
                setTextColor("#ffffff", "#737373", "#737373");
                tvWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                SortType = "week";
                getData(selectType, SortType, 0, System.currentTimeMillis(), page);
                break;
            case R.id.tv_month:
                page = 1;
                isClickMonthHistory = false;

                tvWeek.setBackgroundResource(0);
                tvCount.setBackgroundResource(0);
                setTextColor("#737373", "#ffffff", "#737373");
                tvMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                SortType = "month";
                // A 上月 label is kept for the categories that use it; otherwise a picked month
                // label goes back to 最新.
                if (!tvMonth.getText().toString().equals("上月")) {
                    tvMonth.setText("最新");
                }
                getData(selectType, SortType, 0, System.currentTimeMillis(), page);
                break;
            // Total tab: leaves history mode and reloads page 1 of the all-time ranking.
            case R.id.tv_count:
                isClickMonthHistory = false;
                if (!tvMonth.getText().toString().equals("上月")) {
                    tvMonth.setText("最新");
                }
                page = 1;
                tvMonth.setBackgroundResource(0);
                tvWeek.setBackgroundResource(0);
                setTextColor("#737373", "#737373", "#ffffff");
                tvCount.setBackgroundResource(R.drawable.rankinglist_date_bg);
                SortType = "total";
                getData(selectType, SortType, 0, System.currentTimeMillis(), page);
                break;
            // The history button opens the month picker.
            case R.id.common_toolbar_right_tv:
                showPopupWindow();
                break;
        }
    }


    /**
     * Pairs a category id with its menu label.
     */
    class MeunBean {

        public int id;

        public String name;

        public MeunBean(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    //按给定单位换算数字，保留指定位数小数并去掉末尾多余的0
    public static Object conversion(int number, Integer precision, String unit, double cent) {

        // Numbers below cent are returned unchanged as an Integer; larger ones are divided and
        // returned as text with the unit, so the result is either an Integer or a String.
        if (number < (int) cent) {
            return number;
        } else {
            double converted = number / cent;
            if (precision != null) {
                // With precision 1, 150000 / 10000 gives "15.0"; trailing zeros are stripped to
                // "15." and the bare dot to "15", giving "15万".
                String numberStr = String.format("%." + precision + "f", converted);
                // Only text with a decimal point goes through trimming; precision 0 gives none,
                // e.g. "12".
                if (numberStr.indexOf(".") > 0) {
                    // 正则表达式规定"." 表示任何单个字符，要用"." 的转义字符，即  "\\."
                    String regex = "\\.";
                    String[] temp = numberStr.split(regex);
                    if (temp.length == 2) {
                        numberStr = temp[0] + "." + temp[1].replaceAll("0+?$", "");
                    }
                    numberStr = numberStr.replaceAll("[.]$", "");
                }
                return numberStr + unit;
            } else {
                // Without a precision the raw double is used, e.g. 123456 gives "12.3456万".
                return converted + unit;
            }
        }

    }

    //传入字符串时间（yyyy年MM月），转换为毫秒时间戳，解析失败返回空串
    public static String dateToStamp(String s) {
        String res;
        // The pattern matches the labels built by getLast6Months, and the unpadded month digits
        // still parse. The result is midnight on the first of that month in the default time zone,
        // as milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        Date date;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    //传入时间戳，转换字符串时间
    public static String stampToDate(long s) {
        String res;
        // Formats in the default time zone, e.g. as "yyyy/MM/dd HH:mm" with 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Starting from day 1 keeps month steps exact: from the 31st, stepping into a 30-day month
     * would roll over into the following month.
     */
    public void getLast6Months() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH));

        for (int i = 0; i < 6; i++) {
            // Calendar is lenient, so in January setting MONTH to -1 moves to December of the
            // previous year.
            c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
            // Calendar.MONTH is zero-based, so 1 is added for the label, which is not zero-padded.
            listMonths.add(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
        }

    }


}
