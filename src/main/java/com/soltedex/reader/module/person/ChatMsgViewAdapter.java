/*
 * Feeds a ListView of chat messages between the logged-in user and one contact, whose entity
 * supplies the contact's user id, avatar and first message list. Rows whose sender id matches the
 * contact's id use the left-hand layout with the contact's avatar, and all other rows use the
 * right-hand layout with the logged-in user's avatar. addList puts a batch of messages ahead of
 * the current ones and addOneData appends a message sent from this device. Each of addList,
 * clearList and addOneData ends with notifyDataSetChanged so the list redraws. A send time is
 * shown above a row only when it is the first row or comes more than five minutes after the row
 * before it.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.person.Logic.ChatLogic;
import com.soltedex.reader.module.person.Logic.Converts;
import com.soltedex.reader.module.person.model.entity.Personal_ContactBase_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class ChatMsgViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Contact entity; getView reads its UserId, Avatar and UserAvatar for every row, so it must
	 * not be null once rows are drawn.
	 */
	private Personal_ContactList_Entity mParentData;

	private List<Personal_ContactBase_Entity> mChildDataList;
	/**
	 * Time of the row above the one being drawn; getView recomputes it on every call instead of
	 * carrying it from row to row.
	 */
	private Date _PreviousDate = null;

	private SmileyParser mSmileyParser;

	public ChatMsgViewAdapter(Context context, Personal_ContactList_Entity entity) {
		this.mContext = context;
		this.mParentData = entity;
		// When the contact carries messages, the adapter keeps that same list object, so later
		// additions also show up in the entity's SubChatList; otherwise it starts from a new empty
		// list.
		if (null != mParentData && null != mParentData.SubChatList && mParentData.SubChatList.size() > 0) {
			mChildDataList = mParentData.SubChatList;
		} else
			mChildDataList = new ArrayList<>();
		// The parser is initialised with this context before its shared instance is fetched to
		// turn message text into smiley spans.
		SmileyParser.init(mContext);
		mSmileyParser = SmileyParser.getInstance();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mChildDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChildDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public RoundImageView ivImage;
	}

	public void addList(Personal_ContactList_Entity entity) {
		if (null == mChildDataList)
			mChildDataList = new ArrayList<>();
		if (null != entity && null != entity.SubChatList && entity.SubChatList.size() > 0) {
			// Inserting at index 0 keeps the batch in its own order and places it before every
			// existing message; a null or empty batch changes nothing but still triggers a redraw.
			mChildDataList.addAll(0, entity.SubChatList);
		}
		notifyDataSetChanged();
	}

	public void clearList() {
		if (null != mChildDataList)
			mChildDataList.clear();
		notifyDataSetChanged();
	}

	public void addOneData(String message) {
		if (null == mChildDataList)
			mChildDataList = new ArrayList<>();
		Personal_ContactBase_Entity data = new Personal_ContactBase_Entity();
		data.SubMsg = message;
		// The sender id is the logged-in user, so getView draws this message on the right; the
		// time is stored as a string of epoch milliseconds and passes through
		// Converts.longDataToString like any other message time.
		data.UserId = AppSP.getInstance(mContext).getLoginUserEntity().UserId;
		data.SubMsgTime = String.valueOf(new Date().getTime());
		mChildDataList.add(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Personal_ContactBase_Entity data = mChildDataList.get(position);

		// A new row view is inflated on every call and convertView is not reused, so each row also
		// gets a new ViewHolder below.
		if (data.UserId.equals(mParentData.UserId)) {
			convertView = mInflater.inflate(R.layout.chat_msg_left, null);
		} else {
			convertView = mInflater.inflate(R.layout.chat_msg_right, null);
		}
		final ViewHolder holder = new ViewHolder();
		holder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
		holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
		holder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		holder.ivImage = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
		convertView.setTag(holder);
		CharSequence sbf = mSmileyParser.strToSmiley(data.SubMsg);
		holder.tvUserName.setVisibility(View.GONE);
		holder.tvContent.setText(sbf);
		if (data.UserId.equals(mParentData.UserId)) {
			// Contact avatar: Avatar is preferred and UserAvatar is the fallback when Avatar is
			// null or empty; both loads show the default author image while loading and on error.
			if (!TextUtils.isEmpty(mParentData.Avatar)) {
				Picasso.with(mContext).load(mParentData.Avatar).error(R.drawable.img_user_default_author)
						.placeholder(R.drawable.img_user_default_author).into(holder.ivImage);
			} else {
				Picasso.with(mContext).load(mParentData.UserAvatar).error(R.drawable.img_user_default_author)
						.placeholder(R.drawable.img_user_default_author).into(holder.ivImage);
			}

		} else {
			Picasso.with(mContext).load(AppSP.getInstance(mContext).getLoginUserEntity().UserAvatar).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(holder.ivImage);

		}
		// This row's time and the previous row's time go through the same string round trip, so
		// the difference below compares values of the same form.
		Date sendDate = Converts.stringToDateLong(Converts.longDataToString(data.SubMsgTime), "yyyy/MM/dd HH:mm:ss");

		if (position == 0) {
			_PreviousDate = null;
		} else {
			_PreviousDate = Converts.stringToDateLong(Converts.longDataToString(mChildDataList.get(position - 1).SubMsgTime), "yyyy/MM/dd HH:mm:ss");
		}
		// For example, rows at 10:00:00 and 10:05:00 differ by exactly 300000 ms, which is not
		// greater, so the time stays hidden; at 10:05:01 it shows.
		if (null == _PreviousDate || (sendDate.getTime() - _PreviousDate.getTime() > 300000))// 大于5分钟
		{
			String time = ChatLogic.getShowTime(Converts.longDataToString(data.SubMsgTime));
			holder.tvSendTime.setText(time);
			holder.tvSendTime.setVisibility(View.VISIBLE);
		} else {
			holder.tvSendTime.setVisibility(View.GONE);
		}
		holder.ivImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// position is captured as final, so the tap reads whatever message sits at that
				// index at the time of the tap; the profile jump is skipped for the logged-in
				// user's own messages.
				if (!mChildDataList.get(position).UserId.equals(GlobalMethods.getUserId(mContext))) {
					JumpLogic.JumpToReadInfo(mContext, mChildDataList.get(position).UserId);
				}
			}
		});
		return convertView;
	}
}
