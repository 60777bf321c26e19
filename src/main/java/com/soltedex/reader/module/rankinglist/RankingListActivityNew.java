/*
 * Shows a ranking screen with a left menu of ranking categories and a pull-to-refresh list of
 * books for the chosen category and period. The fields selectType, type, dateString and page
 * together form the request that getData sends. Each menu tap, period-tab tap and pull gesture
 * changes some of those fields and then calls getData. getData replaces the book list on page 1
 * and appends to it on later pages, and MyAdapter draws rows whose labels depend on both
 * selectType and type. The last menu entry changes no ranking; it looks up a forum thread and
 * opens it.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.RankingListNewBean;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.net.HttpClient;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RankingListActivityNew extends KanaBaseActivity {


    /**
     * Views bound by ButterKnife in onCreate; they are null until bind runs, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.tv_preced_week)
    TextView tvPrecedWeek;
    @BindView(R.id.tv_now_month)
    TextView tvNowMonth;
    @BindView(R.id.tv_last_month)
    TextView tvLastMonth;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_material_progress)
    ProgressWheel commonMaterialProgress;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_month_des)
    TextView tvMonthDes;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    /**
     * Adapter for the left menu; its convert callback reads menuSelectPosition, so the highlight
     * only moves when notifyDataSetChanged is called after that field changes.
     */
    private QuickAdapter menuAdapter;
    /**
     * Menu entries in display order; the index in this list is the ListView position used by the
     * menu click handler.
     */
    private List<MeunBean> menuList;
    /**
     * Scratch calendar; every period computation first resets it to date, so earlier adds never
     * pile up.
     */
    private Calendar calendar;
    private int month;//当前月份
    /**
     * Captured once in initView, so "this month", "last month" and "last week" are all measured
     * from the moment the screen opened, not from the time of a tap.
     */
    private Date date;
    /**
     * Date sent with each request: "YYYY-MM" for month periods, empty for week and total periods.
     */
    private String dateString;
    /**
     * Period sent with each request; one of "month", "week" or "total". MyAdapter also reads it to
     * pick the row label, so it must match the data currently shown.
     */
    private String type;//类型
    private MyAdapter adapter;
    /**
     * Index of the highlighted menu row, kept separate from selectType because the menu positions
     * start at 0 while the type ids start at 1.
     */
    private int menuSelectPosition;
    /**
     * 1-based page number of the next request; pull-down and every tab or menu change reset it to
     * 1, pull-up raises it, and a failed later page lowers it again.
     */
    private int page;
    /**
     * Rows shown by MyAdapter and read by the content click handler; page 1 replaces it with the
     * server list, later pages append to it.
     */
    private List<RankingListNewBean.RankingItemBean> list = new ArrayList<>();
    //当前选中的 类型
    //1 月票榜
    //2 新作榜
    //3  风云榜
    //4 授权热书榜
    //5 热度
    //6 打赏
    //7 订阅
    private int selectType;
    /**
     * These ids match the MeunBean ids and are passed straight to the server as the ranking type.
     */
    private final int yue_piao = 1;
    private final int xin_zuo = 2;
    private final int feng_yun = 3;
    private final int shou_quan = 4;
    private final int re_du = 5;
    private final int da_shang = 6;
    private final int ding_yue = 7;
    /**
     * Read from the launching Intent; when true the screen opens on the reward list, and the menu
     * stays enabled while requests run.
     */
    private boolean isBookRanking;

    {
        // Instance initializer; runs before onCreate, so page starts at 1 and the menu list exists
        // before initView fills it.
        menuList = new ArrayList<>();
        menuSelectPosition = 0;
        page = 1;
    }

    /**
     * ButterKnife.bind must come after setContentView and before initView, because initView uses
     * the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list_new);

        ButterKnife.bind(this);

        initView();
    }


    protected void initView() {
        // The extra defaults to false, so a plain launch starts on the monthly-ticket list.
        isBookRanking = getIntent().getBooleanExtra("isBookRanking", false);
        menuList.add(new MeunBean(yue_piao, "月票榜"));
        menuList.add(new MeunBean(xin_zuo, "新作榜"));
        menuList.add(new MeunBean(feng_yun, "风云榜"));
        menuList.add(new MeunBean(shou_quan, "授权热书榜"));
        menuList.add(new MeunBean(re_du, "热度榜"));
        menuList.add(new MeunBean(da_shang, "打赏榜"));
        menuList.add(new MeunBean(ding_yue, "订阅榜"));
        // Id 8 has no matching constant; it is the rules entry at position 7, which the click
        // handler catches before any ranking logic.
        menuList.add(new MeunBean(8, "规则"));
        // 创建一个日历引用对象
        calendar = Calendar.getInstance();
        // 创建一个Date实例
        date = new Date();
        // 设置当前日期
        calendar.setTime(date);
        //月
        month = calendar.get(Calendar.MONTH) + 1;
        // Pads the month to two digits: month 3 gives the year followed by "-03", month 11 gives
        // the year followed by "-11".
        if (month < 10) {
            dateString = calendar.get(Calendar.YEAR) + "-0" + month;
        } else {
            dateString = calendar.get(Calendar.YEAR) + "-" + month;
        }
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("排行榜");
        type = "month";


        // The starting state is the same as the yue_piao branch of the menu handler: current-month
        // and total tabs shown, the current-month tab highlighted, and the right tab opening past
        // lists.
        selectType = yue_piao;
        tvPrecedWeek.setVisibility(View.GONE);
        tvNowMonth.setVisibility(View.VISIBLE);
        tvLastMonth.setVisibility(View.GONE);
        tvTotal.setVisibility(View.VISIBLE);
        tvRight.setText("往期榜单回顾");
        // The fifth argument colours tvRight, so white in second place marks the current-month tab
        // alone as selected.
        setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
        tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);

        // BOTH lets the list be pulled down to reload and pulled up to load the next page; the
        // listener below handles each direction.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        //左侧菜单
        menuAdapter = new QuickAdapter<MeunBean>(this, R.layout.adapter_rankinglist_left, menuList) {
            @Override
            protected void convert(BaseAdapterHelper helper, MeunBean item) {
                helper.setText(R.id.tv_name, item.name);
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
                // Position 7 is the rules entry; it opens a forum thread and returns without
                // touching selectType, page or the highlight. jumpToBBS declares Exception, so the
                // call must stay inside the try.
                if (position == 7) {
                    // 规则：打开论坛帖子
                    try {
                        jumpToBBS("https://www.reader.example/bbs/index/show/18777.html");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return;
                }
                // Tapping the category already shown does nothing, so no request is repeated.
                if (selectType == menuList.get(position).id) {
                    return;
                }
                selectType = menuList.get(position).id;
                // Page is reset and the highlight moved before the request, because getData reads
                // page and the adapter reads menuSelectPosition.
                page = 1;
                menuSelectPosition = position;
                menuAdapter.notifyDataSetChanged();
                // Hidden first, so only the reward branch shows the description line and it never
                // lingers after switching away.
                tvMonthDes.setVisibility(View.GONE);
                // Reward, subscription and popularity lists are weekly: they show the
                // previous-week and last-month tabs and default to previous week. The other four
                // lists are monthly: they show the current-month tab and default to the current
                // month, and only the monthly-ticket and feng_yun lists also show the total tab.
                switch (selectType) {
                    case da_shang:
                        tvMonthDes.setVisibility(View.VISIBLE);
                        tvMonthDes.setText("以上周打赏金额排序");
                        tvPrecedWeek.setVisibility(View.VISIBLE);
                        tvNowMonth.setVisibility(View.GONE);
                        tvLastMonth.setVisibility(View.VISIBLE);
                        tvTotal.setVisibility(View.GONE);
                        tvRight.setText("总打赏");
                        type = "week";
                        setTextColor("#ffffff", "#737373", "#737373", "#737373", "#737373");
                        tvPrecedWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        // For the week period the request carries type "week" with an empty date
                        // string.
                        calendar.setTime(date);
                        calendar.add(Calendar.WEEK_OF_YEAR, -1);
                        // Cleared because a week request sends no date; a month string left over
                        // from the previous category would otherwise be sent.
                        dateString = "";
                        getData();
                        break;
                    case ding_yue:
                        tvPrecedWeek.setVisibility(View.VISIBLE);
                        tvNowMonth.setVisibility(View.GONE);
                        tvLastMonth.setVisibility(View.VISIBLE);
                        tvTotal.setVisibility(View.GONE);
                        tvRight.setText("总订阅");
                        type = "week";
                        setTextColor("#ffffff", "#737373", "#737373", "#737373", "#737373");
                        tvPrecedWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        calendar.setTime(date);
                        calendar.add(Calendar.WEEK_OF_YEAR, -1);
                        dateString = "";
                        getData();
                        break;
                    case re_du:
                        tvPrecedWeek.setVisibility(View.VISIBLE);
                        tvNowMonth.setVisibility(View.GONE);
                        tvLastMonth.setVisibility(View.VISIBLE);
                        tvTotal.setVisibility(View.GONE);
                        tvRight.setText("总热度");
                        type = "week";
                        setTextColor("#ffffff", "#737373", "#737373", "#737373", "#737373");
                        tvPrecedWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        calendar.setTime(date);
                        calendar.add(Calendar.WEEK_OF_YEAR, -1);
                        dateString = "";
                        getData();
                        break;
                    case shou_quan:
                        tvPrecedWeek.setVisibility(View.GONE);
                        tvNowMonth.setVisibility(View.VISIBLE);
                        tvLastMonth.setVisibility(View.GONE);
                        tvTotal.setVisibility(View.GONE);
                        tvRight.setText("往期榜单回顾");
                        type = "month";
                        setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
                        tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        calendar.setTime(date);
                        // Recomputed from date, because a last-month tap may have left month and
                        // dateString one month back.
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month < 10) {
                            dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                        } else {
                            dateString = calendar.get(Calendar.YEAR) + "-" + month;
                        }
                        getData();
                        break;
                    case feng_yun:
                        tvPrecedWeek.setVisibility(View.GONE);
                        tvNowMonth.setVisibility(View.VISIBLE);
                        tvLastMonth.setVisibility(View.GONE);
                        tvTotal.setVisibility(View.VISIBLE);
                        tvRight.setText("往期榜单回顾");
                        type = "month";
                        setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
                        tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        calendar.setTime(date);
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month < 10) {
                            dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                        } else {
                            dateString = calendar.get(Calendar.YEAR) + "-" + month;
                        }
                        getData();
                        break;
                    case xin_zuo:
                        tvPrecedWeek.setVisibility(View.GONE);
                        tvNowMonth.setVisibility(View.VISIBLE);
                        tvLastMonth.setVisibility(View.GONE);
                        tvTotal.setVisibility(View.GONE);
                        tvRight.setText("往期榜单回顾");
                        type = "month";
                        setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
                        tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                        calendar.setTime(date);
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month < 10) {
                            dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                        } else {
                            dateString = calendar.get(Calendar.YEAR) + "-" + month;
                        }
                        getData();
                        break;
                    case yue_piao:
                        tvPrecedWeek.setVisibility(View.GONE);
                        tvNowMonth.setVisibility(View.VISIBLE);
                        tvLastMonth.setVisibility(View.GONE);
                        tvTotal.setVisibility(View.VISIBLE);
                        tvRight.setText("往期榜单回顾");
                        type = "month";
                        setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
                        tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);

                        calendar.setTime(date);
                        // 获取Calendar对象中的月
                        month = calendar.get(Calendar.MONTH) + 1;
                        if (month < 10) {
                            dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                        } else {
                            dateString = calendar.get(Calendar.YEAR) + "-" + month;
                        }
                        getData();
                        break;
                    // Positions 0 to 6 map to ids 1 to 7 and position 7 returns earlier, so this
                    // branch is reached only if menuList gains an entry the switch does not
                    // handle.
                    default:
                        throw new IllegalStateException("Unexpected value: " + selectType);
                }
            }
        });
        //内容
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports one row ahead of the data, so one is subtracted to index into
                // list; the book id is passed on as a string.
                JumpLogic.JumpToBookDetail(RankingListActivityNew.this, list.get(position - 1).getBookId() + "", false);

            }
        });
        lvMenu.setAdapter(menuAdapter);

        // Repeats the reward branch of the menu handler and also moves the highlight to position
        // 5, the reward entry. It does not request data itself; the single getData below serves
        // both starting states.
        if (isBookRanking) {
            tvMonthDes.setVisibility(View.VISIBLE);
            tvMonthDes.setText("以上周打赏金额排序");
            tvPrecedWeek.setVisibility(View.VISIBLE);
            tvNowMonth.setVisibility(View.GONE);
            tvLastMonth.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.GONE);
            tvRight.setText("总打赏");
            type = "week";
            setTextColor("#ffffff", "#737373", "#737373", "#737373", "#737373");
            tvPrecedWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
            calendar.setTime(date);
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
            dateString = "";
            selectType = da_shang;
            menuSelectPosition = 5;
            menuAdapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * Sends the current selectType, type, dateString and page, and updates the views on the main
     * thread through the default schedulers. Callers must set those four fields before calling,
     * since the request is built from them at call time.
     */
    private void getData() {
        HttpClient.getInstanceNew().getRankingListNew(selectType, type, dateString, page)
                .compose(TransformUtils.<RankingListNewBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<RankingListNewBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The menu is locked while a request runs, so a second category cannot be
                        // chosen before the first answer arrives. It is skipped when the screen
                        // opened on the reward list.
                        if (!isBookRanking)
                            lvMenu.setEnabled(false);
                        // The full-screen spinner is shown only for a first page; pull-up uses the
                        // list's own loading row.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RankingListNewBean rankingListNewBean) {
                        super.onNext(rankingListNewBean);
                        if (rankingListNewBean != null && rankingListNewBean.isCodeOk()) {
                            llNotData.setVisibility(View.GONE);
                            // Page 1 replaces the rows: a non-empty result becomes list and gets a
                            // new adapter, and an empty one hides the list and shows the no-data
                            // view.
                            if (page == 1) {
                                if (rankingListNewBean.getData() != null && rankingListNewBean.getData().size() != 0) {
                                    // The list reference itself is replaced rather than copied
                                    // into, which is why a fresh MyAdapter is made: MyAdapter
                                    // reads the outer field on each call.
                                    list = rankingListNewBean.getData();
                                    lvContent.setVisibility(View.VISIBLE);
                                    adapter = new MyAdapter();
                                    lvContent.setAdapter(adapter);
                                } else {
                                    lvContent.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Later pages append and refresh the existing adapter; an empty
                                // later page leaves the rows as they are and only shows a no-more
                                // toast.
                                lvContent.setVisibility(View.VISIBLE);
                                if (rankingListNewBean.getData() != null && rankingListNewBean.getData().size() > 0) {
                                    list.addAll(rankingListNewBean.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast("没有更多了~");
                                }
                            }
                        } else {
                            // A response that is not OK shows the server message. On page 1 the
                            // empty state appears; on a later page, page is lowered so the next
                            // pull-up asks for the same page again.
                            if (rankingListNewBean != null) {
                                ToastUtil.showShortToast(rankingListNewBean.msg);
                            }
                            if (page == 1) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                                lvContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Runs the same cleanup as onCompleted, but at once rather than after a delay,
                    // because on an error onCompleted does not follow.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvMenu.setEnabled(true);
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            lvContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The menu unlock, refresh stop and spinner hide wait 1000 ms, so the
                        // spinner stays on screen for at least a second after the data arrives.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvMenu.setEnabled(true);
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Handles the toolbar back arrow and the period tabs. Each tab sets type, resets page to 1,
     * restyles the tabs and reloads.
     */
    @OnClick({R.id.tv_right, R.id.toolbar_left_back_iv, R.id.tv_preced_week, R.id.tv_now_month, R.id.tv_last_month, R.id.tv_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // tvRight has two roles: with the past-lists caption it opens the monthly history
                // screen for the current category, and with any other caption it acts as the total
                // tab for weekly lists.
                if (tvRight.getText().toString().equals("往期榜单回顾")) {
                    Intent intent = new Intent(RankingListActivityNew.this, RankingListMonthActivity.class);
                    intent.putExtra("selectType", selectType);
                    startActivity(intent);
                    return;
                }
                type = "total";
                page = 1;
                if (selectType == da_shang) {
                    tvMonthDes.setText("以总打赏金额排序");
                }
                // setTextColor clears every tab background, so the highlight background must be
                // set after it, never before.
                setTextColor("#737373", "#737373", "#737373", "#737373", "#ffffff");
                tvRight.setBackgroundResource(R.drawable.rankinglist_date_bg);
                dateString = "";
                getData();
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            // Same state as the weekly branches of the menu handler, so returning to this tab
            // restores the default view of a weekly list.
            case R.id.tv_preced_week:
                type = "week";
                page = 1;
                if (selectType == da_shang) {
                    tvMonthDes.setText("以上周打赏金额排序");
                }
                setTextColor("#ffffff", "#737373", "#737373", "#737373", "#737373");
                tvPrecedWeek.setBackgroundResource(R.drawable.rankinglist_date_bg);
                calendar.setTime(date);
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                dateString = "";
                getData();
                break;
            case R.id.tv_now_month:
                type = "month";
                page = 1;
                if (selectType == da_shang) {
                    tvMonthDes.setText("以上月打赏金额排序");
                }
                setTextColor("#737373", "#ffffff", "#737373", "#737373", "#737373");
                tvNowMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                calendar.setTime(date);
                month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10) {
                    dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                } else {
                    dateString = calendar.get(Calendar.YEAR) + "-" + month;
                }
                getData();
                break;
            // Calendar rolls across the year: if date is in January, adding -1 month gives month
            // 12 and the year before, so dateString becomes the previous year followed by "-12".
            case R.id.tv_last_month:
                type = "month";
                page = 1;
                if (selectType == da_shang) {
                    tvMonthDes.setText("以上月打赏金额排序");
                }
                setTextColor("#737373", "#737373", "#ffffff", "#737373", "#737373");
                tvLastMonth.setBackgroundResource(R.drawable.rankinglist_date_bg);
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, -1);
                // 获取Calendar对象中的月
                month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10) {
                    dateString = calendar.get(Calendar.YEAR) + "-0" + month;
                } else {
                    dateString = calendar.get(Calendar.YEAR) + "-" + month;
                }
                getData();
                break;
            // The total tab for monthly lists; weekly lists use tvRight for the same purpose.
            case R.id.tv_total:
                type = "total";
                page = 1;
                setTextColor("#737373", "#737373", "#737373", "#ffffff", "#737373");
                tvTotal.setBackgroundResource(R.drawable.rankinglist_date_bg);
                dateString = "";
                getData();
                break;
        }
    }


    /**
     * Caches the row's views, stored as the row's tag, so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        ImageView ivPhoto;
        TextView tvNum;
        TextView tvName;
        TextView tvWriter;
        TextView tvPrice;
        TextView tvMonthMoney;
    }

    /**
     * Menu entry; id is the ranking type sent to the server, or 8 for the rules entry, and name is
     * the menu text.
     */
    class MeunBean {
        public int id;
        public String name;

        public MeunBean(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    //设置日期选项的文字颜色并清除背景
    private void setTextColor(String s1, String s2, String s3, String s4, String s5) {
        // Argument order is previous week, current month, last month, total, right tab; callers
        // pass white for the one selected tab and grey for the rest.
        tvPrecedWeek.setTextColor(Color.parseColor(s1));
        tvNowMonth.setTextColor(Color.parseColor(s2));
        tvLastMonth.setTextColor(Color.parseColor(s3));
        tvTotal.setTextColor(Color.parseColor(s4));
        tvRight.setTextColor(Color.parseColor(s5));
        tvPrecedWeek.setBackgroundResource(0);
        tvNowMonth.setBackgroundResource(0);
        tvLastMonth.setBackgroundResource(0);
        tvTotal.setBackgroundResource(0);
        tvRight.setBackgroundResource(0);
    }

    /**
     * Draws the book rows from the outer list field, so any replacement of list must be followed
     * by setting a new adapter or calling notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated when there is no view to reuse, or on the first call when no
            // holder exists yet; otherwise the holder is read back from the row's tag.
            if (convertView == null || holder == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RankingListActivityNew.this, R.layout.adapter_rankinglist_new, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvWriter = (TextView) convertView.findViewById(R.id.tv_writer);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvMonthMoney = (TextView) convertView.findViewById(R.id.tv_month_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rank and word count are appended to an empty string so that numbers become text
            // rather than being read as resource ids.
            holder.tvNum.setText(list.get(position).getRanking() + "");
            holder.tvWriter.setText(list.get(position).getAuthor() + "/" + list.get(position).getTotalWords() + "");
            holder.tvName.setText(list.get(position).getBookName());
            // Picasso shows the default cover while loading and when the cover cannot be loaded.
            Picasso.with(RankingListActivityNew.this)
                    .load(list.get(position).getCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);

            // Types 3, 5, 6 and 7 show a popularity figure with the hot icon. The label names the
            // period from type, and all three periods show the same totalPV field.
            if (selectType == ding_yue || selectType == da_shang || selectType == re_du ||selectType == feng_yun) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_rankinglist_hot);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvPrice.setCompoundDrawables(drawable, null, null, null);
                if (type.equals("total")) {
                    holder.tvPrice.setText("总热度：" + list.get(position).getTotalPV());
                } else if (type.equals("month")) {
                    holder.tvPrice.setText("上月热度：" + list.get(position).getTotalPV());
                } else if (type.equals("week")) {
                    holder.tvPrice.setText("上周热度：" + list.get(position).getTotalPV());
                }

            } else if (selectType == yue_piao) {
                // Only the monthly-ticket list's total period shows a ticket count, and it removes
                // the icon; its month period shows the bonus.
                if (type.equals("total")) {
                    holder.tvPrice.setCompoundDrawables(null, null, null, null);
                    holder.tvPrice.setText("总月票：" + list.get(position).getMonthTicket() + "张");
                } else {
                    holder.tvPrice.setText("奖金：" + list.get(position).getBonus());
                }
            } else {
                // Types 2 and 4 always show the bonus, whatever the period.
                holder.tvPrice.setText("奖金：" + list.get(position).getBonus());
            }
            return convertView;
        }
    }

    /**
     * 跳转到bbs
     *
     * @param url
     * @throws Exception
     */
    private void jumpToBBS(String url) throws Exception {
        // The loading dialog stays open until the request ends; onNext checks that it is still
        // showing before jumping.
        showLoadingDialog();
        // 帖子id为链接最后一段去掉.html
        String s = url.replace(".html", "");
        // Takes the text after the last slash: for a path ending "show/123.html" the stripped
        // string ends "show/123", so the id is "123".
        String tId = s.substring(s.lastIndexOf("/") + 1, s.length());
        L.e("tId" + tId);
        // Fetches the thread with the current user's id and opens the thread screen with the
        // returned data.
        HttpClient.getInstanceNew()
                .getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {

                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        // The jump happens only if the response is OK and the dialog is still up,
                        // so a dialog dismissed before the answer arrives cancels the navigation.
                        if (response.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
                        }
                        // The dialog is closed whether or not the jump happened.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the dialog is closed and no screen opens.
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }
}
