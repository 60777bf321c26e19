/*
 * Lets the user choose up to five tags for a book, either from a tag list fetched from the server
 * or by creating a custom tag through the search box. An intent flag selects the mode. In edit
 * mode, each add or remove is sent to the server for the given book at once, and back returns the
 * list. Otherwise, changes stay local and the toolbar "完成" button returns them. userTagList feeds
 * the selected-tag RecyclerView and systemTagList feeds the TagFlowLayout. Every add passes
 * through doUserAdd and every removal through doUserDelete, and each request shows
 * commonMaterialProgressLayout while it runs.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AddBookTagResponse;
import com.soltedex.reader.module.tabmodule.draft.response.BookTagListResponse;
import com.soltedex.reader.module.widget.FlowLayoutManager;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditBookTagActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;

    @BindView(R.id.activity_edit_book_tag_userSelectTagList)
    RecyclerView mUserSelectTagList;
    @BindView(R.id.search_view_layout_searchView)
    EditText mSearchView;
    @BindView(R.id.search_view_layout_searchView_textCount)
    TextView mSearchViewTextCount;
    @BindView(R.id.search_view_layout_searchView_btn)
    TextView mSearchViewBtn;
    @BindView(R.id.activity_edit_book_tag_SystemTagList)
    TagFlowLayout mSystemTagList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Adapter over userTagList; its getDatas() is the source for the size limit, duplicate checks
     * and removal lookups.
     */
    private QuickRecyclerAdapter<BookTagEntity> userAdapter;
    private TagAdapter<BookTagEntity> systemAdapter;
    /**
     * Stays null until the server tag request succeeds; tag clicks index into it by position.
     */
    private List<BookTagEntity> systemTagList;
    private List<BookTagEntity> userTagList;

    /**
     * When true, each add or remove is pushed to the server immediately; when false, edits are
     * only local until "完成" is pressed.
     */
    private boolean isEditMode = false;
    /**
     * Sent only in edit-mode requests through doEditBookTag.
     */
    private String mBookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_book_tag);
        ButterKnife.bind(this);
        isEditMode = getIntent().getBooleanExtra("KEY_INTENT_EDIT_MODE",false);
        mBookId = getIntent().getStringExtra("bookId");//可能为空
        userTagList = (List<BookTagEntity>) getIntent().getSerializableExtra("data");

        // A missing "data" extra becomes an empty list, so the adapter and the returned result
        // always have a list to work on.
        if (userTagList==null) userTagList = new ArrayList<>();

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品标签");

        // The "完成" button exists only in selection mode; in edit mode the result is returned from
        // onBackPressed instead.
        if (!isEditMode) {
            commonToolbarRightTv.setVisibility(View.VISIBLE);
            commonToolbarRightTv.setText("完成");
            commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //完成
                    Intent intent = new Intent();
                    // Returns the same list object that was handed to userAdapter, so the result
                    // is the current selection.
                    intent.putExtra("data", (Serializable) userTagList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Caps input at 10 characters. Deleting inside afterTextChanged fires the watcher
                // again. For example, pasting 13 characters deletes positions 10 to 13, and the
                // nested call then sees length 10 and shows "10/10".
                if (s.length() > 10) {
                    s.delete(10,s.length());
                }
                mSearchViewTextCount.setText(s.length() + "/10");
            }
        });

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routes the keyboard search key through the same validation as the button;
                    // returning false leaves default IME handling in place.
                    mSearchViewBtn.callOnClick();
                }
                return false;
            }
        });

        mSearchViewBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String content = mSearchView.getText().toString();
                // Rejects empty input and anything over 10 characters before any request is made.
                if (content.length() <= 0 || content.length() > 10) {
                    ToastUtil.showShortToast("请输入10个以内得中文字符！");
                    return;
                }
                if (!StringUtils.hasNoSpecialChar(content)) {
                    ToastUtil.showShortToast("标签名不能包含特殊字符");
                    return;
                }

                // Custom tags are created on the server first, so the entity added locally carries
                // the server's tag id.
                doAddOrSearchTag(content);
            }
        });

        setUserSelectTagListView();
        getServerTagList();
    }

    /**
     * Sends the typed name with the current user id. A successful response's entity goes through
     * doUserAdd, so the limit and duplicate checks still apply afterward.
     */
    private void doAddOrSearchTag(String tagName) {
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient
                .getInstanceNew()
                .doAddBookTag(GlobalMethods.getUserId(getContext()), tagName)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<AddBookTagResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AddBookTagResponse addBookTagResponse) {
                        super.onNext(addBookTagResponse);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        if (addBookTagResponse.isCodeOk()) {
                            // The box is cleared on server success even if doUserAdd then rejects
                            // the tag.
                            mSearchView.setText("");
                            doUserAdd(addBookTagResponse.getData());
                        }
                        else {
                            ToastUtil.showShortToast(addBookTagResponse.msg);
                        }
                    }
                });
    }

    private void setUserSelectTagListView() {
        userAdapter = new QuickRecyclerAdapter<BookTagEntity>(getContext(), R.layout.item_write_book_tag_label, userTagList) {
            @Override
            protected void convert(RecyclerViewHolder holder, BookTagEntity tagListBean, int position) {
                TextView tag = (TextView) holder.getView(R.id.item_write_book_tag_label_text);
                tag.setText(tagListBean.getTagName());
                // An empty bgColor falls back to the grey resource color; otherwise the string is
                // parsed with Color.parseColor, e.g. "#FF0000". Font color follows the same rule.
                tag.setBackground(TDevice.getBackgroundDrawable(tag, TextUtils.isEmpty(tagListBean.getBgColor()) ?
                                getResources().getColor(R.color.system_tag_grey_bg_color) : Color.parseColor(tagListBean.getBgColor())));

                tag.setTextColor(TextUtils.isEmpty(tagListBean.getFontColor()) ?
                        getResources().getColor(R.color.system_tag_text_color) : Color.parseColor(tagListBean.getFontColor()));
                // Shows the close icon on every selected tag; a click anywhere on the item removes
                // it.
                holder.setVisible(R.id.item_write_book_tag_close, true);
            }
        };

        userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks reported with a negative position.
                if (position < 0) return;
                doUserDelete(userAdapter.getDatas().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Lays the selected tags out as wrapping rows rather than a single column.
        mUserSelectTagList.setLayoutManager(new FlowLayoutManager());
        mUserSelectTagList.setAdapter(userAdapter);
        // Refreshes tags passed in through the intent; an empty list needs no refresh.
        if (userAdapter.getItemCount() > 0) {
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the server's tag list. On success it fills systemTagList and builds the flow layout;
     * on failure it may offer a retry.
     */
    private void getServerTagList() {
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient
                .getInstanceNew()
                .getSystemBookTagList()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookTagListResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // The retry dialog appears only when TDevice.hasInternet() is true;
                        // otherwise the failure only hides the progress view.
                        if (TDevice.hasInternet()) {
                            new MaterialDialog.Builder(EditBookTagActivity.this.getContext())
                                    .content("获取服务器标签失败，是否重新尝试获取？")
                                    .positiveText("重试")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Retrying re-runs the whole request, so a repeated
                                            // failure shows the dialog again.
                                            getServerTagList();
                                            dialog.dismiss();
                                        }
                                    })
                                    .negativeText("放弃")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onNext(BookTagListResponse bookTagListResponse) {
                        super.onNext(bookTagListResponse);
                        // Unlike the error path, success hides the progress view after a
                        // one-second delay instead of immediately.
                        hiddenProgress();
                        if (bookTagListResponse.isCodeOk()) {
                            systemTagList = bookTagListResponse.getData().getTags();
                            // The adapter is built only after the data arrives; a non-OK response
                            // leaves the flow layout without an adapter.
                            initSystemBookTagList();
                        }
                        else {
                            ToastUtil.showShortToast(bookTagListResponse.msg);
                        }
                    }
                });
    }

    private void initSystemBookTagList() {
        // Inflates the same item layout as the selected list and applies the same color fallbacks,
        // but leaves the close icon as the layout defines it.
        systemAdapter = new TagAdapter<BookTagEntity>(systemTagList) {
            @Override
            public View getView(FlowLayout parent, int position, BookTagEntity tagListBean) {
                View rootView = LayoutInflater.from(EditBookTagActivity.this.getContext())
                        .inflate(R.layout.item_write_book_tag_label, parent, false);
                TextView tag = (TextView) rootView.findViewById(R.id.item_write_book_tag_label_text);
                tag.setText(tagListBean.getTagName());
                tag.setBackground(TDevice.getBackgroundDrawable(tag, TextUtils.isEmpty(tagListBean.getBgColor()) ?
                                getResources().getColor(R.color.system_tag_grey_bg_color) : Color.parseColor(tagListBean.getBgColor())));
                tag.setTextColor(TextUtils.isEmpty(tagListBean.getFontColor()) ?
                        getResources().getColor(R.color.system_tag_text_color) : Color.parseColor(tagListBean.getFontColor()));
                return rootView;
            }
        };
        mSystemTagList.setAdapter(systemAdapter);
        mSystemTagList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true consumes the click, so only this handler's add runs.
                if (position < 0) return true;
                doUserAdd(systemTagList.get(position));
                return true;
            }
        });
    }

    /**
     * In edit mode the removal is applied locally only after the server reports success. In
     * selection mode it is applied at once. Either way, the entity's current index is looked up,
     * not the clicked position.
     */
    private void doUserDelete(final BookTagEntity removeBean) {
        if (isEditMode) {
            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
            HttpClient
                    .getInstanceNew()
                    .doEditBookTag(GlobalMethods.getUserId(getContext()), mBookId, removeBean.getTagId(), "0")
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            if (baseResponse.isCodeOk()) {
                                // Re-reads the index at response time, since the list may have
                                // changed while the request was pending.
                                userAdapter.delete(userAdapter.getDatas().indexOf(removeBean));
                            }
                            else {
                                ToastUtil.showShortToast(baseResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    });
        }
        else {
            userAdapter.delete(userAdapter.getDatas().indexOf(removeBean));
        }
    }

    private void doUserAdd(final BookTagEntity bean) {
        // A count above 4 blocks the add, so the maximum is 5. With 4 tags, 4 > 4 is false and the
        // fifth is added; with 5, 5 > 4 shows the toast.
        if (userAdapter.getItemCount() > 4) {
            ToastUtil.showShortToast("标签最多只能添加5个");//标签最多只能添加5个
            return;
        }
        // Duplicates are judged by tag id, not by name.
        if (checkTagContains(bean)) {
            ToastUtil.showShortToast("标签不能重复添加");//标签不能重复添加
            return;
        }
        // In edit mode the tag is added locally only after the server accepts it, so a failed
        // request leaves the list unchanged.
        if (isEditMode) {
            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
            HttpClient
                    .getInstanceNew()
                    .doEditBookTag(GlobalMethods.getUserId(getContext()), mBookId, bean.getTagId(), "1")
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            if (baseResponse.isCodeOk()) {
                                userAdapter.add(bean);
                            }
                            else {
                                ToastUtil.showShortToast(baseResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    });
        }
        else {
            userAdapter.add(bean);
        }
    }

    /**
     * Scans the selected list for an entity whose tag id equals the candidate's; an empty or null
     * list means no match.
     */
    private boolean checkTagContains(BookTagEntity tagBean) {
        List<BookTagEntity> datas = userAdapter.getDatas();
        if (datas == null || datas.size() == 0)
            return false;

        for (int i = 0; i < datas.size(); i++) {
            BookTagEntity bean = userAdapter.getDatas().get(i);
            if (bean.getTagId().equals(tagBean.getTagId()))
                return true;
        }
        return false;
    }


    private GradientDrawable getBackgroundDrawable(TextView tag, String color) {
        GradientDrawable background = (GradientDrawable) tag.getBackground();
        background.setColor(Color.parseColor(color));
        return background;
    }

    private GradientDrawable getBackgroundDrawable(TextView tag, int colorResId) {
        GradientDrawable background = (GradientDrawable) tag.getBackground();
        background.setColor(getResources().getColor(colorResId));
        return background;
    }

    /**
     * Hides the progress layout one second (1000 ms) later by posting to the view's message queue.
     */
    private void hiddenProgress() {
        commonMaterialProgressLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                commonMaterialProgressLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // In edit mode the server already holds each change, so back always returns the current
        // list. In selection mode no result is set and the activity just finishes.
        if (isEditMode) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) userTagList);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
