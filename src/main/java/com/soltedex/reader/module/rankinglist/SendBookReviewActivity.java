/*
 * Lets a user write and submit a review of one book: a title, a body of 400 to 10000 characters, a
 * rating of one to five stars, up to five pictures, an optional strong recommendation and an
 * agreement to the posting rules. onCreate fills a header from the Book_BookReview_SendState
 * passed in the Intent and wires the views. The confirm button checks every rule in order, encodes
 * the chosen pictures into two parallel comma-separated strings and passes everything to
 * BookDetail_Data_Logic. The reply comes back through mHandler, which either shows a retry popup
 * or a success popup whose dismissal closes the screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_BookReview_Rules;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendBookReviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result popup shown by showPop; its dismiss listener finishes the activity, so closing it in
     * any way leaves this screen.
     */
    private PopupWindow pop;
    /**
     * Message popup shown by showPop2 for send failures and for the rating-versus-recommendation
     * rule.
     */
    private PopupWindow pop2;
    private PopupWindow pop3;
    private InputMethodManager imm;
    private Book_BookReview_SendState BookReview_SendState;
    private BookDetail_Data_Logic mLogic;
    private EditText etTitle, etContent;
    private String titleString;
    private String contentString;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    private ScrollView sendBookReview_scroll;
    private RecyclerView rvPic;
    private ImageView ivShowPic;
    private HorizontalScrollView hsvView;
    private ImageView ivAddPic;
    private QuickRecyclerAdapter<String> mAdapter;
    /**
     * Paths of the chosen pictures, at most five; it is filled from the picker's "select_result"
     * extra and is the list given to mAdapter.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private TextView tvCountPic;
    private LinearLayout llPicLayout, llEmotionLayout;
    private CheckBox select_strong, select_agree;
    private ImageView ivPicStatusPoint;
    private View popView;
    /**
     * Chosen rating from 1 to 5; 0 means no star was tapped yet, and sending is refused while it
     * stays 0.
     */
    private int star = 0;
    private View popView3;
    /**
     * Comma-separated file types, one entry per picture, in the same order as path_sbf; both are
     * rebuilt by changeImage before each first send.
     */
    private StringBuffer type_sbf = new StringBuffer();
    /**
     * Comma-separated encoded picture data, parallel to type_sbf; retries resend whatever this
     * holds without re-encoding.
     */
    private StringBuffer path_sbf = new StringBuffer();
    /**
     * Running sum of the byte lengths of every file passed to getImageType.
     */
    private long fileLength;
    private ImageView ivShowEmoji;
    private View pop2View;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bookreview);
        // mHandler is a field initializer, so it already exists here when the logic object is
        // built with it.
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        // May be null if the Intent lacks the extra; the header block below and every send call
        // guard against that.
        BookReview_SendState = (Book_BookReview_SendState) getIntent().getSerializableExtra("BookDetail");
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView tvLeft = (TextView) findViewById(R.id.common_toolbar_left_tv);
        TextView tvRight = (TextView) findViewById(R.id.common_toolbar_right_tv);
        TextView bookreview_book_title = (TextView) findViewById(R.id.bookreview_book_title);
        TextView bookreview_book_class = (TextView) findViewById(R.id.bookreview_book_class);
        TextView tv_word_count = (TextView) findViewById(R.id.tv_word_count);
        TextView tv_chapter_num = (TextView) findViewById(R.id.tv_chapter_num);
        TextView bookreview_username = (TextView) findViewById(R.id.bookreview_username);
        TextView select_strong_suffix1 = (TextView) findViewById(R.id.select_strong_suffix1);
        TextView select_strong_suffix2 = (TextView) findViewById(R.id.select_strong_suffix2);
        TextView select_strong_suffix3 = (TextView) findViewById(R.id.select_strong_suffix3);
        TextView select_agree_suffix = (TextView) findViewById(R.id.select_agree_suffix);
        tvCountPic = (TextView) findViewById(R.id.tv_count_pic);
        sendBookReview_scroll = (ScrollView) findViewById(R.id.sendBookReview_scroll);
        RoundImageView bookreview_CommentUserAvatar = (RoundImageView) findViewById(R.id.bookreview_CommentUserAvatar);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        select_strong = (CheckBox) findViewById(R.id.select_strong);
        select_agree = (CheckBox) findViewById(R.id.select_agree);
        ImageView bookreview_book_convert = (ImageView) findViewById(R.id.bookreview_book_convert);
        ivStar1 = (ImageView) findViewById(R.id.iv_star1);
        ivStar2 = (ImageView) findViewById(R.id.iv_star2);
        ivStar3 = (ImageView) findViewById(R.id.iv_star3);
        ivStar4 = (ImageView) findViewById(R.id.iv_star4);
        ivStar5 = (ImageView) findViewById(R.id.iv_star5);
        ivShowPic = (ImageView) findViewById(R.id.iv_show_pic);
        ivPicStatusPoint = (ImageView) findViewById(R.id.iv_pic_status_point);
        ivShowEmoji = (ImageView) findViewById(R.id.iv_show_emoji);
        ivAddPic = (ImageView) findViewById(R.id.iv_add_pic);
        llEmotionLayout = (LinearLayout) findViewById(R.id.ll_emotion_layout);
        llPicLayout = (LinearLayout) findViewById(R.id.ll_pic_layout);
        rvPic = (RecyclerView) findViewById(R.id.rv_pic);
        hsvView = (HorizontalScrollView) findViewById(R.id.hsv_view);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivStar1.setOnClickListener(this);
        ivStar2.setOnClickListener(this);
        ivStar3.setOnClickListener(this);
        ivStar4.setOnClickListener(this);
        ivStar5.setOnClickListener(this);
        ivShowPic.setOnClickListener(this);
        ivShowEmoji.setOnClickListener(this);
        ivAddPic.setOnClickListener(this);
        select_agree_suffix.setOnClickListener(this);
        // The picture strip is horizontal; its sideways scrolling comes from the
        // HorizontalScrollView hsvView around it.
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setScrollEnabled(false);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(customLinearLayoutManager);
        //表情选择
        EmotiomComplateFragment fragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().replace(R.id.comment_fl, fragment).commit();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(etContent);
        // Focusing the title closes both panels and hides the emoji button, since emoji input is
        // attached only to the body field.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                    ivShowEmoji.setVisibility(View.GONE);
                }
            }
        });

        // Focusing the body closes both panels but shows the emoji button, because the emoji panel
        // writes into this field.
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                    ivShowEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        //弹框
        initPopwindow();
        initPopwindow2();

        if (BookReview_SendState != null) {
            GlobalMethods.setImageView(BookReview_SendState.BookCover, bookreview_book_convert);
            bookreview_book_title.setText(BookReview_SendState.BookName);
            String book_words = GlobalMethods.getWordsNum(BookReview_SendState.BookWords);
            // Drops the last character of the formatted word count before showing it.
            book_words = book_words.substring(0, book_words.length() - 1);
            tv_word_count.setText(book_words);
            tv_chapter_num.setText(BookReview_SendState.NewestChapterNum);
            GlobalMethods.setImageView(BookReview_SendState.BookAuthorAvatar, bookreview_CommentUserAvatar);
            bookreview_username.setText(BookReview_SendState.BookAuthorNickName);
            // Header tag line built as three labels joined by "/", for example "签约/精选/连载中" for
            // codes "1", "1" and any series code other than 4, 2 or -1.
            bookreview_book_class.setText(getAuthorStatus(BookReview_SendState.Partnership) + "/" + getRecommendStatus(BookReview_SendState.IsChoice) + "/" + getBookStatus(BookReview_SendState.SeriesStatus));
            // With no recommendations left the strong-recommend box is made unclickable, greyed
            // and given a notice, so it stays unchecked and is sent as "false".
            if (BookReview_SendState.RecommendTimes == 0) {
                select_strong.setClickable(false);
                Drawable drawable = getResources().getDrawable(R.drawable.bookreview_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                select_strong.setCompoundDrawables(drawable, null, null, null);
                select_strong.setTextColor(Color.parseColor("#999999"));
                select_strong_suffix1.setText("  您还没有推荐作品的机会。");
                select_strong_suffix1.setTextColor(Color.parseColor("#ffffff"));
                select_strong_suffix1.setBackgroundResource(R.drawable.bg_bookreview_top);
                select_strong_suffix2.setVisibility(View.GONE);
                select_strong_suffix3.setVisibility(View.GONE);
            } else {
                // Otherwise the remaining recommendation count is shown between spaces.
                select_strong_suffix2.setText(" " + BookReview_SendState.RecommendTimes + " ");
            }
        }
    }

    /**
     * Maps the series status code to its label: "4" finished, "2" paused, "-1" its own label, and
     * any other code falls through to the ongoing label.
     */
    private String getBookStatus(String status) {
        if (status.equals("4")) {
            return "已完结";
        } else if (status.equals("2")) {
            return "暂停连载";
        } else if (status.equals("-1")) {
            return "坑";
        } else {
            return "连载中";
        }
    }

    /**
     * Returns a label for choice codes "2" and "1"; any other code gives an empty string, which
     * leaves an empty slot between the slashes in the header.
     */
    private String getRecommendStatus(String status) {
        if (status.equals("2")) {
            return "神作";
        } else if (status.equals("1")) {
            return "精选";
        } else {
            return "";
        }
    }

    /**
     * Maps the partnership code to a label; "1", "2" and "6" share the same label, while "-2" and
     * any unlisted code give an empty string.
     */
    private String getAuthorStatus(String status) {
        String result = "";
        switch (status) {
            case "-2":
                result = "";
                break;
            case "0":
                result = "未授权";
                break;
            case "1":
                result = "签约";
                break;
            case "2":
                result = "签约";
                break;
            case "3":
                result = "授权";
                break;
            case "4":
                result = "合作";
                break;
            case "5":
                result = "授权审核中";
                break;
            case "6":
                result = "签约";
                break;
        }
        return result;
    }

    /**
     * Sets the five star images in order; the rating handlers pass star1 for the first n stars and
     * star2 for the rest.
     */
    private void setStarImage(int i, int j, int k, int l, int m) {
        ivStar1.setImageResource(i);
        ivStar2.setImageResource(j);
        ivStar3.setImageResource(k);
        ivStar4.setImageResource(l);
        ivStar5.setImageResource(m);
    }

    /**
     * Builds the picture strip adapter over picList; it is created only after the first picker
     * result, so mAdapter is null until pictures have been chosen once.
     */
    private void setImageAdapter() {
        mAdapter = new QuickRecyclerAdapter<String>(SendBookReviewActivity.this, R.layout.adapter_send_bbs_select_pic, picList) {
            @Override
            protected void convert(RecyclerViewHolder helper, final String item, final int position) {
                // Each cell shows a scaled-down copy of the file, decoded afresh on every bind by
                // zoomBitmap.
                helper.setImageBitmap(R.id.iv_pic, zoomBitmap(item));
                helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time; notifyDataSetChanged rebinds
                        // every cell so later deletes get current positions.
                        picList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        // After any delete fewer than five pictures remain, so the add button is
                        // shown again; with three left the counter reads five minus three, two
                        // more.
                        ivAddPic.setVisibility(View.VISIBLE);
                        tvCountPic.setText("还可以添加" + (5 - picList.size()) + "张图片");
                        if (picList.size() == 0) {
                            ivPicStatusPoint.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        rvPic.setAdapter(mAdapter);

        // Tapping a picture opens the viewer on the whole list at that index; request code 9000 is
        // the one onActivityResult handles, and it reads the "select_result" extra back.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent i = new Intent(SendBookReviewActivity.this, ViewPagerActivity.class);
                i.putStringArrayListExtra("filePaths", picList);
                i.putExtra("position", position);
                i.putExtra("IsSend", true);
                startActivityForResult(i, 9000);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Scales a picture file so its longer side fits a square cell of (screen width - 45dp) / 4.2
     * pixels, keeping the aspect ratio. Example: width 1080 px at density 3 gives (1080 - 135) /
     * 4.2 = 225; a 900x600 picture has scaleW 0.25 and scaleH 0.375, so the smaller 0.25 is used
     * for both axes and the result is 225x150.
     */
    public Bitmap zoomBitmap(String path) {
        DisplayMetrics dm = DeviceUtil.getDisplayMetrics(this);
        float screenWidth = dm.widthPixels;
        float density = DeviceUtil.getDisplayMetrics(this).density;
        float width = (screenWidth - density * 45) / (float) (4.2);
        //取得想要缩放的matrix参数
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        float scaleW = width / bitmap.getWidth();
        float scaleH = width / bitmap.getHeight();
        // Keeps the smaller of the two factors so neither side exceeds the cell size.
        if (scaleW > scaleH)
            scaleW = scaleH;
        matrix.postScale(scaleW, scaleW);
        //得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The full-size decode is recycled once the scaled copy exists, so only the small bitmap
        // stays in memory.
        bitmap.recycle();
        return newbm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 9000 changes the picture list; any other
        // result leaves it as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9000) {
                // Once the adapter exists, the list object that was handed to it is cleared and
                // refilled instead of being replaced, so the adapter sees the new contents.
                if (mAdapter != null) {
                    picList.clear();
                    if (data.getStringArrayListExtra("select_result") != null)
                        picList.addAll(data.getStringArrayListExtra("select_result"));
                    mAdapter.notifyDataSetChanged();
                } else {
                    // First time through there is no adapter yet, so the returned list becomes
                    // picList and the adapter is built over it.
                    picList = data.getStringArrayListExtra("select_result");
                    setImageAdapter();
                }
                if (picList != null && picList.size() > 0) {
                    ivPicStatusPoint.setVisibility(View.VISIBLE);
                    // Five pictures is the limit also passed to the picker, so at five the add
                    // button is hidden.
                    if (picList.size() > 4) {
                        ivAddPic.setVisibility(View.GONE);
                    } else {
                        ivAddPic.setVisibility(View.VISIBLE);
                        // With room for more, the strip is scrolled to its right end after a short
                        // delay so the newest picture and the add button are in view.
                        hsvView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hsvView.fullScroll(View.FOCUS_RIGHT);
                            }
                        }, 100);
                    }
                    tvCountPic.setText("还可以添加" + (5 - picList.size()) + "张图片");
                } else {
                    // An empty result hides the marker that shows pictures are attached.
                    ivPicStatusPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the full-screen result popup; the transparent background lets touches outside its
     * content dismiss it, and every dismissal finishes the activity.
     */
    public void initPopwindow() {
        popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);
        Button ok = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView website = (TextView) popView.findViewById(R.id.webstation);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        ok.setOnClickListener(new ClickListener());
        // Giving the content area a listener that does nothing makes it consume its own taps.
        content_layout.setOnClickListener(new ClickListener());
        website.setOnClickListener(new ClickListener());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    /**
     * Builds the full-screen message popup; its default button resends the review with the fields
     * and encoded pictures from the last send.
     */
    public void initPopwindow2() {
        pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
        Button ok = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        ok.setText("请重试");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses titleString, contentString, path_sbf and type_sbf as they were at
                // the last confirm tap, not the current text in the fields.
                mLogic.SendBookReview(BookReview_SendState == null ? null : BookReview_SendState.BookId, star + "", titleString, contentString, path_sbf.toString(), type_sbf.toString(), select_strong.isChecked() + "");
                GlobalMethods.showProgress(SendBookReviewActivity.this);
                pop2.dismiss();
            }
        });
        content_layout.setOnClickListener(new ClickListener());
    }

    /**
     * Shows pop2 with the given message; an empty button text keeps the previous text, and a null
     * listener keeps the previous button action. Every caller here passes a listener, so the one
     * set in initPopwindow2 is replaced on the first show.
     */
    public void showPop2(String tMsg, String msg, View.OnClickListener listener) {
        TextView text1 = (TextView) pop2View.findViewById(R.id.text1);
        Button ok = ((Button) pop2View.findViewById(R.id.ok_btn));
        if (!TextUtils.isEmpty(msg)) {
            ok.setText(msg);
        }
        if (listener != null) {
            ok.setOnClickListener(listener);
        }
        text1.setText(tMsg);
        pop2.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
    }

    /**
     * Encodes one picture and appends its type and data to the parallel buffers; the first entry
     * is written without a leading comma, which is detected by type_sbf being empty. Example: a
     * 100 KB "a.png" then a 1 MB "b.jpg" give types "png,jpg".
     */
    private void getImageType(String filePath) {
        File file = new File(filePath);
        fileLength = fileLength + file.length();
        if (TextUtils.isEmpty(type_sbf.toString())) {
            // The limit is 800 * 800 * 0.8 = 512000 bytes; larger files go through
            // ImageUtil.bitmapToString and are always typed "jpg", smaller ones are Base64-encoded
            // as they are.
            if (file.length() > (800 * 800 * 0.8)) {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(filePath));
            } else {
                // The type is the text after the last dot; a path with no dot gives lastIndexOf
                // -1, so the whole path becomes the type.
                String s = filePath.substring(filePath.lastIndexOf(".") + 1);
                type_sbf.append(s);
                path_sbf.append(GlobalMethods.img2Base64(filePath));
            }
        } else {
            if (file.length() > (800 * 800 * 0.8)) {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(filePath));
            } else {
                String s = filePath.substring(filePath.lastIndexOf(".") + 1);
                type_sbf.append("," + s);
                path_sbf.append("," + GlobalMethods.img2Base64(filePath));
            }
        }
    }

    /**
     * Clears both buffers before encoding, so repeated confirm taps do not append the same
     * pictures twice; pictures are encoded in list order.
     */
    public void changeImage(List<String> list) {
        type_sbf.delete(0, type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        for (int i = 0; i < list.size(); i++) {
            String filePath = list.get(i);
            getImageType(filePath);
        }
    }

    /**
     * Receives the send result from BookDetail_Data_Logic; whichever case runs, the progress
     * indicator is closed afterwards.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // Network or JSON failure offers a retry that resends the stored fields and
                    // shows progress again.
                    showPop2("网络连接异常或超时，请稍后再试！", "请重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLogic.SendBookReview(BookReview_SendState == null ? null : BookReview_SendState.BookId, star + "", titleString, contentString, path_sbf.toString(), type_sbf.toString(), select_strong.isChecked() + "");
                            GlobalMethods.showProgress(SendBookReviewActivity.this);
                            pop2.dismiss();
                        }
                    });
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // Failure reply: msg.obj carries the text to show, and the button again
                    // retries the send.
                    showPop2((String) msg.obj,"请重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLogic.SendBookReview(BookReview_SendState == null ? null : BookReview_SendState.BookId, star + "", titleString, contentString, path_sbf.toString(), type_sbf.toString(), select_strong.isChecked() + "");
                            GlobalMethods.showProgress(SendBookReviewActivity.this);
                            pop2.dismiss();
                        }
                    });
                    break;
                // 9001 is the success reply; it shows the result popup, and closing it finishes
                // the activity.
                case 9001:
                    showPop("发表成功", "正在进行审核，请耐心等待！", true);
                    break;
                default:
                    break;
            }
            GlobalMethods.closeProgress(SendBookReviewActivity.this);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.common_toolbar_left_tv://取消
                finish();
                break;
            case R.id.common_toolbar_right_tv://确定
                // AppUtil.checkHasMobile gates sending; when it returns false nothing else is
                // checked or sent.
                if (!AppUtil.checkHasMobile(SendBookReviewActivity.this)) {
                    return;
                }
                // Checks run in a fixed order and stop at the first failure: title, body, rating,
                // recommendation rule, rules agreement; only then are pictures encoded and the
                // send made.
                titleString = etTitle.getText().toString();
                if (TextUtils.isEmpty(titleString)) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "标题不能为空");
                    return;
                } else if (titleString.length() < 5) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "标题不得少于5个字~");
                    return;
                }
                contentString = etContent.getText().toString();
                if (TextUtils.isEmpty(contentString)) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "正文不能为空");
                    return;
                } else if (contentString.length() > 10000 || contentString.length() < 400) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "您输入的内容未达到400字或超出10000字~");
                    return;
                }
                if (star == 0) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "您还没有表明态度~");
                    return;
                }
                // A strong recommendation needs at least three stars; two stars with the box
                // checked opens pop2 with a button that only dismisses it.
                if (star < 3 && select_strong.isChecked()) {
                    showPop2("推荐书评需三星以上书评（包括三星）", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop2.dismiss();
                        }
                    });
                    return;
                }
                if (!select_agree.isChecked()) {
                    ToastUtil.showToast(SendBookReviewActivity.this, "您未同意贤者之城书评发表规则~");
                    return;
                }
                // Without an adapter no picture was ever chosen, so both buffers stay empty and
                // empty strings are sent.
                if (mAdapter != null) {
                    changeImage(picList);
                }
                GlobalMethods.showProgress(SendBookReviewActivity.this);
                // Rating and recommendation are sent as strings, for example "4" and "true".
                mLogic.SendBookReview(BookReview_SendState == null ? null : BookReview_SendState.BookId, star + "", titleString, contentString, path_sbf.toString(), type_sbf.toString(), select_strong.isChecked() + "");
                break;
            case R.id.iv_star1:
                star = 1;
                setStarImage(R.drawable.star1, R.drawable.star2, R.drawable.star2, R.drawable.star2, R.drawable.star2);
                break;
            case R.id.iv_star2:
                star = 2;
                setStarImage(R.drawable.star1, R.drawable.star1, R.drawable.star2, R.drawable.star2, R.drawable.star2);
                break;
            case R.id.iv_star3:
                star = 3;
                setStarImage(R.drawable.star1, R.drawable.star1, R.drawable.star1, R.drawable.star2, R.drawable.star2);
                break;
            case R.id.iv_star4:
                star = 4;
                setStarImage(R.drawable.star1, R.drawable.star1, R.drawable.star1, R.drawable.star1, R.drawable.star2);
                break;
            case R.id.iv_star5:
                star = 5;
                setStarImage(R.drawable.star1, R.drawable.star1, R.drawable.star1, R.drawable.star1, R.drawable.star1);
                break;
            //选择图片
            case R.id.iv_show_pic:
                // With pictures already chosen (or no list at all) this toggles the picture panel;
                // with an empty list it goes straight to the picker, allowing five pictures.
                if (picList == null || picList.size() != 0) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (llPicLayout.getVisibility() != View.VISIBLE) {
                        llPicLayout.setVisibility(View.VISIBLE);
                        // The listener waits until the panel has been laid out, removes itself so
                        // it runs only once, then posts a scroll to the bottom so the panel shows.
                        sendBookReview_scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                sendBookReview_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                sendBookReview_scroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendBookReview_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        });
                    } else {
                        llPicLayout.setVisibility(View.GONE);
                    }
                    llEmotionLayout.setVisibility(View.GONE);
                } else {
                    JumpLogic.JumpToImageSelect(SendBookReviewActivity.this, picList, 5);
                }
                break;
            //表情图片
            case R.id.iv_show_emoji:
                // The keyboard is hidden before the emoji panel opens; the picture panel is always
                // closed so at most one panel shows.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (llEmotionLayout.getVisibility() != View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.VISIBLE);
                    sendBookReview_scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            sendBookReview_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            sendBookReview_scroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendBookReview_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                } else {
                    llEmotionLayout.setVisibility(View.GONE);
                }
                llPicLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_add_pic:
                // Opens the picker with the current list and a limit of five.
                JumpLogic.JumpToImageSelect(SendBookReviewActivity.this, picList, 5);
                break;
            //授权发表规则
            case R.id.select_agree_suffix:
                intent = new Intent(SendBookReviewActivity.this, Activity_BookReview_Rules.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fills and shows the result popup; with isShow true it shows the two given lines and hides
     * the site link and its trailing text, otherwise it shows a fixed prompt to join with the
     * link.
     */
    public void showPop(String tMsg, String msg, boolean isShow) {
        TextView text1 = (TextView) popView.findViewById(R.id.text1);
        TextView text2 = (TextView) popView.findViewById(R.id.text2);
        TextView website = (TextView) popView.findViewById(R.id.webstation);
        TextView text3 = (TextView) popView.findViewById(R.id.text3);
        if (isShow) {
            text1.setText(tMsg);
            text2.setText(msg);
            website.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        } else {
            website.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text1.setText("加入贤者之城才能发表书评哦！");
            text2.setText("快去");
            website.setText("WWW.BOOKCITY.EXAMPLE");
            text3.setText("加入成为贤者吧~");
        }
        pop.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
    }

    /**
     * Handles taps inside the popups; the site link opens with an ACTION_VIEW Intent, and "ok_btn"
     * dismisses pop, which then finishes the activity through its dismiss listener.
     */
    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancle_btn:
                    pop3.dismiss();
                    break;
                case R.id.Ok_btn:
                    pop3.dismiss();
                    finish();
                    break;
                case R.id.webstation:
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse("http://www.bookcity.example");
                    intent.setData(uri);
                    startActivity(intent);
                    break;
                case R.id.ok_btn:
                    pop.dismiss();
                    break;
                case R.id.content_layout:
                    break;
            }

        }
    }

    /**
     * LinearLayoutManager whose vertical scrolling can be turned off; with the horizontal
     * orientation set in onCreate, the superclass already reports no vertical scrolling.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollVertically()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
