/*
 * Shows the locally imported books in a swipe-menu list ordered by
 * getAllBooksOderByLastReaderTime, and lets the user open, delete or import a book. onCreateView
 * inflates the layout once and binds its views; onActivityCreated sets up the list, the one-item
 * delete swipe menu and the import button, then loads rows from LocalBookTableManager. Tapping a
 * book whose chapters have not been cut runs the cut in an Rx chain before opening
 * ReadLocalBookActivity; a book already cut opens at once. The import button starts one of two
 * file pickers, and onActivityResult imports the returned path and reloads the list.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.db.table.LocalBookTable;
import com.soltedex.reader.module.rankinglist.MyFileManagerActivity;
import com.soltedex.reader.module.rankinglist.MySDCardActivity;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;
import com.soltedex.reader.module.widget.MyDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Method;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 本地书籍
 */
public class LocalBookShelfFragment extends BaseFragment {
    /**
     * These two view fields are set when the layout is bound in onCreateView and nulled by unbind
     * in onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.fragment_localBook_list)
    SwipeMenuRecyclerView fragmentLocalBookList;
    @BindView(R.id.fragment_localBook_import_btn)
    LinearLayout fragmentLocalBookImportBtn;
    Unbinder unbinder;
    /**
     * Kept after the view is destroyed, so later onCreateView calls return the same View tree
     * instead of inflating again.
     */
    private View layout;
    private MainActivityNew mActivity = (MainActivityNew) getActivity();

    /**
     * Created in onActivityCreated; the delete dialog, the row click handler, setDataList and
     * onResume all go through it.
     */
    private LocalBookShelfAdapter mAdapter;
    private RecyclerView.ItemDecoration mDecoration;
    /**
     * The running cut of a tapped book, unsubscribed in onDestroy so that the reader is not
     * started from a fragment that has left its activity.
     */
    private Subscription mCutSubscription;

    /**
     * Read in step with menuImage by index, so the two arrays must keep the same length; with one
     * entry each, every row gets exactly one right-side button.
     */
    private final String[] menuString = new String[]{"删除"};
    private final int[] menuImage = new int[]{
            R.drawable.icon_bookshelf_delete};

    /**
     * Request code shared by both file pickers; onActivityResult handles a result only when it
     * carries this code.
     */
    private final int FILE_SELECT_CODE = 112;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call and with no parent, so the root's layout attributes are
        // not resolved against container.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_local_book_shelf, null);
        }
        // Re-read on each view creation, when the fragment is attached, so the import button and
        // getSecondaryStoragePath use the current activity.
        mActivity = (MainActivityNew) getActivity();
        // Binding runs on every call, even with a reused layout, because onDestroyView unbinds and
        // nulls the two view fields.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentLocalBookList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        fragmentLocalBookList.setLayoutManager(layoutManager);
        fragmentLocalBookList.setNestedScrollingEnabled(false);
        // With the layout reused, this method can run again against the same list view, so the old
        // divider is removed first; otherwise each pass would add another one.
        if (mDecoration != null) {
            fragmentLocalBookList.removeItemDecoration(mDecoration);
        }
        mDecoration = new MyDecoration(getContext(), 1);
        fragmentLocalBookList.addItemDecoration(mDecoration);
        // Whole-row swipe and drag reordering are turned off; only the right-side swipe menu stays
        // available.
        fragmentLocalBookList.setItemViewSwipeEnabled(false);
        fragmentLocalBookList.setLongPressDragEnabled(false);

        fragmentLocalBookList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // All buttons share one width, TDevice.dpToPixel(64), and fill the row's height.
                int width = (int) TDevice.dpToPixel(64);
                for (int i = 0; i < menuString.length; i++) {
                    final int image = menuImage[i];
                    final String text = menuString[i];
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.white_bg))
                            .setImage(image)
                            .setTextColor(Color.parseColor("#737373"))
                            .setTextSize(14)
                            .setText(text)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);// 各种文字和图标属性设置。
                }

            }
        });

        fragmentLocalBookList.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                // Menu position 0 is the only button, the delete entry; nothing is removed until
                // the dialog's positive button is pressed.
                if (menuPosition == 0) {
                    new MaterialDialog.Builder(getContext())
                            .content("是否从列表中删除本书？")
                            .positiveText("删除")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The row is taken from the list on screen, whose order a
                                    // fresh query by last reading may no longer match.
                                    LocalBookTableManager.deleteLocalBookPath(mAdapter.getmData().get(adapterPosition).getId());
                                    // After the record is removed by id, the adapter's list is
                                    // replaced by a fresh query rather than having one element
                                    // taken out.
                                    mAdapter.setmData(LocalBookTableManager.getAllBooksOderByLastReaderTime());
                                    // The redraw is posted to the list view's queue, so it runs
                                    // after this dialog callback has returned rather than inside
                                    // it.
                                    fragmentLocalBookList.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                // Runs for every menu click, so the row's menu closes at once, even while the
                // confirmation dialog is still showing.
                closeable.smoothCloseRightMenu();
            }
        });

        mAdapter = new LocalBookShelfAdapter(getContext());
        mAdapter.setmOnItemClickListener(new LocalBookShelfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 需要进行切章
                LocalBookTable localBookTable = mAdapter.getmData().get(position);
                // A cut chapter count above zero means the file was already split, so the reader
                // opens directly; zero or less sends it through doCutTxt, which opens the reader
                // once the split finishes.
                if (localBookTable.getCutChapterSize() > 0) {
                    jumpToRead(localBookTable);
                } else {
                    doCutTxt(localBookTable);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        fragmentLocalBookList.setAdapter(mAdapter);
        // The adapter is attached first and then filled, so the list draws from the query result
        // as soon as setDataList notifies.
        setDataList();

        fragmentLocalBookImportBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A non-null, non-empty second volume path picks MySDCardActivity, otherwise
                // MyFileManagerActivity; both reply under FILE_SELECT_CODE to onActivityResult.
                String path = LocalBookShelfFragment.this.getSecondaryStoragePath();
                if (path != null && !path.equals("")) {
                    Intent openTF = new Intent(mActivity, MySDCardActivity.class);
                    startActivityForResult(openTF, FILE_SELECT_CODE);
                } else {
                    Intent openFile = new Intent(mActivity, MyFileManagerActivity.class);
                    startActivityForResult(openFile, FILE_SELECT_CODE);
                }
            }
        });
    }

    /**
     * Splits a book's file into chapters, saves the chapter count on its record, then opens the
     * reader.
     */
    private void doCutTxt(LocalBookTable localBookTable) {
        // The subscription is kept so onDestroy can stop it; observeOn moves the last step onto
        // the Android main thread, where startActivity is called.
        mCutSubscription = Observable.just(localBookTable).compose(TransformUtils.<LocalBookTable>ioSchedulers())
                .map(new Func1<LocalBookTable, LocalBookTable>() {
                    @Override
                    public LocalBookTable call(LocalBookTable localBookTable) {
                        // The returned count is stored and written back, so a later tap sees a
                        // count above zero and skips the cut.
                        int chapterCount = NovelFileUtil.cutLocalBook(localBookTable);
                        localBookTable.setCutChapterSize(chapterCount);
                        LocalBookTableManager.updateLocalBookTable(localBookTable);
                        return localBookTable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalBookTable>() {
                    @Override
                    public void call(LocalBookTable localBookTable) {
                        jumpToRead(localBookTable);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the two bound view fields; the kept layout, adapter and decoration stay for the
        // next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCutSubscription != null) {
            mCutSubscription.unsubscribe();
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * Returns the second entry from StorageManager's volume path list, or null when fewer than two
     * paths come back or the reflective call fails.
     */
    public String getSecondaryStoragePath() {
        String secondaryStoragePath = null;
        try {
            StorageManager mStorageManager = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // reflection; any exception from the lookup or call is caught and printed, and null is
            // returned.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(mStorageManager);
            // Index 0 is taken as primary storage: a two-entry array returns its second entry, and
            // a one-entry array leaves the result null.
            if (paths.length > 1) {
                secondaryStoragePath = paths[1]; // secondary
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secondaryStoragePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to this fragment's picker request is handled; the chosen path
        // arrives as the "file" string extra, is shown in a toast and then imported.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ToastUtil.showShortToast(bundle.getString("file"));
                    importLocalBook(bundle.getString("file"));
                }
            }
        }
    }

    /**
     * Adds the file at the given path through LocalBookTableManager and reports the outcome in a
     * toast.
     */
    private void importLocalBook(String localBook) {
        // On success the whole list is reloaded so the new book shows up in query order; on
        // failure the list is left unchanged.
        if (LocalBookTableManager.importLocalBookFromPath(localBook)) {
            ToastUtil.showShortToast("导入成功");
            setDataList();
        } else {
            ToastUtil.showShortToast("导入失败，请重新尝试！");
        }
    }

    /**
     * Opens ReadLocalBookActivity with a flag marking a local text source and the book's file path
     * as extras.
     */
    private void jumpToRead(LocalBookTable localBookTable) {
        Intent intent = new Intent(getContext(), ReadLocalBookActivity.class);
        intent.putExtra("KEY_INTENT_LOCAL_TXT", true);
        intent.putExtra("KEY_INTENT_TXT_FILE_PATH", localBookTable.getBookPath());
        startActivity(intent);
    }

    /**
     * Replaces the adapter's list with a new query and redraws every row; runs at setup and after
     * each successful import.
     */
    private void setDataList() {
        mAdapter.setmData(LocalBookTableManager.getAllBooksOderByLastReaderTime());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Creates the fragment with an empty arguments bundle; nothing in this fragment reads its
     * arguments.
     */
    public static LocalBookShelfFragment newInstance() {
        Bundle args = new Bundle();
        LocalBookShelfFragment shelfFragment = new LocalBookShelfFragment();
        shelfFragment.setArguments(args);
        return shelfFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the list already held without querying again; mAdapter is null when no view
        // has been set up yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over book records that fills each row's name and progress text and passes row taps
     * to a listener. SwipeMenuAdapter gets each content view from onCreateContentView and passes
     * it back as realContentView when it creates the holder.
     */
    static class LocalBookShelfAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
        /**
         * Null until setmData is first called; getItemCount treats null as empty, and each update
         * replaces the whole list.
         */
        private List<LocalBookTable> mData;

        private Context mContext;
        private OnItemClickListener mOnItemClickListener;

        public LocalBookShelfAdapter(Context mContext) {

            this.mContext = mContext;
        }

        public List<LocalBookTable> getmData() {
            return mData;
        }

        public void setmData(List<LocalBookTable> mData) {
            this.mData = mData;
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_book_new, parent, false);
            return view;
        }

        @Override
        public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            BookViewHolder bookViewHolder = new BookViewHolder(realContentView);
            // Listeners are attached once, when the holder is created, not on each bind, so each
            // holder has exactly one pair.
            setListener(realContentView, bookViewHolder, viewType);
            return bookViewHolder;
        }

        public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            LocalBookTable bookTable = mData.get(position);
            BookViewHolder bookViewHolder = (BookViewHolder) viewHolder;
            bookViewHolder.mText.setText(bookTable.getBookName());
            // A cut chapter count of zero shows the not-yet-read text; otherwise progress above
            // 100 is capped, so 137 shows 100% while 42 shows 42%.
            if (bookTable.getCutChapterSize() == 0) {
                bookViewHolder.mProgress.setText("还未开始阅读");
            } else {
                if (bookTable.getReadProgress() > 100) {
                    bookViewHolder.mProgress.setText("阅读进度：100%");
                } else {
                    bookViewHolder.mProgress.setText("阅读进度：" + bookTable.getReadProgress() + "%");
                }
            }
        }

        protected void setListener(View itemView, final RecyclerView.ViewHolder holder, int viewId) {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time instead of being captured when the
                        // holder was made, because one holder is reused for different rows.
                        int position = holder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        return mOnItemClickListener.onItemLongClick(v, holder, position);
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // A list that was never set counts as empty, so the list view can be attached before
            // setDataList runs.
            return mData == null ? 0 : mData.size();
        }

        /**
         * The name and progress text fields are filled by ButterKnife.bind from the row view, by
         * resource id.
         */
        class BookViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_local_book_bookName)
            TextView mText;
            @BindView(R.id.item_local_book_bookProgress)
            TextView mProgress;

            BookViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Callbacks the fragment installs for row taps and long presses; the position passed is
         * the holder's adapter position when the event fires.
         */
        public interface OnItemClickListener {
            /**
             * item被点击事件
             *
             * @param view     被点击的view
             * @param position 该item在list中的position
             */
            void onItemClick(View view, RecyclerView.ViewHolder lhs, int position);

            /**
             * item 被长点击事件
             *
             * @param view     被点击的view
             * @param position 该item在list中的position
             */
            boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

        }
    }

}
