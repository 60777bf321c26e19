/*
 * Shows a book's header details and its fan ranking list, and plays a scrolling overlay of reward
 * entries. getData loads the book and its fans through HttpClient, then fills the header and a
 * ListView through MyAdapter. Tapping tv_submit fetches the reward list. A background
 * CreateTanmuThread then posts one item every 800 ms to MyHandler, which calls showTanmu on the
 * main thread. showTanmu picks a row through getRandomTopMargin and animates a view across
 * containerVG. existMarginValues tracks the rows in use, and each row is freed when its animation
 * ends. Setting handler to null, in onDestroy or on message 1004 from handler2, ends the posting
 * loop.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BookRankingBena;
import com.soltedex.reader.module.rankinglist.bean.BookRewardlistBean;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.rankinglist.util.AnimationHelper;
import com.soltedex.reader.module.rankinglist.util.ScreenUtils;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookRankingActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.iv_book_pic)
    ImageView ivBookPic;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_go_total)
    TextView tvGoTotal;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.tanmu_container)
    RelativeLayout containerVG;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;
    /**
     * Starts from the "bookId" intent extra, which is null if absent. getData replaces it with the
     * id the server returns, so later requests use the server's id.
     */
    private String mBookId;
    /**
     * Fans from the latest getData response. MyAdapter reads this field directly, so it must be
     * set before an adapter is attached.
     */
    private List<BookRankingBena.DataBean.FansBean> list;
    /**
     * Reward entries from the latest tv_submit request. MyHandler drops its messages while this is
     * null.
     */
    private List<BookRewardlistBean.DataBean> beanList;
    boolean isShowTucao;
    /**
     * Created in onCreate, so it handles messages on the main thread. It is null after onDestroy
     * or message 1004, and CreateTanmuThread stops posting when it sees null.
     */
    private MyHandler handler;
    /**
     * A value of 0 means not yet measured. getRandomTopMargin fills this field and linesCount on
     * first use and keeps them afterwards.
     */
    private int validHeightSpace;
    /**
     * 弹幕最大行数
     */
    private int linesCount;
    /**
     * Top margins of rows that currently hold an overlay view. getRandomTopMargin adds them and
     * each view's animation end removes its own, always on the main thread.
     */
    private Set<Integer> existMarginValues = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ranking);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("豪粉榜");
        commonToolbarRightTv.setText("我的打赏");
        mBookId = getIntent().getStringExtra("bookId");
        getData();
    }


    /**
     * 网络获取书籍信息及豪粉榜
     */
    private void getData() {

        HttpClient.getInstanceNew().getRichfans(mBookId)
                .compose(TransformUtils.<BookRankingBena>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookRankingBena>() {
                    @Override
                    public void onNext(BookRankingBena bookRankingBena) {

                        // A response that fails isCodeOk leaves the screen unchanged.
                        if (bookRankingBena.isCodeOk()) {
                            BookRankingBena.DataBean data = bookRankingBena.getData();
                            mBookId = data.getBook().getBookId();
                            tvBookName.setText(data.getBook().getBookName());
                            tvAuthorName.setText(data.getBook().getAuthorName());
                            tvHotNum.setText(data.getBook().getTotalPV());
                            // The rank label is shown only for ranks 1 to 50. For example, 7 shows
                            // "7", while 0 or 51 hide the label.
                            if (data.getBook().getRankings() <= 50) {
                                if (data.getBook().getRankings() == 0) {
                                    tvRankNum.setVisibility(View.GONE);
                                } else {
                                    tvRankNum.setVisibility(View.VISIBLE);
                                    tvRankNum.setText(data.getBook().getRankings() + "");
                                }
                            } else {
                                tvRankNum.setVisibility(View.GONE);
                            }
                            Picasso.with(BookRankingActivity.this).load(data.getBook().getBookCover())
                                    .error(R.drawable.img_book_default)
                                    .placeholder(R.drawable.img_book_default)
                                    .into(ivBookPic);
                            list = data.getFans();
                            // A null or empty fans list shows tvNotData in place of the list. Each
                            // successful load attaches a new MyAdapter.
                            if (list != null && list.size() > 0) {
                                lvContent.setAdapter(new MyAdapter());
                                lvContent.setVisibility(View.VISIBLE);
                                tvNotData.setVisibility(View.GONE);
                            } else {
                                lvContent.setVisibility(View.GONE);
                                tvNotData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending code-1 messages stops queued items from being shown. Nulling
            // handler makes CreateTanmuThread return at its next loop check.
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * Called from the click listeners the binding class attaches to these four views.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_tv, R.id.tv_submit, R.id.tv_go_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_tv:
                startActivity(MyRewardActivity.class);
                break;
            case R.id.tv_submit:
                // The reward dialog opened after this call appears at once, without waiting for
                // this request to finish.
                HttpClient.getInstanceNew().getBookRewardlist(mBookId)
                        .compose(TransformUtils.<BookRewardlistBean>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<BookRewardlistBean>() {
                            @Override
                            public void onNext(BookRewardlistBean bean) {

                                if (bean.isCodeOk()) {
                                    beanList = bean.getData();
                                    // If any overlay view from an earlier run is still on screen,
                                    // the new run is skipped, but beanList has already been
                                    // replaced.
                                    if (containerVG.getChildCount() > 0) {
                                        return;
                                    }
                                    if (beanList == null || beanList.size() <= 0) {
                                        return;
                                    }

                                    // 存放已有的距顶边距（防止重复）
                                    existMarginValues.clear();
                                    // The thread copies the beanList reference when it is
                                    // constructed here, so a later reply that replaces beanList
                                    // does not change what this run posts.
                                    new Thread(new CreateTanmuThread()).start();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });
                // 打开打赏对话框
                RewardLongDialogFragment.openReward("1", mBookId, 1, 2,
                        getSupportFragmentManager(), "reward_dialog_ranking", handler2);
                break;
            case R.id.tv_go_total:
                Intent intent = new Intent(this, RankingListActivity.class);
                intent.putExtra("isBookRanking", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads list by position, and getItemId returns the position itself.
     */
    private class MyAdapter extends BaseAdapter {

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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A row is inflated only when ListView offers no recycled view. Otherwise the
            // ViewHolder stored in the recycled view's tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(BookRankingActivity.this, R.layout.adapter_book_ranking, null);
                holder.civPhoto = (CircleImageView) view.findViewById(R.id.civ_photo);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
                holder.tvRanking = (TextView) view.findViewById(R.id.tv_ranking);
                holder.ivRanking = (ImageView) view.findViewById(R.id.iv_ranking);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(list.get(i).getNickName());
            holder.tvMoney.setText(list.get(i).getCoin() + "世界币");
            Picasso.with(BookRankingActivity.this).load(list.get(i).getAvatar())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default).into(holder.civPhoto);

            // Ranks 1 to 3 show a medal image and hide the number. Other ranks show the number
            // padded to two digits, so 4 becomes "04" and 12 stays "12".
            if (list.get(i).getRankings() == 1) {
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.tvRanking.setVisibility(View.GONE);
                holder.ivRanking.setImageResource(R.drawable.img_book_ranking_first);
            } else if (list.get(i).getRankings() == 2) {
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.tvRanking.setVisibility(View.GONE);
                holder.ivRanking.setImageResource(R.drawable.img_book_ranking_second);
            } else if (list.get(i).getRankings() == 3) {
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.tvRanking.setVisibility(View.GONE);
                holder.ivRanking.setImageResource(R.drawable.img_book_ranking_third);
            } else {
                holder.ivRanking.setVisibility(View.GONE);
                holder.tvRanking.setVisibility(View.VISIBLE);
                if (list.get(i).getRankings() < 10) {
                    holder.tvRanking.setText("0" + list.get(i).getRankings());
                } else {
                    holder.tvRanking.setText(list.get(i).getRankings() + "");
                }
            }
            return view;
        }
    }

    class ViewHolder {
        CircleImageView civPhoto;
        TextView tvName;
        TextView tvMoney;
        TextView tvRanking;
        ImageView ivRanking;
    }

    /**
     * Looks up the activity through a WeakReference and acts only on what == 1. It drops the
     * message if the activity is gone or beanList is null.
     */
    private class MyHandler extends Handler {
        private WeakReference<BookRankingActivity> ref;

        MyHandler(BookRankingActivity version) {
            ref = new WeakReference<>(version);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int messageWhat = msg.what;
            if (messageWhat == 1) {
                BookRankingActivity activity = ref.get();
                if (activity != null) {
                    if (activity.beanList == null) {
                        return;
                    }

                    // obj carries the item posted by CreateTanmuThread from the list it was
                    // started with.
                    activity.showTanmu((BookRewardlistBean.DataBean) msg.obj);
                }
            }
        }
    }

    /**
     * Runs off the main thread and only posts messages; all view work happens when MyHandler
     * handles them. Items come from beanList as it was when this object was created.
     */
    private class CreateTanmuThread implements Runnable {
        private final List<BookRewardlistBean.DataBean> items = beanList;

        @Override
        public void run() {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // The field is read once into h, so the null check and the send use the same
                // handler even if the main thread clears the field between them.
                MyHandler h = handler;
                if (h == null) {
                    return;
                }

                // Sends what 1, arg1 as the index and obj as the item. With an 800 ms sleep after
                // each post, five items are posted over about 3.2 s.
                h.obtainMessage(1, i, 0, items.get(i)).sendToTarget();
                SystemClock.sleep(800);
            }

        }
    }

    /**
     * Builds one overlay view for bean, puts it on a row and animates it. When the animation ends,
     * the view removes itself from containerVG and frees its row. It touches views, so it must run
     * on the main thread.
     */
    private void showTanmu(BookRewardlistBean.DataBean bean) {
        // 加载弹幕布局
        View view = View.inflate(this, R.layout.layout_tucao_view2, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        CircleImageView civPhoto = (CircleImageView) view.findViewById(R.id.civ_photo);
        // A getIsVip() value of 1 selects one text color, and any other value selects the other.
        if (bean.getIsVip() == 1) {
            tvName.setTextColor(Color.parseColor("#FFA30B"));
            tvMoney.setTextColor(Color.parseColor("#FFA30B"));
        } else {
            tvName.setTextColor(Color.parseColor("#EEEEEE"));
            tvMoney.setTextColor(Color.parseColor("#EEEEEE"));
        }
        Picasso.with(this).load(bean.getAvatar())
                .error(R.drawable.img_book_default)
                .placeholder(R.drawable.img_book_default).
                into(civPhoto);
        tvName.setText(bean.getNickName());
        tvMoney.setText(bean.getCoin() + "世界币");

        // 动画起始位置：容器宽度减去左侧padding
        int rightValid = containerVG.getRight() - containerVG.getLeft() - containerVG.getPaddingLeft();

        // 确定一个弹幕顶边的随机距离
        int topMargin = getRandomTopMargin();
        // The row is stored in the tag so that onAnimationEnd can release the same value.
        view.setTag(topMargin);

        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,
                -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = topMargin;
        view.setLayoutParams(params);

        // 从向左移动的动画
        Animation anim = AnimationHelper.createTranslateAnim(this, rightValid,
                -ScreenUtils.getScreenW(this));
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // 移除布局
                containerVG.removeView(view);

                // 移除占用的名额
                int topMargin = (int) view.getTag();
                // Once the row is freed, getRandomTopMargin can hand it out again.
                existMarginValues.remove(topMargin);
            }
        });

        // 弹幕开启动画
        view.startAnimation(anim);

        // 弹幕添加到容器
        containerVG.addView(view);
    }

    /**
     * 生成一个弹幕顶边的随机值
     *
     * @return 未被占用的顶边距（轨道全被占用时为随机一条）
     */
    private int getRandomTopMargin() {

        // Measured on first use because the container has no size until it is laid out. If this
        // runs before layout, the height reads 0 and the check below throws.
        if (validHeightSpace == 0)
            validHeightSpace = containerVG.getBottom() - containerVG.getTop()
                    - containerVG.getPaddingTop()
                    - containerVG.getPaddingBottom();
        if (linesCount == 0) {
            // For example, a 300 px tall area with 24 dp equal to 72 px gives 4 rows of 75 px, so
            // the margins are 0, 75, 150 or 225.
            linesCount = validHeightSpace / ScreenUtils.dp2px(this, 24);
            if (linesCount == 0) {
                throw new RuntimeException("Not enough space to show text.");
            }
        }
        int topMargin = 0;
        // 不断生成随机值，直到得到一个未有弹幕占有的随机值
        // When every row is taken, the first pick is kept and that row is shared.
        do {

            // The int cast applies to random times linesCount, which gives a row index from 0 to
            // linesCount-1. That index is then scaled by the row height.
            topMargin = (int) (Math.random() * linesCount)
                    * (validHeightSpace / linesCount);
        } while (existMarginValues.size() < linesCount && existMarginValues.contains(topMargin));

        // The row counts as occupied until the view placed on it finishes its animation.
        existMarginValues.add(topMargin);
        return topMargin;
    }

    /**
     * Passed to the reward dialog. It is created with the activity on the main thread, so its
     * messages are handled there.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // On SEND_PAY_TICKET the header and ranking reload, and RESULT_OK is set for
                // whichever activity started this one.
                case ConstantKeys.SEND_PAY_TICKET:
                    // 刷新数据
                    getData();
                    setResult(RESULT_OK);
                    break;
                // Code 1004 stops the overlay the same way onDestroy does.
                case 1004:
                    // 停止弹幕
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler = null;
                    }
                    break;
            }
        }

    };
}
