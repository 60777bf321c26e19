/*
 * Shows a paged list of books from the book-channel request for one gender. Pull-down reloads page
 * 1 and pull-up appends the next page. The fields page, isRefresh, list and adapter are shared by
 * the refresh listener, getNetData and the subscriber callbacks: a caller sets page and isRefresh,
 * then calls getNetData, and the callbacks either replace list with a fresh adapter or append to
 * it. When a later page is failed, empty or offline, page rolls back, so the next pull-up asks for
 * the same number again. The toolbar gender icon flips myGender, reloads page 1 and stores the
 * choice in preferences.
 */
package com.soltedex.reader.module.rankinglist;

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

import com.base.util.SpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.GenderClassBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日更新列表
 */
public class TodayUpdateActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.common_toolbar_right_gender_iv)
    ImageView commonToolbarRightGenderIv;

    /**
     * The 1-based page number of the latest request; getNetData and its callbacks decrement it
     * when a page beyond 1 can't be shown.
     */
    private int page = 1;
    /**
     * True only while a pull-down reload runs, so onStart skips the progress layout while the
     * pull-to-refresh header shows its own indicator.
     */
    private boolean isRefresh = false;
    private MyAdapter adapter;
    /**
     * Holds the books of the first non-empty page, with later pages appended. It stays null until
     * such a page arrives, and getCount reads it, so the adapter is only set after list is
     * assigned.
     */
    private List<GenderClassBean.GenderClassItemBean> list;
    /**
     * The gender channel sent with each request, read from the "myGender" extra with a default of
     * 0. A value of 0 shows the girl icon and any other value shows the boy icon.
     */
    private int myGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_update);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightGenderIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("今日更新");
        myGender = getIntent().getIntExtra("myGender", 0);

        if (myGender == 0) {
            commonToolbarRightGenderIv.setImageResource(R.drawable.img_gender_class_girl);
        } else {
            commonToolbarRightGenderIv.setImageResource(R.drawable.img_gender_class_boy);
        }



        // The first load runs with page 1 and isRefresh false, so onStart shows the progress
        // layout.
        getNetData();

        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so onNext replaces list and adapter instead of
                // appending.
                page = 1;
                isRefresh = true;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, for example 2 to 3; the callbacks undo the
                // increment if page 3 fails or comes back empty.
                page++;
                isRefresh = false;
                getNetData();
            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is taken as one past the list index, so position 1 opens the
                // book at list index 0.
                JumpLogic.JumpToBookDetail(TodayUpdateActivity.this, list.get(position - 1).getBookId(), false);
            }
        });

    }

    /**
     * Sends one request for the current myGender and page, then routes the result to the callbacks
     * below, which keep the visible views, page and list in step.
     */
    private void getNetData() {




        // When offline, no request is sent and a page advanced by a pull-up is rolled back.
        if (!TDevice.hasInternet()) {
            // For example, a pull-up that moved page from 1 to 2 returns it to 1; page 1 stays at
            // 1.
            if (page > 1) {
                page--;
            }
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            // CloseWaitUI runs here because no request is made, so no subscriber callback will end
            // the wait state.
            CloseWaitUI();
            return;
        }

        HttpClient.getInstanceNew()
                .getBookChannel(myGender, page)    // 发送请求
                .subscribeOn(Schedulers.io())   // 切换线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<GenderClassBean>() {
                    @Override
                    public void onNext(GenderClassBean model) {
                        super.onNext(model);

                        // The empty view is hidden first; only the page-1 empty branch shows it
                        // again.
                        llNotData.setVisibility(View.GONE);
                        // For page 1, or a later page while no list is set yet, a null or empty
                        // result at any level shows the empty view; otherwise the response list
                        // becomes list and a new adapter is set.
                        if (page == 1 || list == null) {
                            if (model == null || model.getData() == null || model.getData().getBooks() == null || model.getData().getBooks().size() == 0) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                list = model.getData().getBooks();
                                lvContent.setVisibility(View.VISIBLE);
                                // A new adapter is made each time list is replaced, so a pull-down
                                // or a gender switch shows only the new first page.
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            }
                        } else {
                            lvContent.setVisibility(View.VISIBLE);
                            // For a later page, an empty result only shows a toast, leaves the
                            // existing rows and is asked for again on the next pull-up.
                            if (model == null || model.getData() == null || model.getData().getBooks() == null || model.getData().getBooks().size() <= 0) {
                                // For example, an empty page 3 sets page back to 2.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            } else {
                                // An earlier page set list and adapter; this changes that
                                // response's own list in place.
                                list.addAll(model.getData().getBooks());
                                adapter.notifyDataSetChanged();
                            }
                        }





                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh header and progress layout close one second after
                        // completion, not at once as they do in onError.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors close both indicators at once.
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // A failed first page shows the empty view in place of the list. A failed
                        // later page keeps the existing rows and rolls page back, for example from
                        // 3 to 2.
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
                        // The progress layout appears for page-1 loads that are not pull-downs,
                        // such as the first load.
                        if (page == 1 && !isRefresh) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        llNotData.setVisibility(View.GONE);
                    }

                });

    }



    /**
     * Both toolbar icons route here.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_gender_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_gender_iv:
                // Flips between 1 and 0; any value other than 1, including the default 0, becomes
                // 1.
                if (myGender == 1) {

                    myGender = 0;
                    commonToolbarRightGenderIv.setImageResource(R.drawable.img_gender_class_girl);
                } else {
                    myGender = 1;
                    commonToolbarRightGenderIv.setImageResource(R.drawable.img_gender_class_boy);
                }

                // Resetting page to 1 makes onNext replace list with the other channel's books
                // instead of appending them.
                page = 1;
                getNetData();
                ToastUtil.showToast(this, myGender); // 吐丝提示1:男 0:女
                // The chosen gender is saved under "select_gender".
                SpHelper.getHelper(this).writeIntToPreference("select_gender", myGender);
                break;
        }
    }


    /**
     * Builds rows from list by position; it holds no data of its own and is replaced whenever list
     * is.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * A single holder field is reused across getView calls and holds only the holder of the
         * row being bound.
         */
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
            // A row's id is its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate the layout and cache their child views in a ViewHolder tag;
            // recycled rows read the tag back instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(TodayUpdateActivity.this, R.layout.adapter_today_update, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(list.get(position).getBookName());
            // For example, class "X", status "Y" and 12000 words give "X/Y/12000字".
            holder.tvStatus.setText(list.get(position).getClass0Name() + "/"
                    + list.get(position).getSeriesStatusName() + "/"
                    + list.get(position).getTotalWords() + "字");
            holder.tvAuthor.setText("作者：" + list.get(position).getAuthorName());
            holder.tvDes.setText(list.get(position).getNote());

            // The placeholder and the error image are both the default book image, shown while the
            // cover loads and if it fails.
            Picasso.with(TodayUpdateActivity.this).load(list.get(position).getBookCover()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.ivPhoto);

            return convertView;
        }


    }

    /**
     * Holds the cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvStatus;
        TextView tvAuthor;
        TextView tvDes;
    }

}
