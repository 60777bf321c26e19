/*
 * Lets the user view, add, edit and delete the outline entries of one book, identified by the
 * "bookId" extra. getNetData loads the entries and a lock flag from the server, and canEdit gates
 * every change; while it is false, each action shows the locked dialog instead. Adding and editing
 * happen in BookOutlineInputActivity, started for a result with a position extra of -1 for a new
 * entry or the row index for an edit. onActivityResult applies the returned title and content to
 * the local list without reloading. Deletion calls the server first and removes the row only when
 * the server reports success.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.SyllabusEntity;
import com.soltedex.reader.module.tabmodule.draft.response.EditOutlineResponse;
import com.soltedex.reader.module.tabmodule.draft.response.GetBookOutlineResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

/*
* 作品大纲编辑界面
* */
public class BookEditOutlineActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_edit_outline)
    RecyclerView mList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.activity_edit_outline_create_btn)
    TextView mOutlineCreateBtn;

    /**
     * Renders the outline rows. After loading, onActivityResult and the delete path work on
     * mAdapter.getDatas() rather than on mOutlineData.
     */
    private QuickRecyclerAdapter<SyllabusEntity> mAdapter;
    private List<SyllabusEntity> mOutlineData;
    /**
     * Starts false, so until a load succeeds with the lock flag "0", every edit, add and delete
     * action shows the locked dialog.
     */
    private boolean canEdit = false;
    /**
     * Sent with every server call and passed to the input screen; it is read from the launching
     * intent.
     */
    private String mBookId = "";

    /**
     * Shared by the add and edit launches; onActivityResult tells them apart by the returned
     * position, not by this code.
     */
    private static final int REQUEST_CODE = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_outline);
        ButterKnife.bind(this);
        // Read before getNetData, which sends it with the request.
        mBookId = getIntent().getExtras().getString("bookId");
        initToolbar();
        // The request starts before initView creates mAdapter. Its onNext calls
        // mAdapter.setDataList, so it relies on initView having run by the time the response is
        // delivered.
        getNetData();
        initView();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品大纲");

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        // The right-hand toolbar text opens the outline introduction screen.
        commonToolbarRightTv.setText("帮助");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(BookOutlineIntroduceActivity.class);
            }
        });
    }

    private void initView() {
        mOutlineData = new ArrayList<>();
        // With vertical scrolling disabled, the list itself never scrolls its rows.
        mList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new QuickRecyclerAdapter<SyllabusEntity>(getContext(), R.layout.item_book_outline_text, mOutlineData) {
            @Override
            protected void convert(RecyclerViewHolder holder, final SyllabusEntity entitys, int position) {
                holder.setText(R.id.activity_outline_text_title, entitys.getTitle());
                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // placeholder "暂无内容" (no content yet) instead of a blank line.
                holder.setText(R.id.activity_outline_text_context, TextUtils.isEmpty(entitys.getContent()) ? "暂无内容" : entitys.getContent());
                holder.getView(R.id.activity_outline_delete).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The flag is checked at click time, so a lock state that loads after the
                        // row was bound still applies.
                        if (canEdit) {
                            // autoDismiss(false) keeps the dialog open after a button press, so
                            // each callback dismisses it explicitly.
                            new MaterialDialog.Builder(getContext()).content("确认删除 " + entitys.getTitle() + "?")
                                    .autoDismiss(false)
                                    .positiveText("删除")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The delete request is only sent here; the row stays
                                            // in the list until the server confirms.
                                            doDeleteOutline(entitys);
                                            dialog.dismiss();
                                        }
                                    }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            showCantEditDialog();
                        }
                    }
                });
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the book id, the entry's id, title and content for prefilling, and the
                // row index. onActivityResult reads the index back from the result extras to
                // update the same row.
                if (canEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("bookId", mBookId);
                    intent.putExtra("KEY_INTENT_OUTLINE_ID", mAdapter.getDatas().get(position).getSyllabusId());
                    intent.putExtra("KEY_INTENT_OUTLINE_TITLE", mAdapter.getDatas().get(position).getTitle());
                    intent.putExtra("KEY_INTENT_OUTLINE_CONTENT", mAdapter.getDatas().get(position).getContent());
                    intent.putExtra("KEY_INTENT_SELECT_POSITION", position);
                    intent.setClass(getContext(), BookOutlineInputActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    showCantEditDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mList.setAdapter(mAdapter);

        mOutlineCreateBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!canEdit) {
                    showCantEditDialog();
                    return;
                }
                Intent intent = new Intent();
                // A value of -1 marks a new entry; onActivityResult appends a new SyllabusEntity
                // for any negative position.
                intent.putExtra("KEY_INTENT_SELECT_POSITION", -1);
                intent.putExtra("bookId", mBookId);
                intent.setClass(getContext(), BookOutlineInputActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void getNetData() {
        // The progress layout stays visible until a response arrives. On a response it is hidden
        // after a 1000 ms delay, and on an error it is hidden at once.
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().getSyllabus(GlobalMethods.getUserId(getContext()), mBookId)
                .compose(TransformUtils.<GetBookOutlineResponse>defaultSchedulers()).subscribe(new SimpleSubscriber<GetBookOutlineResponse>() {
            @Override
            public void onNext(GetBookOutlineResponse getBookOutlineResponse) {
                super.onNext(getBookOutlineResponse);
                commonMaterialProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                }, 1000);
                if (getBookOutlineResponse.isCodeOk()) {
                    // If data or its syllabus list is null, nothing changes: the list stays empty
                    // and canEdit stays false.
                    if (getBookOutlineResponse.getData() != null && getBookOutlineResponse.getData().getSyllabus() != null) {
                        // Editing is allowed only when the lock flag equals "0". Any other value
                        // locks the outline and shows the dialog once, on load.
                        canEdit = getBookOutlineResponse.getData().getSyllabusIsLocked().equals("0");
                        if (canEdit == false) {
                            showCantEditDialog();
                        }
                        mOutlineData = getBookOutlineResponse.getData().getSyllabus();
                        mAdapter.setDataList(mOutlineData);
                    }
                } else {
                    // A non-OK code only shows the server message; canEdit keeps its previous
                    // value.
                    ToastUtil.showShortToast(getBookOutlineResponse.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                commonMaterialProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example the user backing out, leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                int position = data.getExtras().getInt("KEY_INTENT_SELECT_POSITION");
                String outlineID = data.getExtras().getString("KEY_INTENT_OUTLINE_ID");
                String outline_title = data.getExtras().getString("KEY_INTENT_OUTLINE_TITLE");
                String outline_content = data.getExtras().getString("KEY_INTENT_OUTLINE_CONTENT");
                // Example: editing the third row sends position 2, so row 2 receives the new title
                // and content and only that row is redrawn. The returned id is used only for new
                // entries; edited rows keep their own id.
                if (position >= 0) {
                    mAdapter.getDatas().get(position).setTitle(outline_title);
                    mAdapter.getDatas().get(position).setContent(outline_content);
                    mAdapter.notifyItemChanged(position);
                } else {
                    SyllabusEntity entity = new SyllabusEntity();
                    entity.setContent(outline_content);
                    entity.setTitle(outline_title);
                    entity.setSyllabusId(outlineID);
                    mAdapter.getDatas().add(entity);
                    // The whole list is refreshed because a row was appended at the end.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*大纲禁止编辑时显示提示*/
    private void showCantEditDialog() {
        new MaterialDialog.Builder(getContext()).title("提示")
                .content("大纲已经禁止编辑，如需修改请联系责编,谢谢合作")
                .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without setting any result for a caller.
        finish();
    }

    /**
     * Deletes one entry on the server, then removes it from the local list.
     */
    private void doDeleteOutline(final SyllabusEntity entitys) {
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().delSyllabus(GlobalMethods.getUserId(getContext()), mBookId, entitys.getSyllabusId())
                .compose(TransformUtils.<EditOutlineResponse>defaultSchedulers()).subscribe(new SimpleSubscriber<EditOutlineResponse>() {
            @Override
            public void onNext(EditOutlineResponse response) {
                super.onNext(response);
                commonMaterialProgressLayout.setVisibility(View.GONE);
                if (response.isCodeOk()) {
                    // Removal uses the entity captured when the row was bound, not a position.
                    mAdapter.delete(entitys);
                } else {
                    ToastUtil.showShortToast(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the row stays in the list and only the progress layout is hidden.
                commonMaterialProgressLayout.setVisibility(View.GONE);
            }
        });
    }
}
