/*
 * Shows a paged list of replies addressed to the current user, loaded through HttpClient and bound
 * by MyAdapter. Pulling down reloads page 1 and pulling up loads the next page. getData owns the
 * page counter and the shared list: it resets, appends or replaces the list, and steps the page
 * back when a later page is empty or fails. Tapping a row first marks an unread reply as read on
 * the server, then opens a message detail screen or a community thread depending on the reply's
 * refItem code. Rows show a status dot only while their reply is unread.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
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

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.LeaveMessageDetailActivity;
import com.soltedex.reader.module.person.model.entity.LeaveMessageEntity;
import com.soltedex.reader.module.rankinglist.bean.MyReplyViewBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的
 */
public class ReplyMeActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;

    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;

    /**
     * Backing data for both the adapter and the click listener. getData may replace this reference
     * outright, so both read the field each time rather than holding their own copy.
     */
    private List<MyReplyViewBean.Data> list;
    /**
     * Created in getData the first time a non-empty page arrives while the list is empty; until
     * then it is null.
     */
    private MyAdapter adapter;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    /**
     * One-based page number of the latest request. It is raised before a pull-up load and lowered
     * again if that page comes back empty or fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_me);
        ButterKnife.bind(this);
        // SmileyParser is initialised before any row is bound, because getView converts the title
        // and content through SmileyParser.getInstance().
        SmileyParser.init(this);
        list = new ArrayList<>();
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("回复我的");
        // The first load starts before the refresh listener is attached, and it uses page 1.
        getData();
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page, on the same list.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes getData clear the list before adding the response, so a
                // refresh replaces the rows rather than appending to them.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request. If the server returns no rows or fails, getData
                // steps it back; for example, an empty page 3 leaves page at 2 for the next pull.
                page++;
                getData();
            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row, so a click position is one past
                // the data index: position 1 is list index 0.
                if (!list.get(position - 1).isRead()) {
                    // Read-marking runs asynchronously and does not hold up the navigation below.
                    // Only a successful response flips the local flag.
                    HttpClient.getInstanceNew().setReplyRead(list.get(position - 1).getTopicId())
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<JsonObject>() {
                                @Override
                                public void onNext(JsonObject o) {
                                    super.onNext(o);
                                    // Updating the item and refreshing the adapter hides the
                                    // unread dot on that row.
                                    list.get(position - 1).setRead(true);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
                // refItem "5" opens a message detail screen and "1" to "4" open a community
                // thread. Any other value only performs the read-marking above.
                if (list.get(position - 1).getRefItem().equals("5")) {
                    MyReplyViewBean.CommentInfo item = list.get(position - 1).getCommentInfo();
                    // isAuthorPub is passed as the string "true" or "false".
                    LeaveMessageEntity child = new LeaveMessageEntity(
                            item.getAvatar(),
                            item.getUserId(),
                            item.getNickName(),
                            item.isAuthorPub() + "",
                            item.getDisId(),
                            item.getContent(),
                            item.getNumReply(),
                            item.getCreateTime());
                    Intent i = new Intent(ReplyMeActivity.this, LeaveMessageDetailActivity.class);
                    i.putExtra("KEY_INTENT_COMMENT_DATA", child);
                    startActivity(i);

                } else if (list.get(position - 1).getRefItem().equals("1")
                        || list.get(position - 1).getRefItem().equals("4")
                        || list.get(position - 1).getRefItem().equals("2")
                        || list.get(position - 1).getRefItem().equals("3")) {
                    MyReplyViewBean.CommentInfo item = list.get(position - 1).getCommentInfo();
                    Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();    // 社区实体
                    entity.DisId = item.getDisId(); // 社区贴ID
                    entity.DisFloor = item.getFloorNo(); //社区楼层
                    entity.DisAuthorAvatar = item.getAvatar(); // 社区用户头像
                    entity.DisAuthorNickName = item.getNickName(); // 社区用户昵称
                    entity.DisCreateTime = item.getCreateTime(); // 社区发贴时间
                    entity.DisLikeNums = item.getNumUp();   // 社区点赞数
                    entity.DisReplyNums = item.getNumReply(); //社区评论数
                    entity.DisAuthorLevel = item.getUserLevel(); //社区用户等级
                    entity.DisImages = item.getPicture(); //社区图片
                    entity.DisAhthorId = item.getUserId(); //社区用户ID
                    entity.DisContent = item.getContent(); // 社区内容
                    entity.DisImages = item.getPicture(); //社区图片

                    // Code "3" passes targetId as both ids plus two true flags; the other codes
                    // pass an empty second id and a single false flag. Integer.parseInt turns the
                    // code into an int from 1 to 4, which is numeric here because of the check
                    // above.
                    if (list.get(position - 1).getRefItem().equals("3")) {
                        JumpLogic.JumpToSecondCommunity(ReplyMeActivity.this, item.getTargetId(),
                                item.getTargetId(), item.getTargetName(), entity,
                                Integer.parseInt(list.get(position - 1).getRefItem()), 0, true, true);

                    } else {

                        JumpLogic.JumpToSecondCommunity(ReplyMeActivity.this, item.getTargetId(),
                                "", item.getTargetName(), entity,
                                Integer.parseInt(list.get(position - 1).getRefItem()), 0, false);

                    }
                }


            }
        });

    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * Requests the current page of replies for the logged-in user and merges the result into list.
     * The refresh indicator is stopped in onCompleted or onError.
     */
    private void getData() {
        HttpClient.getInstanceNew().getUserThemeListReply(GlobalMethods.getUserId(ReplyMeActivity.this), "4", page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<MyReplyViewBean>() {
                    @Override
                    public void onNext(MyReplyViewBean myTopicMessage) {
                        super.onNext(myTopicMessage);
                        // A null response, null data and zero rows are all treated as empty.
                        if (myTopicMessage != null && myTopicMessage.getData() != null && myTopicMessage.getData().size() > 0) {
                            // On page 1 the old rows are dropped, which leaves list empty and
                            // sends the flow into the branch that installs a fresh adapter.
                            if (page == 1) {
                                list.clear();
                            }
                            if (list != null && list.size() > 0) {
                                list.addAll(myTopicMessage.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // The response list itself becomes the backing list and a new
                                // adapter is set, so the first page also creates the adapter that
                                // later appends notify.
                                list = myTopicMessage.getData();
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            }
                        } else {
                            // An empty first page hides the list and shows the no-data view. An
                            // empty later page just undoes the increment; for example, an empty
                            // page 2 sets page back to 1.
                            if (page == 1) {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 is never lowered, so a failed refresh retries page 1 and a failed
                        // page 4 load retries page 4 next time.
                        if (page > 1) {
                            page--;
                        }
                        lvContent.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the pull indicator after a successful load, including when the
                        // page was empty.
                        lvContent.onRefreshComplete();
                    }
                });
    }

    /**
     * Binds each reply to a row of adapter_reply_me. It reads the activity's list field on every
     * call, so it follows any replacement made by getData.
     */
    private class MyAdapter extends BaseAdapter {

        private ViewHolder holder;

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
            // Rows are inflated only when the ListView offers no recycled view; the ViewHolder tag
            // avoids repeating findViewById when a row is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ReplyMeActivity.this, R.layout.adapter_reply_me, null);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.ivStatusPoint = (ImageView) convertView.findViewById(R.id.iv_status_point);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyReplyViewBean.Data item = list.get(position);
            if (!TextUtils.isEmpty(item.getAvatar())) {
                Picasso.with(ReplyMeActivity.this).load(item.getAvatar())
                        .placeholder(R.drawable.img_user_default_author)
                        .error(R.drawable.img_user_default_author)
                        .into(holder.civPhoto);
            } else {
                // Cancelling any pending load for a recycled image view stops an earlier row's
                // avatar from arriving after the default image is set.
                Picasso.with(ReplyMeActivity.this).cancelRequest(holder.civPhoto);
                holder.civPhoto.setImageResource(R.drawable.img_user_default_author);
            }

            holder.tvName.setText(item.getNickName());
            holder.tvDate.setText(item.getCreateTime());
            CharSequence titleStr = SmileyParser.getInstance()
                    .strToSmiley(item.getTitle());
            CharSequence content = SmileyParser.getInstance()
                    .strToSmiley(item.getContent());

            holder.tvTitle.setText(content);
            holder.tvContent.setText(titleStr);

            // The status dot is set in both branches because recycled rows keep the visibility of
            // the row they last showed.
            if (item.isRead()) {
                holder.ivStatusPoint.setVisibility(View.GONE);
            } else {
                holder.ivStatusPoint.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views and is stored as that row's tag.
     */
    static class ViewHolder {
        CircleImageView civPhoto;
        ImageView ivStatusPoint;
        TextView tvName;
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
    }
}
