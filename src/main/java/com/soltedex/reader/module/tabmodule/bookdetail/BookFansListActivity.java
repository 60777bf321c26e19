/*
 * Shows a book's fan list as a paged pull-to-refresh list. onCreate reads the book id from the
 * intent, sets up the toolbar and both pull gestures, builds the adapter, then starts the first
 * request. getNetData fetches the page held in page and, on success, replaces or appends rows. The
 * page and isRefresh fields are shared by the pull callbacks and the response handlers: a pull is
 * ignored while isRefresh is set, and every response, success or error, clears it. Tapping a row
 * opens that fan's info screen by user id.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookFansListResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

//粉丝榜
public class BookFansListActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_book_fansList_lv)
    PullToRefreshListView mList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Built in setBookList. It must exist before getNetData's first response, because onNext
     * clears and fills it.
     */
    private QuickAdapter<BookFansListResponse.FansListData> mAdapter;
    /**
     * onCreate replaces this with the intent's "bookId" extra, which is null when the extra is
     * absent.
     */
    private String bookId = "";
    /**
     * Next page to request, starting at 1. It advances only after an OK response, so a failed or
     * rejected load retries the same page on the next pull up.
     */
    private int page = 1;
    /**
     * True while a request is in flight. Both pull callbacks return early while it is set, so
     * these paths never start a second request before the first one answers.
     */
    private boolean isRefresh = false;

    private SmileyParser mSmileyParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_fans_list);
        ButterKnife.bind(this);

        // The parser is initialised with this context before the shared instance is fetched,
        // because convert passes each fan's info text through it.
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();
        bookId = getIntent().getStringExtra("bookId");

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("粉丝列表");

        // BOTH enables pull down, which reloads from page 1, and pull up, which loads the next
        // page.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) return;

                isRefresh = true;
                // Reset before the request so the response sees page 1 and drops the old rows
                // before adding new ones. For example, after three loaded pages page is 4; pulling
                // down sets it to 1, and it becomes 2 after success.
                page = 1;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) return;

                isRefresh = true;
                getNetData();
            }
        });

        // The adapter is attached before the first request because the response writes into it.
        // The flag is set so that a pull during this initial load is ignored.
        setBookList();
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        isRefresh = true;
        getNetData();

    }


    private void getNetData() {

        HttpClient.getInstanceNew()
                .getBookFansList(bookId, "1", page)
                .compose(TransformUtils.<BookFansListResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookFansListResponse>() {
                    @Override
                    public void onNext(BookFansListResponse response) {
                        super.onNext(response);

                        // The refresh header and the full-screen progress are closed on every
                        // response, including one with a non-OK code.
                        mList.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        isRefresh = false;

                        if(response.isCodeOk()){
                            // Page 1 means a first load or a pull down, so the old rows are
                            // dropped. Any later page is appended.
                            if (page == 1) {
                                mAdapter.clear();
                            }

                            mAdapter.addAll(response.getData().getReward());

                            // The page number advances only here, so the next pull up asks for the
                            // following page.
                            page++;
                        }else{
                            // A non-OK code keeps the current rows and page number and shows the
                            // server's message.
                            ToastUtil.showShortToast(response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // Same cleanup as onNext, but page is not advanced, so the next pull
                        // repeats the failed page.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        mList.onRefreshComplete();
                        isRefresh = false;
                    }
                });
    }


    private void setBookList() {
        mAdapter = new QuickAdapter<BookFansListResponse.FansListData>(getContext(), R.layout.item_fans_user_content) {
            @Override
            protected void convert(BaseAdapterHelper helper, BookFansListResponse.FansListData item) {

                // The default author picture is shown while the avatar loads and also if it fails
                // to load.
                Picasso.with(getContext()).load(item.getAvatarUrl())
                        .error(R.drawable.img_user_default_author)
                        .placeholder(R.drawable.img_user_default_author)
                        .into((ImageView)helper.getView(R.id.item_fans_user_userCover));
                helper.setText(R.id.item_fans_user_userName, item.getNickName());
                ((TextView)helper.getView(R.id.item_fans_user_reward_content)).setText(mSmileyParser.strToSmiley(item.getInfo()));
            }
        };

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the pull-to-refresh list's header, so the adapter index is
                // position - 1. For example, tapping the first fan gives position 1 and item 0.
                if (position > 0) {
                    JumpLogic.JumpToReadInfo(getContext(), mAdapter.getItem(position - 1).getUserId());
                }
            }
        });

        mList.setAdapter(mAdapter);
    }




}
