/*
 * Builds the screen where a user writes and submits a book review: the book comes from the
 * launching intent or from a search screen, and the user adds a star rating, a title, rich content
 * with images, emoji tokens and links, rule agreement and an optional weekly recommendation. On
 * submit, getContentLength rebuilds the HTML body and the image type and data buffers, onClick
 * checks the inputs in a fixed order, and only then does mLogic.SendBookReview send them. Results
 * come back through mHandler, which opens the success popup or a retry popup. Retries reuse the
 * shared buffers from the last rebuild, and dismissing the success popup finishes the activity.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.CheckEmojiUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.widge.RichTextEditor;
import com.soltedex.reader.common.widge.RichTextEditor.ContentListener;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_BookReview_Rules;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLayoutChangeListener so that layout changes of the bottom bar can be used to detect
 * the soft keyboard opening and to hide the emoji grid.
 */
public class Activity_Savant_SendBookReview extends BaseActivity implements OnLayoutChangeListener {

    // title标题以及右上角提交
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView            mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView             mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView             mSubmit;

    /**
     * Singleton obtained after SmileyParser.init in initViews; insertText uses it to turn typed
     * tokens back into smiley images.
     */
    private SmileyParser         mSmileyParser;                                                    // 表情转换类
    private Context              mContext;
    /**
     * Pixel threshold for keyboard detection, set in initData to one third of the display height;
     * it stays 0 until then.
     */
    private int                  keyHeight             = 0;
    /**
     * Emoji tokens such as "[EM01_1]", indexed the same as the grid positions; getAllEmotions
     * fills them.
     */
    private String[]             mShowText;

    // 卡片式
    @ViewInject(R.id.bookreview_new_img)
    private ImageView            new_img;
    @ViewInject(R.id.bookreview_noscroe_img)
    private ImageView            noscroe_img;
    @ViewInject(R.id.bookreview_ten_img)
    private ImageView            ten_img;
    @ViewInject(R.id.bookreview_zero_img)
    private ImageView            zero_img;
    @ViewInject(R.id.bookshelf_detail_scroe_ll)
    private LinearLayout         scroe_ll;
    @ViewInject(R.id.bookshelf_detail_scroe_ten_img)
    private ImageView            scroe_ten_img;
    @ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
    private ImageView            scroe_xiaoshu_img;
    @ViewInject(R.id.bookreview_book_convert)
    private ImageView            book_convert;
    @ViewInject(R.id.bookreview_book_title)
    private TextView             book_title;
    @ViewInject(R.id.bookreview_book_fontnumbers)
    private TextView             book_fontnumbers;
    @ViewInject(R.id.bookreview_book_chapter_num)
    private TextView             book_chapter_num;
    @ViewInject(R.id.bookreview_CommentUserAvatar)
    private RoundImageView       CommentUserAvatar;
    @ViewInject(R.id.bookreview_username)
    private TextView             username;
    @ViewInject(R.id.bookreview_book_class)
    private ImageView            book_class;
    @ViewInject(R.id.bookreview_book_state)
    private ImageView            book_state;

    @ViewInject(R.id.bookdetail_info)
    private RelativeLayout       bookdetail_info;
    @ViewInject(R.id.sendBookReview_scroll)
    private ScrollView           sendBookReview_scroll;

    // 评论
    @ViewInject(R.id.bookreview_pl_rl)
    private RelativeLayout       bookreview_pl_rl;
    @ViewInject(R.id.bookreview_pl_start)
    private RatingBar            pl_start;
    @ViewInject(R.id.bookreview_recommend)
    private TextView             recommend;
    @ViewInject(R.id.bookreview_recommend_reason)
    private TextView             recommend_reason;

    // 搜索
    @ViewInject(R.id.savant_sendbookview_search)
    private Button               sendbookview_search;

    // 标题以及内容
    @ViewInject(R.id.bookreview_title)
    private CheckEmojiUtil       bookreview_title;
    @ViewInject(R.id.bookreview_content)
    private RichTextEditor       bookreview_content;

    // 发表规则
    @ViewInject(R.id.savant_sendtop_rule)
    private TextView             sendtop_rule;

    @ViewInject(R.id.titleNums)
    private TextView             titleNums;
    @ViewInject(R.id.titleNums_suffix)
    private TextView             titleNums_suffix;
    @ViewInject(R.id.contentNums)
    private TextView             contentNums;
    @ViewInject(R.id.contentNums_suffix)
    private TextView             contentNums_suffix;

    // 对应多选
    @ViewInject(R.id.select_agree)
    private CheckBox             select_agree;
    @ViewInject(R.id.select_strong)
    private CheckBox             select_strong;
    @ViewInject(R.id.select_strong_suffix1)
    private TextView             select_strong_suffix1;
    @ViewInject(R.id.select_strong_suffix2)
    private TextView             select_strong_suffix2;
    @ViewInject(R.id.select_strong_suffix3)
    private TextView             select_strong_suffix3;
    /**
     * Book being reviewed. It comes from the "BookDetail" intent extra or from the search screen
     * result, and its BookId is sent on submit and on every retry.
     */
    private Book_BookReview_SendState BookReview_SendState;

    // 底部
    @ViewInject(R.id.bookreview_bottom)
    private RelativeLayout       bookreview_bottom;

    // 图片 和 表情 和 链接
    @ViewInject(R.id.add_img)
    private ImageView            add_img;
    @ViewInject(R.id.emotion_img)
    private ImageView            emotion_img;
    @ViewInject(R.id.add_url)
    private ImageView            add_url;
    @ViewInject(R.id.bookreview_send_gridview)
    private GridView             emotions;

    /**
     * Created in initData with mHandler, so every request result is posted back to this activity's
     * handler.
     */
    private BookDetail_Data_Logic mLogic;
    /**
     * Popup shown after a successful submit; any dismissal of it finishes the activity.
     */
    private PopupWindow          pop;
    private View                 popView;
    private View                 pop2View;
    /**
     * Shared message popup used for retries and warnings; its button listener is replaced by each
     * showPop2 call that passes one.
     */
    private PopupWindow          pop2;

    /**
     * Collects the image path of every image block each time getContentLength runs.
     */
    private ArrayList<String>    paths                 = new ArrayList<String>();
    /**
     * HTML body of the review, cleared and rebuilt by each getContentLength call and reused as-is
     * by the retry handlers.
     */
    private StringBuffer         sbf                   = new StringBuffer();
    /**
     * Comma-separated image types, such as "png,jpg", in the same order as the entries in
     * path_sbf.
     */
    private StringBuffer         type_sbf              = new StringBuffer();
    /**
     * Comma-separated encoded image data, filled by getImageType in step with type_sbf.
     */
    private StringBuffer         path_sbf              = new StringBuffer();

    /**
     * Receives request results from mLogic on the main thread and decides which popup to show.
     */
    private Handler              mHandler              = new Handler() {
                                                           public void handleMessage(Message msg) {
                                                               super.handleMessage(msg);
                                                               switch (msg.what) {

                                                               // Success code: showPop with true uses the given
                                                               // texts, and closing this popup ends the page
                                                               // through its dismiss listener.
                                                               case 9001:
                                                                   showPop("发表成功", "正在进行审核，请耐心等待！", true);
                                                                   break;
                                                                // 网络异常
                                                               case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                                                                   // The retry resends the buffers built by the last
                                                                   // getContentLength, so edits made after that submit
                                                                   // are not part of the retry.
                                                                   showPop2("网络连接异常或超时，请稍后再试！", "请重试", new OnClickListener() {

                                                                       @Override
                                                                       public void onClick(View v) {
                                                                         // The rating is cast to int before sending, so a
                                                                         // 3.5-star rating is sent as "3".
                                                                         mLogic.SendBookReview(BookReview_SendState.BookId, ""+(int)pl_start.getRating(),
                                                                         bookreview_title.getText().toString(),sbf.toString(), path_sbf.toString(), type_sbf.toString(),
                                                                             "" + select_strong.isChecked());
                                                                           GlobalMethods.showProgress(Activity_Savant_SendBookReview.this);
                                                                         pop2.dismiss();
                                                                       }
                                                                   });
                                                                   break;
                                                               // msg.obj must be a String here; it becomes the
                                                               // popup text.
                                                               case ConstantKeys.MSG_FAIL_MSG:
                                                                   showPop2((String) msg.obj, "请重试", new OnClickListener() {

                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           mLogic.SendBookReview(BookReview_SendState.BookId,""+(int)pl_start.getRating(),
                                                                           bookreview_title.getText().toString(), sbf.toString(), path_sbf.toString(), type_sbf.toString(),
                                                                               "" + select_strong.isChecked());
                                                                           GlobalMethods.showProgress(Activity_Savant_SendBookReview.this);
                                                                           pop2.dismiss();
                                                                       }
                                                                   });
                                                                   break;
                                                               default:
                                                                   break;
                                                               }
                                                               // Runs after every message, including unknown codes,
                                                               // so the progress dialog opened before a send is
                                                               // always closed by the next reply.
                                                               GlobalMethods.closeProgress(mContext);
                                                           }

                                                       };

    /**
     * Feeds the emoji grid; its item order must match mShowText because clicks look up the token
     * by position.
     */
    private GridViewAdapter      adapter;

    /**
     * Shows the title length live, turning red below 5 characters, which matches the 5-character
     * minimum checked on submit.
     */
    private TextWatcher          textWatcher           = new TextWatcher() {

                                                           @Override
                                                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                               // An empty title hides both the count and its suffix
                                                               // instead of showing 0.
                                                               if (s.length() == 0) {
                                                                   titleNums.setVisibility(View.GONE);
                                                                   titleNums_suffix.setVisibility(View.GONE);
                                                               }
                                                               else if (s.length() < 5) {
                                                                   // For lengths 1 to 4 the count is shown in red to
                                                                   // signal that the title is still too short to
                                                                   // submit.
                                                                   titleNums.setVisibility(View.VISIBLE);
                                                                   titleNums_suffix.setVisibility(View.VISIBLE);
                                                                   titleNums.setTextColor(getResources().getColor(R.color.red));
                                                                } else {
                                                                    titleNums.setVisibility(View.VISIBLE);
                                                                    titleNums_suffix.setVisibility(View.VISIBLE);
                                                                    titleNums.setTextColor(getResources().getColor(R.color.bookshelf_volume_unfinished_color));
                                                                }
                                                               // The count is set after the color, so it matches
                                                               // the current length in every branch, including the
                                                               // hidden one.
                                                               titleNums.setText(""+s.length());
                                                           }

                                                           @Override
                                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                                           @Override
                                                           public void afterTextChanged(Editable s) {}
                                                       };
    /**
     * Gets the content length from RichTextEditor and colors it red below 400, the same minimum
     * the submit check enforces.
     */
    private ContentListener      contentListener       =  new ContentListener() {

                                                           public void contentChange(int length) {
                                                               // A length of 0 hides the counter instead of showing
                                                               // 0.
                                                               if (length==0) {
                                                                   contentNums.setVisibility(View.GONE);
                                                                   contentNums_suffix.setVisibility(View.GONE);
                                                               }
                                                               else if(length < 400){
                                                                   contentNums.setVisibility(View.VISIBLE);
                                                                   contentNums_suffix.setVisibility(View.VISIBLE);
                                                                   contentNums.setTextColor(getResources().getColor(R.color.red));
                                                               }else {
                                                                   contentNums.setVisibility(View.VISIBLE);
                                                                   contentNums_suffix.setVisibility(View.VISIBLE);
                                                                   contentNums.setTextColor(getResources().getColor(R.color.bookshelf_volume_unfinished_color));
                                                               }
                                                               // Shows the raw length RichTextEditor reports, which
                                                               // may count content differently from
                                                               // getContentLength.
                                                               contentNums.setText(""+length);
                                                           }
                                                       };
    /**
     * Time of the last tap on the title, used to detect a double tap within 500 ms.
     */
    private long                 downTime;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savant_sendbookreview;
    }

    @Override
    protected void initViews() {
        // mContext must be set before the handler and the popups use it to close progress dialogs
        // or start activities.
        mContext = this;
        // Binds every @ViewInject field and @OnClick method, so no view field may be used before
        // this call.
        ViewUtils.inject(this);

        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
        // The submit text sits in the title bar and is restyled here so it reads as an action
        // button.
        mSubmit.setTextSize(16);
        mSubmit.setTextColor(Color.parseColor("#00aeef"));
        mTitle.setText("发表书评");
        mSubmit.setText("发表");

        // Allocated before getAllEmotions runs, so that method can fill the tokens directly.
        mShowText = new String[25];
        // init must run before getInstance, which returns the parser built here.
        SmileyParser.init(this);
        mSmileyParser = SmileyParser.getInstance();

        // getAllEmotions fills both the drawable id list and mShowText at the same time, keeping
        // their indexes aligned.
        adapter = new GridViewAdapter(getAllEmotions());
        emotions.setAdapter(adapter);
        emotions.setOnItemClickListener(mItemClickListen);
        bookreview_title.addTextChangedListener(textWatcher);
        bookreview_content.setContentListener(contentListener);
        // The bottom bar's layout changes drive keyboard detection in onLayoutChange.
        bookreview_bottom.addOnLayoutChangeListener(this);

        // All three popups are built once here, and the show methods only change their texts and
        // listeners.
        initPopwindow();
        initPopwindow2();
        initPopwindow3();

        // 根据评分显示推荐语
        pl_start.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Rating 0 happens when no stars are chosen or when the book is removed
                // (setProgress(0)), and it clears the recommendation texts.
                if (rating==0) {
                    recommend.setText("");
                    recommend_reason.setText("");
                } else
                if (rating<=1) {
                    // Each branch covers a half-open range, so 2.5 stars falls into the "<=3"
                    // branch.
                    recommend.setText(getString(R.string.sage_comment_1_title));
                    recommend_reason.setText(R.string.sage_comment_1_des);
                } else
                if (rating<=2) {
                    recommend.setText(getString(R.string.sage_comment_2_title));
                    recommend_reason.setText(R.string.sage_comment_2_des);
                } else
                if (rating<=3) {
                    recommend.setText(getString(R.string.sage_comment_3_title));
                    recommend_reason.setText(R.string.sage_comment_3_des);
                }else
                if (rating<=4) {
                    recommend.setText(getString(R.string.sage_comment_4_title));
                    recommend_reason.setText(R.string.sage_comment_4_des);
                }else
                if (rating<=5) {
                    // With at most five stars this is the last range, and a rating above 5 would
                    // leave the texts unchanged.
                    recommend.setText(getString(R.string.sage_comment_5_title));
                    recommend_reason.setText(R.string.sage_comment_5_des);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The handler passed here receives the result codes that mHandler switches on.
        mLogic = new BookDetail_Data_Logic(mContext, mHandler);
        // May be null when no book was passed, and then initBookDetail leaves the search layout as
        // it is.
        BookReview_SendState = (Book_BookReview_SendState) getIntent().getSerializableExtra("BookDetail");
        // Example: a 1920-pixel-tall display gives 640, so the bottom bar must shrink by more than
        // 640 pixels to count as the keyboard opening.
        keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        // initBookDetail sets the recommendation count from the book itself, and the next line
        // replaces it with the intent extra.
        initBookDetail();
        // Runs after initBookDetail, so the "RecommendTimes" extra, or 0 when it is missing, takes
        // priority over the book's own count.
        setRecommendNum(getIntent().getIntExtra("RecommendTimes", 0));
    }

    // 初始化书籍信息
    public void initBookDetail() {
        // Swaps the search prompt for the book card and rating area only when a book is present,
        // and it is called again after a search result.
        if (BookReview_SendState != null) {
            sendtop_rule.setVisibility(View.GONE);
            sendbookview_search.setVisibility(View.GONE);
            bookdetail_info.setVisibility(View.VISIBLE);
            bookreview_pl_rl.setVisibility(View.VISIBLE);

            GlobalMethods.setImageView(BookReview_SendState.BookCover, book_convert);
            book_title.setText(BookReview_SendState.BookName);
            // Removes the last character of the formatted word count before showing it.
            String num = GlobalMethods.getWordsNum(BookReview_SendState.BookWords);
            // Assumes num is not empty, because substring with a length of -1 would throw.
            book_fontnumbers.setText(num.substring(0, num.length() - 1));
            book_chapter_num.setText(BookReview_SendState.NewestChapterNum);
            GlobalMethods.setImageView(BookReview_SendState.BookAuthorAvatar, CommentUserAvatar);
            username.setText(BookReview_SendState.BookAuthorNickName);
            book_class.setImageResource(ReflectLogic.newGetNewBookClassResId(BookReview_SendState.NewBookClassId));
            book_state.setImageResource(ReflectLogic.GetBookStateResId("" + BookReview_SendState.BookState));
            // Updates the weekly recommendation control for the selected book.
            setRecommendNum(BookReview_SendState.RecommendTimes);

            // All score views are hidden first, so only the one chosen below is visible, even when
            // a new book replaces an earlier one.
            new_img.setVisibility(View.GONE);
            noscroe_img.setVisibility(View.GONE);
            ten_img.setVisibility(View.GONE);
            zero_img.setVisibility(View.GONE);
            scroe_ll.setVisibility(View.GONE);
            // Score is a string that can be the marker "new", the markers "G" or "--" for no
            // score, or a number.
            if ("new".equals(BookReview_SendState.BookScore)) {
                new_img.setVisibility(View.VISIBLE);
            } else if ("G".equals(BookReview_SendState.BookScore) || "--".equals(BookReview_SendState.BookScore)) {
                // Both "G" and "--" are shown as the no-score image.
                noscroe_img.setVisibility(View.VISIBLE);
            } else {
                // Keeps "0" when parsing fails, so an unparseable score shows the zero image.
                String score = "0";
                try {
                  // Formats to one decimal with a US separator, so the output always uses '.' and,
                  // for example, "8.56" becomes "8.6".
                  score = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(BookReview_SendState.BookScore)))
                  .toString();
                } catch (Exception e) {}
                // Exactly ten has its own image because it does not fit the one-digit-plus-decimal
                // layout below.
                if ("10.0".equals(score)) {
                    ten_img.setVisibility(View.VISIBLE);
                } else if ("0".equals(score) || "0.0".equals(score)) {
                    // "0" comes from a failed parse, and "0.0" from a real zero score.
                    zero_img.setVisibility(View.VISIBLE);
                } else {
                    // Splits a value like "8.6" into its first character "8" for the large digit
                    // image and, after the dot, "6" for the small digit image.
                    scroe_ll.setVisibility(View.VISIBLE);
                    // Expects the format "d.d"; the first character is the integer digit.
                    scroe_ten_img.setImageResource(BookReview_SendState.getBigNum(score.substring(0, 1)));
                    // substring(2) skips the digit and the dot, leaving the decimal digit.
                    scroe_xiaoshu_img.setImageResource(BookReview_SendState.getSmallNum(score.substring(2)));
                }
            }
        }
    }

    // 初始化推荐的数量
    public void setRecommendNum(int count) {
        // A count of 0 makes the recommend checkbox unclickable, shows the unselected icon in grey
        // and replaces the suffix with a no-chances notice.
        if (count == 0) {
            // setClickable(false) stops the user from toggling it but does not change its current
            // checked state.
            select_strong.setClickable(false);
            Drawable drawable = getResources().getDrawable(R.drawable.bookreview_unselect);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds use the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            select_strong.setCompoundDrawables(drawable, null, null, null);
            select_strong.setTextColor(Color.parseColor("#999999"));
            select_strong_suffix1.setText("  您还没有推荐作品的机会。");
            select_strong_suffix1.setTextColor(Color.parseColor("#ffffff"));
            select_strong_suffix1.setBackgroundResource(R.drawable.bg_bookreview_top);
            select_strong_suffix2.setVisibility(View.GONE);
            select_strong_suffix3.setVisibility(View.GONE);
        } else {
            // With remaining chances, the suffix texts show the count between the two suffix
            // views, for example " 3 ".
            select_strong.setClickable(true);
            Drawable drawable = getResources().getDrawable(R.drawable.bookreview_send_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            select_strong.setCompoundDrawables(drawable, null, null, null);
            select_strong.setTextColor(Color.parseColor("#333333"));
            select_strong_suffix1.setText("（您本周还有");
            select_strong_suffix1.setTextColor(Color.parseColor("#999999"));
            select_strong_suffix1.setBackgroundColor(Color.parseColor("#ffffff"));
            select_strong_suffix2.setVisibility(View.VISIBLE);
            select_strong_suffix3.setVisibility(View.VISIBLE);
            select_strong_suffix2.setText(" " + count + " ");
        }
    }
    // 触摸事件
    @OnClick({ R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.add_img, R.id.savant_sendbookreview_delete_img,
            R.id.add_url, R.id.savant_sendbookview_search, R.id.select_agree_suffix, R.id.emotion_img, R.id.Title__TextView })
    private void onClick(View v) {
        // Handles every view id in the @OnClick list, and ids not matched here do nothing.
        switch (v.getId()) {
        //返回
        case R.id.GoBack__ImageButton:
            // Any content, including a single image, makes the back button ask for confirmation
            // instead of leaving at once.
            if (getContentLength()>0) {
                showPop3("是否放弃本次书评书写？\n");
            } else {
                finish();
            }
            break;
            //发表
        case R.id.Title_Submit_txt:
            // The keyboard is hidden first so the toasts and popups are not covered.
            InputMethodUtils.hideKeyboard(this);
            // Also rebuilds sbf, type_sbf and path_sbf, which the send call below relies on, so it
            // must run before SendBookReview.
            int contentLength = getContentLength();
            // 书籍
            if (bookdetail_info.getVisibility() == View.GONE) {
                // A hidden book card means no book is selected, even if BookReview_SendState still
                // holds an earlier book.
                ToastUtil.showToast(this, "您还未选择对应的作品~");
                return;
            }
            // 评分
            if (pl_start.getRating() == 0) {
                // The rating must be set; 0 means no stars were picked.
                ToastUtil.showToast(this, "您还没有表明态度~");
                return;
            }
            // 标题不得少于5个字
            if (bookreview_title.getText().toString().length()<5) {
                // Title length is counted in Java chars, so characters made of two chars count as
                // two.
                ToastUtil.showToast(this, "标题不得少于5个字~");
                return;
            }
            // 内容为400~10000
            if(contentLength< 400 || contentLength>10000){
                // Both bounds are inclusive: 400 and 10000 are accepted, and 399 or 10001 are
                // rejected.
                ToastUtil.showToast(this, "您输入的内容未达到400字或超出10000字~");
                return;
            }
            // 同意规则
            if (!select_agree.isChecked()) {
                // Agreeing to the rules is required.
                ToastUtil.showToast(this, "您未同意贤者之城书评发表规则~");
                return;
            }
            // A recommended review needs at least 3 stars; for example 2.5 with the box checked is
            // blocked here with a popup.
            if (pl_start.getRating() < 3 && select_strong.isChecked()) {
                showPop2("推荐书评需三星以上书评（包括三星）", "知道了", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop2.dismiss();
                    }
                });
                return;
            }

            // The progress dialog opened here is closed by mHandler when the reply arrives.
            GlobalMethods.showProgress(this);
          // Sends the rating as an integer string and the recommend flag as "true" or "false".
          mLogic.SendBookReview(BookReview_SendState.BookId, ""+(int)pl_start.getRating(),
          bookreview_title.getText().toString(), sbf.toString(), path_sbf.toString(),
          type_sbf.toString(), "" + select_strong.isChecked());
            break;

            // 添加链接URL
        case R.id.add_url:
            // Links may only go into the focused content editor, not into the title.
            if (bookreview_content.getCurrentEditText().isFocused()) {
                bookreview_content.insertLink("http://www.bookreview.example");
            } else {
                ToastUtil.showToast(this, "非内容部分不能插入超链接~");
            }
            break;
            // 双击标题回到顶部
        case R.id.Title__TextView:
                // Two taps within 500 ms scroll back to the top, and each tap resets the timer.
                long curTime = System.currentTimeMillis();
                if ((curTime - downTime) < 500) {
                    this.sendBookReview_scroll.scrollTo(0, 0);
                }
                // Storing every tap means a third quick tap counts as another double tap.
                downTime = curTime;
            break;
            // 切换对应作品
        case R.id.savant_sendbookreview_delete_img:
            // Returns to the book search layout; the submit check then rejects the review until a
            // book is picked again.
            sendtop_rule.setVisibility(View.VISIBLE);
            sendbookview_search.setVisibility(View.VISIBLE);
            bookdetail_info.setVisibility(View.GONE);
            bookreview_pl_rl.setVisibility(View.GONE);
            // Resetting the rating to 0 triggers the rating listener, which clears the
            // recommendation texts.
            pl_start.setProgress(0);
            break;
            // 进入搜索
        case R.id.savant_sendbookview_search:
            // Request code 10006 makes onActivityResult load the chosen book.
            Intent intent = new Intent(mContext, Activity_Savant_Send_Search.class);
            startActivityForResult(intent, 10006);
            this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            break;
            // 插入图片
        case R.id.add_img:
            // Images can only go into the focused content editor.
            if (bookreview_content.getCurrentEditText().isFocused()) {
                // The image picker's result is read in onActivityResult's 9000 branch.
                JumpLogic.JumpToSingleImageSelect(this);
            } else {
                ToastUtil.showToast(this, "非内容部分不能插入图片~");
            }
            break;
            // 查看发表规则
        case R.id.select_agree_suffix:
            startActivity(new Intent(mContext, Activity_BookReview_Rules.class));
            break;
            // 插入表情
        case R.id.emotion_img:
            // The emoji grid is only toggled when the title does not have focus, because emoji
            // tokens go into the content editor.
            if (bookreview_title.isFocused()) {
                ToastUtil.showToast(this, "标题不能插入表情~");
            } else {
                // Opening the grid hides the keyboard so both do not fill the screen; tapping
                // again closes the grid.
                if (emotions.getVisibility() == View.GONE) {
                    emotions.setVisibility(View.VISIBLE);
                    InputMethodUtils.hideKeyboard(this);
                } else {
                    emotions.setVisibility(View.GONE);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9000 inserts a picked image, and request 10006 replaces the reviewed book.
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode check comes first, so a cancelled picker with null data is ignored.
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                // Only the first path is used; an empty list would make get(0) throw.
                ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
                // The image goes into the editor at its current insert point.
                bookreview_content.insertImage(select_result.get(0));

            }
        } else if (10006 == requestCode
                && RESULT_OK == resultCode) {
            // Replaces the book and redraws the card, so score and recommend views reflect the new
            // book.
            BookReview_SendState = (Book_BookReview_SendState) data.getSerializableExtra("BookDetail");
            // Shows the book card again, undoing the search layout set by the delete button.
            initBookDetail();
        }
    };

    /**
     * 返回键
     */
    public void onBackPressed() {
        // Behaves like the back button in the title bar: with any content it asks before leaving.
        if (getContentLength()>0) {
            showPop3("是否放弃本次书评书写？\n");
        } else {
            super.onBackPressed();
        }

    };

    /**
     * 获取EditText当前光标所在位置
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        // Returns the start of the selection, which is the cursor position when nothing is
        // selected.
        return mEditText.getSelectionStart();
    }
    /**
     * Shows one ImageView per emoji drawable id, and item ids are their positions.
     */
    private class GridViewAdapter extends BaseAdapter {

        /**
         * Content descriptions are looked up by position, so the emotion_desc array needs at least
         * as many entries as there are emojis.
         */
        String[]      t_Desc = getResources().getStringArray(R.array.emotion_desc);

        List<Integer> mList;

        public GridViewAdapter(List<Integer> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every item is a drawable resource id from getAllEmotions.
            int mResId = (Integer) getItem(position);
            ImageView view;
            // Reuses the recycled view when there is one, and otherwise creates a new ImageView.
            if (convertView == null) {
                view = new ImageView(Activity_Savant_SendBookReview.this);
            } else {
                view = (ImageView) convertView;
            }
            view.setImageResource(mResId);
            // Sets an accessibility description for each emoji.
            view.setContentDescription(t_Desc[position]);
            view.setPadding(10, 10, 10, 10);
            return view;
        }
    }
    // 将表情转换为文字 添加到EditText中
    private OnItemClickListener mItemClickListen = new OnItemClickListener() {

                                                     @Override
                                                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         // Inserts the token for this position, such as
                                                         // "[EM01_3] ", with a trailing space, into whichever
                                                         // content editor is currently active.
                                                         insertText(bookreview_content.getCurrentEditText(), mShowText[position] + " ");
                                                     }
                                                 };

    /**
     * 编辑内容中插入表情
     */
    private void insertText(EditText mEditText, String mText)
    {
        // Inserts the raw token at the cursor before parsing, so the parser sees it in the full
        // text.
        mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);
        // Parses the whole text again, so every token in the editor, old and new, is shown as a
        // smiley image.
        mEditText.setText(mSmileyParser.strToSmiley1(mEditText.getText()));
        Editable etext = mEditText.getText();
        // setText moves the cursor to the start, so the selection is moved to the end; later
        // emojis go there unless the user moves the cursor.
        Selection.setSelection((Spannable) etext, etext.length());
    }

    /**
     * 获取所有的em01_*表情 R.drawable 若增加表情需修改此处
     */
    private List<Integer> getAllEmotions() {
        // Loads drawable ids for em01_1 to em01_25 by reflection, in order.
        List<Integer> mList = new ArrayList<Integer>();
        // The upper bound of 25 matches the size of mShowText.
        for (int i = 0; i < 25; i++) {
            try {
                // 获取资源类型
                Class<R.drawable> mClass = R.drawable.class;
                // 获取资源名称
                String mImageName = "em01_" + (i + 1);
                // 反射获取资源ID
                Field mId = mClass.getDeclaredField(mImageName);
                // getDeclaredField throws for a missing name, so the catch below is what stops the
                // loop.
                if (mId != null) {
                    // 加入表情集合
                    mList.add(mId.getInt(null));
                    // 加入表情符出集合
                    if (mShowText == null)
                        mShowText = new String[25];
                    // Example: i = 2 gives the name "em01_3" and the token "[EM01_3]", stored at
                    // index 2, the same index as its drawable in mList.
                    mShowText[i] = "[" + mImageName.toUpperCase() + "]";
                }
            } catch (Exception e) {
                // 遇到缺失的表情资源即停止
                break;
            }
        }
        // Loading stops at the first missing drawable, so the list is a gap-free prefix and
        // positions match mShowText indexes.
        return mList;
    }

    // 获取内容的长度
    private int getContentLength() {
        // All three buffers are cleared first so each call builds the submission from the current
        // content only.
        sbf.delete(0, sbf.length());
        type_sbf.delete(0, type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        int contentLength = 0;
        // Walks the editor blocks in order, so text and images in sbf keep their visual order.
        for (RichTextEditor.EditData editData : bookreview_content.buildEditData()) {
            // Text blocks add their char count, and image blocks count as 1 each.
            if (editData.inputStr != null) {
                // Example: text blocks of 300 and 150 chars plus one image give 300 + 150 + 1 =
                // 451.
                contentLength += editData.inputStr.length();

                Spannable inputSpa = editData.inputSpa;

                // Built from the plain string, so Html.toHtml gets text without style spans and
                // escapes HTML special characters.
                SpannableString spannable = new SpannableString(editData.inputStr);

                Log.d("RichEditor", "commit inputStr=" + Html.toHtml(spannable));
                sbf.append(Html.toHtml(spannable));
                continue;
            }
            if (editData.imagePath != null) {
                // Each image adds one unit to the length that the 400 to 10000 rule checks.
                contentLength++;
                paths.add(editData.imagePath);

                // Adds this image's type and encoded data to type_sbf and path_sbf, in the same
                // order as the images in sbf.
                getImageType(editData.imagePath);

                SpannableString spannable = new SpannableString(editData.imagePath);
                // The ImageSpan's source is the file URI, which Html.toHtml writes as the img
                // element's source.
                spannable.setSpan(new ImageSpan(this, Uri.fromFile(new File(
                        editData.imagePath))), 0,  spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Log.d("RichEditor", "commit imgePath=" + Html.toHtml(spannable));
                // The image's HTML follows the text before it, so the body keeps the layout order.
                sbf.append(Html.toHtml(spannable));

            }
        }
        // The length only; the HTML and image data are left in the buffers.
        return contentLength;
    }
    // 获取图片类型并获取拼接后的字符串
    private void getImageType(String imagePath) {
        // File.length returns 0 for a missing file, so that file takes the small-file branch.
        File file = new File(imagePath);
        // The first image gets no leading comma, and later ones are prefixed with ",", keeping the
        // two lists aligned item by item.
        if (TextUtils.isEmpty(type_sbf.toString())) {
            // Files over 512000 bytes are sent through ImageUtil.bitmapToString and labelled "jpg"
            // whatever their extension.
            if (file.length()>500*1024) {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(imagePath));
            }else {
                // Takes the text after the last dot; a path with no dot gives lastIndexOf -1, so
                // the whole path is used as the type.
                type_sbf.append(imagePath.substring(imagePath.lastIndexOf(".") + 1));
                path_sbf.append(GlobalMethods.img2Base64(imagePath));
            }

        } else {
            if (file.length()>500*1024) {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(imagePath));
            }else {
                type_sbf.append("," + imagePath.substring(imagePath.lastIndexOf(".") + 1));
                path_sbf.append("," + GlobalMethods.img2Base64(imagePath));
            }

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms on the first layout are skipped, and only a shrink larger than keyHeight,
        // such as 1800 to 1000 pixels when keyHeight is 640, counts as the keyboard opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            emotions.setVisibility(View.GONE);
            sendBookReview_scroll.requestLayout();
        }
    }

    /**
     * Builds the success popup once; showPop later fills its texts.
     */
    public void initPopwindow() {
        popView = this.getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);
        Button ok_btn = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView webstation = (TextView) popView.findViewById(R.id.webstation);

        // Fills the whole window so its layout can dim and center its own content.
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A fully transparent background drawable lets the PopupWindow close on outside touches or
        // the back key.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        ok_btn.setOnClickListener(new ClickListener());
        content_layout.setOnClickListener(new ClickListener());
        webstation.setOnClickListener(new ClickListener());
        // 弹框消失之后关闭当前页面
        pop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether by button, outside touch or back key, closes the page,
                // since this popup only follows a successful submit.
                finish();
            }
        });
    }

    /**
     * Builds the shared message popup, whose default button resends the review.
     */
    public void initPopwindow2() {
        pop2View = this.getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
        Button ok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
        pop2 = new PopupWindow(pop2View, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        // Default label for the retry action; showPop2 replaces it when a non-empty text is given.
        ok_btn.setText("请重试");
        ok_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

              // Default retry; once showPop2 sets another listener, this one is gone for good.
              mLogic.SendBookReview(BookReview_SendState.BookId, ""+(int)pl_start.getRating(),
                  bookreview_title.getText().toString(), sbf.toString(), path_sbf.toString(), type_sbf.toString(),
                  "" + select_strong.isChecked());

              GlobalMethods.showProgress(Activity_Savant_SendBookReview.this);
              pop2.dismiss();
            }
        });
        // Clicks on the content area reach ClickListener's default branch and do nothing.
        content_layout.setOnClickListener(new ClickListener());
    }

    /**
     * With b true it shows the given title and button text and hides the website lines; with b
     * false it shows a fixed join prompt with the website.
     */
    public void showPop(String title, String button, boolean b) {
        TextView textView = (TextView) popView.findViewById(R.id.text1);
        TextView back = (TextView) popView.findViewById(R.id.text2);
        TextView website = (TextView) popView.findViewById(R.id.webstation);
        TextView textView3 = (TextView) popView.findViewById(R.id.text3);
        // In the join-prompt branch the title and button arguments are not used.
        if (!b) {
            website.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            textView.setText("加入贤者之城才能发表书评哦！");
            back.setText("快去");
            website.setText("WWW.BOOKREVIEW.EXAMPLE");
            textView3.setText("加入成为贤者吧~");
        } else {
            textView.setText(title);
            back.setText(button);
            website.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        }
        // Anchored to the scroll view only to get a window token; it is centered with no offset.
        pop.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a message and can replace the button's text and listener.
     */
    public void showPop2(String title, String button, OnClickListener listener) {
        TextView textView = (TextView) pop2View.findViewById(R.id.text1);
        Button btn = (Button) pop2View.findViewById(R.id.ok_btn);
        // An empty button text keeps the text from the previous call.
        if (!TextUtils.isEmpty(button)) {
            btn.setText(button);
        }
        // A null listener keeps whichever listener the previous call or initPopwindow2 set.
        if (listener != null) {
            btn.setOnClickListener(listener);
        }

        textView.setText(title);
        pop2.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
    }

    // 退出页面对话框
    private PopupWindow pop3;
    /**
     * Layout of the confirm-leave popup; showPop3 sets its message.
     */
    private View        popView3;
    /**
     * Built once in initViews; both buttons use ClickListener, which tells them apart by id.
     */
    public void initPopwindow3() {
        popView3 = this.getLayoutInflater().inflate(R.layout.savant_checktopbookreview_showpop, null);
          TextView ok_btn = (TextView) popView3.findViewById(R.id.Ok_btn);
          TextView cancle_btn = (TextView) popView3.findViewById(R.id.cancle_btn);
        pop3 = new PopupWindow(popView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pop3.setFocusable(true);
        pop3.setOutsideTouchable(true);
        pop3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        // Ok_btn, spelled with a capital O, is a different id from the other popups' ok_btn, so
        // ClickListener can tell the leave button from the success button.
        ok_btn.setOnClickListener(new ClickListener());
          cancle_btn.setOnClickListener(new ClickListener());
    }

    //确认退出对话框
    public void showPop3(String string) {
        // A null or empty message keeps the layout's default text.
        TextView textView = (TextView) popView3.findViewById(R.id.text1);

        // Both callers pass the same fixed question.
        if (!TextUtils.isEmpty(string)){
            textView.setText(string);
        }
        pop3.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by the buttons of all three popups, each handled by its view id.
     */
    public class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids not listed, such as the content areas, reach the default branch and do nothing.
            switch (v.getId()) {
            // 打开网站
            case R.id.webstation:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.bookreview.example");
                intent.setData(content_url);
                startActivity(intent);
                break;

            // Closing the success popup triggers its dismiss listener, which finishes the
            // activity.
            case R.id.ok_btn:
                pop.dismiss();
                break;
            // Confirms leaving: closes the popup, then finishes without saving the draft.
            case R.id.Ok_btn:
                pop3.dismiss();
                finish();
                break;
            case R.id.cancle_btn:
                pop3.dismiss();
                break;
            default:
                break;
            }

        }
    }
}
