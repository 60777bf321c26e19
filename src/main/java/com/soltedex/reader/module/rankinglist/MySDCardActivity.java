/*
 * Lets the user pick phone storage or the storage card, then passes the chosen result back to the
 * caller. Both rows open MyFileManagerActivity under request code FILE_RESULT_CODE, with isMain
 * false and isSDCard false for the phone row or true for the card row. When that screen returns
 * data with extras, this activity forwards the same Intent as RESULT_OK and closes. Otherwise it
 * stays open.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;

/**
 * 选择存储位置（手机或储存卡）
 */
public class MySDCardActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    /**
     * Request code shared by both file-manager launches and matched in onActivityResult.
     */
    public static final int FILE_RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sdcard);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("选择储存卡");
        // These two rows are wired by hand with findViewById rather than through bound fields.
        findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySDCardActivity.this, MyFileManagerActivity.class);
                intent.putExtra("isSDCard", false);
                intent.putExtra("isMain", false);
                startActivityForResult(intent, MySDCardActivity.FILE_RESULT_CODE);
            }
        });
        findViewById(R.id.ll_sd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySDCardActivity.this, MyFileManagerActivity.class);
                intent.putExtra("isSDCard", true);
                intent.putExtra("isMain", false);
                startActivityForResult(intent, MySDCardActivity.FILE_RESULT_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (MySDCardActivity.FILE_RESULT_CODE == requestCode) {
            // Only the presence of data with extras is checked, not the result code. A null Intent
            // or one without extras leaves this screen open for another choice.
            if (data != null && data.getExtras() != null) {//将选择结果回传并关闭本界面
                // The Intent is passed on unchanged, so the caller reads the same extras the file
                // manager set.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }
}
