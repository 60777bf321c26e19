/*
 * Shows the current user's reward history in a list. onCreate sets up the toolbar, turns off
 * pull-to-refresh and requests records for the id from GlobalMethods.getUserId. The subscriber
 * shows the progress layout when the request starts and hides it on completion or error. Depending
 * on the reply, it shows either the list or the no-data layout. When a successful reply holds at
 * least one record, the records go into the list field, which the inner adapter reads for its
 * count and for each row, so the field is always set before the adapter is attached.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.MyRewardBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyRewardActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    /**
     * Records from the last successful reply. It stays null until onNext assigns it, and MyAdapter
     * is created only after that.
     */
    private List<MyRewardBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreward);
        // Binding must come after setContentView so the annotated views exist, since they are used
        // on the very next lines.
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的打赏");
        // DISABLED turns off both pull directions, so the list loads once per onCreate and no
        // gesture refreshes it.
        lvContent.setMode(PullToRefreshBase.Mode.DISABLED);
        HttpClient.getInstanceNew().getMyreward(GlobalMethods.getUserId(this))
                .compose(TransformUtils.<MyRewardBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<MyRewardBean>() {
                    @Override
                    public void onNext(MyRewardBean myRewardBean) {
                        // A reply whose code is not OK is handled like an empty one: the no-data
                        // layout shows and the list hides.
                        if (myRewardBean.isCodeOk()) {
                            list = myRewardBean.getData();
                            // Both null and zero-size data fall to the no-data branch. Only one or
                            // more records build the adapter.
                            if (list != null && list.size() > 0) {
                                llNotData.setVisibility(View.GONE);
                                lvContent.setVisibility(View.VISIBLE);
                                MyAdapter adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else {
                                llNotData.setVisibility(View.VISIBLE);
                                lvContent.setVisibility(View.GONE);
                            }
                        } else {
                            llNotData.setVisibility(View.VISIBLE);
                            lvContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress layout is hidden here as well, because onCompleted is not
                        // called after onError.
                        llNotData.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the subscription begins, before any reply, so the
                        // progress layout is visible for the whole request.
                        super.onStart();
                        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Holds one row's child views and is stored in that row's tag, so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        TextView tvAuthor;
        TextView tvDes;
        TextView tvMoney;
        TextView tvName;
        ImageView ivPhoto;
    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads the activity's list field directly for count, items and row content. It is created
     * only after onNext has seen a non-empty list.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A null convertView means there is no row to reuse, so one is inflated and its holder
            // is stored in the tag. Otherwise the tag returns the holder made when that row was
            // first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyRewardActivity.this, R.layout.adapter_myreward, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(i).getBookName());
            // Joins author name and word count, for example author A with 12000 words gives
            // 作者：A/12000字.
            holder.tvAuthor.setText("作者：" + list.get(i).getAuthorName() + "/" + list.get(i).getTotalWords()+"字");
            // Concatenating with an empty string turns the coin value into its text form.
            holder.tvMoney.setText(list.get(i).getCoin() + "");
            holder.tvDes.setText(list.get(i).getNote());
            // The default book image is shown while the cover loads and also if loading fails.
            Picasso.with(MyRewardActivity.this).load(list.get(i).getBookCover())
                    .error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default)
                    .into(holder.ivPhoto);
            return convertView;
        }
    }
}
