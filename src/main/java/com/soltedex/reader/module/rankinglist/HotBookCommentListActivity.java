/*
 * Shows the discussion threads for one target, chosen by the "TargetId" and "Type" extras, in a
 * scroll view that loads more on pull-up, and lets a logged-in user post a comment with an
 * optional picture. getCommentData fetches one page using the page counter. Page 1 replaces the
 * shared list and adapter, later pages are appended, and a failed later page rolls the counter
 * back. Posting goes through BookDetail_Data_Logic, which is given mHandler; on a send-success
 * message the handler resets to page 1 and reloads. MyAdapter draws each thread and nests a
 * FloorAdapter for its replies, and tapping a thread opens BBSFloorDetailActivity, whose OK result
 * bumps that row's count.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.HotBookCommentBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.view.NoScrollListview;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书评列表（论坛）
 */
public class HotBookCommentListActivity extends AppCompatActivity {


    /**
     * The annotated views below are injected by ButterKnife.bind in onCreate, so they stay null
     * until setContentView and bind have both run; any code touching them must run after that
     * point.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_reply_count)
    TextView tvReplyCount;
    @BindView(R.id.iv_look)
    ImageView ivLook;
    @BindView(R.id.lv_hot_content)
    ListViewForScrollView lvHotContent;
    @BindView(R.id.sv_content)
    PullToRefreshScrollView svContent;
    @BindView(R.id.et_input_method_content)
    EditText etInputMethodContent;
    @BindView(R.id.tv_input_method_send)
    TextView tvInputMethodSend;
    @BindView(R.id.iv_checked_pic)
    ImageView ivCheckedPic;
    @BindView(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.rl_checked_pic)
    RelativeLayout rlCheckedPic;
    @BindView(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;
    @BindView(R.id.rl_pic_layout)
    RelativeLayout rlPicLayout;
    @BindView(R.id.iv_show_emoji)
    ImageView ivShowEmoji;
    @BindView(R.id.iv_show_pic)
    ImageView ivShowPic;

    /**
     * Id of the thread target, taken from the launching intent; it is sent with the list request,
     * the post request and the detail-page jumps.
     */
    private String mTargetId;
    /**
     * One-based page index for getCommentData. It is incremented before a load-more request and
     * decremented when that request fails. For example, with page 2 loaded, a failed pull-up goes
     * to 3 and back to 2.
     */
    private int page = 1;
    private MyAdapter commentAdapter;
    /**
     * Null until the first page with threads arrives. MyAdapter, the item click and
     * onActivityResult all read it, so pull-up stays disabled until it is set.
     */
    private List<Disscusion_Attribute_Entity> list;
    /**
     * Local image paths chosen for the next post. Only the first is previewed, but changeImage
     * encodes every entry in it.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private BookDetail_Data_Logic mLogic;
    private InputMethodManager imm;
    private String mBookName;
    private String mBookCover;
    private String AuthorId;
    private Personal_Info_Entity mUserEntity = null;
    private long fileLength;
    /**
     * Row index of the thread last opened in BBSFloorDetailActivity, kept so the result for
     * request 1001 can update that same row.
     */
    private int nowPosition = 0;
    /**
     * type_sbf and path_sbf are parallel comma-separated lists, one entry per picture, cleared and
     * rebuilt by changeImage just before each send.
     */
    private StringBuffer type_sbf = new StringBuffer();
    private StringBuffer path_sbf = new StringBuffer();
    private ArrayAdapter<String> dialogAdapter;
    private CustomDialog mCustomDialog;
    private AlertDialog dlgSelect;

    /**
     * Binds the views, reads the intent extras and sets up the emoji fragment before loading page
     * 1. getCommentData runs after mType and mTargetId are read, because the request sends both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_circle_list);
        //绑定到ButterKnife
        ButterKnife.bind(this);
        SmileyParser.init(this);
        // Only a starting value; the send handler reads the logged-in user from AppSP again just
        // before posting.
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        //逻辑类
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        //输入法管理类
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTargetId = getIntent().getStringExtra("TargetId");
        mBookCover = getIntent().getStringExtra("bookCover");
        mBookName = getIntent().getStringExtra("bookName");
        AuthorId = getIntent().getStringExtra("AuthorId");
        // Defaults to 1 when the extra is absent; the iv_look click uses this value to pick comic,
        // audio book or book detail.
        mType = getIntent().getIntExtra("Type", 1);
        toolbarTitleCenterTv.setText(mBookName);
        tvName.setText(mBookName);
        //加载书的封面
        Picasso.with(this).load(mBookCover).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into(civPhoto);
        // Pull-up stays disabled until a first page with threads arrives. That keeps
        // onPullUpToRefresh from reading list while it is still null.
        svContent.setMode(PullToRefreshBase.Mode.DISABLED);
        lvHotContent.setFocusable(false);
        //加载表情
        EmotiomComplateFragment cmpFgm = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        // The emoji panel fragment from FragmentFactory is placed into comment_fl; llEmotionLayout
        // controls whether it is seen.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, cmpFgm).commit();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(etInputMethodContent);

        getCommentData();
        etInputMethodContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Giving focus to the text field hides both the picture panel and the emoji panel,
                // so only the keyboard takes the bottom area.
                if (hasFocus) {
                    rlPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                }
            }
        });
        lvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opening a thread needs a logged-in user; otherwise the login screen is started
                // and the click does nothing else.
                if (AppSP.getInstance(HotBookCommentListActivity.this).getLoginUserEntity() == null) {
                    com.soltedex.reader.common.util.ToastUtil.showShortToast("请先登录账号");
                    JumpLogic.JumpToLoginActivityForResult(HotBookCommentListActivity.this);
                    return;
                }
                nowPosition = position;
                Intent intent = new Intent(HotBookCommentListActivity.this, BBSFloorDetailActivity.class);
                intent.putExtra("nowPosition", position);
                intent.putExtra("TargetId", mTargetId);
                intent.putExtra("AuthorId", AuthorId);
                intent.putExtra("bookOrAuthorName", mBookName);
                // The whole thread entity is passed in the intent, together with its position, so
                // the detail screen gets it without another request.
                intent.putExtra("Community", list.get(position));
                intent.putExtra("Type", mType);
                // Request code 1001 ties the result back to the increment in onActivityResult for
                // the row at nowPosition.
                startActivityForResult(intent, 1001);
            }
        });
        svContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only loads more once at least one thread is shown; the page number is advanced
                // first and rolled back by the subscriber if the request fails.
                if (list.size() > 0) {
                    page++;
                    getCommentData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9000 comes back from the picture preview started by the iv_checked_pic click.
        // The returned list replaces picList, and an empty or missing list hides the preview and
        // shows the add button again.
        if (resultCode == RESULT_OK && requestCode == 9000) {
            rlCheckedPic.setVisibility(View.VISIBLE);
            picList = data.getStringArrayListExtra("select_result");
            if (picList != null && picList.size() > 0) {
                ivAddPic.setVisibility(View.GONE);
                Picasso.with(this).load(new File(picList.get(0))).into(ivCheckedPic);
            } else {
                ivAddPic.setVisibility(View.VISIBLE);
                rlCheckedPic.setVisibility(View.GONE);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The count is kept as a string, so it is parsed, incremented and turned back into
            // text, e.g. "12" becomes "13". It must hold a plain integer or parseInt throws.
            list.get(nowPosition).setDisLikeNums((Integer.parseInt(list.get(nowPosition).getDisLikeNums()) + 1) + "");
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread for messages handled by BookDetail_Data_Logic's callers. Each case
     * closes the progress dialog that the send click opened before showing its result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    GlobalMethods.closeProgress(HotBookCommentListActivity.this);
                    ToastUtil.showToast(HotBookCommentListActivity.this, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    GlobalMethods.closeProgress(HotBookCommentListActivity.this);
                    ToastUtil.showToast(HotBookCommentListActivity.this, (String) msg.obj);
                    break;
                case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL:
                    // 评论发送成功，刷新列表
                    GlobalMethods.closeProgress(HotBookCommentListActivity.this);
                    etInputMethodContent.setText("");
                    // After a successful post the screen starts over from page 1, so the new
                    // comment shows with a fresh first page instead of being appended.
                    page = 1;
                    getCommentData();
                    break;
            }
        }
    };
    private int mType;


    /**
     * Requests the current page for mType and mTargetId with the user id. onNext updates the
     * counters and the list, onError and failed responses undo a load-more page increment, and
     * onCompleted ends the pull animation or enables pull-up after page 1.
     */
    private void getCommentData() {
        HttpClient.getInstanceNew().getsystemcommentlist2(mType, GlobalMethods.getUserId(this), mTargetId, "", page).compose(TransformUtils.<HotBookCommentBean>defaultSchedulers()).subscribe(new SimpleSubscriber<HotBookCommentBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // After page 1, pull-up is switched on only if threads were loaded; later pages
                // just stop the refresh animation.
                if (page == 1) {
                    if (list != null && list.size() > 0) {
                        svContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {
                    svContent.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first page keeps page at 1; a failed later page steps back, so the next
                // pull asks for the same page again.
                if (page != 1) {
                    page--;
                    svContent.onRefreshComplete();
                }
            }

            @Override
            public void onNext(HotBookCommentBean bean) {
                super.onNext(bean);
                // Header counts come from every successful response. A failure on a later page
                // steps page back, so from page 3 the next pull retries page 3.
                if (bean.isCodeOk()) {
                    tvCommentCount.setText(bean.getData().getBookDiscussionNums());
                    tvReplyCount.setText(bean.getData().getBookReplyNums());
                } else if (page != 1) {
                    page--;
                    svContent.onRefreshComplete();
                }
                // An empty page leaves list and adapter untouched, so the rows already shown stay
                // visible.
                if (bean == null || bean.getData() == null || bean.getData().getCommunity() == null || bean.getData().getCommunity().size() == 0) {
                    return;
                }
                if (page == 1) {
                    // The response's own list object becomes this screen's list, and later pages are
                    // added into it.
                    list = bean.getData().getCommunity();
                    commentAdapter = new MyAdapter();
                    if (list != null && list.size() > 0) {
                        lvHotContent.setAdapter(commentAdapter);
                    }
                } else {
                    // Appended pages mutate the same list object the adapter reads, so
                    // notifyDataSetChanged is enough to show them.
                    svContent.onRefreshComplete();
                    list.addAll(bean.getData().getCommunity());
                    if (commentAdapter != null)
                        commentAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Adapter over the activity's list field; since page 1 swaps that field, a new MyAdapter is
     * built then and set on the list view.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused: a new row inflates the layout and caches its child views in a
            // ViewHolder tag, and a reused row takes them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.adapter_book_circle_list, null);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
                holder.ivGoodCount = (ImageView) convertView.findViewById(R.id.iv_good_count);
                holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
                holder.ivCommentPic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
                holder.lvComment = (NoScrollListview) convertView.findViewById(R.id.lv_comment);
                holder.llCommentList = (LinearLayout) convertView.findViewById(R.id.ll_comment_list);
                holder.ivBadge1 = (ImageView) convertView.findViewById(R.id.iv_badge1);
                holder.ivBadge2 = (ImageView) convertView.findViewById(R.id.iv_badge2);
                holder.ivBadge3 = (ImageView) convertView.findViewById(R.id.iv_badge3);
                holder.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.ivTopMark = (ImageView) convertView.findViewById(R.id.iv_topMark);
                holder.ivVip = (ImageView) convertView.findViewById(R.id.iv_vip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Disscusion_Attribute_Entity item = list.get(position);
            //显示徽章
            if (item.getBadges() != null && item.getBadges().length > 0) {
                if (item.getBadges().length == 1) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.GONE);
                    holder.ivBadge3.setVisibility(View.GONE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                } else if (item.getBadges().length == 2) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.VISIBLE);
                    holder.ivBadge3.setVisibility(View.GONE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                    holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
                } else if (item.getBadges().length >= 3) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.VISIBLE);
                    holder.ivBadge3.setVisibility(View.VISIBLE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                    holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
                    holder.ivBadge3.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[2]));
                }
            } else {
                holder.ivBadge1.setVisibility(View.GONE);
                holder.ivBadge2.setVisibility(View.GONE);
                holder.ivBadge3.setVisibility(View.GONE);
            }
            // Visibility is set both ways on every bind, because reused rows would otherwise keep
            // the previous thread's marker.
            if (item.isTop()) {
                holder.ivTopMark.setVisibility(View.VISIBLE);
            } else {
                holder.ivTopMark.setVisibility(View.GONE);
            }

            Picasso.with(HotBookCommentListActivity.this).load(item.getDisAuthorAvatar()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into(holder.civPhoto);
            // When the thread has an image, its view height is set to the screen width minus
            // TDevice.dpToPixel(82); the width is left as the layout sets it.
            if (!TextUtils.isEmpty(item.getDisImages())) {
                holder.ivCommentPic.setVisibility(View.VISIBLE);
                int mWidth = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(82));
                ViewGroup.LayoutParams params = holder.ivCommentPic.getLayoutParams();
                // 设置高度
                params.height = mWidth;
                holder.ivCommentPic.setLayoutParams(params);
                Picasso.with(HotBookCommentListActivity.this).load(item.getDisImages()).placeholder(R.drawable.img_booklist_default).error(R.drawable.img_booklist_default).into(holder.ivCommentPic);
            } else {
                holder.ivCommentPic.setVisibility(View.GONE);
            }

            // The level number is turned into a string for ReflectLogic to map to an image
            // resource id.
            holder.ivLevel.setImageResource(ReflectLogic.GetUserLeverImgId(item.getDisAuthorLevel() + ""));
            holder.tvName.setText(item.getDisAuthorNickName());
            holder.tvNum.setText(item.getDisFloor() + "楼");
            holder.tvDate.setText(item.getDisCreateTime());
            CharSequence charSequence = SmileyParser.getInstance().strToSmiley(item.getDisContent());
            holder.tvDes.setText(charSequence);
            holder.tvGoodCount.setText(item.getDisLikeNums());
            // Replies shown under the thread get their own FloorAdapter over that thread's reply
            // list; with no replies the block is hidden.
            if (item.getDisFloorInFloor() != null && item.getDisFloorInFloor().size() > 0) {
                holder.llCommentList.setVisibility(View.VISIBLE);
                holder.lvComment.setAdapter(new FloorAdapter(list.get(position).getDisFloorInFloor()));
            } else {
                holder.llCommentList.setVisibility(View.GONE);
            }
            // IsVip "1" shows the VIP icon and a colored name. Any other value shows the default
            // name color with the icon hidden, and "2" also swaps the icon image.
            if (!TextUtils.isEmpty(item.IsVip) && item.IsVip.equals("1")) {
                holder.tvName.setTextColor(Color.parseColor("#E4951E"));
                holder.ivVip.setImageResource(R.drawable.img_vip_icon);
                holder.ivVip.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.IsVip) && item.IsVip.equals("2")) {
                holder.tvName.setTextColor(Color.parseColor("#1a1a1a"));
                holder.ivVip.setImageResource(R.drawable.img_vip_icon_no);
                holder.ivVip.setVisibility(View.GONE);
            } else {
                holder.tvName.setTextColor(Color.parseColor("#1a1a1a"));
                holder.ivVip.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a reused row always acts on the item and
            // position it now shows.
            holder.ivCommentPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigPicDialog(item.getDisImages());
                }
            });
            // isAuthorPub chooses between the author profile and the reader profile for the same
            // poster id.
            holder.civPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isAuthorPub()) {
                        JumpLogic.JumpToAuthorInfo(HotBookCommentListActivity.this, list.get(position).getDisAhthorId());
                    } else {
                        JumpLogic.JumpToReadInfo(HotBookCommentListActivity.this, list.get(position).getDisAhthorId());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView does not call findViewById for a reused row.
     */
    private class ViewHolder {
        private CircleImageView civPhoto;
        private TextView tvName;
        private TextView tvDate;
        private TextView tvNum;
        private ImageView ivCommentPic;
        private ImageView ivGoodCount;
        private TextView tvDes;
        private TextView tvMore;
        private NoScrollListview lvComment;
        private LinearLayout llCommentList;
        private ImageView ivComment;
        private TextView tvGoodCount;
        private ImageView ivBadge1;
        private ImageView ivBadge2;
        private ImageView ivBadge3;
        private ImageView ivLevel;
        private ImageView ivTopMark;
        private ImageView ivVip;
    }

    /**
     * Lists the replies under one floor. Its own list field shadows the activity's list.
     */
    private class FloorAdapter extends BaseAdapter {
        private List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list;
        private FloorHolder floorHolder;

        /**
         * Holds the list it is given directly; nothing is copied, so later changes to that reply
         * list show on the next redraw.
         */
        public FloorAdapter(List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list) {
            this.list = list;
        }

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
            if (convertView == null) {
                floorHolder = new FloorHolder();
                convertView = View.inflate(HotBookCommentListActivity.this, R.layout.adapter_floorinfloor, null);
                floorHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(floorHolder);
            } else
                floorHolder = (FloorHolder) convertView.getTag();
            SpannableString style;
            // With a reply-to name the text is name + "回复" + target + "：" + content. For names
            // "Ann" and "Bo", the first span colors 0 to 3 and the second colors 5 to 8, i.e. "Bo"
            // and the colon after it.
            if (!TextUtils.isEmpty(list.get(position).getReplyOfReplyName())) {
                style = new SpannableString(list.get(position).getReplyAuthorName() + "回复" + list.get(position).getReplyOfReplyName() + "：" + list.get(position).getReplyContent());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 0, list.get(position).getReplyAuthorName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), list.get(position).getReplyAuthorName().length() + 2, list.get(position).getReplyAuthorName().length() + 3 + list.get(position).getReplyOfReplyName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a reply-to name only the author's name, from 0 to its length, is
                // colored, followed by the colon and the content.
                style = new SpannableString(list.get(position).getReplyAuthorName() + "：" + list.get(position).getReplyContent());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 0, list.get(position).getReplyAuthorName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The emoji conversion runs after the color spans are added, and receives the styled
            // string.
            CharSequence charSequence = SmileyParser.getInstance().strToSmiley(style);
            floorHolder.tvContent.setText(charSequence);
            return convertView;
        }
    }

    private class FloorHolder {
        private TextView tvContent;
    }

    /**
     * One handler for every bound click; each case ends in break, so exactly one action runs per
     * click.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_input_method_send, R.id.iv_look, R.id.iv_delete_pic, R.id.iv_add_pic, R.id.et_input_method_content, R.id.iv_show_emoji, R.id.iv_show_pic, R.id.iv_checked_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv: {
                finish();
            }
            break;
            case R.id.tv_input_method_send: {
                // Sending stops at once unless AppUtil.checkHasMobile(this) returns true.
                if (!AppUtil.checkHasMobile(this)) {
                    return;
                }
                final String contet = etInputMethodContent.getText().toString();
                if (!TextUtils.isEmpty(contet)) {
                    // Images are encoded into type_sbf and path_sbf before either send branch
                    // runs, so both branches read the same buffers.
                    changeImage(picList);
                    mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
                    // Authors are first asked through DialogSelectAuthorOrReader; their choice is
                    // sent as the string "true" or "false" in the same spot where readers always
                    // send "false".
                    if (mUserEntity.IsAuthor) {
                        DialogSelectAuthorOrReader mDialogSelectAuthorOrReader = new DialogSelectAuthorOrReader(HotBookCommentListActivity.this);
                        mDialogSelectAuthorOrReader.setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                            @Override
                            public void onClick(boolean isCheck) {
                                GlobalMethods.showProgress(HotBookCommentListActivity.this);
                                mLogic.sendCommunity(mType + "", "", mUserEntity.UserId, mTargetId, "", isCheck + "", contet, path_sbf.toString(), type_sbf.toString());
                            }
                        }).show();
                    } else {
                        GlobalMethods.showProgress(HotBookCommentListActivity.this);
                        mLogic.sendCommunity(mType + "", "", mUserEntity.UserId, mTargetId, "", "false", contet, path_sbf.toString(), type_sbf.toString());
                    }
                } else
                    com.soltedex.reader.common.util.ToastUtil.showShortToast("请输入评论内容");
            }
            break;
            case R.id.iv_look: {
                // Type 10 opens the comic detail, 9 the audio book detail, and any other value the
                // book detail, each for mTargetId.
                if (mType == 10) {
                    JumpLogic.JumpToComicDetail(HotBookCommentListActivity.this, mTargetId, false);
                } else if (mType == 9) {
                    JumpLogic.JumpToAudioBookDetailActivity(this, mTargetId);
                } else {
                    JumpLogic.JumpToBookDetail(HotBookCommentListActivity.this, mTargetId, false);
                }
            }
            break;
            // The emoji and picture panels exclude each other: opening one hides the keyboard and
            // the other panel, and a second tap on the same button closes it.
            case R.id.iv_show_emoji: {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                rlPicLayout.setVisibility(View.GONE);
                if (llEmotionLayout.getVisibility() == View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.GONE);
                } else {
                    llEmotionLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.iv_show_pic: {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                llEmotionLayout.setVisibility(View.GONE);
                if (rlPicLayout.getVisibility() == View.VISIBLE) {
                    rlPicLayout.setVisibility(View.GONE);
                } else {
                    rlPicLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Clears the chosen pictures, so the next send encodes no images and sends empty type
            // and path strings.
            case R.id.iv_delete_pic: {
                picList.clear();
                rlCheckedPic.setVisibility(View.GONE);
                ivAddPic.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_add_pic: {
                JumpLogic.JumpToImageSelect(HotBookCommentListActivity.this, picList, 1);
            }
            break;
            // Opens the chosen pictures from the first one, with the IsSend flag, under request
            // 9000; its result may replace or empty picList.
            case R.id.iv_checked_pic: {
                Intent intent = new Intent(this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("filePaths", picList);
                intent.putExtra("position", 0);
                intent.putExtra("IsSend", true);
                startActivityForResult(intent, 9000);
            }
            break;
            case R.id.et_input_method_content: {
                rlPicLayout.setVisibility(View.GONE);
                llEmotionLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Appends one picture's type and data to the two buffers, with a comma before every entry
     * after the first. For example, a 300 KB png then an 800 KB file give the types "png,jpg".
     */
    private void getImageType(String s) {
        File file = new File(s);
        fileLength += file.length();
        if (TextUtils.isEmpty(type_sbf.toString())) {
            // The limit is 500 * 1024 = 512000 bytes. Larger files go through
            // ImageUtil.bitmapToString and are labelled "jpg"; smaller ones are Base64-encoded as
            // they are.
            if (file.length() > 500 * 1024)// 如果大于500k,则进行压缩
            {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(s));
            } else {
                // The type is the text after the last dot; a path with no dot gives the whole
                // path, as lastIndexOf returns -1.
                type_sbf.append(s.substring(s.lastIndexOf(".") + 1));
                path_sbf.append(GlobalMethods.img2Base64(s));
            }
        } else {
            if (file.length() > 500 * 1024)// 如果大于500k,则进行压缩
            {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(s));
            } else {
                type_sbf.append("," + s.substring(s.lastIndexOf(".") + 1));
                path_sbf.append("," + GlobalMethods.img2Base64(s));
            }
        }
    }

    /**
     * Clears both buffers and then encodes every path in order, so the buffers hold only the
     * pictures from this call.
     */
    public void changeImage(List<String> picList) {
        type_sbf.delete(0, type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        for (int i = 0; i < picList.size(); i++) {
            String path = picList.get(i);
            getImageType(path);
        }
    }

    /**
     * Opens a full-screen dialog with the image at imgUrl; it is stored in dlgSelect so the save
     * dialog can close it too.
     */
    private void showBigPicDialog(final String imgUrl) {

        dlgSelect = new AlertDialog.Builder(this, R.style.ReaderPageTheme).create();
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(false);
        Window window = dlgSelect.getWindow();
        // The window is resized and given its content after show(), and the MATCH_PARENT size
        // makes the dialog fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View bigimgDlgView = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
        final PhotoView iv_pic = (PhotoView) bigimgDlgView.findViewById(R.id.iv_pic);
        Picasso.with(this).load(imgUrl).into(iv_pic);
        window.setContentView(bigimgDlgView);
        // A tap on the image, or on the space around it, cancels the dialog.
        iv_pic.setOnClickListener(new View.OnClickListener() {// 点击关闭大图
            @Override
            public void onClick(View view) {
                dlgSelect.cancel();
            }
        });

        // A long press on the image opens the save dialog for the same URL.
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showSaveDialog(imgUrl);
                return false;
            }
        });
        bigimgDlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgSelect.cancel();
            }
        });
    }

    /**
     * 圖片保存地址選擇窗口
     *
     * @param path
     */
    private void showSaveDialog(final String path) {
        // A new one-item adapter and CustomDialog are built on every call, so options never pile
        // up from earlier calls.
        dialogAdapter = new ArrayAdapter<>(this, R.layout.webview_item_dialog);
        dialogAdapter.add("保存到手机");

        mCustomDialog = new CustomDialog(this, R.layout.webview_custom_dialog) {
            @Override
            public void initViews() {
                ListView list = (ListView) findViewById(R.id.lv_dialog);
                list.setAdapter(dialogAdapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the only item. Choosing it saves the image from the URL,
                        // closes this dialog and cancels the full-screen image dialog if one was
                        // opened.
                        if (0 == position) {
                            QRUtil.SavaImageFromUrl(HotBookCommentListActivity.this, path);
                            closeDialog();
                            if (dlgSelect != null)
                                dlgSelect.cancel();
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }
}
