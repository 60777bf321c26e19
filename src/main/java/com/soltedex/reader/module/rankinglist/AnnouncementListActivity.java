/*
 * Shows a paged list of official notices in a pull-to-refresh list and sends each tapped notice to
 * a screen that depends on its type. onCreate binds the views and sets up the toolbar. It then
 * wires pull-down to reload page 1 and pull-up to fetch the next page, both through getData, and
 * loads page 1. getData fills the shared list field, which MyAdapter reads directly for its count
 * and rows. The click handler reads the same list and marks items as read in it. Type "1" opens a
 * detail screen, type "2" opens a forum post through jumpToBBS or a VIEW intent, and type "3"
 * opens a book detail.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.base.util.L;
import com.base.util.ToastUtil;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.AnnouncementListBean;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.net.HttpClient;

import java.io.Serializable;
import java.util.List;

public class AnnouncementListActivity extends KanaBaseActivity{
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_announcement)
    PullToRefreshListView lvAnnouncement;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    // list用于储存返回的公告数据
    private List<AnnouncementListBean.Data> list;
    /**
     * One-based page number sent to getNotice; pull-down resets it to 1, pull-up increments it
     * before the request, and failures on later pages step it back.
     */
    private int page = 1;

    /**
     * Stays null until page 1 returns a non-empty result; each successful page-1 load replaces it
     * with a fresh adapter over the new list.
     */
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("官方公告");

        // BOTH enables pull-down and pull-up, so both callbacks of OnRefreshListener2 below can
        // fire.
        lvAnnouncement.setMode(PullToRefreshBase.Mode.BOTH);
        lvAnnouncement.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page, and getData then replaces the
                // whole list rather than appending.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; if the request fails, getData lowers it
                // again so the next pull-up asks for the same page.
                page++;
                getData();
            }
        });
        lvAnnouncement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                点击进入到内容详情，查看通知内容
                if (list.get(position - 1).getType().equals("1")) {
                    // Click positions run one ahead of list indexes, so position 1 reads
                    // list.get(0); every lookup in this handler uses position - 1.
                    Intent intent = new Intent(AnnouncementListActivity.this,AnnouncementDetailActivity.class);
                    intent.putExtra("data", (Serializable)list.get(position - 1));
                    startActivity(intent);
                } else if ((list.get(position - 1).getType()).equals("2")) {

                    // For type "2" the content field holds a URL: one containing "/bbs/" is handed
                    // to jumpToBBS, anything else is opened with a VIEW intent.
                    String s = list.get(position - 1).getContent();
                    if (s.contains("/bbs/")) {
                        try {
                            jumpToBBS(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(list.get(position - 1).getContent());
                        intent.setData(content_url);
                        startActivity(intent);
                    }

                } else if ((list.get(position - 1).getType()).equals("3")) {
                    // For type "3" the content field is passed as the book id, concatenated onto
                    // "" so a null content becomes the string "null".
                    JumpLogic.JumpToBookDetail(AnnouncementListActivity.this, "" + list.get(position - 1).getContent(), false);
                }
                // Only unread items are touched; the server is told only for types "2" and "3",
                // but every type is marked "1" locally so the row redraws with the read icon.
                if (list.get(position - 1).getIsRead().equals("0")) {
                    if ((list.get(position - 1).getType()).equals("2") || (list.get(position - 1).getType()).equals("3")) {
                        HttpClient.getInstanceNew().setNoticeRead(list.get(position - 1).getMessageId())
                                .compose(TransformUtils.<JsonObject>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<JsonObject>() {
                                    @Override
                                    public void onNext(JsonObject object) {
                                        super.onNext(object);
                                    }
                                });
                    }
                    list.get(position - 1).setIsRead("1");
                    // The adapter reads the same list object, so this redraw picks up the changed
                    // read flag without reloading.
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // Initial load with page still at 1, taking the page-1 path in getData.
        getData();
    }

    /**
     * Loads the current page. A non-empty page 1 swaps in a new list and a new adapter. An empty
     * page 1, or a failed one with nothing loaded yet, hides the list and shows the no-data
     * layout. A failed later page steps the page number back. On later pages, results are
     * appended only when non-empty.
     */
    private void getData() {
        HttpClient.getInstanceNew().getNotice(GlobalMethods.getUserId(this),page)
                .compose(TransformUtils.<AnnouncementListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<AnnouncementListBean>() {
                    @Override
                    public void onNext(AnnouncementListBean announcementListBean) {
                        super.onNext(announcementListBean);

                        if (announcementListBean.isCodeOk()) {
                            if (page == 1) {
                                if (announcementListBean != null && announcementListBean.getData() != null && announcementListBean.getData().size() > 0) {
                                    // A page-1 result takes the place of the list wholesale, so
                                    // earlier pages are dropped on pull-down refresh.
                                    list = announcementListBean.getData();
                                    adapter = new MyAdapter();
                                    lvAnnouncement.setAdapter(adapter);
                                }else {
                                    lvAnnouncement.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (announcementListBean != null && announcementListBean.getData() != null && announcementListBean.getData().size() > 0) {
                                    // Later pages append to the existing list, which must already
                                    // be set by a non-empty page 1; an empty later page leaves the
                                    // page number advanced.
                                    list.addAll(announcementListBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // When the code is not OK on a later page, the page steps back and no
                            // message is shown.
                            if (page == 1) {
                                lvAnnouncement.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                                ToastUtil.showToast(AnnouncementListActivity.this, announcementListBean.msg);
                            } else {
                                // Example: a pull-up raises page 2 to 3, the response is not OK,
                                // page returns to 2, and the next pull-up requests 3 again.
                                page--;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull animation on failure, because onCompleted does not run
                        // after onError.
                        lvAnnouncement.onRefreshComplete();
                        // A failed page 1 hides the list only when nothing was loaded before; if
                        // data exists from an earlier load, the old rows stay and page stays 1.
                        if (page == 1 && list == null) {
                            lvAnnouncement.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else if (page > 1) {
                            page--;
                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull animation after a normal finish; onNext itself never does
                        // this.
                        lvAnnouncement.onRefreshComplete();
                    }
                });
    }
    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }
    /**
     * Caches a row's two text views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvContent;
        TextView tvDate;
    }
    private class MyAdapter extends BaseAdapter {
        /**
         * Shared scratch slot reassigned on every getView call; it holds only the holder of the
         * row being built.
         */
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
            // The row id is just the position, as no stable id is taken from the notice data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means no recycled row, so the layout is inflated and its holder
            // is stored in the tag; otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(AnnouncementListActivity.this,R.layout.adapter_announcement,null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvContent.setText(list.get(position).getTitle());
            holder.tvDate.setText(list.get(position).getCreateTime());

            // The read flag picks the trailing icon: "1" shows the read image sized 34 by 14 dp,
            // "0" the unread image sized 22 by 17 dp, each with 10 px padding from the text.
            if (list.get(position).getIsRead().equals("1")) {
                Drawable drawable = getResources().getDrawable(R.drawable.img_announcement_read);
                // setCompoundDrawables uses the drawable's bounds as set here, so the bounds must
                // be set before the drawable is attached.
                drawable.setBounds(0,0,(int)TDevice.dpToPixel(34),(int)TDevice.dpToPixel(14));
                holder.tvContent.setCompoundDrawablePadding(10);
                holder.tvContent.setCompoundDrawables(null,null,drawable,null);
            }else if (list.get(position).getIsRead().equals("0")) {
                Drawable drawable = getResources().getDrawable(R.drawable.img_announcement_unread);
                drawable.setBounds(0,0,(int)TDevice.dpToPixel(22),(int)TDevice.dpToPixel(17));
                holder.tvContent.setCompoundDrawablePadding(10);
                holder.tvContent.setCompoundDrawables(null,null,drawable,null);
            }
            return convertView;
        }
    }
    private void jumpToBBS(String url) throws Exception {
        showLoadingDialog();
        // Example: "a/bbs/123.html" first becomes "a/bbs/123", and the text after the last "/"
        // gives tId "123"; every ".html" in the string is removed, not only a trailing one.
        url = url.replace(".html", "");
        String tId = url.substring(url.lastIndexOf("/")+1,url.length());
        L.e("tId" + tId);
        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse bbsTieZiInfoResponse) {
                        super.onNext(bbsTieZiInfoResponse);
                        // Navigation happens only if the loading dialog is still showing, so a
                        // dialog dismissed before the reply cancels the jump; the dialog is closed
                        // either way.
                        if (bbsTieZiInfoResponse.isCodeOk() && isLoadingDialogShow()) {
                            //跳转详情
                            JumpLogic.JumpToTieZiActivity(getContext(), bbsTieZiInfoResponse.getData());
                        }
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the dialog is closed and nothing else happens, so the user
                        // stays on the list.
                        cancelLoadingDialog();
                    }
                });
    }
}
