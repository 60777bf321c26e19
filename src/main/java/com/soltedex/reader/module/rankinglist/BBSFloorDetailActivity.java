/*
 * Shows one discussion floor passed in the intent (author, text, images, like count) above a paged
 * list of its replies, which HttpClient.getsystemcommentlist fetches. page, list and adapter are
 * shared by the first load, the pull-up loader, the reply-like handler and the send-success branch
 * of mHandler. A load of page 1 replaces list and builds a new adapter, and later pages append to
 * it. Posts go through BookDetail_Data_Logic.sendCommunity, whose outcome comes back as messages
 * to mHandler. ReplyDisId and DisId pick the target of the next post, isTop drives the pin menu,
 * and isRefresh makes back navigation return RESULT_OK with the original intent.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.SystemCommentList;
import com.soltedex.reader.module.rankinglist.dialog.DialogBBSDetailStick;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BBSFloorDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @BindView(R.id.sv_content)
    PullToRefreshScrollView svContent;
    @BindView(R.id.tv_bbs_name)
    TextView tvBbsName;
    @BindView(R.id.rl_go_bbs_detail)
    RelativeLayout rlGoBbsDetail;
    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindView(R.id.iv_good_count)
    ImageView ivGoodCount;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.ll_comment_pic)
    LinearLayout llCommentPic;
    @BindView(R.id.lv_content)
    ListViewForScrollView lvContent;
    @BindView(R.id.et_input_method_content)
    EditText etInputMethodContent;
    @BindView(R.id.iv_show_emoji)
    ImageView ivShowEmoji;
    @BindView(R.id.tv_input_method_send)
    TextView tvInputMethodSend;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;
    @BindView(R.id.comment_fl)
    FrameLayout commentFl;
    /**
     * 1-based reply page index. It is set to 1 for a full reload, raised by pull-up and lowered
     * again when a later page comes back null or fails.
     */
    private int page = 1;
    /**
     * Rows shown by MyAdapter. On page 1 the field is pointed at the response's own list, and
     * later pages are appended to whatever it then refers to.
     */
    private List<Disscusion_Attribute_Entity> list = new ArrayList<>();
    private Personal_Info_Entity mUserEntity = null;
    private MyAdapter adapter;
    /**
     * Set only after a successful like on the floor itself. While true, each way back calls
     * setResult(RESULT_OK, getIntent()).
     */
    private boolean isRefresh = false;
    /**
     * Id of the reply picked by tapping a list row, sent with the next post. An empty value means
     * the post is not addressed to a reply, and the comment icon resets it to empty.
     */
    private String ReplyDisId = "";
    /**
     * Floor id sent as the post target. It is taken from item in onCreate and again when the
     * comment icon is tapped.
     */
    private String DisId = "";
    private BookDetail_Data_Logic mLogic;
    /**
     * Floor entity from the "Community" extra. onCreate reads it straight away, so the extra must
     * be present.
     */
    private Disscusion_Attribute_Entity item;
    private String TargetId;
    /**
     * Only ever 1 or 2. onCreate sets 2 when the viewer is the author and the floor is already
     * pinned, showDialog picks its label from it, and changeTop receives the current value before
     * a successful response flips it.
     */
    private int isTop = 1;//是否置顶


    private  String AuthorId="";
    /**
     * Discussion kind from the "Type" extra, 0 when missing. It chooses the like type code and the
     * header jump target, is passed to the list and post requests, and only the value 1 can show
     * the pin menu.
     */
    private int mType=1;
    private DialogBBSDetailStick dialog;
    private CustomDialog mCustomDialog;
    private ArrayAdapter<String> dialogAdapter;
    private AlertDialog dlgSelect;
    /**
     * When true, tapping the header row finishes this screen (with RESULT_OK if isRefresh) instead
     * of opening the target's detail screen.
     */
    private boolean IsFromPersonal;
    /**
     * Used only to hide the soft keyboard before the emoji panel is toggled.
     */
    private InputMethodManager imm;
    /**
     * Binds views, reads the extras and fills the header from item, then starts the first load.
     * Pull-to-refresh starts DISABLED and is switched to pull-from-end in onCompleted only after
     * page 1 leaves entries in list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_floor_detail);
        ButterKnife.bind(this);
        SmileyParser.init(this);
        // Its UserId is sent with the list, pin and post requests, so a logged-in user is expected
        // here.
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        // The mHandler field initializer runs at construction, before onCreate, so mLogic always
        // gets a non-null handler to post to.
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        item = (Disscusion_Attribute_Entity) getIntent().getSerializableExtra("Community");
        TargetId = getIntent().getStringExtra("TargetId");
        mType=getIntent().getIntExtra("Type",0);
        AuthorId=getIntent().getStringExtra("AuthorId");
        IsFromPersonal=getIntent().getBooleanExtra("IsFromPersonal",false);
        // The pin menu shows only when mType is 1 and AuthorId matches the logged-in user id.
        // Otherwise it stays hidden, and isTop keeps 1 unless the owner's floor is already pinned.
        if(mType==1) {
            if (!TextUtils.isEmpty(AuthorId)&&AuthorId.equals(GlobalMethods.getUserId(BBSFloorDetailActivity.this)))
            {
                toolbarRightIv.setVisibility(View.VISIBLE);
                if (item.isTop())
                {
                    isTop=2;
                }
            }else {
                toolbarRightIv.setVisibility(View.GONE);
            }
        }else {
            toolbarRightIv.setVisibility(View.GONE);
        }
        DisId = item.getDisId();
        toolbarTitleCenterTv.setText(item.getDisFloor() + "楼");
        Picasso.with(BBSFloorDetailActivity.this).load(item.getDisAuthorAvatar())
                .placeholder(R.drawable.img_user_default_author)
                .error(R.drawable.img_user_default_author).into(civPhoto);
        tvName.setText(item.getDisAuthorNickName());
        tvNum.setText(item.getDisFloor() + "楼");
        tvDate.setText(item.getDisCreateTime());
        CharSequence spannedText = SmileyParser.getInstance().strToSmiley(
                item.getDisContent().replace("\\n", "\n"));
        tvDes.setText(spannedText);
        // The count is kept as a string, and likeorhateaction parses it to add one.
        tvGoodCount.setText(item.getDisLikeNums());
        tvAnswerCount.setText("评论" + item.getDisReplyNums());
        ivLevel.setImageResource(
                ReflectLogic.GetUserLeverImgId("" + item.getDisAuthorLevel()));
        tvBbsName.setText(getIntent().getStringExtra("bookOrAuthorName"));
        svContent.setMode(PullToRefreshBase.Mode.DISABLED);
        // The screen width minus 82dp is used for both width and height, so each picture is a
        // square. For example, a 1080 px screen at density 3 gives 1080 - 246 = 834 px squares.
        int imageWith = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(82));
        if (item.NewDisImages!=null&&item.NewDisImages.length > 0) {
            llCommentPic.setVisibility(View.VISIBLE);
            // Clearing first keeps the count of image views equal to the count of URLs.
            llCommentPic.removeAllViews();
            for (int i = 0; i < item.NewDisImages.length; i++) {
                ImageView iv_pic = new ImageView(BBSFloorDetailActivity.this);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(imageWith, imageWith);
                // Only pictures after the first get a 5dp gap above them.
                if (i > 0) {
                    params.topMargin = (int) TDevice.dpToPixel(5);
                }
                iv_pic.setLayoutParams(params);
                iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(BBSFloorDetailActivity.this).load(item.NewDisImages[i])
                        .placeholder(R.drawable.img_booklist_default)
                        .error(R.drawable.img_booklist_default).into(iv_pic);
                llCommentPic.addView(iv_pic);
                // A final per-iteration copy lets each listener open its own URL, because the loop
                // index cannot be captured.
                final String picUrl = item.NewDisImages[i];
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicDialog(picUrl);
                    }
                });
            }
        } else {
            llCommentPic.setVisibility(View.GONE);
        }
        // The emoji panel fragment from FragmentFactory index 1 goes into comment_fl.
        // attachToEditText then sends its picks into the input field.
        EmotiomComplateFragment emotionMainFragment =
                (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance()
                        .getFragment(1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.comment_fl, emotionMainFragment).commit();

        GlobalOnItemClickManagerUtils globalOnItemClickManager =
                GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(etInputMethodContent);

        etInputMethodContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input hides the emoji panel so the keyboard and the panel are not
                // shown at once.
                if (hasFocus) {
                    llEmotionLayout.setVisibility(View.GONE);
                }
            }
        });
        // First load, with page still 1.
        getCommentData();
        svContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is advanced before the request; it is stepped back if the request fails,
                // but not if it returns an empty page.
                if (list.size() > 0) {
                    page++;
                    getCommentData();
                }
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row becomes the reply target until the comment icon resets it. The
                // hint names that row's author.
                ReplyDisId = list.get(position).getDisId();
                etInputMethodContent.setHint(
                        "回复 " + list.get(position).getDisAuthorNickName() + "：");
            }
        });
    }

    /**
     * Shows the pin/unpin popup at the top-right corner. isTop 2 labels the action as unpin, and
     * anything else labels it as pin. The click sends changeTop with the current isTop, flips 1
     * and 2 only when the code is OK, and shows the server message either way.
     */
    private void showDialog() {
        dialog = new DialogBBSDetailStick(this, R.style.sign_dialog);
        Window window = dialog.getWindow();
        // A fresh LayoutParams replaces the window attributes so that gravity TOP|RIGHT places the
        // popup in that corner.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        String commonText;
        if (isTop == 2) {
            commonText = "取消置顶";
        } else {
            commonText = "置顶";
        }
        dialog.setCommonText(commonText)
                .setOnCommonClickListener(new DialogBBSDetailStick.OnCommonClickListener() {
                    @Override
                    public void onClick() {
                        HttpClient.getInstanceNew()
                                .changeTop(mUserEntity.UserId, item.getDisId(), isTop)
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        super.onNext(baseResponse);
                                        if (baseResponse.isCodeOk()) {
                                            if (isTop == 1) {
                                                isTop = 2;
                                            } else if (isTop == 2) {
                                                isTop = 1;
                                            }
                                        }
                                        ToastUtil.showToast(BBSFloorDetailActivity.this,
                                                baseResponse.msg);
                                    }
                                });
                    }
                });
    }

    /**
     * Picks the type code from mType and from whether id is the floor itself. mType 1 gives "4"
     * for the floor and "7" for a reply, 4 gives "5", 2 gives "7", and any other value keeps "1".
     * For example, mType 1 liking a reply sends "7". The last argument is always "1".
     */
    private void likeorhateaction(final String id) {
        String type = "1";
        if(mType==1)
        {
            if (id.equals(item.getDisId())) {//楼主
                type = "4";
            } else {//评论
                type="7";
            }
        }else if(mType==4)
        {
            type="5";
        }else if(mType==2)
        {
            type="7";
        }
        HttpClient.getInstanceNew()
                .likeorhateaction(GlobalMethods.getUserId(BBSFloorDetailActivity.this), type, id,
                        "1")
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            // page is reset only for a reply like, which reloads the list from
                            // the first page. A floor like keeps the current page.
                            if (id.equals(item.getDisId())) {
                                // The count is expected as a decimal string. "12" becomes "13" in
                                // both the view and the entity, so later likes build on the stored
                                // value.
                                tvGoodCount.setText(
                                        "" + (Integer.parseInt(item.getDisLikeNums()) + 1));
                                item.setDisLikeNums(
                                        "" + (Integer.parseInt(item.getDisLikeNums()) + 1));
                                // Marks that the caller should get RESULT_OK when this screen
                                // closes.
                                isRefresh = true;
                            } else {
                                page = 1;
                                // The reload rebuilds list and adapter from the server response
                                // instead of editing one row locally.
                                getCommentData();
                            }
                        }
                    }
                });
    }

    /**
     * Requests page `page` of replies for the floor under TargetId and mType. A non-empty page 1
     * replaces list and sets a new adapter, and a non-empty later page appends and notifies. An
     * empty page 1 leaves the previous rows in place. onNext, onError and onCompleted each call
     * onRefreshComplete for later pages to end the pull-up spinner.
     */
    private void getCommentData() {
        HttpClient.getInstanceNew()
                .getsystemcommentlist(mType, mUserEntity.UserId, TargetId, item.getDisId(), page)
                .compose(TransformUtils.<SystemCommentList>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SystemCommentList>() {
                    @Override
                    public void onNext(SystemCommentList systemCommentList) {
                        super.onNext(systemCommentList);
                        if (systemCommentList != null && systemCommentList.getData() != null
                                && systemCommentList.getData().size() != 0) {
                            if (page == 1) {
                                // list now refers to the response's list, not the initial
                                // ArrayList. MyAdapter reads the field on each call, so the new
                                // adapter sees these rows.
                                list=systemCommentList.getData();
                                adapter = new MyAdapter();
                                if (list != null && list.size() > 0) {
                                    lvContent.setAdapter(adapter);
                                }
                            } else {
                                svContent.onRefreshComplete();
                                list.addAll(systemCommentList.getData());
                                if(adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (page != 1 && (systemCommentList == null || systemCommentList.getData() == null)) {
                            svContent.onRefreshComplete();
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page 1 keeps page at 1. A failed later page steps it back so a
                        // pull retries the same number.
                        if (page != 1) {
                            svContent.onRefreshComplete();
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (page == 1) {
                            // The mode is based on whatever list holds now, so an empty reload
                            // after earlier rows still leaves pull-up enabled.
                            if (list.size() > 0) {
                                svContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        } else {
                            svContent.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * One dispatcher for all bound clicks, switched on view id.
     */
    @OnClick({
            R.id.toolbar_left_back_iv,R.id.toolbar_right_iv, R.id.rl_go_bbs_detail, R.id.civ_photo, R.id.iv_comment,
            R.id.iv_good_count, R.id.iv_show_emoji, R.id.tv_input_method_send,
            R.id.et_input_method_content
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                // The original intent goes back with RESULT_OK only when the floor like count
                // changed.
                if (isRefresh) {
                    setResult(Activity.RESULT_OK, getIntent());
                }
                finish();
                break;
            case R.id.toolbar_right_iv:
                showDialog();
                break;
            case R.id.rl_go_bbs_detail:
                // The header row always finishes this screen. Outside the personal flow it first
                // opens a screen chosen by mType: 1 book, 4 BBSDetailActivity with ThemeId, 2 book
                // review, 10 comic, 9 audio book. Other values open nothing.
                if(IsFromPersonal)
                {
                    if (isRefresh) {
                        setResult(Activity.RESULT_OK, getIntent());
                    }
                }else {
                    if(mType==1)
                    {
                        JumpLogic.JumpToBookDetail(this,TargetId,false);
                    }else if(mType==4)
                    {
                        Intent intent=new Intent(BBSFloorDetailActivity.this,BBSDetailActivity.class);
                        intent.putExtra("ThemeId",TargetId);
                        startActivity(intent);
                    }else if(mType==2)
                    {
                        JumpLogic.JumpToBookReviewDetail(this,TargetId);
                    }else if(mType==10)
                    {
                        JumpLogic.JumpToComicDetail(this,TargetId,false);
                    }else if(mType==9)
                    {
                        JumpLogic.JumpToAudioBookDetailActivity(this,TargetId);
                    }
                }
                finish();
                break;
            case R.id.civ_photo:
                // isAuthorPub chooses the author profile or the reader profile, and both are keyed
                // by getDisAhthorId.
                if (item.isAuthorPub()) {
                    JumpLogic.JumpToAuthorInfo(BBSFloorDetailActivity.this,
                            item.getDisAhthorId());
                } else {
                    JumpLogic.JumpToReadInfo(BBSFloorDetailActivity.this,
                            item.getDisAhthorId());
                }
                break;
            case R.id.iv_comment:
                // Clears the reply target so the next post goes to the floor itself.
                ReplyDisId = "";
                DisId=item.getDisId();
                etInputMethodContent.setHint("发表评论");
                break;
            case R.id.iv_good_count:
                likeorhateaction(item.getDisId());
                break;
            case R.id.et_input_method_content:
                llEmotionLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_show_emoji:
                // The keyboard is hidden first, then the emoji panel's visibility is flipped.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (llEmotionLayout.getVisibility() == View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.GONE);
                } else {
                    llEmotionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_input_method_send:
                //判断是否获取到手机号
                if (!AppUtil.checkHasMobile(BBSFloorDetailActivity.this)) {
                    // Returns before the input is read when checkHasMobile reports no phone
                    // number.
                    return;
                }
                final String content = etInputMethodContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Authors pick an identity in DialogSelectAuthorOrReader, and its boolean is
                    // sent as the string "true" or "false". Other users always send "false". The
                    // outcome arrives in mHandler.
                    if (mUserEntity.IsAuthor) {
                        DialogSelectAuthorOrReader dialogSelectAuthorOrReader =
                                new DialogSelectAuthorOrReader(BBSFloorDetailActivity.this);
                        dialogSelectAuthorOrReader.setOnSubmitListener(
                                new DialogSelectAuthorOrReader.OnSubmitListener() {
                                    @Override
                                    public void onClick(boolean isAuthor) {
                                        mLogic.sendCommunity(mType+"", ReplyDisId,
                                                mUserEntity.UserId, TargetId, DisId,
                                                isAuthor + "", content);
                                    }
                                });
                        dialogSelectAuthorOrReader.show();
                    } else {//不是作家的情况
                        mLogic.sendCommunity(mType+"", ReplyDisId, mUserEntity.UserId,
                                TargetId, DisId, "false", content);
                    }
                } else {
                    ToastUtil.showToast(this, "请输入评论内容");
                }
                break;
        }
    }

    /**
     * Shows one image full screen in a PhotoView. Tapping the image or the surrounding view
     * cancels the dialog, and a long press opens showSaveDialog. The dialog is kept in dlgSelect
     * so the save action can close it too.
     */
    private void showBigPicDialog(final String imgUrl) {

        dlgSelect = new AlertDialog.Builder(BBSFloorDetailActivity.this, R.style.ReaderPageTheme).create();
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(false);
        // Size and content are set after show(), so they replace the layout that AlertDialog
        // installs when it is first shown.
        dlgSelect.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View outerView = LayoutInflater.from(BBSFloorDetailActivity.this)
                .inflate(R.layout.dialog_big_pic, null);
        final PhotoView pic = (PhotoView) outerView.findViewById(R.id.iv_pic);
        Picasso.with(this).load(imgUrl).into(pic);
        dlgSelect.getWindow().setContentView(outerView);

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
        pic.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showSaveDialog(imgUrl);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        outerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
    }

    /**
     * Opens a one-item menu. Position 0 saves the image through QRUtil, then closes this menu and
     * the full-screen dialog if one is open.
     */
    private void showSaveDialog(final String imgUrl) {
        dialogAdapter = new ArrayAdapter<>(this, R.layout.webview_item_dialog);
        dialogAdapter.add("保存到手机");
        mCustomDialog = new CustomDialog(this, R.layout.webview_custom_dialog) {

            @Override
            public void initViews() {
                ListView lvDialog = (ListView) findViewById(R.id.lv_dialog);
                lvDialog.setAdapter(dialogAdapter);
                lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        if (position == 0) {
                            QRUtil.SavaImageFromUrl(BBSFloorDetailActivity.this, imgUrl);
                            closeDialog();
                            if (dlgSelect != null) {
                                dlgSelect.cancel();
                            }
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }

    /**
     * Receives the results that mLogic posts. A network or JSON failure and MSG_FAIL_MSG show
     * toasts, the latter with msg.obj as a String. A successful send clears the input and reloads
     * replies from page 1 so the new post is listed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(BBSFloorDetailActivity.this, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL:
                    etInputMethodContent.setText("");
                    page = 1;
                    getCommentData();
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast(BBSFloorDetailActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Row adapter over the activity's list field, read on each call, using the view-holder
     * pattern.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Reassigned in each getView call and used only within that call.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(),
                        R.layout.adapter_bbs_floor_detail, null);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
                holder.ivCommentPic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
                holder.ivGoodCount = (ImageView) convertView.findViewById(R.id.iv_good_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This local item shadows the activity's floor item for the rest of the row setup.
            final Disscusion_Attribute_Entity item = list.get(position);
            Picasso.with(BBSFloorDetailActivity.this).load(item.getDisAuthorAvatar())
                    .placeholder(R.drawable.img_user_default_author)
                    .error(R.drawable.img_user_default_author).into(holder.civPhoto);
            holder.tvName.setText(item.getDisAuthorNickName());
            holder.tvNum.setText(item.getDisFloor() + "楼");
            holder.tvDate.setText(item.getDisCreateTime());
            holder.tvGoodCount.setText(item.getDisLikeNums());
            // Both icons are hidden in every row.
            holder.ivComment.setVisibility(View.GONE);
            holder.ivCommentPic.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getDisReplyAuthorNickName())) {
                // Replies to another user read "回复" + nickname + "：" + content. The colour span
                // covers indices 2 to 2 + nickname length, just the nickname after the
                // two-character prefix. For example, "Ann" spans 2 to 5.
                SpannableString spanMessage = new SpannableString(
                        "回复" + item.getDisReplyAuthorNickName() + "：" + item.getDisContent()
                                .replace("\\n", "\n"));
                spanMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 2,
                        2 + item.getDisReplyAuthorNickName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                CharSequence spannedText = SmileyParser.getInstance().strToSmiley(spanMessage);
                holder.tvDes.setText(spannedText);
            } else {
                CharSequence spannedText =
                        SmileyParser.getInstance().strToSmiley(item.getDisContent().replace("\\n", "\n"));
                holder.tvDes.setText(spannedText);
            }
            // The listeners are rebound on every call so that a recycled row acts on its current
            // position.
            holder.ivGoodCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeorhateaction(list.get(position).getDisId());
                }
            });
            holder.civPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isAuthorPub()) {
                        JumpLogic.JumpToAuthorInfo(BBSFloorDetailActivity.this,
                                list.get(position).getDisAhthorId());
                    } else {
                        JumpLogic.JumpToReadInfo(BBSFloorDetailActivity.this,
                                list.get(position).getDisAhthorId());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Cached child views of one reply row, stored as the row's tag.
     */
    private class ViewHolder {
        private CircleImageView civPhoto;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvDate;
        private TextView tvGoodCount;
        private TextView tvDes;
        private ImageView ivComment;
        private ImageView ivCommentPic;
        private ImageView ivGoodCount;
    }

    /**
     * Back finishes with RESULT_OK first when isRefresh is set. super.onKeyDown still runs for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefresh) {
                setResult(Activity.RESULT_OK, getIntent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
