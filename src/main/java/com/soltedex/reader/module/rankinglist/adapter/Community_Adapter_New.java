/*
 * Binds a community discussion thread to a ListView: each row shows one floor's author avatar,
 * level icon and up to three badges, a pinned mark, an optional picture, the text with smileys,
 * the like count and a nested list of replies. Rows reuse their views through ViewHolder, and
 * nested replies are drawn by an inner FloorAdapter built fresh on every bind. Tapping a row opens
 * BBSFloorDetailActivity for a result after a login check, tapping the avatar opens an author or
 * reader profile, and tapping the picture opens a full-screen viewer whose long press offers to
 * save the image. The adapter holds the caller's list directly, and its addList and clearList
 * change that list without notifying the view.
 */
package com.soltedex.reader.module.rankinglist.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.rankinglist.BBSFloorDetailActivity;
import com.soltedex.reader.module.rankinglist.view.NoScrollListview;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class Community_Adapter_New extends BaseAdapter
{

    private Activity mActivity;
    private List<Disscusion_Attribute_Entity> list;
    /**
     * Shared by every getView call and reassigned each time; it only describes the row currently
     * being bound.
     */
    private ViewHolder holder;
    private String targetId;// 书ID或作者id
    /**
     * Passed to the detail screen as the AuthorId extra.
     */
    private String commentUserId;
    private String CommentTitle;// 作品或作者
    /**
     * Kept in a field so the save menu can cancel the full-screen picture viewer after saving.
     */
    private AlertDialog dlgSelect;
    private ArrayAdapter<String> dialogAdapter;
    private CustomDialog mCustomDialog;
    private SmileyParser mSmileyParser;
    public Community_Adapter_New(Activity activity,
                                 List<Disscusion_Attribute_Entity> list, String targetId2,
                                 String commentUserId2, String CommentTitle, SmileyParser mSmileyParser)
    {
        super();
        this.mActivity = activity;
        // Stored by reference, so the caller's list and getList() see every change made by addList
        // and clearList.
        this.list = list;
        targetId = targetId2;
        commentUserId = commentUserId2;
        this.CommentTitle = CommentTitle;
        this.mSmileyParser = mSmileyParser;
    }

    public void addList(List<Disscusion_Attribute_Entity> list)
    {
        // Appends after the floors already shown and does not call notifyDataSetChanged, so a
        // refresh needs a separate call afterwards.
        this.list.addAll(list);
    }

    public void clearList()
    {
        // Empties the shared list in place; like addList it leaves the refresh to the caller.
        if (list != null && list.size() > 0)
        {
            list.clear();
        }
    }

    public List<Disscusion_Attribute_Entity> getList()
    {
        return this.list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        final int position = i;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.adapter_book_circle_list, null);
            holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvGoodCount = (TextView) convertView
                    .findViewById(R.id.tv_good_count);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
            holder.ivCommentPic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
            holder.lvComment = (NoScrollListview) convertView.findViewById(R.id.lv_comment);
            holder.llCommentList = (LinearLayout) convertView.findViewById(R.id.ll_comment_list);
            holder.ivBadge1 = (ImageView) convertView.findViewById(R.id.iv_badge1);
            holder.ivBadge2 = (ImageView) convertView.findViewById(R.id.iv_badge2);
            holder.ivBadge3 = (ImageView) convertView.findViewById(R.id.iv_badge3);
            holder.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.ivTopMark = (ImageView) convertView.findViewById(R.id.iv_topMark);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final Disscusion_Attribute_Entity item = list.get(position);
        // Shows one ImageView per badge up to three; badges past the third are not displayed, and
        // a null or empty array hides all three. Every branch sets each badge view's visibility
        // because a recycled row still carries the previous item's state.
        if (item.getBadges() != null && item.getBadges().length > 0)
        {
            if (item.getBadges().length == 1)
            {
                holder.ivBadge1.setVisibility(View.VISIBLE);
                holder.ivBadge2.setVisibility(View.GONE);
                holder.ivBadge3.setVisibility(View.GONE);
                holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
            }
            else if (item.getBadges().length == 2)
            {
                holder.ivBadge1.setVisibility(View.VISIBLE);
                holder.ivBadge2.setVisibility(View.VISIBLE);
                holder.ivBadge3.setVisibility(View.GONE);
                holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
            }
            else if (item.getBadges().length >= 3)
            {
                holder.ivBadge1.setVisibility(View.VISIBLE);
                holder.ivBadge2.setVisibility(View.VISIBLE);
                holder.ivBadge3.setVisibility(View.VISIBLE);
                holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
                holder.ivBadge3.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[2]));
            }
        }
        else
        {
            holder.ivBadge1.setVisibility(View.GONE);
            holder.ivBadge2.setVisibility(View.GONE);
            holder.ivBadge3.setVisibility(View.GONE);
        }
        // Both branches set the pinned mark's visibility for the same recycled-row reason.
        if (item.isTop())
        {
            holder.ivTopMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ivTopMark.setVisibility(View.GONE);
        }
        Picasso.with(mActivity)
                .load(item.getDisAuthorAvatar())
                .placeholder(R.drawable.img_user_default_author)
                .error(R.drawable.img_user_default_author)
                .into(holder.civPhoto);
        // A non-empty image URL shows the picture; otherwise it is hidden, which also resets a
        // recycled row.
        if (!TextUtils.isEmpty(item.getDisImages()))
        {
            holder.ivCommentPic.setVisibility(View.VISIBLE);
            // The picture's height is the screen width minus dpToPixel(82); e.g. with a screen
            // width of 1080 and dpToPixel(82) returning 246, the height is 834.
            int height_ = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(82));
            ViewGroup.LayoutParams layoutParams = holder.ivCommentPic.getLayoutParams();
            layoutParams.height = height_;
            holder.ivCommentPic.setLayoutParams(layoutParams);
            Picasso.with(mActivity)
                    .load(item.getDisImages())
                    .placeholder(R.drawable.img_booklist_default)
                    .error(R.drawable.img_booklist_default)
                    .into(holder.ivCommentPic);
        }
        else
        {
            holder.ivCommentPic.setVisibility(View.GONE);
        }
        // The numeric level is turned into a string for ReflectLogic to map to an icon resource
        // id.
        holder.ivLevel.setImageResource(ReflectLogic.GetUserLeverImgId(item.getDisAuthorLevel() + ""));
        holder.tvName.setText(item.getDisAuthorNickName());
        // The floor number is shown followed by 楼 (floor).
        holder.tvNum.setText(item.getDisFloor() + "楼");
        holder.tvDate.setText(item.getDisCreateTime());
        // Empty or null content clears the text so a recycled row does not keep the previous
        // floor's text.
        if (!TextUtils.isEmpty(item.getDisContent()))
        {
            final CharSequence smiley = mSmileyParser.strToSmiley(item.getDisContent());
            holder.tvDes.setText(smiley);
        }
        else
        {
            holder.tvDes.setText("");
        }
        holder.tvGoodCount.setText(item.getDisLikeNums());
        // A new FloorAdapter is set on every bind, so a recycled row never shows the previous
        // item's replies; a null or empty reply list hides the whole reply block.
        if (list.get(position).getDisFloorInFloor() != null && list.get(position).getDisFloorInFloor().size() > 0)
        {
            holder.llCommentList.setVisibility(View.VISIBLE);
            holder.lvComment.setAdapter(new FloorAdapter(list.get(position).getDisFloorInFloor()));
        }
        else
        {
            holder.llCommentList.setVisibility(View.GONE);
        }
        holder.ivCommentPic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showBigPicDialog(item.getDisImages());
            }
        });
        holder.civPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the item again by position at tap time; isAuthorPub picks the author
                // profile, otherwise the reader profile, both with the same DisAhthorId.
                if (list.get(position).isAuthorPub())
                {
                    JumpLogic.JumpToAuthorInfo(mActivity, list.get(position).getDisAhthorId());
                }
                else
                {
                    JumpLogic.JumpToReadInfo(mActivity, list.get(position).getDisAhthorId());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a logged-in user the detail screen is not opened; a toast asks the user
                // to log in first and the login screen is started for a result.
                if (AppSP.getInstance(mActivity).getLoginUserEntity() == null)
                {
                    ToastUtil.showShortToast("请先登录账号");
                    JumpLogic.JumpToLoginActivityForResult(mActivity);
                    return;
                }
                // The detail screen receives the row position, both ids, the title, the whole
                // floor entity cast to Serializable (so the cast throws if
                // Disscusion_Attribute_Entity does not implement it) and Type 2; request code 1001
                // lets the activity match the result.
                Intent intent = new Intent(mActivity, BBSFloorDetailActivity.class);
                intent.putExtra("nowPosition", position);
                intent.putExtra("TargetId", targetId);
                intent.putExtra("AuthorId", commentUserId);
                intent.putExtra("bookOrAuthorName", CommentTitle);
                intent.putExtra("Community", (Serializable) list.get(position));
                intent.putExtra("Type", 2);
                mActivity.startActivityForResult(intent, 1001);
            }
        });
        return convertView;
    }

    private class ViewHolder
    {

        private CircleImageView civPhoto;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvDate;
        private TextView tvGoodCount;
        private TextView tvDes;
        private ImageView ivCommentPic;
        private NoScrollListview lvComment;
        private LinearLayout llCommentList;
        private ImageView ivBadge1, ivBadge2, ivBadge3;
        private ImageView ivLevel;
        private ImageView ivTopMark;
    }

    /**
     * Lists the replies nested under one floor, working directly on that floor's reply list.
     */
    private class FloorAdapter extends BaseAdapter
    {
        private List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list;

        public FloorAdapter(List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list)
        {
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // floorHolder is a field shared by all rows of this inner adapter and reassigned
                // on each call.
                floorHolder = new FloorHolder();
                convertView = View.inflate(mActivity,
                        R.layout.adapter_floorinfloor, null);
                floorHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(floorHolder);
            }
            else
            {
                floorHolder = (FloorHolder) convertView.getTag();
            }
            SpannableString str;
            // With a reply target the text reads author + 回复 + target + ： + content, otherwise
            // author + ： + content; the author name is colored in both cases.
            if (!TextUtils.isEmpty(list.get(i).getReplyOfReplyName()))
            {
                str = new SpannableString(list.get(i).getReplyAuthorName()
                        + "回复" + list.get(i).getReplyOfReplyName() + "："
                        + list.get(i).getReplyContent());
                str.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#9b3934")),
                        0, list.get(i).getReplyAuthorName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Starts after the author name and the two-character 回复 and ends one character
                // past the target name, so the full-width colon is colored too; e.g. author "Li"
                // and target "Wu" give "Li回复Wu：…" and a span from 4 to 7 covering "Wu：".
                str.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#9b3934")),
                        list.get(i).getReplyAuthorName().length() + 2,
                        list.get(i).getReplyAuthorName().length() + 3
                                + list.get(i).getReplyOfReplyName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                str = new SpannableString(list.get(i).getReplyAuthorName()
                        + "：" + list.get(i).getReplyContent());
                str.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#9b3934")),
                        0, list.get(i).getReplyAuthorName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Uses the SmileyParser singleton instead of the instance passed to the outer adapter.
            CharSequence smiley = SmileyParser.getInstance().strToSmiley(str);
            floorHolder.tvContent.setText(smiley);
            return convertView;
        }

        private class FloorHolder
        {
            private TextView tvContent;
        }

        private FloorHolder floorHolder;
    }

    private void showBigPicDialog(final String imgUrl)
    {
        // Builds a new full-screen dialog on every call and overwrites dlgSelect, so the save menu
        // can only cancel the latest viewer.
        dlgSelect = new AlertDialog.Builder(mActivity, R.style.ReaderPageTheme).create();
        // show() runs before setContentView because an AlertDialog installs its own content view
        // when it is first shown, which would replace a view set earlier.
        dlgSelect.show();
        // Touching outside does not dismiss it; taps on the picture or on its surrounding view
        // cancel it instead.
        dlgSelect.setCanceledOnTouchOutside(false);
        dlgSelect.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_big_pic, null);
        PhotoView iv_bigPic = (PhotoView) view.findViewById(R.id.iv_pic);
        Picasso.with(mActivity).load(imgUrl).into(iv_bigPic);
        dlgSelect.getWindow().setContentView(view);
        iv_bigPic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlgSelect.cancel();
            }
        });
        iv_bigPic.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showSaveDialog(imgUrl);
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlgSelect.cancel();
            }
        });
    }

    private void showSaveDialog(final String imgUrl)
    {
        // A one-entry menu whose only item, at position 0, saves the image to the phone; the
        // adapter and dialog are rebuilt on every long press.
        dialogAdapter = new ArrayAdapter<String>(mActivity, R.layout.webview_item_dialog);
        dialogAdapter.add("保存到手机");
        mCustomDialog = new CustomDialog(mActivity, R.layout.webview_custom_dialog)
        {
            @Override
            public void initViews()
            {
                ListView lv_dialog = (ListView) findViewById(R.id.lv_dialog);
                lv_dialog.setAdapter(dialogAdapter);
                lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        if (position == 0)
                        {
                            // After starting the save it closes this menu and, if one exists, the
                            // full-screen viewer as well.
                            QRUtil.SavaImageFromUrl(mActivity, imgUrl);
                            closeDialog();

                            if (dlgSelect != null)
                            {
                                dlgSelect.cancel();
                            }
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }
}
