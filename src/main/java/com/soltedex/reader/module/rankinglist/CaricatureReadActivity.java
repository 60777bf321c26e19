/*
 * Shows one comic chapter as a vertical list of page images, and moves to the previous or next
 * chapter when the list is pulled past its top or bottom. The current chapter is held as a pair:
 * chapterPos, an index into the locally stored chapter list, and chapterId. A pull moves that pair
 * first. Then getCaricatureData fetches the pages from the server when the network is up, or
 * setAdapter rebuilds them from the local read table when it is not, and the paths that find no
 * content step the position back. When the server answers code 2, a dialog offers to buy the
 * chapter or the whole book; a successful purchase resets chapterPos to buyPos and fetches again.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.NetWorkUtil;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.SystemBarTintManager;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.CaricatureReadTableManager;
import com.soltedex.reader.module.db.manager.ComicChapterListTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.CaricatureReadTable;
import com.soltedex.reader.module.db.table.ComicChapterListTable;
import com.soltedex.reader.module.rankinglist.bean.CaricatureReadBean;
import com.soltedex.reader.module.tabmodule.booklist.AbsListViewScrollDetector;
import com.soltedex.reader.module.tabmodule.comic.response.ComicChapterListResponse;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

//漫画阅读界面
public class CaricatureReadActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_catalogue)
    ImageView ivCatalogue;
    @BindView(R.id.iv_barrage)
    ImageView ivBarrage;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.ll_input)
    LinearLayout llInput;

    /**
     * Looked up once in onCreate under the key "comic" + BookId; it stays null if no such row
     * exists, and sharing then does nothing.
     */
    private BookTable bookTable;//书籍表
    /**
     * Set by a successful fetch or by setAdapter; it stays null until the first chapter is shown,
     * and the adapter, page counter and purchase dialog all test or read it.
     */
    private CaricatureReadBean.Data data;//漫画阅读实体数据
    private PullToRefreshListView lvCaricature;
    private String BookId;
    private String chapterId;
    /**
     * chapterPos indexes this list, so a pull may move only while the list holds an entry on that
     * side; setListViewMode enforces this through the pull mode.
     */
    private List<ComicChapterListTable> chapterIdList;//章节列表
    private DisplayMetrics dm;
    /**
     * Zero-based; the counter shows chapterPos + 1.
     */
    private int chapterPos;//当前阅读位置
    /**
     * Holds the chapterPos of the chapter the server refused; a successful purchase restores
     * chapterPos to it before fetching again.
     */
    private int buyPos;//待购买的话的位置
    /**
     * Created once in onCreate and reused; showSubscribeDialog inflates a fresh content view into
     * it each time.
     */
    private AlertDialog dlgSelect;//订阅弹窗
    private String Price;//全本价格
    private String UnitPrice;//单章价格
    /**
     * Defaults to false, so submit buys the single chapter unless the whole-book row has been
     * tapped.
     */
    private boolean isBuyAll;//是否全本购买
    /**
     * Message 1001 ends the pull-to-refresh animation; sending it through the handler runs
     * onRefreshComplete after the current callback has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    lvCaricature.onRefreshComplete();
                    break;
            }
        }
    };
    /**
     * Sent to buychapter as 1 or 0 and flipped by the auto-buy row of the dialog; it keeps its
     * value across dialogs.
     */
    private boolean isAutoBuy = true;//是否自动购买 默认自动

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caricature_read);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//半透明状态栏
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.readPageTopBarBg);
        BookId = getIntent().getStringExtra("BookId");
        chapterId = getIntent().getStringExtra("chapterId");

        // Book rows for comics are keyed with a "comic" prefix in front of the id.
        bookTable = BookTableManager.getBook("comic" + BookId);//获取书籍信息
        chapterIdList = ComicChapterListTableManager.getChapterListData(BookId);

        lvCaricature = (PullToRefreshListView) findViewById(R.id.lv_caricature);

        // A chapter id passed in is searched for in the stored list; if no entry matches,
        // chapterPos keeps its default 0 and chapterId keeps the value passed in.
        if (!TextUtils.isEmpty(chapterId)) {
            for (int i = 0; i < chapterIdList.size(); i++) {
                if (chapterId.equals(chapterIdList.get(i).getChapterId())) {
                    chapterPos = i;
                    break;
                }
            }
        } else {
            // With no chapter id given, reading starts at the first stored chapter, so at least
            // one chapter must be stored at this point.
            chapterPos = 0;
            chapterId = chapterIdList.get(0).getChapterId();
        }
        // Runs before any page data exists: the counter text throws on the null data and is
        // caught, and only the pull mode takes effect here.
        setListViewMode();

        // The start proxy (true, false) labels the pull that loads the previous chapter; the end
        // proxy (false, true) labels the pull that loads the next one.
        lvCaricature.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载上一话");
        lvCaricature.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
        lvCaricature.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载上一话");
        lvCaricature.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载下一话");
        lvCaricature.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lvCaricature.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载下一话");
        // Pull-down is disabled at index 0 and pull-up at the last index (see setListViewMode), so
        // each step below stays inside chapterIdList.
        lvCaricature.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The step happens before the fetch because getCaricatureData requests the chapter
                // named by chapterId; downOrUp 1 tells it which way to step back on failure.
                chapterPos--;
                chapterId = chapterIdList.get(chapterPos).getChapterId();
                if (NetWorkUtil.isNetworkAvailable(CaricatureReadActivity.this)) {//网络可用
                    rlLoading.setVisibility(View.VISIBLE);
                    getCaricatureData(1);
                } else if (CaricatureReadTableManager.getChapterListData(BookId, chapterId) != null) {//无网络，则从本地读取
                    setAdapter();
                } else {
                    // Offline with no cached copy: the step is undone and the refresh animation is
                    // ended, so the same chapter stays on screen.
                    chapterPos++;
                    chapterId = chapterIdList.get(chapterPos).getChapterId();
                    mHandler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Mirror of the pull-down case, one chapter forward; downOrUp 2 tells the fetch to
                // step back with chapterPos-- if it fails.
                chapterPos++;
                chapterId = chapterIdList.get(chapterPos).getChapterId();
                if (NetWorkUtil.isNetworkAvailable(CaricatureReadActivity.this)) {//网络可用
                    rlLoading.setVisibility(View.VISIBLE);
                    getCaricatureData(2);
                } else if (CaricatureReadTableManager.getChapterListData(BookId, chapterId) != null) {//无网络，则从本地读取
                    setAdapter();
                } else {
                    chapterPos--;
                    chapterId = chapterIdList.get(chapterPos).getChapterId();
                    mHandler.sendEmptyMessage(1001);
                }

            }
        });
        dm = getResources().getDisplayMetrics();
        dlgSelect = new AlertDialog.Builder(this).create();

        // The touch slop is already scaled to the screen density; the scroll detector uses it as
        // the minimum movement before it reports a direction.
        int mDoubleTapSlop = ViewConfiguration.get(this).getScaledDoubleTapSlop();//滚动方向判定阈值
        lvCaricature.setOnScrollListener(new MyScrollListener(mDoubleTapSlop));

        // Online, the chapter and a fresh catalogue are requested at the same time; offline, only
        // a cached copy of the chapter can be shown.
        if (NetWorkUtil.isNetworkAvailable(this)) {//网络可用
            getCaricatureData(0);
            getCatalogue();
        } else {//无网络，则从本地读取
            setAdapter();
        }
    }

    /**
     * Sets or clears the translucent-status bit in a copy of the window attributes; the change
     * applies only when setAttributes writes them back.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * downOrUp is 0 for the first load and for the reload after a purchase, and in that case
     * nothing is stepped back on failure.
     */
    private void getCaricatureData(final int downOrUp) {
        //下拉刷新-1 上拉刷新-2
        HttpClient.getInstanceNew().readbook(BookId, chapterId, GlobalMethods.getUserId(this))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<CaricatureReadBean>() {
                    @Override
                    public void onNext(CaricatureReadBean caricatureReadBean) {
                        super.onNext(caricatureReadBean);
                        // On success the list gets a new adapter over the new data, the chapter is
                        // cached for offline reading, and the read is reported; with an empty
                        // image array only the title changes.
                        if (caricatureReadBean.isCodeOk() && caricatureReadBean.getData() != null) {//请求正常，数据不为空
                            data = caricatureReadBean.getData();
                            toolbarTitleCenterTv.setText(data.getChapterName());
                            if (data.getChapterImgs() != null && data.getChapterImgs().length > 0) {//图片数组数据不为空
                                lvCaricature.setAdapter(new MyAdapter());
                                //插入本地数据库
                                CaricatureReadTableManager.insert(BookId, caricatureReadBean.getData());
                                adduserreadlog();
                            }
                        } else if (caricatureReadBean.code == 2) {//错误码为2 返回价格
                            Price = caricatureReadBean.getData().getPrice();
                            UnitPrice = caricatureReadBean.getData().getUnitPrice();
                            buyPos = chapterPos;
                            showSubscribeDialog();//弹出订阅弹窗
                            if (downOrUp == 1) {//下拉刷新
                                chapterPos++;
                            } else if (downOrUp == 2) {//上拉刷新
                                chapterPos--;
                            }
                        } else {//其他情况，弹出错误信息
                            ToastUtil.showToast(CaricatureReadActivity.this, caricatureReadBean.msg);
                        }
                    }

                    // The new position is kept only if that chapter is cached; otherwise
                    // chapterPos and chapterId go back to the chapter shown before the pull.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvCaricature.onRefreshComplete();
                        rlLoading.setVisibility(View.GONE);
                        if (CaricatureReadTableManager.getChapterListData(BookId, chapterId) == null) {
                            if (downOrUp == 1) {
                                chapterPos++;
                            } else if (downOrUp == 2) {
                                chapterPos--;
                            }
                            chapterId = chapterIdList.get(chapterPos).getChapterId();
                        }
                        // setAdapter reads the cache for the current chapterId, so this shows
                        // either the cached target chapter or, after the step back, the previous
                        // chapter if it is cached.
                        if (data != null && data.getChapterImgs() != null) {//数据不为空则刷新adapter
                            setAdapter();
                        }
                    }

                    // After every completed fetch, including the code 2 case, the pull mode is
                    // recomputed from chapterPos, which by then points at the chapter on screen.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvCaricature.onRefreshComplete();
                        rlLoading.setVisibility(View.GONE);
                        setListViewMode();
                    }
                });

    }

    /**
     * Refreshes the chapter catalogue. The database insert sits in map, ahead of
     * observeOn(mainThread), so it runs on the thread that delivers the response and not on the
     * main thread.
     */
    private void getCatalogue() {
        HttpClient.getInstanceNew().getComicChapterList(BookId)
                .compose(TransformUtils.ioSchedulers())
                .map(new Func1<ComicChapterListResponse, ComicChapterListResponse>() {
                    @Override
                    public ComicChapterListResponse call(ComicChapterListResponse response) {
                        if (response.isCodeOk() && response.getData() != null) {
                            //插入本地数据库
                            ComicChapterListTableManager.insert(BookId, response.getData().getChapters());
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ComicChapterListResponse>(false) {
                    @Override
                    public void onNext(ComicChapterListResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {//请求正常
                            // The list is reloaded from the database rather than taken from the
                            // response, and chapterPos is kept as it is, so it must still index
                            // the same chapter in the new list.
                            chapterIdList = ComicChapterListTableManager.getChapterListData(BookId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Reports the current chapterId as read; the response is not used.
     */
    private void adduserreadlog() {
        HttpClient.getInstanceNew().adduserreadlog(GlobalMethods.getUserId(this), chapterId, BookId)
                .compose(TransformUtils.ioSchedulers())
                .subscribe(new SimpleSubscriber(false));
    }

    /**
     * Does nothing when the current chapter has no cached copy. Pages are stored as comma-joined
     * strings, so "a.jpg,b.jpg" becomes two pages; a Data object is created only if no chapter has
     * been loaded yet.
     */
    private void setAdapter() {
        //如果无网络情况获取本地数据
        CaricatureReadTable table = CaricatureReadTableManager.getChapterListData(BookId, chapterId);
        if (table != null) {
            if (data == null)
                data = new CaricatureReadBean().new Data();
            toolbarTitleCenterTv.setText(table.getChapterName());
            data.setChapterImgs(table.getChapterImgs().split(","));
            data.setImgIds(table.getImgIds().split(","));
            lvCaricature.setAdapter(new MyAdapter());
            setListViewMode();
        }
    }

    /**
     * The counter text reads, for chapterPos 2, first visible row 0 and 18 images, "第3话 1 / 18";
     * before any data exists it throws and is skipped.
     */
    private void setListViewMode() {
        tvIndex.setVisibility(View.VISIBLE);

        //显示当前话数和页码
        try {
            tvIndex.setText("第" + (chapterPos + 1) + "话" + "       "
                    + (lvCaricature.getRefreshableView().getFirstVisiblePosition() + 1)
                    + " / " + data.getChapterImgs().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(1001);
        // Example with 10 chapters: index 0 allows only pulling from the end (next chapter), index
        // 9 allows only pulling from the start (previous chapter), and 1 to 8 allow both.
        if (chapterIdList.size() == 1) {//只有一话
            lvCaricature.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (chapterPos == 0) {
            lvCaricature.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (chapterPos == chapterIdList.size() - 1) {
            lvCaricature.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            lvCaricature.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    //全本购买
    private void buyallbook(String bookId) {
        HttpClient.getInstanceNew().buyallbook(bookId, GlobalMethods.getUserId(this))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(CaricatureReadActivity.this, "购买成功");
                            // The prompt stepped chapterPos back to the chapter on screen; the
                            // bought chapter (chapterId) is at buyPos.
                            chapterPos = buyPos;
                            getCaricatureData(0);
                        } else if (baseResponse.code == 3) {
                            ToastUtil.showToast(CaricatureReadActivity.this, "余额不足");
                        } else {
                            ToastUtil.showToast(CaricatureReadActivity.this, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dlgSelect.cancel();
                    }
                });

    }

    //单章购买
    private void buychapter(String bookId, String chapterId, int autobuy) {
        HttpClient.getInstanceNew().buychapter(bookId, chapterId, GlobalMethods.getUserId(this), autobuy)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(CaricatureReadActivity.this, "购买成功");
                            // The same restore as after a whole-book purchase: buyPos indexes the
                            // chapter just bought.
                            chapterPos = buyPos;
                            getCaricatureData(0);
                        } else if (baseResponse.code == 3) {
                            ToastUtil.showToast(CaricatureReadActivity.this, "余额不足");
                        } else {
                            ToastUtil.showToast(CaricatureReadActivity.this, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dlgSelect.cancel();
                    }
                });
    }


    //弹出订阅提示弹窗
    private void showSubscribeDialog() {
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(true);
        Window window = dlgSelect.getWindow();
        window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_caricature_subscribe, null);

        dlgSelect.getWindow().setContentView(v);

        final RelativeLayout rlBuyThis = (RelativeLayout) v.findViewById(R.id.rl_buy_this);
        final RelativeLayout rlBuyAll = (RelativeLayout) v.findViewById(R.id.rl_buy_all);
        RelativeLayout rlAutoBuy = (RelativeLayout) v.findViewById(R.id.rl_auto_buy);

        final ImageView ivBuyThis = (ImageView) v.findViewById(R.id.iv_buy_this);
        final ImageView ivBuyAll = (ImageView) v.findViewById(R.id.iv_buy_all);
        final ImageView ivAutoBuy = (ImageView) v.findViewById(R.id.iv_auto_buy);

        TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
        TextView tvBuyThis = (TextView) v.findViewById(R.id.tv_buy_this);
        TextView tvBuyAll = (TextView) v.findViewById(R.id.tv_buy_all);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_submit);

        tvBuyThis.setText(UnitPrice);
        tvBuyAll.setText(Price);
        // The balance comes from preferences and shows as empty if it was never stored.
        tvMoney.setText(SpHelper.getHelper(this).readPreference("user_world_money_num", ""));

        // Flips the field; the tick only changes when the row is tapped.
        rlAutoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAutoBuy = !isAutoBuy;
                if (isAutoBuy) {
                    ivAutoBuy.setVisibility(View.VISIBLE);
                } else {
                    ivAutoBuy.setVisibility(View.GONE);
                }
            }
        });
        // Selects the single-chapter option; this row and the whole-book row highlight each
        // other's opposite.
        rlBuyThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBuyAll = false;
                rlBuyThis.setBackgroundResource(R.drawable.caricature_read_dialog_selected);
                rlBuyAll.setBackgroundResource(R.drawable.caricature_read_dialog_unselected);
                ivBuyThis.setVisibility(View.VISIBLE);
                ivBuyAll.setVisibility(View.GONE);
            }
        });

        rlBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBuyAll = true;
                rlBuyThis.setBackgroundResource(R.drawable.caricature_read_dialog_unselected);
                rlBuyAll.setBackgroundResource(R.drawable.caricature_read_dialog_selected);
                ivBuyAll.setVisibility(View.VISIBLE);
                ivBuyThis.setVisibility(View.GONE);
            }
        });

        // With no chapter loaded yet there is nothing to read, so cancelling closes the screen;
        // otherwise only the dialog closes.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    finish();
                } else {
                    dlgSelect.cancel();
                }
            }
        });
        // Sends one purchase request; the dialog closes when that request completes.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBuyAll) {//全本购买
                    buyallbook(BookId);
                } else {//单话购买
                    buychapter(BookId, chapterId, isAutoBuy ? 1 : 0);
                }
            }
        });
    }

    /**
     * Hides the toolbar, menu and input bar, and the soft keyboard, when the list scrolls up;
     * scrolling down does nothing, so they come back only when a page is tapped.
     */
    public class MyScrollListener extends AbsListViewScrollDetector {
        public MyScrollListener(int i) {
            super(i);
        }

        @Override
        public void onScrollUp() {
            toolbar.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            llInput.setVisibility(View.GONE);
            TDevice.hideSoftKeyboard(lvCaricature);
        }

        @Override
        public void onScrollDown() {

        }

        @Override
        public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, first, visibleItemCount, totalItemCount);
            try {
                // The page number is capped at the image count: with 12 images and first visible
                // position 12, it shows "12/12" instead of 13.
                if (lvCaricature.getRefreshableView().getFirstVisiblePosition() + 1 > data.getChapterImgs().length) {
                    tvIndex.setText(chapterPos + 1 + "话" + "   " + (lvCaricature.getRefreshableView().getFirstVisiblePosition()) + "/" + data.getChapterImgs().length);
                } else {
                    tvIndex.setText(chapterPos + 1 + "话" + "   " + (lvCaricature.getRefreshableView().getFirstVisiblePosition() + 1) + "/" + data.getChapterImgs().length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the book using its name, note and cover from the local book row, the share code 5,
     * and the navigation bar height.
     */
    private void doShare() {
        if (bookTable != null) {
            String shareTitle = "示例书城超棒的小说推荐给你！《" + bookTable.getBookName() + "》";
            String shareNote = bookTable.getNote();
            String shareLogo = bookTable.getCoverUrl();
            String message = "超级精彩的小说，墙裂推荐！《" + bookTable.getBookName() + "》" + ThirdPart_Share.getUrl(5, BookId) + " 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@示例书城官微";
            ThirdPart_Share share = new ThirdPart_Share(this);
            Point point = NavigationBarUtil.getNavigationBarSize(this);
            share.Share(5, shareTitle, shareNote, BookId, shareLogo, message, point.y);
        }
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.toolbar_right_iv, R.id.iv_catalogue, R.id.iv_comment, R.id.iv_barrage, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv://关闭页面
                finish();
                break;
            case R.id.toolbar_right_iv://分享
                doShare();
                break;
            case R.id.iv_catalogue://点击目录
                // The catalogue opens only when at least one chapter is stored for this book.
                long size = ComicChapterListTableManager.getChapterListSize(BookId);
                if (size > 0) {
                    JumpLogic.JumpToComicChapterList(this, BookId);
                }
                break;
            case R.id.iv_comment://点击评论
                // Toggles the comment input bar.
                if (llInput.getVisibility() == View.VISIBLE) {
                    llInput.setVisibility(View.GONE);
                } else {
                    llInput.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_barrage://点击弹幕
                break;
            case R.id.tv_send://点击发送
                break;
        }
    }

    /**
     * Reads the data field on every call, so each adapter shows whatever data holds; a new adapter
     * is set after data changes.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.getChapterImgs().length;
        }

        @Override
        public Object getItem(int i) {
            return data.getChapterImgs()[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse their ImageView through the ViewHolder tag; Picasso replaces any
            // earlier load into that view with this page's image.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(CaricatureReadActivity.this, R.layout.adapter_caricature_read, null);
                holder.ivCaricature = (ImageView) view.findViewById(R.id.iv_caricature);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Picasso.with(CaricatureReadActivity.this)
                    .load(data.getChapterImgs()[i])
                    .placeholder(R.drawable.img_booklist_default)
                    .error(R.drawable.img_booklist_default)
                    .into(holder.ivCaricature);
            // Tapping a page hides the toolbar, menu and input bar if the toolbar or menu is
            // visible, and otherwise shows the toolbar and menu without the input bar.
            holder.ivCaricature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (llMenu.getVisibility() == View.VISIBLE || toolbar.getVisibility() == View.VISIBLE) {
                        toolbar.setVisibility(View.GONE);
                        llMenu.setVisibility(View.GONE);
                        llInput.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                        llMenu.setVisibility(View.VISIBLE);
                    }
                }
            });

            return view;
        }

        private class ViewHolder {
            ImageView ivCaricature;
        }
    }
}
