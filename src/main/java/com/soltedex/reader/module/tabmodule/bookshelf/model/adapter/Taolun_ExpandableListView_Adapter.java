/*
 * Adapter for a two-level ExpandableListView. Groups are BookDetail_Taolun_Level1_Entity items,
 * and the children of each group are the entries of its TrReplyList. The constructor copies the
 * initial groups. add and addItem insert new entries at the front, and tapping the load-more label
 * fetches the next page through SyncUtil and appends it. Child views colour the nickname and time,
 * and may show a quote block. That block is measured after layout and cut short when too wide;
 * mTextViewMap remembers which quotes were truncated or expanded across rebuilds. Every change
 * ends in notifyDataSetChanged, which makes the list redraw with fresh views.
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
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level1_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level2_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_Taolun_Reply_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 类说明：章节讨论二级ListView
 */
public class Taolun_ExpandableListView_Adapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<BookDetail_Taolun_Level1_Entity> mListLever1;
    private Context mContext;
    /**
     * Truncation threshold in pixels, set in the constructor to (screen width − 72 dp) × 2. For
     * widthPixels 1080 and density 3 this gives (1080 − 216) × 2 = 1728.
     */
    private float mWidth = 0;
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    private SmileyParser mSmileyParser;

    //计算回复可显示；字符长度
    private Map<BookDetail_Taolun_Level2_Entity, Boolean> mTextViewMap = new HashMap<BookDetail_Taolun_Level2_Entity, Boolean>();

    public Taolun_ExpandableListView_Adapter(Context m_Context,
                                             List<BookDetail_Taolun_Level1_Entity> m_List) {
        this.mInflater = LayoutInflater.from(m_Context);
        this.mListLever1 = new ArrayList<BookDetail_Taolun_Level1_Entity>();
        // The caller's list is copied into a new ArrayList, so later adds here do not change the
        // caller's list.
        this.mListLever1.addAll(m_List);
        this.mContext = m_Context;
        SmileyParser.init(mContext);
        mSmileyParser = SmileyParser.getInstance();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mWidth = (dm.widthPixels - (36+36) * dm.density) * 2;
    }

    public void addAll(List<BookDetail_Taolun_Level1_Entity> m_List)
    {
        // Appends the groups at the end, unlike add, which inserts at the front.
        this.mListLever1.addAll(m_List);
        notifyDataSetChanged();
    }

    public void add(BookDetail_Taolun_Level1_Entity t_Entity)
    {
        // A new top-level comment is shown first. Expansion state is keyed by the reply, so it
        // moves with it.
        this.mListLever1.add(0, t_Entity);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a bad group index. A missing TrReplyList is created
     * first, and the new entry becomes the group's first child.
     */
    public void addItem(int m_GroupIndex,BookDetail_Taolun_Level2_Entity m_Entity)
    {
        BookDetail_Taolun_Level1_Entity t_Entity = mListLever1.get(m_GroupIndex);
        if(t_Entity.TrReplyList == null)
        {
            t_Entity.TrReplyList = new ArrayList<BookDetail_Taolun_Level2_Entity>();
        }
        t_Entity.TrReplyList.add(0,m_Entity);
        notifyDataSetChanged();
    }

    /**
     * 相当于第二层的数据Item(non-Javadoc)
     *
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the position boxed as an Integer, not the entity. getChildView reads the entity
        // from mListLever1 directly.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * 第二层的数据Item设置(non-Javadoc)
     *
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so the expanded
        // state lives in mTextViewMap under the reply rather than in the view.
        View t_View = null;
        t_View = mInflater.inflate(R.layout.taolun_adapter_lever2, null);
        //设置内容
        final BookDetail_Taolun_Level2_Entity item = mListLever1.get(groupPosition).TrReplyList.get(childPosition);
        String t_NickName = item.TrUserNickName;
        String t_Time = GlobalMethods.getShowTime(item.TrCreateTime);
        // Layout is nickname, full-width colon, trimmed content, two spaces, time. For nickname
        // "Ann", content "hi" and time "5m", the text is "Ann：hi  5m".
        final String t_Content = t_NickName + "："+ item.TrContent.trim() + "  "+t_Time;
        TextView t_ContentView = (TextView) t_View.findViewById(R.id.taolun_adapter_level2_content_txt);
        t_ContentView.setText(mSmileyParser.strToSmiley(t_Content));

        SpannableStringBuilder builder = new SpannableStringBuilder(t_ContentView.getText());
        ForegroundColorSpan t_Color;
        // A TrSex of "0" selects the nv colour. Any other value, including null, selects the nan
        // colour.
        if("0".equals(item.TrSex))
        {
            t_Color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nv_color));
        }
        else
        {
            t_Color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nan_color));
        }
        builder.setSpan(t_Color, 0, t_NickName.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan t_color1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bookdtail_taolun_time_color));
        // The time range is counted back from the end of the displayed text, after smiley
        // conversion. It therefore still covers the time even if strToSmiley changed the length
        // earlier in the string.
        builder.setSpan(t_color1,
                t_ContentView.getText().toString().length() - t_Time.length(),
                t_ContentView.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t_ContentView.setText(builder);

        //引用
        final FrameLayout t_Fl = (FrameLayout) t_View.findViewById(R.id.taolun_yingyong_fl);
        final TextView t_Ref = (TextView) t_View.findViewById(R.id.taolun_adapter_level2_yingyong_txt);

        if(item.TrQuote != null)
        {
            // A quote expanded earlier gets up to 100 lines in the rebuilt view. The posted task
            // below then skips truncation because the stored value is true.
            if(mTextViewMap.containsKey(item) && mTextViewMap.get(item))
                t_Ref.setMaxLines(100);
            t_Fl.setVisibility(View.VISIBLE);
            t_Ref.setVisibility(View.VISIBLE);
            // The quote text starts with a two-character prefix. That is why the nickname span
            // runs from 2 to nickname length + 2; for nickname "Bo" it covers indices 2 to 4.
            final String t_Text = "引用" + item.TrQuote.TrUserNickName + "："+ item.TrQuote.TrContent.trim();
            t_Ref.setText(mSmileyParser.strToSmiley(t_Text));
            final TextView t_Zhankai = (TextView) t_View.findViewById(R.id.taolun_adapter_level2_zhankai_txt);

            //点击展开
            t_Fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands only a quote currently marked false, so tapping a short or already
                    // expanded quote does nothing. The redraw then rebuilds the row from the map.
                    if(mTextViewMap.containsKey(item) && !mTextViewMap.get(item))
                    {
                        mTextViewMap.remove(item);
                        mTextViewMap.put(item, true);
                        t_Zhankai.setVisibility(View.GONE);
                        t_Ref.setMaxLines(Integer.MAX_VALUE);
                        notifyDataSetChanged();
                    }
                }
            });
            SpannableStringBuilder builder_Ref = new SpannableStringBuilder(t_Ref.getText());
            ForegroundColorSpan t_Color_Ref;
            if("0".equals(item.TrQuote.TrSex))
            {
                t_Color_Ref = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nv_color));
            }
            else
            {
                t_Color_Ref = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nan_color));
            }
            builder_Ref.setSpan(t_Color_Ref, 2, item.TrQuote.TrUserNickName.length()+2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            t_Ref.setText(builder_Ref);
            final TextView t_Com = (TextView) t_View.findViewById(R.id.taolun_adapter_level2_com_txt);
            final ForegroundColorSpan span = t_Color_Ref;
            // Measuring is deferred to a posted Runnable, which runs after the current layout
            // pass. t_Com serves only as a scratch TextView for the first measurement and is
            // hidden afterwards.
            t_Com.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String t_bulid = "";
                        float t_SubWidth = 0;
                        // Runs for quotes that are unmeasured or still collapsed. Expanded ones
                        // keep their full text.
                        if(!mTextViewMap.containsKey(item) || !mTextViewMap.get(item))
                        {
                            float t_ShijiWidth = getCharWidth(t_Com,t_Text);
                            t_Com.setVisibility(View.GONE);
                            // The single-line width of the whole quote is compared with mWidth. At
                            // or above it, the entry is marked false, the expand label is shown,
                            // and the text is cut.
                            if(t_ShijiWidth >= mWidth)
                            {
                                if(!mTextViewMap.containsKey(item))
                                    mTextViewMap.put(item, false);
                                t_Zhankai.setVisibility(View.VISIBLE);
                                for(int i=0;i<t_Text.length();i++)
                                {
                                    // Characters are added until the summed per-character widths
                                    // reach mWidth + 150. With mWidth 1728, the loop stops once
                                    // the total is at least 1878 px, and then "..." is appended.
                                    if(mWidth+150 <= t_SubWidth)
                                        break;
                                    char t_C = t_Text.charAt(i);
                                    t_bulid += t_C;
                                    // This measurement overwrites t_Ref's text, which is why the
                                    // text and the nickname span are set again after the loop.
                                    t_SubWidth+=getCharWidth(t_Ref, String.valueOf(t_C));
                                }
                                t_Ref.setText(mSmileyParser.strToSmiley(t_bulid + "..."));
                                SpannableStringBuilder builder = new SpannableStringBuilder(t_Ref.getText());
                                builder.setSpan(span, 2, item.TrQuote.TrUserNickName.length()+2,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                t_Ref.setText(builder);
                            }
                        }
                    }catch(Exception ex){
                    }
                }
            });
        }
        else
        {
            t_Ref.setVisibility(View.VISIBLE);
            // Without a quote the frame is hidden. t_Ref is still made visible, but it sits inside
            // the hidden frame.
            t_Fl.setVisibility(View.GONE);
        }

        final TextView t_LoarMore = (TextView) t_View.findViewById(R.id.taolun_adapter_level1_loadmore_txt);
        int t_RestNum = mListLever1.get(groupPosition).getRestNum();
        // The load-more label appears only on the last child of a group, and only when
        // getRestNum() is positive. Its text includes that count.
        if(t_RestNum > 0 && mListLever1.get(groupPosition).TrReplyList.size() -1 == childPosition)
        {
            t_LoarMore.setText("更多"+t_RestNum+"条评论");
            t_LoarMore.setVisibility(View.VISIBLE);
            t_LoarMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadMoreData(groupPosition);
                }
            });
        }else{
            t_LoarMore.setVisibility(View.GONE);
        }

        return t_View;
    }

    /**
     * 刷新二级ListView 请求Item_Data
     * @param m_PositionIndex Position
     */
    private void LoadMoreData(final int m_PositionIndex)
    {
        RequestParams mParams = new RequestParams(HttpRequest.HttpMethod.GET);
        // CurrentPage is incremented as the request is built, before any response arrives. A group
        // on page 1 requests page 2, and a failure does not undo the increment.
        mParams.addQueryStringParameter("page", "" + (++mListLever1.get(m_PositionIndex).CurrentPage));
        mParams.addQueryStringParameter("commentId", ""+mListLever1.get(m_PositionIndex).CommentId);
        mSyncUtil.send("http://api.bookapp.example/androidcomment/sublist", BookDetail_Taolun_Reply_Response.class, mParams,
                new SyncUtil.TaskCallBack<BookDetail_Taolun_Reply_Response>() {

                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed on both success and failure.
                        GlobalMethods.showProgress(mContext);
                    }

                    @Override
                    public void onSuccess(final BookDetail_Taolun_Reply_Response res) {
                        GlobalMethods.closeProgress(mContext);
                        // A null response or null data appends nothing and leaves the label
                        // unchanged.
                        if(res != null && res.data != null)
                        {
                            addChildData(m_PositionIndex, res);
                        }
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        GlobalMethods.closeProgress(mContext);
                    }
                });
    }

    /**
     * 添加二级ListView Item_Data
     * @param m_PositionIndex Position
     * @param m_Res 请求返回的Response
     */
    private void addChildData(int m_PositionIndex,BookDetail_Taolun_Reply_Response m_Res)
    {
        // The fetched page goes after the existing children. TrRestNum is overwritten with the
        // response's value, so the label reflects the server's count on the next redraw.
        mListLever1.get(m_PositionIndex).TrReplyList.addAll(m_Res.data.TrReplyList);
        mListLever1.get(m_PositionIndex).TrRestNum = m_Res.data.TrRestNum;
        notifyDataSetChanged();
    }

    /**
     * 获取文字长度
     * @param textView   需要计算的TextView
     * @param c          文字内容
     */
    public float getCharWidth(TextView textView, CharSequence c) {
        float len = 0;
        textView.setText(String.valueOf(c));
        textView.measure(0, 0);
        len = textView.getMeasuredWidth();
        return len;
    }

    /**
     * 返回所有的子元素数（non-Javadoc）
     *
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mListLever1.get(groupPosition).TrReplyList != null
                && mListLever1.get(groupPosition).TrReplyList.size() > 0 ? mListLever1.get(groupPosition).TrReplyList.size() : 0;
    }

    /**
     * 获得某个父项的数据（non-Javadoc）
     *
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for every group. getGroupView reads the entity from mListLever1 instead.
        return null;
    }

    /**
     * 返回所有的父元素数（non-Javadoc）
     */
    @Override
    public int getGroupCount() {
        return mListLever1.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * ，第一层的Item（non-Javadoc）
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View t_View = null;
        t_View = mInflater.inflate(R.layout.taolun_adapter_lever1, null);
        // The first group hides taolun_level1_view; every other group shows it.
        if(groupPosition == 0)
        {
            t_View.findViewById(R.id.taolun_level1_view).setVisibility(View.GONE);
        }

        BookDetail_Taolun_Level1_Entity item = mListLever1.get(groupPosition);

        //显示头像
        ImageView t_Author = (ImageView) t_View.findViewById(R.id.taolun_adapter_level1_auto_img);
        GlobalMethods.setImageView(item.TrUserAvatar,t_Author);

        //显示昵称
        TextView t_Text = (TextView) t_View.findViewById(R.id.taolun_adapter_level1_name_txt);
        t_Text.setText(item.TrUserNickName);
        // A getLeverId() of 0 means no badge. Otherwise it is used as a drawable resource id.
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size.
        if(item.getLeverId() != 0)
        {
            Drawable drawable = mContext.getResources().getDrawable(item.getLeverId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            t_Text.setCompoundDrawables(null, null, drawable, null);
        }
        if("0".equals(item.TrSex))
        {
            t_Text.setTextColor(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nv_color));
        }
        else
        {
            t_Text.setTextColor(mContext.getResources().getColor(R.color.bookdtail_taolun_name_nan_color));
        }


        //是否显示作者图片
        ImageView t_Img = (ImageView) t_View.findViewById(R.id.taolun_adapter_level1_isAuthor_img);
        // A TrIsAuthor of "0" hides the badge. Otherwise TrIsAuthorOfBook chooses between the two
        // author drawables, with "0" giving taolun_author.
        if("0".equals(item.TrIsAuthor))
        {
            t_Img.setVisibility(View.GONE);
        }
        else
        {
            t_Img.setVisibility(View.VISIBLE);
            if("0".equals(item.TrIsAuthorOfBook))
            {
                t_Img.setImageResource(R.drawable.taolun_author);
            }
            else
            {
                t_Img.setImageResource(R.drawable.taolun_author_this);
            }
        }

        //显示楼层
        TextView t_Flood = (TextView) t_View.findViewById(R.id.taolun_adapter_level1_flood_txt);
        // For FloorNo 3 the text reads "3F  " followed by the formatted time.
        t_Flood.setText(item.FloorNo + "F  " + GlobalMethods.getShowTime(item.TrCreateTime));

        //显示Desc
        TextView t_Desc = (TextView) t_View.findViewById(R.id.taolun_adapter_level1_desc_txt);
        t_Desc.setText(mSmileyParser.strToSmiley(item.TrContent.trim()));
        return t_View;
    }


    @Override
    public boolean hasStableIds() {
        // Must stay false because getChildId returns 0 for every child.
        return false;
    }

    /**
     * 当选择子节点的时候，调用该方法
     * （non-Javadoc）
     *
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
