/*
 * Shows an author's own book as a flat list of volume header rows, each followed by its chapter
 * rows. The list can be reordered, and chapters and volumes can be deleted, released, scheduled or
 * shared. onCreate reads the book from the intent and loads the volumes from the server.
 * FormatChapter flattens them into rows, and initAdapter builds a new swipe-menu adapter over
 * those rows. The toolbar button switches edit mode, in which rows can be dragged. Leaving edit
 * mode sends the new order as JSON built by getNewChapterList. Any ChapterReleaseEvent on the bus,
 * a successful release and a cancelled schedule all reload the whole list.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.base.util.L;
import com.google.gson.Gson;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChapterReleaseEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.ShareChapterActivity;
import com.soltedex.reader.module.tabmodule.draft.adapter.AuthorChapterListAdapter;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorAllChapterEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.CommentNewChapterListEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterListResponse;
import com.soltedex.reader.module.tabmodule.draft.view.OperateChapterPopWindow;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @describe 作者后台书籍章节列表
 */
public class AuthorBookChapterListActivity extends KanaBaseActivity {

    /**
     * Progress overlay shown while a save, delete, release or cancel request is running; each
     * request's success and error paths hide it again.
     */
    @BindView(R.id.common_material_progress_layout)
    LinearLayout mMaterialProgressLayout;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.activity_author_chapter_topLayout)
    RelativeLayout mTopLayout;
    /**
     * Rows show a right-side delete menu when swiped, and can be dragged up or down only while the
     * adapter is in edit mode.
     */
    @BindView(R.id.activity_author_chapter_list_swipe)
    SwipeMenuRecyclerView recyclerView;

    private View emptyView;

    /**
     * A new adapter is built after every successful list load, so this reference is replaced on
     * each refresh and is null until the first load succeeds.
     */
    private AuthorChapterListAdapter chapterListAdapter;

    /**
     * Each call to getChapterListData overwrites this with the subscriber for that request.
     */
    private SimpleSubscriber mSimpleSubscriber;

    /**
     * Bus subscription that reloads the list when a chapter is released; it is cancelled in
     * onDestroy.
     */
    private Subscription mReleaseSubscription;

    /**
     * Volumes as the server returned them, each carrying its own chapter list.
     */
    private List<AuthorChapterListResponse.VolumeEntity> mData;

    /**
     * Flat rows built by FormatChapter, with each volume row directly followed by its chapter
     * rows; the adapter is built over this list.
     */
    private List<AuthorAllChapterEntity> mChapterData;

    /**
     * Window attributes reused to dim the activity to 0.7 alpha while the operation popup is open
     * and to restore 1 when it closes.
     */
    private WindowManager.LayoutParams mainParams;

    private String bookId;

    /**
     * Toggled by the toolbar button and passed to the adapter, whose own flag the drag callback
     * reads; while it is true, item clicks do nothing.
     */
    private boolean isEditMode = false;
    /**
     * Read from the intent with a default of false; when false the edit button stays hidden, so
     * edit mode can never be entered.
     */
    private boolean canEdit = false;

    private Personal_Info_Entity mUserEntity = null;

    /**
     * Serializable extra that supplies the toolbar title, the finished check, the book id for the
     * editor, and the share data.
     */
    private AuthorBookEntity bookEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initToolbar and initView, because both use the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_book_chapter_list);
        ButterKnife.bind(this);
        // The extras must contain bookId and bookEntity; initToolbar reads the book name right
        // away.
        Bundle mBundle = getIntent().getExtras();
        bookId = mBundle.getString("bookId");
        canEdit = mBundle.getBoolean("canEdit", false);
        bookEntity = (AuthorBookEntity) mBundle.getSerializable("bookEntity");
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        initToolbar();
        initView();
        // The loading UI stays up until the first list response closes it, or until an error swaps
        // it for the no-network UI.
        ShowLoadingUI();
        // Any ChapterReleaseEvent posted on the default RxBus reloads the full list from the
        // server, whatever screen posted it.
        mReleaseSubscription = RxBus.getDefault().toObservable(ChapterReleaseEvent.class).subscribe(new Action1<ChapterReleaseEvent>() {
            @Override
            public void call(ChapterReleaseEvent chapterReleaseEvent) {
                getChapterListData();
            }
        });
        getChapterListData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops later bus events from calling getChapterListData on a destroyed
        // activity.
        if (mReleaseSubscription != null && !mReleaseSubscription.isUnsubscribed()) {
            mReleaseSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        // Hooks the base class's wait views onto the top layout; this must happen before
        // ShowLoadingUI is called in onCreate.
        InitWaitView(mTopLayout);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_savantlist_empty, null);
        ((ImageView) emptyView.findViewById(R.id.savantlist_empty_img)).setImageResource(R.drawable.savantcity_empty);
        ((TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("还没有发表过章节哦~");
        // The layout manager catches and prints any exception thrown during layout instead of
        // crashing, and turns off horizontal scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            /**
             * 捕获布局子项时抛出的异常
             */
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        // The title comes from bookEntity, so a missing bookEntity extra fails here.
        toolbarTitleCenterTv.setText(bookEntity.getBookName());
        // The right toolbar button only exists for editable books; it alternates between the edit
        // label and "保存".
        if (canEdit) {
            commonToolbarRightTv.setVisibility(View.VISIBLE);
            commonToolbarRightTv.setText(R.string.edit_string);
            commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Tapping the button while in edit mode clears the flag and saves the current
                    // order. Tapping it outside edit mode shows a drag and swipe hint and enters
                    // edit mode.
                    if (isEditMode) {
                        isEditMode = false;
                        commonToolbarRightTv.setText(R.string.edit_string);
                        saveOrderChapter();
                    } else {
                        Snackbar.make(mTopLayout, "章节可拖动排序,侧滑删除", 2000)
                                .show();
                        commonToolbarRightTv.setText("保存");
                        isEditMode = true;
                    }
                    // The adapter is null if the list has not loaded yet, so the mode is only
                    // pushed to it when it exists.
                    try {
                        if (chapterListAdapter != null) {
                            chapterListAdapter.setEditMode(isEditMode);
                            chapterListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Runs after each successful load. It wires clicks, drag callbacks, the swipe delete menu and
     * its click handler onto a fresh adapter.
     */
    private void initAdapter() {
        chapterListAdapter = new AuthorChapterListAdapter(mChapterData, recyclerView);
        chapterListAdapter.setmOnItemClickListener(new AuthorChapterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                AuthorAllChapterEntity item = chapterListAdapter.getItem(position);
                // Taps do nothing on a missing row, on a row whose type is "1", on volume rows, or
                // while editing. Any other chapter row opens the operation popup.
                if (item == null || item.getType().equals("1") || item.isVolume() || isEditMode) {
                    return;
                }
                // The popup's choices depend on the chapter type the adapter reports for this
                // position.
                int chapterType = chapterListAdapter.getChapterType(position);
                showPopWindow(chapterType, item);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning true consumes the long press, so it neither drags nor falls through to
                // a click.
                return true;
            }
        });
        recyclerView.setAdapter(chapterListAdapter);
        recyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        recyclerView.setOnItemMovementListener(onItemMovementListener);
        // Long-press drag is turned off; a drag can only use the directions that onDragFlags
        // returns.
        recyclerView.setLongPressDragEnabled(false);// 关闭长按拖拽
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The delete button is 64 dp wide, converted to pixels for the current screen
                // density.
                int width = (int) TDevice.dpToPixel(64);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.titleBar_background_red_color))
                        .setTextColor(getResources().getColor(R.color.white_text_color))
                        .setTextSize(14)
                        .setText("删除")
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Every row, volume or chapter, gets the same single delete item on its right
                // side.
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

            }
        });
        // 菜单点击监听。
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // A volume row opens the volume delete dialog with its adapter position. A chapter
                // row opens the chapter dialog with the row object itself.
                AuthorAllChapterEntity item = chapterListAdapter.getItem(adapterPosition);
                if (item.isVolume()) {
                    showDeleteVolumeDialog(item.getVolumeId(), adapterPosition);
                } else {
                    showDeleteChapterDialog(item.getChapterId(), item);
                }
                // The swipe menu closes at once, before the user answers the dialog.
                closeable.smoothCloseRightMenu();// 关闭被点击的菜单。
            }
        });
    }

    /**
     * Fetches the volumes for bookId and the logged-in user's id on the default schedulers. A
     * reply with an ok code replaces the rows and the adapter. Any other code only closes the wait
     * UI and shows the server message.
     */
    private void getChapterListData() {
        HttpClient.getInstanceNew().getAuthorBookChapterList(bookId, AppSP.getInstance(this).getLoginUserEntity().UserId)
                .compose(TransformUtils.<AuthorChapterListResponse>defaultSchedulers())
                .subscribe(mSimpleSubscriber = new SimpleSubscriber<AuthorChapterListResponse>() {
                    @Override
                    public void onNext(AuthorChapterListResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            mData = response.getData();
                            // Rows must be flattened before initAdapter, because the adapter is
                            // built over mChapterData.
                            FormatChapter(mData);
                            CloseWaitUI();
                            initAdapter();
                        } else {
                            CloseWaitUI();
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows the no-network UI; its retry reaches
                        // OnRetryCalling, which runs this request again.
                        ShowNoNetWorkUI();
                    }
                });
    }

    /**
     * Sends the rows' current order as JSON and shows the overlay until the reply arrives.
     */
    private void saveOrderChapter() {
        mMaterialProgressLayout.setVisibility(View.VISIBLE);
        //先保存排序
        HttpClient.getInstanceNew().saveOrderChapterList(bookId, getNewChapterList())
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mMaterialProgressLayout.setVisibility(View.GONE);
                        if (response.isCodeOk()) {
                            // After a reply with an ok code, edit mode is cleared again and the
                            // adapter is refreshed so drag is turned off. Other codes only show
                            // the server message.
                            isEditMode = false;
                            commonToolbarRightTv.setText(R.string.edit_string);
                            try {
                                if (chapterListAdapter != null) {
                                    chapterListAdapter.setEditMode(isEditMode);
                                    chapterListAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showShortToast(response.msg);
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
     * Runs when a volume is deleted during edit mode. It first saves the dragged order, then
     * deletes the volume, so the server gets the order before the row is removed.
     */
    private void editModeDeleteVolume(final String volumeId, final int position) {
        mMaterialProgressLayout.setVisibility(View.VISIBLE);
        // Observable.just builds the order JSON right away on the calling thread, from the adapter
        // rows as they are at the time of the tap.
        Observable.just(getNewChapterList())
                .compose(TransformUtils.<String>ioSchedulers())
                .flatMap(new Func1<String, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(String s) {
                        return HttpClient.getInstanceNew().saveOrderChapterList(bookId, s);
                    }
                }).flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(BaseResponse baseResponse) {
                // A failed order save only shows the message; the chain still goes on to the
                // delete request.
                if (!baseResponse.isCodeOk()) {
                    ToastUtil.showShortToast(baseResponse.msg);
                }
                // The second request deletes the volume for this book and the logged-in user,
                // whatever the result of the save.
                return HttpClient.getInstanceNew().deleteBookVolume(bookId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId, volumeId);
            }
        })
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            ToastUtil.showShortToast("删除成功");
                            // The row is removed by the adapter position that was captured when
                            // the swipe menu was tapped.
                            chapterListAdapter.deleteItem(position);
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                        mMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Turns volumes into rows. For example, volume A with chapters a1 and a2, then volume B with a
     * null chapter list, gives four rows: A, a1, a2, B.
     */
    private void FormatChapter(List<AuthorChapterListResponse.VolumeEntity> list) {
        mChapterData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AuthorChapterListResponse.VolumeEntity itemVolume = list.get(i);
            // The volume header row carries the volume's id, name and total chapter count, with
            // the volume flag set to true.
            mChapterData.add(new AuthorAllChapterEntity(itemVolume.getTotalChapters(), itemVolume.getVolumeId(), itemVolume.getVolumeName(), true));
            // The null check in the loop condition lets a volume with no chapter list add only its
            // header row.
            for (int j = 0; itemVolume.getChapterList() != null && j < itemVolume.getChapterList().size(); j++) {
                AuthorChapterListResponse.ListChapterEntity itemChapter = itemVolume.getChapterList().get(j);
                // Each chapter row also repeats its volume's id, name and total count, so volume
                // details can be read from any row.
                mChapterData.add(new AuthorAllChapterEntity(itemVolume.getTotalChapters(),
                        itemVolume.getVolumeId(), itemVolume.getVolumeName(), false,
                        itemChapter.getChapterId(), itemChapter.getChapterNo(), itemChapter.getChapterName(),
                        itemChapter.getTotalWords(), itemChapter.getIsDraft(), itemChapter.getIsEdit(), itemChapter.getStatus(),
                        itemChapter.getWillPublishTime(), itemChapter.getIsEditPass(), itemChapter.getType()));
            }
        }
    }

    /**
     * Row 0 is the first volume header. Moves that start at it or end on it are refused, so the
     * list always begins with a volume row.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            L.e("fromPosition=" + fromPosition + ",toPosition=" + toPosition);
            if (toPosition == 0 || fromPosition == 0) {
                return false;
            }

            // The adapter's data is reordered before the view is told about the move, so the rows
            // and the list on screen stay in the same order.
            chapterListAdapter.itemMoveData(fromPosition, toPosition);
            chapterListAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }
    };

    private OnItemMovementListener onItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only up and down drags are allowed, only in the adapter's edit mode, and never for
            // row 0. Returning 0 turns off dragging for that row.
            boolean editMode = chapterListAdapter.isEditMode();
            if (editMode&&viewHolder.getAdapterPosition() != 0) {
                //上下滑动
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return 0;
        }

        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swipe-to-dismiss is off; the swipe delete menu is a separate feature of the library.
            return 0;
        }
    };

    /**
     * Rebuilds volume-to-chapter groups from the current row order. A chapter belongs to the
     * nearest volume row above it. For example, rows V1, c1, V2, c2, c3 give V1 with [c1] and V2
     * with [c2, c3].
     */
    private String getNewChapterList() {
        List<AuthorAllChapterEntity> dataList = chapterListAdapter.getmData();
        List<CommentNewChapterListEntity> courtListEntities = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            AuthorAllChapterEntity o = dataList.get(i);
            if (o.isVolume()) {
                courtListEntities.add(new CommentNewChapterListEntity(o.getVolumeId(), new ArrayList<String>()));
            } else {
                // This depends on the first row being a volume; otherwise the index would be -1.
                // The row-0 rules in the move and drag listeners keep that true.
                courtListEntities.get(courtListEntities.size() - 1).getChapterList().add(o.getChapterId());
            }

        }
        // Gson turns the grouped list into the JSON string sent as the order.
        return new Gson().toJson(courtListEntities);
    }

    /**
     * 删除章节对话框
     */
    public void showDeleteChapterDialog(final String chapterId, final AuthorAllChapterEntity entity) {
        // Confirm dialog for deleting a chapter. Confirming sends the delete request for the
        // chapter id and the logged-in user, then closes the dialog without waiting for the reply.
        new MaterialDialog.Builder(getContext())
                .title("确认删除章节？")
                .positiveText(R.string.dialog_ok_string)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        HttpClient.getInstanceNew().deleteBookChapter(AppSP.getInstance(getContext()).getLoginUserEntity().UserId, chapterId)
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse response) {
                                        super.onNext(response);
                                        if (response.isCodeOk()) {
                                            ToastUtil.showShortToast("删除成功");
                                            // A deleted chapter is removed by the row object
                                            // rather than by position, so its row is still found
                                            // if rows moved after the dialog opened.
                                            chapterListAdapter.deleteItem(entity);
                                        } else {
                                            ToastUtil.showShortToast(response.msg);
                                        }
                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        mMaterialProgressLayout.setVisibility(View.GONE);

                                    }

                                });
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.dialog_cancel_string)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirm dialog for deleting a volume. In edit mode it goes through editModeDeleteVolume so
     * the unsaved order is sent first; otherwise it deletes the volume directly.
     */
    public void showDeleteVolumeDialog(final String volumeId, final int position) {
        new MaterialDialog.Builder(getContext())
                .title("确认删除卷？")
                .positiveText(R.string.dialog_ok_string)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        if (isEditMode) {
                            editModeDeleteVolume(volumeId, position);
                        } else {
                            HttpClient.getInstanceNew().deleteBookVolume(bookId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId, volumeId)
                                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                                        @Override
                                        public void onNext(BaseResponse response) {
                                            super.onNext(response);
                                            if (response.isCodeOk()) {
                                                ToastUtil.showShortToast("删除成功");
                                                // Outside edit mode the row is removed by the
                                                // position captured when the swipe menu was tapped.
                                                chapterListAdapter.deleteItem(position);
                                            } else {
                                                ToastUtil.showShortToast(response.msg);
                                            }
                                            mMaterialProgressLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            mMaterialProgressLayout.setVisibility(View.GONE);

                                        }

                                    });
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.dialog_cancel_string)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    /**
     * Opens the operation popup for one chapter row. The mode chosen in the popup picks the
     * action, dims the window while the popup is open, and restores the window on dismiss.
     */
    public void showPopWindow(final int chapterType, final AuthorAllChapterEntity entity) {
        OperateChapterPopWindow pw = new OperateChapterPopWindow(this,
                chapterType, new OperateChapterPopWindow.PopWindowItemClickListener() {
            @Override
            public void onClick(OperateChapterPopWindow window, int mode) {
                // The popup closes before any action runs, including actions that stop early with
                // a toast.
                window.dismiss();
                switch (mode) {
                    case 515: // 修改
                        // Editing is refused for a finished book, and for a chapter whose edit
                        // flag is 1. Otherwise the editor opens with the chapter, volume and book
                        // ids, and the draft flag is true only when getIsDraft is 1.
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能编辑章节");
                            return;
                        }
                        if (entity.getIsEdit() == 1) {
                            ToastUtil.showShortToast("已修改过的发布章节必须审核完成后才可继续修改！");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("chapterId", entity.getChapterId());
                        bundle.putString("volumeId", entity.getVolumeId());
                        bundle.putString("bookId", bookEntity.getBookId());
                        bundle.putBoolean("isDraft", entity.getIsDraft()==1);
                        startActivity(WriteDraftActivity.class, bundle);
                        break;
                    case 516: // 删除
                        showDeleteChapterDialog(entity.getChapterId(), entity);
                        break;
                    case 513: // 发布
                        // Releasing is refused for a finished book. The release call passes an
                        // empty string as its third argument.
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能发布新章节");
                            return;
                        }
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        HttpClient.getInstanceNew().releaseChapter(entity.getChapterId(), AppSP.getInstance(getContext()).getLoginUserEntity().UserId, "")
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        super.onNext(baseResponse);
                                        if (baseResponse.isCodeOk()) {
                                            // After a successful release, the toast, the list
                                            // reload and hiding the overlay all wait 1000 ms on
                                            // the overlay view's handler.
                                            mMaterialProgressLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showShortToast("发布成功");
                                                    getChapterListData();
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
                    case 514: // 定时发布
                        // A scheduled release is also refused for a finished book. The schedule
                        // screen receives only the chapter id.
                        if (getBookIsFinish()) {
                            ToastUtil.showShortToast("已完结的书不能发布新章节");
                            return;
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("chapterId", entity.getChapterId());
                        startActivity(TimerReleaseChapterActivity.class, bundle1);
                        break;
                    case 518: // 取消定时发布
                        // Cancelling a schedule has no finished check; an ok reply reloads the
                        // whole list.
                        mMaterialProgressLayout.setVisibility(View.VISIBLE);
                        HttpClient.getInstanceNew().cancelReleaseChapter(entity.getChapterId(), AppSP.getInstance(getContext()).getLoginUserEntity().UserId)
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        super.onNext(response);
                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                        if (response.isCodeOk()) {
                                            ToastUtil.showShortToast("取消定时发布成功");
                                            getChapterListData();
                                        } else {
                                            ToastUtil.showShortToast(response.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        mMaterialProgressLayout.setVisibility(View.GONE);
                                    }
                                });
                        break;
                    case 519: // 分享
                        // Sharing needs bookEntity for the cover, id and name passed to the share
                        // screen, together with the chapter id.
                        if (null == bookEntity) {
                            ToastUtil.showShortToast("小说信息获取失败，请刷新后重试");
                            return;
                        }
                        Intent intent = new Intent(AuthorBookChapterListActivity.this, ShareChapterActivity.class);
                        intent.putExtra("chapterId", entity.getChapterId());
                        intent.putExtra("bookCover", bookEntity.getBookCover());
                        intent.putExtra("bookId", bookEntity.getBookId());
                        intent.putExtra("bookName", bookEntity.getBookName());
                        startActivity(intent);
                        break;
                }
            }
        });
        // The popup is anchored at the bottom centre of the top layout's window.
        pw.showAtLocation(mTopLayout,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mainParams = this.getWindow().getAttributes();
        // The window is dimmed to 0.7 alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        mainParams.alpha = 0.7f;
        this.getWindow().setAttributes(mainParams);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mainParams = AuthorBookChapterListActivity.this.getWindow().getAttributes();
                mainParams.alpha = 1f;
                AuthorBookChapterListActivity.this.getWindow().setAttributes(mainParams);
            }
        });
    }

    //是否完结
    private boolean getBookIsFinish() {
        // Compares the series status with "4" using equals. Only editing, release and scheduled
        // release check this; delete, cancel and share do not.
        return bookEntity.getSeriesStatus().equals("4");
    }

    @Override
    protected void OnRetryCalling() {
        super.OnRetryCalling();
        // A retry from the base class's no-network UI runs the list request again.
        getChapterListData();
    }
}
