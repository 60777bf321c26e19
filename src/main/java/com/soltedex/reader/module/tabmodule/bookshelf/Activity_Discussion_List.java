/*
 * Lets a signed-in user write a comment or message with emoticons, optional picture attachments
 * and, for authors, a reader/author rank, then posts it. initData reads the post type and target
 * id from the launching Intent, wires the text watcher and shows the keyboard after a delay, while
 * initView builds the emoticon grid, the attachment grid and the rank radio group. On submit, the
 * chosen pictures are re-encoded into two comma-separated buffers (file types and encoded
 * contents) and handed to BookDetailCommunityLogic. That logic reports back through the shared
 * handler, which on success broadcasts the new entity and closes the screen.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.DisplayUtil;
import com.base.util.KeyboardUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.ContentFormatter;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.adapter.ImageGridAdapter;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_Discussion_List extends BaseActivity implements View.OnLayoutChangeListener
{
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView backButton;

	@ViewInject(R.id.Title__TextView)
	private TextView titleView;

	@ViewInject(R.id.Title_Submit_txt)
	private TextView submitView;

	@ViewInject(R.id.community_emotion__LinearLayout)
	private LinearLayout emotionLayout;

	@ViewInject(R.id.community_send_gridview)
	private GridView emotionGrid;

	@ViewInject(R.id.community_send_img)
	private GridView imageGrid;

	@ViewInject(R.id.community_send_content)
	private MyEditText contentEditText;

	@ViewInject(R.id.rank_select_rg)
	private RadioGroup rankRadioGroup;

	@ViewInject(R.id.add_img)
	private ImageView addImageButton;

	/**
	 * Found by id rather than injected; its layout changes are how the screen tells when the soft
	 * keyboard opens or closes.
	 */
	private LinearLayout bottomLayout;

	/**
	 * Emoticon tokens such as "[EM01_1]", filled by loadEmotionIds in the same order as the
	 * emoticon grid's drawable ids, so a grid position indexes straight into this array.
	 */
	private String[] emotionNames;

	private ContentFormatter emotionManager;

	/**
	 * Post type from the "mType" extra, defaulting to 1; only type 1 keeps the add-picture button
	 * visible.
	 */
	private int type;

	private String targetId;

	private Personal_Info_Entity userInfo;

	private BookDetailCommunityLogic discussionLogic;

	private Activity activity;

	/**
	 * Sum of the raw on-disk sizes of the current attachments, in bytes, rebuilt by
	 * updateAttachments before each submit.
	 */
	private long fileSize;

	private float itemWidth;

	private ImageGridAdapter imageAdapter;

	/**
	 * Rank sent with the post: 0 for reader, 1 for author; forced back to 0 on each text change
	 * for users who are not authors.
	 */
	private int rankIndex = 0;
	
	/**
	 * One third of the display height in pixels; a layout shift larger than this counts as the
	 * keyboard opening or closing.
	 */
	private int keyboardThreshold = 0;
	
	/**
	 * Tracks whether the keyboard is believed to be showing, so a tap on the bottom bar can toggle
	 * it.
	 */
	private boolean inputPanelVisible = true;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_send_community;
	}

	@Override
	protected void initView()
	{
		ViewUtils.inject(this);
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		submitView.setVisibility(View.VISIBLE);
		submitView.setTextSize(16);
		submitView.setTextColor(Color.parseColor("#00aeef"));
		titleView.setText("发表评论");
		submitView.setText("发表");
		// Sized for the 25 emoticon slots that loadEmotionIds probes.
		emotionNames = new String[25];
		ContentFormatter.init(this);
		emotionManager = ContentFormatter.getInstance();
		final EmotionAdapter adapter = new EmotionAdapter(loadEmotionIds());
		emotionGrid.setAdapter(adapter);
		emotionGrid.setOnItemClickListener(emotionClickListener);

		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
				{
					// The last cell of the attachment grid is treated as the add-more cell and
					// opens the picker with the current paths; any other cell opens a full-screen
					// viewer at that position.
					if (position == imageGrid.getCount() - 1)
					{
						BookNavigator.toSelectImages((Activity) activity, imageAdapter.getImagePaths());
					}
					else
					{
						Intent intent = new Intent(activity, ViewPagerActivity.class);
						intent.putStringArrayListExtra("filePaths", imageAdapter.getImagePaths());
						intent.putExtra("position", position);
						intent.putExtra("IsSend", true);
						// Uses request code 9000, which onActivityResult handles by reading the
						// "select_result" list.
						Activity_Discussion_List.this.startActivityForResult(intent, 9000);
					}
				}
		});

		bottomLayout = (LinearLayout) findViewById(R.id.community_bottom);
		bottomLayout.addOnLayoutChangeListener(this);
		bottomLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (inputPanelVisible)
				{
					KeyboardUtils.hideSoftInput(contentEditText);
					inputPanelVisible = false;
				}
				else
				{
 					KeyboardUtils.showKeyboard(activity, contentEditText);
					inputPanelVisible = true;
				}
			}
		});
		((RadioButton) rankRadioGroup.getChildAt(rankIndex)).setChecked(true);

		rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup arg0, int id)
				{
					switch (id)
					{
						case R.id.reader:
							rankIndex = 0;
							break;
						case R.id.author:
							rankIndex = 1;
							break;
					}
				}
		});
	}

	@Override
	protected void initData()
	{
		activity = this;
		Intent intent = this.getIntent();
		// Must run after initView, since it uses contentEditText and addImageButton injected
		// there.
		type = intent.getIntExtra("mType", 1);
		targetId = intent.getStringExtra("TargetId");
		discussionLogic = new BookDetailCommunityLogic(this, handler);
		userInfo = UserManager.getInstance(this).getUserInfo();
		contentEditText.setFocusable(true);
		contentEditText.setFocusableInTouchMode(true);
		contentEditText.requestFocus();
		final Timer timer = new Timer();
		contentEditText.addTextChangedListener(textWatcher);

		if (type != 1)
		{
			addImageButton.setVisibility(View.GONE);
		}
		// Example: a 1080 px wide screen at density 3 gives (1080 - 135) / 4.2 = 225 px.
		itemWidth = (DisplayUtil.getDisplayMetrics(activity).widthPixels - 45 * DisplayUtil.getDisplayMetrics(activity).density) / 4.2f;
		keyboardThreshold = this.getWindowManager().getDefaultDisplay().getHeight() / 3;
		// Shows the keyboard once, 500 ms after setup, then cancels the timer so its background
		// thread ends.
		timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{

					KeyboardUtils.showKeyboard((Activity) activity, contentEditText);
					inputPanelVisible = true;
					timer.cancel();
				}
			}, 500);
	}

	@OnClick(
	{ R.id.emotion_img, R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.add_img })
	private void onClick2(View v)
	{
		InputMethodManager inputMethodManager = null;

		switch (v.getId())
		{
			case R.id.emotion_img:
				// Opening the emoticon panel hides the picture grid and the keyboard, so only one
				// input panel shows at a time.
				if (emotionLayout.getVisibility() == View.GONE)
				{
					emotionLayout.setVisibility(View.VISIBLE);
					imageGrid.setVisibility(View.GONE);
					addImageButton.setImageResource(R.drawable.community_img_icon);
					KeyboardUtils.hideKeyboard((Activity) activity);
					inputPanelVisible = false;
				}
				else
				{
					emotionLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.add_img:
				if (imageGrid.getVisibility() == View.GONE)
				{
					imageGrid.setVisibility(View.VISIBLE);
					emotionLayout.setVisibility(View.GONE);
					KeyboardUtils.hideKeyboard((Activity) activity);
					inputPanelVisible = false;
					addImageButton.setImageResource(R.drawable.community_img_icon_selected);
					// With no pictures yet, opening the grid goes straight to the picker instead
					// of showing an empty grid.
					if (imageGrid.getCount() == 0)
					{
						BookNavigator.toSelectImages((Activity) activity, selectedImages);
					}
				}
				else
				{
					imageGrid.setVisibility(View.GONE);
					addImageButton.setImageResource(R.drawable.community_img_icon);
				}
				break;
			case R.id.GoBack__ImageButton:
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
				finish();
				break;
			case R.id.Title_Submit_txt:
				if (validateInput())
				{
					// Attachments exist only once onActivityResult has created the adapter; the
					// buffers are rebuilt from its paths just before the size check.
					if (imageAdapter != null)
					{
						updateAttachments(imageAdapter.getImagePaths());
						// Large uploads without Wi-Fi are not sent; the dialog offers the system
						// Wi-Fi settings instead.
						if (isLargeUploadOnMobile(fileSize))
						{
							showAlertDialog("提醒", "上传文件过大，请连接WIFI后再上传~", "确定", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) { Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS); startActivity(intent); }
							}, "取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) { }
							});
						}
						else
						{
							discussionLogic.sendCommunity(type + "", "", userInfo.UserId, targetId, "", rankIndex + "", contentEditText.getText().toString(), encodedFiles.toString(), fileTypes.toString());
							File file = new File(FileUtil.getRootPath(), "f.txt");
							byte[] by = encodedFiles.toString().getBytes();
							FileUtil.writeFile(file.getAbsolutePath(), by, 0, by.length);
							CommonHelper.showLoading(activity);
						}
					}
					else
					{
						// No adapter means no pictures were ever chosen, so both buffers are still
						// empty here, since only the branch above fills them.
						discussionLogic.sendCommunity(type + "", "", userInfo.UserId, targetId, "", rankIndex + "", contentEditText.getText().toString(), encodedFiles.toString(), fileTypes.toString());
						File file = new File(FileUtil.getRootPath(), "f.txt");
						byte[] by = encodedFiles.toString().getBytes();
						FileUtil.writeFile(file.getAbsolutePath(), by, 0, by.length);
						CommonHelper.showLoading(activity);
					}
				}
				break;
		}
	}

	/**
	 * Returns true only when there is text and a logged-in user; empty text shows a toast whose
	 * wording depends on type 0, and a missing user sends the user to login.
	 */
	private boolean validateInput()
	{
		boolean isSuccess = false;

		if (TextUtils.isEmpty(contentEditText.getText().toString()))
		{
			if (type == 0)
			{
				ToastUtil.show(activity, "请输入评论内容！");
			}
			else
			{
				ToastUtil.show(activity, "请输入消息内容！");
			}
		}
		else if (userInfo == null)
		{
			BookNavigator.toLogin((Activity) activity);
		}
		else
		{
			emotionLayout.setVisibility(View.GONE);
			isSuccess = true;
		}
		return isSuccess;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// Does nothing for guests, because the rank group is offered only to signed-in authors.
		if (UserManager.getInstance(activity).getUserInfo() != null)
		{
			// Example with a 1920 px display (threshold 640): the bottom edge moving from 1800 to
			// 1000 is a rise of 800, read as the keyboard opening; the reverse move is read as it
			// closing.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold)
			{
				// keyboard active
				if (!TextUtils.isEmpty(contentEditText.getText().toString()) && UserManager.getInstance(activity).getUserInfo().IsAuthor)
				{
					rankRadioGroup.setVisibility(View.VISIBLE);
				}
				inputPanelVisible = true;
			}
			else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold)
			{
				// keyboard deactive
				if (rankRadioGroup.isShown())
				{
					rankRadioGroup.setVisibility(View.GONE);
				}
				inputPanelVisible = false;
			}
		}
	}

	private void insertEmotion(EditText editText, String emoticon)
	{
		// Inserts the token at the cursor, then replaces the whole text with converted emoticon
		// spans, which moves the cursor to the end of the text rather than after the inserted
		// token.
		Editable mEditable = editText.getText();
		mEditable.insert(getCursorPosition(editText), emoticon);
		editText.setText(emotionManager.convertEmotions(editText.getText()));
		Selection.setSelection((Spannable) editText.getText(), editText.getText().length());
	}

	private int getCursorPosition(EditText editText)
	{
		int cursorIndex = editText.getSelectionStart();
		return cursorIndex;
	}

	private AdapterView.OnItemClickListener emotionClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// A trailing space is appended after each token.
			insertEmotion(contentEditText, emotionNames[position] + " ");
		}
	};

	/**
	 * Looks up drawables em01_1 to em01_25 by reflection; getDeclaredField throws on the first
	 * missing name, which ends the loop, so the list holds only the ids found before that gap.
	 */
	private List<Integer> loadEmotionIds()
	{
		List<Integer> emotions = new ArrayList<Integer>();
		try
		{
			for (int i = 0; i < 25; i++)
			{
				String emotionName = "em01_" + (i + 1);
				Field f = R.drawable.class.getDeclaredField(emotionName);
				if (f != null)
				{
					emotions.add(f.getInt(null));
					if (emotionNames == null)
					{
						emotionNames = new String[25];
					}
					// Example: i = 0 gives the field em01_1 and the token "[EM01_1]".
					emotionNames[i] = "[" + emotionName.toUpperCase() + "]";
				}
			}
		}
		catch (Exception e)
		{
			// stop at the first missing emotion drawable
		}
		return emotions;
	}

	private class EmotionAdapter extends BaseAdapter
	{
		List<Integer> emotionIds;

		/**
		 * Accessibility labels indexed by grid position, so the emotion_desc array needs at least
		 * as many entries as there are emoticon ids.
		 */
		String[] descriptions = getResources().getStringArray(R.array.emotion_desc);

		public EmotionAdapter(List<Integer> emoticon)
		{
			emotionIds = emoticon;
		}

		@Override
		public int getCount()
		{
			return emotionIds.size();
		}

		@Override
		public Object getItem(int position)
		{
			return emotionIds.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int id = (Integer) getItem(position);
			ImageView image;
			if (convertView == null)
			{
				image = new ImageView(Activity_Discussion_List.this);
			}
			else
			{
				image = (ImageView) convertView;
			}
			image.setImageResource(id);
			image.setContentDescription(descriptions[position]);
			return image;
		}
	}

	private TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int arg1, int arg2, int arg3)
		{
		}

		@Override
		public void afterTextChanged(Editable arg0)
		{
			// Skipped for guests, since updateRankVisibility reads the user's IsAuthor flag
			// without a null check.
			if (UserManager.getInstance(activity).getUserInfo() != null)
			{
				updateRankVisibility(arg0.toString());
			}
		}
	};

	/**
	 * For authors, shows the rank choice only while the text is non-empty; for other users, keeps
	 * the rank at 0.
	 */
	private void updateRankVisibility(String lengh)
	{
		if (UserManager.getInstance(activity).getUserInfo().IsAuthor)
		{
			if (!TextUtils.isEmpty(lengh))
			{
				rankRadioGroup.setVisibility(View.VISIBLE);
			}
			else
			{
				rankRadioGroup.setVisibility(View.GONE);
			}
		}
		else
		{
			rankIndex = 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 9000:
				if (resultCode == Activity.RESULT_OK)
				{
					// The returned list replaces the whole selection; the adapter is created on
					// the first result and only updated after that.
					selectedImages = data.getStringArrayListExtra("select_result");
					if (imageGrid.getCount() == 0)
					{
						imageAdapter = new ImageGridAdapter(this, selectedImages, R.drawable.community_add_img);
						imageGrid.setAdapter(imageAdapter);
					}
					else
					{
						imageAdapter.setImagePaths(selectedImages);
						imageAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					// A cancelled picker or viewer collapses the picture grid and resets the
					// button icon.
					imageGrid.setVisibility(View.GONE);
					addImageButton.setImageResource(R.drawable.community_img_icon);
				}
				break;
		}
	}

	private ArrayList<String> selectedImages = new ArrayList<String>();

	private StringBuffer fileTypes = new StringBuffer();

	private StringBuffer encodedFiles = new StringBuffer();

	/**
	 * Receives BookDetailCommunityLogic's results; every message dismisses the loading indicator
	 * shown at submit.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			CommonHelper.dismissLoading(activity);
			switch (msg.what)
			{
				case -1001:
					ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
					break;
				case -1002:
					// The error text for code -1002 arrives as msg.obj.
					ToastUtil.show(activity, (String) msg.obj);
					break;
				case 8002:
					// On success (8002), broadcasts the type and the new
					// Disscusion_Attribute_Entity so a listening screen can show the post, then
					// closes.
					Intent intent = new Intent("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat");
					intent.putExtra("type", type);
					intent.putExtra("Disscusion_Attribute_Entity", (Disscusion_Attribute_Entity) msg.obj);
					sendBroadcast(intent);
					rankRadioGroup.setVisibility(View.GONE);
					KeyboardUtils.hideKeyboard(activity);
					inputPanelVisible = false;
					finish();
					break;
			}
		}
	};

	private void addFile(String path)
	{
		// Files above 500 KB (512000 bytes) are compressed and always typed "jpg"; smaller files
		// keep the text after the last dot as their type and are encoded unchanged.
		File file = new File(path);

		// Counts the raw file size before any compression, so the Wi-Fi check uses original sizes.
		fileSize += file.length();

		// An empty type buffer means this is the first file, so no leading comma is written; every
		// later file is prefixed with ",", keeping both buffers aligned entry by entry.
		if (TextUtils.isEmpty(fileTypes.toString()))
		{
			if (file.length() > 500 * 1024)
			{
				fileTypes.append("jpg");
				encodedFiles.append(ImageUtil.compressToBase64(path));
			}
			else
			{
				fileTypes.append(path.substring(path.lastIndexOf(".") + 1));
				encodedFiles.append(CommonHelper.encodeFile(path));
			}
		}
		else
		{
			if (file.length() > 500 * 1024)
			{
				fileTypes.append(",jpg");
				encodedFiles.append("," + ImageUtil.compressToBase64(path));
			}
			else
			{
				fileTypes.append("," + path.substring(path.lastIndexOf(".") + 1));
				encodedFiles.append("," + CommonHelper.encodeFile(path));
			}
		}
	}

	public void updateAttachments(List<String> attachments)
	{
		// Clears both buffers and the size total so that repeated submits do not append
		// duplicates.
		fileTypes.delete(0, fileTypes.length());
		encodedFiles.delete(0, encodedFiles.length());
		fileSize = 0;

		for (int i = 0; i < attachments.size(); i++)
		{
			addFile(attachments.get(i));
		}
	}

	/**
	 * Returns true only when the total exceeds 1 MiB (1048576 bytes) and Wi-Fi is not connected.
	 * Example: two 700 KB files total 1433600 bytes, so on mobile data the upload is held back.
	 */
	public boolean isLargeUploadOnMobile(Long total)
	{
		ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		if (total > 1024 * 1024)
		{
			if (state != NetworkInfo.State.CONNECTED)
			{
				return true;
			}
		}
		return false;
	}
}
