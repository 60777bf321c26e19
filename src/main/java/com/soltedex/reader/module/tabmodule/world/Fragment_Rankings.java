/*
 * Shows a paged, pull-to-refresh list of ranked books that the user filters by ranking type,
 * picked in a radio group, and by category, picked in a grid inside a drop-down popup. Every
 * filter change, pull gesture and reload sends the current categoryId, rankType and pageIndex to a
 * CategoryBookLoader, which answers through messageHandler; the handler then binds the books or
 * reports the failure. bindBooks replaces the rows when pageIndex is 1 and appends them otherwise.
 * onCreateView must call setupListeners before initClassPopup, because the popup's grid adapter is
 * built from categoryNames, which setupListeners fills.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.CommonConstants;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.world.Adapter.BookListAdapter;
import com.soltedex.reader.module.tabmodule.world.logic.CategoryBookLoader;
import com.soltedex.reader.module.tabmodule.world.widget.ClassGridAdapter;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>描述：世界模块-排行榜</p>
 */
public class Fragment_Rankings extends BaseFragment {
    @ViewInject(R.id.rank_select)
    private RadioGroup rankSelectGroup;

    @ViewInject(R.id.rank_split)
    private View rankSplitView;

    @ViewInject(R.id.rank_class_select)
    private LinearLayout rankClassSelect;

    @ViewInject(R.id.rank_class_select_img)
    private ImageView rankClassSelectImage;

    @ViewInject(R.id.book_rank_list)
    private NewPullToRefreshListView bookRankList;

    private PopupWindow classPopup;

    private BookListAdapter bookAdapter;

    private CategoryBookLoader rankingLoader;

    private View rootView;

    /**
     * Starts at "1" to match the first radio button, which onCreateView checks; the radio listener
     * maps the four buttons to "1" through "4", and any other id falls back to "1".
     */
    private String rankType = "1";
    /**
     * Stays null until a category is picked, so the first request goes out without one; afterwards
     * it holds the grid position as text, where "0" is the prepended "全部" entry.
     */
    private String categoryId;

    /**
     * One-based page of results; every filter change and pull-down resets it to 1, pull-up raises
     * it, and a failed request lowers it again.
     */
    private int pageIndex = 1;

    /**
     * True until the first response arrives; while set, a result swaps the loading layout for the
     * content view and a failure shows the error view instead of a toast.
     */
    private boolean firstLoad = true;
    /**
     * Set before every user-started request; after the first load, a failure is toasted and the
     * list emptied only while this is set, and reporting the failure clears it.
     */
    private boolean pendingRefresh;

    private View emptyView;

    private List<String> categoryNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated tree is kept across calls; when the fragment's view is recreated the same
        // tree is returned, first detached from its old parent because a view can have only one
        // parent.
        if (rootView == null) {
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rankins, null);
            ViewUtils.inject(this, rootView);

            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_contact,
                    null);
            ((TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("暂无此类型的书籍哦~");
            bookRankList.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);

            // The first radio button is checked before setupListeners installs the checked-change
            // listener, so checking it sends no request; the first request comes from the end of
            // setupListeners.
            rankingLoader = new CategoryBookLoader(getActivity(), messageHandler);
            ((RadioButton)rankSelectGroup.getChildAt(0)).setChecked(true);

            super.initLoadingLayout((LinearLayout)rootView.findViewById(R.id.rank));
            super.showLoadingView();
            setupListeners();
            initClassPopup();
        } else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void setupListeners() {
        bookRankList.setMode(PullToRefreshBase.Mode.BOTH);
        bookRankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of the adapter, so position 1 opens adapter item
                // 0.
                BookNavigator.openBook(getActivity(), ((Book_Attribute_Entity)bookAdapter
                        .getItem(position - 1)).BookId, false);
            }
        });

        bookRankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                pageIndex = 1;
                pendingRefresh = true;
                // Page 1 makes bindBooks clear the old rows before adding the response.
                rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                pageIndex++;
                pendingRefresh = true;
                // pageIndex is raised before the request; if it fails, the handler steps it back,
                // so a failed page 3 returns to 2 and the next pull-up asks for 3 again.
                rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
            }
        });

        rankClassSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPopup.isShowing()) {
                    classPopup.dismiss();
                    rankClassSelectImage.setImageResource(R.drawable.world_rank_select);
                } else {
                    classPopup.showAsDropDown(rankSplitView);
                    rankClassSelectImage.setImageResource(R.drawable.world_rank_selected);
                }
            }
        });

        bookRankList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Every scroll callback closes the category popup and resets the arrow image, so
                // the drop-down does not stay open over a moving list.
                classPopup.dismiss();
                rankClassSelectImage.setImageResource(R.drawable.world_rank_select);
            }
        });

        rankSelectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rank_select1:
                        rankType = "1";
                        break;
                    case R.id.rank_select2:
                        rankType = "2";
                        break;
                    case R.id.rank_select3:
                        rankType = "3";
                        break;
                    case R.id.rank_select4:
                        rankType = "4";
                        break;
                    default:
                        rankType = "1";
                        break;
                }

                // A type change keeps the current category, restarts at page 1 and shows a loading
                // indicator that the handler dismisses on any reply.
                CommonHelper.showLoading(getActivity());
                pageIndex = 1;
                pendingRefresh = true;
                rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
            }

        });

        // Built here, before initClassPopup reads it: "全部" at index 0 followed by
        // CommonConstants.BOOK_CATEGORIES, so grid position n above 0 is entry n-1 of that array.
        categoryNames = new ArrayList<String>();
        categoryNames.add("全部");
        categoryNames.addAll(Arrays.asList(CommonConstants.BOOK_CATEGORIES));
        // Initial request with categoryId still null, rankType "1" and page 1.
        rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Every message, success or failure, first ends the pull-to-refresh animation and
            // dismisses the loading indicator.
            bookRankList.onRefreshComplete();
            CommonHelper.dismissLoading(getActivity());

            switch (msg.what) {
                // Code 6002 carries the books for the requested page in msg.obj.
                case 6002:
                    List<Book_Attribute_Entity> list = (List<Book_Attribute_Entity>)msg.obj;
                    bindBooks(list);
                    if (firstLoad) {
                        showContentView();
                        firstLoad = false;
                    }
                    break;

                case -1001:
                    if (firstLoad) {
                        showErrorView();
                    } else if (pendingRefresh) {
                        pendingRefresh = false;
                        ToastUtil.show(getActivity(), "网络连接异常或超时，请稍后再试！");
                        bindBooks(new ArrayList<Book_Attribute_Entity>());
                    }
                    // Undoes the pull-up increment so the failed page is requested again; page 1
                    // is never lowered.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;

                case -1002:
                    if (firstLoad) {
                        showErrorView();
                    } else if (pendingRefresh) {
                        pendingRefresh = false;
                        // For -1002 the toast text is taken from msg.obj rather than a fixed
                        // string.
                        ToastUtil.show(getActivity(), msg.obj.toString());
                        bindBooks(new ArrayList<Book_Attribute_Entity>());
                    }
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first result creates the adapter directly from the list and leaves the empty view
     * hidden; later results clear the rows when pageIndex is 1, then append. A zero-size list
     * shows the empty view, so the empty list passed on failure at page 1 leaves a blank list with
     * the empty message.
     */
    private void bindBooks(List<Book_Attribute_Entity> list) {

        if (firstLoad) {
            showContentView();
            firstLoad = false;
        }

        if (bookAdapter == null) {
            bookAdapter = new BookListAdapter(getActivity(), R.layout.jingpinjiazuo_item, list,
                    false);
            bookRankList.setAdapter(bookAdapter);
        } else {
            if (pageIndex == 1) {
                bookAdapter.clearData();
            }

            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            bookAdapter.addData(list);
        }
    }

    /**
     * Builds the category drop-down; picking a cell records its position as categoryId, shows its
     * name on the selector label and reloads page 1 with the current type.
     */
    public void initClassPopup() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.rank_class_select, null);
        GridView bookClass = (GridView)view.findViewById(R.id.rank_book_class);
        bookClass.setVerticalSpacing(25);
        final ClassGridAdapter classAdapter = new ClassGridAdapter(getActivity(),
                R.layout.rank_class_item, categoryNames);

        bookClass.setAdapter(classAdapter);

        bookClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classAdapter.setSelectedPosition(position);
                categoryId = position + "";
                ((TextView)rankClassSelect.getChildAt(0)).setText((CharSequence)classAdapter
                        .getItem(position));
                pageIndex = 1;
                CommonHelper.showLoading(getActivity());
                pendingRefresh = true;
                rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
            }
        });

        classPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        classPopup.setFocusable(true);
        classPopup.setOutsideTouchable(true);
        // Focusable and outside-touchable with a background set, so a touch outside the popup
        // dismisses it; the "#00" alpha makes the background fully transparent.
        classPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, by outside touch or by code, resets the arrow image.
                rankClassSelectImage.setImageResource(R.drawable.world_rank_select);
            }
        });
    }

    @Override
    protected void reloadData() {
        // Repeats the last request with the current category, type and page.
        rankingLoader.loadRankBooks(categoryId, rankType, pageIndex + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup when the fragment pauses; Fragment_World also calls this method when it
        // is hidden.
        classPopup.dismiss();
        rankClassSelectImage.setImageResource(R.drawable.world_rank_select);
    }
}
