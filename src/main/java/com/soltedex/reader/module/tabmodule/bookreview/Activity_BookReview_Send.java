/*
 * Runs the screen for writing and submitting a book review. It fills a header from the book passed
 * in the intent, maps the star rating to hint text, and counts title and body lengths. The body
 * takes emoji, images and links. Before a submit or a discard prompt, getContentLength rebuilds
 * three shared buffers: the HTML body, the image types and the encoded image data. SendBookReview
 * sends those buffers, and the retry handlers resend them as they stand. Server results come back
 * as messages to mHandler, which shows the success or retry popup and always closes the progress
 * dialog.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.app.Activity;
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
import com.soltedex.reader.common.widge.RichTextEditor.EditData;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发表书评
 */
public class Activity_BookReview_Send extends BaseActivity implements
		OnLayoutChangeListener {
	// 大众点评的ten和zero
	@ViewInject(R.id.bookreview_zero_img)
	private ImageView zero_img;
	@ViewInject(R.id.bookreview_ten_img)
	private ImageView ten_img;
	@ViewInject(R.id.bookreview_new_img)
	private ImageView new_img;
	@ViewInject(R.id.bookreview_noscroe_img)
	private ImageView noscroe_img;
	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout scroe_ll;
	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView scroe_ten_img;
	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView scroe_xiaoshu_img;

	// 星级提示
	@ViewInject(R.id.bookreview_recommend)
	private TextView recommend;
	@ViewInject(R.id.bookreview_recommend_reason)
	private TextView recommend_reason;

	// title
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mSubmit;
	// init start
	// 顶部书籍信息
	@ViewInject(R.id.bookreview_book_convert)
	private ImageView book_convert;
	@ViewInject(R.id.bookreview_book_class)
	private ImageView book_class;
	@ViewInject(R.id.bookreview_book_state)
	private ImageView book_state;
	@ViewInject(R.id.bookreview_book_title)
	private TextView book_title;
	@ViewInject(R.id.bookreview_book_fontnumbers)
	private TextView book_fontnumbers;
	@ViewInject(R.id.bookreview_book_chapter_num)
	private TextView book_chapter_num;
	@ViewInject(R.id.bookreview_CommentUserAvatar)
	private RoundImageView CommentUserAvatar;
	@ViewInject(R.id.bookreview_username)
	private TextView username;
	// 主体内容
	@ViewInject(R.id.bookreview_pl_start)
	private RatingBar pl_start;

	/**
	 * Created in initData with mHandler, so each submit result comes back as a message handled
	 * there.
	 */
	private BookDetail_Data_Logic mLogic;

	@ViewInject(R.id.sendBookReview_scroll)
	private ScrollView sendBookReview_scroll;// 滚动容器

	@ViewInject(R.id.bookreview_title)
	private CheckEmojiUtil bookreview_title;// 标题

	@ViewInject(R.id.bookreview_content)
	private RichTextEditor bookreview_content;// 主体

	@ViewInject(R.id.select_strong)
	private CheckBox select_strong;// 推荐作品

	@ViewInject(R.id.select_agree)
	private CheckBox select_agree;// 我同意

	@ViewInject(R.id.titleNums)
	private TextView titleNums;// 标题数字提示

	@ViewInject(R.id.titleNums_suffix)
	private TextView titleNums_suffix;// 标题数字提示

	@ViewInject(R.id.contentNums)
	private TextView contentNums;// 内容数字提示

	@ViewInject(R.id.contentNums_suffix)
	private TextView contentNums_suffix;// 内容数字提示

	@ViewInject(R.id.select_strong_suffix1)
	private TextView select_strong_suffix1;// 推荐作品提示

	@ViewInject(R.id.select_strong_suffix2)
	private TextView select_strong_suffix2;// 推荐作品提示

	@ViewInject(R.id.select_strong_suffix3)
	private TextView select_strong_suffix3;// 推荐作品提示

	// 表情和底栏
	@ViewInject(R.id.bookreview_bottom)
	private RelativeLayout bookreview_bottom;// 底栏

	@ViewInject(R.id.emotion_img)
	private ImageView emotion_img;// 底栏表情图标

	@ViewInject(R.id.bookreview_send_gridview)
	private GridView emotions;// 表情网格

	@ViewInject(R.id.add_img)
	private ImageView add_img;// 插入图片

	@ViewInject(R.id.add_url)
	private ImageView add_url;// 插入超链接
	// init end

	// 表情排版
	private SmileyParser mSmileyParser;
	/**
	 * Emoji tokens indexed like the grid positions and filled by getAllEmotions; tapping position
	 * i inserts mShowText[i].
	 */
	private String[] mShowText;

	private Book_BookReview_SendState BookReview_SendState;

	/**
	 * One third of the screen height, set in initData; onLayoutChange reads a shrink of the bottom
	 * bar larger than this as the keyboard opening.
	 */
	private int keyHeight = 0;// 判断键盘弹出的高度阈值

	// 双击标题
	private long downTime;

	// 图片地址集合
	private ArrayList<String> paths = new ArrayList<String>();// 图片路径集合（用以提交）

	/**
	 * Cleared and refilled by each getContentLength call; holds the body as HTML, with text blocks
	 * and image blocks in editor order.
	 */
	private StringBuffer sbf = new StringBuffer();// 内容（带上图片地址）

	/**
	 * Comma-separated image types, one per image in editor order, with no leading comma.
	 */
	private StringBuffer type_sbf = new StringBuffer();// 图片类型

	/**
	 * Comma-separated encoded image data, with entries lined up one to one with type_sbf.
	 */
	private StringBuffer path_sbf = new StringBuffer();// 图片base64

	private Context mContext;

	/**
	 * 标题字数限制
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		// Three states: hidden when empty, red below 5 characters (submit requires at least 5),
		// and the normal color from 5 up. For example, a 3-character title shows "3" in red.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() == 0) {
				titleNums.setVisibility(View.GONE);
				titleNums_suffix.setVisibility(View.GONE);
			} else if (s.length() < 5) {
				titleNums.setVisibility(View.VISIBLE);
				titleNums_suffix.setVisibility(View.VISIBLE);
				titleNums.setTextColor(getResources().getColor(R.color.red));
			} else {
				titleNums.setVisibility(View.VISIBLE);
				titleNums_suffix.setVisibility(View.VISIBLE);
				titleNums.setTextColor(getResources().getColor(
						R.color.bookshelf_volume_unfinished_color));
			}
			titleNums.setText(s.length() + "");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 内容计数监听
	 */
	private ContentListener contentListener = new ContentListener() {

		@Override
		public void contentChange(int sum) {
			// Same three states for the body count reported by the editor: hidden at 0, red below
			// the 400 minimum that submit enforces, and the normal color at 400 or more.
			if (sum == 0) {
				contentNums.setVisibility(View.GONE);
				contentNums_suffix.setVisibility(View.GONE);
			} else if (sum < 400) {
				contentNums.setVisibility(View.VISIBLE);
				contentNums_suffix.setVisibility(View.VISIBLE);
				contentNums.setTextColor(getResources().getColor(R.color.red));
			} else {
				contentNums.setVisibility(View.VISIBLE);
				contentNums_suffix.setVisibility(View.VISIBLE);
				contentNums.setTextColor(getResources().getColor(
						R.color.bookshelf_volume_unfinished_color));
			}
			contentNums.setText(sum + "");
		}
	};

	/**
	 * 表情GridView item点击事件
	 */
	private OnItemClickListener mItemClickListen = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Inserts into whichever editor block is current, with a trailing space so the token
			// is separated from any following text.
			insertText(bookreview_content.getCurrentEditText(),
					mShowText[position] + " ");
		}
	};

	// 表情gridview
	private class GridViewAdapter extends BaseAdapter {
		List<Integer> mList;
		/**
		 * Looked up by grid position, so the emotion_desc array must have an entry for every emoji
		 * in mList.
		 */
		String[] t_Desc = getResources().getStringArray(R.array.emotion_desc);

		public GridViewAdapter(List<Integer> list) {
			mList = list;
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

			ImageView imageView = null;
			int resId = (Integer) getItem(position);
			// Grid cells are plain ImageViews, so a recycled convertView can be cast back and
			// reused.
			if (convertView == null) {
				imageView = new ImageView(Activity_BookReview_Send.this);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource(resId);
			imageView.setContentDescription(t_Desc[position]);
			imageView.setPadding(10, 10, 10, 10);
			return imageView;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9001:// 发表成功
				showPop("发表成功", "正在进行审核，请耐心等待！", true);
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 网络异常
				showPop2("网络连接异常或超时，请稍后再试！", "请重试", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resends the buffers from the last getContentLength call without
						// rebuilding them; the rating is truncated to an int and the recommend
						// flag is sent as "true" or "false".
						mLogic.SendBookReview(BookReview_SendState.BookId,
								"" + (int) pl_start.getRating(), bookreview_title.getText()
										.toString(), sbf.toString(),
								path_sbf.toString(), type_sbf.toString(), select_strong.isChecked()+"");
						GlobalMethods.showProgress(Activity_BookReview_Send.this);
						pop2.dismiss();
					}
				});

				break;
			case ConstantKeys.MSG_FAIL_MSG:// 服务端返回的错误信息
				showPop2((String) msg.obj, "请重试",new OnClickListener() {
					@Override
					public void onClick(View v) {
						mLogic.SendBookReview(BookReview_SendState.BookId,
								"" + (int) pl_start.getRating(), bookreview_title.getText()
										.toString(), sbf.toString(),
								path_sbf.toString(), type_sbf.toString(), select_strong.isChecked()+"");
						GlobalMethods.showProgress(Activity_BookReview_Send.this);
						pop2.dismiss();
					}
				});
				break;
			default:
				break;
			}
			// Runs after every message, including unknown codes, so the progress shown before a
			// send is always closed.
			GlobalMethods.closeProgress(mContext);
		}
	};

	private PopupWindow pop;
	private View popView;
	private PopupWindow pop2;
	private View pop2View;
	private PopupWindow pop3;
	private View popView3;

	@Override
	protected void initViews() {
		// Set first because the handler, the popups and initData all use mContext.
		mContext = this;
		ViewUtils.inject(this);

		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setTextSize(16);
		mSubmit.setTextColor(Color.parseColor("#00aeef"));
		mTitle.setText("发表书评");
		mSubmit.setText("发表");
		// 表情
		mShowText = new String[25];
		SmileyParser.init(this);
		mSmileyParser = SmileyParser.getInstance();
		GridViewAdapter ga = new GridViewAdapter(getAllEmotions());
		emotions.setAdapter(ga);
		emotions.setOnItemClickListener(mItemClickListen);

		// 标题字数限制提示
		bookreview_title.addTextChangedListener(textWatcher);

		// 内容字数监听
		bookreview_content.setContentListener(contentListener);

		// 键盘高度
		bookreview_bottom.addOnLayoutChangeListener(this);

		// 初始化弹出框
		initPopwindow();
		initPopwindow2();
		initPopwindow3();

		// 星级提示
		pl_start.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Each tier covers a half-open range, so a 2.5 rating falls into the `<= 3`
				// branch; a 0 rating clears both hint texts.
				if (rating == 0) {
					recommend.setText("");
					recommend_reason.setText("");
				} else if (rating <= 1) {
					recommend.setText(getString(R.string.sage_comment_1_title));
					recommend_reason.setText(R.string.sage_comment_1_des);
				} else if (rating <= 2) {
					recommend.setText(getString(R.string.sage_comment_2_title));
					recommend_reason.setText(R.string.sage_comment_2_des);
				} else if (rating <= 3) {
					recommend.setText(getString(R.string.sage_comment_3_title));
					recommend_reason.setText(R.string.sage_comment_3_des);
				} else if (rating <= 4) {
					recommend.setText(getString(R.string.sage_comment_4_title));
					recommend_reason.setText(R.string.sage_comment_4_des);
				} else if (rating <= 5) {
					recommend.setText(getString(R.string.sage_comment_5_title));
					recommend_reason.setText(R.string.sage_comment_5_des);
				}
			}
		});

	}

	@Override
	protected void initData() {
		// The handler must exist before any send, because results are delivered only through it.
		mLogic = new BookDetail_Data_Logic(mContext, mHandler);

		// 书籍数据
		BookReview_SendState = (Book_BookReview_SendState) getIntent()
				.getSerializableExtra("BookDetail");
		// 屏幕高度
		@SuppressWarnings("deprecation")
		int rotation = getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-tall display gives a threshold of 640 pixels.
		keyHeight = rotation / 3;

		if (BookReview_SendState != null) {
			GlobalMethods.setImageView(BookReview_SendState.BookCover,
					book_convert);// 封面
			book_title
					.setText(BookReview_SendState.BookName);// 标题
			String fontnums = GlobalMethods
					.getWordsNum(BookReview_SendState.BookWords);
			// Drops the last character of the formatted word count before showing it.
			book_fontnumbers.setText(fontnums.substring(0,
					fontnums.length() - 1));// 字数
			book_chapter_num.setText(BookReview_SendState.NewestChapterNum);// 章节数
			GlobalMethods.setImageView(
					BookReview_SendState.BookAuthorAvatar, CommentUserAvatar);// 用户头像
			username.setText(BookReview_SendState.BookAuthorNickName);// 昵称

			// 书籍类型
			book_class
					.setImageResource(ReflectLogic.newGetNewBookClassResId(BookReview_SendState.NewBookClassId));
			// 连载状态
			book_state.setImageResource(ReflectLogic.GetBookStateResId(BookReview_SendState.BookState+""));

			// 推荐作品的数量
			if (BookReview_SendState.RecommendTimes == 0) {
				// With no recommendations left, the checkbox is made unclickable and shown greyed,
				// the first suffix becomes a notice, and the count suffixes are hidden.
				select_strong.setClickable(false);
				Drawable drawable = getResources().getDrawable(
						R.drawable.bookreview_unselect);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				select_strong.setCompoundDrawables(drawable, null, null, null);
				select_strong.setTextColor(Color.parseColor("#999999"));

				select_strong_suffix1.setText("  您还没有推荐作品的机会。");
				select_strong_suffix1.setTextColor(Color.parseColor("#ffffff"));
				select_strong_suffix1.setBackgroundResource(R.drawable.bg_bookreview_top);

				select_strong_suffix2.setVisibility(View.GONE);
				select_strong_suffix3.setVisibility(View.GONE);
			} else {
				select_strong_suffix2.setText(" " + BookReview_SendState.RecommendTimes
						+ " ");
			}

			// 评分
			if ("new".equals(BookReview_SendState.BookScore)) {
				new_img.setVisibility(View.VISIBLE);
			} else if ("G".equals(BookReview_SendState.BookScore)
					|| "--".equals(BookReview_SendState.BookScore)) {
				noscroe_img.setVisibility(View.VISIBLE);
			} else {
				// Defaults to "0", so a score that fails to parse falls into the zero-image
				// branch.
				String fin = "0";
				try {
					double f = Double.parseDouble(BookReview_SendState.BookScore);
					// Rounds to one decimal, and the US symbols guarantee a '.' separator. For
					// example, "8.46" becomes "8.5", so substring(0,1) gives the big digit "8" and
					// substring(2) the small digit "5".
					DecimalFormat df = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US));
					fin = df.format(f).toString();
				} catch (Exception e) {
				}
				if ("10.0".equals(fin)) {
					ten_img.setVisibility(View.VISIBLE);
				} else if ("0".equals(fin) || "0.0".equals(fin)) {
					zero_img.setVisibility(View.VISIBLE);
				} else {
					// Splits on fixed positions, so this branch works only for one-digit integer
					// parts; "10.0" and zero are handled above.
					scroe_ll.setVisibility(View.VISIBLE);
					scroe_ten_img.setImageResource(BookReview_SendState
							.getBigNum(fin.substring(0, 1)));
					scroe_xiaoshu_img.setImageResource(BookReview_SendState
							.getSmallNum(fin.substring(2)));
				}
			}

		}
	}

	/**
	 * xUtils binds these view ids to this method during ViewUtils.inject in initViews.
	 */
	@OnClick({ R.id.GoBack__ImageButton, R.id.select_agree_suffix, R.id.add_img,
			R.id.Title__TextView, R.id.add_url, R.id.Title_Submit_txt,
			R.id.emotion_img })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			// getContentLength also rebuilds the buffers; any text or image makes the app ask
			// before discarding.
			if (getContentLength() > 0) {
				showPop3("是否放弃本次书评书写？\n");
			} else {
				finish();
			}
			break;
		case R.id.Title_Submit_txt:
			InputMethodUtils.hideKeyboard(this);
			// Rebuilds the send buffers from the current editor content before validating. The
			// length counts text characters plus one for each image.
			int len = getContentLength();

			// Checks run in order and stop at the first failure: rating, title length, body length
			// in the range 400 to 10000, agreement, then the three-star rule for recommending.
			if (pl_start.getRating() == 0) {
				ToastUtil.showToast(this, "您还没有表明态度~");
			} else if (bookreview_title.getText().toString().length() < 5) {
				ToastUtil.showToast(this, "标题不得少于5个字~");
			} else if (len < 400 || len > 10000) {
				ToastUtil.showToast(this, "您输入的内容未达到400字或超出10000字~");
			} else if (!select_agree.isChecked()) {
				ToastUtil.showToast(this, "您未同意贤者之城书评发表规则~");
			} else if (pl_start.getRating() < 3 && select_strong.isChecked()) {
				// A recommended review needs a rating of at least 3; this popup only closes and
				// sends nothing.
				showPop2("推荐书评需三星以上书评（包括三星）", "知道了", new OnClickListener() {
					@Override
					public void onClick(View v) {
						pop2.dismiss();
					}
				});
			} else {
				GlobalMethods.showProgress(this);
				// The arguments must stay in the same order as the retry handlers, which repeat
				// this call.
				mLogic.SendBookReview(BookReview_SendState.BookId,
						"" + (int) pl_start.getRating(), bookreview_title
								.getText().toString(), sbf.toString(), path_sbf.toString(), type_sbf.toString(), select_strong.isChecked()+"");
			}
			break;
		case R.id.add_img:
			// Images and links are only allowed while the current content block has focus, so the
			// title cannot receive them.
			if (bookreview_content.getCurrentEditText().isFocused()) {
				JumpLogic.JumpToSingleImageSelect(this);
			} else {
				ToastUtil.showToast(this, "非内容部分不能插入图片~");
			}
			break;
		case R.id.add_url:
			if (bookreview_content.getCurrentEditText().isFocused()) {
				bookreview_content.insertLink("http://www.novel-site.example");
			} else {
				ToastUtil.showToast(this, "非内容部分不能插入超链接~");
			}
			break;
		case R.id.Title__TextView:
			long mTime_current = System.currentTimeMillis();
			// Two taps on the title within 500 ms scroll the form back to the top.
			if (mTime_current - downTime < 500) {
				sendBookReview_scroll.scrollTo(0, 0);
			}
			downTime = mTime_current;
			break;
		case R.id.select_agree_suffix:
			Intent intent = new Intent(mContext, Activity_BookReview_Rules.class);
			startActivity(intent);
			break;
		case R.id.emotion_img:// 底栏表情
			if (bookreview_title.isFocused()) {
				ToastUtil.showToast(this, "标题不能插入表情~");
			} else {
				// Toggles the emoji grid and hides the keyboard when showing it, so the two do not
				// cover each other.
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
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 9000 with RESULT_OK and inserts just the first returned path.
		if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
			// 单图选中结果，返回的是图片路径组成的ArrayList<String>
			ArrayList<String> paths_select = data
					.getStringArrayListExtra("select_result");
			bookreview_content.insertImage(paths_select.get(0));// 插入图片
		}
	}
	
	@Override
	public void onBackPressed() {
		if (getContentLength() > 0) {
			showPop3("是否放弃本次书评书写？\n");
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 光标所在位置插入文字
	 * 
	 * @param editText
	 * @param str
	 */
	private void insertText(EditText editText, String str) {
		// Inserts at the cursor, then re-parses the whole text into smiley spans.
		editText.getText().insert(getEditTextCursorIndex(editText), str);
		editText.setText(mSmileyParser.strToSmiley1(editText.getText()));
		Editable editable = editText.getText();
		// setText replaces the content and loses the cursor, so the selection is moved to the end.
		Selection.setSelection((Spannable) editable, editable.length());
	}

	/**
	 * 获取光标位置
	 * 
	 * @param mEditText
	 * @return
	 */
	private int getEditTextCursorIndex(EditText mEditText) {
		return mEditText.getSelectionStart();
	}

	/**
	 * 通过反射读取表情资源 em01_1 ~ em01_25，并记录对应的表情文字
	 */
	private List<Integer> getAllEmotions() {
		// Looks up drawable fields em01_1 to em01_25 by reflection, in order. For i = 2 it adds
		// R.drawable.em01_3 and records the token "[EM01_3]".
		List<Integer> FaceList = new ArrayList<Integer>();
		int i = 0;
		while (i < 25) {
			try {
				Class<R.drawable> drawableClass = R.drawable.class;
				String drawableName = "em01_" + (i + 1);
				Field f = drawableClass.getDeclaredField(drawableName);
				if (f != null) {
					FaceList.add(f.getInt(null));
					if (mShowText == null)
						mShowText = new String[25];
					mShowText[i] = "[" + drawableName.toUpperCase() + "]";
				}
			} catch (Exception e) {
				// The first missing field ends the loop, leaving a shorter list and null tokens
				// for the remaining indexes.
				break;
			}
			i++;
		}
		return FaceList;
	}

	/**
	 * 获取表情EditText和独立的图片路径列表
	 */
	private int getContentLength() {
		// Clearing all three buffers first makes repeated calls rebuild from scratch instead of
		// appending duplicates.
		sbf.delete(0, sbf.length());
		type_sbf.delete(0, type_sbf.length());
		path_sbf.delete(0, path_sbf.length());

		int content_length = 0;

		List<EditData> editList = bookreview_content.buildEditData();
		for (EditData itemData : editList) {
			if (itemData.inputStr != null) {
				content_length += itemData.inputStr.length();
				Spannable inputSpa = itemData.inputSpa;
				SpannableString spannableString = new SpannableString(
						itemData.inputStr);
				Log.d("RichEditor", "commit inputStr=" + Html.toHtml(spannableString));
				sbf.append(Html.toHtml(spannableString));
			} else if (itemData.imagePath != null) {
				// Each image counts as one character toward the 400 to 10000 limit.
				content_length ++;
				paths.add(itemData.imagePath);
				// Appends this image's type and encoded data to type_sbf and path_sbf, keeping
				// both in editor order.
				getImageType(itemData.imagePath);

				// Wraps the path in an ImageSpan so Html.toHtml emits an image tag for it in the
				// body.
				SpannableString ss = new SpannableString(itemData.imagePath);
				ss.setSpan(new ImageSpan(this, Uri.fromFile(new File(
						itemData.imagePath))), 0, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				Log.d("RichEditor", "commit imgePath="
						+ Html.toHtml(ss));
				sbf.append(Html.toHtml(ss));
			}
		}
		
		return content_length;
	}
	
	/**
	 * Files over 500 KB (512000 bytes) are encoded with bitmapToString and labelled "jpg". Smaller
	 * files keep the extension after the last dot and are Base64-encoded. A comma is added before
	 * every entry except the first, so a small a.png followed by a large b.jpg gives types
	 * "png,jpg".
	 */
	private void getImageType(String path){
		File f = new File(path);
		if(TextUtils.isEmpty(type_sbf.toString())){
			if(f.length() > 500 * 1024){
				type_sbf.append("jpg");
				path_sbf.append(ImageUtil.bitmapToString(path));
			}else{
				type_sbf.append(path.substring(path.lastIndexOf(".")+1));
				path_sbf.append(GlobalMethods.img2Base64(path));
			}
        }else{
        	if(f.length() > 500 * 1024){
        		type_sbf.append(",jpg");
				path_sbf.append("," + ImageUtil.bitmapToString(path));
        	}else{
        		type_sbf.append("," + path.substring(path.lastIndexOf(".")+1));
        		path_sbf.append("," + GlobalMethods.img2Base64(path));
        	}
        }
	}

	/**
	 * Shared by the three popups; each button id maps to one action.
	 */
	public class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_btn:// 关闭提示框
				// Dismissing pop also fires its dismiss listener, which finishes the activity.
				pop.dismiss();
				break;
			case R.id.cancle_btn:// 继续书写
				pop3.dismiss();
				break;
			case R.id.Ok_btn:// 放弃书写
				pop3.dismiss();
				// Discard confirmed: closes the prompt and leaves without saving.
				finish();
				break;
			case R.id.webstation:
				// Opens the fixed site address in whatever app handles ACTION_VIEW.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.novel-site.example");
				intent.setData(content_url);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Both bottoms must be nonzero to skip the first layout pass. A shrink larger than
		// keyHeight means the keyboard opened, so the emoji grid is hidden.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			emotions.setVisibility(View.GONE);
			sendBookReview_scroll.requestLayout();
		}
	}

	public void initPopwindow() {
		popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop,
				null);
		Button confirmBtn = (Button) popView.findViewById(R.id.ok_btn);
		RelativeLayout ok = (RelativeLayout) popView
				.findViewById(R.id.content_layout);
		TextView webstation = (TextView) popView.findViewById(R.id.webstation);

		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		confirmBtn.setOnClickListener(new ClickListener());
		ok.setOnClickListener(new ClickListener());
		webstation.setOnClickListener(new ClickListener());
		// Any dismissal of this popup, by its button or by an outside touch, finishes the
		// activity.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				Activity_BookReview_Send.this.finish();
			}
		});
	}

	public void initPopwindow2() {
		pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop,
				null);
		Button ok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
		RelativeLayout ok = (RelativeLayout) pop2View
				.findViewById(R.id.content_layout);

		pop2 = new PopupWindow(pop2View, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop2.setFocusable(true);
		pop2.setOutsideTouchable(true);
		pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		ok_btn.setText("请重试");
		// Default retry action; showPop2 replaces it whenever a non-null listener is passed.
		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLogic.SendBookReview(BookReview_SendState.BookId,
						"" + (int) pl_start.getRating(), bookreview_title.getText()
								.toString(), sbf.toString(), path_sbf.toString(), type_sbf.toString(), select_strong.isChecked()+"");
				GlobalMethods.showProgress(Activity_BookReview_Send.this);
				pop2.dismiss();
			}
		});
		ok.setOnClickListener(new ClickListener());
	}

	/**
	 * With isSuccess true the given texts are shown and the site lines are hidden; with false,
	 * fixed join-prompt texts are shown instead.
	 */
	public void showPop(String afterTitle, String button, boolean isSuccess) {
		TextView afterTitle_txt = (TextView) popView.findViewById(R.id.text1);
		TextView button_txt = (TextView) popView.findViewById(R.id.text2);
		TextView webstation = (TextView) popView.findViewById(R.id.webstation);
		TextView text3 = (TextView) popView.findViewById(R.id.text3);

		if (isSuccess) {
			afterTitle_txt.setText(afterTitle);
			button_txt.setText(button);
			webstation.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
		} else {
			webstation.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			afterTitle_txt.setText("加入贤者之城才能发表书评哦！");
			button_txt.setText("快去");
			webstation.setText("WWW.NOVEL-SITE.EXAMPLE");
			text3.setText("加入成为贤者吧~");
		}
		pop.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
	}

	public void showPop2(String title, String button,
			android.view.View.OnClickListener mResentListen) {
		TextView pop2Title_txt = (TextView) pop2View.findViewById(R.id.text1);
		Button ok = (Button) pop2View.findViewById(R.id.ok_btn);
		// An empty label or a null listener keeps whatever the previous call set, so a listener
		// stays on the button until it is replaced.
		if (!TextUtils.isEmpty(button)) {
			ok.setText(button);
		}
		if (mResentListen != null) {
			ok.setOnClickListener(mResentListen);
		}
		pop2Title_txt.setText(title);
		pop2.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
	}

	public void initPopwindow3() {
		popView3 = getLayoutInflater().inflate(R.layout.savant_checktopbookreview_showpop, null);
		TextView img_btn = (TextView) popView3.findViewById(R.id.Ok_btn);
		TextView img_cancle_btn = (TextView) popView3.findViewById(R.id.cancle_btn);

		pop3 = new PopupWindow(popView3, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop3.setFocusable(true);
		pop3.setOutsideTouchable(true);
		pop3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
		img_btn.setOnClickListener(new ClickListener());
		img_cancle_btn.setOnClickListener(new ClickListener());
	}

	/**
	 * An empty title keeps the popup's existing text.
	 */
	public void showPop3(String title) {
		TextView textView = (TextView) popView3.findViewById(R.id.text1);
		if (!TextUtils.isEmpty(title)) {
			textView.setText(title);
		}
		pop3.showAtLocation(sendBookReview_scroll, Gravity.CENTER, 0, 0);
	}

	@Override
	protected int getLayoutID() {
		// Layout that ViewUtils.inject reads the annotated view ids from.
		return R.layout.activity_bookreview_send;
	}
}
