/*
 * Shows one book's chapters from the local database as a list grouped by volume, which the user
 * can flip between ascending and descending order and tap to open the reader. initData reads the
 * book entity from the intent, attaches the adapter and starts DealData. DealData's background
 * thread builds both orderings and hands them to the main thread through myBooksHandler, whose
 * message then shows the ascending list. The order controls swap the adapter's rows between the
 * two prebuilt lists without querying again. Each chapter row's click builds a read request from
 * the row and the book entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.db.BookChapter_Table;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.read.model.NovelAttributeEntry;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_Chapter_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_Entity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BookShelf_Volume_Actitity extends AppActivity {
    /**
     * Book passed in through the intent; supplies the id for the chapter query and the book id and
     * name for each read request.
     */
    private BookShelf_MyBooks_Entity mEntity;
    /**
     * Prebuilt rows for each order, replaced on the main thread when loading finishes; they stay
     * empty if the book has no chapters or the query fails.
     */
    private List<ShowVolume> mAscList;
    private List<ShowVolume> mDescList;

    @ViewInject(R.id.sys_order_img)
    private ImageView mOrder;
    @ViewInject(R.id.sys_order_txt)
    private TextView mOrderTxt;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    @ViewInject(R.id.pull_refresh_listView_valume)
    private PullToRefreshListView mRefreshListView;
    /**
     * Created once in InitData and shared by both orders; showAsc and showDesc only swap its
     * contents.
     */
    private QuickAdapter<ShowVolume> mQuickAdapter;

    private Context mContext;

    /**
     * Adds nothing to the base class; this screen's view and data setup lives in initViews and
     * initData.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Builds the adapter only when none exists, so a repeated call keeps the current one. Each row
     * is either a volume title or a chapter, and convert sets visibility and enabled state in both
     * branches because a recycled row view may last have shown the other kind.
     */
    private void InitData() {
        if (mQuickAdapter == null) {
            mQuickAdapter = new QuickAdapter<ShowVolume>(this, R.layout.bookshelf_volume_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, final ShowVolume item) {
                    RelativeLayout t_Layout = helper.getView(R.id.bookshelf_withcontent_rl);
                    // Title rows are disabled and made non-clickable so a listener left on the
                    // recycled view by an earlier chapter binding does not fire.
                    if (item.IsTitle) {
                        helper.setVisible(R.id.ll_line1, false)
                                .setVisible(R.id.bookshelf_volume_title_txt, true).setText(R.id.bookshelf_volume_title_txt, item.Title);

                        t_Layout.setEnabled(false);
                        t_Layout.setClickable(false);
                    } else {
                        t_Layout.setEnabled(true);
                        t_Layout.setClickable(true);
                        // The new-chapter badge shows only when isNewupdate is exactly "Y"; the
                        // text colour and state icon come from the chapter entity.
                        helper.setVisible(R.id.ll_line1, true).setVisible(R.id.bookshelf_volume_title_txt, false)
                                .setText(R.id.bookshelf_volume_chapter_num_name, item.mChapter.ChapterName)
                                .setTextColorRes(R.id.bookshelf_volume_chapter_num_name, item.mChapter.getTextColorId()).setImageResource(R.id.bookshelf_volumen_state_img, item.mChapter.getStateId())
                                .setVisible(R.id.bookshelf_volumen_isnew_img, item.mChapter.isNewupdate.equals("Y"))
                                .setOnClickListener(R.id.bookshelf_withcontent_rl, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NovelAttributeEntry t_Entity = new NovelAttributeEntry();
                                        t_Entity.setBookId(mEntity.bookId);
                                        t_Entity.setVolumeId(item.VolumnId);
                                        t_Entity.setVolumeName(item.VolumnName);
                                        t_Entity.setBookName(mEntity.bookName);
                                        t_Entity.setChapterId(item.mChapter.ChapterId);
                                        t_Entity.setChapterName(item.mChapter.ChapterName);
                                        t_Entity.setNeed("1");
                                        // Shelf membership is re-read at click time, so the reader
                                        // gets the current state rather than the one carried in
                                        // the intent.
                                        mEntity.isInBookShelf = GlobalMethods.isBookInBookShelf(mContext, mEntity.bookId);
                                        GlobalMethods.jumpToReadActivity(mContext, t_Entity, mEntity, true);
                                    }
                                });
                    }
                }
            };

        }
    }

    @Override
    protected void initViews() {
        // Fills the @ViewInject fields; they are null until this runs, so initData depends on it
        // having run first.
        ViewUtils.inject(this);
        mContext = this;
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mOrderTxt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The adapter must exist before setAdapter below. mEntity is read after it, which works
        // because the row listener only reads mEntity when clicked.
        InitData();
        mTitle.setText(getString(R.string.bookshelf_volume_title));
        // Expects the intent extras to hold the book entity under this key; DealData uses its
        // bookId in the background query.
        mEntity = (BookShelf_MyBooks_Entity) getIntent().getExtras().getSerializable("BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY");
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setAdapter(mQuickAdapter);
        DealData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.bookshelf_valume_activity;
    }

    /**
     * Loads the book's chapters from the database and builds an ascending and a descending list,
     * each with a title row inserted wherever the volume changes.
     */
    private void DealData() {
        // Both lists are rebuilt from scratch on each call. The thread fills its own lists and
        // hands them to the UI only when it finishes.
        final DbUtils mDbUtils = DbUtils.create(this);
        mAscList = new ArrayList<ShowVolume>();
        mDescList = new ArrayList<ShowVolume>();
        final List<ShowVolume> t_AscList = new ArrayList<ShowVolume>();
        final List<ShowVolume> t_DescList = new ArrayList<ShowVolume>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query filters only by book id and sets no ordering, so rows keep the
                    // order the database returns; the grouping below depends on that order.
                    List<BookChapter_Table> t_AddList = mDbUtils.findAll(Selector.from(BookChapter_Table.class).where("BookId", "=", mEntity.bookId));
                    if (null != t_AddList && t_AddList.size() > 0) {
                        int t_Size = t_AddList.size();
                        for (int i = 0; i < t_Size; i++) {
                            // A title row opens each run of consecutive chapters sharing a
                            // VolumeId, so a volume whose chapters are not adjacent gets more than
                            // one title. With volumes A, A, B the ascending list is title A, c0,
                            // c1, title B, c2.
                            if (i == 0 || !t_AddList.get(i).VolumeId.equals(t_AddList.get(i - 1).VolumeId)) {
                                ShowVolume t_Entity = new ShowVolume();
                                t_Entity.IsTitle = true;
                                t_Entity.VolumnId = t_AddList.get(i).VolumeId;
                                t_Entity.Title = t_Entity.VolumnName = t_AddList.get(i).VolumeName;
                                t_AscList.add(t_Entity);

                            }

                            ShowVolume t_Entity = new ShowVolume();
                            t_Entity.VolumnId = t_AddList.get(i).VolumeId;
                            t_Entity.VolumnName = t_AddList.get(i).VolumeName;
                            t_Entity.IsTitle = false;
                            BookShelf_Chapter_Entity t_Chaptet = new BookShelf_Chapter_Entity();
                            t_Chaptet.ChapterId = t_AddList.get(i).ChapterId;
                            t_Chaptet.ChapterNo = t_AddList.get(i).ChapterNo;
                            t_Chaptet.ChapterName = t_AddList.get(i).Title;
                            t_Chaptet.status = t_AddList.get(i).status;
                            t_Chaptet.isNewupdate = t_AddList.get(i).isNewupdate;
                            t_Entity.mChapter = t_Chaptet;
                            t_AscList.add(t_Entity);

                            // The same pass walks backwards through index t_Size-1-i, comparing
                            // each chapter with the one added just before it at t_Size-i. The i ==
                            // 0 test short-circuits that lookup, which would be out of range on
                            // the first pass. With A, A, B this gives title B, c2, title A, c1,
                            // c0.
                            if (i == 0 || !t_AddList.get(t_Size - 1 - i).VolumeId.equals(t_AddList.get(t_Size - i).VolumeId)) {
                                ShowVolume t_Entity2 = new ShowVolume();
                                t_Entity2.IsTitle = true;
                                t_Entity2.VolumnId = t_AddList.get(t_Size - 1 - i).VolumeId;
                                t_Entity2.Title = t_Entity2.VolumnName = t_AddList.get(t_Size - 1 - i).VolumeName;
                                t_DescList.add(t_Entity2);
                            }

                            ShowVolume t_Entity2 = new ShowVolume();
                            t_Entity2.VolumnId = t_AddList.get(t_Size - 1 - i).VolumeId;
                            t_Entity2.VolumnName = t_AddList.get(t_Size - 1 - i).VolumeName;
                            t_Entity2.IsTitle = false;
                            BookShelf_Chapter_Entity t_Chaptet2 = new BookShelf_Chapter_Entity();
                            t_Chaptet2.ChapterId = t_AddList.get(t_Size - 1 - i).ChapterId;
                            t_Chaptet2.ChapterNo = t_AddList.get(t_Size - 1 - i).ChapterNo;
                            t_Chaptet2.ChapterName = t_AddList.get(t_Size - 1 - i).Title;
                            t_Chaptet2.status = t_AddList.get(t_Size - 1 - i).status;
                            t_Chaptet2.isNewupdate = t_AddList.get(t_Size - 1 - i).isNewupdate;
                            t_Entity2.mChapter = t_Chaptet2;
                            t_DescList.add(t_Entity2);
                        }
                        // The assignment is posted before the message is sent on the same handler,
                        // so it runs first and showAsc sees the new lists. Both fields are written
                        // only on the main thread.
                        myBooksHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAscList = t_AscList;
                                mDescList = t_DescList;
                            }
                        });
                        // Sent only when chapters were found; an empty result leaves the adapter
                        // empty.
                        myBooksHandler.sendEmptyMessage(1);
                    }

                } catch (DbException e) {
                    // A query failure is only logged; the list stays empty.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Replaces the adapter's rows with the ascending list and redraws; called on the main thread
     * from the handler or a click.
     */
    private void showAsc() {
        mQuickAdapter.clear();
        mQuickAdapter.addAll(null);
        mQuickAdapter.addAll(mAscList);
        mQuickAdapter.notifyDataSetChanged();
    }

    private void showDesc() {
        mQuickAdapter.clear();
        mQuickAdapter.addAll(null);
        mQuickAdapter.addAll(mDescList);
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the activity on the main thread, so its messages and posted runnables run
     * there. Message 1 means both lists are ready and shows the ascending one; other codes are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler myBooksHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    showAsc();
                    break;
                default:
                    break;
            }
        }
    };

    // The view's tag holds the drawable id of the order it switches to next
    @OnClick(value = {R.id.GoBack__ImageButton, R.id.sys_order_txt, R.id.sys_order_img})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_order_img:
                // A missing tag becomes 0, which matches no drawable id, so the first click takes
                // the default branch: it shows the descending list and marks ascending as next.
                // The image and the text keep separate tags, so each one toggles only on its own
                // clicks.
                switch ((Integer) mOrder.getTag() == null ? 0 : (Integer) mOrder.getTag()) {
                    case R.drawable.bookshelf_volume_asc:
                        mOrder.setImageResource(R.drawable.bookshelf_volume_desc);
                        mOrder.setTag(R.drawable.bookshelf_volume_desc);
                        showAsc();
                        break;
                    default:
                        mOrder.setImageResource(R.drawable.bookshelf_volume_asc);
                        mOrder.setTag(R.drawable.bookshelf_volume_asc);
                        showDesc();
                        break;
                }

                break;
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.sys_order_txt:
                // Same toggle for the text control, which switches its label instead of its icon.
                switch ((Integer) mOrderTxt.getTag() == null ? 0 : (Integer) mOrderTxt.getTag()) {
                    case R.drawable.bookshelf_volume_asc:
                        mOrderTxt.setText(R.string.bookshelf_desc_name);
                        mOrderTxt.setTag(R.drawable.bookshelf_volume_desc);
                        showAsc();
                        break;
                    default:
                        mOrderTxt.setText(R.string.bookshelf_asc_name);
                        mOrderTxt.setTag(R.drawable.bookshelf_volume_asc);
                        showDesc();
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * One list row. It is a volume title when IsTitle is set, with Title and the volume fields
     * filled and mChapter left null; otherwise it is a chapter with its volume fields and mChapter
     * filled.
     */
    private class ShowVolume {
        public String VolumnId, VolumnName;
        public boolean IsTitle;
        public String Title;
        public BookShelf_Chapter_Entity mChapter;
    }
}
