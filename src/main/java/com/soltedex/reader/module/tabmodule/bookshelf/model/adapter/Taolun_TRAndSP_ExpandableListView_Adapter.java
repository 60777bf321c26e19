/*
 * Feeds a two-level expandable list of discussion posts. Each group row shows a top-level post
 * with avatar, name, level and author badges, floor number and time. Each child row shows a reply
 * with a colored name and time and, when present, a quoted post. Groups live in a private list:
 * add prepends, addAll appends and addItem prepends a reply to one group, each followed by
 * notifyDataSetChanged. Quotes wider than mWidth are cut to a preview after layout, and a tap
 * records in mTextViewMap that the reply is expanded, which later rebuilds of the row honour.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level2_Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Taolun_TRAndSP_ExpandableListView_Adapter extends
		BaseExpandableListAdapter {
	/**
	 * Quote state per reply: no entry means never cut (short or not yet measured), false means
	 * shown as a cut preview, true means the user expanded it.
	 */
	private Map<BookDetail_Taolun_Level2_Entity, Boolean> mTextViewMap;
	private LayoutInflater mInflater;
	private List<BookDetail_TRAndSP_TaoLun_Entity> mListLever1;
	private Context mContext;
	/**
	 * Width budget for a quote, about two lines: screen width less 72 dp, doubled; at 1080 px and
	 * density 3 that is (1080 - 216) * 2 = 1728.
	 */
	private float mWidth = 0;
	private SmileyParser mSmileyParser;

	public Taolun_TRAndSP_ExpandableListView_Adapter(Context m_Context,
			List<BookDetail_TRAndSP_TaoLun_Entity> m_List) {
		mTextViewMap = new HashMap<BookDetail_Taolun_Level2_Entity, Boolean>();
		mInflater = LayoutInflater.from(m_Context);
		mListLever1 = new ArrayList<BookDetail_TRAndSP_TaoLun_Entity>();
		// The caller's list is copied, so later changes to it are not seen unless passed through
		// addAll.
		mListLever1.addAll(m_List);
		mContext = m_Context;
		SmileyParser.init(mContext);
		mSmileyParser = SmileyParser.getInstance();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		mWidth = (float) ((double) (dm.widthPixels - 72 * dm.density) * 2);
	}

	public void addAll(List<BookDetail_TRAndSP_TaoLun_Entity> m_List) {
		mListLever1.addAll(m_List);
		notifyDataSetChanged();
	}

	public void add(BookDetail_TRAndSP_TaoLun_Entity t_Entity) {
		// New groups go to the top. Expansion state is keyed by the reply, so it moves with it.
		mListLever1.add(0, t_Entity);
		notifyDataSetChanged();
	}

	/**
	 * Prepends a reply to one group, creating the reply list on first use; an index out of range
	 * throws from List.get.
	 */
	public void addItem(int m_GroupIndex, BookDetail_Taolun_Level2_Entity m_Entity) {
		BookDetail_TRAndSP_TaoLun_Entity t_Entity = mListLever1.get(m_GroupIndex);
		if (t_Entity.TrList == null)
			t_Entity.TrList = new ArrayList<BookDetail_Taolun_Level2_Entity>();
		t_Entity.TrList.add(0, m_Entity);
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListLever1.get(groupPosition).TrList.get(childPosition);
	}

	/**
	 * Every child id is 0 and hasStableIds is false, so the list never relies on these ids.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so the listener and
		// posted task below belong only to this row.
		View t_View = mInflater.inflate(R.layout.taolun_adapter_lever2, null);
		// Expansion state is keyed by the reply, not by its position.
		final BookDetail_Taolun_Level2_Entity item = mListLever1.get(
				groupPosition).TrList.get(childPosition);

		String t_NickName = item.TrUserNickName;
		String t_Time = GlobalMethods.getShowTime(item.TrCreateTime);
		String t_Content = t_NickName + "：" + item.TrContent.trim() + "  "
				+ t_Time;

		TextView t_ContentView = (TextView) t_View
				.findViewById(R.id.taolun_adapter_level2_content_txt);
		CharSequence t_ContentSmiley = mSmileyParser.strToSmiley(t_Content);
		t_ContentView.setText(t_ContentSmiley);

		SpannableStringBuilder builder = new SpannableStringBuilder(
				t_ContentView.getText());
		ForegroundColorSpan t_Color;
		// A sex value of "0" picks the nv color; any other value, null included, picks the nan
		// color.
		if ("0".equals(item.TrSex)) {
			t_Color = new ForegroundColorSpan(mContext.getResources().getColor(
					R.color.bookdtail_taolun_name_nv_color));
		} else {
			t_Color = new ForegroundColorSpan(mContext.getResources().getColor(
					R.color.bookdtail_taolun_name_nan_color));
		}
		// The name span starts at 0 and the time span is counted back from the end of the shown
		// text. For nickname Ann, content hi and time 5m, the text Ann：hi  5m has length 10, so
		// the name spans 0 to 3 and the time 8 to 10.
		builder.setSpan(t_Color, 0, t_NickName.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ForegroundColorSpan t_color1 = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.bookdtail_taolun_time_color));
		builder.setSpan(t_color1, t_ContentView.getText().toString().length()
				- t_Time.length(), t_ContentView.getText().toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		t_ContentView.setText(builder);

		final FrameLayout t_Fl = (FrameLayout) t_View
				.findViewById(R.id.taolun_yingyong_fl);
		final TextView t_Ref = (TextView) t_View
				.findViewById(R.id.taolun_adapter_level2_yingyong_txt);

		// A reply with no quote, or whose reply id equals its group's, hides the quote frame.
		if (item.TrQuote == null || item.TrReplyId.equals(mListLever1.get(groupPosition).TrReplyId)) {
			t_Ref.setVisibility(View.VISIBLE);
			t_Fl.setVisibility(View.GONE);
		} else {

			// A reply already expanded gets a high line limit on rebuild instead of a preview.
			if (mTextViewMap.containsKey(item)
					&& mTextViewMap.get(item) == true) {
				t_Ref.setMaxLines(100);
			}

			t_Fl.setVisibility(View.VISIBLE);
			t_Ref.setVisibility(View.VISIBLE);

			final String t_Text = "引用" + item.TrQuote.TrUserNickName + "："
					+ item.TrQuote.TrContent.trim();
			CharSequence t_RefSmiley = mSmileyParser.strToSmiley(t_Text);
			t_Ref.setText(t_RefSmiley);

			final TextView t_Zhankai = (TextView) t_View
					.findViewById(R.id.taolun_adapter_level2_zhankai_txt);
			// A tap acts only on a cut preview (false): it marks the reply expanded, hides the
			// expand label, lifts the line limit and rebuilds rows so the stored state applies.
			t_Fl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTextViewMap.containsKey(item)
							&& mTextViewMap.get(item) == false) {
						mTextViewMap.remove(item);
						mTextViewMap.put(item, true);
						t_Zhankai.setVisibility(View.GONE);
						t_Ref.setMaxLines(Integer.MAX_VALUE);
						notifyDataSetChanged();
					}
				}
			});

			SpannableStringBuilder builder_Ref = new SpannableStringBuilder(
					t_Ref.getText());
			ForegroundColorSpan t_Color_Ref;
			if ("0".equals(item.TrQuote.TrSex)) {
				t_Color_Ref = new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.bookdtail_taolun_name_nv_color));
			} else {
				t_Color_Ref = new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.bookdtail_taolun_name_nan_color));
			}
			// Offset 2 skips the two-character prefix, so the color covers only the quoted
			// nickname.
			builder_Ref.setSpan(t_Color_Ref, 2,
					item.TrQuote.TrUserNickName.length() + 2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			t_Ref.setText(builder_Ref);

			final TextView t_Com = (TextView) t_View
					.findViewById(R.id.taolun_adapter_level2_com_txt);
			final ForegroundColorSpan span = t_Color_Ref;
			// Posted so measuring runs on the UI thread after this row is returned; an expanded
			// reply returns early and keeps its full text.
			t_Com.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (mTextViewMap.containsKey(item)
								&& mTextViewMap.get(item) == true) {
							return;
						}
						// t_Com is only a measuring view and is hidden once its width is read.
						float t_ShijiWidth = getCharWidth(t_Com, t_Text);
						t_Com.setVisibility(View.GONE);

						// A quote narrower than mWidth keeps its full text and gets no map entry.
						if (t_ShijiWidth < mWidth) {
						} else {
							// The entry is added once; an existing value is left as it is.
							if (!mTextViewMap.containsKey(item)) {
								mTextViewMap.put(item, false);
							}
							t_Zhankai.setVisibility(View.VISIBLE);
							float t_SubWidth = 0;

							// Collect characters until the measured width passes the limit
							String t_bulid = "";
							char t_C;
							// Characters are measured one by one and summed until the sum reaches
							// mWidth + 150. With mWidth 1728 and 40 px per character, 46
							// characters give 1840, the 47th brings 1880, and the loop stops with
							// 47 taken.
							for (int i = 0; i < t_Text.length(); i++) {
								if (mWidth + 150 <= t_SubWidth) {
									break;
								} else {
									t_C = t_Text.charAt(i);
									t_bulid += t_C;
									// Each call overwrites t_Ref's text, which is why the preview
									// is set again below.
									t_SubWidth += getCharWidth(t_Ref,
											String.valueOf(t_C));
								}
							}
							CharSequence t_EllipsisSmiley = mSmileyParser
									.strToSmiley(t_bulid + "...");
							t_Ref.setText(t_EllipsisSmiley);
							SpannableStringBuilder builder_RefEllipsis = new SpannableStringBuilder(
									t_Ref.getText());
							
							// The name span is reapplied because the preview is new text; the same
							// span object is reused.
							builder_RefEllipsis.setSpan(span, 2,
									item.TrQuote.TrUserNickName.length() + 2,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							t_Ref.setText(builder_RefEllipsis);
						}
					} catch (Exception e) {
					}
				}
			});
		}

		return t_View;
	}

	/**
	 * Puts the text into the given view and measures it with unspecified specs, so the result is
	 * the unwrapped width; the view's previous text is lost.
	 */
	public float getCharWidth(TextView textView, CharSequence c) {
		textView.setText(String.valueOf(c));
		textView.measure(0, 0);
		return textView.getMeasuredWidth();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null reply list and an empty one both give 0 children.
		if (mListLever1.get(groupPosition).TrList != null
				&& mListLever1.get(groupPosition).TrList.size() > 0)
			return mListLever1.get(groupPosition).TrList.size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// No group object is exposed, so callers must not depend on getGroup.
		return null;
	}

	@Override
	public int getGroupCount() {
		return mListLever1.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View t_View = mInflater.inflate(R.layout.taolun_adapter_lever1, null);

		// The taolun_level1_view is hidden for the first group only.
		if (groupPosition == 0) {
			t_View.findViewById(R.id.taolun_level1_view).setVisibility(
					View.GONE);
		}

		BookDetail_Taolun_Level2_Entity item = mListLever1.get(groupPosition);

		ImageView t_Author = (ImageView) t_View
				.findViewById(R.id.taolun_adapter_level1_auto_img);
		GlobalMethods.setImageView(item.TrUserAvatar, t_Author);
		TextView t_Text = (TextView) t_View
				.findViewById(R.id.taolun_adapter_level1_name_txt);
		t_Text.setText(item.TrUserNickName);

		// A level id of 0 means no badge beside the name.
		if (item.getLeverId() != 0) {
			Drawable drawable = mContext.getResources().getDrawable(
					item.getLeverId());
            // setCompoundDrawables draws using the drawable's bounds, so they are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            t_Text.setCompoundDrawables(null, null, drawable, null);
		}

		if ("0".equals(item.TrSex)) {
			t_Text.setTextColor(mContext.getResources().getColor(
					R.color.bookdtail_taolun_name_nv_color));
		} else {
			t_Text.setTextColor(mContext.getResources().getColor(
					R.color.bookdtail_taolun_name_nan_color));
		}

		ImageView t_Img = (ImageView) t_View
				.findViewById(R.id.taolun_adapter_level1_isAuthor_img);
		// TrIsAuthor "0" hides the badge; otherwise TrIsAuthorOfBook "0" shows taolun_author and
		// any other value taolun_author_this.
		if ("0".equals(item.TrIsAuthor)) {
			t_Img.setVisibility(View.GONE);
		} else {
			t_Img.setVisibility(View.VISIBLE);
			if ("0".equals(item.TrIsAuthorOfBook))
				t_Img.setImageResource(R.drawable.taolun_author);
			else
				t_Img.setImageResource(R.drawable.taolun_author_this);
		}

		TextView t_Flood = (TextView) t_View
				.findViewById(R.id.taolun_adapter_level1_flood_txt);
		// Floor 12 shows as 12F, two spaces, then the formatted time.
		t_Flood.setText(item.FloorNo + "F" + "  "
				+ GlobalMethods.getShowTime(item.TrCreateTime));
		TextView t_Desc = (TextView) t_View
				.findViewById(R.id.taolun_adapter_level1_desc_txt);
		CharSequence t_DescSmiley = mSmileyParser.strToSmiley(item.TrContent
				.trim());
		t_Desc.setText(t_DescSmiley);
		return t_View;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable: group ids are positions and child ids are all 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
