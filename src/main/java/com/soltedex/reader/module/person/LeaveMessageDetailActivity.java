/*
 * Shows one message comment with its reply thread and lets the user post a reply to it. The
 * comment arrives as a serialized intent extra and fills the header views once in initView. Its id
 * then drives both paged loading of replies in getNetData and posting in sendMessage. Pull-down,
 * onResume and a successful send reset page to 1 and reload, while pull-up asks for the next page.
 * replayUserId and replayCommentId are set by tapping a reply or the header, and they decide which
 * message a send answers. The keyboard listener and the emoji button share the space below the
 * input row.
 */
package com.soltedex.reader.module.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.LeaveMessageEntity;
import com.soltedex.reader.module.person.model.entity.LeaveMessageReplyEntity;
import com.soltedex.reader.module.person.model.response.LeaveMessageReplayResponse;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.util.HttpTextView;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageDetailActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_leave_message_detail_user_header)
    CircleImageView mUserHeader;
    @BindView(R.id.activity_leave_message_detail_user_nickName)
    TextView mUserNickName;
    @BindView(R.id.activity_leave_message_detail_user_author_tag)
    ImageView mAuthorTag;
    @BindView(R.id.activity_leave_message_detail_time)
    TextView mDetailTime;
    @BindView(R.id.activity_leave_message_detail_replay_count)
    TextView mReplayCount;
    @BindView(R.id.activity_leave_message_detail_content)
    HttpTextView mContent;
    @BindView(R.id.activity_leave_message_detail_scrollView)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.activity_leave_message_detail_show_emoji)
    ImageView mShowEmoji;
    @BindView(R.id.activity_leave_message_detail_input_method_content)
    EditText mInputMethodContent;
    @BindView(R.id.activity_leave_message_detail_input_method_send)
    TextView mInputMethodSend;
    @BindView(R.id.activity_leave_message_detail_emoji_content)
    FrameLayout mEmojiContent;
    @BindView(R.id.activity_leave_message_detail_emotion_layout)
    LinearLayout mEmotionLayout;
    @BindView(R.id.activity_leave_message_detail_keyboard_layout)
    KeyboardLayout mKeyboardLayout;
    @BindView(R.id.activity_leave_message_detail_inputLayout)
    LinearLayout mInputLayout;
    @BindView(R.id.activity_leave_message_detail_replayList)
    RecyclerView replayList;

    private SmileyParser mSmileyParser;
    private LeaveMessageEntity commentEntity = null;
    /**
     * Next page to request. It starts at 1, is set back to 1 before a full reload, and goes up by
     * one after each successful page, so after page 1 loads it holds 2.
     */
    private int page = 1;
    /**
     * True while a load started by a pull gesture, onResume or a send is pending. Pull gestures
     * are ignored while it is set, and both callbacks of the latest load clear it.
     */
    private boolean isRefresh = false;
    private ImageSpan leftBitmapSpan = null;
    private ImageSpan rightBitmapSpan = null;
    private QuickRecyclerAdapter<LeaveMessageReplyEntity> replayAdapter;
    /**
     * Last keyboard height reported by KeyboardLayout. 400 is used only until the first report,
     * and the value is applied as bottom padding of the input row.
     */
    private int DEFAULT_KEYBOARD_HEIGHT = 400;
    /**
     * Upper bound for a message as measured by StringUtils.getGBKStringLength, checked before each
     * send.
     */
    private final int MAX_TEXT_LENGTH = 200;
    /**
     * Holds the reply list of the latest page-1 response, with later pages appended to it. The
     * adapter is fed separately through setDataList and addMore.
     */
    private List<LeaveMessageReplyEntity> list;
    @BindView(R.id.activity_leave_message_detail_topLayout)
    RelativeLayout topLayout;
    /**
     * User id sent as the reply target. It starts as the current user's id, is set to a reply's
     * author on item tap, and is restored by tapping the header.
     */
    private String replayUserId = "";
    /**
     * Id of the reply being answered; empty means the message answers the comment itself.
     */
    private String replayCommentId = "";
    /**
     * Backing list handed to the adapter at construction; it is cleared when page 1 arrives.
     */
    private List<LeaveMessageReplyEntity> replayData = new ArrayList<>();
    /**
     * Counts page loads, so only the response of the latest load is applied.
     */
    private int loadSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message_detail);
        ButterKnife.bind(this);
        // init has to come before getInstance, so the parser exists for the header and for every
        // reply row.
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();
        // Precondition: the starting intent carries a LeaveMessageEntity under this key. Without
        // extras, getExtras() returns null and this line throws. A null entity would fail on first
        // use in initView.
        commentEntity = (LeaveMessageEntity) getIntent().getExtras().getSerializable("KEY_INTENT_COMMENT_DATA");
        replayUserId = GlobalMethods.getUserId(getContext());
        initView();
    }

    /**
     * Wires every view once: the header from commentEntity, the refresh listeners, the reply list
     * and adapter, keyboard and emoji handling, and the send button. Loading itself starts in
     * onResume, which runs after onCreate.
     */
    private void initView() {
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("回复列表");
        // Tapping the header switches the input back to commenting on the message itself by
        // restoring the default target ids and hint.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayUserId = GlobalMethods.getUserId(getContext());
                replayCommentId = "";
                mInputMethodContent.setHint("发表评论");
            }
        });
        Picasso.with(getContext()).load(commentEntity.getAvatar()).into(mUserHeader);
        mUserHeader.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An isAuthor value of "1" opens the author profile and any other value opens the
                // reader profile. A null getIsAuthor() would throw here; the nickname handler
                // below follows the same rule.
                if (commentEntity.getIsAuthor().equals("1")) {
                    JumpLogic.JumpToAuthorInfo(getContext(), commentEntity.getUserId());
                } else {
                    JumpLogic.JumpToReadInfo(getContext(), commentEntity.getUserId());
                }
            }
        });
        mUserNickName.setText(commentEntity.getNickName());
        mUserNickName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (commentEntity.getIsAuthor().equals("1")) {
                    JumpLogic.JumpToAuthorInfo(getContext(), commentEntity.getUserId());
                } else {
                    JumpLogic.JumpToReadInfo(getContext(), commentEntity.getUserId());
                }
            }
        });
        mAuthorTag.setVisibility(commentEntity.getIsAuthor().equals("1") ? View.VISIBLE : View.GONE);
        // The string concatenation multiplies the stamp by 1000, so 12 becomes "12000" and
        // stampToDate receives milliseconds.
        mDetailTime.setText(StringUtils.stampToDate(commentEntity.getCreateTime() + "000", "yyyy/MM/dd HH:mm"));
        // Both quote spans are built once and kept in fields. Their drawable bounds are twice the
        // bitmap's pixel size, so a 10x8 bitmap is drawn 20x16.
        if (null == leftBitmapSpan) {
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.img_quote_left);
            BitmapDrawable d1 = new BitmapDrawable(getResources(), b1);
            d1.setBounds(0, 0, b1.getWidth() * 2, b1.getHeight() * 2);
            leftBitmapSpan = new ImageSpan(d1, ImageSpan.ALIGN_BASELINE);
        }
        if (null == rightBitmapSpan) {
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.img_quote_right);
            BitmapDrawable d1 = new BitmapDrawable(getResources(), b1);
            d1.setBounds(0, 0, b1.getWidth() * 2, b1.getHeight() * 2);
            rightBitmapSpan = new ImageSpan(d1, ImageSpan.ALIGN_BOTTOM);
        }
        mContent.setUrlText(commentEntity.getContent());
        mReplayCount.setText(commentEntity.getNumReplies());

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A gesture made while a load is pending returns without starting another request.
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                page = 1;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                // page is left unchanged, so this fetches the page after the last one loaded.
                getNetData();
            }
        });
        // The list never scrolls on its own. Scrolling stays with the enclosing
        // PullToRefreshScrollView, whose pull-up edge triggers paging.
        replayList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        replayAdapter = new QuickRecyclerAdapter<LeaveMessageReplyEntity>(getContext(), R.layout.item_leave_message_reply, replayData) {
            @Override
            protected void convert(RecyclerViewHolder holder, LeaveMessageReplyEntity entity, int position) {
                holder.setText(R.id.item_leave_message_reply_name, entity.getTrUserNickName());
                holder.setText(R.id.item_leave_message_reply_time, StringUtils.stampToDate(
                        entity.getTrCreateTime() + "000", "yyyy/MM/dd HH:mm"));
                // A reply that quotes someone with a non-empty nickname is shown as the fixed
                // prefix, the quoted nickname, a separator and the text. Any other reply shows
                // only its text. Both forms then pass through strToSmiley and setUrlText.
                if (null != entity.getTrQuote() && !TextUtils.isEmpty(entity.getTrQuote().TrUserNickName)) {
                    SpannableString ss = new SpannableString("回复" + entity.getTrQuote().TrUserNickName + "：" + entity.getTrContent());
                    // The span runs from 2 to nickname length + 2 because the prefix is two chars
                    // long. For the nickname "Ann" it covers chars 2 to 5, which is just the name.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 2, entity.getTrQuote().TrUserNickName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence spanned = SmileyParser.getInstance().strToSmiley(ss);
                    HttpTextView content = (HttpTextView) holder.getView(R.id.item_leave_message_reply_content);
                    content.setUrlText(spanned);
                } else {
                    CharSequence spanned = SmileyParser.getInstance().strToSmiley(entity.getTrContent());
                    HttpTextView content = (HttpTextView) holder.getView(R.id.item_leave_message_reply_content);
                    content.setUrlText(spanned);
                }
            }
        };
        replayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An item tap makes the next send answer this reply. Its author becomes the target
                // user, its reply id becomes the target comment, and the hint shows its nickname.
                // position indexes the adapter's current data.
                replayUserId = replayAdapter.getDatas().get(position).getTrUserId();
                replayCommentId = replayAdapter.getDatas().get(position).getTrReplyId();
                replayUser(replayAdapter.getDatas().get(position).getTrUserNickName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        replayList.addItemDecoration(new MyItemDecoration());
        replayList.setAdapter(replayAdapter);

        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // Padding changes only on API levels above 18; on older levels keyboard changes
                // are ignored here.
                if (Build.VERSION.SDK_INT > 18) {
                    // When the keyboard opens, the emoji panel is hidden and the input row is
                    // padded by the keyboard height so it sits above the keyboard. When it closes,
                    // the padding goes back to 0.
                    if (isActive) {
                        mEmotionLayout.setVisibility(View.GONE);
                        if (DEFAULT_KEYBOARD_HEIGHT != keyboardHeight) {
                            DEFAULT_KEYBOARD_HEIGHT = keyboardHeight;
                        }
                        initSettingLayoutHeight(DEFAULT_KEYBOARD_HEIGHT);
                    } else {
                        initSettingLayoutHeight(0);
                    }
                }
            }
        });
        // Places the factory's fragment in the emoji container and attaches the shared click
        // manager to the input field.
        EmotiomComplateFragment mEmotiomComplateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_leave_message_detail_emoji_content, mEmotiomComplateFragment).commit();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(mInputMethodContent);
        mShowEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the panel is toggled, so the two are not shown
                // together.
                TDevice.hideSoftKeyboard(mInputMethodContent);
                if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                    mEmotionLayout.setVisibility(View.GONE);
                } else {
                    mEmotionLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mInputMethodSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A send stops early when checkHasMobile() returns false or the input is empty.
                // Whitespace-only text passes the empty check.
                if(!checkHasMobile()){
                    return;
                }
                if(mInputMethodContent.getText().toString().length()==0){
                    ToastUtil.showShortToast("留言不能为空");
                    return;
                }

                // Length is measured by getGBKStringLength, not String.length(). Anything above
                // 200 only shows a toast, and the text stays in the field.
                if (StringUtils.getGBKStringLength(mInputMethodContent.getText().toString()) > MAX_TEXT_LENGTH) {
                    ToastUtil.showShortToast("留言不能超过" + MAX_TEXT_LENGTH + "字");
                } else {
                    sendMessage();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first after onCreate, reloads replies from page 1 and marks
        // a load as pending.
        page = 1;
        isRefresh = true;
        getNetData();
    }

    private void replayUser(String nickName) {
        mInputMethodContent.setHint("回复 " + nickName + "：");
    }

    private void getNetData() {
        // Each call captures a new sequence number, and callbacks from an earlier call find seq !=
        // loadSeq and return untouched. Example: a send succeeds while the resume load (seq 1) is
        // pending, so getNetData runs as seq 2 and seq 1's late response is dropped.
        final int seq = ++loadSeq;
        HttpClient.getInstanceNew()
                .getLeaveMessageReplayList(commentEntity.getCommentId(), page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<LeaveMessageReplayResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (seq != loadSeq) {
                            return;
                        }
                        isRefresh = false;
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(LeaveMessageReplayResponse response) {
                        super.onNext(response);
                        if (seq != loadSeq) {
                            return;
                        }
                        isRefresh = false;
                        mScrollView.onRefreshComplete();
                        // A non-ok response only ends the refresh; page and data stay as they
                        // were.
                        if (response.isCodeOk()) {
                            // Page 1 replaces the data: the backing list and the adapter list are
                            // emptied, then the page is appended. Later pages are appended after
                            // the existing rows.
                            if (page == 1) {
                                replayData.clear();
                                replayAdapter.setDataList(new ArrayList<LeaveMessageReplyEntity>());
                                list = response.getData().getTrReplyList();
                            } else {
                                list.addAll(response.getData().getTrReplyList());
                            }
                            replayAdapter.addMore(response.getData().getTrReplyList());
                            // page advances only after a successful page, so a failed pull-up asks
                            // for the same page again.
                            page++;
                        }
                    }
                });
    }

    /**
     * Posts the input text with the current target ids, passing the fixed "0" as third argument.
     * On an ok code the field is cleared and replies reload from page 1; otherwise the server's
     * msg is shown. Errors go only to SimpleSubscriber, and the text stays in the field.
     */
    private void sendMessage() {
        HttpClient.getInstanceNew()
                .sendLeaveMessage(GlobalMethods.getUserId(getContext()),
                        replayUserId,
                        "0",
                        mInputMethodContent.getText().toString(),
                        commentEntity.getCommentId(),
                        replayCommentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showShortToast("发表成功");
                            mInputMethodContent.setText("");
                            page = 1;
                            isRefresh = true;
                            getNetData();
                        } else {
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sets the bottom padding of the input row; a height of 0 removes it.
     */
    private void initSettingLayoutHeight(int height) {
        mInputLayout.setPadding(0, 0, 0, height);
    }

}
