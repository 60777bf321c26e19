/*
 * Screen where the author edits a note for one chapter and hands it back to the calling activity.
 * onCreate fills the editor with the "data" extra, puts the cursor at its end and loads the
 * logged-in user's avatar, falling back to a default drawable. The right-hand toolbar text returns
 * the edited note under the same "data" key with RESULT_OK when it is at most 500 characters. The
 * back arrow only finishes, which leaves the default cancelled result.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class WriteChapterNoteActivity extends KanaBaseActivity{
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar  toolbar;
    @BindView(R.id.activity_write_draft_note)
    EditText activityWriteDraftNote;
    @BindView(R.id.activity_write_draft_note_img)
    CircleImageView activityWriteDraftNoteImg;

    /**
     * Overwritten in onCreate by the "data" extra. The caller must pass that extra, because its
     * length() is read right after.
     */
    private String chapterNote = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_draft_note);
        ButterKnife.bind(this);
        chapterNote = getIntent().getStringExtra("data");
        initToolbar();
        activityWriteDraftNote.setText(chapterNote);
        // Puts the cursor after the last character; for example, a 12-character note places it at
        // index 12.
        activityWriteDraftNote.setSelection(chapterNote.length());
        //加载当前作者头像
        Picasso.with(getContext())
                .load(AppSP.getInstance(getContext()).getLoginUserEntity().UserAvatar)
                .error(R.drawable.img_user_default_author)
                .into(activityWriteDraftNoteImg);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED and no
                // note.
                finish();
            }
        });

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作者白话");

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText(R.string.finish_string);
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Counts the characters of the editable text: 500 passes, while 501 shows the
                // limit toast and keeps the screen open.
                if (activityWriteDraftNote.getText().length() <= 500){
                    Intent intent = new Intent();
                    intent.putExtra("data", activityWriteDraftNote.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtil.showShortToast("每章的作者白话不能超过500字");
                }
            }
        });

    }
}
