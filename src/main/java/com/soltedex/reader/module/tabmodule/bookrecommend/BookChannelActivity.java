/*
 * Lets the user reorder channels by long-press dragging and move them between the "mine" section
 * and the recommended section by tapping, then saves the result. The adapter keeps both sections
 * in one list, split by a title row at getRecommendTitlePosition(): rows before it are the user's
 * channels, rows after it are recommended ones. Drag callbacks and clicks change that list in
 * place and then notify the adapter. When the screen pauses, onPause writes each row's list index
 * through BookChannelTableManager and posts BookChannelChangeEvent on RxBus, which
 * BookRecommendMainFragment listens for to rebuild its tabs.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.BookChannelChangeEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.db.manager.BookChannelTableManager;
import com.soltedex.reader.module.db.table.BookChannelTable;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.BookChannelDragAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * The three listener interfaces are all served by this activity and registered in initView, on the
 * recycler and on the adapter.
 */
public class BookChannelActivity extends KanaBaseActivity implements
        OnItemMoveListener, OnItemMovementListener,
        BookChannelDragAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarBackBtn;
    @BindView(R.id.toolbar_title_center_tv)
    TextView mToolbarTitle;
    @BindView(R.id.activity_bookChannel_recycler)
    SwipeMenuRecyclerView mRecycler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private BookChannelDragAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_channel);
        // Binding has to follow setContentView because the lookups search the inflated layout;
        // initToolbar and initView rely on the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initView();
    }

    private void initToolbar() {
        toolbarBackBtn.setVisibility(View.VISIBLE);
        // View keeps one click listener, so this one replaces the listener that ButterKnife.bind
        // attached for onClick(); either path ends in onBackPressed.
        toolbarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarTitle.setText("全部频道");
    }

    private void initView() {
        // Four columns stacked vertically, so channel labels flow four to a row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its contents, so it can skip re-measuring
        // itself on item changes.
        mRecycler.setHasFixedSize(true);
        // 设置长按拖拽
        mRecycler.setLongPressDragEnabled(true);
        // 设置不支持滑动删除。
        mRecycler.setItemViewSwipeEnabled(false);
        mRecycler.setOnItemMoveListener(this);// 监听拖拽，更新UI。
        mRecycler.setOnItemMovementListener(this); //设置拖拽和滑动方向
        // 设置拖拽时的动画
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setLongPressDragEnabled(true);

        mAdapter = new BookChannelDragAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);

    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        onBackPressed();
    }


    /**
     * Title rows can never be dragged, and labels can only be dragged at or above the title
     * position. For example, with the title at 5, rows 0 to 4 can move and rows 6 and later return
     * 0.
     */
    @Override
    public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        return viewHolder instanceof BookChannelDragAdapter.TitleViewHolder ?
                0 : (viewHolder.getAdapterPosition() <= mAdapter.getRecommendTitlePosition() ? (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) : 0);
    }

    /**
     * Non-title rows report every direction here, but initView turns item swiping off.
     */
    @Override
    public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof BookChannelDragAdapter.TitleViewHolder ?
                0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    /**
     * A move is refused when its target is at or past the title, or when either end is a fixed
     * channel. Returning false leaves the list untouched. With the title at 5, 2→4 goes through
     * and 2→5 is refused. The data is moved before the notify so the animation matches the list.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if(toPosition >= mAdapter.getRecommendTitlePosition()
                || mAdapter.getData().get(fromPosition).getBookChannelFixed()
                || mAdapter.getData().get(toPosition).getBookChannelFixed()){
            return false;
        }
        mAdapter.itemMoveData(fromPosition, toPosition);
        mAdapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mAdapter.notifyItemRemoved(position);
    }


    /**
     * Returns false, so the long press is not reported as handled.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {

        return false;
    }

    /**
     * Only runs in edit mode, and only on label rows that are not fixed; tapping a row moves it to
     * the other section. Each branch saves the new select flag before moving the row.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        if(!mAdapter.getIsEditMode()) return;
    // A negative position, such as RecyclerView.NO_POSITION (-1), has no row to act on.
    if(position < 0){
        return;
    }

    if(vh instanceof BookChannelDragAdapter.LabelViewHolder){

        if(mAdapter.getData().get(position).getBookChannelFixed()){
            return;
        }

        if(position < mAdapter.getRecommendTitlePosition()){
            //当前为我的频道
            mAdapter.getData().get(position).setBookChannelSelect(false);
            BookChannelTableManager.update( mAdapter.getData().get(position));
            // Appending first leaves the indexes before the end unchanged, so remove(position)
            // still removes the original row. The row ends up last in the recommended section, and
            // the title moves up one.
            mAdapter.getData().add( mAdapter.getData().get(position));
            mAdapter.getData().remove(position);
            mAdapter.notifyItemInserted(mAdapter.getItemCount());
            mAdapter.notifyItemRemoved(position);

        }else{
            //当前为推荐频道
            mAdapter.getData().get(position).setBookChannelSelect(true);
            BookChannelTableManager.update( mAdapter.getData().get(position));
            BookChannelTable table = mAdapter.getData().get(position);
            // The row was after the title, so removing it leaves the title's index unchanged.
            // Inserting at that index puts the row last in the mine section and pushes the title
            // down one. For example, with the title at 5, tapping row 8 puts that channel at 5 and
            // the title at 6.
            mAdapter.getData().remove(table);
            mAdapter.getData().add(mAdapter.getRecommendTitlePosition(),table);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemInserted(mAdapter.getRecommendTitlePosition() - 1);
        }
    }
    }

    /**
     * Only finishes; the order is still saved because onPause runs as the activity leaves.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // just() takes the adapter's list as it stands now, and the loop runs on the schedulers
        // that TransformUtils.ioSchedulers supplies.
        Observable.just(mAdapter.getData())
                .compose(TransformUtils.<List<BookChannelTable>>ioSchedulers())
                .subscribe(new Action1<List<BookChannelTable>>() {
                    @Override
                    public void call(List<BookChannelTable> mBookChannelTables) {
                        for (int i = 1; i < mBookChannelTables.size(); i++) {  //这里i 传入的是1，因为要排除第一个推荐
                            BookChannelTable mBook = mBookChannelTables.get(i);
                            // Rows with an empty name are skipped but still advance i, so the
                            // saved indexes are list positions with gaps. For example, the list A,
                            // B, unnamed row, C saves B=1 and C=3.
                            if (!TextUtils.isEmpty(mBook.getBookChannelName())) {
                                mBook.setBookChannelIndex(i);
                                BookChannelTableManager.update(mBook);
                            }
                        }
                        //发送频道改变消息通知
                        RxBus.getDefault().post(new BookChannelChangeEvent());
                    }
                });
    }
}
