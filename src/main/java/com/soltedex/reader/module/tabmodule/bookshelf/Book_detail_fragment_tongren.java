/*
 * Shows the fan-work section of a book's detail page. On the first view creation it inflates the
 * layout, sends a GET request for the book id, and turns each non-empty category list in the
 * response into one row entry. It then binds those entries to a list view where each row has an
 * icon title and a strip of cover tiles. If the response is null, has a non-"1" code or holds no
 * categories, the empty layout is shown instead. mMap records which row containers already hold
 * tiles so rebinding a row adds nothing.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.CommonFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TongRen_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_TongRen_Response;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品详情同人专区
 */
@SuppressLint("InflateParams")
public class Book_detail_fragment_tongren extends CommonFragment {
    /** 作品ID */
    private String   mBookId;
    /**
     * Root view, built only once; later onCreateView calls return this same instance without
     * reloading.
     */
    private View     mView;
    private LayoutInflater mInflater;
    /**
     * mLoad is the loading indicator, mLayout the view shown when there is nothing to list, and
     * mEndLL the end marker shown when fewer than six categories exist.
     */
    private LinearLayout mLoad, mLayout, mEndLL;
    /**
     * Refreshed on every onCreateView; used for string lookup and navigation when rows are bound
     * or tiles clicked.
     */
    private Activity mActivity;
    private NewListView mChildRankingsPullToRefreshListView;

    /**
     * Created on the first ShowData call; later calls append to it.
     */
    private QuickAdapter<TongRen_Entity> mChannelPageAdapter;
    private SyncUtil    mSyncUtil   = SyncUtil.getInstance();
    /** 已填充过内容的行布局 */
    private HashMap<LinearLayout, Boolean> mMap  = new HashMap<LinearLayout, Boolean>();

    /**
     * The id is kept in the arguments, so a fragment re-created by the system has it too.
     * @param m_BookId 作品ID
     */
    public static Book_detail_fragment_tongren newInstance(String m_BookId) {
        Book_detail_fragment_tongren fragment = new Book_detail_fragment_tongren();
        Bundle args = new Bundle();
        args.putString("bookId", m_BookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is read, views found and the request sent only on this first pass, so the data is
        // fetched once per fragment instance.
        if (mView == null) {
            if (getArguments() != null) {
                mBookId = getArguments().getString("bookId");
            }
            mView = inflater.inflate(R.layout.book_detail_fragment_tongren, null);

            mLoad = (LinearLayout) mView.findViewById(R.id.bookdetail_tongren_loading_ll);
            mLayout = (LinearLayout) mView.findViewById(R.id.bookdetail_tongren_load_ll);
            mEndLL = (LinearLayout) mView.findViewById(R.id.bookdetail_tongren_end_ll);
            mInflater = inflater;
            initView();
            LoadData();
        }
        // Assigned after LoadData starts; the callback reads it only later, when rows are bound.
        mActivity = getActivity();
        return mView;
    }

    /**
     * 
     * 初始化控件
     * 
     * 
     * @return void
     */
    private void initView() {
        if (null != mView) {
            // Must run before ShowData, which sets the adapter on this list view.
            mChildRankingsPullToRefreshListView = (NewListView) mView
                    .findViewById(R.id.ChildRankingsPullToRefreshListView);
        }
    }

    /**
     * Sends the book id as the BookId query parameter; the callback hides the loading view and
     * then shows either the rows or the empty layout.
     */
    private void LoadData() {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("BookId", mBookId);
        mSyncUtil.send("http://api.books.example/androidcomment/getTRContent", BookDetail_TongRen_Response.class, params,
                new SyncUtil.TaskCallBack<BookDetail_TongRen_Response>() {
                    
                    @Override
                    public void onStart() {
                        
                    }
                    
                    @Override
                    public void onFailure(NetState netState) {
                        // A network failure shows the empty layout, the same as an empty result.
                        mLoad.setVisibility(View.GONE);
                        mLayout.setVisibility(View.VISIBLE);
                    }
                    
                    @Override
                    public void onSuccess(BookDetail_TongRen_Response res) {
                        // The loading view is hidden on every outcome of the request.
                        mLoad.setVisibility(View.GONE);
                        if (res != null) {
                            // Only the code "1" is treated as success; any other code shows the
                            // empty layout.
                            if (res.getCode().equals("1")) {
                                List<TongRen_Entity> t_List = new ArrayList<TongRen_Entity>();
                                int t_Index = 0;
                                // Categories are added in a fixed order (video "6", music "4",
                                // Illu "1", Set "2", Cos "3", Manual "5"); the type string later
                                // picks the icon and the tile overlay.
                                if (res.data.YsWorksOfVedio != null && res.data.YsWorksOfVedio.size() > 0) {
                                    t_List.add(new TongRen_Entity("6", res.data.YsWorksOfVedio, t_Index++));
                                }
                                if (res.data.YsWorksOfMusic != null && res.data.YsWorksOfMusic.size() > 0) {
                                    t_List.add(new TongRen_Entity("4", res.data.YsWorksOfMusic, t_Index++));
                                }
                                if (res.data.YsWorksOfIllu != null && res.data.YsWorksOfIllu.size() > 0) {
                                    t_List.add(new TongRen_Entity("1", res.data.YsWorksOfIllu, t_Index++));
                                }
                                if (res.data.YsWorksOfSet != null && res.data.YsWorksOfSet.size() > 0) {
                                    t_List.add(new TongRen_Entity("2", res.data.YsWorksOfSet, t_Index++));
                                }
                                if (res.data.YsWorksOfCos != null && res.data.YsWorksOfCos.size() > 0) {
                                    t_List.add(new TongRen_Entity("3", res.data.YsWorksOfCos, t_Index++));
                                }
                                if (res.data.YsWorksOfManual != null && res.data.YsWorksOfManual.size() > 0) {
                                    t_List.add(new TongRen_Entity("5", res.data.YsWorksOfManual, t_Index++));
                                }
                                
                                if (t_List.size() > 0) {
                                    // Fewer than six rows means at least one category was empty.
                                    // For example, three non-empty categories show the end marker
                                    // and, since 3 > 2, also get the placeholder, giving four
                                    // entries.
                                    if (t_List.size() < 6) mEndLL.setVisibility(View.VISIBLE);
                                    // 追加一个空白占位项
                                    if (t_List.size() > 2) t_List.add(new TongRen_Entity("-1", null, t_Index++));
                                    // With all six categories present the end marker stays hidden
                                    // and the list gets seven entries, the last being the blank
                                    // placeholder.
                                    ShowData(t_List);
                                } else {
                                    mLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void ShowData(List<TongRen_Entity> m_List) {
        // LoadData runs once per view, so in practice this creation branch is the one taken.
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<TongRen_Entity>(getActivity(),
                    R.layout.book_detail_fragment_tongren_adapter, m_List) {
                
                @Override
                protected void convert(BaseAdapterHelper helper, TongRen_Entity item) {
                    TextView t_Text = helper.getView(R.id.bookdetail_tongren_title_txt);
                    LinearLayout t_Pull = helper.getView(R.id.bookdetail_tongren_ll);
                    // The "-1" placeholder has a null list, so it must return here before any list
                    // access, showing only an empty title and a hidden strip.
                    if (item.mType.equals("-1")) {
                        t_Text.setText("");
                        t_Pull.setVisibility(View.GONE);
                    } else {
                        t_Text.setVisibility(View.VISIBLE);
                        t_Pull.setVisibility(View.VISIBLE);
                        // Reading element 0 is safe because only categories with at least one item
                        // become rows.
                        t_Text.setText(mActivity.getString(item.mList.get(0).getTitleTextId()));
                        Drawable nav_up = getResources().getDrawable(item.getDrawLeftImgId());
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // are set to its intrinsic minimum size first.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        t_Text.setCompoundDrawables(nav_up, null, null, null);
                        ShowItemData(t_Pull, item);
                    }
                }
            };
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
        } else {
            mChannelPageAdapter.addAll(m_List);
        }
    }
    
    /**
     * Inflates one tile per item of the entity into the given row container, with a cover click
     * that opens that item's detail.
     */
    private void ShowItemData(LinearLayout m_HorizontalScrollView, final TongRen_Entity m_Entity) {
        // 每个行布局只填充一次
        if (!mMap.containsKey(m_HorizontalScrollView)) {
            mMap.put(m_HorizontalScrollView, true);
            for (int i = 0; i < m_Entity.mList.size(); i++) {
                View t_View = mInflater.inflate(R.layout.book_detail_fragment_tongren_adapter_base, null);
                ImageView t_Convert = (ImageView) t_View.findViewById(R.id.bookdetail_tongren_item_covert_img);
                TextView t_Title = (TextView) t_View.findViewById(R.id.bookdetail_tongren_item_title_txt);
                // Video and music tiles show an extra overlay icon; other types show none.
                if (m_Entity.mType.equals("6")) {
                    ImageView t_Video = (ImageView) t_View.findViewById(R.id.bookdetail_tongren_item_video_img);
                    t_Video.setVisibility(View.VISIBLE);
                } else if (m_Entity.mType.equals("4")) {
                    ImageView t_Video = (ImageView) t_View.findViewById(R.id.bookdetail_tongren_item_music_img);
                    t_Video.setVisibility(View.VISIBLE);
                }
                // Final copy of the loop index so each click listener opens its own item.
                final int t_Index = i;
                t_Convert.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        GlobalMethods.jumpToBookDetailTongRenDetail(mActivity, m_Entity.mList.get(t_Index));
                    }
                });
                
                // With an empty cover path no image request is made and the layout's default image
                // stays.
                if (!TextUtils.isEmpty(m_Entity.mList.get(i).TrCoverPath)) {
                    GlobalMethods.setImageView(m_Entity.mList.get(i).TrCoverPath, t_Convert);
                }
                
                t_Title.setText(m_Entity.mList.get(i).TrTitle);
                m_HorizontalScrollView.addView(t_View);
            }
        }
    }

    /**
     * One list row: a type string naming the category and that category's items, which are null
     * for the "-1" placeholder.
     */
    public class TongRen_Entity {
        private String mType;
        private List<BookDetail_TongRen_Entity> mList;
        public TongRen_Entity(String m_Type, List<BookDetail_TongRen_Entity> m_List, int m_Index) {
            this.mType = m_Type;
            this.mList = m_List;
        }

        /** 按类型反射查找对应的图标资源，找不到时使用默认图标 */
        public int getDrawLeftImgId() {
            // Default used when no drawable field matches the type.
            int t_ReturnValue = R.drawable.bookdetail_tongren_1;
            try {
                // Builds the field name from the type, e.g. type "3" looks up bookdetail_tongren_3
                // and reads its static int id. A missing field throws, the exception is swallowed,
                // and the default id is returned.
                Field t_Field = R.drawable.class.getDeclaredField("bookdetail_tongren_" + mType);
                if (null != t_Field) {
                    t_ReturnValue = t_Field.getInt(null);
                }
            } catch (Exception e) {
            }
            return t_ReturnValue;
        }
    }
}
