/*
 * Lets an author edit a book's introduction text and hands the result back to the calling screen.
 * The starting text and book id come from the launching intent; a counter tracks length as the
 * user types. On the finish button the text is checked against a 500 character limit, then either
 * returned directly or, for an existing book with changed text, sent to the server first and
 * returned only after the request succeeds.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

/**
 * 作者编辑 书的简介Activity页面
 */

public class AuthorBookIntroductionActivity extends KanaBaseActivity implements TextWatcher{
  /**
   * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
   */
  @BindView(R.id.toolbar_left_back_iv)        ImageView toolbarLeftBackIv;
  @BindView(R.id.toolbar_title_center_tv)     TextView toolbarTitleCenterTv;
  @BindView(R.id.common_toolbar_right_tv)     TextView commonToolbarRightTv;
  @BindView(R.id.toolbar)                     StatusBarToolbar toolbar;

  @BindView(R.id.activity_author_book_introduction_input)         EditText        mIntroductionInput;
  @BindView(R.id.activity_author_book_introduction_textCount)     TextView        mTextCount;

  @BindView(R.id.common_material_progress_layout)                 LinearLayout    mProgressLayout;


  /**
   * Replaced in onCreate by the intent extra, which is null if the caller passes no id; the
   * emptiness check later treats null and empty alike.
   */
  private String mBookId = "";
  /**
   * Keeps the text the screen was opened with, so the finish handler can tell whether the user
   * changed it.
   */
  private String bookIntroduction = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_author_book_introduction);
    // Must follow setContentView, since the bound views are looked up in the layout just set.
    ButterKnife.bind(this);

    bookIntroduction = getIntent().getStringExtra("data");
    mBookId = getIntent().getStringExtra("bookId");

    initToolbar();
    // The text watcher is added only after the initial text is set, so filling the field here does
    // not fire afterTextChanged.
    mIntroductionInput.setText(bookIntroduction);
    // Puts the cursor at the end of the existing text.
    mIntroductionInput.setSelection(bookIntroduction.length());
    mIntroductionInput.addTextChangedListener(this);
  }

  private void initToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    toolbarLeftBackIv.setVisibility(View.VISIBLE);
    toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        finish();
      }
    });

    toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setText("作品说明");

    commonToolbarRightTv.setVisibility(View.VISIBLE);
    commonToolbarRightTv.setText("完成");
    commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // Counts characters in the field: 500 passes, while 501 shows a warning toast and keeps
        // the screen open.
        if(mIntroductionInput.getText().length() <= 500) {
          // With no book id, or with text identical to what was passed in, there is nothing to
          // save on the server, so the text is returned to the caller at once.
          if (TextUtils.isEmpty(mBookId) || bookIntroduction.equals(mIntroductionInput.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("data", mIntroductionInput.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
          } else {
            // Shown while the save request runs and hidden again in every response path below.
            mProgressLayout.setVisibility(View.VISIBLE);
            // Sends the book id, the logged-in user's id and the current text; the scheduler
            // transform is applied before subscribing.
            HttpClient.getInstanceNew()
                    .authorEditBookNote(mBookId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId, mIntroductionInput.getText().toString())
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                      @Override
                      public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // On success the progress stays visible for 1000 ms before the toast, the
                        // result and finish, and the text returned is read again at that moment.
                        if (baseResponse.isCodeOk()) {
                          mProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              mProgressLayout.setVisibility(View.GONE);
                              ToastUtil.showShortToast("保存成功");
                              Intent intent = new Intent();
                              intent.putExtra("data", mIntroductionInput.getText().toString());
                              setResult(RESULT_OK, intent);
                              finish();
                            }
                          }, 1000);
                        } else {
                          // A failed response leaves the screen open with the server's message, so
                          // the user can retry.
                          mProgressLayout.setVisibility(View.GONE);
                          ToastUtil.showShortToast(baseResponse.msg);
                        }
                      }

                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        // On a request error only the progress is hidden here; any other handling
                        // is left to the superclass.
                        mProgressLayout.setVisibility(View.GONE);
                      }

                    });
          }
        } else {
          ToastUtil.showShortToast("作品简介不能超过500字");
        }
      }
    });
  }

  /**
   * Required by TextWatcher; only the after-change callback is used.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Shows the current length against the limit, for example 120 characters gives 120/500; it is
    // not capped, so 620 gives 620/500.
    mTextCount.setText(s.length() + "/500");
  }
}
