/*
 * Shows the users found for the name passed in the "searchName" intent extra, in a pull-to-refresh
 * list that loads page by page. onCreate binds the views and requests page 1. It then wires
 * pull-down to reset page to 1 and pull-up to advance it, with both calling searchBook.
 * searchBook's callbacks replace list on page 1 or append to it on later pages, and roll page back
 * when a later page fails. MyAdapter reads the same list field directly, shows an author badge or
 * a follow button for each user, and the follow button sends a follow request for that row's user.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SearchBookBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SearchUserActivity
 * Desction: 全部用户搜索页
 */
public class SearchUserActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Taken from the intent as is and passed unchanged into every search request.
     */
    private String searchName;
    /**
     * One-based page index. A pull-up raises it before the request is sent, and a failed or non-ok
     * later page lowers it again.
     */
    private int page = 1;
    /**
     * Replaced wholesale by a page 1 response and appended to by later pages; MyAdapter indexes
     * this field directly.
     */
    private List<SearchBookBean.SearchUserItemBean> list = new ArrayList<>();
    /**
     * Stays null until a page 1 response succeeds, because only that branch creates it.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        // Must follow setContentView so the @BindView ids can be found in the inflated layout.
        ButterKnife.bind(this);
        searchName = getIntent().getStringExtra("searchName");

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("全部用户");

        // The first request starts before the refresh listeners are set; the progress layout stays
        // visible until page 1 succeeds.
        searchBook();

        // BOTH enables pull-down to reload and pull-up to load the next page.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging, so the response replaces list instead of appending to it.
                page = 1;
                searchBook();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; if the request fails the callbacks lower it again.
                // For example, a failed pull-up from page 2 to 3 returns page to 2, so the next
                // pull-up asks for page 3 again.
                page++;
                searchBook();
            }
        });

        //listview的点击事件
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its loading header at position 0, so tapping the
                // first user gives position 1 and reads list.get(0). Users with isAuthor equal to
                // 1 open the author page, and every other user opens the reader page.
                if (list.get(position - 1).getIsAuthor()==1) {
                    JumpLogic.JumpToAuthorInfo(SearchUserActivity.this, list.get(position - 1).getUserId());
                } else {
                    JumpLogic.JumpToReadInfo(SearchUserActivity.this, list.get(position - 1).getUserId());
                }
            }
        });

    }

    /**
     * 用户搜索
     *
     */
    private void searchBook() {

        // The request uses whatever page holds at the moment of the call, so callers set page
        // before calling this method.
        HttpClient.getInstanceNew().getSearchBook(GlobalMethods.getUserId(this), searchName, "2", page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SearchBookBean>() {

                    @Override
                    public void onNext(SearchBookBean resp) {
                        super.onNext(resp);
                        // A null response or a non-ok code falls through to the else branch below.
                        if (resp != null && resp.isCodeOk()) {

                            llNotData.setVisibility(View.GONE);

                            if (page == 1) {
                                // The progress layout is hidden and a new adapter is created for
                                // the first page's result. A missing user list becomes empty.
                                list = resp.getData().getUsers();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else if (list != null) {
                                if (resp.getData().getUsers() != null) {
                                    list.addAll(resp.getData().getUsers());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On page 1 a bad response shows the empty view. On a later page it
                            // undoes the page increment and shows a toast saying there is nothing
                            // more.
                            if (page == 1) {
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                                ToastUtil.showToast(SearchUserActivity.this, "没有更多了");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // RxJava calls either onError or onCompleted, never both, so the pull
                        // animation is also ended here.
                        lvContent.onRefreshComplete();
                        if (page == 1) {
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            // Undoes the pull-up increment so the same page is requested again
                            // next time.
                            page--;
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull animation after a successful stream, whatever the response
                        // contained.
                        lvContent.onRefreshComplete();
                    }
                });
    }

    /**
     * The back image closes this screen.
     */
    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }


    /**
     * Every method reads the outer list field at call time, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }


        /**
         * A single holder field is overwritten by each getView call; it is only meaningful within
         * that call.
         */
        ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the list has no view to reuse, and its holder is
            // stored in the tag so a reused row skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchUserActivity.this, R.layout.adapter_search_user, null);
                holder.rivUserPhoto = (RoundImageView) convertView.findViewById(R.id.riv_user_photo);
                holder.ivAuthor = (ImageView) convertView.findViewById(R.id.iv_author);
                holder.ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvBook = (TextView) convertView.findViewById(R.id.tv_book);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!StringUtils.isEmpty(list.get(position).getAvatarUrl())) {
                Picasso.with(SearchUserActivity.this)
                        .load(list.get(position).getAvatarUrl())
                        .placeholder(R.drawable.bookshelf_default_top_head)
                        .error(R.drawable.bookshelf_default_top_head)
                        .into(holder.rivUserPhoto);
            } else {
                // Cancelling first stops an earlier avatar load for a reused row from finishing
                // after the default image has been set.
                Picasso.with(SearchUserActivity.this).cancelRequest(holder.rivUserPhoto);
                holder.rivUserPhoto.setImageResource(R.drawable.bookshelf_default_top_head);
            }

                holder.tvName.setText(list.get(position).getName());
                // An empty or null representative work shows a placeholder label meaning "none
                // set".
                if(TextUtils.isEmpty(list.get(position).getRepresentedName())){
                    holder.tvBook.setText("代表作：暂无设置");
                }else {
                    holder.tvBook.setText("代表作：" + list.get(position).getRepresentedName());
                }
                holder.tvName.setText(list.get(position).getName());

                // Author users get the badge and no follow button; every other user gets the
                // follow button instead.
                if (list.get(position).getIsAuthor() == 1) {
                    holder.ivAuthor.setVisibility(View.VISIBLE);
                    holder.ivFollow.setVisibility(View.GONE);
                } else {
                    holder.ivFollow.setVisibility(View.VISIBLE);
                    holder.ivAuthor.setVisibility(View.GONE);
                }

            // The listener is set again on each bind and captures this call's position, so a
            // reused row follows the user it currently shows.
            holder.ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the listed user's id followed by the current user's id. A success
                    // shows a confirmation toast, and any other code shows the server's msg.
                    HttpClient.getInstanceNew().concern(
                            list.get(position).getUserId(), GlobalMethods.getUserId(SearchUserActivity.this))
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse resp) {
                                    super.onNext(resp);
                                    if (resp.isCodeOk()) {
                                        ToastUtil.showToast(SearchUserActivity.this, "关注成功");
                                    } else {
                                        ToastUtil.showToast(SearchUserActivity.this, resp.msg);
                                    }
                                }
                            });
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so getView can reach them through the tag.
         */
        class ViewHolder {
            RoundImageView rivUserPhoto;
            ImageView ivAuthor;        //作者标识的图片
            ImageView ivFollow;        //关注的图片
            TextView tvName;
            TextView tvBook;
        }
    }
}
