/*
 * Shows a past monthly ranking for one of several list types, choosing among the three calendar
 * months before the current one. onCreate works out the three months, labels three tabs with them
 * and loads the most recent month through getData into MyAdapter. Tapping a tab, pulling the list
 * or paging down reloads it. A non-first month whose "yyyy-MM" text contains "2019" is fetched
 * through getOldData instead, which sends a seconds timestamp from dateToStamp and shows rows with
 * MyAdapter2. The shared page counter and dateString decide which request runs and which list an
 * item click reads.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.RankingListBean;
import com.soltedex.reader.module.rankinglist.bean.RankingListNewBean;
import com.soltedex.reader.net.HttpClient;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RankingListMonthActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_material_progress)
    ProgressWheel commonMaterialProgress;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.tv_year1)
    TextView tvYear1;
    @BindView(R.id.tv_month1)
    TextView tvMonth1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_year2)
    TextView tvYear2;
    @BindView(R.id.tv_month2)
    TextView tvMonth2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_year3)
    TextView tvYear3;
    @BindView(R.id.tv_month3)
    TextView tvMonth3;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;


    /**
     * Created again on each successful first-page load of getData, so it always wraps the list
     * that request put in place.
     */
    private MyAdapter adapter;
    /**
     * Month now shown, as "yyyy-MM". getData sends it, and the "2019" checks route on it; it
     * starts as date1.
     */
    String dateString;
    /**
     * Second and third months as "yyyy年M月" text, the form dateToStamp parses for the old endpoint;
     * the first month gets none because it never takes that path.
     */
    String dateString2;
    String dateString3;
    /**
     * Whichever of dateString2 or dateString3 was last chosen by a tab click on the old path; pull
     * refreshes reuse it to rebuild the timestamp.
     */
    private String dateStringTemp;

    /**
     * Ranking type from the intent (default 1), sent as is to the new endpoint and checked by both
     * adapters to pick the price column.
     */
    private int selectType;
    private final int yue_piao = 1;
    private final int feng_yun = 3;

    private final int re_du = 5;
    private final int da_shang = 6;

    /**
     * Type id for the old endpoint, mapped in onCreate from selectType: 1 gives 3, 2 gives 2, 3
     * gives 13 and 4 gives 5; any other value keeps 3.
     */
    private int selectOldType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_month);
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);

        // Only types 1 to 4 set a title here; other values leave the title view as the layout has
        // it.
        selectType = getIntent().getIntExtra("selectType", yue_piao);
        if (selectType == yue_piao) {
            toolbarTitleCenterTv.setText("往期月票榜");
            selectOldType = 3;
        } else if (selectType == 2) {
            toolbarTitleCenterTv.setText("往期新作榜");
            selectOldType = 2;
        } else if (selectType == feng_yun) {
            toolbarTitleCenterTv.setText("往期风云榜");
            selectOldType = 13;
        } else if (selectType == 4) {
            toolbarTitleCenterTv.setText("往期授权热书榜");
            selectOldType = 5;
        }

        // Steps back one month three times; Calendar carries the year, so running in January 2020
        // gives 2019-12, 2019-11 and 2019-10.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1 before turning the month into its Chinese
        // name.
        tvMonth1.setText(getMonth(c.get(Calendar.MONTH) + 1));
        tvYear1.setText("" + c.get(Calendar.YEAR));
        // Pads single-digit months so the key is always "yyyy-MM", e.g. month 3 of 2019 gives
        // "2019-03".
        int m = (c.get(Calendar.MONTH) + 1);
        if (m < 10) {
            date1 = c.get(Calendar.YEAR) + "-0" + m;
        } else {
            date1 = c.get(Calendar.YEAR) + "-" + m;
        }
        dateString = date1;

        c.add(Calendar.MONTH, -1);
        tvMonth2.setText(getMonth(c.get(Calendar.MONTH) + 1));
        tvYear2.setText("" + c.get(Calendar.YEAR));
        // No zero padding here, e.g. "2019年3月"; dateToStamp reads the month with pattern "MM".
        dateString2 = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
        m = (c.get(Calendar.MONTH) + 1);
        if (m < 10) {
            date2 = c.get(Calendar.YEAR) + "-0" + m;
        } else {
            date2 = c.get(Calendar.YEAR) + "-" + m;
        }

        c.add(Calendar.MONTH, -1);
        tvMonth3.setText(getMonth(c.get(Calendar.MONTH) + 1));
        tvYear3.setText("" + c.get(Calendar.YEAR));
        dateString3 = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
        m = (c.get(Calendar.MONTH) + 1);
        if (m < 10) {
            date3 = c.get(Calendar.YEAR) + "-0" + m;
        } else {
            date3 = c.get(Calendar.YEAR) + "-" + m;
        }

        // BOTH allows pull-down to reload page 1 and pull-up to fetch the next page.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Any selected month other than the first tab whose "yyyy-MM" text contains "2019"
                // is served by the old endpoint and MyAdapter2; all others use getData and MyAdapter.
                if (dateString.contains("2019") && !dateString.equals(date1)) {
                    // dateToStamp gives epoch milliseconds as text; cutting the last three digits
                    // turns "1234567890000" into 1234567890 seconds. It returns an empty string
                    // when parsing fails, so this path relies on dateStringTemp holding text a tab
                    // click has set.
                    getOldData(selectOldType, "month", 1, Long.parseLong(dateToStamp(dateStringTemp).substring(0, dateToStamp(dateStringTemp).length() - 3))
                            , page);
                } else {
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; both loaders lower it again when a later page fails,
                // so the next pull-up retries the same page.
                page++;
                if (dateString.contains("2019") && !dateString.equals(date1)) {
                    getOldData(selectOldType, "month", 1, Long.parseLong(dateToStamp(dateStringTemp).substring(0, dateToStamp(dateStringTemp).length() - 3))
                            , page);
                } else {
                    getData();
                }
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dateString.contains("2019") && !dateString.equals(date1)) {
                    // The pull-to-refresh list passes positions one past the data index, so
                    // position - 1 points at the tapped book in whichever list matches the current
                    // path.
                    JumpLogic.JumpToBookDetail(RankingListMonthActivity.this, "" + listOld.get(position - 1).getBookId(), false);
                } else {
                    JumpLogic.JumpToBookDetail(RankingListMonthActivity.this, "" + list.get(position - 1).getBookId(), false);
                }
            }
        });

        // The first load always goes to the new endpoint, because dateString starts equal to
        // date1.
        getData();
    }

    /**
     * Returns the Chinese name for months 1 to 12 and an empty string for any other value.
     */
    private String getMonth(int month) {
        String str = "";
        switch (month) {
            case 1:
                str = "一月";
                break;
            case 2:
                str = "二月";
                break;
            case 3:
                str = "三月";
                break;
            case 4:
                str = "四月";
                break;
            case 5:
                str = "五月";
                break;
            case 6:
                str = "六月";
                break;
            case 7:
                str = "七月";
                break;
            case 8:
                str = "八月";
                break;
            case 9:
                str = "九月";
                break;
            case 10:
                str = "十月";
                break;
            case 11:
                str = "十一月";
                break;
            case 12:
                str = "十二月";
                break;
        }
        return str;
    }

    /**
     * First, second and third tab months as "yyyy-MM"; tab clicks compare against them to skip
     * reloading the month already shown.
     */
    private String date1;
    private String date2;
    private String date3;

    private List<RankingListNewBean.RankingItemBean> list = new ArrayList<>();
    /**
     * One-based page of the current list; tab clicks and pull-down reset it to 1.
     */
    private int page = 1;

    /**
     * Loads page `page` of the dateString month from the new endpoint. Page 1 replaces `list` and
     * sets a new adapter; later pages append to it. The page field is read when each callback
     * runs, not when the request is made.
     */
    private void getData() {
        HttpClient.getInstanceNew().getRankingListNew(selectType,
                "month",
                dateString,
                page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<RankingListNewBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen progress shows only for a first-page load; on later
                        // pages the pull footer is the indicator.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RankingListNewBean data) {
                        super.onNext(data);
                        if (data != null && data.isCodeOk()) {
                            llNotData.setVisibility(View.GONE);
                            // An empty first page hides the list and shows the no-data view
                            // instead of an empty list.
                            if (page == 1) {
                                if (data.getData() == null || data.getData().size() == 0) {
                                    lvContent.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                } else {
                                    // The returned list is used directly, and later pages addAll
                                    // into it.
                                    list = data.getData();
                                    lvContent.setVisibility(View.VISIBLE);
                                    adapter = new MyAdapter();
                                    lvContent.setAdapter(adapter);
                                }
                            } else {
                                lvContent.setVisibility(View.VISIBLE);
                                if (data.getData() != null && data.getData().size() > 0) {
                                    list.addAll(data.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty later page leaves the rows as they are and only
                                    // shows a "no more" toast.
                                    ToastUtil.showShortToast("没有更多了~");
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(data.msg);
                            if (page == 1) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                // Undoes the increment from onPullUpToRefresh so the failed page
                                // is asked for again next time.
                                page--;
                                lvContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator and progress are cleared at once here; on the
                        // normal end onCompleted clears them after a delay.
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
                        // Waits 1000 ms before ending the refresh and hiding the progress, so the
                        // indicator stays visible briefly even after a fast reply.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Rows for the new endpoint's data, read straight from `list`; the rank shown is the server's
     * own ranking value.
     */
    private class MyAdapter extends BaseAdapter {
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

        /**
         * One holder kept on the adapter and replaced on each getView, so it only ever stands for
         * the row being bound.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder field is null only before the first row, so after that a fresh row is
            // inflated only when no view is recycled.
            if (convertView == null || holder == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RankingListMonthActivity.this, R.layout.adapter_rankinglist_new, null);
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
            // Cover images load through Picasso, with the default book image shown while loading
            // and when loading fails.
            holder.tvNum.setText("" + list.get(position).getRanking());
            holder.tvWriter.setText(list.get(position).getAuthor() + "/" + list.get(position).getTotalWords());
            holder.tvName.setText(list.get(position).getBookName());
            Picasso.with(RankingListMonthActivity.this)
                    .load(list.get(position).getCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            // Type 6, 5 or 3 gets the hot icon; type 3 shows bonus for a month containing "2019"
            // and page views otherwise, and types 5 and 6 always show page views.
            if (selectType == da_shang || selectType == re_du || selectType == feng_yun) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_rankinglist_hot);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvPrice.setCompoundDrawables(drawable, null, null, null);
                if (selectType == feng_yun) {
                    if (dateString.contains("2019")) {
                        holder.tvPrice.setText("奖金：" + list.get(position).getBonus());
                    } else {
                        holder.tvPrice.setText("热度：" + list.get(position).getTotalPV());
                    }
                } else {
                    holder.tvPrice.setText("热度：" + list.get(position).getTotalPV());
                }
            } else {
                // Every other type shows the bonus value.
                if (selectType == yue_piao) {
                    holder.tvPrice.setText("奖金：" +list.get(position).getBonus());
                } else {
                    holder.tvPrice.setText("奖金：" + list.get(position).getBonus());
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the row's subviews in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView tvNum;
        ImageView ivPhoto;
        TextView tvName;
        TextView tvWriter;
        TextView tvPrice;
        TextView tvMonthMoney;
    }

    /**
     * Each tab click sets dateString, recolours the tabs, resets the page and reloads; the back
     * arrow closes the screen.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.ll_1, R.id.ll_2, R.id.ll_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.ll_1:
                // Tapping the month already shown does nothing, so no duplicate request is made.
                if (dateString.equals(date1)) {
                    break;
                }
                dateString = date1;
                // The selected tab's year and month turn dark (#222222) and the other two grey
                // (#888888).
                setTextColor("#222222", "#888888", "#888888");
                page = 1;
                getData();
                break;
            case R.id.ll_2:
                if (dateString.equals(date2)) {
                    break;
                }
                dateString = date2;
                setTextColor("#888888", "#222222", "#888888");
                page = 1;
                // Only the second and third tabs can take the old path; dateStringTemp is set
                // first because later pull refreshes rebuild the timestamp from it.
                if (dateString.contains("2019")) {
                    dateStringTemp = dateString2;
                    getOldData(selectOldType, "month", 1, Long.parseLong(dateToStamp(dateStringTemp).substring(0, dateToStamp(dateStringTemp).length() - 3))
                            , page);
                    Log.d("LGG", "dateString2=" + dateString2);
                } else {
                    getData();
                }
                break;
            case R.id.ll_3:
                if (dateString.equals(date3)) {
                    break;
                }
                dateString = date3;
                setTextColor("#888888", "#888888", "#222222");
                page = 1;
                if (dateString.contains("2019")) {
                    dateStringTemp = dateString3;
                    getOldData(selectOldType, "month", 1, Long.parseLong(dateToStamp(dateStringTemp).substring(0, dateToStamp(dateStringTemp).length() - 3))
                            , page);
                    Log.d("LGG", "dateString3=" + dateString3);
                } else {
                    getData();
                }
                break;
        }
    }

    /**
     * Returns num unchanged as an Integer when it is below division (truncated to int). Otherwise
     * it returns num/division as text with unit appended. With dot 1, unit "万" and division 10000:
     * 123456 gives "12.3万", 120000 gives "12.0", then "12.", then "12万", and 9000 stays 9000.
     */
    public static Object conversion(int num, Integer dot, String unit, double division) {
        if (num < (int) division) {
            return num;
        } else {
            double newNum = num / division;
            if (dot != null) {
                String numStr = String.format("%." + dot + "f", newNum);
                // The trimming runs only when the text has a point, so with dot 0 a whole number
                // such as "120" keeps its zeros.
                if (numStr.indexOf(".") > 0) {
                    // 去掉多余的0
                    numStr = numStr.replaceAll("0+?$", "");
                    // 如最后一位是.则去掉
                    numStr = numStr.replaceAll("[.]$", "");
                }
                return numStr + unit;
            } else {
                // Without dot the double is appended as is, e.g. "12.3456万".
                return newNum + unit;
            }
        }
    }

    /**
     * Rows from the old endpoint, replaced on a first page and added to on later pages, as in
     * `list`.
     */
    private List<RankingListBean.RankingItemBean> listOld = new ArrayList<>();

    /**
     * Same flow as getData, but the period is sent as a seconds timestamp together with the user
     * id. Here selectType and page are the parameters, which shadow the fields: callbacks see the
     * page this request asked for.
     */
    private void getOldData(int selectType, String period, int num, long timestamp,
                            int page) {
        HttpClient.getInstanceNew().getRankingList(GlobalMethods.getUserId(RankingListMonthActivity.this),
                selectType,
                period,
                num,
                timestamp,
                page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<RankingListBean>() {
                    @Override
                    public void onNext(RankingListBean data) {
                        super.onNext(data);
                        if (data != null && data.isCodeOk()) {
                            llNotData.setVisibility(View.GONE);
                            // The parameter page decides between replacing and appending, so a
                            // reply is handled as the page it was requested for.
                            if (page == 1) {
                                if (data.getData() == null || data.getData().size() == 0) {
                                    lvContent.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                } else {
                                    listOld = data.getData();
                                    lvContent.setVisibility(View.VISIBLE);
                                    adapter2 = new MyAdapter2();
                                    lvContent.setAdapter(adapter2);
                                }
                            } else {
                                lvContent.setVisibility(View.VISIBLE);
                                if (data.getData() != null && data.getData().size() > 0) {
                                    listOld.addAll(data.getData());
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast("没有更多了~");
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(data.msg);
                            if (page == 1) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                // The shared counter is lowered only if no tab click or pull has
                                // moved it since this request. For example, a failed page 3 sets
                                // it to 2, but a counter reset to 1 in the meantime is left at 1.
                                if (RankingListMonthActivity.this.page == page) {
                                    RankingListMonthActivity.this.page = page - 1;
                                }
                                lvContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same immediate clean-up and page rollback as onNext's failure
                        // branch, applied when the request itself errors.
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            if (RankingListMonthActivity.this.page == page) {
                                RankingListMonthActivity.this.page = page - 1;
                            }
                            lvContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The page parameter is checked here, so only a first-page request shows
                        // the full-screen progress.
                        if (page == 1) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 将时间转换为时间戳
     */
    public String dateToStamp(String timeDate) {
        // Parses "yyyy年MM月" text in the default time zone to the first instant of that month, and
        // returns the epoch milliseconds as a decimal string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        String res = "";
        try {
            date = simpleDateFormat.parse(timeDate);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            // On a parse failure it prints the trace and returns the empty string that res started
            // as.
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Rows for the old endpoint's data, with ranks numbered by list position (position + 1) rather
     * than taken from the server.
     */
    private class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return listOld.size();
        }

        @Override
        public Object getItem(int position) {
            return listOld.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null || holder == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RankingListMonthActivity.this, R.layout.adapter_rankinglist_new, null);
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
            holder.tvNum.setText("" + (position + 1));
            // The word count must be a decimal integer string; it is shown in units of 10,000,
            // e.g. "35000" becomes "3.5万字".
            holder.tvWriter.setText(listOld.get(position).getAuthorName() +
                    "/" + conversion(Integer.parseInt(listOld.get(position).getTotalWords()), 1, "万", 10000) + "字");
            holder.tvName.setText(listOld.get(position).getBookName());
            Picasso.with(RankingListMonthActivity.this)
                    .load(listOld.get(position).getBookCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            // Types 6, 5 and 3 follow the same rules as MyAdapter, but read the cash and
            // total-count fields of the old data.
            if (selectType == da_shang || selectType == re_du || selectType == feng_yun) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_rankinglist_hot);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvPrice.setCompoundDrawables(drawable, null, null, null);
                if (selectType == feng_yun) {
                    if (dateString.contains("2019")) {
                        holder.tvPrice.setText("奖金：" + listOld.get(position).getCash());
                    } else {
                        holder.tvPrice.setText("热度：" + listOld.get(position).getTotalNum());
                    }
                } else {
                    holder.tvPrice.setText("热度：" + listOld.get(position).getTotalNum());
                }
            } else {
                // For type 1, a month containing "2019" shows the hot icon with the total count;
                // any other month, and any other type, shows cash.
                if (selectType == yue_piao) {
                    if (dateString.contains("2019")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_rankinglist_hot);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tvPrice.setCompoundDrawables(drawable, null, null, null);
                        holder.tvPrice.setText("热度：" + listOld.get(position).getTotalNum());
                    } else {
                        holder.tvPrice.setText("奖金：" + listOld.get(position).getCash());
                    }
                } else {
                    holder.tvPrice.setText("奖金：" + listOld.get(position).getCash());
                }
            }
            return convertView;
        }
    }

    /**
     * Set only by getOldData on a non-empty first page; later pages notify it.
     */
    private MyAdapter2 adapter2;

    /**
     * Gives each of the three tabs, year and month together, the colour passed in the same order,
     * as "#RRGGBB" text.
     */
    private void setTextColor(String color1, String color2, String color3) {
        tvYear1.setTextColor(Color.parseColor(color1));
        tvMonth1.setTextColor(Color.parseColor(color1));
        tvYear2.setTextColor(Color.parseColor(color2));
        tvMonth2.setTextColor(Color.parseColor(color2));
        tvYear3.setTextColor(Color.parseColor(color3));
        tvMonth3.setTextColor(Color.parseColor(color3));
    }

}
