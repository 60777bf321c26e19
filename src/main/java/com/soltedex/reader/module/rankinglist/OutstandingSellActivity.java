package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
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

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.OutstandingBean;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the back icon and the right toolbar text, which initView
 * registers.
 */
public class OutstandingSellActivity extends KanaBaseActivity implements View.OnClickListener {
    /**
     * The bound view fields are filled by OutstandingSellActivity_ViewBinding during
     * ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    /**
     * Read from the intent in initView, with 1 as the default. It is the first argument of every
     * getCopyrightList call and is forwarded to OutstandingChoiceActivity.
     */
    private int SeriesStatus;
    /**
     * Backing data for MyAdapter and for row clicks. A page-1 response replaces it, later pages
     * append to it, and a menu change clears it.
     */
    private List<OutstandingBean.OutstandingItemBean> list = new ArrayList<>();
    private MyAdapter adapter;
    private QuickAdapter menuAdapter;
    /**
     * Holds seven fixed entries in display order. Entry 0 is the unfiltered one, with an empty
     * type and no icon.
     */
    private List<MeunBean> menuList = new ArrayList<>();
    /**
     * One-based page number sent to the server. Pull-up raises it before the request, and it is
     * lowered again when that page adds no rows.
     */
    private int page = 1;
    /**
     * Type key of the selected menu entry, sent with each request.
     */
    private String selectType = "";
    /**
     * Index of the menu row that convert paints white; every other row gets the grey background.
     */
    private int menuSelectPosition = 0;
    /**
     * True only for a pull-down reload. onStart then skips the full-screen progress layout,
     * because the pull indicator is already showing.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_choice);
        // Binding must come before initView, which dereferences the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        SeriesStatus = getIntent().getIntExtra("SeriesStatus", 1);
        // The constructor takes type, name and image in that order. The 0 image for the first
        // entry is never used, because convert hides the icon at position 0.
        menuList.add(new MeunBean("", "全部", 0));
        menuList.add(new MeunBean("FilmStatus", "影视", R.drawable.img_outstanding_1_1));
        menuList.add(new MeunBean("CartoonStatus", "动画", R.drawable.img_outstanding_2_2));
        menuList.add(new MeunBean("ComicStatus", "漫画", R.drawable.img_outstanding_3_3));
        menuList.add(new MeunBean("GameStatus", "游戏", R.drawable.img_outstanding_4_4));
        menuList.add(new MeunBean("AudioStatus", "有声", R.drawable.img_outstanding_5_5));
        menuList.add(new MeunBean("PublishStatus", "出版", R.drawable.img_outstanding_6_6));


        toolbarLeftBackIv.setOnClickListener(this);
        commonToolbarRightTv.setOnClickListener(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("已授权作品展示");
        commonToolbarRightTv.setText("精选版权");
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which requests the next
        // page.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        // convert runs for each visible menu row and reads menuSelectPosition, so a
        // notifyDataSetChanged after a selection change repaints the highlight.
        menuAdapter = new QuickAdapter<MeunBean>(this, R.layout.adapter_outstanding_choice_menu, menuList) {
            @Override
            protected void convert(BaseAdapterHelper helper, MeunBean item) {
                helper.setText(R.id.tv_name, item.name);
                if (helper.getPosition() == 0) {
                    helper.setVisible(R.id.iv_name, false);
                } else {
                    helper.setVisible(R.id.iv_name, true);
                    helper.setImageResource(R.id.iv_name, item.imgId);
                }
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
                // page is reset after the early return, so tapping the already selected entry
                // keeps paging.
                if (menuList.get(position).type == selectType) {
                    return;
                }
                // Starts the new category from page 1. isRefresh is false so that the progress
                // layout shows during the load.
                page = 1;
                isRefresh = false;
                selectType = menuList.get(position).type;
                menuSelectPosition = position;
                menuAdapter.notifyDataSetChanged();
                // The content list is emptied before the request. adapter is still null until the
                // first non-empty page-1 response, hence the check.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectType = menuList.get(position).type;
                getNetData(selectType);
            }
        });
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                getNetData(selectType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raise first, then request. For example, page 3 becomes 4; if page 4 comes back
                // empty or fails, the subscriber sets it back to 3.
                page++;
                isRefresh = false;
                getNetData(selectType);
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position counts the pull-to-refresh header row
                JumpLogic.JumpToBookDetail(OutstandingSellActivity.this, list.get(position - 1).BookId, false);
            }
        });
        lvMenu.setAdapter(menuAdapter);
        // First load, using the first menu entry's type.
        getNetData(selectType);
    }

    /**
     * Reads the outer list field on every call, so a replaced or extended list shows once the
     * adapter is set or notified.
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
            View view = convertView;
            // Inflates and caches child lookups when no row view is offered; otherwise it takes
            // the ViewHolder stored as the recycled view's tag.
            if (view == null || holder == null) {
                holder = new ViewHolder();
                view = View.inflate(OutstandingSellActivity.this, R.layout.adapter_outstanding, null);
                holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvType1 = (TextView) view.findViewById(R.id.tv_type1);
                holder.tvType2 = (TextView) view.findViewById(R.id.tv_type2);
                holder.tvType3 = (TextView) view.findViewById(R.id.tv_type3);
                holder.tvWriter = (TextView) view.findViewById(R.id.tv_writer);
                holder.ll_cartoon = (LinearLayout) view.findViewById(R.id.ll_cartoon);
                holder.ll_film = (LinearLayout) view.findViewById(R.id.ll_film);
                holder.ll_comic = (LinearLayout) view.findViewById(R.id.ll_comic);
                holder.ll_game = (LinearLayout) view.findViewById(R.id.ll_game);
                holder.ll_audio = (LinearLayout) view.findViewById(R.id.ll_audio);
                holder.ll_publish = (LinearLayout) view.findViewById(R.id.ll_publish);
                holder.iv_cartoon = (ImageView) view.findViewById(R.id.iv_cartoon);
                holder.iv_film = (ImageView) view.findViewById(R.id.iv_film);
                holder.iv_comic = (ImageView) view.findViewById(R.id.iv_comic);
                holder.iv_game = (ImageView) view.findViewById(R.id.iv_game);
                holder.iv_audio = (ImageView) view.findViewById(R.id.iv_audio);
                holder.iv_publish = (ImageView) view.findViewById(R.id.iv_publish);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Names longer than seven characters are cut to the first seven plus "..". A
            // 10-character name therefore shows as 7 characters followed by "..".
            if (list.get(position).BookName.length() > 7) {
                holder.tvName.setText(list.get(position).BookName.substring(0, 7) + "..");
            } else {
                holder.tvName.setText(list.get(position).BookName);
            }
            // The class name carries a trailing slash, and tvType3 adds a leading one, so the
            // three texts read as one line.
            holder.tvType1.setText(list.get(position).NowBookClass0Name + "/");
            // Only the values "1" and "4" set a label and a color here.
            if (list.get(position).SeriesStatus.equals("1")) {
                holder.tvType2.setText("连载中");
                holder.tvType2.setTextColor(Color.parseColor("#424dff"));
            } else if (list.get(position).SeriesStatus.equals("4")) {
                holder.tvType2.setText("已完结");
                holder.tvType2.setTextColor(Color.parseColor("#FF5A54"));
            }
            // The word count goes through conversion with one decimal in units of 10000. 8500
            // shows as "/8500字", 123456 as 12.3456, giving "/12.3万字", and 120000 as "12.0",
            // trimmed to "/12万字".
            holder.tvType3.setText("/" + conversion(list.get(position).TotalWords, 1, "万", 10000.0) + "字");
            holder.tvWriter.setText("作者：" + list.get(position).AuthorName);
            // The default book image is shown while the cover loads and also if the load fails.
            Picasso.with(OutstandingSellActivity.this)
                    .load(list.get(position).Cover)
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            // Each category icon is set again on every bind, whichever row the view showed before.
            holder.iv_cartoon.setImageResource(R.drawable.img_outstanding_2_2);
            holder.iv_film.setImageResource(R.drawable.img_outstanding_1_1);
            holder.iv_comic.setImageResource(R.drawable.img_outstanding_3_3);
            holder.iv_game.setImageResource(R.drawable.img_outstanding_4_4);
            holder.iv_audio.setImageResource(R.drawable.img_outstanding_5_5);
            holder.iv_publish.setImageResource(R.drawable.img_outstanding_6_6);
            // Each of the six category blocks is hidden when its status string is "0" or "1" and
            // shown for any other value.
            if (list.get(position).AudioStatus.equals("0") || list.get(position).AudioStatus.equals("1")) {
                holder.ll_audio.setVisibility(View.GONE);
            } else {
                holder.ll_audio.setVisibility(View.VISIBLE);
            }
            if (list.get(position).FilmStatus.equals("0") || list.get(position).FilmStatus.equals("1")) {
                holder.ll_film.setVisibility(View.GONE);
            } else {
                holder.ll_film.setVisibility(View.VISIBLE);
            }
            if (list.get(position).CartoonStatus.equals("0") || list.get(position).CartoonStatus.equals("1")) {
                holder.ll_cartoon.setVisibility(View.GONE);
            } else {
                holder.ll_cartoon.setVisibility(View.VISIBLE);
            }
            if (list.get(position).ComicStatus.equals("0") || list.get(position).ComicStatus.equals("1")) {
                holder.ll_comic.setVisibility(View.GONE);
            } else {
                holder.ll_comic.setVisibility(View.VISIBLE);
            }
            if (list.get(position).GameStatus.equals("0") || list.get(position).GameStatus.equals("1")) {
                holder.ll_game.setVisibility(View.GONE);
            } else {
                holder.ll_game.setVisibility(View.VISIBLE);
            }
            if (list.get(position).PublishStatus.equals("0") || list.get(position).PublishStatus.equals("1")) {
                holder.ll_publish.setVisibility(View.GONE);
            } else {
                holder.ll_publish.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Caches the child views of one row so that getView skips findViewById on recycled rows.
     */
    private static class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvType1;
        TextView tvType2;
        TextView tvType3;
        TextView tvWriter;
        LinearLayout ll_comic;
        LinearLayout ll_film;
        LinearLayout ll_cartoon;
        LinearLayout ll_game;
        LinearLayout ll_audio;
        LinearLayout ll_publish;
        ImageView iv_cartoon;
        ImageView iv_film;
        ImageView iv_comic;
        ImageView iv_game;
        ImageView iv_audio;
        ImageView iv_publish;

    }

    /**
     * Requests one page for the given type. The network call runs on the io scheduler and the
     * callbacks run on the main thread.
     */
    private void getNetData(String selectType) {
        // Without a connection no subscriber runs, so the cleanup is done here.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            // Undoes the pull-up increment, since no page was fetched; page 1 is left as it is.
            if (page > 1) {
                page--;
            }
            lvContent.onRefreshComplete();
            CloseWaitUI();
            return;
        }
        // Arguments in order: the screen's SeriesStatus, a fixed 1, the category type and the page
        // number.
        HttpClient.getInstanceNew().getCopyrightList(SeriesStatus, 1, selectType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<OutstandingBean>() {
                    @Override
                    public void onNext(OutstandingBean outstandingBean) {
                        super.onNext(outstandingBean);
                        llNotData.setVisibility(View.GONE);
                        if (page == 1) {
                            // An empty or missing page 1 hides the list and shows the no-data
                            // layout instead of an empty list.
                            if (outstandingBean != null && outstandingBean.data != null &&
                                    outstandingBean.data.copyrights != null && outstandingBean.data.copyrights.size() != 0) {
                                // list now refers to the response's own list, and later pages are
                                // appended to that same object. A new adapter is set for every
                                // page-1 result.
                                list = outstandingBean.data.copyrights;
                                lvContent.setVisibility(View.VISIBLE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages keep the list visible whether or not rows arrive.
                            lvContent.setVisibility(View.VISIBLE);
                            if (outstandingBean != null && outstandingBean.data != null &&
                                    outstandingBean.data.copyrights != null && outstandingBean.data.copyrights.size() > 0) {
                                list.addAll(outstandingBean.data.copyrights);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page is asked for again on the next pull-up.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Waits one second before enabling the menu, ending the pull and hiding
                        // the progress layout. Menu taps therefore stay blocked for that second.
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
                        // Cleans up at once, with no delay. A failed page 1 shows the no-data
                        // layout, and a failed later page moves page back to retry it.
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
                    public void onStart() {
                        super.onStart();
                        // Disables the menu so that no second category request starts while this
                        // one is running.
                        lvMenu.setEnabled(false);
                        if (page == 1 && !isRefresh) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });

    }

    // Scales num2 by maxNum, keeping up to the given number of decimals without trailing zeros
    public static Object conversion(int num2, Integer decimals, String suffix, double maxNum) {
        // Below maxNum (cast to int) the Integer itself is returned; otherwise a String with the
        // suffix. Callers depend on string concatenation to handle both.
        if (num2 < (int) maxNum) {
            return num2;
        } else {
            double num = num2 / maxNum;

            if (decimals != null) {
                // With decimals 2 and num 1.5, "%.2f" gives "1.50"; trailing zeros are stripped to
                // give "1.5", then a bare trailing dot is removed, so "2.00" becomes "2". With
                // null decimals the double is appended unrounded.
                String retainDecimals = String.format("%." + decimals + "f", num);
                String isContainerDot = retainDecimals.indexOf(".") > 0 ?
                        retainDecimals.replaceAll("0+?$", "").replaceAll("[.]$", "") :
                        retainDecimals;
                return isContainerDot + suffix;
            } else {
                return num + suffix;
            }
        }
    }

    /**
     * Plain holder for one menu entry. The constructor order (type, name, imgId) differs from the
     * field order.
     */
    class MeunBean {
        public String name;
        public String type;
        public int imgId;

        public MeunBean(String type, String name, int imgId) {
            this.name = name;
            this.type = type;
            this.imgId = imgId;
        }
    }

    @Override
    public void onClick(View v) {
        // The right text opens OutstandingChoiceActivity with the same SeriesStatus and finishes
        // this screen, so the two screens replace each other instead of stacking. The back icon
        // only finishes.
        switch (v.getId()) {
            case R.id.common_toolbar_right_tv://精选版权
                Intent intent = new Intent(this, OutstandingChoiceActivity.class);
                intent.putExtra("SeriesStatus", SeriesStatus);
                startActivity(intent);
                finish();
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }
}
