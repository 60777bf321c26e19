/*
 * Lists the themes returned for the user id from GlobalMethods.getUserId with the fixed type "1"
 * as pull-to-refresh rows showing date, title, content, three counters and up to three pictures.
 * Tapping a row starts BBSDetailActivity with that entry's ref id. Pull-down reloads page 1 and
 * pull-up asks for the next page, both through getData. Its subscriber either installs a page as a
 * fresh list under a new adapter or appends it to the rows already shown. The page counter and the
 * list field are shared by the refresh callbacks, the subscriber and the adapter.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.bean.MyPublishBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyPublishView {
    private View view;
    private Activity mActivity;
    private MyAdapter adapter;
    /**
     * Page number of the latest request, starting at 1. The subscriber steps it back after a
     * failed or empty later page, so that page is retried on the next pull-up.
     */
    private int page = 1;
    private PullToRefreshListView lvContent;
    private LinearLayout llNotData;
    /**
     * Rows that the adapter and the click handler both index; replaced by the response's list
     * whenever a page arrives while it is empty.
     */
    private List<MyPublishBean.Data> list;

    public MyPublishView(final Activity activity) {
        this.mActivity = activity;
        // SmileyParser is set up here because every row bind calls SmileyParser.getInstance.
        SmileyParser.init(mActivity);
        adapter = null;
        list = new ArrayList<>();

        view = View.inflate(mActivity, R.layout.view_book_friend, null);
        lvContent = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        llNotData = (LinearLayout) view.findViewById(R.id.ll_not_data);

        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting over at page 1 makes onNext clear the old rows, so the reload replaces
                // them.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the callbacks can undo it if the page fails or is
                // empty.
                page++;
                getData();
            }
        });

        //请求数据
        getData();

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, BBSDetailActivity.class);
                // Subtracting one maps the list's position to an index into list, assuming one
                // header row above the first entry.
                intent.putExtra("ThemeId", list.get(position-1).getRefId());
                mActivity.startActivity(intent);
            }
        });
    }

    private void getData() {
        // Asks for the current page with the fixed type "1", with TransformUtils.defaultSchedulers
        // applied to the Observable before subscribing.
        HttpClient.getInstanceNew().getUserThemeListPublish(GlobalMethods.getUserId(mActivity), "1", page).compose(TransformUtils.<MyPublishBean>defaultSchedulers()).subscribe(new SimpleSubscriber<MyPublishBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the pull animation after a successful stream; onError does the same for a
                // failed one.
                lvContent.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page is given back so the next pull-up retries it; page 1 stays
                // at 1.
                if (page > 1) {
                    page--;
                }
                lvContent.onRefreshComplete();
            }

            @Override
            public void onNext(MyPublishBean myPublishBean) {
                super.onNext(myPublishBean);
                if (myPublishBean != null && myPublishBean.getData() != null && myPublishBean.getData().size() > 0) {
                    // After this clear the list is empty, so the refreshed page takes the second
                    // branch below and gets a new adapter.
                    if (page == 1) {
                        list.clear();
                    }
                    // Example: the first load of 10 rows takes the second branch and installs
                    // them. Page 2 with 10 more finds 10 rows, appends to make 20 and notifies the
                    // existing adapter.
                    if (list != null && list.size() > 0) {
                        list.addAll(myPublishBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        list = myPublishBean.getData();
                        adapter = new MyAdapter();
                        lvContent.setAdapter(adapter);
                    }
                } else if (page == 1) {
                    // No rows on the first page: the list is hidden and the no-data layout is
                    // shown instead.
                    lvContent.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);
                } else {
                    // No further rows came back for this later page; stepping back keeps the next
                    // pull-up on that same page.
                    page--;
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    /**
     * Binds rows straight from the enclosing list field, so a swap of that field is seen on the
     * next getCount or getView.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their children cached in a ViewHolder kept as the view's
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.adapter_my_publish, null);

                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

                holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_read_count);
                holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);

                holder.ivSmallPic1 = (ImageView) convertView.findViewById(R.id.iv_small_pic1);
                holder.ivSmallPic2 = (ImageView) convertView.findViewById(R.id.iv_small_pic2);
                holder.ivSmallPic3 = (ImageView) convertView.findViewById(R.id.iv_small_pic3);

                holder.ivMediumPic1 = (ImageView) convertView.findViewById(R.id.iv_medium_pic1);
                holder.ivMediumPic2 = (ImageView) convertView.findViewById(R.id.iv_medium_pic2);

                holder.ivBigPic = (ImageView) convertView.findViewById(R.id.iv_big_pic);

                holder.llSmallPic = (LinearLayout) convertView.findViewById(R.id.ll_small_pic);
                holder.llMediumPic = (LinearLayout) convertView.findViewById(R.id.ll_medium_pic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MyPublishBean.Data ts = list.get(position);

            holder.tvDate.setText(GlobalMethods.getShowTime(ts.getCreateTime()));
            CharSequence ss = SmileyParser.getInstance().strToSmiley(ts.getTitle());
            holder.tvTitle.setText(ss);
            CharSequence ss2 = SmileyParser.getInstance().strToSmiley(ts.getContent());
            holder.tvContent.setText(ss2);

            holder.tvReadCount.setText(ts.getNumViews());
            holder.tvCommentCount.setText(ts.getNumReply());
            holder.tvGoodCount.setText(ts.getNumUp());


            // All three picture areas are set in every branch, since a recycled row can still
            // carry another entry's layout.
            if (ts.getPictures() == null || ts.getPictures().length == 0) {
                holder.ivBigPic.setVisibility(View.GONE);
                holder.llMediumPic.setVisibility(View.GONE);
                holder.llSmallPic.setVisibility(View.GONE);
            } else if (ts.getPictures().length == 1) {
                holder.ivBigPic.setVisibility(View.VISIBLE);
                holder.llMediumPic.setVisibility(View.GONE);
                holder.llSmallPic.setVisibility(View.GONE);

                // Example: on a 1080 px screen where 30 dp is 90 px, a single picture is shown
                // 1080 - 90 = 990 px tall.
                int width = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(30));
                ViewGroup.LayoutParams params2 = holder.ivBigPic.getLayoutParams();
                params2.height = width;
                holder.ivBigPic.setLayoutParams(params2);
                Picasso.with(mActivity)
                        .load(ts.getPictures()[0])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivBigPic);

            } else if (ts.getPictures().length == 2) {
                holder.ivBigPic.setVisibility(View.GONE);
                holder.llMediumPic.setVisibility(View.VISIBLE);
                holder.llSmallPic.setVisibility(View.GONE);

                // Example: 38 dp at 114 px gives each of the two images (1080 - 114) / 2 = 483 px
                // of height, set through one shared params object.
                int width2 = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(38));
                ViewGroup.LayoutParams params3 = holder.ivMediumPic1.getLayoutParams();
                params3.height = width2 / 2;
                holder.ivMediumPic1.setLayoutParams(params3);
                holder.ivMediumPic2.setLayoutParams(params3);

                Picasso.with(mActivity)
                        .load(ts.getPictures()[0])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivMediumPic1);

                Picasso.with(mActivity)
                        .load(ts.getPictures()[1])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivMediumPic2);

            } else if (ts.getPictures().length >= 3) {
                holder.ivBigPic.setVisibility(View.GONE);
                holder.llMediumPic.setVisibility(View.GONE);
                holder.llSmallPic.setVisibility(View.VISIBLE);

                // Only the first three pictures are loaded. Example: 45 dp at 135 px gives (1080 -
                // 135) / 3 = 315 px per image height.
                int width3 = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(45));
                ViewGroup.LayoutParams params4 = holder.ivSmallPic1.getLayoutParams();
                params4.height = width3 / 3;
                holder.ivSmallPic1.setLayoutParams(params4);
                holder.ivSmallPic2.setLayoutParams(params4);
                holder.ivSmallPic3.setLayoutParams(params4);
                Picasso.with(mActivity)
                        .load(ts.getPictures()[0])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivSmallPic1);
                Picasso.with(mActivity)
                        .load(ts.getPictures()[1])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivSmallPic2);
                Picasso.with(mActivity)
                        .load(ts.getPictures()[2])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default)
                        .into(holder.ivSmallPic3);
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views so a recycled row is bound without findViewById lookups.
     */
    class ViewHolder {
        TextView tvDate;

        TextView tvTitle;
        TextView tvContent;

        ImageView ivSmallPic1, ivSmallPic2, ivSmallPic3;
        ImageView ivMediumPic1, ivMediumPic2;
        ImageView ivBigPic;

        TextView tvReadCount, tvGoodCount, tvCommentCount;

        LinearLayout llSmallPic, llMediumPic;
    }
}
