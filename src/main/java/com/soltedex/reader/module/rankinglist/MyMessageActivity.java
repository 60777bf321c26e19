package com.soltedex.reader.module.rankinglist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.rankinglist.bean.MyMessageBean;
import com.soltedex.reader.net.HttpClient;

/**
 * 我的消息：系统公告、回复我的、责编消息三个入口（带未读数）和私信联系人列表。
 * 点联系人进入私聊，长按删除与他的私信，右上角"全部已读"。
 */
public class MyMessageActivity extends KanaBaseActivity implements View.OnClickListener {
    private PullToRefreshListView lvContent;
    private LinearLayout llNotData;
    private TextView tvSystemUnread;
    private TextView tvReplyUnread;
    private TextView tvEditorUnread;
    private QuickAdapter<Personal_ContactList_Entity> adapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ImageView toolbarLeftBackIv = (ImageView) findViewById(R.id.toolbar_left_back_iv);
        TextView toolbarTitleCenterTv = (TextView) findViewById(R.id.toolbar_title_center_tv);
        TextView toolbarRightTv = (TextView) findViewById(R.id.common_toolbar_right_tv);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的消息");
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("全部已读");
        tvSystemUnread = (TextView) findViewById(R.id.tv_system_unread);
        tvReplyUnread = (TextView) findViewById(R.id.tv_reply_unread);
        tvEditorUnread = (TextView) findViewById(R.id.tv_editor_unread);
        llNotData = (LinearLayout) findViewById(R.id.ll_not_data);
        lvContent = (PullToRefreshListView) findViewById(R.id.lv_content);
        toolbarLeftBackIv.setOnClickListener(this);
        toolbarRightTv.setOnClickListener(this);
        findViewById(R.id.rl_system_message).setOnClickListener(this);
        findViewById(R.id.rl_reply_me).setOnClickListener(this);
        findViewById(R.id.rl_editor_message).setOnClickListener(this);

        adapter = new QuickAdapter<Personal_ContactList_Entity>(this, R.layout.personal_adapter_contact) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Personal_ContactList_Entity item) {
                GlobalMethods.setImageView(item.UserAvatar, (RoundImageView) helper.getView(R.id.personal_contact_header_img));
                helper.setText(R.id.personal_contact_time_txt, GlobalMethods.getShowTime("" + item.LastSendMsgTime))
                        .setText(R.id.personal_contact_namt_txt, item.UserName)
                        .setText(R.id.personal_contact_msg_txt, item.LastMsgContent)
                        .setText(R.id.personal_contact_unreadnum_txt, item.UnReadMsgNum > 99 ? "99+" : "" + item.UnReadMsgNum)
                        .setVisible(R.id.personal_contact_unreadnum_txt, item.UnReadMsgNum != 0);
            }
        };
        lvContent.setAdapter(adapter);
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
        // The pull-to-refresh list counts its header row, so the adapter index is position - 1.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpLogic.JumpToChatActivity(MyMessageActivity.this, adapter.getItem(position - 1));
            }
        });
        lvContent.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Personal_ContactList_Entity item = adapter.getItem(position - 1);
                showAlertDialog("删除私信", "确定删除与" + item.UserName + "的全部私信？", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delContact(item);
                    }
                }, "取消", null);
                return true;
            }
        });
    }

    /**
     * Reloads on every return, so counts and last messages read in a sub-screen show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_tv:
                readAll();
                break;
            case R.id.rl_system_message:
                startActivity(AnnouncementListActivity.class);
                break;
            case R.id.rl_reply_me:
                startActivity(ReplyMeActivity.class);
                break;
            case R.id.rl_editor_message:
                startActivity(EditorChatListActivity.class);
                break;
        }
    }

    private void getData() {
        HttpClient.getInstanceNew().getUserContactsList(GlobalMethods.getUserId(this), "", page)
                .compose(TransformUtils.<MyMessageBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<MyMessageBean>() {
                    @Override
                    public void onNext(MyMessageBean bean) {
                        super.onNext(bean);
                        if (!bean.isCodeOk() || bean.getData() == null) {
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showToast(MyMessageActivity.this, bean.msg);
                            return;
                        }
                        setUnread(tvSystemUnread, bean.getData().getSystemUnRead());
                        setUnread(tvReplyUnread, bean.getData().getReplyUnRead());
                        setUnread(tvEditorUnread, bean.getData().getZEditorUnRead());
                        if (page == 1) {
                            adapter.clear();
                        }
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            adapter.addAll(bean.getData().getList());
                        } else if (page > 1) {
                            page--;
                            ToastUtil.showToast(MyMessageActivity.this, "没有更多了~");
                        }
                        llNotData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvContent.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvContent.onRefreshComplete();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void setUnread(TextView tv, String num) {
        boolean has = num != null && !"0".equals(num) && !num.isEmpty();
        tv.setVisibility(has ? View.VISIBLE : View.GONE);
        tv.setText(num);
    }

    private void delContact(final Personal_ContactList_Entity item) {
        HttpClient.getInstanceNew().delUserMsgList(GlobalMethods.getUserId(this), item.UserId)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            adapter.remove(item);
                            llNotData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showToast(MyMessageActivity.this, "删除失败");
                        }
                    }
                });
    }

    private void readAll() {
        HttpClient.getInstanceNew().readAll(GlobalMethods.getUserId(this))
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            page = 1;
                            getData();
                        } else {
                            ToastUtil.showToast(MyMessageActivity.this, response.msg);
                        }
                    }
                });
    }
}
