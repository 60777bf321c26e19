/*
 * Shows the editor-recommended books for one weekday. newInstance stores the weekday in the
 * arguments, onCreate reads it back, and onActivityCreated asks the server for the list on an IO
 * thread, with results handled on the main thread. The subscriber switches between the progress
 * layout, the empty-state layout and the list. A non-empty result is stored in the list field and
 * shown through MyAdapter. Tapping an item opens the book detail page, and each row's add button
 * calls CollectBook. onDestroyView cancels the pending request and clears the bound views.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑推荐
 */
public class EditorRecommendFragment extends Fragment {

    /** 星期，0 按 7 处理 */
    private int Weekday;
    /**
     * The inflated root is kept for the fragment's lifetime, so onCreateView reuses it instead of
     * inflating it again when the view is recreated.
     */
    private View layout;
    /**
     * Filled by onNext; pull-to-refresh is switched off in onActivityCreated, so the list loads
     * only once per activity creation.
     */
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    /**
     * Shown in onStart while the request runs; hidden on error or one second after completion.
     */
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    /**
     * Empty-state layout, shown when the request fails or returns no books.
     */
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them, which sets the view
     * fields back to null.
     */
    Unbinder unbinder;

    /**
     * Kept so onDestroyView can cancel a request still in flight before its callbacks touch the
     * views.
     */
    private Subscription subscription;

    /**
     * Books from the last successful response, null until one arrives; both the adapter and the
     * item click handler read it.
     */
    private List<VipIndexBean.VipIndexItemBean> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments Weekday stays 0, which getNetData then requests as day 7.
        if (getArguments() != null) {
            Weekday = getArguments().getInt("weekday");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == layout) {
            layout = inflater.inflate(R.layout.view_freelist, null);
        }
        // Binding runs on every call, even when layout is reused, because onDestroyView unbinds
        // each time.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lvContent.setMode(PullToRefreshBase.Mode.DISABLED);
        // Called here rather than in onCreate, so the bound views used by the subscriber already
        // exist.
        getNetData(Weekday);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部，位置需减一
                JumpLogic.JumpToBookDetail(getActivity(),"" + list.get(i-1).getBookId(),false);
            }
        });

    }

    /**
     * The position becomes the weekday argument as given; for example, newInstance(0) later
     * requests day 7.
     */
    public static EditorRecommendFragment newInstance(int position) {
        EditorRecommendFragment fragment = new EditorRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("weekday", position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 网络获取数据
     *
     * @param weekday
     */
    private void getNetData(int weekday) {
        // With no connection only a toast is shown and no request is made, so the progress and
        // empty views keep their current state.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            return;
        }
        // Maps 0 to 7 and passes any other value through, so 3 stays 3.
        int thisWeekDay = 0;
        if (weekday == 0) {
            thisWeekDay = 7;
        } else {
            thisWeekDay = weekday;
        }
        // Network work runs on an IO thread and callbacks run on the main thread, because they
        // change view visibility.
        subscription = HttpClient.getInstanceNew()
                .getVipEditorRecommend(thisWeekDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipIndexBean>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        llNotData.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Hiding the progress layout is delayed by 1000 ms. The runnable checks
                        // lvContent for null because onDestroyView may have unbound the views
                        // during the delay.
                        commonMaterialProgressLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (lvContent == null) {
                                    return;
                                }
                                lvContent.onRefreshComplete();
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvContent.onRefreshComplete();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        lvContent.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                    }

                    // The books are accepted only when the response, its data and its book list
                    // are all non-null and the list is non-empty; any other case shows the empty
                    // view. A new adapter is set on each accepted result.
                    @Override
                    public void onNext(VipIndexBean data) {
                        super.onNext(data);
                        llNotData.setVisibility(View.GONE);
                        if(null != data && null != data.getData() && null != data.getData().getBooks() && data.getData().getBooks().size() != 0){
                            list = data.getData().getBooks();
                            lvContent.setVisibility(View.VISIBLE);
                            lvContent.setAdapter(new MyAdapter());
                        }else{
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Reads the fragment's list field directly, so it must only be set after list has been
     * assigned, as onNext does.
     */
    private  class MyAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call to the holder of the row currently being bound.
         */
        ViewHolder holder;
        @Override
        public int getCount() {
            return list.size() ;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
             // A row is inflated only when no recycled view is offered; its holder is cached in
             // the view's tag so later binds skip the findViewById lookups.
             if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(),
                        R.layout.adapter_today_price, null);
                holder.ivPic = (ImageView) convertView
                        .findViewById(R.id.iv_pic);
                holder.tvBookname = (TextView) convertView
                        .findViewById(R.id.tv_bookname);
                holder.tvAuthor = (TextView) convertView
                        .findViewById(R.id.tv_author_name);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tvAddBook = (TextView) convertView.findViewById(R.id.tv_add_book);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvBookname.setText(list.get(position).getBookName());
            holder.tvAuthor.setText(list.get(position).getAuthorName());
            holder.tvDes.setText(list.get(position).getNote());


            // The default book image is shown while the cover loads and also if loading fails.
            Picasso.with(getActivity()).load(list.get(position).getBookCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default).into(holder.ivPic);

            // Made visible on every bind, because a recycled row may carry a button hidden by an
            // earlier click.
            holder.tvAddBook.setVisibility(View.VISIBLE);
            holder.tvAddBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is read before CollectBook runs. The button is hidden only for a
                    // logged-in user; otherwise CollectBook opens the login screen and the button
                    // stays visible.
                    boolean loggedIn = AppSP.getInstance(getContext()).getLoginUserEntity() != null;
                    CollectBook(list.get(position).getBookId());
                    if (loggedIn) {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }
    }

    class ViewHolder{
        ImageView ivPic;
        TextView tvBookname;
        TextView tvAuthor;
        TextView tvDes;
        TextView tvAddBook;
    }


    /**
     * Without a logged-in user this only opens the login screen for a result. Otherwise it sends
     * the user id and book id with the fixed flags "0" and "1", and the response gets no handling
     * beyond the base subscriber's.
     */
    private  void CollectBook(String bookId){
        if(AppSP.getInstance(getContext()).getLoginUserEntity() == null){
            JumpLogic.JumpToLoginActivityForResult(getContext());
        }else{
            HttpClient.getInstanceNew()
                    .doCollectBook(GlobalMethods.getUserId(getContext()),bookId,"0","1")
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>(){
                        @Override
                        public void onNext(BaseResponse data) {
                            super.onNext(data);
                        }
                    });
        }
    }

    /**
     * Only the request and the bindings are released here; the layout field keeps the root view
     * for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
