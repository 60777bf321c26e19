/*
 * Shows a paged, filterable list of books for one gender channel, together with a grid of that
 * channel's categories. onCreate reads the starting channel, category and VIP type from the intent
 * and tints the labels. getClassList then fetches all categories and splits them by channel, and
 * setRecyclerView builds the grid and triggers the first getNetData. Each filter tap (sort,
 * status, VIP type, category, "all" or gender switch) resets page to 1 and calls getNetData, which
 * requests one page using the five filter fields and either replaces or appends to list.
 * isRequesting is set in onStart and cleared in onCompleted or onError, and the tap handlers
 * ignore taps while it is set.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.SpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BookClassesBean;
import com.soltedex.reader.module.rankinglist.bean.GenderClassBean;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GenderClassActivity extends KanaBaseActivity {


    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_gender_all)
    TextView tvGenderAll;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_status_all)
    TextView tvStatusAll;
    @BindView(R.id.tv_status_ing)
    TextView tvStatusIng;
    @BindView(R.id.tv_status_ed)
    TextView tvStatusEd;
    @BindView(R.id.tv_vip_all)
    TextView tvVipAll;
    @BindView(R.id.tv_vip_free)
    TextView tvVipFree;
    @BindView(R.id.tv_vip_discount)
    TextView tvVipDiscount;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_vip_rise)
    TextView tvVipRise;
    @BindView(R.id.rv_classname)
    RecyclerView rvClassname;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;

    /**
     * Set once in onCreate; in each filter row the selected label takes boyColor or girlColor
     * according to myGender, and the other labels take defColor.
     */
    private int boyColor;
    private int girlColor;
    private int defColor;
    /**
     * 1-based page index sent with every request. Page 1 replaces list and later pages append to
     * it. It is stepped back when a load-more returns nothing, fails or finds no connection, so
     * the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Set only by pull-down so that onStart skips the full-screen progress layout for that
     * request; onStart clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Backing data read by MyAdapter on every call; it is replaced wholesale on page 1 and
     * extended on later pages.
     */
    private List<GenderClassBean.GenderClassItemBean> list;
    private MyAdapter adapter;
    /**
     * Adapter position of the highlighted category in the grid, or -1 while "all" is selected. It
     * indexes the current gender's category list, so every gender switch resets it.
     */
    private int bookClassesPos = -1;

    // 0女生 1男生
    private int myGender = 0;
    // 小说分类标签（若选择全部则传0）
    private int Class0Id = 0;
    // VIP类型 查看全部则传空串
    private String VipType = "";
    // 完结类型 全部:0 连载中:1 完结:4
    private int SeriesStatus = 0;
    // 搜索排序方式 人气:1 更新:2 评论:3 加价:4
    private int SearchType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_class);
        ButterKnife.bind(this);
        boyColor = Color.parseColor("#2BC4F3");
        girlColor = Color.parseColor("#F65E5F");
        defColor = Color.parseColor("#333333");
        list = new ArrayList<>();
        // Missing extras default to 0, which opens the girl channel with no category filter.
        myGender = getIntent().getIntExtra("myGender",0);
        // 从频道页的分类进入（HomeClassMoreActivity）时带着分类和VIP类型
        Class0Id = getIntent().getIntExtra("Class0Id", 0);
        // VipType is overwritten only when the extra exists; otherwise it keeps "" (all).
        if (getIntent().hasExtra("VipType")) VipType = getIntent().getStringExtra("VipType");
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        if (myGender == 0) {
            ivGender.setImageResource(R.drawable.img_gender_class_girl);
            tvStatusAll.setTextColor(girlColor);
            tvPerson.setTextColor(girlColor);
            tvGenderAll.setTextColor(girlColor);
            tvVipAll.setTextColor(girlColor);
        } else {
            ivGender.setImageResource(R.drawable.img_gender_class_boy);
            tvStatusAll.setTextColor(boyColor);
            tvPerson.setTextColor(boyColor);
            tvGenderAll.setTextColor(boyColor);
            tvVipAll.setTextColor(boyColor);
        }
        // The VIP type may have come from the intent, so the matching VIP label is tinted here
        // instead of assuming "all".
        showVipType();
        // No book request is made here; getClassList leads to setRecyclerView, which issues the
        // first getNetData once the categories are known.
        getClassList();
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; getNetData and its callbacks roll it
                // back if nothing usable comes back.
                page++;
                isRefresh = false;
                getNetData();
            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉刷新头部，位置需减1
                int index = position - 1;
                JumpLogic.JumpToBookDetail(GenderClassActivity.this,list.get(index).getBookId(),false);
            }
        });
    }


    private List<BookClassesBean.BookClasses> boyBookClasses;
    private List<BookClassesBean.BookClasses> girlBookClasses;
    private QuickRecyclerAdapter<BookClassesBean.BookClasses> childClassAdapter;

    /**
     * Rebuilds both category lists on every call, so calling it again does not duplicate entries.
     * A non-OK code or an empty category list leaves the grid unbuilt and loads no books.
     */
    private void getClassList() {
        boyBookClasses = new ArrayList<>();
        girlBookClasses = new ArrayList<>();
        HttpClient.getInstanceNew()
                .getClassList()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookClassesBean>() {
                    @Override
                    public void onNext(BookClassesBean bookClassesBean) {
                        super.onNext(bookClassesBean);
                        if (bookClassesBean.isCodeOk()) {
                            if (bookClassesBean.getData()!= null && bookClassesBean.getData().getBookClasses()!= null && bookClassesBean.getData().getBookClasses().size() > 0){
                                List<BookClassesBean.BookClasses> bookClasses = bookClassesBean.getData().getBookClasses();
                                // The channel before the scan is kept so that the labels are
                                // retinted only if the loop below changes it.
                                int oldGender = myGender;
                                for (int i = 0; i < bookClasses.size(); i++) {
                                    // Categories whose channel is neither "1" nor "0" go into
                                    // neither list. In the match below, a Class0Id of 12 that
                                    // equals a category with ClassId "12" and channel "1" switches
                                    // myGender to 1.
                                    if( bookClasses.get(i).getGenderChannel().equals("1"))
                                        boyBookClasses.add(bookClasses.get(i));
                                    else if( bookClasses.get(i).getGenderChannel().equals("0"))
                                        girlBookClasses.add(bookClasses.get(i));
                                    // 从频道页的分类进入时按该分类所属的频道取书（VIP页总是带着 myGender 0）
                                    if (String.valueOf(Class0Id).equals(bookClasses.get(i).getClassId()))
                                        myGender = "1".equals(bookClasses.get(i).getGenderChannel()) ? 1 : 0;
                                }
                                // showGender retints the gender icon, the "all" labels and the VIP
                                // row for the channel that was just adopted.
                                if (myGender != oldGender) {
                                    showGender();
                                }
                                // Runs after myGender is settled, so the grid is built over the
                                // channel that the books will be fetched for.
                                setRecyclerView();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new adapter over the current gender's category list on each call. It is called
     * after the categories load and on every gender switch, and it ends by fetching books. Callers
     * must have page at 1 before calling, as onCreate's initial value and the gender switch
     * ensure.
     */
    private void setRecyclerView() {
        rvClassname.setHasFixedSize(true);
        // Five categories per grid row.
        rvClassname.setLayoutManager(new GridLayoutManager(getContext(),5));
        childClassAdapter = new QuickRecyclerAdapter<BookClassesBean.BookClasses>(getContext(),R.layout.adapter_gender_class_textview,
                myGender == 0?girlBookClasses:boyBookClasses) {
            @Override
            protected void convert(RecyclerViewHolder holder, BookClassesBean.BookClasses bookClasses, int position) {
                holder.setText(R.id.tv_classname,bookClasses.getName());
                // Only the row at bookClassesPos gets the channel color; all others are drawn in
                // defColor.
                if(bookClassesPos == position){
                    holder.setTextColor(R.id.tv_classname,myGender == 0?girlColor:boyColor);
                }else {
                    holder.setTextColor(R.id.tv_classname,defColor);
                }
            }
        };

        childClassAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps are ignored while a book request is in flight, so the filter state cannot
                // change under a pending response.
                if (isRequesting) {
                    return;
                }
                // The position indexes the same list that the adapter was built over, because both
                // are chosen by myGender. A non-numeric ClassId would make parseInt throw.
                bookClassesPos = position;
                if (myGender == 0){
                    Class0Id = Integer.parseInt(girlBookClasses.get(position).getClassId());
                } else if (myGender == 1){
                    Class0Id = Integer.parseInt(boyBookClasses.get(position).getClassId());
                }
                page = 1;
                // 点击其中一项之后将它改为选中颜色
                tvGenderAll.setTextColor(defColor);
                // A full redraw is needed because both the old and the new highlighted rows change
                // color.
                childClassAdapter.notifyDataSetChanged();
                getNetData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvClassname.setAdapter(childClassAdapter);
        getNetData();
    }


    /**
     * Set in the request's onStart and cleared in its onCompleted or onError; the tap handlers
     * return early while it is true.
     */
    private boolean isRequesting;

    @OnClick({ R.id.tv_gender_all,R.id.iv_back, R.id.iv_search,
            R.id.tv_person, R.id.tv_update, R.id.tv_comment, R.id.tv_status_all, R.id.tv_status_ing,
            R.id.tv_status_ed, R.id.tv_vip_all, R.id.tv_vip_free, R.id.tv_vip_discount,
            R.id.tv_free, R.id.tv_vip_rise, R.id.iv_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The search screen receives the current channel under the key "Gender".
                Intent intent = new Intent(this,SearchActivity.class);
                intent.putExtra("Gender",myGender);
                startActivity(intent);
                break;
            case R.id.tv_status_ing:
                setStatusTextColor(1);
                break;
            case R.id.tv_status_ed:
                setStatusTextColor(4);
                break;
            case R.id.tv_vip_rise:
                setSearchTypeTextColor(4);
                break;
            case R.id.tv_update:
                setSearchTypeTextColor(2);
                break;
            case R.id.tv_comment:
                setSearchTypeTextColor(3);
                break;
            case R.id.tv_person:
                setSearchTypeTextColor(1);
                break;
            case R.id.tv_status_all:
                setStatusTextColor(0);
                break;
            case R.id.tv_vip_all:
                setVipTypeTextColor("");
                break;
            case R.id.tv_vip_free:
                setVipTypeTextColor("1");
                break;
            case R.id.tv_vip_discount:
                setVipTypeTextColor("2");
                break;
            case R.id.tv_free:
                setVipTypeTextColor("0");
                break;

            case R.id.tv_gender_all:
                if(isRequesting){
                    return;
                }
                // -1 unhighlights every category row; Class0Id 0 asks the server for all
                // categories.
                bookClassesPos = -1;
                Class0Id = 0;
                // The adapter is null until the category list has loaded, so the redraw is
                // guarded.
                if(childClassAdapter != null){
                    childClassAdapter.notifyDataSetChanged();
                }
                tvGenderAll.setTextColor(myGender == 0?girlColor:boyColor);
                page = 1;
                getNetData();
                break;
            // 切换性别：排序、分类、状态、VIP类型都重置为全部，并重新加载分类列表

            case R.id.iv_gender:
                if(isRequesting){
                    return;
                }
                // Every filter returns to its default: sort 1, all categories, all statuses, all
                // VIP types, first page.
                SearchType = 1;
                Class0Id = 0;
                SeriesStatus = 0;
                VipType = "";
                page = 1;
                // Toggles between 0 and 1.
                myGender = myGender == 1 ? 0 : 1;
                // Because SearchType and SeriesStatus are now the defaults, the tvPerson and
                // tvStatusAll labels that showGender tints are the correct selected ones. With
                // VipType "", tvVipAll is highlighted.
                showGender();
                // The non-default sort and status labels are cleared by hand, since showGender
                // only tints the default ones.
                tvUpdate.setTextColor(defColor);
                tvComment.setTextColor(defColor);
                tvVipRise.setTextColor(defColor);
                tvStatusIng.setTextColor(defColor);
                tvStatusEd.setTextColor(defColor);
                bookClassesPos = -1;
                // Both channels' categories are already in memory, so the grid is rebuilt from the
                // other list without refetching. This call also loads page 1 of books.
                setRecyclerView();
                ToastUtil.showToast(this, myGender);
                // Stores the chosen channel under "select_gender" in preferences.
                SpHelper.getHelper(this).writeIntToPreference("select_gender", myGender);
                break;
            default:
                break;
        }
    }

    /**
     * 设置VIP类型按钮颜色
     *
     * @param type
     */
    private void setVipTypeTextColor(String type) {
        // Tapping the already selected value, or tapping during a request, does nothing and so
        // does not reload.
        if (VipType.equals(type) || isRequesting) {
            return;
        }
        page = 1;
        // 筛选条件改变后从第一页重新加载
        VipType = type;
        showVipType();
        getNetData();
    }

    /**
     * 设置搜索类型按钮颜色
     *
     * @param type
     */
    private void setSearchTypeTextColor(int type) {
        // Same early return as the VIP row: an unchanged sort or a pending request leaves
        // everything as it is.
        if (SearchType == type || isRequesting ) {
            return;
        }
        page = 1;
        SearchType = type;
        // All four sort labels are cleared first and then one is tinted. For example, tapping
        // tv_update while SearchType is 1 turns tvPerson to defColor, turns tvUpdate to the
        // channel color and requests page 1 with sort 2.
        tvPerson.setTextColor(defColor);
        tvUpdate.setTextColor(defColor);
        tvComment.setTextColor(defColor);
        tvVipRise.setTextColor(defColor);
        switch (type) {
            case 1:
                tvPerson.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
            case 2:
                tvUpdate.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
            case 3:
                tvComment.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
            case 4:
                tvVipRise.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
        }
        getNetData();
    }

    /**
     * 设置搜索状态按钮颜色
     *
     * @param type
     */
    private void setStatusTextColor(int type) {
        // An unchanged status or a pending request is ignored.
        if (SeriesStatus == type || isRequesting) {
            return;
        }
        page = 1;
        SeriesStatus = type;
        // All three status labels are cleared first; values other than 0, 1 and 4 leave them all
        // in defColor.
        tvStatusAll.setTextColor(defColor);
        tvStatusIng.setTextColor(defColor);
        tvStatusEd.setTextColor(defColor);
        switch (type) {
            case 0:
                tvStatusAll.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
            case 1:
                tvStatusIng.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
            case 4:
                tvStatusEd.setTextColor(myGender == 1 ? boyColor : girlColor);
                break;
        }
        getNetData();
    }



    /**
     * Tints the gender icon and the "all" labels for the current channel, and the VIP type labels.
     */
    private void showGender() {
        // Only the labels for the default choices and the VIP row are touched; the sort and status
        // labels keep whatever color they had.
        int color = myGender == 1 ? boyColor : girlColor;
        ivGender.setImageResource(myGender == 1 ? R.drawable.img_gender_class_boy : R.drawable.img_gender_class_girl);
        tvStatusAll.setTextColor(color);
        tvPerson.setTextColor(color);
        tvGenderAll.setTextColor(color);
        showVipType();
    }

    /**
     * "" means all, "0" belongs to tv_free, "1" to tv_vip_free and "2" to tv_vip_discount,
     * matching the values onViewClicked passes; only the selected one is tinted.
     */
    private void showVipType() {
        // Exactly one of the four VIP labels gets the channel color. A VipType outside these four
        // values leaves all of them in defColor.
        int color = myGender == 1 ? boyColor : girlColor;
        tvVipAll.setTextColor("".equals(VipType) ? color : defColor);
        tvFree.setTextColor("0".equals(VipType) ? color : defColor);
        tvVipFree.setTextColor("1".equals(VipType) ? color : defColor);
        tvVipDiscount.setTextColor("2".equals(VipType) ? color : defColor);
    }

    /**
     * Requests one page using the current filter fields. The response is handled according to page
     * as it stands when the response arrives, so page 1 replaces the list and shows the empty view
     * if there are no books, while later pages append.
     */
    private void getNetData() {
        // Without a connection no request is sent, so isRequesting stays as it was and the page
        // value of a load-more is rolled back.
        if (!TDevice.hasInternet()) {
            if (page > 1) page--;
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            lvContent.onRefreshComplete();
            CloseWaitUI();
            return;
        }

        // The arguments are passed in order: channel, category, VIP type, status, sort and page.
        HttpClient.getInstanceNew()
                .getBookChannel(myGender, Class0Id, VipType, SeriesStatus, SearchType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<GenderClassBean>() {
                    @Override
                    public void onNext(GenderClassBean bean) {
                        super.onNext(bean);
                        // The empty view is hidden first and shown again below only for an empty
                        // first page.
                        llNotData.setVisibility(View.GONE);
                        if (page == 1) {
                            if (bean == null || bean.getData() == null || bean.getData().getBooks() == null || bean.getData().getBooks().size() == 0) {
                                //数据为空
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);

                            } else {
                                // Setting a new adapter shows the replaced list. The adapter reads
                                // the outer list field, so later appends only need a notify.
                                list = bean.getData().getBooks();
                                lvContent.setVisibility(View.VISIBLE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            }
                        } else if (page != 1) {
                            lvContent.setVisibility(View.VISIBLE);
                            if (bean == null || bean.getData() == null || bean.getData().getBooks() == null || bean.getData().getBooks().size() <= 0) {
                                // For example, an empty page 3 puts page back to 2, so the next
                                // pull-up asks for 3 again.
                                page--;
                                ToastUtil.showShortToast("没有更多了~");
                            } else { // 加载更多时把数据追加到list后面
                                // The new books are appended to the current list, and the existing
                                // adapter only needs to be notified.
                                list.addAll(bean.getData().getBooks());
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the flag is cleared and the progress layout hidden
                        // immediately, with no delay like onCompleted's.
                        isRequesting = false;
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // A failed first page shows the empty view. A failed later page keeps the
                        // list visible and undoes the page step from pull-up.
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            lvContent.setVisibility(View.VISIBLE);
                            page--;
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The flag is raised before the request is sent, which blocks further
                        // filter taps until the request completes or fails.
                        isRequesting = true;
                        // The centered progress layout appears only for first-page loads that do
                        // not come from pull-down, such as the initial load and filter changes;
                        // pull-down shows its own header.
                        if (page == 1 && !isRefresh) {
                            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        }
                        // isRefresh applies to one request only and is cleared as soon as that
                        // request starts.
                        isRefresh = false;
                        llNotData.setVisibility(View.GONE);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The flag clears at once, but the refresh header and progress layout stay
                        // visible for another 1000 ms before they are hidden.
                        isRequesting = false;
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
     * Row views found once per inflated row and kept in the view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder
    {
        TextView tvName;
        TextView tvStatus;
        TextView tvAuthor;
        TextView tvClass;
        TextView tvDes;
        ImageView ivPhoto;
    }

    /**
     * Each method reads the outer list field at call time, so replacing or extending list and
     * notifying is enough to update the rows.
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
            // Row ids are simply positions; book ids are not used here.
            return position;
        }

        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when the list has no view to recycle; a recycled view
            // brings its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(GenderClassActivity.this, R.layout.adapter_gender_class, null);
                holder.ivPhoto = convertView.findViewById(R.id.iv_photo);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.tvStatus = convertView.findViewById(R.id.tv_status);
                holder.tvAuthor = convertView.findViewById(R.id.tv_author);
                holder.tvClass = convertView.findViewById(R.id.tv_class);
                holder.tvDes = convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).getBookName());
            holder.tvStatus.setText(list.get(position).getSeriesStatusName());
            // Author line: an author "A" with 12000 words gives "作者：A/12000字".
            holder.tvAuthor.setText("作者：" + list.get(position).getAuthorName() + "/" + list.get(position).getTotalWords() + "字");
            // Parent category name and category name are joined with a dot.
            holder.tvClass.setText(list.get(position).getClass0Name() + "." + list.get(position).getClassName());
            holder.tvDes.setText(list.get(position).getNote());
            // The cover loads asynchronously, showing the default book image while loading and if
            // the load fails.
            Picasso.with(GenderClassActivity.this)
                    .load(list.get(position).getBookCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            return convertView;
        }


    }

}
