/*
 * Shows the current user's replies in a pull-to-refresh list that loads one page at a time from
 * the server, and sends taps to a detail screen chosen by each entry's refItem value. The
 * constructor inflates the layout, sets refresh listeners that reset or advance page and then call
 * getData, and starts the first load. getData's subscriber merges each response into list; it
 * creates the adapter on the first non-empty result and afterwards only notifies it, while errors
 * and empty later pages move page back. MyAdapter binds each entry to a cached ViewHolder with a
 * type icon and a click area, and the host places the root returned by getView into its own
 * layout.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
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

public class MyReplyView {

    private Activity mActivity;

    private PullToRefreshListView lvContent;

    private LinearLayout llNotData;

    private View view;

    /**
     * One-based page number sent with each request. Pull-down resets it to 1 and pull-up
     * increments it before the request; an error or an empty later page decrements it again, so
     * the next pull-up asks for the same page.
     */
    private int page = 1;

    /**
     * Stays null until the first non-empty response, because onNext creates the adapter only when
     * list is empty at that moment.
     */
    private MyAdapter adapter;

    /**
     * Backing data for both the adapter and the row click listener. It is replaced by the
     * response's own list on the first fill and appended to afterwards.
     */
    private List<MyReplyViewBean.Data> list;

    public MyReplyView(Activity context) {
        this.mActivity = context;
        // Initialised here because every row bind calls SmileyParser.getInstance().strToSmiley on
        // the title and content.
        SmileyParser.init(mActivity);
        adapter = null;
        list = new ArrayList<>();
        view = View.inflate(mActivity, R.layout.view_book_friend, null);
        lvContent = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        llNotData = (LinearLayout) view.findViewById(R.id.ll_not_data);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }

        });
        // The first load is only requested here; rows appear later through the subscriber in
        // getData, so list can still be empty when the click listener below is attached.
        getData();
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions are offset by the pull-to-refresh header
                if (list.get(i - 1).getRefItem().equals("5")) {
                    // refItem "5" builds a LeaveMessageEntity from commentInfo and opens
                    // LeaveMessageDetailActivity under KEY_INTENT_COMMENT_DATA, the same steps the
                    // llBbs click uses for that type.
                    MyReplyViewBean.CommentInfo item = list.get(i - 1).getCommentInfo();
                    LeaveMessageEntity bean = new LeaveMessageEntity(item.getAvatar(),
                            item.getUserId(),
                            item.getNickName(),
                            item.isAuthorPub() + "",
                            item.getDisId(),
                            item.getContent(),
                            item.getNumReply(),
                            item.getCreateTime()
                    );
                    Intent intent = new Intent(mActivity, LeaveMessageDetailActivity.class);
                    intent.putExtra("KEY_INTENT_COMMENT_DATA", bean);
                    mActivity.startActivity(intent);

                } else if (list.get(i - 1).getRefItem().equals("1") ||
                        list.get(i - 1).getRefItem().equals("4") ||
                        list.get(i - 1).getRefItem().equals("2") ||
                        list.get(i - 1).getRefItem().equals("3")) {
                    // Types "1" to "4" copy the comment's fields into a
                    // Disscusion_Attribute_Entity for the second community screen; a row with any
                    // other refItem does nothing on click.
                    MyReplyViewBean.CommentInfo item = list.get(i - 1).getCommentInfo();
                    final Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
                    entity.DisId = item.getDisId();
                    entity.DisFloor = item.getFloorNo();
                    entity.DisAuthorAvatar = item.getAvatar();
                    entity.DisAuthorNickName = item.getNickName();
                    entity.DisCreateTime = item.getCreateTime();
                    entity.DisLikeNums = item.getNumUp();
                    entity.DisReplyNums = item.getNumReply();
                    entity.DisAuthorLevel = item.getUserLevel();
                    entity.DisImages = item.getPicture();
                    entity.DisAhthorId = item.getUserId();
                    entity.DisContent = item.getContent();
                    entity.DisImages = item.getPicture();
                    // Only type "3" passes the target id as the second id and adds the two true
                    // flags; the other types pass an empty string and false. For refItem "4",
                    // Integer.parseInt yields 4, which is passed as the type argument.
                    if (list.get(i - 1).getRefItem().equals("3")) {
                        JumpLogic.JumpToSecondCommunity(mActivity, item.getTargetId(), item.getTargetId(), item.getTargetName(), entity, Integer.parseInt(list.get(i - 1).getRefItem()), 0, true, true);
                    } else {
                        JumpLogic.JumpToSecondCommunity(mActivity, item.getTargetId(), "", item.getTargetName(), entity, Integer.parseInt(list.get(i - 1).getRefItem()), 0, false);
                    }
                }
            }
        });
    }

    /**
     * Requests the reply list for the stored user id with the fixed argument "2" and the current
     * page. Whether the request came from pull-down, pull-up or the first load is known only
     * through page.
     */
    private void getData() {
        HttpClient.getInstanceNew().getUserThemeListReply(GlobalMethods
                .getUserId(mActivity), "2", page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<MyReplyViewBean>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion stops the refresh indicator after a successful response has
                        // been handled in onNext.
                        lvContent.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the pull-up increment so the failed page is retried next time;
                        // page 1 stays at 1. onRefreshComplete is also needed here, because
                        // otherwise the indicator keeps spinning after a failure.
                        if (page > 1) {
                            page--;
                        }
                        lvContent.onRefreshComplete();
                    }

                    @Override
                    public void onNext(MyReplyViewBean replyViewBean) {
                        super.onNext(replyViewBean);
                        // The ternary only yields the condition itself. A response with non-null,
                        // non-empty data goes to the merge branch.
                        if (replyViewBean != null && replyViewBean.getData() != null && replyViewBean.getData().size() > 0 ? true : false) {
                            // Clearing on page 1 makes list empty, so the else branch below
                            // replaces list and sets a new adapter. Trace: pull-down returning 10
                            // rows gives clear, then 10 rows in a new adapter; pull-up for page 2
                            // returning 10 rows takes addAll, giving 20 rows and a notify.
                            if (page == 1) {
                                list.clear();
                            }
                            if (list == null || list.size() <= 0 ? false : true) {
                                list.addAll(replyViewBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // The response list object becomes the backing list, so later
                                // pages are appended into that same object.
                                list = replyViewBean.getData();
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            }
                        } else {
                            // Only an empty first page switches to the no-data layout. An empty
                            // later page leaves the visible rows as they are and rolls back page.
                            if (page == 1) {
                                // Shows the no-data layout in place of the list. Nothing in this
                                // class makes the list visible again afterwards.
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                            }
                        }
                    }
                });
    }

    /**
     * Returns the root inflated in the constructor; it is created once and shared for the lifetime
     * of this object.
     */
    public View getView() {
        return view;
    }

    /**
     * Reads the outer list field directly, so replacing list is seen by getCount and getItem on
     * the next layout pass.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * A single holder field shared across getView calls; each bind reassigns it before use.
         */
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // With no recycled view, the row is inflated and its child lookups are cached in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.adapter_my_reply,
                        null);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_read_count);
                holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.llBbs = (LinearLayout) convertView.findViewById(R.id.ll_bbs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyReplyViewBean.Data item = list.get(position);
            if (!TextUtils.isEmpty(item.getAvatar())) {
                Picasso.with(mActivity).load(item.getAvatar())
                        .placeholder(R.drawable.img_user_default_author)
                        .error(R.drawable.img_user_default_author).into(holder.civPhoto);
            } else {
                // Cancelling stops an earlier Picasso load on a recycled row from later replacing
                // the default image set on the next line.
                Picasso.with(mActivity).cancelRequest(holder.civPhoto);
                holder.civPhoto.setImageResource(R.drawable.img_user_default_author);
            }
            holder.tvName.setText(item.getNickName());
            holder.tvDate.setText(GlobalMethods.getShowTime(item.getCreateTime()));
            CharSequence builder1 = SmileyParser.getInstance().strToSmiley(
                    item.getTitle());
            CharSequence builder2 = SmileyParser.getInstance().strToSmiley(
                    item.getContent());
            holder.tvTitle.setText(builder2);
            holder.tvContent.setText(builder1);
            holder.tvReadCount.setText(item.getNumViews());
            holder.tvCommentCount.setText(item.getNumReply());
            holder.tvGoodCount.setText(item.getNumUp());
            // The type icon follows refItem "1" to "5"; any other value, including one the server
            // adds later, gets the default background image.
            if (item.getRefItem().equals("3")) {
                holder.ivType.setImageResource(R.drawable.img_reply_tongren);
            } else if (item.getRefItem().equals("4")) {
                holder.ivType.setImageResource(R.drawable.img_reply_bbs);
            } else if (item.getRefItem().equals("5")) {
                holder.ivType.setImageResource(R.drawable.img_reply_liuyan);
            } else if (item.getRefItem().equals("1")) {
                holder.ivType.setImageResource(R.drawable.img_reply_zuopin);
            } else if (item.getRefItem().equals("2")) {
                holder.ivType.setImageResource(R.drawable.img_reply_shuping);
            } else {
                holder.ivType.setImageResource(R.drawable.icon_booklist_default_bg);
            }
            // A new listener is set on every bind and captures this position's final item, so a
            // recycled row never acts on the entry it showed before.
            holder.llBbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "3" opens by the comment's target id, "4" by the entry's bbsId, "5"
                    // opens the leave-message detail, "1" the book detail and "2" the review
                    // detail; other values are ignored.
                    if (item.getRefItem().equals("3")) {
                        JumpLogic.JumpToTomhRen(mActivity, item.getCommentInfo().getTargetId());
                    } else if (item.getRefItem().equals("4")) {
                        JumpLogic.JumpToTieZiActivity(mActivity, item.getBbsId());
                    } else if (item.getRefItem().equals("5")) {
                        MyReplyViewBean.CommentInfo commentInfo = item.getCommentInfo();
                        LeaveMessageEntity bean = new LeaveMessageEntity(commentInfo.getAvatar(),
                                commentInfo.getUserId(),
                                commentInfo.getNickName(),
                                commentInfo.isAuthorPub() + "",
                                commentInfo.getDisId(),
                                commentInfo.getContent(),
                                commentInfo.getNumReply(),
                                commentInfo.getCreateTime()
                        );
                        Intent intent = new Intent(mActivity, LeaveMessageDetailActivity.class);
                        intent.putExtra("KEY_INTENT_COMMENT_DATA", bean);
                        mActivity.startActivity(intent);
                    } else if (item.getRefItem().equals("1")) {
                        JumpLogic.JumpToBookDetail(mActivity, item.getCommentInfo().getTargetId(), false);
                    } else if (item.getRefItem().equals("2")) {
                        JumpLogic.JumpToBookReviewDetail(mActivity, item.getCommentInfo().getTargetId());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the child views looked up once per inflated row and stored as that row's tag.
     */
    class ViewHolder {
        CircleImageView civPhoto;
        TextView tvName;
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        TextView tvReadCount;
        TextView tvGoodCount;
        TextView tvCommentCount;
        ImageView ivType;
        LinearLayout llBbs;
    }

}
