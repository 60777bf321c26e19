/*
 * Lets the user write a book review, validate it and submit it. initView wires the title bar,
 * emotion grid, counters, keyboard listener, popups and rating labels. bindBookDetail reads the
 * Book_BookReview_SendState from the intent, fills the book header and score images, and creates
 * the submitter with resultHandler. Every submit, back press or back tap calls buildSubmitContent,
 * which rebuilds contentHtml, mediaTypes and mediaCodes from the RichTextEditor blocks and returns
 * a length. A passing submit sends those buffers through BookDetailCommunityLogic, and
 * resultHandler then shows a success or retry popup. Each retry button resends the buffers as they
 * were last built.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.KeyboardUtils;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.helper.BookCategoryUtil;
import com.soltedex.reader.common.helper.BookNavigator;
import com.soltedex.reader.common.util.CheckEmojiUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.widge.RichTextEditor;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.ContentFormatter;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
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
 * 
 */
public class Activity_BookReview_Send extends BaseActivity implements
		View.OnLayoutChangeListener {
	/**
	 * Assigned in initView; it is passed to the submitter in bindBookDetail and to dismissLoading
	 * in resultHandler, so it stays null until initView has run.
	 */
	private Context activityContext; // 上下文
	/**
	 * Time in milliseconds of the previous title tap. It starts at 0, so the first tap can never
	 * count as a double tap.
	 */
	private long lastTitleClickTime; // 点击标题栏计时

	/**
	 * 书评提示窗口
	 */
	private View memberPopView; // 非贤者弹出窗口内容
	/**
	 * Dismissing this popup in any way finishes the activity, through the dismiss listener set in
	 * initMemberPopup.
	 */
	private PopupWindow memberPopup; // 非贤者弹出窗口
	private View errorPopView; // 错误弹出窗口内容
	/**
	 * Its ok button listener is replaced whenever showErrorPopup receives a non-null listener.
	 */
	private PopupWindow errorPopup; // 错误弹出窗口
	private View confirmPopView; // 提交弹出窗口内容
	/**
	 * Asks whether to discard the review; it is shown only when buildSubmitContent reports
	 * content.
	 */
	private PopupWindow confirmPopup; // 提交弹出窗口

	/**
	 * Stays null when the intent has no "BookDetail" extra; the header is then left unfilled and a
	 * null BookId is sent.
	 */
	private Book_BookReview_SendState bookDetail; // 书籍实体
	private BookDetailCommunityLogic submitter; // 提交书评处理器

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView goBackButton; // 返回Button
	@ViewInject(R.id.Title__TextView)
	private TextView titleView; // 标题栏中间的标题View
	@ViewInject(R.id.Title_Submit_txt)
	private TextView submitText; // 标题栏右上角提交

	@ViewInject(R.id.bookreview_book_convert)
	private ImageView bookCover; // 书籍封面
	@ViewInject(R.id.bookreview_book_title)
	private TextView bookTitle; // 书籍名称
	@ViewInject(R.id.bookreview_book_class)
	private ImageView bookClassIcon; // 分类Icon
	@ViewInject(R.id.bookreview_book_state)
	private ImageView bookStateIcon; // 状态Icon
	@ViewInject(R.id.bookreview_book_fontnumbers)
	private TextView bookWordCount; // 书籍总字数
	@ViewInject(R.id.bookreview_book_chapter_num)
	private TextView bookChapterNum; // 最新章节数
	@ViewInject(R.id.bookreview_CommentUserAvatar)
	private RoundImageView authorAvatar; // 作者头像
	@ViewInject(R.id.bookreview_username)
	private TextView authorName; // 作者昵称
	/**
	 * Filled with getBigNum of the score's first character.
	 */
	@ViewInject(R.id.bookshelf_detail_scroe_ten_img)
	private ImageView scoreTensImg; // 评分个位数字
	/**
	 * Filled with getSmallNum of the characters after the decimal point.
	 */
	@ViewInject(R.id.bookshelf_detail_scroe_xiaoshu_img)
	private ImageView scoreDecimalImg;// 评分小数位数字
	@ViewInject(R.id.bookreview_pl_start)
	private RatingBar ratingBar; // 评星
	@ViewInject(R.id.bookreview_recommend)
	private TextView recommendLabel; // 评语标识
	@ViewInject(R.id.bookreview_recommend_reason)
	private TextView recommendReason; // 评语原因
	/**
	 * bindBookDetail makes at most one of scoreDigitsLayout and the four score images below
	 * visible, chosen from BookScore.
	 */
	@ViewInject(R.id.bookshelf_detail_scroe_ll)
	private LinearLayout scoreDigitsLayout;
	@ViewInject(R.id.bookreview_new_img)
	private ImageView newScoreImg;
	@ViewInject(R.id.bookreview_noscroe_img)
	private ImageView noScoreImg;
	@ViewInject(R.id.bookreview_ten_img)
	private ImageView tenScoreImg;
	@ViewInject(R.id.bookreview_zero_img)
	private ImageView zeroScoreImg;

	@ViewInject(R.id.bookreview_title)
	private CheckEmojiUtil titleInput; // 主题编辑文本框
	@ViewInject(R.id.titleNums)
	private TextView titleCount; // 主题字数标识
	@ViewInject(R.id.titleNums_suffix)
	private TextView titleCountSuffix; // 主题字数标识后缀（字）

	@ViewInject(R.id.contentNums)
	private TextView contentCount; // 正文字数标识
	@ViewInject(R.id.contentNums_suffix)
	private TextView contentCountSuffix; // 正文字数标识后缀（字）
	@ViewInject(R.id.bookreview_content)
	private RichTextEditor contentEditor; // 正文编辑文本框

	/**
	 * Made unclickable in bindBookDetail when RecommendTimes is 0.
	 */
	@ViewInject(R.id.select_strong)
	private CheckBox strongCheckBox; // 强烈推荐复选框
	@ViewInject(R.id.select_agree)
	private CheckBox agreeCheckBox; // 同意书评规则复选框
	@ViewInject(R.id.select_strong_suffix2)
	private TextView recommendCountText; // 强烈推荐数
	@ViewInject(R.id.select_strong_suffix1)
	private TextView recommendHintText; // 强烈推荐提示
	@ViewInject(R.id.select_strong_suffix3)
	private TextView recommendTailText;// 强烈推荐尾字

	@ViewInject(R.id.bookreview_send_gridview)
	private GridView emotionGrid; // 表情选择框
	@ViewInject(R.id.sendBookReview_scroll)
	private ScrollView scrollView;
	@ViewInject(R.id.bookreview_bottom)
	private RelativeLayout bottomLayout;
	@ViewInject(R.id.emotion_img)
	private ImageView emotionButton;
	@ViewInject(R.id.add_img)
	private ImageView addImageButton;
	@ViewInject(R.id.add_url)
	private ImageView addLinkButton;

	/**
	 * Holds 25 slots; loadEmotionIds stores "[EM01_n]" codes at the same index as the drawable
	 * ids, so a grid position maps directly to its code.
	 */
	private String[] emotionCodes; // 表情码
	private ContentFormatter emotionParser; // 表情解析器

	/**
	 * One third of the display height, set in bindBookDetail. A rise of the bottom layout's lower
	 * edge by more than this is taken as the keyboard opening; the value is 0 until then.
	 */
	private int keyboardThreshold = 0; // 虚拟键盘监听灵敏高度

	private ArrayList<String> imagePaths = new ArrayList<String>(); // 将要上传的图片路径

	/**
	 * The three buffers are emptied and rebuilt on every buildSubmitContent call. mediaTypes and
	 * mediaCodes hold one comma-separated entry per image in content order, so the n-th type
	 * belongs to the n-th code.
	 */
	private StringBuffer contentHtml = new StringBuffer(); // 富文本html封装
	private StringBuffer mediaTypes = new StringBuffer(); // 富文本中图片类型相关
	private StringBuffer mediaCodes = new StringBuffer(); // 富文本中图片编码相关

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bookreview_send;
	}

	@Override
	protected void initView() {
		activityContext = this;
		// Injection must come first, because every following line dereferences an @ViewInject
		// field.
		ViewUtils.inject(this);
		// 初始化标题栏
		goBackButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.VISIBLE);
		submitText.setTextSize(16);
		submitText.setTextColor(Color.parseColor("#00aeef"));
		// 重新设置标题栏文字
		titleView.setText("发表书评");
		submitText.setText("发表");
		// 初始化表情加载适配器
		emotionCodes = new String[25];
		// init receives this activity before getInstance is called; the instance is kept for
		// insertTextAtCursor.
		ContentFormatter.init(this);
		emotionParser = ContentFormatter.getInstance();
		// loadEmotionIds also fills emotionCodes as a side effect, which keeps adapter positions
		// and codes aligned.
		EmotionAdapter emotionAdapter = new EmotionAdapter(loadEmotionIds());
		emotionGrid.setAdapter(emotionAdapter);
		// 设置GridView监听事件
		emotionGrid.setOnItemClickListener(emotionClickListener);
		// 设置主题字数监听
		titleInput.addTextChangedListener(titleWatcher);
		// 设置正文字数监听
		contentEditor.setContentListener(contentListener);
		// 设置虚拟键盘监听触发
		bottomLayout.addOnLayoutChangeListener(this);
		// 初始化贤者提示弹窗、错误提示弹窗、放弃书写确认弹窗
		initMemberPopup();
		initErrorPopup();
		initConfirmPopup();

		// 根据评分进行文字提示
		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Each branch covers a half-open range. For example, 2.5 stars falls in
						// (2, 3], and 0 clears both labels.
						if (rating == 0) {
							recommendLabel.setText("");
							recommendReason.setText("");
						} else if (rating <= 1) {
							recommendLabel.setText("差评");
							recommendReason.setText("（你很不喜欢这本书）");
						} else if (rating <= 2) {
							recommendLabel.setText("普通");
							recommendReason.setText("（这本书不吸引你也不讨厌）");
						} else if (rating <= 3) {
							recommendLabel.setText("不错");
							recommendReason.setText("（有亮点，可以一读）");
						} else if (rating <= 4) {
							recommendLabel.setText("推荐");
							recommendReason.setText("（是本好书，愿意推荐给你的朋友读一读）");
						} else if (rating <= 5) {
							recommendLabel.setText("力荐");
							recommendReason.setText("（你强烈建议你的朋友必须读，不可错过）");
						}
					}
				});
	}

	/**
	 * 从上个页面接受书籍数据绑定信息
	 */
	@Override
	protected void bindBookDetail() {
		// Replies to sendBookReview are delivered to resultHandler, which is handed over here.
		submitter = new BookDetailCommunityLogic(activityContext, resultHandler);
		bookDetail = (Book_BookReview_SendState) getIntent()
				.getSerializableExtra("BookDetail");
		// For example, a 1920-pixel-high display gives a threshold of 640.
		keyboardThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
		if (bookDetail != null) {
			CommonHelper.displayImage(bookDetail.BookCover, bookCover);
			bookTitle.setText(bookDetail.BookName);
			String numStr = CommonHelper.formatWordCount(bookDetail.BookWords);
			// The last character of the formatted count is dropped, so formatWordCount must return
			// at least one character.
			bookWordCount.setText(numStr.substring(0, numStr.length() - 1));
			bookChapterNum.setText(bookDetail.NewestChapterNum);
			CommonHelper.displayImage(bookDetail.BookAuthorAvatar, authorAvatar);
			authorName.setText(bookDetail.BookAuthorNickName);
			bookClassIcon.setImageResource(BookCategoryUtil
					.getClassIcon(bookDetail.NewBookClassId));
			bookStateIcon
					.setImageResource(BookCategoryUtil.getStateIcon(bookDetail.BookState));
			// 推荐评语
			if (bookDetail.RecommendTimes == 0) {
				// 没有推荐次数，则不可选推荐选项
				strongCheckBox.setClickable(false);
				Drawable drawable = getResources().getDrawable(
						R.drawable.bookreview_unselect);
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				strongCheckBox.setCompoundDrawables(drawable, null, null, null);
				strongCheckBox.setTextColor(Color.parseColor("#999999"));
				recommendHintText.setText("  您还没有推荐作品的机会。");
				recommendHintText.setTextColor(Color.parseColor("#ffffff"));
				recommendHintText
						.setBackgroundResource(R.drawable.bg_bookreview_top);
				recommendCountText.setVisibility(View.GONE);
				recommendTailText.setVisibility(View.GONE);

			} else {
				// The count is padded with a space on each side so it sits apart from the
				// surrounding hint texts.
				recommendCountText.setText(" " + bookDetail.RecommendTimes
						+ " ");
			}
			// ----------设置书籍评分图片
			if ("new".equals(bookDetail.BookScore)) {
				newScoreImg.setVisibility(View.VISIBLE);
			} else if ("G".equals(bookDetail.BookScore)
					|| "--".equals(bookDetail.BookScore)) {
				noScoreImg.setVisibility(View.VISIBLE);
			} else {
				Double score = 0.0;
				String bookScore_format = "0";
				// The pattern forces exactly one decimal digit, and the US symbols make the
				// separator '.', which the substring calls below depend on. For example, 8 becomes
				// "8.0" and 7.36 becomes "7.4".
				DecimalFormat decimalFormat = new DecimalFormat(
						"#############0.0", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足1位,会以0补足.
				try {

					score = Double.parseDouble(bookDetail.BookScore);
					bookScore_format = decimalFormat.format(score).toString();// format
																				// 返回的是字符串

				} catch (Exception e) {
				}
				// "10.0" has two integer digits and gets its own image. "0" (a parse failure) and
				// "0.0" share the zero image.
				if ("10.0".equals(bookScore_format)) {
					tenScoreImg.setVisibility(View.VISIBLE);
				} else if ("0".equals(bookScore_format)
						|| "0.0".equals(bookScore_format)) {
					zeroScoreImg.setVisibility(View.VISIBLE);
				} else {
					// Here the score has a single integer digit. For "7.4", getBigNum("7") and
					// getSmallNum("4") are used.
					scoreDigitsLayout.setVisibility(View.VISIBLE);
					scoreTensImg.setImageResource(bookDetail
							.getBigNum(bookScore_format.substring(0, 1)));
					scoreDecimalImg.setImageResource(bookDetail
							.getSmallNum(bookScore_format.substring(2) + ""));
				}
			}

		}
	}

	/**
	 * 页面控件监听事件
	 */
	@OnClick({ R.id.select_agree_suffix, R.id.add_img, R.id.emotion_img,
			R.id.add_url, R.id.GoBack__ImageButton, R.id.Title__TextView,
			R.id.Title_Submit_txt })
	private void onViewClick(View view) {
		// Dispatches on the clicked view id; only the ids listed in @OnClick reach this method.
		switch (view.getId()) {
		case R.id.Title_Submit_txt:// 提交
			KeyboardUtils.hideSoftInput(this);
			// The buffers are rebuilt before validation, so a successful send carries the editor's
			// current content.
			int contentLength = buildSubmitContent();
			// Checks run in order and the first failure shows a message and stops. They are: a
			// rating, a title of at least 5 characters, content between 400 and 10000 inclusive,
			// the agree box, and a rating of at least 3 when strong recommend is checked.
			if (ratingBar.getRating() == 0) {
				ToastUtil.show(Activity_BookReview_Send.this, "您还没有表明态度~");
			} else if (titleInput.getText().toString().length() < 5) {
				// 标题不得少于5个字
				ToastUtil.show(Activity_BookReview_Send.this, "标题不得少于5个字~");
			} else if (contentLength < 400 || contentLength > 10000) {
				ToastUtil.show(this, "您输入的内容未达到400字或超出10000字~");
			} else if (!agreeCheckBox.isChecked()) {
				// 先检测书评规则是否同意
				ToastUtil.show(Activity_BookReview_Send.this, "您未同意贤者之城书评发表规则~");
			} else if (ratingBar.getRating() < 3 && strongCheckBox.isChecked()) {
				// 检测是否强烈推荐
				showErrorPopup("推荐书评需三星以上书评（包括三星）", "知道了", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						errorPopup.dismiss();
					}
				});
			} else {
				// 无误后提交
				CommonHelper.showLoading(this);
				// The rating is truncated to an integer string (3.5 becomes "3"), and strong
				// recommend is sent as "true" or "false".
				submitter.sendBookReview(bookDetail == null ? null : bookDetail.BookId, "" + (int) ratingBar.getRating(), titleInput.getText().toString(), contentHtml
						.toString(), mediaCodes.toString(), mediaTypes
						.toString(), "" + strongCheckBox.isChecked());
			}
			break;
		case R.id.Title__TextView:// 标题监听事件
			long currentTime = System.currentTimeMillis();
			// Two taps less than 500 ms apart scroll the form back to the top.
			if (currentTime - lastTitleClickTime < 500) {
				// 双击事件
				scrollView.scrollTo(0, 0);
			}
			lastTitleClickTime = currentTime;
			break;
		case R.id.GoBack__ImageButton:// 返回按钮
			// Only the content length decides; a typed title alone does not trigger the discard
			// prompt.
			if (buildSubmitContent() > 0) {
				showConfirmPopup("是否放弃本次书评书写？\n");
			} else {
				finish();
			}
			break;
		case R.id.add_url:
			// Links and images go only into the content EditText that currently has focus.
			if (contentEditor.getCurrentEditText().isFocused()) {
				contentEditor.insertLink("http://www.novelhub.example");
			} else {
				ToastUtil.show(this, "非内容部分不能插入超链接~");
			}
			break;
		case R.id.add_img:// 插入图片
			if (contentEditor.getCurrentEditText().isFocused()) {
				BookNavigator.openImagePicker(this);
			} else {
				ToastUtil.show(this, "非内容部分不能插入图片~");
			}
			break;
		case R.id.emotion_img:
			// 标题获取焦点时不能插入表情
			if (titleInput.isFocused()) {
				ToastUtil.show(this, "标题不能插入表情~");
			} else {
				// Toggles the emotion grid, and hides the keyboard when the grid is shown.
				if (emotionGrid.getVisibility() == View.GONE) {
					emotionGrid.setVisibility(View.VISIBLE);
					KeyboardUtils.hideSoftInput(this);
				} else {
					emotionGrid.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.select_agree_suffix:
			// 同意书评规则
			Intent intent_goRule = new Intent(Activity_BookReview_Send.this,
					Activity_BookReview_Rules.class);
			startActivity(intent_goRule);
			break;
		default:
			break;

		}
	}

	/**
	 * 插入图片接受返回的数据处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 9000 with RESULT_OK is handled. The first path of "select_result" is
		// inserted, so the list must be non-empty.
		if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
			ArrayList<String> imgPathData = data
					.getStringArrayListExtra("select_result");
			contentEditor.insertImage(imgPathData.get(0));
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the same rule as the back button: any content prompts for discard, and none lets
		// the activity close.
		if (buildSubmitContent() > 0) {
			showConfirmPopup("是否放弃本次书评书写？\n");
		} else {
			super.onBackPressed();
		}
	}

	// ----------------------内部监听触发事件块------------------------
	private TextWatcher titleWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Hidden when the title is empty and red below 5 characters, which matches the submit
			// check.
			if (s.length() == 0) {
				titleCount.setVisibility(View.GONE);
				titleCountSuffix.setVisibility(View.GONE);
			} else if (s.length() < 5) {
				titleCount.setVisibility(View.VISIBLE);
				titleCountSuffix.setVisibility(View.VISIBLE);
				titleCount.setTextColor(getResources().getColor(R.color.red));
			} else {
				titleCount.setVisibility(View.VISIBLE);
				titleCountSuffix.setVisibility(View.VISIBLE);
				titleCount.setTextColor(getResources().getColor(
						R.color.bookshelf_volume_unfinished_color));
			}
			titleCount.setText("" + s.length());
		}

		@Override
		public void beforeTextChanged(CharSequence text1, int ind1, int ind2,
				int ind3) {
		}

		@Override
		public void afterTextChanged(Editable text) {
		}
	};

	private RichTextEditor.ContentLengthListener contentListener = new RichTextEditor.ContentLengthListener() {
		@Override
		public void onContentLengthChanged(int length) {
			// Hidden at 0 and red below 400, which matches the submit minimum; the length is the
			// one RichTextEditor reports.
			if (length == 0) {
				contentCount.setVisibility(View.GONE);
				contentCountSuffix.setVisibility(View.GONE);
			} else if (length < 400) {
				contentCount.setVisibility(View.VISIBLE);
				contentCountSuffix.setVisibility(View.VISIBLE);
				contentCount
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				contentCount.setVisibility(View.VISIBLE);
				contentCountSuffix.setVisibility(View.VISIBLE);
				contentCount.setTextColor(getResources().getColor(
						R.color.bookshelf_volume_unfinished_color));
			}
			contentCount.setText("" + length);

		}
	};

	/**
	 * 表情点击选择监听适配器
	 */
	private AdapterView.OnItemClickListener emotionClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The code plus a trailing space is inserted at the cursor of the currently focused
			// content block.
			insertTextAtCursor(contentEditor.getCurrentEditText(),
					emotionCodes[position] + " ");
		}
	};

	/**
	 * 表情选择适配器
	 */
	private class EmotionAdapter extends BaseAdapter {
		/**
		 * Indexed by grid position, so R.array.emotion_desc needs at least as many entries as
		 * there are emotion ids.
		 */
		String[] emotionDescs = getResources().getStringArray(
				R.array.emotion_desc);
		List<Integer> emotionIds;

		public EmotionAdapter(List<Integer> ids) {
			emotionIds = ids;
		}

		@Override
		public int getCount() {
			return emotionIds.size();
		}

		@Override
		public Object getItem(int position) {
			return emotionIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int id = (Integer) getItem(position);
			ImageView imgView;
			// Recycled views are reused, and image, description and padding are reset on every
			// call.
			if (convertView == null) {
				imgView = new ImageView(Activity_BookReview_Send.this);
			} else {
				imgView = (ImageView) convertView;
			}
			imgView.setImageResource(id);
			imgView.setContentDescription(emotionDescs[position]);
			imgView.setPadding(10, 10, 10, 10);
			return imgView;
		}
	}

	/**
	 * 网络处理结果监听事件
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 9001 shows the success popup, which finishes the activity when dismissed. -1002
			// shows the text in msg.obj, and -1001 a network message; both offer a retry. The
			// loading dialog is dismissed for every message, including unlisted codes.
			switch (msg.what) {
			case 9001:
				// 成功，提示框关闭后结束本页面
				showMemberPopup("发表成功", "正在进行审核，请耐心等待！", true);
				break;
			case -1002:
				// 请求失败
				showErrorPopup((String) msg.obj, "请重试", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The retry resends the buffers as last built, then shows the loading
						// dialog and closes the popup.
						submitter.sendBookReview(bookDetail == null ? null : bookDetail.BookId, "" + (int) ratingBar.getRating(), titleInput
								.getText().toString(), contentHtml.toString(),
								mediaCodes.toString(), mediaTypes.toString(), ""
										+ strongCheckBox.isChecked());
						CommonHelper.showLoading(Activity_BookReview_Send.this);
						errorPopup.dismiss();
					}
				});
				break;
			case -1001:
				// 访问异常或超时，请稍后再试
				showErrorPopup("网络连接异常或超时，请稍后再试！", "请重试", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						submitter.sendBookReview(bookDetail == null ? null : bookDetail.BookId, "" + (int) ratingBar.getRating(), titleInput
								.getText().toString(), contentHtml.toString(),
								mediaCodes.toString(), mediaTypes.toString(), ""
										+ strongCheckBox.isChecked());
						CommonHelper.showLoading(Activity_BookReview_Send.this);
						errorPopup.dismiss();
					}
				});
				break;
			}
			CommonHelper.dismissLoading(activityContext);
		}
	};

	/**
	 * 拼接提交html代码和上传图片处理
	 */
	private int buildSubmitContent() {
		// Clearing first keeps repeated calls from appending to the previous build.
		contentHtml.delete(0, contentHtml.length());
		mediaTypes.delete(0, mediaTypes.length());
		mediaCodes.delete(0, mediaCodes.length());
		int length = 0;
		SpannableString inputStr;
		// Each block is either text or an image; inputStr is checked first.
		for (RichTextEditor.EditData editData : contentEditor.buildEditData()) {
			if (editData.inputStr != null) {
				length += editData.inputStr.length();
				Spannable spannable = editData.inputSpannable;
				inputStr = new SpannableString(editData.inputStr);
				Log.d("RichEditor",
						"commit inputStr=" + Html.toHtml(inputStr));
				// Html.toHtml escapes the plain text and wraps it in paragraph markup before it is
				// appended.
				contentHtml.append(Html.toHtml(inputStr));
			} else if (editData.imagePath != null) {
				// An image block adds 1 to the length and its upload fields before its markup.
				length += 1;
				imagePaths.add(editData.imagePath);
				// 拼接文件上传相关参数
				appendMediaInfo(editData.imagePath);
				inputStr = new SpannableString(editData.imagePath);
				// The ImageSpan covers the whole path string, so Html.toHtml emits an img element
				// whose source is the file Uri.
				inputStr.setSpan(new ImageSpan(this, Uri.fromFile(new File(
						editData.imagePath))), 0, inputStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				Log.d("RichEditor",
						"commit imgePath=" + Html.toHtml(inputStr));
				contentHtml.append(Html.toHtml(inputStr));
			}
		}
		return length;
	}

	/**
	 * 拼接图片相关上传下载参数
	 */
	private void appendMediaInfo(String selctedBmpPath) {
		// 传多张照片需要逗号分开
		File file = new File(selctedBmpPath);
		// The first entry gets no leading comma and later entries do. Files over 500*1024 bytes
		// are sent as "jpg" via compressToBase64; smaller files use the text after the last dot
		// and encodeFile. For example, a 100 KB "a.png" followed by an 800 KB image gives types
		// "png,jpg". A path with no dot yields the whole path as its type.
		if (TextUtils.isEmpty(mediaTypes.toString())) {
			if (file.length() > 500 * 1024) {
				mediaTypes.append("jpg");
				mediaCodes.append(ImageUtil.compressToBase64(selctedBmpPath));
			} else {
				mediaTypes.append(selctedBmpPath.substring(selctedBmpPath
						.lastIndexOf(".") + 1));
				mediaCodes.append(CommonHelper.encodeFile(selctedBmpPath));
			}
		} else {
			if (file.length() > 500 * 1024) {
				mediaTypes.append(",jpg");
				mediaCodes.append("," + ImageUtil.compressToBase64(selctedBmpPath));
			} else {
				mediaTypes
						.append(","
								+ selctedBmpPath.substring(selctedBmpPath
										.lastIndexOf(".") + 1));
				mediaCodes
						.append("," + CommonHelper.encodeFile(selctedBmpPath));
			}

		}
	}

	/**
	 * 获取光标所在位置
	 */
	private int getCursorPosition(EditText editText) {
		return editText.getSelectionStart();
	}

	/**
	 * 获取光标所在位置，插入文本
	 */
	private void insertTextAtCursor(EditText editText, String text) {
		int index = getCursorPosition(editText);
		editText.getText().insert(index, text);
		// The whole text is re-parsed so emotion codes become images. Setting the text resets the
		// cursor, so it is moved to the end of the text afterwards.
		editText.setText(emotionParser.parseEmotions(editText.getText()));
		Spannable spn = editText.getText();
		Selection.setSelection(spn, spn.length());
	}

	/**
	 * 获取所有表情资源的id（R.drawable不支持循环遍历，这里使用反射动态添加）
	 * 
	 * @return 表情的ID列表
	 */
	private List<Integer> loadEmotionIds() {
		// Looks up em01_1 to em01_25 by reflection; index 2, for example, stores code "[EM01_3]".
		// getDeclaredField throws on a missing name, so the catch ends the loop there and returns
		// only the ids found before it.
		List<Integer> emotionIds = new ArrayList<Integer>();
		try {
			for (int i = 0; i < 25; i++) {
				String codeNameString = "em01_" + (i + 1);
				Class<R.drawable> drawableClass = R.drawable.class;
				Field field = drawableClass.getDeclaredField(codeNameString);
				if (field != null) {
					int id = field.getInt(null);
					emotionIds.add(id);
					if (emotionCodes == null)
						emotionCodes = new String[25];
					emotionCodes[i] = "[" + codeNameString.toUpperCase()
							+ "]";
				}
			}
		} catch (Exception exception) {

		}
		return emotionIds;
	}

	/**
	 * 监测软键盘隐藏显示状况
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms from the first layout pass are skipped. For example, with a threshold of
		// 640, a bottom moving from 1800 to 1000 (800) hides the grid; growth is ignored.
		if (oldBottom != 0 && bottom != 0
				&& oldBottom - bottom > keyboardThreshold) {
			emotionGrid.setVisibility(View.GONE);
			scrollView.requestLayout();
		}
	}

	/**
	 * ----------------------------------弹窗函数-------------------------------
	 * ---------------
	 */
	/**
	 * 贤者提示弹出窗口初始化
	 */
	public void initMemberPopup() {
		// Builds a full-screen, focusable popup. The ok button, content area and link share
		// BookReviewClickListener, which has no case for content_layout, so clicks there do
		// nothing.
		memberPopView = getLayoutInflater().inflate(
				R.layout.bookreview_isxianzhe_pop, null);
		Button okButton = (Button) memberPopView.findViewById(R.id.ok_btn);
		RelativeLayout contentLayout = (RelativeLayout) memberPopView
				.findViewById(R.id.content_layout);
		TextView gotoLink = (TextView) memberPopView.findViewById(R.id.webstation);
		memberPopup = new PopupWindow(memberPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		memberPopup.setFocusable(true);
		memberPopup.setOutsideTouchable(true);
		memberPopup.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00f9f9f9")));
		okButton.setOnClickListener(new BookReviewClickListener());
		contentLayout.setOnClickListener(new BookReviewClickListener());
		gotoLink.setOnClickListener(new BookReviewClickListener());
		// Whichever way this popup closes, the activity finishes.
		memberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				finish();
			}
		});

	}

	/**
	 * 
	 * 弹窗初始化
	 */
	public void initErrorPopup() {
		// The button's default action resends the last built review. showErrorPopup replaces it
		// whenever it receives a listener.
		errorPopView = getLayoutInflater().inflate(R.layout.bookreview_showpop,
				null);
		Button okButton = (Button) errorPopView.findViewById(R.id.ok_btn);
		RelativeLayout contentLayout = (RelativeLayout) errorPopView
				.findViewById(R.id.content_layout);
		errorPopup = new PopupWindow(errorPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		errorPopup.setFocusable(true);
		errorPopup.setOutsideTouchable(true);
		errorPopup.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00f9f9f9")));
		okButton.setText("请重试");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitter.sendBookReview(bookDetail == null ? null : bookDetail.BookId, "" + (int) ratingBar.getRating(), titleInput
						.getText().toString(), contentHtml.toString(),
						mediaCodes.toString(), mediaTypes.toString(), ""
								+ strongCheckBox.isChecked());
				CommonHelper.showLoading(Activity_BookReview_Send.this);
				errorPopup.dismiss();
			}

		});
		contentLayout.setOnClickListener(new BookReviewClickListener());

	}

	/**
	 * 显示贤者提示弹窗
	 * 
	 */
	public void showMemberPopup(String text1, String text2, boolean flag) {

		// With flag false, text1 and text2 are ignored and a fixed join prompt with the site link
		// is shown; with flag true, both lines are shown and the link is hidden.
		TextView text_A = (TextView) memberPopView.findViewById(R.id.text1);
		TextView text_B = (TextView) memberPopView.findViewById(R.id.text2);
		TextView text_C = (TextView) memberPopView.findViewById(R.id.webstation);
		TextView text_D = (TextView) memberPopView.findViewById(R.id.text3);
		// 是否是贤者，不是则引导成为贤者，是则推送提交成为试读书评
		if (!flag) {
			text_C.setVisibility(View.VISIBLE);
			text_D.setVisibility(View.VISIBLE);
			text_A.setText("加入贤者之城才能发表书评哦！");
			text_B.setText("快去");
			text_C.setText("WWW.NOVELHUB.EXAMPLE");
			text_D.setText("加入成为贤者吧~");
		} else {
			// 正常提交
			text_A.setText(text1);
			text_B.setText(text2);
			text_C.setVisibility(View.GONE);
			text_D.setVisibility(View.GONE);
		}
		memberPopup.showAtLocation(scrollView, 17, 0, 0);

	}

	/**
	 * 显示弹出窗口
	 */
	public void showErrorPopup(String tip, String buttonText,
			View.OnClickListener listener) {

		TextView text_ErrorTip = (TextView) errorPopView
				.findViewById(R.id.text1);
		Button okButton = (Button) errorPopView.findViewById(R.id.ok_btn);
		// An empty button text or a null listener keeps what the button already had.
		if (!TextUtils.isEmpty(buttonText)) {
			okButton.setText(buttonText);
		}
		if (listener != null) {
			okButton.setOnClickListener(listener);
		}
		text_ErrorTip.setText(tip);
		errorPopup.showAtLocation(scrollView, 17, 0, 0);
	}

	/**
	 * 提交弹出窗口初始化
	 */
	public void initConfirmPopup() {
		// Holds separate discard (Ok_btn) and cancel (cancle_btn) buttons, whose ids differ from
		// the member popup's ok_btn.
		confirmPopView = getLayoutInflater().inflate(
				R.layout.savant_checktopbookreview_showpop, null);
		TextView okButton = (TextView) confirmPopView.findViewById(R.id.Ok_btn);
		TextView cancelButton = (TextView) confirmPopView
				.findViewById(R.id.cancle_btn);
		confirmPopup = new PopupWindow(confirmPopView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		confirmPopup.setFocusable(true);
		confirmPopup.setOutsideTouchable(true);
		confirmPopup.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00f9f9f9")));
		okButton.setOnClickListener(new BookReviewClickListener());
		cancelButton.setOnClickListener(new BookReviewClickListener());
	}

	/**
	 * 显示取消本次书评弹窗
	 * 
	 */
	public void showConfirmPopup(String tip) {
		TextView text_Tip = (TextView) confirmPopView.findViewById(R.id.text1);
		// An empty tip keeps the layout's own text.
		if (!TextUtils.isEmpty(tip)) {
			text_Tip.setText(tip);
		}
		confirmPopup.showAtLocation(scrollView, 17, 0, 0);

	}

	/**
	 * 小弹窗监听实现类
	 */
	public class BookReviewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One class serves several popups, so the view id alone decides the action.
			switch (v.getId()) {// 从监听到的事件中获取点击的view的Id
			// 非贤者成立弹窗关闭
			case R.id.ok_btn:
				// The dismiss listener of memberPopup then finishes the activity.
				memberPopup.dismiss();
				break;
			// 输入取消弹窗点击放弃点击事件
			case R.id.Ok_btn:
				confirmPopup.dismiss();
				// Discarding closes the popup first and then leaves without saving anything.
				finish();
				break;
			// 输入取消弹窗点击取消点击事件
			case R.id.cancle_btn:
				confirmPopup.dismiss();
				break;

			// 非贤者前往书评网站链接
			case R.id.webstation:
				Intent intent = new Intent();
				// Opens the site in whichever app handles the VIEW action for that URI.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.novelhub.example");
				intent.setData(content_url);
				startActivity(intent);
				break;
			}

		}
	}

}
