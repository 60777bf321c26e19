/*
 * A fragment that shows the logged-in author's books as a swipeable pager over a blurred copy of
 * the selected cover, and below it that book's income figures and a short chapter list fetched
 * from the server, with a popup of chapter actions and dialogs for choosing or creating a volume.
 * Each onResume reloads the user and calls checkIsAuthor, which shows a not-author page, reloads
 * the book list through getBookNetData, or refreshes just the current book's detail. A book list
 * reply builds the pager after a delay; page selection then runs showBlurView and
 * getNetSimpleBookData, and getNetSimpleBookData ends in setCurrentBookSimpleDataView. The methods
 * share mBookData, currentBookId, a per-book detail cache and a per-cover blur cache. A logout
 * event clears this state, and a refresh event marks the list for reload on the next resume and
 * names a book to reselect.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.commit451.nativestackblur.NativeStackBlur;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.RefreshAuthorBookListEvent;
import com.soltedex.reader.event.ShowToolBarCreateBookEvent;
import com.soltedex.reader.event.UserLogoutEvent;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.CheckBookActivity;
import com.soltedex.reader.module.rankinglist.ShareChapterActivity;
import com.soltedex.reader.module.rankinglist.WriteLeaveletterActivity;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.BookVolumeEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.SimpleChapterEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookListResponse;
import com.soltedex.reader.module.tabmodule.draft.response.BookThreeChapterResponse;
import com.soltedex.reader.module.tabmodule.draft.response.CreateNewVolumeResponse;
import com.soltedex.reader.module.tabmodule.draft.view.OperateChapterPopWindow;
import com.soltedex.reader.module.widget.ZoomOutPageTransformer;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 创作界面
 */
public class MainDraftFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Looked up by id rather than bound; checkIsAuthor sets it to 99 while the book list loads.
     */
    private ProductProgressBar product_progress_view;


    /**
     * Root view kept across view recreation: it is inflated only once, so later onCreateView calls
     * return the same view with the same state.
     */
    private View layout;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.fragment_draft_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.fragment_draft_main_noAuthor_layout)
    AutoLinearLayout mNoAuthorLayout;
    @BindView(R.id.fragment_draft_main_noAuthor_text)
    TextView mNoAuthorText;
    @BindView(R.id.fragment_draft_main_noAuthor_btn)
    TextView mNoAuthorBtn;
    @BindView(R.id.fragment_draft_main_bookList_layout)
    AutoLinearLayout mBookListLayout;
    @BindView(R.id.fragment_draft_main_bookList_content)
    ViewPager mBookListContent;
    @BindView(R.id.fragment_draft_main_bookList_blur_View)
    RelativeLayout mBlurView;
    @BindView(R.id.fragment_draft_main_bookList_bookName)
    TextView mBookName;
    @BindView(R.id.fragment_draft_main_lastDay_cash)
    TextView mLastDayCash;
    @BindView(R.id.fragment_draft_main_total_cash)
    TextView mTotalCash;
    @BindView(R.id.fragment_draft_main_total_chapter)
    TextView mTotalChapter;
    @BindView(R.id.fragment_draft_main_allChapter_layout)
    View mAllChapterLayout;
    @BindView(R.id.fragment_draft_main_allChapter_chapterSize)
    TextView mAllChapterChapterSize;
    @BindView(R.id.fragment_draft_main_chapter_list)
    RecyclerView mChapterListContent;
    @BindView(R.id.fragment_draft_main_allChapter_createNewChapter)
    View mCreateNewChapter;
    @BindView(R.id.fragment_draft_main_checkApprove_layout)
    AutoLinearLayout mCheckApproveLayout;

    @BindView(R.id.iv_leaveletter)
    ImageView ivLeaveletter;
    @BindView(R.id.common_material_progress_layout)
    View mMaterialProgressLayout;

    /**
     * Message count of the selected book, copied from its entity whenever the selection changes in
     * initDefaultBookData or onPageSelected.
     */
    private int currentLeaveNum;

    @BindView(R.id.view_top_bg)
    View viewTopBg;

    /**
     * Detail cache keyed by book id. getNetSimpleBookData creates it lazily and fills it; the
     * chapter list, the button handlers and postCreateNewVolume read it. Logout sets it to null.
     */
    private Map<String, BookThreeChapterResponse.BookSimpleData> mCurrentBookSimpleData;
    /**
     * Blurred cover drawables keyed by cover URL, written from an io thread in showBlurView and
     * replaced by an empty map on each successful book list reply.
     */
    private HashMap<String, Drawable> mBlurDrawable;
    /**
     * The author's books in pager order; pager positions are indexes into this list.
     */
    private List<AuthorBookEntity> mBookData;
    private PagerAdapter mBookListAdapter;
    private Personal_Info_Entity mUserEntity = null;
    /**
     * Id of the book whose detail is on screen. getNetSimpleBookData sets it before requesting, so
     * a reply for a book no longer selected is cached but not drawn.
     */
    private String currentBookId;
    /**
     * Holds the latest book list or detail request. Each new request overwrites it, so
     * onDestroyView can cancel just the last one.
     */
    private SimpleSubscriber mNetSubscriber;
    /**
     * Subscription to RxBus logout events, opened in onActivityCreated and closed in
     * onDestroyView.
     */
    private Subscription mLogoutSubscription;
    /**
     * The pager build posted one second after a book list reply, dropped in onDestroyView.
     */
    private Runnable mShowAuthorContent;
    /**
     * The editor opening posted one second after a new volume is made, dropped in onDestroyView.
     */
    private Runnable mOpenNewVolume;
    /**
     * Activity window attributes, reused to dim the window to 0.7 alpha while the chapter popup is
     * open and restore 1 on dismiss.
     */
    private WindowManager.LayoutParams mainParams;
    /**
     * True at start, after logout and after a refresh event; set false once a book list reply
     * arrives. While true, checkIsAuthor reloads the whole list instead of just the current book's
     * detail.
     */
    private boolean isNeedRefreshBookList = true;
    /**
     * Book to reselect after the list reloads. While it is non-empty, checkIsAuthor leaves the
     * current pager on screen instead of the loading overlay; initViewBookContentView clears it.
     */
    private String refreshBookId;
    private LinearLayout ll_loading;

    @BindView(R.id.toolbar_left_iv)
    CircleImageView toolbarLeftIv;
    @BindView(R.id.toolbar_view_unread_message)
    View toolbarViewUnreadMessage;

    /**
     * If layout already exists it is returned as is, so views, adapters and listeners set earlier
     * stay in place.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_draft_main, null);
            ll_loading = (LinearLayout) layout.findViewById(R.id.ll_loading);
            product_progress_view = (ProductProgressBar) layout.findViewById(R.id.product_progress_view);
            ButterKnife.bind(this, layout);
        }
        // Binding runs on every call, not just after the first inflation, so the bound fields are
        // set again when the fragment rebuilds its view from the kept layout.
        ButterKnife.bind(this, layout);
        return layout;
    }

    /**
     * Runs once per activity creation: registers for EventBus events, prepares the wait view,
     * sizes the status bar spacer, sends a logged-out user to login and wires the toolbar and
     * logout handlers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitWaitView(mMainLayout);
        initTitleLayoutPadding();
        // There is no return here, so the listeners below are still set up when the login screen
        // is opened.
        if (AppSP.getInstance(getActivity()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivity(getContext());
        }
        toolbarLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivityNew) getActivity()).openDrawer();
            }
        });
        //点击创建新书
        commonToolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AuthorCreateNewBookActivity.class);
            }
        });

        // Logout resets the user, both caches, the adapter and the book list, and marks the list
        // for reload. Views are not touched here; the next onResume redraws from the reset state.
        mLogoutSubscription = RxBus.getDefault().toObservable(UserLogoutEvent.class).subscribe(new Action1<UserLogoutEvent>() {
            @Override
            public void call(UserLogoutEvent userLogoutEvent) {
                mUserEntity = null;
                mBlurDrawable = null;
                mCurrentBookSimpleData = null;
                mBookListAdapter = null;
                isNeedRefreshBookList = true;
                mBookData = null;
            }
        });
    }

    /**
     * Three outcomes: no user or a non-author gets the not-author page; an author whose list needs
     * reloading (or was never loaded) gets a book list request; otherwise the detail of
     * currentBookId is requested again with isRefresh true.
     */
    private void checkIsAuthor() {
        if (mUserEntity == null || !mUserEntity.IsAuthor) {
            showNoAuthorContent();
        } else {
            if (isNeedRefreshBookList || mBookData == null) {
                // With a refreshBookId pending, the list and empty page are left as they are and
                // only the request runs.
                if (TextUtils.isEmpty(refreshBookId)){
                    mBookListLayout.setVisibility(View.GONE);
                    mNoAuthorLayout.setVisibility(View.GONE);
                    commonToolbarRightTv.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.VISIBLE);
                    product_progress_view.setProgress(99);
                }
                getBookNetData();
                commonToolbarRightTv.setVisibility(View.VISIBLE);
            } else {
                getNetSimpleBookData(currentBookId, true);
            }
            commonToolbarRightTv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a login or logout done on another screen takes effect
        // before checkIsAuthor decides what to show.
        mUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
        //showtoolbarset按钮
        EventBus.getDefault().post(new ShowToolBarCreateBookEvent());
        checkIsAuthor();

        if (mUserEntity!= null){
            // An empty avatar URL falls back to a gender default image; a URL is loaded by Picasso
            // with the default author image as placeholder and on error; no user gives the default
            // author image.
            if (TextUtils.isEmpty(mUserEntity.UserAvatar)){
                toolbarLeftIv.setImageResource(mUserEntity.isMale()? R.drawable.personal_head_male:R.drawable.personal_head_female);

            }else{
                Picasso.with(getActivity()).load(mUserEntity.UserAvatar).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(toolbarLeftIv);
            }
        }else{
            toolbarLeftIv.setImageResource(R.drawable.img_user_default_author);
        }

    }


    /**
     * 得到作者书籍列表数据
     */
    private void getBookNetData() {
        // Requests the author's books using the login user's id. On a success code the list is
        // stored, the blur cache reset and the pager built a second later; any other code shows
        // the no-book page with the server message. Errors hide the overlay and show the
        // no-network UI, whose retry calls this again through OnRetryCalling. A long press on a
        // pager page also calls it.
        HttpClient.getInstanceNew()
                .getAuthorBookLists(StringUtils.toLong(AppSP.getInstance(getActivity()).getLoginUserEntity().UserId))
                .compose(TransformUtils.<AuthorBookListResponse>defaultSchedulers())
                .subscribe(mNetSubscriber = new SimpleSubscriber<AuthorBookListResponse>() {
                    @Override
                    public void onNext(AuthorBookListResponse authorBookListResponse) {
                        super.onNext(authorBookListResponse);
                        if (authorBookListResponse.isCodeOk()) {
                            mBookData = authorBookListResponse.getData();
                            mBlurDrawable = new HashMap<>();
                            // The delayed Runnable is kept in mShowAuthorContent so onDestroyView
                            // can remove it if the view goes away first.
                            layout.postDelayed(mShowAuthorContent = new Runnable() {
                                @Override
                                public void run() {
                                    showAuthorContent();
                                }
                            }, 1000);

                        } else {
                            showNoBookContent();
                            ToastUtil.showShortToast(authorBookListResponse.msg);
                        }
                        // Cleared on any reply, success code or not; an error skips this, so the
                        // next resume tries the list again.
                        isNeedRefreshBookList = false;

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ll_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ll_loading.setVisibility(View.GONE);
                        ShowNoNetWorkUI();
                    }
                });

    }

    /**
     * 显示没有成为作者时的内容界面
     */
    private void showNoAuthorContent() {
        // Hides the create-book button and the loading overlay, shows the message page and sets
        // its button: with no user it opens login, otherwise the author registration screen.
        commonToolbarRightTv.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        mNoAuthorLayout.setVisibility(View.VISIBLE);
        mBookListLayout.setVisibility(View.GONE);
        mNoAuthorText.setText(R.string.fragment_draft_notAuthor);
        mNoAuthorBtn.setText(R.string.fragment_draft_beAuthor);
        mNoAuthorBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mUserEntity == null) {
                    JumpLogic.JumpToLoginActivity(getContext());
                } else {
                    startActivity(RegisterAuthorActivity.class);
                }

            }
        });
    }

    /**
     * 显示没有小说时的界面
     */
    private void showNoBookContent() {
        // Shows the message page with the create-book text and points its button at
        // AuthorCreateNewBookActivity; the loading overlay is hidden by the request's onCompleted,
        // not here.
        mNoAuthorLayout.setVisibility(View.VISIBLE);
        mBookListLayout.setVisibility(View.GONE);
        mNoAuthorText.setText(R.string.fragment_draft_noBook);
        mNoAuthorBtn.setText(R.string.fragment_draft_create_book_btnStr);
        mNoAuthorBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(AuthorCreateNewBookActivity.class);
            }
        });
    }

    /**
     * 显示作者小说
     */
    private void showAuthorContent() {
        // An empty or null list shows the no-book page. Otherwise index 0 is chosen unless
        // refreshBookId matches a book: for books A, B, C and refreshBookId B the index is 1; with
        // no match it stays 0.
        if (mBookData == null || mBookData.size() == 0) {
            showNoBookContent();
        } else {
            int index = 0;
            if (!TextUtils.isEmpty(refreshBookId)) {
                for (int i = 0; i < mBookData.size(); i++) {
                    if (mBookData.get(i).getBookId().equals(refreshBookId)) {
                        index = i;
                        break;
                    }
                }
            }
            // The selected book's blur and detail request start before the pager is built and
            // moved to the same index.
            initDefaultBookData(index);
            initViewBookContentView(index);
        }
    }


    /**
     * Shows the blur and name for book i, copies its message count and requests its detail with
     * isRefresh true, so the cache entry is replaced.
     */
    private void initDefaultBookData(int i) {

        //显示选中书籍的信息
        showBlurView(mBookData.get(i));

        currentLeaveNum = mBookData.get(i).getLeaveNum();

        getNetSimpleBookData(mBookData.get(i).getBookId(), true);
    }

    /**
     * Shows the book list area, spaces pages 10 dp apart converted to pixels, keeps up to 3 pages
     * alive on each side and wires the pager, the blur background and the chapter and message
     * buttons.
     */
    private void initViewBookContentView(final int viewIndex) {
        mNoAuthorLayout.setVisibility(View.GONE);
        mBookListLayout.setVisibility(View.VISIBLE);
        mBookListContent.setPageMargin((int) TDevice.dpToPixel(10));
        mBookListContent.setOffscreenPageLimit(3);
        mBookListContent.addOnPageChangeListener(this);
        mBookListAdapter = new PagerAdapter() {

            // Pages removed by destroyItem wait here and are rebound in instantiateItem, so a new
            // page is inflated only when none is waiting.
            private LinkedList<View> recycledViews = new LinkedList<>();

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                AuthorBookEntity temp = mBookData.get(position);
                View view;
                if (recycledViews != null && recycledViews.size() > 0) {
                    view = recycledViews.getFirst();
                    recycledViews.removeFirst();
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_author_book, null);
                }
                // Listeners are set again on each bind because recycled views carry the ones from
                // their previous position. The bookId comes from this page's position while
                // bookEntity is looked up by currentBookId.
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId", mBookData.get(position).getBookId());
                        bundle.putSerializable("bookEntity", getCurrentBookEntity());
                        startActivity(AuthorBookEditActivity.class, bundle);
                    }
                });

                // A long press reloads the whole book list and consumes the event.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        getBookNetData();
                        return true;
                    }
                });

                ImageView author_book_cover = ((ImageView) view.findViewById(R.id.item_author_book_cover));

                Picasso.with(getActivity()).load(temp.getBookCover()).into(author_book_cover);
                ImageView status = (ImageView) view.findViewById(R.id.item_author_book_status);
                // A series status of "4", the same test getBookIsFinish uses, shows the icon for
                // key "10" instead of the icon for the book's own status; the create-time label
                // below is formatted by getTime.
                if (temp.getSeriesStatus().equals("4")) {
                    status.setImageResource(Constants.getBookStatusDrawable("10"));
                } else {
                    status.setImageResource(Constants.getBookStatusDrawable(temp.getStatus()));
                }

                ((TextView) view.findViewById(R.id.item_author_book_create_time)).setText("创建" + getTime(temp.getCreateTime()));
                // The view itself is the page key, which isViewFromObject matches by identity.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The removed view is queued for reuse by the next instantiateItem.
                View recycledView = (View) object;
                container.removeView(recycledView);
                if (object != null) {
                    recycledViews.addLast(recycledView);
                }
            }

            @Override
            public int getCount() {
                // Reads mBookData on each call, so a null list after logout reports no pages.
                return mBookData == null ? 0 : mBookData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        mBookListContent.setAdapter(mBookListAdapter);
        mBookListContent.setPageTransformer(true, new ZoomOutPageTransformer());

        // Jumps without animation to the index showAuthorContent chose.
        mBookListContent.setCurrentItem(viewIndex, false);

        // Touches on the blurred background are handed to the pager, so swiping there turns pages
        // too.
        mBlurView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mBookListContent.dispatchTouchEvent(motionEvent);
            }
        });

        mCreateNewChapter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // No cached detail for the selected book gives a toast; a book with no volumes
                // goes straight to the new-volume dialog; otherwise the volume chooser opens.
                BookThreeChapterResponse.BookSimpleData tempBookData = mCurrentBookSimpleData.get(currentBookId);
                if (tempBookData == null) {
                    ToastUtil.showShortToast("卷信息获取失败，请刷新重试！");
                } else if (tempBookData.getVolumeList() == null || tempBookData.getVolumeList().size() == 0) {
                    showInputNewVolumeDialog();
                } else {
                    selectOrCreateNewVolumeDialog(tempBookData.getVolumeList());
                }
            }
        });
        ivLeaveletter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same checks as the new-chapter button; with volumes present the message screen
                // gets the first volume's id.
                BookThreeChapterResponse.BookSimpleData tempBookData = mCurrentBookSimpleData.get(currentBookId);
                if (tempBookData == null) {
                    ToastUtil.showShortToast("卷信息获取失败，请刷新重试！");
                } else if (tempBookData.getVolumeList() == null || tempBookData.getVolumeList().size() == 0) {
                    ToastUtil.showShortToast("还没有开始创作");
                } else {
                    String volumeId = tempBookData.getVolumeList().get(0).getVolumeId();
                    Intent intent = new Intent(getActivity(), WriteLeaveletterActivity.class);
                    intent.putExtra("bookId", currentBookId);
                    intent.putExtra("volumeId", volumeId);
                    startActivity(intent);
                }
            }
        });

        // Cleared once the reselect is applied, so later builds start at index 0 and checkIsAuthor
        // shows the loading overlay again.
        refreshBookId = null;
    }

    @Override
    protected void OnRetryCalling() {
        // Called from the no-network UI set up by ShowNoNetWorkUI; reloads the book list.
        getBookNetData();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MainDraftFragment newInstance() {

        Bundle args = new Bundle();
        MainDraftFragment fragment = new MainDraftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Same steps as initDefaultBookData but with isRefresh false, so a book already in the cache
     * is drawn from it with no request.
     */
    @Override
    public void onPageSelected(int position) {
        showBlurView(mBookData.get(position));
        currentLeaveNum = mBookData.get(position).getLeaveNum();

        getNetSimpleBookData(mBookData.get(position).getBookId(), false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 显示模糊背景及书名
     *
     * @param tempBook
     */
    private void showBlurView(final AuthorBookEntity tempBook) {
        // Loads and blurs the cover off the main thread: observeOn moves the map step to the io
        // pool. A cached drawable for the URL is reused; otherwise Picasso downloads the bitmap
        // synchronously and it is blurred with radius 60 and cached. An IOException yields null,
        // and setBackground(null) then clears the background. The book name is set at once, before
        // the blur arrives.
        Observable.just(tempBook.getBookCover())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String s) {
                        try {
                            if (mBlurDrawable == null) {
                                mBlurDrawable = new HashMap<>();
                            }
                            if (mBlurDrawable.get(s) == null) {
                                Bitmap result = Picasso.with(getActivity()).load(s).get();
                                mBlurDrawable.put(s, new BitmapDrawable(getResources(), NativeStackBlur.process(result, 60)));
                            }
                            return mBlurDrawable.get(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .compose(TransformUtils.<Drawable>defaultSchedulers())
                .subscribe(new Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        mBlurView.setBackground(drawable);
                    }
                });
        mBookName.setText(tempBook.getBookName());
    }

    /**
     * Makes bookId current, creates the cache if needed and either requests the book's detail
     * (when isRefresh is true or nothing is cached) or draws the cached entry straight away.
     * Example: select A then B quickly; A's reply is stored but, since currentBookId is now B,
     * only B's reply redraws.
     */
    private void getNetSimpleBookData(final String bookId, boolean isRefresh) {
        currentBookId = bookId;
        if (mCurrentBookSimpleData == null) {
            mCurrentBookSimpleData = new HashMap<>();
        }
        if (isRefresh || mCurrentBookSimpleData.get(bookId) == null) {
            showMaterialProgress(mMaterialProgressLayout);
            HttpClient.getInstanceNew()
                    .getAuthorBookThreeChapter(StringUtils.toLong(bookId), StringUtils.toLong(AppSP.getInstance(getActivity()).getLoginUserEntity().UserId))
                    .compose(TransformUtils.<BookThreeChapterResponse>defaultSchedulers())
                    .subscribe(mNetSubscriber = new SimpleSubscriber<BookThreeChapterResponse>() {
                        @Override
                        public void onNext(BookThreeChapterResponse bookThreeChapterResponse) {
                            super.onNext(bookThreeChapterResponse);
                            if (bookThreeChapterResponse.isCodeOk()) {
                                mCurrentBookSimpleData.put(bookId, bookThreeChapterResponse.getData());
                            } else {
                                ToastUtil.showShortToast(bookThreeChapterResponse.msg);
                            }
                            // The view is redrawn on server failure too, while this book is still
                            // the selected one. It then shows the older cached entry for this
                            // book, or zeros if there is none.
                            if (bookId.equals(currentBookId)) {
                                setCurrentBookSimpleDataView(bookId);
                            }
                            dismissMaterialProgress(mMaterialProgressLayout);
                        }

                        // On error nothing is cached; the selected book is redrawn from whatever
                        // entry it already had, or with zeros.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissMaterialProgress(mMaterialProgressLayout);
                            if (bookId.equals(currentBookId)) {
                                setCurrentBookSimpleDataView(bookId);
                            }
                        }
                    });
        } else {
            setCurrentBookSimpleDataView(bookId);
        }
    }


    /**
     * Shows the book list area and fills it from the cached detail of bookId. With an entry, it
     * sets income, chapter count, the approval row and a new chapter list adapter; without one it
     * shows zeros and makes the list INVISIBLE, which keeps its space in the layout.
     */
    private void setCurrentBookSimpleDataView(String bookId) {
        mNoAuthorLayout.setVisibility(View.GONE);
        mBookListLayout.setVisibility(View.VISIBLE);
        final BookThreeChapterResponse.BookSimpleData tempData = mCurrentBookSimpleData.get(bookId);
        if (tempData != null) {
            mChapterListContent.setVisibility(View.VISIBLE);
            mLastDayCash.setText("昨日收入：" + tempData.getYesterdayCash());
            mTotalCash.setText("总收入：" + tempData.getTotalCash());
            mAllChapterChapterSize.setText("(" + tempData.getTotalChapter() + ")");

            //显示审核信息
            final AuthorBookEntity entity = getCurrentBookEntity();
            // The approval row is hidden for a finished book or a status of "2", "98" or "5", and
            // shown for any other status.
            if (getBookIsFinish() || entity.getStatus().equals("2") || entity.getStatus().equals("98") || entity.getStatus().equals("5")) {
                mCheckApproveLayout.setVisibility(View.GONE);
            } else {
                mCheckApproveLayout.setVisibility(View.VISIBLE);
            }

            // The entity is captured when the view is drawn, so a click sends the status as it was
            // then.
            mCheckApproveLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("bookId", currentBookId);
                    intent.putExtra("bookStatus", entity.getStatus());
                    intent.setClass(getActivity(), CheckBookActivity.class);
                    startActivity(intent);
                }
            });

            // A new adapter is built on each redraw from this entry's chapter list.
            QuickRecyclerAdapter<SimpleChapterEntity> adapter = new QuickRecyclerAdapter<SimpleChapterEntity>(getActivity(),
                    R.layout.item_author_book_chapter_simple, tempData.getChapterList()) {
                @Override
                protected void convert(RecyclerViewHolder holder, SimpleChapterEntity data, int itemIndex) {
                    holder.setText(R.id.item_author_book_chapter_simple_title, data.getTitle());

                    // Draft rows show the draft tag and a bare word count, and hide the timer and
                    // the passed icon.
                    if (data.getIsDraft() == 1) {
                        holder.setVisible(R.id.item_author_book_chapter_simple_draft_tag, true);
                        holder.setImageResource(R.id.item_author_book_chapter_simple_draft_tag, R.drawable.icon_author_book_draft_text);
                        holder.setText(R.id.item_author_book_chapter_simple_chapter_text_size, data.getTotalWords() + "字");
                        holder.setVisible(R.id.item_author_book_chapter_simple_time_release_layout, false);
                        holder.setVisible(R.id.item_author_book_chapter_simple_editSuccess_icon, false);
                    } else {
                        // Published rows show a tag only when the chapter was edited, and prefix
                        // the word count.
                        if (data.getIsEdit() == 1) {
                            holder.setVisible(R.id.item_author_book_chapter_simple_draft_tag, true);
                            holder.setImageResource(R.id.item_author_book_chapter_simple_draft_tag, R.drawable.icon_author_book_chapter_check_tag);
                        } else {
                            holder.setVisible(R.id.item_author_book_chapter_simple_draft_tag, false);
                        }
                        holder.setText(R.id.item_author_book_chapter_simple_chapter_text_size, "已发布 " + data.getTotalWords() + "字");
                        //判断是否为定时发布，是的话显示定时发布布局
                        if (data.getStatus().equals("4")) {
                            // A timed row drops the prefix and shows the timer with its publish
                            // time from getTimeReleaseTime.
                            holder.setText(R.id.item_author_book_chapter_simple_chapter_text_size, data.getTotalWords() + "字");
                            holder.setVisible(R.id.item_author_book_chapter_simple_time_release_layout, true);
                            holder.setText(R.id.item_author_book_chapter_simple_time_release_time_tv, getTimeReleaseTime(data.getWillPublishTime()));

                        } else {
                            holder.setVisible(R.id.item_author_book_chapter_simple_time_release_layout, false);
                        }
                        try {
                            // The passed icon shows for an edit-pass value of 2; any exception
                            // while reading it hides the icon.
                            holder.setVisible(R.id.item_author_book_chapter_simple_editSuccess_icon, data.getIsEditPass() == 2 ? true : false);
                        } catch (Exception e) {
                            holder.setVisible(R.id.item_author_book_chapter_simple_editSuccess_icon, false);
                            e.printStackTrace();
                        }

                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // The row is read from tempData, the entry this adapter was built from, and
                    // its type chooses the popup menu.
                    SimpleChapterEntity temp = tempData.getChapterList().get(i);
                    if (temp.getType().equals("1")) {
                        //volume
                        return;
                    }

                    // 256: draft, 258: timed release, 257: published
                    int type = temp.getIsDraft() == 1 ? 256 :
                            temp.getStatus().equals("4") ? 258 : 257;
                    // The row index is passed on and used again when a popup item is clicked.
                    showPopWindow(type, i);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });

            mChapterListContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            mChapterListContent.setAdapter(adapter);
            // The all-chapters area opens the full chapter list with editing allowed.
            mAllChapterLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AuthorBookEntity entity = getCurrentBookEntity();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("canEdit", true);
                    bundle.putString("bookId", currentBookId);
                    bundle.putSerializable("bookEntity", entity);
                    startActivity(AuthorBookChapterListActivity.class, bundle);
                }
            });
        } else {
            // No cached entry: income and chapter count read as zero.
            mLastDayCash.setText("昨日收入：0");
            mTotalCash.setText("总收入：0");
            mAllChapterChapterSize.setText("(0)");
            mChapterListContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the chapter action popup for menu type and row bindPosition at the bottom centre of
     * the main layout and dims the activity window to 0.7 alpha until it is dismissed.
     */
    public void showPopWindow(int type, final int bindPosition) {

        OperateChapterPopWindow popWindow = new OperateChapterPopWindow(getActivity(), type, new OperateChapterPopWindow.PopWindowItemClickListener() {
            @Override
            public void onClick(final OperateChapterPopWindow popWindow, int id) {
                // The chapter is looked up when an item is clicked, by index into the current
                // book's cached list, so a detail reload in between changes which chapter the
                // index names.
                final SimpleChapterEntity popTemp = mCurrentBookSimpleData.get(currentBookId).getChapterList().get(bindPosition);
                popWindow.dismiss();
                switch (id) {
                    // Id 515 opens the editor for the chapter unless the book is finished or the
                    // chapter has an edit pending (isEdit 1).
                    case 515:
                        //编辑
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能修改章节");
                            return;
                        }
                        if (popTemp.getIsEdit() == 1) {
                            ToastUtil.showShortToast("已修改过的发布章节必须审核完成后才可继续修改！");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("chapterId", popTemp.getChapterId());
                        bundle.putString("volumeId", popTemp.getVolumeId());
                        bundle.putString("bookId", currentBookId);
                        bundle.putBoolean("isDraft", popTemp.getIsDraft() == 1 ? true : false);
                        bundle.putSerializable("bookEntity", getCurrentBookEntity());
                        startActivity(WriteDraftActivity.class, bundle);
                        break;
                    // Id 516 asks for confirmation first; a success code reloads the detail with
                    // isRefresh true, any other code shows the server message.
                    case 516:
                        new MaterialDialog.Builder(getContext())
                                .title("确认删除章节？")
                                .positiveText(R.string.dialog_ok_string)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //删除
                                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                                        HttpClient.getInstanceNew()
                                                .deleteBookChapter(AppSP.getInstance(getContext()).getLoginUserEntity().UserId, popTemp.getChapterId())
                                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                                    @Override
                                                    public void onNext(BaseResponse baseResponse) {
                                                        super.onNext(baseResponse);
                                                        if (baseResponse.isCodeOk()) {
                                                            ToastUtil.showShortToast("删除成功");
                                                            getNetSimpleBookData(currentBookId, true);
                                                        } else {
                                                            ToastUtil.showShortToast(baseResponse.msg);
                                                        }
                                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                                    }
                                                });
                                        // The dialog closes as soon as the request starts, not
                                        // when the reply arrives.
                                        dialog.dismiss();
                                    }
                                })
                                .negativeText(R.string.dialog_cancel_string)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //取消
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    // Id 514 opens the timer screen unless the book is finished; isEditTime is
                    // true when the chapter already has a publish time.
                    case 514:
                        //编辑定时
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能发布新章节");
                            return;
                        }
                        Bundle b = new Bundle();
                        b.putString("chapterId", popTemp.getChapterId());
                        b.putBoolean("isEditTime", TextUtils.isEmpty(popTemp.getWillPublishTime()) ? false : true);
                        startActivity(TimerReleaseChapterActivity.class, b);
                        break;
                    // Id 518 cancels the timed release. A success code reloads the detail and
                    // leaves the overlay up for that reload; a failure code or error hides it.
                    case 518:
                        //取消定时发布
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        HttpClient.getInstanceNew()
                                .cancelReleaseChapter(popTemp.getChapterId(), AppSP.getInstance(getContext()).getLoginUserEntity().UserId)
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        super.onNext(baseResponse);
                                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                                        if (baseResponse.isCodeOk()) {
                                            getNetSimpleBookData(currentBookId, true);
                                            ToastUtil.showShortToast("取消定时发布成功");
                                        } else {
                                            ToastUtil.showShortToast(baseResponse.msg);
                                            mMaterialProgressLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                    }
                                });
                        break;
                    // Id 513 releases the chapter at once, passing an empty string as the third
                    // argument, unless the book is finished. On success the toast, the detail
                    // reload and hiding the overlay wait 1000 ms.
                    case 513:
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能发布新章节");
                            return;
                        }
                        //立即发布
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        HttpClient.getInstanceNew()
                                .releaseChapter(popTemp.getChapterId(), AppSP.getInstance(getContext()).getLoginUserEntity().UserId, "")
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        super.onNext(baseResponse);
                                        if (baseResponse.isCodeOk()) {
                                            mMaterialProgressLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showShortToast("发布成功");
                                                    getNetSimpleBookData(currentBookId, true);
                                                    mMaterialProgressLayout.setVisibility(View.GONE);
                                                }
                                            }, 1000);
                                        } else {
                                            ToastUtil.showShortToast(baseResponse.msg);
                                            mMaterialProgressLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                    }
                                });
                        break;
                    // Id 519 opens the share screen with the chapter id and the selected book's
                    // cover, id and name; without a selected book entity only a toast is shown.
                    case 519:
                        //分享
                        AuthorBookEntity currentBook = getCurrentBookEntity();
                        if (currentBook == null) {
                            ToastUtil.showShortToast("小说信息获取失败，请刷新后重试");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ShareChapterActivity.class);
                        intent.putExtra("chapterId", popTemp.getChapterId());
                        intent.putExtra("bookCover", currentBook.getBookCover());
                        intent.putExtra("bookId", currentBook.getBookId());
                        intent.putExtra("bookName", currentBook.getBookName());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        popWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The attributes object is fetched again on dismiss, so restoring alpha works on the
        // window's current attributes.
        mainParams = getActivity().getWindow().getAttributes();
        mainParams.alpha = 0.7f;
        getActivity().getWindow().setAttributes(mainParams);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mainParams = getActivity().getWindow().getAttributes();
                mainParams.alpha = 1f;
                getActivity().getWindow().setAttributes(mainParams);
            }
        });
    }

    /**
     * Lists each volume with its chapter count, then a final create-volume row. The row index
     * tells them apart: with 2 volumes, rows 0 and 1 open the editor for that volume and row 2,
     * equal to the list size, opens the new-volume dialog.
     */
    private void selectOrCreateNewVolumeDialog(final List<BookVolumeEntity> volumeList) {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                if (index < volumeList.size()) {
                    //写草稿
                    Bundle bundle = new Bundle();
                    bundle.putString("bookId", currentBookId);
                    bundle.putString("volumeId", volumeList.get(index).getVolumeId());
                    bundle.putSerializable("bookEntity", getCurrentBookEntity());
                    startActivity(WriteDraftActivity.class,bundle);
                } else {
                    //创建
                    showInputNewVolumeDialog();
                }
            }
        });
        for (int i = 0; i < volumeList.size(); i++) {
            // An empty chapter total is shown as "0" through the totalChapter string resource.
            String temp = TextUtils.isEmpty(volumeList.get(i).getTotalChapters()) ? "0" : volumeList.get(i).getTotalChapters();

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content(volumeList.get(i).getTitle() + getResources().getString(R.string.totalChapter, temp))
                    .backgroundColor(Color.WHITE)
                    .build());
        }

        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("+ 创建新卷")
                .backgroundColor(Color.WHITE)
                .build());
        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, null)
                .show();
    }

    private void showInputNewVolumeDialog() {
        // With autoDismiss false the dialog stays open after invalid input, so the author can
        // correct it. Empty input and input whose StringUtils.getU8Length exceeds 12 get a toast;
        // other input is trimmed, sent to postCreateNewVolume and the dialog closed.
        new MaterialDialog.Builder(getActivity())
                .title("创建新卷")
                .content("请输入卷名称：")
                .autoDismiss(false)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入卷名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (StringUtils.isEmpty(input.toString())) {
                            ToastUtil.showShortToast("卷名不能为空");
                        } else if (StringUtils.getU8Length(input.toString()) > 12) {
                            ToastUtil.showShortToast("卷名不能超过12个汉字");
                        } else {
                            postCreateNewVolume(input.toString().trim(), currentBookId);
                            dialog.dismiss();
                        }
                    }
                })
                .negativeText(R.string.dialog_cancel_string)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Creates a volume named volumeTitle in bookId under mUserEntity's id, read in onResume, and
     * shows the overlay. A success code appends the returned volume to the cached volume list,
     * creating the list if null, and a second later opens the editor for it; any other code hides
     * the overlay and shows the message.
     */
    private void postCreateNewVolume(String volumeTitle, final String bookId) {
        mMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew()
                .addBookVolume(bookId, mUserEntity.UserId, volumeTitle)
                .compose(TransformUtils.<CreateNewVolumeResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<CreateNewVolumeResponse>() {
                    @Override
                    public void onNext(final CreateNewVolumeResponse createNewVolumeResponse) {
                        super.onNext(createNewVolumeResponse);
                        if (createNewVolumeResponse.isCodeOk()) {
                            // Relies on bookId having a cache entry; the new-chapter button only
                            // leads here when one exists for the selected book.
                            if (mCurrentBookSimpleData.get(bookId).getVolumeList() == null) {
                                mCurrentBookSimpleData.get(bookId).setVolumeList(new ArrayList<BookVolumeEntity>());
                            }
                            mCurrentBookSimpleData.get(bookId).getVolumeList().add(createNewVolumeResponse.getData());
                            // Kept in mOpenNewVolume so onDestroyView can drop it. When it runs it
                            // reads currentBookId, not the bookId passed in.
                            mMaterialProgressLayout.postDelayed(mOpenNewVolume = new Runnable() {
                                @Override
                                public void run() {
                                    mMaterialProgressLayout.setVisibility(View.GONE);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bookId", currentBookId);
                                    bundle.putString("volumeId", createNewVolumeResponse.getData().getVolumeId());
                                    bundle.putSerializable("bookEntity", getCurrentBookEntity());
                                    startActivity(WriteDraftActivity.class,bundle);
                                }
                            }, 1000);

                        } else {
                            mMaterialProgressLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(createNewVolumeResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Takes seconds since the epoch as text and formats the day as yyyy/MM/dd in the default time
     * zone. Parsing as int means text that is not a number, or beyond the int range, throws
     * NumberFormatException. The 1000L factor widens the product to long, so "60" becomes 60000
     * ms.
     */
    private String getTime(String creatTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        int millis = Integer.parseInt(creatTime);
        String date = simpleDateFormat.format(new Date(millis * 1000L));
        return date;
    }

    private String getTimeReleaseTime(String dateString) {
        // Same seconds-to-milliseconds step as getTime, but parsed as long and formatted as month,
        // day, hour and minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日HH:mm");
        long millis = Long.parseLong(dateString);
        return simpleDateFormat.format(new Date(millis * 1000L));
    }

    /**
     * Runs on the main thread and only marks state; the reload and reselect happen at the next
     * checkIsAuthor, which onResume calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefreshBookList(RefreshAuthorBookListEvent event) {
        isNeedRefreshBookList = true;
        refreshBookId = event.getCurrentBookId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the request held in mNetSubscriber is cancelled, and the pager build and the
        // editor opening still waiting on their delay are dropped. Delete, release and volume
        // requests are not tracked.
        if (mNetSubscriber != null) {
            mNetSubscriber.CancelSubscriber();
        }
        layout.removeCallbacks(mShowAuthorContent);
        mMaterialProgressLayout.removeCallbacks(mOpenNewVolume);
        // Matches the register and the subscription in onActivityCreated.
        EventBus.getDefault().unregister(this);
        mLogoutSubscription.unsubscribe();
    }

    /**
     * Linear search of mBookData for currentBookId; null when no book matches.
     */
    private AuthorBookEntity getCurrentBookEntity() {
        for (int i = 0; i < mBookData.size(); i++) {
            if (mBookData.get(i).getBookId().equals(currentBookId)) {
                return mBookData.get(i);
            }
        }
        return null;
    }

    /**
     * True only when the selected book's series status is "4"; any exception, such as no selected
     * book, is caught and gives false.
     */
    private boolean getBookIsFinish() {
        try {
            return getCurrentBookEntity().getSeriesStatus().equals("4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initTitleLayoutPadding() {

        // From KitKat up, the top background view is as tall as the status bar. Its parent must
        // give it LinearLayout.LayoutParams, or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTopBg.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            viewTopBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension; 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. The call does nothing
     * while the view is not bound yet.
     */
    public void setUnread_message(int visible) {
        if (toolbarViewUnreadMessage != null) {
            toolbarViewUnreadMessage.setVisibility(visible);
        }
    }
}
