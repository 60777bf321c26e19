/*
 * Feeds a RecyclerView of recommended posts, with an optional header view at adapter position 0
 * that moves every data row down by one. Each row is inflated from one layout and filled from the
 * comment list: nickname, title, formatted view count, cover and avatar images, and a type tag.
 * Tapping a row opens a detail screen chosen by the comment's type. Under a
 * StaggeredGridLayoutManager the row at position 0 spans all columns. After layout, each row's
 * measured height is recorded by data index.
 */
package com.soltedex.reader.module.rankinglist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.bean.WorldRecommendBean;
import com.soltedex.reader.module.rankinglist.widget.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyWorldRecommenrAdapter extends RecyclerView.Adapter<MyWorldRecommenrAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Rows shown below the optional header; when a header is set, index i here is adapter position
     * i+1.
     */
    private List<WorldRecommendBean.Comment> commentList=new ArrayList<WorldRecommendBean.Comment>();
    /**
     * Measured row heights indexed by data position; an entry stays null until a row at that index
     * has been laid out.
     */
    private List<Integer> mHeights;//瀑布流 item heights
    public static final int TYPE_HEADER = 0;//说明是带有Header的
    public static final int TYPE_NORMAL = 1;//普通的布局
    private View mHeaderView;


    /**
     * With isUpdate the new comments are appended to the current list. Otherwise the given list
     * object itself becomes the backing list, so later edits to it by the caller show through. No
     * notify call is made here.
     */
    public void setData(List<WorldRecommendBean.Comment> commentList, boolean isUpdate) {
        if (isUpdate){
            this.commentList.addAll(commentList);
        }else {
            this.commentList=commentList;
        }
    }



    public MyWorldRecommenrAdapter(Context context){
        this.mContext= context;
        mHeights = new ArrayList<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single header view is reused as is. Every other row inflates a fresh layout without
        // attaching it, so the RecyclerView supplies its layout params.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_world_recommend, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public int getItemCount() {
        // The header counts as one extra item; for example, 10 comments plus a header give 11
        // positions.
        if (mHeaderView != null) {
            return commentList.size() + 1;
        }
        return commentList.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * 针对StaggeredGridLayout 我们需要将Header填充满
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This applies to whatever sits at position 0, which is the header when one is set.
        // setFullSpan stretches it across all staggered columns, and the instanceof check leaves
        // other layout managers' params alone.
        int position = holder.getLayoutPosition();
        if (position == 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The header holder has no child views looked up, so there is nothing to fill.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Layout position minus the header slot; for example, position 3 with a header reads
        // comment 2.
        final int pos = getRealPosition(holder);
        final WorldRecommendBean.Comment comment=commentList.get(pos);

        // Only names made entirely of characters in U+4E00–U+9FA5 and longer than 7 are shortened.
        // An 8-character name shows its first 6 characters plus "..", while a 7-character name, or
        // any name with other characters, is shown whole.
        if (comment.getNickName().matches("[\\u4e00-\\u9fa5]+") && comment.getNickName().length()>7){
            holder.tvNickname.setText(comment.getNickName().substring(0,6)+"..");
        }else {
            holder.tvNickname.setText(comment.getNickName());
        }
        holder.tvContent.setText(comment.getTitle());
        // parseInt throws on a view count that is not a decimal integer. conversion returns either
        // an Integer or a String, and appending "" turns both into text.
        holder.tvLookCount.setText(conversion(Integer.parseInt(comment.getNumViews()), 1, "万", 10000)+"");

        // The else branch cancels any pending load into this recycled view before setting the
        // default image, so an earlier row's download cannot land here later.
        if (!StringUtils.isEmpty(comment.getImage())){
            Picasso.with(mContext).load(comment.getImage()).placeholder(R.drawable.img_booklist_default).error(R.drawable.img_booklist_default).into(holder.ivPic);
        }else {
            Picasso.with(mContext).cancelRequest(holder.ivPic);
            holder.ivPic.setImageResource(R.drawable.img_booklist_default);
        }
        if (!StringUtils.isEmpty(comment.getAvatarUrl())){
            Picasso.with(mContext).load(comment.getAvatarUrl()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into(holder.civPhoto);
        }else {
            Picasso.with(mContext).cancelRequest(holder.civPhoto);
            holder.civPhoto.setImageResource(R.drawable.img_user_default_author);
        }
        // Types 1 to 3 each pick a label and a background drawable; the same numbers choose the
        // destination in the click handler below.
        if (comment.getType()==1){
            holder.tvType.setText("书评");
            holder.tvType.setBackgroundResource(R.drawable.world_recommend_adapter_bookreview_textview_bg);
        }else if(comment.getType()==2){
            holder.tvType.setText("同人");
            holder.tvType.setBackgroundResource(R.drawable.world_recommend_adapter_tr_textview_bg);
        }else if(comment.getType()==3){
            holder.tvType.setText("帖子");
            holder.tvType.setBackgroundResource(R.drawable.world_recommend_adapter_bbs_textview_bg);
        }
        // 记录 item 布局后的实际高度
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, so getHeight returns the real size. The list is first
                // padded with nulls up to pos so that set() stays in range; for example, size 2
                // and pos 4 adds three nulls.
                while (mHeights.size() <= pos) {
                    mHeights.add(null);
                }
                // Only the first height measured for an index is kept; later rebinds of that index
                // do not overwrite it.
                if (mHeights.get(pos) == null) {
                    mHeights.set(pos, holder.itemView.getHeight());
                }
            }
        });


        // pos and comment are captured at bind time, so a click opens the item this holder was
        // last bound to.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getType()==1){
                    JumpLogic.JumpToBookReviewDetail(mContext, comment.getId());
                }else if(comment.getType()==2){
                    JumpLogic.JumpToTomhRen(mContext, comment.getId());
                }else if(comment.getType()==3){
                    // Type 3 starts the detail activity directly, passing the comment id under the
                    // ThemeId extra.
                    Intent intent = new Intent(mContext, BBSDetailActivity.class);
                    intent.putExtra("ThemeId", comment.getId());
                    mContext.startActivity(intent);
                }
            }
        });



    }



    /**
     * Holds a row's views. For the header view the fields stay null because the lookups are
     * skipped.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout parentLayout;
        RoundedImageView ivPic;
        TextView tvType;
        TextView tvContent;
        TextView tvLookCount;
        TextView tvNickname;
        CircleImageView civPhoto;
        public MyViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            // The row layout's root must be a LinearLayout, or this cast throws.
            parentLayout= (LinearLayout) itemView;
            ivPic= (RoundedImageView) itemView.findViewById(R.id.iv_pic);
            tvType= (TextView) itemView.findViewById(R.id.tv_type);
            tvNickname=(TextView)itemView.findViewById(R.id.tv_nickname);
            tvContent=(TextView)itemView.findViewById(R.id.tv_content);
            tvLookCount=(TextView)itemView.findViewById(R.id.tv_look_count);
            civPhoto=(CircleImageView)itemView.findViewById(R.id.civ_photo);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row; with one, only position 0 is the
        // header.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 设置Header
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // notifyItemInserted(0) lets the RecyclerView shift the existing rows down by one.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    /**
     * 获取真实的Position
     *
     * @param holder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // When a header is set, the header itself maps to -1.
        return mHeaderView == null ? position : position - 1;
    }


    /**
     * Below toPercentages the value comes back unchanged as an Integer. Otherwise it is divided,
     * formatted with accuracy decimals, stripped of trailing zeros and a trailing dot, and
     * suffixed with type. For example, with accuracy 1 and 10000: 12345 gives 1.2345, then "1.2",
     * then "1.2万"; 20000 gives "2.0", then "2", then "2万"; 9999 stays 9999. A null accuracy skips
     * formatting and appends type to the raw double.
     */
    public static Object conversion(int value, Integer accuracy, String type, double toPercentages){
        if(value < ((int)toPercentages)){
            return value;
        }else{
            double amount = (double)value / toPercentages;
            if(accuracy == null) return amount + type;
            String returnBackValue = String.format("%." + accuracy + "f", amount);
            // The trim runs only when a dot is present, so with accuracy 0 a result such as "10"
            // keeps its zero.
            returnBackValue = ((returnBackValue).indexOf(".") > 0) ? returnBackValue.replaceAll("0+?$", "").replaceAll("[.]$", "") : returnBackValue;
            return  returnBackValue + type;
        }
    }
}
