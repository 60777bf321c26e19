/*
 * Deprecated screen showing a paged list of books, either a long ranking for one type or a
 * world-classics list. HttpHelper is given mHandler and reports each result back as a Message.
 * Pulling down resets mPage to 1 and pulling up advances it, and either way getData runs again.
 * LoadData then replaces or appends rows. initData sets mTitle, which only initViews injects, so
 * initViews has to run first.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.BookAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@Deprecated
public class RecommendMoreActivity extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;// 返回按钮
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;// 标题
    @ViewInject(R.id.JXJZ_book_PullToRefreshListView)
    private NewPullToRefreshListView mPullToRefresh;// listview
    private List<Book_Attribute_Entity> mResponse;// 请求数据
    private BookAdapter mAdapter;// 适配器
    private String mTypeName;// 列表标题
    private int mType;// 类型

    private HttpHelper mLogic;

    /**
     * 分页加载1 默认第一页
     */
    private int mPage = 1;

    /**
     * 判断是否是第一次请求
     */
    private boolean mIsFirstRequest = true;

    /**
     * Every message first ends the pull-to-refresh animation and closes the new-style progress,
     * whatever its what code is.
     */
    private android.os.Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            mPullToRefresh.onRefreshComplete();
            GlobalMethods.closeNewProgress(RecommendMoreActivity.this);
            switch (msg.what) {
                case ConstantKeys.GET_WORLD_EXCELLENT_SUSSESSFUL:
                case ConstantKeys.MSG_GET_LONG_RANK_BOOKS_SUCC:
                    // Both success codes are taken to carry a List of Book_Attribute_Entity in
                    // obj, and the cast is unchecked.
                    mResponse = (List<Book_Attribute_Entity>) msg.obj;
                    LoadData(mResponse);
                    // The old-style progress is closed only once, on the first successful load.
                    if (mIsFirstRequest) {
                        GlobalMethods.closeProgress(RecommendMoreActivity.this);
                        mIsFirstRequest = false;
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // A failed page is rolled back so the next pull-up asks for it again. For
                    // example, if page 3 fails, mPage drops back to 2, and the next pull-up
                    // requests 3 again. Page 1 is never lowered.
                    if (mPage > 1) {
                        mPage -= 1;
                    }
                    // During the first request a failure only closes the progress, with no toast.
                    // Later failures show a toast.
                    if (mIsFirstRequest) {
                        GlobalMethods.closeProgress(RecommendMoreActivity.this);
                    } else {
                        ToastUtil.showToast(RecommendMoreActivity.this, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mPage > 1) {
                        mPage -= 1;
                    }
                    if (mIsFirstRequest) {
                        GlobalMethods.closeProgress(RecommendMoreActivity.this);
                    } else {
                        // This case needs msg.obj to be non-null, because it is shown as the toast
                        // text.
                        ToastUtil.showToast(RecommendMoreActivity.this, msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {

        return R.layout.activity_jxjz;
    }

    @Override
    protected void initViews() {

        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.getPaint().setFakeBoldText(true); // 加粗
        // BOTH enables pulling down and pulling up. The listener for each is attached in initData.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is shifted down by one before reading the adapter, so list
                // position 1 opens adapter item 0.
                JumpLogic.JumpToBookDetail(
                        RecommendMoreActivity.this,
                        mAdapter.getItem(position - 1).BookId, false);
            }
        });
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // With no type extra, mType defaults to 1.
        mTypeName = intent.getStringExtra("WORLD_ACTIVITY_EXCELLENTMX_NAME");
        mType = intent.getIntExtra("WORLD_ACTIVITY_EXCELLENTMX_TYPE", 1);
        mTitle.setText(mTypeName);
        // A type of -200 switches getData from the ranking call to the world-classics call.
        if (mType == -200) {
            isRank = false;
        }
        mLogic = new HttpHelper(this, mHandler);
        mPullToRefresh
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

                        mPage = 1;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

                        mPage += 1;
                        getData();
                    }
                });
        // The first fetch uses page 1. The progress shown next is closed again by mHandler when
        // any reply arrives.
        getData();
        GlobalMethods.showNewProgress(this);
    }

    /**
     * When true, getData asks for the long ranking. initData clears it only for type -200.
     */
    private boolean isRank = true;

    /**
     * The classics request always passes 5 as its first argument and ignores mType.
     */
    private void getData() {
        if (isRank) {
            // 长篇排行
            mLogic.getLongRank(mType, mPage);
        } else {
            // 世界名著
            mLogic.GetWorldExcellentMXData(5, mPage);
        }
    }

    // 填充数据
    public void LoadData(List<Book_Attribute_Entity> list) {
        //将数据集合传进适配器当中
        if (mAdapter == null) {
            // The first result creates the adapter around the received list itself, whatever the
            // page number.
            mAdapter = new BookAdapter(this, R.layout.jingpinjiazuo_item, list, false);
            mPullToRefresh.setAdapter(mAdapter);
        } else {
            // Page 1 replaces the rows and later pages append to them. For example, after pages 1
            // and 2 have loaded, a pull-down sets mPage to 1, so the reply clears the adapter
            // before it adds the new rows.
            if (mPage == 1 && mAdapter != null) {
                mAdapter.clear();
            }
            mAdapter.addAll(list);
        }
    }

}
