/*
 * Lists the current user's author books as chat entries with unread counts, and opens a chat
 * screen for the tapped entry. onCreate binds the views, sets the toolbar, builds the cover image
 * options, starts the fetch in getData and attaches the item click handler. getData asks
 * HttpClient for the user's book list. It then either installs MyAdapter over the returned list or
 * swaps the list view for the empty-state layout. The adapter reads the shared list field
 * directly, and a tap zeroes that entry's unread count locally before starting
 * PersonalChatEditorActivity.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookListResponse;
import com.soltedex.reader.net.HttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EditorChatListActivity
        extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView   toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView    toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    ListView    lvContent;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    /**
     * Shared by every row's cover load, so each fetched cover is cached both in memory and on
     * disk.
     */
    private DisplayImageOptions mOptions;
    /**
     * Set only when a response arrives, and it and adapter stay null until then.
     */
    private List<AuthorBookEntity> list;
    private MyAdapter              adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_chat);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的消息");
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The request completes asynchronously, so the click listener below is in place before any
        // row exists.
        getData();
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 点击后将该条目的未读数清零
                list.get(i).setZEditorUnRead("0");
                adapter.notifyDataSetChanged();
                Intent mIntent = new Intent(EditorChatListActivity.this, PersonalChatEditorActivity.class);
                // The book id and book name travel under the chat screen's user id and user name
                // keys.
                mIntent.putExtra("key_personal_userid", list.get(i).getBookId());
                mIntent.putExtra("PERSONAL_USERNAME", list.get(i).getBookName());
                startActivity(mIntent);
            }
        });
    }

    private void getData() {
        // The stored user id must parse as a long, otherwise parseLong throws
        // NumberFormatException before any request is sent.
        HttpClient.getInstanceNew().getAuthorBookLists(Long.parseLong(GlobalMethods.getUserId(EditorChatListActivity
                .this))).compose(TransformUtils.<AuthorBookListResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<AuthorBookListResponse>() {
                    @Override
                    public void onNext(AuthorBookListResponse response) {
                        super.onNext(response);
                        // Only an OK code with a non-empty list creates the adapter. A non-OK
                        // code, a null or empty list, or any error in onError all show the
                        // empty-state layout instead.
                        if (response.isCodeOk()) {
                            list = response.getData();
                            if (list != null && list.size() > 0) {
                                adapter = new MyAdapter();
                                lvContent.setAdapter(adapter);
                            } else {
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvContent.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * Holds one row's views, and is stored as the row's tag so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        private ImageView ivBook;
        private TextView  tvName;
        private TextView  tvCount;
    }

    private class MyAdapter
            extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it refers only to the row currently being filled.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A null view means no recycled row is available, so a row is inflated and its holder
            // attached. Otherwise the holder comes back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(EditorChatListActivity.this, R.layout.adapter_editor_chat, null);
                holder.ivBook = (ImageView) view.findViewById(R.id.iv_book);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvCount = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageLoader.getInstance().displayImage(list.get(i).getBookCover(), holder.ivBook, mOptions);
            holder.tvName.setText(list.get(i).getBookName());
            // An unread count of "0" hides the badge, while any other string, such as "3", is
            // shown as it is.
            if (list.get(i).getZEditorUnRead().equals("0")) {
                holder.tvCount.setVisibility(View.GONE);
            } else {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(list.get(i).getZEditorUnRead());
            }
            return view;
        }

    }
}
