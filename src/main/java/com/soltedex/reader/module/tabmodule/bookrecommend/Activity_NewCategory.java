/*
 * Shows one book category as a paged pull-to-refresh list filtered only by book type; the
 * sub-category group in the shared layout is hidden. The category comes from the intent's
 * Book_Category_NewEntity, read through ClassName and ClassId, and each fetch calls
 * HttpHelper.GetNewCategoryList with class id, type and page. Replies reach mHandler as messages,
 * which feeds addData. page and mIsFirstRequest are shared by the refresh callbacks, the type
 * listener and the handler: page resets to 1 on pull-down or a type change, advances on pull-up
 * and steps back on failure. Each received book is stamped with the class id before display.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Book_Category_NewEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class Activity_NewCategory extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.book_category_list)
    private NewPullToRefreshListView mPullToRefresh;// 列表
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBack;// 返回按钮
    @ViewInject(R.id.book_subClass)
    private RadioGroup subClass_rg; // 次级分类筛选
    @ViewInject(R.id.book_type)
    private RadioGroup type_rg;// 书籍类型筛选

    private View view;
    private HttpHelper mLogic;// 网络请求类
    private String classId; // 书籍分类
    private String type = "3";// 图书类型
    private BookAdapter mAdapter;
    private Book_Category_NewEntity mEntity;
    private int page = 1;// 书籍分页
    /**
     * Stays true until the first successful load for the current type. While true, the handler
     * closes the progress dialog, and a failure shows an empty list instead of a toast.
     */
    private boolean mIsFirstRequest = true;// 是否是第一次请求数据
    // 获取网络数据的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ends the pull indicator whatever the message kind.
            mPullToRefresh.onRefreshComplete();
            switch (msg.what) {
                case ConstantKeys.GET_WORLD_CATEGORY_SUSSESSFUL:
                    addData((List<Book_Attribute_Entity>) msg.obj);
                    if (mIsFirstRequest) {
                        GlobalMethods.closeProgress(Activity_NewCategory.this);
                        mIsFirstRequest = false;
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG://加载失败
                    // On a failed first load an empty batch builds or clears the adapter; later
                    // failures only toast the text carried in msg.obj.
                    if (mIsFirstRequest){
                        GlobalMethods.closeProgress(Activity_NewCategory.this);
                        addData(new ArrayList<Book_Attribute_Entity>());
                    }else
                        ToastUtil.showToast(Activity_NewCategory.this,msg.obj.toString());
                    // Runs after addData, so addData still sees the failed page. The rollback
                    // makes the next pull-up request that page again: a failed page 3 leaves page
                    // at 2.
                    if (page > 1) page--;
                    break;
                // Same handling as above, with a fixed toast text.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL://加载出错
                    if (mIsFirstRequest){
                        GlobalMethods.closeProgress(Activity_NewCategory.this);
                        addData(new ArrayList<Book_Attribute_Entity>());
                    }else
                        ToastUtil.showToast(Activity_NewCategory.this,"网络连接异常或超时，请稍后再试！");
                    if (page > 1) page--;
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_category;
    }

    @Override
    protected void initViews() {
        // Fills every @ViewInject field; the uses below need it first.
        ViewUtils.inject(this);
        mBack.setVisibility(View.VISIBLE);// 显示返回按钮
        mTitle.setVisibility(View.VISIBLE);// 显示标题
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH); // 列表
        // This screen has no sub-class filter, so the group is hidden and gets no listener.
        subClass_rg.setVisibility(View.GONE);
        ((RadioButton) type_rg.getChildAt(0)).setChecked(true);
        // Inflated without a parent and registered as the list's empty view; it starts hidden and
        // addData toggles it.
        view = LayoutInflater.from(this).inflate(R.layout.layout_not_contact, null);
        TextView mNum=(TextView)view.findViewById(R.id.my_shuping_desc1_txt);
        mNum.setText("暂无此类型的书籍哦~");
        mPullToRefresh.setEmptyView(view);
        view.setVisibility(ListView.GONE);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mLogic = new HttpHelper(this, mHandler);
        // The starting intent must carry a Book_Category_NewEntity under "book_category"; without
        // it mEntity is null and the next line throws.
        mEntity = (Book_Category_NewEntity) getIntent().getSerializableExtra("book_category");
        // Reads ClassName and ClassId, not the NewBookClass fields used by Activity_Category.
        mTitle.setText(mEntity.ClassName);
        classId = mEntity.ClassId;
        // 监听下拉刷新
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, so addData clears the adapter first.
                page = 1;
                mLogic.GetNewCategoryList(classId, type, "" + page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances page before asking; the handler steps it back on failure.
                page++;
                mLogic.GetNewCategoryList(classId, type, "" + page);
            }
        });

        mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter indexes, so a tap at position 1 reads
                // item 0.
                Book_Attribute_Entity entity = mAdapter.getItem(position - 1);
                JumpLogic.JumpToBookDetail(Activity_NewCategory.this, entity.BookId, false);
            }
        });

        // Closed by the handler on the first reply, success or failure.
        GlobalMethods.showProgress(this);
        type_rg.setOnCheckedChangeListener(new CheckedChangeListener());
        mLogic.GetNewCategoryList(classId, type, "" + page);
    }

    // 添加获取网络的数据
    private void addData(List<Book_Attribute_Entity> list) {
        // Each book gets this screen's class id as BookSubClassId before it reaches the adapter,
        // including the first batch; a null or empty list skips the loop.
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                Book_Attribute_Entity book_attribute_entity=list.get(i);
                book_attribute_entity.BookSubClassId=classId;
            }
        }
        // The first batch ever received builds and attaches the adapter without touching the empty
        // view.
        if (mAdapter == null) {
            mAdapter = new BookAdapter(Activity_NewCategory.this, R.layout.jingpinjiazuo_item, list, true);
            mPullToRefresh.setAdapter(mAdapter);
        } else {
            // Page 1 means a reload or a type change, so its rows replace the old ones; later
            // pages append.
            if (page == 1) {
                mAdapter.clear();
            }
            // Visibility is decided from this batch's size alone.
            if (list.size() == 0) {
                view.setVisibility(ListView.VISIBLE);
            } else {
                view.setVisibility(ListView.GONE);
            }
            mAdapter.addAll(list);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.GoBack__ImageButton:
                finish();// 关闭当前Activity
                break;
        }
    }

    /**
     * Attached only to the type group. Any change restarts loading from page 1 with the new type.
     */
    class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                // Type options map to the strings "1" to "5" sent in the request.
                case R.id.book_type1:
                    type = "1";
                    break;
                case R.id.book_type2:
                    type = "2";
                    break;
                case R.id.book_type3:
                    type = "3";
                    break;
                case R.id.book_type4:
                    type = "4";
                    break;
                case R.id.book_type5:
                    type = "5";
                    break;
            }

            GlobalMethods.showProgress(Activity_NewCategory.this);
            // Makes the handler close the dialog on the reply and show an empty list on failure;
            // page 1 makes addData replace the current rows.
            mIsFirstRequest = true;
            page = 1;
            mLogic.GetNewCategoryList(classId, type, "" + page);
        }

    }
}
