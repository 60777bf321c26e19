/*
 * Shows a preview card for one chapter of a book and shares it as an image. onCreate reads the
 * chapter id, cover, book id and book name from the launching Intent and the logged-in user from
 * AppSP. getData then fetches the chapter content and, on success, fills the card with the cover,
 * name, text, author name and a QR code. Tapping the toolbar's right text validates the title
 * typed into etShareDetail2 and moves it into tvShareDetail2. It then passes a bitmap of
 * llShareView to ThirdPart_Share.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterContentResponse;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.squareup.picasso.Picasso;

public class ShareChapterActivity extends KanaBaseActivity {

  @BindView(R.id.toolbar_left_back_iv)
  ImageView toolbarLeftBackIv;
  @BindView(R.id.toolbar_title_center_tv)
  TextView toolbarTitleCenterTv;
  @BindView(R.id.common_toolbar_right_tv)
  TextView commonToolbarRightTv;
  @BindView(R.id.iv_share_book_pic)
  ImageView ivShareBookPic;
  @BindView(R.id.tv_share_book_name)
  TextView tvShareBookName;
  @BindView(R.id.tv_share_detail)
  TextView tvShareDetail;
  @BindView(R.id.tv_share_detail2)
  TextView tvShareDetail2;
  @BindView(R.id.tv_share_author_name)
  TextView tvShareAuthorName;
  @BindView(R.id.iv_share_qr)
  ImageView ivShareQr;
  @BindView(R.id.ll_share_view)
  LinearLayout llShareView;
  @BindView(R.id.et_share_detail2)
  EditText etShareDetail2;

  /**
   * Copied from Intent extras in onCreate; a missing extra leaves the field null.
   */
  private String chapterId, bookCover, bookId, bookName;
  private Personal_Info_Entity mUserEntity = null;
  /**
   * Kept so onDestroy can unsubscribe the request started in getData.
   */
  private SimpleSubscriber<AuthorChapterContentResponse> mChapterSubscriber;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_chapter);
    ButterKnife.bind(this);
    toolbarLeftBackIv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    commonToolbarRightTv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setText("分享章节");
    commonToolbarRightTv.setText("分享");
    chapterId = getIntent().getStringExtra("chapterId");
    bookCover = getIntent().getStringExtra("bookCover");
    bookId = getIntent().getStringExtra("bookId");
    bookName = getIntent().getStringExtra("bookName");
    // getData reads mUserEntity.UserId, and onNext later reads AuthorName, so the entity is loaded
    // before getData is called.
    mUserEntity = AppSP.getInstance(this).getLoginUserEntity();

    getData();
  }

  /**
   * Only onNext is overridden, so a failed request goes through SimpleSubscriber's own handling
   * and leaves the card unfilled.
   */
  private void getData() {
    HttpClient
        .getInstanceNew()
        .getBookChapterContent(mUserEntity.UserId, chapterId)
        .compose(TransformUtils.<AuthorChapterContentResponse>defaultSchedulers())
        .subscribe(mChapterSubscriber = new SimpleSubscriber<AuthorChapterContentResponse>() {
          @Override
          public void onNext(AuthorChapterContentResponse authorChapterContentResponse) {
            super.onNext(authorChapterContentResponse);
            // The default book image shows while the cover loads and stays if loading fails.
            Picasso.with(ShareChapterActivity.this).load(bookCover)
                .placeholder(R.drawable.img_book_default)
                .error(R.drawable.img_book_default)
                .into(ivShareBookPic);

            tvShareBookName.setText(bookName);
            // Eight leading spaces act as a first-line indent for the chapter text.
            tvShareDetail.setText("        " + authorChapterContentResponse.getData().getContent());
            tvShareAuthorName.setText(mUserEntity.AuthorName);
            // Builds a QR code for the URL that ThirdPart_Share.getUrl gives for this book, 115 by
            // 115 dp converted to pixels, with the launcher icon overlaid as its logo.
            Bitmap bitmap = QRUtil
                .addLogo(QRUtil.generateBitmap(ThirdPart_Share.getUrl(0, bookId),
                    (int) TDevice.dpToPixel(115), (int) TDevice.dpToPixel(115)),
                    BitmapFactory.decodeResource(
                    ShareChapterActivity.this.getResources(), R.drawable.ic_launcher));
            ivShareQr.setImageBitmap(bitmap);
          }
        });
  }

  @Override
  protected void onDestroy() {
    // The null check covers destruction before getData assigned the subscriber. Unsubscribing
    // stops onNext from writing into views of a destroyed activity.
    if (mChapterSubscriber != null) {
      mChapterSubscriber.unsubscribe();
    }
    super.onDestroy();
  }

  @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_tv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_left_back_iv:
        finish();
        break;

      case R.id.common_toolbar_right_tv:
        String title = etShareDetail2.getText().toString();
        // The 50-character limit is checked before emptiness; either failure shows a toast and
        // skips sharing.
        if (title.length() > 50) {
          ToastUtil
              .showShortToast("标题不能超过50个字");
          return;
        }
        if (StringUtils.isEmpty(title)) {
          ToastUtil
              .showShortToast("分享标题不能为空");
          return;
        }
        // The title is copied into a TextView and the EditText hidden before llShareView is turned
        // into a bitmap. The swap is not undone, so later taps still read the hidden EditText's
        // text.
        tvShareDetail2.setText(title);
        etShareDetail2.setVisibility(View.GONE);
        tvShareDetail2.setVisibility(View.VISIBLE);
        new ThirdPart_Share(ShareChapterActivity.this).shareBitmap(
            QRUtil.createViewBitmap(llShareView),
            NavigationBarUtil.getNavigationBarSize(getContext()).y);
        break;
    }
  }
}
