/*
 * Shows another reader's profile page. It reads the viewed user's id from the launching intent and
 * requests that profile together with the signed-in user's id. From that single response it fills
 * the header, a blurred avatar backdrop behind the title area, and three horizontal lists: recent
 * books, fan works and book reviews. The response is kept in mData, and the chat, follow and
 * list-item clicks read it afterwards. isFollow starts from the response's subscription flag and
 * changes only when a follow or unfollow call reports success; the click handler uses it to choose
 * which call to send. Scrolling past a fixed distance shows a compact toolbar, which starts
 * hidden.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.commit451.nativestackblur.NativeStackBlur;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.ReadInfoBean;
import com.soltedex.reader.module.rankinglist.view.OpenScrollView;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 阅读详情
 */
public class ReadInfoActivity extends KanaBaseActivity implements OpenScrollView.OnScrollChangedListener {

    //评分星级图片对应的id
    private static final int starLevelIds[] = {
            R.drawable.img_star_level_0,
            R.drawable.img_star_level_1,
            R.drawable.img_star_level_2,
            R.drawable.img_star_level_3,
            R.drawable.img_star_level_4,
            R.drawable.img_star_level_5
    };

    /**
     * Whole profile response, null until getData's onNext stores it. The chat and follow clicks
     * check it for null, and the book and review item clicks read their lists from it by position.
     */
    private ReadInfoBean mData;
    /**
     * Spacer whose height initTitleLayoutPadding sets to the system status bar height on SDK 19
     * and later.
     */
    @BindView(R.id.rl_title_space)
    Space rlTitleSpace;
    /**
     * Compact toolbar: hidden in onCreate, then shown or hidden by onScrollChanged as the page
     * scrolls.
     */
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;

    /**
     * Loading indicator, hidden when the profile request completes or fails.
     */
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    @BindView(R.id.my_toolbar_left_back_iv)
    ImageView my_ToolbarLeftBackIv;
    @BindView(R.id.my_toolbar_right_text_tv)
    TextView myLeaveMessageTv;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView common_toolbar_right_tv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;

    //头像
    @BindView(R.id.riv_user_photo)
    RoundImageView rivUserPhoto;
    //等级
    @BindView(R.id.tv_level)
    ImageView tvLevel;
    //关注数量
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    //粉丝数量
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    //名字
    @BindView(R.id.tv_name)
    TextView tvName;
    //签名
    @BindView(R.id.tv_sign)
    TextView tvSign;
    //关注状态icon
    @BindView(R.id.iv_follow_status)
    ImageView ivFollowStatus;
    //关注状态text
    @BindView(R.id.tv_follow_status)
    TextView tvFollowStatus;
    //聊天
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    //关注
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.layout_longRecommend_bookBanner_icon)
    ImageView layoutLongRecommendBookBannerIcon;
    @BindView(R.id.layout_longRecommend_bookBanner_title)
    TextView layoutLongRecommendBookBannerTitle;
    @BindView(R.id.layout_longRecommend_bookBanner_more_content)
    LinearLayout layoutLongRecommendBookBannerMoreContent;
    @BindView(R.id.layout_longRecommend_bookBanner_content_recycler)
    RecyclerView layoutLongRecommendBookBannerContentRecycler;
    //本地背景
    private HashMap<String, Drawable> mBlurDrawable = new HashMap<>();

    /**
     * Scroll view that reports every scroll change to this activity's onScrollChanged, registered
     * in onCreate.
     */
    @BindView(R.id.sv_view)
    OpenScrollView svView;

    //是否关注了该用户
    private boolean isFollow = false;

    //该用户的id
    private String UserId = "";

    /**
     * Order matters here: the content view must be inflated before ButterKnife.bind, and binding
     * must happen before any bound field is touched. The request is started last, so every view
     * its callback fills is already bound and configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_info);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // Every request and jump below passes this value as the viewed user, and the click
        // listeners read it at click time rather than capturing it here.
        UserId = getIntent().getStringExtra("UserId");
        svView.setOnScrollListener(this);
        // Stays hidden until the page scrolls past the threshold in onScrollChanged.
        toolbar.setVisibility(View.GONE);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        // The leave-message screen for UserId is wired to two separate title texts: this one and
        // the toolbar's right text below, which is also made visible and labelled here.
        myLeaveMessageTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpLogic.JumpToLeaveMessageActivity(getContext(), UserId);
            }
        });

        common_toolbar_right_tv.setVisibility(View.VISIBLE);
        common_toolbar_right_tv.setText("留言");
        common_toolbar_right_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpLogic.JumpToLeaveMessageActivity(getContext(), UserId);
            }
        });

        initTitleLayoutPadding();
        getData();
    }

    /**
     * 显示背景毛玻璃效果
     */
    private void showBlurView() {
        // Downloads the avatar, crops it, blurs it and sets the result as the title area
        // background. observeOn(Schedulers.io()) moves the map step onto an IO thread, where the
        // blocking Picasso get() call runs. The result then passes through
        // TransformUtils.defaultSchedulers before the subscriber sets it on rlTitle. Callers must
        // only invoke this after mData is set and the avatar is non-empty, since the first step
        // reads the URL from mData.
        Observable.just(mData.getData().getUserInfo().getAvatar())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String imgUrl) {
                        try {
                            //内存缓存
                            if (mBlurDrawable == null) {
                                mBlurDrawable = new HashMap<>();
                            }
                            // Cache keyed by avatar URL. A second call with the same URL reuses
                            // the stored blurred drawable and skips both the download and the
                            // blur.
                            if (mBlurDrawable.get(imgUrl) == null) {
                                // Picasso's get() loads synchronously and throws IOException when
                                // the load fails. That exception is caught below.
                                Bitmap dstBmp = ImageUtil.cropBitmap(Picasso.with(getApplicationContext())
                                        .load(imgUrl)
                                        .get());
                                // Blurred with radius 60. The BitmapDrawable takes this activity's
                                // resources so the bitmap is scaled for the screen density.
                                mBlurDrawable.put(imgUrl, new BitmapDrawable(getResources(), NativeStackBlur.process(dstBmp, 60)));
                            }
                            return mBlurDrawable.get(imgUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // When the download fails, the map emits null. The subscriber then sets a
                        // null background, leaving rlTitle without a backdrop.
                        return null;
                    }
                })
                .compose(TransformUtils.<Drawable>defaultSchedulers())
                .subscribe(new Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        rlTitle.setBackground(drawable);
                    }
                });

    }

    /**
     * 网络请求
     */
    private void getData() {
        // Sends the viewed user's id and the signed-in user's id. The response's isSubscribe flag,
        // read below, sets the initial follow state.
        HttpClient.getInstanceNew().indexUser(UserId, GlobalMethods.getUserId(this))
                .compose(TransformUtils.<ReadInfoBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ReadInfoBean>() {
                    @Override
                    public void onNext(ReadInfoBean readInfoBean) {
                        super.onNext(readInfoBean);
                        // Stored before any section is built, because setBooksView,
                        // setTrRecyclerView and setSavantEvaluateView read their lists from mData,
                        // not from a parameter. The blur step also reads the avatar from mData.
                        mData = readInfoBean;

                        //标题
                        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
                        toolbarTitleCenterTv.setText(readInfoBean.getData().getUserInfo().getNickName());

                        //名字
                        tvName.setText(readInfoBean.getData().getUserInfo().getNickName());

                        //等级
                        tvLevel.setImageResource(ReflectLogic.GetUserLeverImgId(readInfoBean.getData().getUserInfo().getLevel()));

                        //粉丝数量
                        tvFansCount.setText(readInfoBean.getData().getUserInfo().getFansNum());

                        //关注数量
                        tvFollowCount.setText(readInfoBean.getData().getUserInfo().getSubscribeNum());

                        //签名
                        if (!TextUtils.isEmpty(readInfoBean.getData().getUserInfo().getSign())) {
                            // The signature is replaced only when it is non-empty, so an empty
                            // value leaves whatever text the view already shows.
                            tvSign.setText(readInfoBean.getData().getUserInfo().getSign());
                        }

                        //是否关注了该用户
                        if (readInfoBean.getData().getUserInfo().isSubscribe()) {
                            // isFollow must match the icon and label shown here, because onClick
                            // picks delFollow or follow from it. The followed state uses the pink
                            // colour and the unfollowed state the grey one, in the same way as in
                            // follow and delFollow.
                            isFollow = true;
                            ivFollowStatus.setImageResource(R.drawable.read_info_followed_icon);
                            tvFollowStatus.setText("已关注");
                            tvFollowStatus.setTextColor(Color.parseColor("#ff6082"));
                        } else {
                            isFollow = false;
                            ivFollowStatus.setImageResource(R.drawable.read_info_follow_icon);
                            tvFollowStatus.setText("关注");
                            tvFollowStatus.setTextColor(Color.parseColor("#737373"));

                        }

                        //加载头像
                        Picasso.with(ReadInfoActivity.this)
                                .load(TextUtils.isEmpty(readInfoBean.getData().getUserInfo().getAvatar()) ? null : readInfoBean.getData().getUserInfo().getAvatar())
                                .placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default)
                                .into(rivUserPhoto);

                        //头部背景图加载头像后的毛玻璃效果
                        if (!TextUtils.isEmpty(readInfoBean.getData().getUserInfo().getAvatar()))
                            showBlurView();

                        //TA最近在读
                        setBooksView();

                        //TA的同人
                        setTrRecyclerView();

                        //TA的书评
                        setSavantEvaluateView();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The progress layout is hidden in both onError and onCompleted, so it
                        // goes away however the stream ends. After an error mData stays null, so
                        // the chat and follow clicks do nothing.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * TA最近在读
     */
    private void setBooksView() {
        // Delegates to the shared section builder with the book list, the section container id,
        // its title and its icon. The more link opens the full list with type "Book". An item
        // click opens the book at the clicked position, read from the same mData list that was
        // passed in as data.
        setBooksHorizontalRecyclerView(mData.getData().getBooks(),
                R.id.long_recommend_books_layout,
                "TA最近在读",
                R.drawable.read_info_left_icon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更多
                        JumpLogic.JumpToMoreList(ReadInfoActivity.this, UserId, "Book", 0);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(ReadInfoActivity.this,
                                mData.getData().getBooks().get(position).getBookId(), false);

                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * TA最近在读 数据适配器
     *
     * @param data          数据
     * @param layoutViewId  布局的id
     * @param titleString   标题
     * @param headPicRID    标题图标
     * @param onClickListen 头部右边的更多点击事件
     */
    private void setBooksHorizontalRecyclerView(final List<ReadInfoBean.Book> data,
                                                @IdRes int layoutViewId,
                                                String titleString,
                                                @DrawableRes int headPicRID,
                                                View.OnClickListener onClickListen,
                                                MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        // All three sections include the same inner layout, so every child lookup is scoped to the
        // section container. A lookup on the activity itself would find the first section's child
        // instead.
        View book = findViewById(layoutViewId);
        LinearLayout notDataLayout = (LinearLayout) book.findViewById(R.id.ll_not_data);
        RecyclerView longRecommendContentRlv = (RecyclerView) book.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        TextView TARecentReadingTv = (TextView) book.findViewById(R.id.layout_longRecommend_bookBanner_title);
        // The title is set in both branches. The icon, the more-link listener and the adapter are
        // set only when there is data.
        TARecentReadingTv.setText(titleString);
        // A null list and an empty list both show the no-data layout and hide the recycler.
        if (data != null && data.size() > 0) {
            notDataLayout.setVisibility(View.GONE);
            longRecommendContentRlv.setVisibility(View.VISIBLE);
            ImageView TARecentReadHeadPic = (ImageView) book.findViewById(R.id.layout_longRecommend_bookBanner_icon);
            TARecentReadHeadPic.setImageResource(headPicRID);
            book.findViewById(R.id.layout_longRecommend_title_layout)
                    .setOnClickListener(onClickListen
                    );
            longRecommendContentRlv
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Each item shows the book name, the cover resized to 200 by 280 pixels and the view
            // count with a reads suffix. The shared item layout's savant name view is hidden. An
            // empty cover string is passed to Picasso as null, because Picasso rejects an empty
            // path but accepts null and shows the placeholder.
            QuickRecyclerAdapter<ReadInfoBean.Book> adapter = new QuickRecyclerAdapter<ReadInfoBean.Book>(this, R.layout.item_bookchoice_banner, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, ReadInfoBean.Book bookContent, int position) {
                    holder.setText(R.id.item_longBookBanner_title, bookContent.getBookName());
                    Picasso.with(ReadInfoActivity.this)
                            .load(TextUtils.isEmpty(bookContent.getBookCover()) ? null : bookContent.getBookCover())
                            .resize(200, 280)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                    holder.setText(R.id.item_longBookBanner_PV_tv, bookContent.getBookViewNums() + "次阅读");
                    holder.setVisible(R.id.item_longBookBanner_savantName, false);
                }
            };
            // The caller's listener receives the adapter position, which indexes the same list as
            // data.
            adapter.setOnItemClickListener(onItemClickListener);
            longRecommendContentRlv.setAdapter(adapter);
        } else {
            // The empty state: the shared no-data layout is shown with a section-specific message.
            notDataLayout.setVisibility(View.VISIBLE);
            longRecommendContentRlv.setVisibility(View.GONE);
            TextView tvNotData = (TextView) book.findViewById(R.id.tv_not_data);
            tvNotData.setText("暂时还没有阅读哦");
        }
    }

    /**
     * TA的同人
     */
    private void setTrRecyclerView() {
        // Builds the fan works section inline, in the same pattern as the books section. Here the
        // title and icon are set before the data check, so they also show when the list is empty.
        final List<ReadInfoBean.YsWorks> data = mData.getData().getYsWorks();
        View TrLayout = findViewById(R.id.long_recommend_Tr_layout);
        LinearLayout notDataLayout = (LinearLayout) TrLayout.findViewById(R.id.ll_not_data);
        RecyclerView longRecommendContentRlv = (RecyclerView) TrLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        ((TextView) TrLayout.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("TA的同人");
        ((ImageView) TrLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.read_info_left_icon);

        if (data != null && data.size() > 0) {
            notDataLayout.setVisibility(View.GONE);
            longRecommendContentRlv.setVisibility(View.VISIBLE);
            // The more link opens the full list with type "Ysworks" for UserId.
            TrLayout.findViewById(R.id.layout_longRecommend_title_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //更多
                            JumpLogic.JumpToMoreList(ReadInfoActivity.this, UserId, "Ysworks", 0);
                        }
                    });
            longRecommendContentRlv
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a relayout of itself when items change.
            longRecommendContentRlv.setHasFixedSize(true);

            // Each item shows the title with a label prefix and the book name inside a dedication
            // phrase. The cover is loaded only when it is non-empty.
            QuickRecyclerAdapter<ReadInfoBean.YsWorks> adapter = new QuickRecyclerAdapter<ReadInfoBean.YsWorks>(this, R.layout.item_bookchoice_science_art_banner, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, ReadInfoBean.YsWorks item, int position) {
                    holder.setText(R.id.item_longBookBanner_art_title, "标题：" + item.getTitle());
                    if (!StringUtils.isEmpty(item.getCover()))
                        Picasso.with(ReadInfoActivity.this)
                                .load(item.getCover())
                                .placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default)
                                .into((ImageView) holder.getView(R.id.item_longBookBanner_art_img));
                    holder.setText(R.id.item_longBookBanner_art_bookName, "献给《：" + item.getBookName() + "》");
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Indexes the final data list captured from mData by adapter position and
                    // opens that work by its works id.
                    JumpLogic.JumpToTomhRen(getContext(), data.get(position).getWorksId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            longRecommendContentRlv.setHasFixedSize(true);
            longRecommendContentRlv.setAdapter(adapter);
        } else {
            notDataLayout.setVisibility(View.VISIBLE);
            longRecommendContentRlv.setVisibility(View.GONE);
            TextView tvNotData = (TextView) TrLayout.findViewById(R.id.tv_not_data);
            tvNotData.setText("暂时还没有同人哦");
        }
    }

    /**
     * TA的书评
     */
    private void setSavantEvaluateView() {
        // Builds the review section the same way as the fan works section. This one also sets a
        // white background on its container.
        final List<ReadInfoBean.CommentBook> data = mData.getData().getCommentBook();
        View SavantEvaluateLayout = findViewById(R.id.long_recommend_SavantEvaluate_layout);
        SavantEvaluateLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout notDataLayout = (LinearLayout) SavantEvaluateLayout.findViewById(R.id.ll_not_data);
        RecyclerView longRecommendContentRlv = (RecyclerView) SavantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        ((TextView) SavantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("TA的书评");
        ((ImageView) SavantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.read_info_left_icon);

        if (data != null && data.size() > 0) {
            notDataLayout.setVisibility(View.GONE);
            longRecommendContentRlv.setVisibility(View.VISIBLE);
            SavantEvaluateLayout
                    .findViewById(R.id.layout_longRecommend_title_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpLogic.JumpToMoreList(ReadInfoActivity.this, UserId, "CommentBook", 0);
                        }
                    });
            longRecommendContentRlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            longRecommendContentRlv.setHasFixedSize(true);

            // Each review card shows the title, the book cover resized through
            // TDevice.dpToPixel(87) by TDevice.dpToPixel(122), the reviewer avatar and name, the
            // book name, formatted content, a star image, and reply, like and view counts.
            QuickRecyclerAdapter<ReadInfoBean.CommentBook> adapter = new QuickRecyclerAdapter<ReadInfoBean.CommentBook>(this, R.layout.item_bookchoice_savant_evaluate, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, ReadInfoBean.CommentBook item, int position) {
                    holder.setText(R.id.item_longBookBanner_evaluateTitle_tv, item.getTitle());
                    Picasso.with(ReadInfoActivity.this)
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .resize((int) TDevice.dpToPixel(87), (int) TDevice.dpToPixel(122))
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_bookCover));
                    Picasso.with(ReadInfoActivity.this)
                            .load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar())
                            .placeholder(R.drawable.img_user_default_author)
                            .error(R.drawable.img_user_default_author)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_header_img));
                    holder.setText(R.id.item_longBookBanner_userName_tv, item.getUserName());
                    int[] iconIds = {
                            R.id.item_longBookBanner_replay_layout,
                            R.id.item_longBookBanner_like_layout,
                            R.id.item_longBookBanner_views_layout
                    };
                    holder.setText(R.id.item_longBookBanner_bookName_tv, "评 " + item.getBookName());
                    ((TextView) holder.getView(R.id.item_longBookBanner_content_tv)).setText(Constants.getSavantContent(item.getContent()));
                    // The star count string is parsed as an integer and used directly as an index
                    // into the six-entry starLevelIds table, so only "0" to "5" select an image.
                    // For example, "3" selects img_star_level_3.
                    holder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(item.getStarNum())]);
                    int[] iconResIds = {
                            R.drawable.icon_replay,
                            R.drawable.icon_like,
                            R.drawable.icon_views
                    };
                    // The three arrays are index-aligned. Index 0 pairs the reply sub-layout with
                    // the reply icon and reply count, index 1 pairs likes and index 2 pairs views.
                    // The loop bound of 3 relies on all three arrays keeping that length and
                    // order.
                    String[] texts = {item.getNumReplies(), item.getNumUp(), item.getNumViews()};
                    for (int i = 0; i < 3; i++) {
                        View view = holder.getView(iconIds[i]);
                        ((TextView) view.findViewById(R.id.common_iconTextView_text_tv)).setText(texts[i]);
                        ((ImageView) view.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(iconResIds[i]);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the review detail by comment id, read from mData's review list at the
                    // clicked position.
                    JumpLogic.JumpToBookReviewDetail(getContext(), mData.getData().getCommentBook().get(position).getCommentId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            longRecommendContentRlv.setHasFixedSize(true);
            longRecommendContentRlv.setAdapter(adapter);
        } else {
            notDataLayout.setVisibility(View.VISIBLE);
            longRecommendContentRlv.setVisibility(View.GONE);
            TextView tvNotData = (TextView) SavantEvaluateLayout.findViewById(R.id.tv_not_data);
            tvNotData.setText("暂时还没有书评哦");
        }
    }

    /**
     * 添加关注
     */
    private void follow() {
        // Sends the viewed and signed-in ids to follow this user. On a success code it sets
        // isFollow and switches the button to the followed icon, label and colour, then confirms
        // with a toast. Otherwise it shows the server's message. Nothing changes until the
        // response arrives.
        HttpClient.getInstanceNew().concern(UserId, GlobalMethods.getUserId(this)).
                compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            isFollow = true;
                            ivFollowStatus.setImageResource(R.drawable.read_info_followed_icon);
                            tvFollowStatus.setText("已关注");
                            tvFollowStatus.setTextColor(Color.parseColor("#ff6082"));
                            ToastUtil.showToast(ReadInfoActivity.this, "添加关注成功");
                        } else {
                            ToastUtil.showToast(ReadInfoActivity.this, baseResponse.msg);
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void delFollow() {
        // Mirror of follow: on a success code it clears isFollow and restores the unfollowed icon,
        // label and grey colour. Otherwise it shows the server's message.
        HttpClient.getInstanceNew().delconcern(UserId, GlobalMethods.getUserId(this)).
                compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            isFollow = false;
                            ivFollowStatus.setImageResource(R.drawable.read_info_follow_icon);
                            tvFollowStatus.setText("关注");
                            tvFollowStatus.setTextColor(Color.parseColor("#737373"));
                            ToastUtil.showToast(ReadInfoActivity.this, "取消关注成功");
                        } else {
                            ToastUtil.showToast(ReadInfoActivity.this, baseResponse.msg);
                        }
                    }
                });
    }

    /**
     * 监听滑动事件
     *
     * @param scrollX
     * @param scrollY
     * @param oldX
     * @param oldY
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        // The toolbar shows once scrollY is greater than TDevice.dpToPixel(60). For example, if
        // that returns 180, then scrollY 200 shows the toolbar and scrollY 100 hides it again. The
        // check runs on every scroll change, so the toolbar follows scrolling in both directions.
        if (scrollY > TDevice.dpToPixel(60)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all the bound click views; the switch dispatches on the clicked view's id.
     */
    @OnClick({2131298896, 2131297824, 2131297804, 2131297735, 2131298040})
    public void onClick(View view) {
        switch (view.getId()) {
            // Chat needs mData for the nickname it passes, so a tap before the profile has loaded
            // is ignored.
            case R.id.ll_chat:
                if (mData != null) {
                    //聊天
                    JumpLogic.JumpToChatActivity(this, UserId, mData.getData().getUserInfo().getNickName(), false);
                }
                break;
            case R.id.ll_follow:
                // Follow is ignored until the profile has loaded, because isFollow only reflects
                // the server after getData's onNext. Until then it keeps its false default.
                if (mData != null) {
                    //添加或取消关注
                    if (isFollow) {
                        delFollow();
                    } else {
                        follow();
                    }
                }
                break;
            // The two back buttons both close the page.
            case R.id.my_toolbar_left_back_iv:
                finish();
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }

    /**
     * 设置状态栏高度
     */
    private void initTitleLayoutPadding() {
        // Applies on API 19 and later. On earlier versions the spacer keeps the height from the
        // layout.
        if (Build.VERSION.SDK_INT >= 19) {
            // The cast requires the spacer's parent to be a RelativeLayout, because the layout
            // params type comes from the parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTitleSpace.getLayoutParams();
            params.height = getStatusBarHeight();
            rlTitleSpace.setLayoutParams(params);
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height. getIdentifier returns 0 when the
     * name is not found, and this method then returns a height of 0, so the spacer collapses.
     */
    public int getStatusBarHeight() {
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(
                resourceId) : 0;
    }

}
