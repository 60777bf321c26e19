/*
 * Supplies item-click listeners for emotion grids. A tap inserts the emotion tag into a shared
 * EditText at the cursor, or sends a delete key when it hits the last cell. A single process-wide
 * instance holds the target EditText, so attachToEditText must run before any click. Each
 * getInstance call replaces the static context used to render the text.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.soltedex.reader.module.rankinglist.adapter.EmotionGridViewAdapter;

/**
 * 会根据传入的type来判断加载哪个表情类的数据
 */
public class GlobalOnItemClickManagerUtils {
	private EditText mEditText;
	private static Context mContext;
	private static GlobalOnItemClickManagerUtils instance;

	public static GlobalOnItemClickManagerUtils getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			synchronized (GlobalOnItemClickManagerUtils.class) {
				if (instance == null) {
					instance = new GlobalOnItemClickManagerUtils();
				}
			}
		}
		return instance;
	}

	public GlobalOnItemClickManagerUtils() {
	}

	public void attachToEditText(EditText editText) {
		mEditText = editText;
	}

	/**
	 * OnItemClick监听
	 * 
	 * @param emotion_map_type
	 *            :Map类型
	 * @return
	 */
	public AdapterView.OnItemClickListener getOnItemClickListener(
			final int emotion_map_type) {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();// 当前GridView中绑定的Adapter
				// Clicks from grids that use any other adapter type are ignored.
				if (adapter instanceof EmotionGridViewAdapter) {
					EmotionGridViewAdapter emotionGvAdapter = (EmotionGridViewAdapter) adapter;
					// The grid's last cell acts as the delete button, and its key-down works like
					// a backspace press.
					if (position == emotionGvAdapter.getCount() - 1) {// 删除按钮
						mEditText.dispatchKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					} else {// 表情
						String emotionName = emotionGvAdapter.getItem(position);// key
						int curPosition = mEditText.getSelectionStart();// 当前光标位置
						StringBuilder sb = new StringBuilder(mEditText
								.getText().toString());// 当前正在编辑的值
						sb.insert(curPosition, emotionName);// 将点击的表情插入到正在编辑的值中

						mEditText.setText(SpanStringUtils
								.getEmotionContent(emotion_map_type, mContext,
										mEditText, sb.toString()));
						// Places the cursor after the inserted tag: text "ab" with the cursor at 1
						// and tag "[EM01_2]" becomes "a[EM01_2]b" with the cursor at 9.
						mEditText.setSelection(curPosition
								+ emotionName.length());
					}
				}
			}
		};
		return listener;
	}
}
