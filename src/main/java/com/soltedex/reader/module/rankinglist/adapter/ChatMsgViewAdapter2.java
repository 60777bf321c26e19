/*
 * Feeds a ListView with the chat messages of one conversation with an editor, taken from an
 * EditorChatRecordDataBean's sub-chat list. Messages whose UserId equals the bean's editor id use
 * the left bubble layout with the bean's avatar; all others use the right layout with the
 * logged-in user's avatar. Older pages are put in front with addList, a just-typed message is
 * appended with addOneData, and getView compares each message's time with the one before it to
 * decide whether to show a time stamp.
 */
package com.soltedex.reader.module.rankinglist.adapter;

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
import com.soltedex.reader.module.rankinglist.bean.EditorChatRecordDataBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class ChatMsgViewAdapter2 extends BaseAdapter
{
	private List<Personal_ContactBase_Entity> mChildDataList;
	private EditorChatRecordDataBean mParentData;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Scratch value recomputed on every getView call from the row just above; it carries nothing
	 * from one call to the next.
	 */
	private Date _PreviousDate = null;
	private SmileyParser mSmileyParser;

	public ChatMsgViewAdapter2(Context context,
			EditorChatRecordDataBean parentData)
	{
		mContext = context;
		mParentData = parentData;
		if (mParentData != null && mParentData.getSubChatList() != null
				&& mParentData.getSubChatList().size() > 0)
		{
			// The adapter keeps the bean's own sub-chat list rather than a copy, so addList,
			// clearList and addOneData also change that list; an empty or missing list gets a
			// fresh ArrayList instead.
			mChildDataList = mParentData.getSubChatList();
		}
		else
		{
			mChildDataList = new ArrayList<Personal_ContactBase_Entity>();
		}
		SmileyParser.init(mContext);
		mSmileyParser = SmileyParser.getInstance();
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return mChildDataList.size();
	}

	public Object getItem(int position)
	{
		return mChildDataList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public void addList(EditorChatRecordDataBean parentData)
	{
		if (mChildDataList == null)
		{
			mChildDataList = new ArrayList<Personal_ContactBase_Entity>();
		}
		if (parentData != null && parentData.getSubChatList() != null
				&& parentData.getSubChatList().size() > 0)
		{
			// Inserts at index 0 so an earlier page of history lands above the messages already
			// shown while keeping its own order.
			mChildDataList.addAll(0, parentData.getSubChatList());
		}
		notifyDataSetChanged();
	}

	public void clearList()
	{
		if (mChildDataList != null)
			mChildDataList.clear();
		notifyDataSetChanged();

	}

	public void addOneData(String mInputMessage)
	{
		if (mChildDataList == null)
		{
			mChildDataList = new ArrayList<Personal_ContactBase_Entity>();
		}
		Personal_ContactBase_Entity mContactBase_Entity = new Personal_ContactBase_Entity();
		mContactBase_Entity.SubMsg = mInputMessage;
		// The message is attributed to the logged-in user, so getView puts it on the right unless
		// that id equals the editor id; the time is the current epoch milliseconds as a decimal
		// string, the same form getView passes to Converts.longDataToString for every row.
		mContactBase_Entity.UserId = AppSP.getInstance(mContext)
				.getLoginUserEntity().UserId;
		mContactBase_Entity.SubMsgTime = String.valueOf(new Date().getTime());
		mChildDataList.add(mContactBase_Entity);
		notifyDataSetChanged();
	}

	private class ViewHolder
	{
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public RoundImageView ivImage;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Personal_ContactBase_Entity contactBase_Entity = mChildDataList
				.get(position);
		View view = null;
		// Needs every row's UserId to be non-null; without mParentData every row uses the right layout.
		if (mParentData != null && contactBase_Entity.UserId.equals(mParentData.getZEditorId()))
		{
			// Rows are inflated anew on every call and convertView is ignored, so each row gets a
			// fresh holder and fresh listeners.
			view = mInflater.inflate(R.layout.chat_msg_left, null);
		}
		else
		{
			view = mInflater.inflate(R.layout.chat_msg_right, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
		holder.tvUserName = (TextView) view.findViewById(R.id.tv_username);
		holder.tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
		holder.ivImage = (RoundImageView) view.findViewById(R.id.iv_userhead);
		view.setTag(holder);
		final CharSequence smiley = mSmileyParser.strToSmiley(contactBase_Entity.SubMsg);
		holder.tvUserName.setVisibility(View.GONE);
		holder.tvContent.setText(smiley);
		if (mParentData != null && contactBase_Entity.UserId.equals(mParentData.getZEditorId()))
		{
			Picasso.with(mContext).load(mParentData.getAvatar())
					.error(R.drawable.img_user_default_author)
					.placeholder(R.drawable.img_user_default_author)
					.into(holder.ivImage);
		}
		else
		{
			Picasso.with(mContext)
					.load(AppSP.getInstance(mContext).getLoginUserEntity().UserAvatar)
					.error(R.drawable.img_user_default_author)
					.placeholder(R.drawable.img_user_default_author)
					.into(holder.ivImage);
		}
		Date _date = Converts.stringToDateLong(Converts.longDataToString(contactBase_Entity.SubMsgTime), "yyyy/MM/dd HH:mm:ss");
		// The first row has no predecessor, so its time stamp is always shown.
		if (position == 0)
		{
			_PreviousDate = null;
		}
		else
		{
			_PreviousDate = Converts.stringToDateLong(Converts.longDataToString(mChildDataList.get(position - 1).SubMsgTime), "yyyy/MM/dd HH:mm:ss");
		}
		// The send time is hidden when the previous message is at most five minutes older
		if (_PreviousDate != null && _date.getTime() - _PreviousDate.getTime() <= 5 * 60 * 1000)
		{
			holder.tvSendTime.setVisibility(View.GONE);
		}
		else
		{
			// Reached for row 0 or a gap over 300000 ms: e.g. previous 10:00:00 and this one
			// 10:05:01 gives 301000 ms, so the stamp shows, while 10:04:59 gives 299000 ms and
			// hides it.
			final String sendTime = ChatLogic.getShowTime(Converts.longDataToString(contactBase_Entity.SubMsgTime));
			holder.tvSendTime.setText(sendTime);
			holder.tvSendTime.setVisibility(View.VISIBLE);
		}
		holder.ivImage.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens the sender's reader profile only for a non-empty id that is not "0" and
				// differs from GlobalMethods.getUserId; any other tap on the avatar does nothing.
				if (!TextUtils.isEmpty(mChildDataList.get(position).UserId)
						&& !mChildDataList.get(position).UserId.equals("0")
						&& !mChildDataList.get(position).UserId.equals(GlobalMethods.getUserId(mContext)))
				{
					JumpLogic.JumpToReadInfo(mContext, mChildDataList.get(position).UserId);
				}
			}
		});
		return view;
	}
}
