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

public class OutstandingChoiceActivity extends KanaBaseActivity implements View.OnClickListener{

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
     * Read from the intent extra, or 1 when the extra is absent. It is the first argument of every
     * list request and is forwarded to OutstandingSellActivity.
     */
    private int SeriesStatus;
    /**
     * Rows shown by MyAdapter. A successful page-1 response replaces this reference with the
     * response's list, and later pages append to it, so the adapter must read this field on each
     * call rather than keep its own copy.
     */
    private List<OutstandingBean.OutstandingItemBean> list = new ArrayList<>();
    private List<MeunBean> menuList = new ArrayList<>();
    private QuickAdapter menuAdapter;
    /**
     * One-based page number. It is raised before a pull-up request and stepped back when that
     * request fails, returns no rows, or cannot start for lack of a connection.
     */
    private int page = 1;
    private MyAdapter adapter;
    /**
     * Type filter sent with each request; the empty string is the value of the first menu entry,
     * so that entry is the one selected at start.
     */
    private String selectType = "";
    /**
     * Index of the highlighted menu row; the menu adapter's convert compares each row against it
     * to choose a white or grey background.
     */
    private int menuSelectPosition = 0;
    /**
     * True only for a pull-down refresh, where the pull header already shows progress, so onStart
     * skips the full-screen progress layout.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_choice);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        SeriesStatus = getIntent().getIntExtra("SeriesStatus", 1);
        // The first entry has an empty type and an image id of 0; convert hides the icon for row
        // 0, so that id is never loaded.
        menuList.add(new MeunBean("", "全部", 0));
        menuList.add(new MeunBean("FilmStatus", "影视", R.drawable.img_outstanding_1));
        menuList.add(new MeunBean("CartoonStatus", "动画", R.drawable.img_outstanding_2));
        menuList.add(new MeunBean("ComicStatus", "漫画", R.drawable.img_outstanding_3));
        menuList.add(new MeunBean("GameStatus", "游戏", R.drawable.img_outstanding_4));
        menuList.add(new MeunBean("AudioStatus", "有声", R.drawable.img_outstanding_5));
        menuList.add(new MeunBean("PublishStatus", "出版", R.drawable.img_outstanding_6));
        toolbarLeftBackIv.setOnClickListener(this);
        commonToolbarRightTv.setOnClickListener(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("精选版权推荐");
        commonToolbarRightTv.setText("已授权作品");
        // BOTH enables pulling down and pulling up, which call onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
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
                // Runs again for every row on notifyDataSetChanged, so changing menuSelectPosition
                // and notifying moves the highlight.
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
                // Tapping the entry already selected sends no request and keeps the current page.
                if (menuList.get(position).type == selectType) {
                    return;
                }
                // A category switch restarts at page 1 with isRefresh false so the progress layout
                // shows. The old rows are cleared and the list redrawn empty before the new
                // request is made.
                page = 1;
                isRefresh = false;
                selectType = menuList.get(position).type;
                menuSelectPosition = position;
                menuAdapter.notifyDataSetChanged();
                list.clear();
                // The content adapter is created only by the first successful page-1 response, so
                // it can still be null here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectType= menuList.get(position).type;
                getNetData(selectType);
            }
        });
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 of the current category; the response then replaces the
                // list instead of appending to it.
                page = 1;
                isRefresh = true;
                getNetData(selectType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. If that page fails or comes back empty, the
                // subscriber steps page back, so the next pull-up asks for the same page again.
                page++;
                isRefresh = false;
                getNetData(selectType);
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the pull-to-refresh list's first position is taken by its
                // header, so row 0 of the data sits at position 1.
                JumpLogic.JumpToBookDetail(OutstandingChoiceActivity.this,list.get(position-1).BookId,false);
            }
        });
        lvMenu.setAdapter(menuAdapter);
        // First load uses the empty type of the first menu entry.
        getNetData(selectType);
    }

    /**
     * One menu row: type is the value sent as the request filter, name is the label and imgId is
     * the icon drawable.
     */
    class MeunBean {
        public MeunBean(String type, String name, int imgId) {
            this.type = type;
            this.name = name;
            this.imgId = imgId;
        }

        public int imgId;
        public String name;
        public String type;
    }

    /**
     * With no connection it only shows a toast and closes the pull and wait UI. No request is
     * made and a later page is stepped back so it is asked for again.
     */
    private void getNetData(String type) {
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (page > 1) {
                page--;
            }
            lvContent.onRefreshComplete();
            CloseWaitUI();
            return;
        }
        // Passes SeriesStatus, 0, the type filter and the page. The request runs on the IO
        // scheduler and its callbacks run on the main thread, where views may be touched.
        HttpClient
                .getInstanceNew()
                .getCopyrightList(SeriesStatus,0,type,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<OutstandingBean>() {
                    @Override
                    public void onNext(OutstandingBean bookClassDetailBean) {
                        super.onNext(bookClassDetailBean);
                        llNotData.setVisibility(View.GONE);
                        // On page 1, a null response or an empty list shows the no-data layout in
                        // place of the list.
                        if (page == 1) {
                            if (bookClassDetailBean == null || bookClassDetailBean.data == null
                                    || bookClassDetailBean.data.copyrights == null
                                    || bookClassDetailBean.data.copyrights.size() == 0) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                // Replaces the list and sets a new adapter, which also drops any
                                // rows that were loaded for earlier pages.
                                list = bookClassDetailBean.data.copyrights;
                                lvContent.setVisibility(View.VISIBLE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            }
                        } else {
                            lvContent.setVisibility(View.VISIBLE);
                            if (bookClassDetailBean == null || bookClassDetailBean.data == null
                                    || bookClassDetailBean.data.copyrights == null
                                    || bookClassDetailBean.data.copyrights.size() <= 0) {
                                // Example: pulling up from page 2 requests page 3; if that page is
                                // empty, page drops back to 2 and a toast reports there is nothing
                                // more.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            } else {
                                list.addAll(bookClassDetailBean.data.copyrights);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After a normal finish, the menu, the pull header and the progress layout
                        // are reset after a delay of 1000 ms. onError resets them immediately.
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
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        lvMenu.setEnabled(true);
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // A failed first page shows the no-data layout. A failed later page steps
                        // back and keeps the rows already shown.
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }else{
                            page--;
                            lvContent.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        lvMenu.setEnabled(false);
                        // The full-screen progress is shown only for a first-page load that is not
                        // a pull-down.
                        if (page == 1 && !isRefresh) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_tv:
                Intent intent = new Intent(OutstandingChoiceActivity.this, OutstandingSellActivity.class);
                intent.putExtra("SeriesStatus", SeriesStatus);
                startActivity(intent);
                // Closes this screen after starting the other one, so going back does not return
                // here.
                finish();
                break;
        }
    }

    /**
     * Reads the activity's list field directly, so it reflects any replacement or append made by
     * the subscriber.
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
            // The holder field is shared across calls. A recycled view supplies its holder through
            // its tag; otherwise a row is inflated and its child views are cached on a new holder
            // stored as the tag.
            if (convertView != null && holder != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(OutstandingChoiceActivity.this, R.layout.adapter_outstanding, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvType1 = (TextView) convertView.findViewById(R.id.tv_type1);
                holder.tvType2 = (TextView) convertView.findViewById(R.id.tv_type2);
                holder.tvType3 = (TextView) convertView.findViewById(R.id.tv_type3);
                holder.tvWriter = (TextView) convertView.findViewById(R.id.tv_writer);
                holder.ll_cartoon = (LinearLayout) convertView.findViewById(R.id.ll_cartoon);
                holder.ll_film = (LinearLayout) convertView.findViewById(R.id.ll_film);
                holder.ll_comic = (LinearLayout) convertView.findViewById(R.id.ll_comic);
                holder.ll_game = (LinearLayout) convertView.findViewById(R.id.ll_game);
                holder.ll_audio = (LinearLayout) convertView.findViewById(R.id.ll_audio);
                holder.ll_publish = (LinearLayout) convertView.findViewById(R.id.ll_publish);
                convertView.setTag(holder);
            }
            // Names longer than 7 characters are cut to their first 7 characters followed by "..".
            if (list.get(position).BookName.length() > 7) {
                holder.tvName.setText(list.get(position).BookName.substring(0, 7) + "..");
            } else {
                holder.tvName.setText(list.get(position).BookName);
            }
            holder.tvType1.setText(list.get(position).NowBookClass0Name + "/");
            // Only "1" and "4" set the text and colour; any other value leaves tvType2 unchanged.
            if (list.get(position).SeriesStatus.equals("1")) {
                holder.tvType2.setText("连载中");
                holder.tvType2.setTextColor(Color.parseColor("#424dff"));
            } else if (list.get(position).SeriesStatus.equals("4")) {
                holder.tvType2.setText("已完结");
                holder.tvType2.setTextColor(Color.parseColor("#FF5A54"));
            }
            // Example: TotalWords 123456 becomes "/12.3万字", and 9500 stays "/9500字".
            holder.tvType3.setText("/" + conversion(list.get(position).TotalWords, 1, "万", 10000) + "字");
            holder.tvWriter.setText("作者：" + list.get(position).AuthorName);
            Picasso.with(OutstandingChoiceActivity.this).load(list.get(position).Cover)
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            // Each media badge below is hidden when its status is "0" or "-1" and shown for any
            // other value.
            if (list.get(position).AudioStatus.equals("0") || list.get(position).AudioStatus.equals("-1")) {
                holder.ll_audio.setVisibility(View.GONE);
            } else {
                holder.ll_audio.setVisibility(View.VISIBLE);
            }
            if (list.get(position).FilmStatus.equals("0") || list.get(position).FilmStatus.equals("-1")) {
                holder.ll_film.setVisibility(View.GONE);
            } else {
                holder.ll_film.setVisibility(View.VISIBLE);
            }
            if (list.get(position).CartoonStatus.equals("0") || list.get(position).CartoonStatus.equals("-1")) {
                holder.ll_cartoon.setVisibility(View.GONE);
            } else {
                holder.ll_cartoon.setVisibility(View.VISIBLE);
            }
            if (list.get(position).ComicStatus.equals("0") || list.get(position).ComicStatus.equals("-1")) {
                holder.ll_comic.setVisibility(View.GONE);
            } else {
                holder.ll_comic.setVisibility(View.VISIBLE);
            }
            if (list.get(position).GameStatus.equals("0") || list.get(position).GameStatus.equals("-1")) {
                holder.ll_game.setVisibility(View.GONE);
            } else {
                holder.ll_game.setVisibility(View.VISIBLE);
            }
            if (list.get(position).PublishStatus.equals("0") || list.get(position).PublishStatus.equals("-1")) {
                holder.ll_publish.setVisibility(View.GONE);
            } else {
                holder.ll_publish.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvType1;
        TextView tvType2;
        TextView tvType3;
        TextView tvWriter;
        LinearLayout ll_film;
        LinearLayout ll_cartoon;
        LinearLayout ll_comic;
        LinearLayout ll_game;
        LinearLayout ll_audio;
        LinearLayout ll_publish;
    }


    /**
     * Values below scope are returned unchanged as an Integer. Otherwise the value is divided by
     * scope and, when length is given, formatted with that many decimals, with trailing zeros and
     * a dangling point removed: 120000 gives 12.0, then "12.0", then "12", then "12万". Without
     * length, the raw double is appended, e.g. 123456 gives "12.3456万".
     */
    public static Object conversion(int result, Integer length, String str, double scope) {
        if (result < (int) scope) {
            return result;
        } else {
            double doubleResult = result;
            doubleResult = doubleResult / scope;
            if (length != null) {
                String pattern = "%." + length + "f";
                String strResult = String.format(pattern, doubleResult);
                // Stripping happens only when a point is present, so zeros in a whole number
                // survive. For example, with length 0, 200000 formats as "20" and stays "20".
                if (strResult.indexOf(".") > 0) {
                    strResult = strResult.replaceAll("0+?$", "");
                    strResult = strResult.replaceAll("[.]$", "");
                }
                return strResult + str;
            } else {
                return doubleResult + str;
            }
        }
    }
}
