/*
 * Shows one user's message board, or the logged-in user's own board when no user id is passed, as
 * a pull-to-refresh list filled page by page from the server. Every load, whether started by
 * onResume, a pull gesture or a successful delete, goes through getNetData. getNetData tags each
 * request with loadSeq, and only the newest reply may change the rows, the isRefresh flag and the
 * page counter. Pulling down reloads page 1 and replaces the rows, while pulling up fetches the
 * next page and appends it. Rows show the poster, time, quoted content and reply count, open a
 * detail screen when tapped, and offer deletion only when the viewer owns the board.
 */
package com.soltedex.reader.module.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.LeaveMessageEntity;
import com.soltedex.reader.module.person.model.response.LeaveMessageResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言板界面
 */
public class LeaveMessageActivity extends KanaBaseActivity {


    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.leave_message_list)
    PullToRefreshListView leaveMessageList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * User whose board is shown; it is compared with the logged-in id to decide whether the delete
     * buttons appear.
     */
    private String otherUserId = "";
    /**
     * Next page to request: set to 1 before a full reload and advanced by one only after a
     * successful reply, so a page that failed is requested again on the next pull.
     */
    private int page = 1;
    /**
     * True while a load is in flight; both pull handlers return early while it is set, and only
     * the latest load's reply or error clears it.
     */
    private boolean isRefresh = false;
    /**
     * Counts started loads; only the reply to the latest one is applied.
     */
    private int loadSeq = 0;
    /**
     * Quote-mark image spans built once in onCreate and placed around each message's content by
     * parseContentString.
     */
    private ImageSpan leftBitmapSpan = null;
    private ImageSpan rightBitmapSpan = null;
    private SmileyParser mSmileyParser;
    private View emptyView;

    /**
     * listview adapter
     */
    private QuickAdapter<LeaveMessageEntity> quickRecyclerAdapter;
    private List<LeaveMessageEntity> messageEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, or without this key, the board falls back to the logged-in user's own.
        otherUserId = extras != null
                ? extras.getString("key_personal_userid", GlobalMethods.getUserId(getContext()))
                : GlobalMethods.getUserId(getContext());
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("留言板");
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("留言");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The compose screen for this board opens only when checkHasMobile() returns true.
                if (checkHasMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_personal_userid", otherUserId);
                    startActivity(SendLeaveMessageActivity.class, bundle);
                }
            }
        });

        // Inflated with a null parent and handed to the list as its empty view, which is shown
        // while the adapter has no rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_savantlist_empty, null);
        ((ImageView) emptyView.findViewById(R.id.savantlist_empty_img)).setImageResource(R.drawable.savantcity_empty);
        ((TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("还没有留言哦~");
        leaveMessageList.setEmptyView(emptyView);

        // BOTH turns on the pull-down and pull-up gestures, which are handled by the two callbacks
        // below.
        leaveMessageList.setMode(PullToRefreshBase.Mode.BOTH);
        leaveMessageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) {
                    return;
                } else {
                    isRefresh = true;
                    // Pull-down restarts from page 1, so the reply clears the rows before adding
                    // new ones.
                    page = 1;
                    getNetData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) {
                    return;
                } else {
                    isRefresh = true;
                    // Pull-up keeps the page left by the last success, for example 2 after the
                    // first page loaded, and the reply is appended.
                    getNetData();
                }
            }
        });

        quickRecyclerAdapter = new QuickAdapter<LeaveMessageEntity>(getContext(), R.layout.item_leave_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeaveMessageEntity item) {

                helper.setText(R.id.item_leave_message_user_nickName, item.getNickName());
                // IsAuthor is compared with "1" to show the author tag here and, in the click
                // handlers below, to choose between the author and reader profile screens.
                helper.setVisible(R.id.item_leave_message_user_author_tag, item.getIsAuthor().equals("1"));
                Picasso.with(LeaveMessageActivity.this.getContext()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_leave_message_user_header));
                helper.getView(R.id.item_leave_message_user_header).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (item.getIsAuthor().equals("1")) {
                            JumpLogic.JumpToAuthorInfo(LeaveMessageActivity.this.getContext(), item.getUserId());
                        } else {
                            JumpLogic.JumpToReadInfo(LeaveMessageActivity.this.getContext(), item.getUserId());
                        }
                    }
                });
                // Tapping the nickname opens the same profile as tapping the avatar.
                helper.getView(R.id.item_leave_message_user_nickName).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (item.getIsAuthor().equals("1")) {
                            JumpLogic.JumpToAuthorInfo(LeaveMessageActivity.this.getContext(), item.getUserId());
                        } else {
                            JumpLogic.JumpToReadInfo(LeaveMessageActivity.this.getContext(), item.getUserId());
                        }
                    }
                });
                // Appending "000" turns the seconds stamp into milliseconds before formatting,
                // e.g. "1234" becomes "1234000".
                helper.setText(R.id.item_leave_message_time, StringUtils.stampToDate(item.getCreateTime() + "000", "yyyy/MM/dd HH:mm"));
                ((TextView) helper.getView(R.id.item_leave_message_content)).setText(parseContentString(item.getContent()));
                helper.setText(R.id.item_leave_message_replay_count_text, item.getNumReplies());

                // Delete is offered only to the board's owner; INVISIBLE rather than GONE keeps
                // the button's space in the row for other viewers.
                if (GlobalMethods.getUserId(LeaveMessageActivity.this.getContext()).equals(otherUserId)) {
                    helper.getView(R.id.item_leave_message_delete_btn).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_leave_message_delete_btn).setVisibility(View.INVISIBLE);
                }
                // The divider next to the delete button follows the same owner check.
                helper.setVisible(R.id.item_leave_message_delete_split_line, GlobalMethods.getUserId(LeaveMessageActivity.this.getContext()).equals(otherUserId));

                helper.getView(R.id.item_leave_message_delete_btn).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Deletion runs only from the dialog's positive button; the negative
                        // button just closes the dialog.
                        new MaterialDialog.Builder(LeaveMessageActivity.this.getContext())
                                .content("确认删除留言已经相关回复？")
                                .positiveText("删除")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        ToastUtil.showShortToast("正在删除");
                                        deleteMessage(item);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                });
            }
        };

        leaveMessageList.setAdapter(quickRecyclerAdapter);
        leaveMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The list position is shifted down by one to find the adapter item, so
                    // position 1 reads item 0; any exception thrown by the lookup or by starting
                    // the screen is printed and the tap is ignored.
                    if (quickRecyclerAdapter.getItem(position - 1) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_INTENT_COMMENT_DATA", (Serializable) quickRecyclerAdapter.getItem(position - 1));
                        startActivity(LeaveMessageDetailActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The null checks mean each span is built only once per activity instance.
        if (leftBitmapSpan == null) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.img_quote_left);
            BitmapDrawable d = new BitmapDrawable(getResources(), b);
            // The bounds are twice the bitmap's pixel size, so the quote marks draw at double
            // size; the left mark aligns to the text baseline and the right mark to the bottom of
            // the line.
            d.setBounds(0, 0, b.getWidth() * 2, b.getHeight() * 2);
            leftBitmapSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        }
        if (rightBitmapSpan == null) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.img_quote_right);
            BitmapDrawable d = new BitmapDrawable(getResources(), b);
            d.setBounds(0, 0, b.getWidth() * 2, b.getHeight() * 2);
            rightBitmapSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1; isRefresh is raised first so that any
        // pull callback fired during this load returns early.
        page = 1;
        isRefresh = true;
        leaveMessageList.setRefreshing(true);
        getNetData();
    }

    private void getNetData() {
        // Each call gets a new number; for example, if load 4 starts before load 3 replies, load
        // 3's reply sees seq 3 against loadSeq 4 and is dropped.
        final int seq = ++loadSeq;
        HttpClient.getInstanceNew()
                .getMyLeaveMessage(GlobalMethods.getUserId(getContext()), otherUserId, page)
                .compose(TransformUtils.<LeaveMessageResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<LeaveMessageResponse>() {
                    @Override
                    public void onNext(LeaveMessageResponse data) {
                        super.onNext(data);
                        // A stale reply returns before touching isRefresh, so the flag stays set
                        // for the newer load still in flight.
                        if (seq != loadSeq) {
                            return;
                        }
                        isRefresh = false;
                        leaveMessageList.onRefreshComplete();
                        if (data.isCodeOk() && data.getData() != null) {
                            // A page 1 reply replaces the rows; replies for later pages append to
                            // them.
                            if (page == 1) {
                                messageEntityList.clear();
                                quickRecyclerAdapter.clear();
                            }
                            quickRecyclerAdapter.addAll(data.getData());
                            // The title count is the number of rows now held by the adapter, i.e.
                            // every page loaded so far, not a single page.
                            toolbarTitleCenterTv.setText("留言板(" + quickRecyclerAdapter.getCount() + ")");
                            page++;
                        } else {
                            // On an error code the rows and page stay as they were, and the
                            // server's message is shown.
                            ToastUtil.showShortToast(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (seq != loadSeq) {
                            return;
                        }
                        // An error only ends the refresh; rows and page are unchanged, so the next
                        // pull asks for the same page.
                        isRefresh = false;
                        leaveMessageList.onRefreshComplete();
                    }
                });
    }

    /**
     * Sends the logged-in user's id, the entity's comment id and the type "comment".
     */
    private void deleteMessage(final LeaveMessageEntity item) {
        HttpClient.getInstanceNew()
                .deleteLeaveMessage(GlobalMethods.getUserId(getContext()), item.getCommentId(),
                        "comment")
                .compose(TransformUtils.<LeaveMessageResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<LeaveMessageResponse>() {
                    @Override
                    public void onNext(LeaveMessageResponse data) {
                        super.onNext(data);
                        if (data.isCodeOk()) {
                            ToastUtil.showShortToast("删除成功!");
                            page = 1;
                            isRefresh = true;
                            leaveMessageList.setRefreshing(true);
                            // The row is removed locally at once, and the list is then reloaded
                            // from page 1 under a new load number, so replies to earlier loads are
                            // ignored.
                            quickRecyclerAdapter.remove(item);
                            getNetData();
                        } else {
                            ToastUtil.showShortToast(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to the base subscriber; the list is not changed.
                        super.onError(e);
                    }
                });
    }

    /**
     * 解析留言字符串
     *
     * @param content 原始字符串
     * @return string
     */
    private SpannableStringBuilder parseContentString(String content) {
        // Worked case for content "hi": tempStr is "<KanaImg>  hi  </KanaImg>", 25 chars long; the
        // left span covers 0 to 9 and the right span 15 to 25, so each tag's text draws as its
        // quote image, with two spaces of padding inside.
        String tempStr = "<KanaImg>  " + content + "  </KanaImg>";
        SpannableStringBuilder tempSbf = new SpannableStringBuilder(mSmileyParser.strToSmiley(tempStr));
        tempSbf.setSpan(leftBitmapSpan, tempStr.indexOf("<KanaImg>"), tempStr.indexOf("<KanaImg>") + "<KanaImg>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tempSbf.setSpan(rightBitmapSpan, tempStr.indexOf("</KanaImg>"), tempStr.indexOf("</KanaImg>") + "</KanaImg>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tempSbf;
    }
}
