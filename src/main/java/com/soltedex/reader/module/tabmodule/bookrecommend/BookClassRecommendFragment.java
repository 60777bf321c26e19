/*
 * Shows the recommendation page for one book category: a rotating picture banner, a row of
 * sub-category images, and several book, review and article sections, all filled from one network
 * response. The category id and channel name come from the fragment arguments. getNetData requests
 * the category content for that id the first time the page becomes visible with its views bound,
 * and again on each pull-down refresh. A successful reply is kept in mData and passed through
 * showViews. There, every builder except the sub-category one reads a list from mData and hides
 * its section when that list is null or empty. Clicks on items, banners and section titles open
 * book details, web pages, forum posts, reviews or a more list, with the category id passed along.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.ItemViewDelegate;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.BookTypeActivity;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.EditorRecommendBookEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.ClassRecommendResponse;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 头部的子列表:  分类   --   BookTypeActivity
 */

public class BookClassRecommendFragment extends BaseFragment {
    @BindView(R.id.bookClass_recommend_topBanner)
    Banner bookClassRecommendTopBanner;
    @BindView(R.id.bookClass_recommend_childClass)
    RecyclerView mChildClassList;
    @BindView(R.id.bookClass_recommend_topView)
    RelativeLayout bookClassRecommendTopView;
    /**
     * Root view, inflated once and kept, so later onCreateView calls return the same bound
     * hierarchy. The section builders look up their containers in it by id.
     */
    private View layout;
    @BindView(R.id.fragment_bookClass_ScrollView)
    PullToRefreshScrollView fragmentBookClassScrollView;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;

    /**
     * Set when a pull-down starts a request and cleared only by onRefreshComplete, one second
     * after the request ends, so pulls cannot overlap.
     */
    private boolean isRefresh = false;

    /**
     * Payload of the last reply whose code checked out; null until the first success. That null
     * decides whether the first-load overlay, the fetch on becoming visible and the no-network
     * view apply.
     */
    private ClassRecommendResponse.RecommendData mData;

    /**
     * Channel name from the arguments, matched against fixed names in setChildView to choose the
     * sub-category image row.
     */
    private String channelName = "";
    /**
     * Category id sent to the server and passed as fromId to the more list; 0 means the arguments
     * have not been read yet.
     */
    private int classId = 0;
    /**
     * Argument key for the category id, which newInstance stores as a long.
     */
    public static final String KEY_CLASS_ID = "classId";

    /**
     * Star images for ratings 0 to 5, indexed directly by a review's parsed star number.
     */
    private static final int[] starLevelIds = new int[]{R.drawable.img_star_level_0, R.drawable.img_star_level_1, R.drawable.img_star_level_2, R.drawable.img_star_level_3, R.drawable.img_star_level_4, R.drawable.img_star_level_5};

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read on every call, even when the cached layout is reused below.
        if (this.getArguments() != null) {
            // The id travels as a long and is narrowed to int here; 1 is used only when the key is
            // absent. channelName can come back null, which setChildView treats like an empty
            // name.
            classId = (int) this.getArguments().getLong(KEY_CLASS_ID, 1);
            channelName = this.getArguments().getString("channelName");
        }
        // Inflation, ButterKnife binding and the wait view over the top area happen only on the
        // first call, so the bound fields stay valid when the view is created again.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_book_class_recommend, null);
            ButterKnife.bind(this, layout);
            InitWaitView(bookClassRecommendTopView);
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the pull, refreshing and release labels on the loading layout chosen by the two
        // flags, before the mode is fixed to pull-from-start below.
        fragmentBookClassScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        fragmentBookClassScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentBookClassScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        fragmentBookClassScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragmentBookClassScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A new pull is ignored while an earlier pull's request is still pending or inside
                // the one-second settle delay of onRefreshComplete.
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                getNetData();
            }

            // Left empty because the mode set above only allows pulling from the start.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView has bound the views; product_progress_view is
        // then null and no fetch happens on that call.
        if (isVisibleToUser) {
            // classId is re-read only while it is still at its initial 0, which covers a hint that
            // arrives before onCreateView has copied the arguments.
            if (classId == 0 && getArguments() != null) {
                classId = (int) this.getArguments().getLong(KEY_CLASS_ID, 1);
            }
            // Fetches only while no data has arrived yet, so switching back to an already filled
            // tab does not repeat the request.
            if (mData == null && product_progress_view != null) {
                getNetData();
            }

        }
    }

    /**
     * Builds the fragment with its category id stored as a long plus its channel name;
     * onCreateView reads them back, so newInstance(7, name) later gives classId 7.
     */
    public static BookClassRecommendFragment newInstance(long classId, String channelName) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CLASS_ID, classId);
        bundle.putString("channelName", channelName);
        BookClassRecommendFragment fragment = new BookClassRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the category content for classId and fills the page from the reply. Without a
     * connection it only shows a toast, ends the pull animation and hides the loading overlay, and
     * makes no request.
     */
    private void getNetData() {
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            onRefreshComplete();
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            return;
        }

        // subscribeOn runs the request on the IO scheduler, and observeOn delivers every callback,
        // including the view updates, on the main thread.
        HttpClient.getInstanceNew().getClassRecommendContent(String.valueOf(classId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ClassRecommendResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading overlay and its progress show only on the first load; when
                        // mData already holds content, a refresh keeps the old sections on screen.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99f);
                        }
                    }

                    @Override
                    public void onNext(ClassRecommendResponse bookClassRecommendResponse) {
                        super.onNext(bookClassRecommendResponse);
                        try {
                            // Only a reply whose code checks out replaces mData and rebuilds the
                            // sections. An exception while building views is caught and printed
                            // here instead of leaving onNext.
                            if (bookClassRecommendResponse.isCodeOk()) {
                                mData = bookClassRecommendResponse.getData();
                                showViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull animation after its one-second delay, closes the wait UI
                        // set up in onCreateView and hides the loading overlay.
                        onRefreshComplete();
                        CloseWaitUI();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The no-network view appears only when nothing has loaded yet; a failed
                        // refresh keeps the existing content and shows only the toast.
                        if (mData == null) {
                            ShowNoNetWorkUI();
                        }
                        onRefreshComplete();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 显示界面
     */
    private void showViews() {
        // Each builder works on its own container inside layout, so their order does not matter.
        // All of them except setChildView read mData, which onNext sets just before this call.
        setTopBannerView();
        setChildView();
        setEditorView();
        setSavantRecommendBookView();
        setSerialView();
        setPopularityBookView();
        setGoodBookView();
        setSavantEvaluateView();
        setScienceArtRecyclerView();
    }

    /**
     * Row of childClassIds chosen by setChildView from channelName; the click handler also sends
     * it to BookTypeActivity.
     */
    private int index = 0;
    /**
     * Sub-category images, one row per known channel name in the same order as the switch in
     * setChildView, plus an empty last row for any other name. The row length sets the grid's
     * column count, so a row of three images lays out as three equal columns. The rows are Integer
     * so that Arrays.asList yields a List<Integer>; an int[] row would become a one-element list.
     */
    private Integer[][] childClassIds = {{R.drawable.img_book_child_class_302,
            R.drawable.img_book_child_class_303,
            R.drawable.img_book_child_class_305},//烧脑
            {R.drawable.img_book_child_class_404,
                    R.drawable.img_book_child_class_405},//轻小说
            {R.drawable.img_book_child_class_101, R.drawable.img_book_child_class_103,
                    R.drawable.img_book_child_class_104},//轻幻想
            {R.drawable.img_book_child_class_201, R.drawable.img_book_child_class_202,
                    R.drawable.img_book_child_class_203},//重幻想
            {R.drawable.img_book_child_class_601, R.drawable.img_book_child_class_602},//神州
            {R.drawable.img_book_child_class_701, R.drawable.img_book_child_class_702},//少女幻想
            {R.drawable.img_book_child_class_801, R.drawable.img_book_child_class_802, R.drawable.img_book_child_class_803},//浪漫现实
            {R.drawable.img_book_child_class_901, R.drawable.img_book_child_class_902, R.drawable.img_book_child_class_903, R.drawable.img_book_child_class_904},//古风历史
            {},
    };

    private void setChildView() {
        // A null or empty channelName leaves index at its previous value, which is 0 on first use,
        // so the first row is shown.
        if (!TextUtils.isEmpty(channelName)) {
            switch (channelName) {
                case "烧脑":
                    index = 0;
                    break;
                case "轻小说":
                    index = 1;
                    break;
                case "轻幻想":
                    index = 2;
                    break;
                case "重幻想":
                    index = 3;
                    break;
                case "神州":
                    index = 4;
                    break;
                case "少女幻想":
                    index = 5;
                    break;
                case "浪漫现实":
                    index = 6;
                    break;
                case "古风历史":
                    index = 7;
                    break;
                default:
                    // Any other name picks the empty row, which hides the sub-category list.
                    index = 8;
                    break;
            }
        }

        int length = childClassIds[index].length;

        if (length == 0) {
            mChildClassList.setVisibility(View.GONE);
        } else {
            mChildClassList.setHasFixedSize(true);
            // One column per image keeps a whole row on a single line.
            mChildClassList.setLayoutManager(new GridLayoutManager(getContext(),length));

            QuickRecyclerAdapter imageAdapter = new QuickRecyclerAdapter<Integer>(getContext(), R.layout.item_simple_imageview, Arrays.asList(childClassIds[index])) {
                @Override
                protected void convert(RecyclerViewHolder holder, Integer item, int position) {
                    holder.setImageResource(R.id.item_simple_image_iv, item);
                }
            };

            imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Clicks do not depend on mData; the destination comes only from the row index
                    // and the tapped position.
                    Intent intent = new Intent(getActivity(), BookTypeActivity.class);
                    // Sends the row index under the key classId, and the tapped image's position
                    // within that row. For channelName 轻小说 and its second image, both values are
                    // 1.
                    intent.putExtra("classId", index);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mChildClassList.setAdapter(imageAdapter);
        }
    }

    /**
     * 编辑精选
     */
    private void setEditorView() {
        RecyclerView recyclerView;
        // Editor picks: the first book becomes a full-width feature card and later ones become
        // cells of a three-column staggered grid. The grid cannot scroll vertically, leaving
        // scrolling to the outer pull-to-refresh ScrollView.
        List<EditorRecommendBookEntity> temp = mData.getEditor();
        View view = layout.findViewById(R.id.bookClass_recommend_Editor_layout);
        if (temp != null && temp.size() > 0) {
            view.setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.bookClass_recommend_Editor_title);
            ((ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_class_editor);
            // The shared section layout has a more element, which this section hides; unlike the
            // other sections, no more-list click is set here.
            view.findViewById(R.id.layout_longRecommend_bookBanner_more_content).setVisibility(View.GONE);

            recyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            recyclerView.setHasFixedSize(true);

            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<EditorRecommendBookEntity>(getContext(), temp) {
                @Override
                public void onViewAttachedToWindow(RecyclerViewHolder holder) {
                    super.onViewAttachedToWindow(holder);
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    // Position 0 spans all three columns with an 18dp bottom gap. The
                    // GridLayoutManager branch stretches the same item to full width if a plain
                    // grid manager is used instead.
                    if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams && holder.getAdapterPosition() == 0) {
                        ((StaggeredGridLayoutManager.LayoutParams) params).setMargins(0, 0, 0, (int) TDevice.dpToPixel(18));
                        ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                    } else if (params != null && params instanceof GridLayoutManager.LayoutParams && holder.getAdapterPosition() == 0) {
                        ((GridLayoutManager.LayoutParams) params).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            };
            // Delegate for position 0 only: the large card with cover, title, a By author line and
            // note text passed through Constants.getSavantContent.
            adapter.addItemViewDelegate(new ItemViewDelegate<EditorRecommendBookEntity>() {
                @Override
                public void convert(RecyclerViewHolder holder, EditorRecommendBookEntity editorRecommendBookEntity, int position) {
                    Picasso.with(getContext()).load(editorRecommendBookEntity.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_bookClass_first_bookCover));
                    holder.setText(R.id.item_item_bookClass_first_Title_tv, editorRecommendBookEntity.getBookName());
                    holder.setText(R.id.item_item_bookClass_first_editorName_tv, "By  " + editorRecommendBookEntity.getAuthorName());
                    ((TextView) holder.getView(R.id.item_bookClass_first_content_tv)).setText(Constants.getSavantContent(editorRecommendBookEntity.getNote()));
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_book_class_editor_first;
                }

                @Override
                public boolean isForViewType(EditorRecommendBookEntity item, int position) {
                    return position == 0;
                }
            });
            // Delegate for every other position: title, cover and heat count, with the recommender
            // name always hidden. The two isForViewType checks are complementary, so every
            // position matches exactly one delegate.
            adapter.addItemViewDelegate(new ItemViewDelegate<EditorRecommendBookEntity>() {
                @Override
                public void convert(RecyclerViewHolder holder, EditorRecommendBookEntity editorRecommendBookEntity, int position) {
                    holder.setText(R.id.item_book_class_editor_others_title, editorRecommendBookEntity.getBookName());
                    Picasso.with(getActivity()).load(editorRecommendBookEntity.getBookCover()).into((ImageView) holder.getView(R.id.item_book_class_editor_others_img));
                    holder.setText(R.id.item_book_class_editor_others_PV_tv, editorRecommendBookEntity.getBookPV() + "热度");
                    holder.setVisible(R.id.item_book_class_editor_others_savantName, false);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_book_class_editor_others;
                }

                @Override
                public boolean isForViewType(EditorRecommendBookEntity item, int position) {
                    return position != 0;
                }
            });
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Looks the book up in mData by adapter position; this matches the shown item
                    // because temp is the same list returned by mData.getEditor().
                    JumpLogic.JumpToBookDetail(getActivity(), mData.getEditor().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部图
     */
    public void setTopBannerView() {
        // Fills the top banner from the picture banner list, or hides it when that list is null or
        // empty.
        List<PictureBannerEntity> topData = mData.getRecommend_banner();
        if (topData != null && topData.size() > 0) {
            // Cover URLs are copied in list order, so a banner click position indexes straight
            // back into mData.getRecommend_banner().
            List<String> strs = new ArrayList<>(topData.size());
            for (int i = 0; i < topData.size(); i++) {
                strs.add(topData.get(i).getRecommendCover());
            }
            bookClassRecommendTopBanner.setVisibility(View.VISIBLE);
            bookClassRecommendTopBanner.setBannerStyle(1);
            bookClassRecommendTopBanner.setImageLoader(new MyPicassoImageLoader());
            bookClassRecommendTopBanner.setImages(strs);
            bookClassRecommendTopBanner.setBannerAnimation(Transformer.DepthPage);
            bookClassRecommendTopBanner.isAutoPlay(true);
            // Auto-play advances every 5000 ms; onPause stops the rotation and onResume restarts
            // it.
            bookClassRecommendTopBanner.setDelayTime(5000);
            bookClassRecommendTopBanner.setIndicatorGravity(6);
            bookClassRecommendTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    PictureBannerEntity data = mData.getRecommend_banner().get(position);
                    bannerClick(data);
                }
            });
            bookClassRecommendTopBanner.start();
        } else {
            bookClassRecommendTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部图点击跳转
     */
    private void bannerClick(PictureBannerEntity data) {
        // Type 1 treats the link as a web address and type 2 as a book id; any other type does
        // nothing.
        if (data.getRecommendType() == 1) {//点击网页跳转
            jumpToWebActivity(data.getRecommendLink());
        } else if (data.getRecommendType() == 2) {//点击书籍跳转
            jumpToBookDetail(data.getRecommendLink());
        }
    }

    /**
     * 第一项 大神推荐  书籍RecyclerView显示
     */
    private void setSavantRecommendBookView() {
        List<RecommendBookBannerEntity> recommend = mData.getRecommend();
        // Horizontal strip of recommended books; its title bar opens the more list with type 0 and
        // an item opens that book's details.
        setCommendHorizontalRecyclerView(recommend, R.id.bookClass_recommend_Recommend_layout, R.string.long_recommend_SavantRecommend_title, R.drawable.icon_class_xzrecommend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(0);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getRecommend().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }
        );
    }

    /**
     * 连载精品 书籍RecyclerView 显示
     */
    private void setSerialView() {
        List<RecommendBookBannerEntity> serial = mData.getSerial();
        // Grid of serial books, capped at eight items by setCommendGridRecyclerView; its title bar
        // opens the more list with type 1.
        setCommendGridRecyclerView(serial, R.id.bookClass_recommend_Serial_layout, R.string.class_recommend_Serial_title, R.drawable.icon_class_serial, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(1);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getSerial().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }
        );
    }

    /**
     * 热门推荐  书籍RecyclerView显示
     */
    private void setPopularityBookView() {
        List<RecommendBookBannerEntity> popularity = mData.getPopularity();
        // Horizontal strip of popular books; its title bar opens the more list with type 2.
        setCommendHorizontalRecyclerView(popularity, R.id.bookClass_recommend_Popularity_layout, R.string.bookClass_recommend_Popularity_title, R.drawable.icon_class_popularity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(2);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getPopularity().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }
        );
    }

    /**
     * 新晋作者  书籍RecyclerView显示
     */

    private void setNewAuthorBookView() {
        List<RecommendBookBannerEntity> newAuthor = mData.getNewAuthor();
        // Horizontal strip of new-author books built the same way; its title bar opens the more
        // list with type 3.
        setCommendHorizontalRecyclerView(newAuthor, R.id.bookClass_recommend_NewAuthor_layout, R.string.bookClass_recommend_NewAuthor_title, R.drawable.icon_class_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(3);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getNewAuthor().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }
        );
    }

    /**
     * 优秀作品  书籍RecyclerView显示
     */
    private void setGoodBookView() {
        List<RecommendBookBannerEntity> good = mData.getGood();
        // Horizontal strip of good books; its title bar opens the more list with type 4.
        setCommendHorizontalRecyclerView(good, R.id.bookClass_recommend_Good_layout, R.string.bookClass_recommend_Good_title, R.drawable.icon_class_good, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(4);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getGood().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }
        );
    }

    /**
     * 大神点评 RecyclerView 处理
     */
    private void setSavantEvaluateView() {
        RecyclerView recyclerView;
        // Review section: a horizontal strip of review cards, built here rather than through the
        // shared helpers because each card needs user, rating and stat views.
        List<SavantEvaluateBannerEntity> temp = mData.getBookComment();
        View savantEvaluateLayout = layout.findViewById(R.id.bookClass_recommend_SavantEvaluate_layout);
        if (temp != null && temp.size() > 0) {
            savantEvaluateLayout.setVisibility(View.VISIBLE);

            ((TextView) savantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_SavantEvaluate_title);
            ((ImageView) savantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_class_review);
            // The title bar opens the more list with type 5.
            savantEvaluateLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToRecommendMore(5);
                }
            });
            recyclerView = (RecyclerView) savantEvaluateLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Horizontal and not fixed to a span count, so any number of reviews scrolls sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setHasFixedSize(true);
            QuickRecyclerAdapter<SavantEvaluateBannerEntity> mAdapter = new QuickRecyclerAdapter<SavantEvaluateBannerEntity>(getActivity(), R.layout.item_bookchoice_savant_evaluate, temp) {
                @Override
                protected void convert(RecyclerViewHolder holder, SavantEvaluateBannerEntity item, int position) {
                    holder.setText(R.id.item_longBookBanner_evaluateTitle_tv, item.getTitle());
                    // An empty cover or avatar string is replaced by null before loading, so empty
                    // strings never reach Picasso as paths; the avatar falls back to the default
                    // author image.
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).into((ImageView) holder.getView(R.id.item_longBookBanner_bookCover));
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into(((ImageView) holder.getView(R.id.item_longBookBanner_header_img)));
                    holder.setText(R.id.item_longBookBanner_userName_tv, item.getUserName());
                    holder.setText(R.id.item_longBookBanner_bookName_tv, "评 " + item.getBookName());
                    ((TextView) holder.getView(R.id.item_longBookBanner_content_tv)).setText(Constants.getSavantContent(item.getContent()));
                    // getStarNum is parsed as an integer that indexes starLevelIds, so it must lie
                    // between 0 and 5; for example, 4 selects img_star_level_4.
                    holder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(item.getStarNum())]);
                    // Three parallel arrays pair each stat block with its icon and text: index 0
                    // is replies, 1 is likes and 2 is views. The loop below walks all three
                    // together.
                    int[] id = {R.id.item_longBookBanner_replay_layout, R.id.item_longBookBanner_like_layout, R.id.item_longBookBanner_views_layout};
                    int[] iconids = {R.drawable.icon_replay, R.drawable.icon_like, R.drawable.icon_views};
                    String[] strs = {item.getNumReplies(), item.getNumUp(), item.getNumViews()};
                    View linearLayout = null;
                    for (int i = 0; i < 3; i++) {
                        linearLayout = holder.getView(id[i]);
                        ((TextView) linearLayout.findViewById(R.id.common_iconTextView_text_tv)).setText(strs[i]);
                        ((ImageView) linearLayout.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(iconids[i]);
                    }
                }
            };
            // Opens the tapped review by its comment id, read from mData at the same position.
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //跳转到书评页面
                    JumpLogic.JumpToBookReviewDetail(getContext(), mData.getBookComment().get(position).getCommentId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            savantEvaluateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 科学美文 RecyclerView 处理
     */
    private void setScienceArtRecyclerView() {
        RecyclerView recyclerView;
        // temp is final because the click listener reads works ids from it directly instead of
        // going back to mData.
        final List<ScienceArtBannerEntity> temp = mData.getYswork();
        View scienceArtLayout = layout.findViewById(R.id.bookClass_recommend_ScienceArt_layout);

        if (temp != null && temp.size() > 0) {
            scienceArtLayout.setVisibility(View.VISIBLE);
            ((TextView) scienceArtLayout.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_ScienceArt_title);
            ((ImageView) scienceArtLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_class_art);

            scienceArtLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title bar opens the more list with type 6.
                    jumpToRecommendMore(6);
                }
            });
            recyclerView = (RecyclerView) scienceArtLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setHasFixedSize(true);
            QuickRecyclerAdapter<ScienceArtBannerEntity> mAdapter = new QuickRecyclerAdapter<ScienceArtBannerEntity>(getActivity(), R.layout.item_bookchoice_science_art_banner, temp) {
                @Override
                protected void convert(RecyclerViewHolder holder, ScienceArtBannerEntity item, int position) {
                    holder.setText(R.id.item_longBookBanner_art_title, item.getTitle());
                    // The cover is loaded only when its string is non-empty; a failed load shows
                    // the default art image.
                    if (!StringUtils.isEmpty(item.getCover())) {
                        Picasso.with(getActivity()).load(item.getCover()).error(R.drawable.img_recommend_art_default).into((ImageView) holder.getView(R.id.item_longBookBanner_art_img));
                    }
                    holder.setText(R.id.item_longBookBanner_art_bookName, item.getBookName());
                }
            };
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the tapped article by its works id.
                    JumpLogic.JumpToTomhRen(getContext(), temp.get(position).getWorksId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            scienceArtLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (bookClassRecommendTopBanner != null) {
            // Restarts the banner rotation when the fragment comes back; the null check covers a
            // resume before the views are bound.
            bookClassRecommendTopBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        if (bookClassRecommendTopBanner != null) {
            // Stops the rotation while the fragment is not in the foreground, matching the restart
            // in onResume.
            bookClassRecommendTopBanner.stopAutoPlay();
        }
    }

    @Override
    protected void OnRetryCalling() {
        // A retry fetches only once the views are bound, using the same progress-bar check as
        // setUserVisibleHint.
        if (product_progress_view != null) {
            getNetData();
        }

    }

    public void onRefreshComplete() {
        // Waits one second before finishing the pull animation and clearing isRefresh, so a pull
        // started within that second is still ignored.
        fragmentBookClassScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                fragmentBookClassScrollView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 跳转到web 界面
     */
    private void jumpToWebActivity(String url) {
        // Links containing /bbs/ open the in-app forum post after it has been fetched; any
        // exception from parsing the link or starting that request is caught and printed. Other
        // links go to WebActivity under the key url.
        if (url.contains("/bbs/")) {
            try {
                jumpToBBS(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivity(WebActivity.class, bundle);
        }
    }

    private void jumpToBBS(String url) throws Exception {
        // The dialog shown here also serves as the check in onNext that decides whether the post
        // is still opened.
        showLoadingDialog();
        // 取链接最后一段（去掉 .html）作为帖子 id
        String temp = url.replace(".html", "");
        // Takes the last path segment after removing .html; for a link ending in
        // /bbs/thread/42.html, temp ends in /42 and substring is 42.
        String substring = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
        L.e("tId" + substring);
        // Fetches the post for that id together with the current user id; the loading dialog is
        // dismissed on both success and error.
        HttpClient.getInstanceNew().getBBSInfo(substring, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse bbsTieZiInfoResponse) {
                        super.onNext(bbsTieZiInfoResponse);
                        // Opens the post only when the reply code checks out and the loading
                        // dialog is still showing, so the jump is skipped once that dialog is
                        // gone.
                        if (bbsTieZiInfoResponse.isCodeOk()) {
                            if (isLoadingDialogShow()) {
                                JumpLogic.JumpToTieZiActivity(getContext(), bbsTieZiInfoResponse.getData());
                            }
                        }
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 跳转到书籍详情
     */
    private void jumpToBookDetail(String bookID) {
        // Used for type 2 banners, where the banner link carries the book id.
        JumpLogic.JumpToBookDetail(getActivity(), bookID, false);
    }

    /**
     * 转到推荐更多界面
     *
     * @param type 书籍类型： 大神推荐，连载精品，热门推荐等
     */
    private void jumpToRecommendMore(int type) {
        // Sends the section type and the current classId as fromId. The types used here are 0 to
        // 6, from setSavantRecommendBookView, setSerialView, setPopularityBookView,
        // setNewAuthorBookView, setGoodBookView, setSavantEvaluateView and
        // setScienceArtRecyclerView in that order.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromId", classId);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    /**
     * 用于显示一行4项的网格recyclerView界面，最多8项
     */
    private void setCommendGridRecyclerView(List<RecommendBookBannerEntity> data, @IdRes int layoutId, @StringRes int titleId, @DrawableRes int iconId, View.OnClickListener moreListener, MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        RecyclerView recyclerView;
        // The container found by layoutId must hold the title, icon, title bar and recycler ids
        // looked up below; when data is null or empty the whole container is hidden instead.
        View recommendLayout = layout.findViewById(layoutId);
        if (data != null && data.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            ((TextView) recommendLayout.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(titleId);
            ((ImageView) recommendLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(iconId);
            // The whole title bar is the tap target for the more list.
            recommendLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(moreListener);
            recyclerView = (RecyclerView) recommendLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

            // Four fixed columns with vertical scrolling turned off, so the grid takes its full
            // height inside the outer ScrollView; with the cap below, that is at most two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            QuickRecyclerAdapter<RecommendBookBannerEntity> mAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.item_bookchoice_banner_small, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity item, int position) {
                    holder.setText(R.id.item_longBookBanner_title_s, item.getBookName());
                    // Covers are resized to 200 by 280 pixels, and an empty cover string becomes
                    // null so the default book image shows.
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).resize(200, 280).into((ImageView) holder.getView(R.id.item_longBookBanner_img_s));
                    holder.setText(R.id.item_longBookBanner_PV_tv_s, item.getBookPV() + "热度");
                }

                @Override
                public int getItemCount() {
                    // Caps the displayed count at eight: 5 items show 5, and 12 items show 8.
                    // Positions above 7 never exist, so the click listener's get(position) stays
                    // within the first eight items.
                    return super.getItemCount() <= 8 ? super.getItemCount() : 8;
                }
            };
            mAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 推荐列表： 大神推荐，热门推荐，新晋作者，优秀作品
     * <p>
     * 有推荐人时显示推荐人姓名
     */
    private void setCommendHorizontalRecyclerView(List<RecommendBookBannerEntity> data, @IdRes int layoutId, @StringRes int titleId, @DrawableRes int iconId, View.OnClickListener moreListener, MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        View recyclerView = layout.findViewById(layoutId);
        // Same empty check and shared container lookup as the grid helper, but the items are laid
        // out in one horizontally scrolling row with no cap.
        if (data != null && data.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ((TextView) recyclerView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(titleId);
            ((ImageView) recyclerView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(iconId);
            recyclerView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(moreListener);
            RecyclerView recyclerView1 = (RecyclerView) recyclerView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // A horizontal linear layout lets the strip hold any number of books, scrolled
            // sideways.
            recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView1.setHasFixedSize(true);
            QuickRecyclerAdapter mAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.item_bookchoice_banner, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity item, int position) {
                    holder.setText(R.id.item_longBookBanner_title, item.getBookName());
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).resize(200, 280).into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                    holder.setText(R.id.item_longBookBanner_PV_tv, item.getBookPV() + "热度");
                    // Both branches set the visibility because holders are reused: a holder that
                    // showed a recommender name must hide it for an item without one. For a user
                    // name X, the line reads 荐：X.
                    if (!TextUtils.isEmpty(item.getUserName())) {
                        holder.setVisible(R.id.item_longBookBanner_savantName, true);
                        holder.setText(R.id.item_longBookBanner_savantName, "荐：" + item.getUserName());
                    } else {
                        holder.setVisible(R.id.item_longBookBanner_savantName, false);
                    }
                }
            };
            // The caller's listener looks items up in its own mData list by position, so that list
            // must be the same one passed in as data.
            mAdapter.setOnItemClickListener(itemClickListener);

            recyclerView1.setHasFixedSize(true);
            recyclerView1.setAdapter(mAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
