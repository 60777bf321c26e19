/*
 * Shows and edits one of the author's own books. It loads the book detail for the id in the
 * launching intent, fills each form row, and connects rows and a toolbar overflow menu to
 * sub-screens or server actions: authorization request, finish request, delete, cover upload, tags
 * and introduction. mBookDetailEntity is set by the detail load and is the shared state that click
 * and result handlers read and update, so those handlers depend on a completed load. Replacing the
 * cover is a chain of activity results: pick or shoot a photo, crop it into a file, then upload it
 * as Base64. An RxBus subscription reacts to authorization status changes sent from other screens,
 * and onDestroy cancels it together with the latest detail request.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChangeApplyStatusEvent;
import com.soltedex.reader.event.RefreshAuthorBookListEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.CheckBookActivity;
import com.soltedex.reader.module.rankinglist.PersonalChatEditorActivity;
import com.soltedex.reader.module.rankinglist.view.ListViewPopupWindowWidth;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookDetailEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorBookDetailResponse;
import com.soltedex.reader.module.tabmodule.draft.view.ChooseBookImageHelper;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class AuthorBookEditActivity extends KanaBaseActivity {

  /**
   * Request codes for the introduction and tag sub-screens. onActivityResult dispatches on these
   * values alongside the static codes below, so every code must be distinct.
   */
  private int REQUEST_INTRODUCE = 1;
  private int REQUEST_BOOKTAG = 2;
  private String bookId;
  private String bookNote = "";
  /**
   * List entry passed in under the "bookEntity" extra. Its status decides whether the update-break
   * row is active, and checkNeedRefreshBookEntity compares it against the fresh detail.
   */
  private AuthorBookEntity beforeBookEntity;
  private PopupWindow popupWindow;
  /**
   * Stays null until the first successful detail response. Listeners, the popup menu and
   * onActivityResult all read and mutate this object.
   */
  private AuthorBookDetailEntity mBookDetailEntity;
  public static final String BOOK_ID = "bookId";
  /**
   * Sets the popup row order. onItemClick switches on the title text at the clicked position, so
   * renaming an entry means renaming the matching case label as well.
   */
  private String[] menuTitles = {"查看书详情", "申请作品授权", "联系责编", "作品大纲", "申请完结", "分享"};
  /**
   * Holds only the most recent detail subscriber. Each new detail request overwrites it, and
   * onDestroy cancels whichever one is stored.
   */
  private SimpleSubscriber mNetSubscriber;
  private Subscription mRxBusSubscription;

  @BindView(R.id.toolbar_left_back_iv)
  ImageView toolbarBackBtn;
  @BindView(R.id.toolbar_title_center_tv)
  TextView toolbarTitle;
  @BindView(R.id.common_toolbar_more_iv)
  ImageView commonToolbarRightIv;
  @BindView(R.id.common_toolbar_right_tv)
  TextView commonToolbarRightTv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.common_material_progress)
  ProgressWheel commonMaterialProgress;
  @BindView(R.id.common_material_progress_layout)
  LinearLayout mProgressLayout;
  @BindView(R.id.activity_editAuthorBook_mainLayout)
      RelativeLayout mainLayout;

  @BindView(R.id.activity_editAuthorBook_bookCover_iv)
  ImageView mBookCoverIv;
  @BindView(R.id.activity_editAuthorBook_bookCover_text)
  TextView  mBookCoverText;
  @BindView(R.id.activity_editAuthorBook_bookName_ed) AppCompatEditText mBookName;
  @BindView(R.id.activity_editAuthorBook_bookTags_Layout) AutoLinearLayout mBookTagsLayout;
  @BindView(R.id.activity_editAuthorBook_bookTags_tv)TextView mBookTagsTv;
  @BindView(R.id.activity_editAuthorBook_introduce_Layout) AutoLinearLayout mBookIntroduceLayout;
  @BindView(R.id.activity_editAuthorBook_introduce_tv) TextView mBookIntroduceTv;
  @BindView(R.id.activity_editAuthorBook_bookStatus_Layout) AutoLinearLayout mBookStatusLayout;
  @BindView(R.id.activity_editAuthorBook_bookStatus_tv) TextView mBookStatusTv;//连载状态
  @BindView(R.id.activity_editAuthorBook_bookBreak_Layout) AutoLinearLayout mBookBreakLayout;
  @BindView(R.id.activity_editAuthorBook_bookBreak_tv) TextView mBookBreakTv;//是否断更
  @BindView(R.id.activity_editAuthorBook_outline_Layout) AutoLinearLayout mOutlineLayout;
  @BindView(R.id.activity_editAuthorBook_outline_tv) TextView mOutlineTv; //作品大纲
  @BindView(R.id.activity_editAuthorBook_authorizationStatus_Layout) AutoLinearLayout mAuthorizationStatusLayout;
  @BindView(R.id.activity_editAuthorBook_authorizationStatus_tv) TextView mAuthorizationStatusTv; //授权状态
  @BindView(R.id.activity_editAuthorBook_class_Layout) AutoLinearLayout mBookClassLayout;
  @BindView(R.id.activity_editAuthorBook_class_tv) TextView mBookClassTv;
  @BindView(R.id.activity_editAuthorBook_examineStatus_Layout) AutoLinearLayout mBookExamineStatusLayout;
  @BindView(R.id.activity_editAuthorBook_examineStatus_tv) TextView mBookExamineStatusTv;
  @BindView(R.id.activity_editAuthorBook_bookTextCount_Layout) AutoLinearLayout mBookTextCountLayout;
  @BindView(R.id.activity_editAuthorBook_bookTextCount_tv) TextView mBookTextCountTv;
  @BindView(R.id.activity_editAuthorBook_recommendStatus_Layout) AutoLinearLayout mBookRecommendStatusLayout;
  @BindView(R.id.activity_editAuthorBook_recommendStatus_tv) TextView mBookRecommendStatusTv;
  //编辑
  @BindView(R.id.activity_editAuthorBook_editor_Layout) AutoLinearLayout mBookEditorLayout;
  @BindView(R.id.activity_editAuthorBook_editor_tv) TextView mBookEditorTv;
  @BindView(R.id.activity_editAuthorBook_editor_newTag) ImageView mEditorNewTag;

  @BindView(R.id.activity_editAuthorBook_toBookDetails_btn) TextView mBookDetailsBtn;
  @BindView(R.id.activity_editAuthorBook_deleteBook_btn) TextView mBookDeleteBookBtn;


  private static final int REQUEST_PERMISSION = 100;
  private static final int REQUEST_CODE_PHOTO_CUT = 103;
  private static final int REQUEST_TAKE_PHOTO = 104;
  //裁剪图片请求码
  private static final int REQUEST_CROP = 105;
  private static final int SCAN_OPEN_PHONE = 106;

  /**
   * Base64 text of the chosen cover image, sent to uploadBookCover.
   */
  private String bookCoverString;
  /**
   * File Uri that the crop screen writes into. The REQUEST_CROP branch reads the same path back
   * for upload and display.
   */
  private Uri mCutUri;
  /**
   * Camera output Uri. takePhoto obtains it through getUriForFile, so it is a FileProvider content
   * Uri on Android N and above.
   */
  private Uri imgUri;
  /**
   * File behind imgUri. When the crop starts from a camera shot, its output is written back onto
   * this file.
   */
  private File imgFile;
  //是否有权限 ps：在6.0以上系统需要动态获取SD卡读写权限和拍照权限
  private boolean hasPermission = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_author_book);
    ButterKnife.bind(this);
    // The launching intent must carry extras holding both BOOK_ID and a serializable "bookEntity".
    bookId = getIntent().getExtras().getString(BOOK_ID);
    beforeBookEntity =  (AuthorBookEntity)getIntent().getExtras().getSerializable("bookEntity");
    setToolbar();
    getNetData();

    // Only two status strings are handled. "授权审核中" updates the cached entity and its label in
    // place. "未授权" refetches the detail and swaps in the new entity without redrawing the form.
    // Any other string is ignored.
    mRxBusSubscription = RxBus.getDefault().toObservable(ChangeApplyStatusEvent.class)
        .compose(TransformUtils.<ChangeApplyStatusEvent>defaultSchedulers()).subscribe(new Action1<ChangeApplyStatusEvent>() {
      @Override public void call(ChangeApplyStatusEvent event) {
           if(event.getStatusString().equals("授权审核中")){
             mBookDetailEntity.setPartnerShip("授权审核中");
             mAuthorizationStatusTv.setText(mBookDetailEntity.getPartnerShip());
           }else if(event.getStatusString().equals("未授权")){
             HttpClient.getInstanceNew().getAuthorBookDetail(StringUtils.toLong(bookId))
                 .compose(TransformUtils.<AuthorBookDetailResponse>defaultSchedulers())
                 .subscribe(mNetSubscriber = new SimpleSubscriber<AuthorBookDetailResponse>() {
                   @Override public void onNext(AuthorBookDetailResponse response) {
                     super.onNext(response);
                     if(response.isCodeOk()){
                       mBookDetailEntity = response.getData().get(0);
                     }
                   }

                   // onError is overridden with an empty body and does not call super, so a failed
                   // refresh is silent.
                   @Override public void onError(Throwable e) {
                   }
                 });
           }
      }
    });

  }

  /**
   * Shows the progress layer, then requests the detail by bookId converted to a long. On success
   * it caches the entity and renders it; on a failure code it shows a toast.
   */
  private void getNetData() {
    mProgressLayout.setVisibility(View.VISIBLE);
    HttpClient.getInstanceNew().getAuthorBookDetail(StringUtils.toLong(bookId))
        .compose(TransformUtils.<AuthorBookDetailResponse>defaultSchedulers())
        .subscribe(mNetSubscriber = new SimpleSubscriber<AuthorBookDetailResponse>() {
          @Override public void onNext(AuthorBookDetailResponse response) {
            super.onNext(response);
            // The progress layer is hidden one second after any response, whether the code was OK
            // or not.
            mProgressLayout.postDelayed(new Runnable() {
              @Override public void run() {
                mProgressLayout.setVisibility(View.GONE);
              }
            }, 1000);
            if(response.isCodeOk()){
              // Only the first element of the returned data list is used.
              mBookDetailEntity = response.getData().get(0);
              showContentView(mBookDetailEntity);
            } else {
              ToastUtil.showShortToast(response.msg);
            }
          }
          // A transport error hides the progress layer immediately; the form keeps whatever it
          // showed before.
          @Override public void onError(Throwable e) {
            super.onError(e);
            mProgressLayout.setVisibility(View.GONE);
          }
        });
  }


  /**
   * Fills every row and re-attaches every listener, and runs after each successful detail load.
   * Some listeners capture bookEntity, which is the same object as mBookDetailEntity at render
   * time. Others read mBookDetailEntity, which the RxBus refresh can later replace with a new
   * object.
   */
  private void showContentView(final AuthorBookDetailEntity bookEntity) {
     // The server cover is loaded only when coverStatus is "1"; otherwise the layout's default
     // image stays.
     if(bookEntity.getCoverStatus().equals("1")){
       Picasso.with(this).load(bookEntity.getBookCover()).into(mBookCoverIv);
     }
    if(bookEntity.getStatusName().equals("0")){
      mBookCoverText.setText("审核通过后，官方配封面");
    }

    mBookCoverIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // statusName "0" is the only state where the cover can be replaced here. Any other state
        // only shows a dialog telling the author to contact the editor.
        if(bookEntity.getStatusName().equals("0")){
          showImageChooseDialog(AuthorBookEditActivity.this);
        }else {
          new MaterialDialog.Builder(getContext())
              .content("作品提交审核前才可随意更换封面，如需更换书封请联系责编")
              .positiveText("确定")
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  dialog.dismiss();
                }
              }).show();
        }
      }
    });
    mBookName.setText(bookEntity.getBookName());

    bookNote = bookEntity.getDescribe();
    mBookIntroduceTv.setText(bookEntity.getDescribe());
    mBookIntroduceLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        Intent intent = new Intent();
        intent.setClass(AuthorBookEditActivity.this, AuthorBookIntroductionActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("data", bookEntity.getDescribe());
        // The new description comes back in the "data" extra and is applied in onActivityResult
        // under REQUEST_INTRODUCE.
        startActivityForResult(intent, REQUEST_INTRODUCE);
      }
    });

    mBookStatusTv.setText(getBookStatus(bookEntity.getSeriesStatus()));
    mBookStatusLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        // Tapping the serialization row goes through doFinishBook, which does nothing for a book
        // whose seriesStatus is already "4".
        doFinishBook();
      }
    });

    // When the list entity's status is "0", "1", "3" or "4", the row shows "--" and gets no
    // listener. Any other status shows the update state and opens BookUpdateInfoActivity. For
    // example, status "2" with isBreak "1" shows the "已断更" text and is clickable.
    if (beforeBookEntity.getStatus().equals("0")
        || beforeBookEntity.getStatus().equals("1")
        || beforeBookEntity.getStatus().equals("3")
        || beforeBookEntity.getStatus().equals("4")) {
     mBookBreakTv.setText("--");
    } else {
     String breakString = bookEntity.getIsBreak().equals("0") ? "持续更新中" : "已断更（点击查看详情）";
     mBookBreakTv.setText(breakString);
      mBookBreakLayout.setOnClickListener(new NoDoubleClickListener() {
        @Override public void onNoDoubleClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putString("bookId", bookId);
          startActivity(BookUpdateInfoActivity.class, bundle);
        }
      });
    }

    mOutlineLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        outlineClick();
      }
    });

    //授权状态
    if (bookEntity.getAuthStatus().equals("2")) {
      mAuthorizationStatusTv.setText(bookEntity.getPartnerShip());
    } else if (bookEntity.getAuthStatus().equals("0")) {
      mAuthorizationStatusTv.setText("未申请");
    } else if (bookEntity.getAuthStatus().equals("1")) {
      mAuthorizationStatusTv.setText("申请中");
    } else if (bookEntity.getAuthStatus().equals("3")) {
      mAuthorizationStatusTv.setText("申请驳回");
    }
    mAuthorizationStatusLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
         applyBookAuth();
      }
    });

     //判断责编
      String editorText =
          TextUtils.isEmpty(bookEntity.getZEditorName()) ? "暂无责编" : bookEntity.getZEditorName();
     //判断责编策略
     if (bookEntity.getPartnerShip().equals("未授权")
        || bookEntity.getPartnerShip().equals("授权审核中")) {
      editorText = "授权审核通过后分配责编";
     } else {
        if (bookEntity.getStatusName().equals("3")) {
          editorText = "暂无责编";
        }
    }

     // The unread badge shows for every value except "0", including non-numeric ones.
     if (!bookEntity.getZEditorUnRead().equals("0")) {
      mEditorNewTag.setVisibility(View.VISIBLE);
     } else {
      mEditorNewTag.setVisibility(View.GONE);
     }

     mBookEditorTv.setText(editorText);
     mBookEditorLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
       // The unread count is cleared locally only. The chat screen receives bookId under the
       // user-id key and the book name as the title.
       mBookDetailEntity.setZEditorUnRead("0");
       mEditorNewTag.setVisibility(View.GONE);
       Intent chatIntent  = new Intent(AuthorBookEditActivity.this, PersonalChatEditorActivity.class);
       chatIntent.putExtra("key_personal_userid", bookId);
       chatIntent.putExtra("PERSONAL_USERNAME", bookEntity.getBookName());
       startActivity(chatIntent);
      }
     });

    //审核报备状态
    mBookExamineStatusLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookStatus",bookEntity.getStatusName());
        intent.setClass(AuthorBookEditActivity.this, CheckBookActivity.class);
        startActivity(intent);
      }
    });

    //作品分类
    mBookClassTv.setText(bookEntity.getClassName());
    //审核状态
    mBookExamineStatusTv.setText(Constants.getBookStatusString(bookEntity.getStatusName()));
    //总字数
    mBookTextCountTv.setText(bookEntity.getTotalWords());
    //tag
    if (bookEntity.getMyTags() == null || bookEntity.getMyTags().size() == 0) {
       mBookTagsTv.setText("暂无标签");
    } else {
       mBookTagsTv.setText(getTagStringArrayString());
    }
    mBookTagsLayout.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        // Tags can be edited only when statusName is "0". The current list goes out as a
        // Serializable extra, and the edited list returns under REQUEST_BOOKTAG.
        if(mBookDetailEntity.getStatusName().equals("0")){
          Intent intent = new Intent();
          intent.putExtra("data", (Serializable) mBookDetailEntity.getMyTags());
          intent.putExtra("KEY_INTENT_EDIT_MODE", true);
          intent.putExtra("bookId", bookId);
          intent.setClass(AuthorBookEditActivity.this, EditBookTagActivity.class);
          startActivityForResult(intent, REQUEST_BOOKTAG);
        }else {
          new MaterialDialog.Builder(getContext())
              .content("只有未申请审核的书才能修改标签")
              .positiveText("确定")
              .show();
        }
      }
    });

    mBookRecommendStatusTv.setText(getRecommendStatus(bookEntity.getIsChoice()));



    mBookDetailsBtn.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        JumpLogic.JumpToBookDetail(getContext(), bookId, false);
      }
    });

    // Deletion asks for confirmation, then calls authorDeleteBook with the logged-in user id. On
    // success it waits one second, hides the progress layer, tells the book list to refresh, shows
    // a toast and closes the screen.
    mBookDeleteBookBtn.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        new MaterialDialog.Builder(getContext())
            .title("确认删除作品？")
            .positiveText("删除")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                   dialog.dismiss();
                  mProgressLayout.setVisibility(View.VISIBLE);
                  HttpClient.getInstanceNew().authorDeleteBook(bookId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId)
                      .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                      .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override public void onNext(BaseResponse response) {
                          super.onNext(response);
                          if(response.isCodeOk()){
                            mProgressLayout.postDelayed(new Runnable() {
                              @Override public void run() {
                                mProgressLayout.setVisibility(View.GONE);
                                EventBus.getDefault().post(new RefreshAuthorBookListEvent());
                                ToastUtil.showShortToast("删除成功");
                                finish();
                              }
                            }, 1000);
                          } else {
                            mProgressLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(response.msg);
                          }
                        }
                        @Override public void onError(Throwable e) {
                          super.onError(e);
                          mProgressLayout.setVisibility(View.GONE);
                        }
                      });
              }
            })
            .negativeText("取消")
            .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  dialog.dismiss();
              }
            })
            .show();
      }
    });

    // Runs after rendering, so the book list is notified once for each load that shows a changed
    // cover or status.
    checkNeedRefreshBookEntity(bookEntity);

  }

  /**
   * Shows a confirmation dialog only when seriesStatus is not "4". A confirmed request shows
   * progress and calls authorApplyFinishBook with the logged-in user id.
   */
  private void doFinishBook(){
    if(!mBookDetailEntity.getSeriesStatus().equals("4")) {
      new MaterialDialog.Builder(this)
          .title("申请完结")
          .content("完结后作者不能再修改此作品!")
          .positiveText(R.string.dialog_ok_string)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              mProgressLayout.setVisibility(View.VISIBLE);
              HttpClient.getInstanceNew()
                  .authorApplyFinishBook(bookId,AppSP.getInstance(getContext()).getLoginUserEntity().UserId)
                  .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                  .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override public void onNext(BaseResponse response) {
                      super.onNext(response);
                      if(response.isCodeOk()){
                        ToastUtil.showShortToast("申请完结成功");
                        EventBus.getDefault().post(new RefreshAuthorBookListEvent());
                        // Reloading through getNetData redraws the status row and hides the
                        // progress layer itself. For that reason only the failure paths hide it
                        // here.
                        getNetData();
                      } else {
                        mProgressLayout.setVisibility(View.GONE);
                        ToastUtil.showShortToast(response.msg);
                      }
                    }
                    @Override
                    public void onError(Throwable e) {
                      mProgressLayout.setVisibility(View.GONE);
                      super.onError(e);
                    }
                  });
            }
          })
          .negativeText(R.string.dialog_cancel_string)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              dialog.dismiss();
            }
          })
          .show();
    }
  }

  /**
   * Compares the fresh detail with the list entry the caller passed in: cover by value, then the
   * detail's statusName against the list's status. For example, list status "0" with detail
   * statusName "1" posts a refresh event for this bookId. TextUtils.equals treats two nulls as
   * equal.
   */
  private void checkNeedRefreshBookEntity(AuthorBookDetailEntity entity){
    //比较BookCover
    boolean isChangeContent = !TextUtils.equals(entity.getBookCover(), beforeBookEntity.getBookCover());
    // The OR-assignment keeps a cover difference found on the previous line even if the statuses
    // match.
    isChangeContent |= !TextUtils.equals(entity.getStatusName(),beforeBookEntity.getStatus());
    if(isChangeContent){
      EventBus.getDefault().post(new RefreshAuthorBookListEvent(bookId));
    }
  }


  /**
   * 推荐位
   */
  private String getRecommendStatus(String isChoice) {
    // "2" and "1" map to the two recommendation labels; every other value, including unknown ones,
    // shows "无".
    return isChoice.equals("2") ? "神作" :  isChoice.equals("1") ? "精选" : "无";
  }


  /**
   * 状态
   */
  private String getBookStatus(String seriesStatus) {
    // "4" reads finished and "2" paused; every other value falls through to the serializing label.
    if (seriesStatus.equals("4")) {
      return "已完结";
    }else if(seriesStatus.equals("2")){
      return "已暂停";
    }
    return "连载中";
  }

  /**
   * Sets up the toolbar: the back icon closes the screen and the more icon opens the popup menu.
   */
  private void setToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    toolbarBackBtn.setVisibility(View.VISIBLE);
    toolbarBackBtn.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        finish();
      }
    });
    toolbarTitle.setVisibility(View.VISIBLE);
    toolbarTitle.setText(R.string.title_string_book_edit);

    commonToolbarRightIv.setVisibility(View.VISIBLE);
    commonToolbarRightIv.setImageResource(R.drawable.icon_toolbar_more);
    commonToolbarRightIv.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        showPopupWindow();
      }
    });
    // The "完成" text button is kept hidden; if it were made visible, it would close the screen just
    // like back.
    commonToolbarRightTv.setVisibility(View.GONE);
    commonToolbarRightTv.setText("完成");
    commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        finish();
      }
    });
  }

  /**
   * 显示PopupWindow
   */
  private void showPopupWindow() {
    // The content view is inflated on every call, but only the first call uses it. Later calls
    // reuse the stored window and the content view it was built with.
    View contentView = View.inflate(getContext(), R.layout.popupwindow_rankinglist_date_layout, null);
    if (popupWindow == null) {
      ListViewPopupWindowWidth mListView =(ListViewPopupWindowWidth)contentView.findViewById(R.id.lv_date);
      mListView.setAdapter(new QuickAdapter<String>(this, R.layout.item_book_edit_toolbar_more, Arrays.asList(menuTitles)) {
        @Override protected void convert(BaseAdapterHelper helper, String item) {
          helper.setText(R.id.item_book_edit_toolbar_more_text, item);
        }
      });
      popupWindow = new PopupWindow(contentView,
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
      popupWindow.setTouchable(true);
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning false passes touches through to the window's normal handling, so items stay
          // clickable.
          return false;
        }
      });
      popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rankinglist_month_history_bg));
      // Measuring with UNSPECIFIED specs sets the measured width before the first show, because
      // the offset calculation below needs it.
      contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
          // Matches on the title text rather than the position, so reordering menuTitles does not
          // change which action runs.
          switch (menuTitles[position]){
            case "查看书详情":
              JumpLogic.JumpToBookDetail(getContext(), bookId, false);
              break;
            case "申请作品授权":
              applyBookAuth();
              break;
            case "联系责编":
              mBookDetailEntity.setZEditorUnRead("0");
              mEditorNewTag.setVisibility(View.GONE);
              Intent chatIntent  = new Intent(AuthorBookEditActivity.this, PersonalChatEditorActivity.class);
              chatIntent.putExtra("key_personal_userid", bookId);
              chatIntent.putExtra("PERSONAL_USERNAME", mBookDetailEntity.getBookName());
              startActivity(chatIntent);
              break;
            case "作品大纲":
              outlineClick();
              break;
            case "申请完结":
              doFinishBook();
              break;
            case "分享":
              doShare();
              break;
          }
          // The popup closes after any item, including ones that open a dialog or another screen.
          popupWindow.dismiss();
        }
      });
    }
    // Horizontal offset from the toolbar's left edge is screen width minus popup width minus 10
    // dp, so the popup's right edge sits about 10 dp from the screen edge. For example, a 1080 px
    // screen, a 400 px popup and 10 dp at density 3 (30 px) give 650.
    popupWindow.showAsDropDown(toolbar, (int) (TDevice.getScreenWidth() - popupWindow.getContentView().getMeasuredWidth() - TDevice.dpToPixel(10)), 0);
  }

  /**
   * The share title is the fixed slogan followed by the book name in 《》. The summary is the
   * description, the image is the cover, and the long text embeds the URL from
   * ThirdPart_Share.getUrl(0, bookId). The navigation bar height is passed along as well.
   */
  private void doShare() {
    String p1= "示例书城超棒的小说推荐给你！";
    String url = ThirdPart_Share.getUrl(0, bookId);
    String imgUrl = mBookDetailEntity.getBookCover();
    String p2="《";

    String p3= mBookDetailEntity.getBookName();

    String p4="》";

    String content="超级精彩的小说，墙裂推荐！《"+mBookDetailEntity.getBookName()+"》"+url+" 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@示例书城官微";

    ThirdPart_Share Share=new ThirdPart_Share(AuthorBookEditActivity.this);

    Share.Share(0,p1+p2+p3+p4,mBookDetailEntity.getDescribe(),bookId,imgUrl,content, NavigationBarUtil.getNavigationBarSize(getContext()).y);
  }

  private void outlineClick() {
    Bundle bundle = new Bundle();
    bundle.putString("bookId", bookId);
    startActivity(BookEditOutlineActivity.class, bundle);
  }

  /**
   * Branches on authStatus. "0" confirms and submits an application. "2" opens
   * BookApplyAuthorizeActivity depending on partnerShip. "1" shows a pending-review notice, and
   * "3" shows the rejection reason. Any other value does nothing.
   */
  private void applyBookAuth() {
     if (mBookDetailEntity.getAuthStatus().equals("0")) {
        new MaterialDialog.Builder(getContext())
          .title("为本作品申请授权资格吗?")
          .content("授权作品会获得更给力的推荐位，并有各种版权变现机会哦！=￣ω￣=")
          .positiveText("申请")
          .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
           HttpClient.getInstanceNew().bookApply(GlobalMethods.getUserId(getContext()), bookId)
            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
            .subscribe(new SimpleSubscriber<BaseResponse>() {
              @Override public void onNext(BaseResponse response) {
                super.onNext(response);
                if(response.isCodeOk()){
                  // The local state moves to "1" right after a successful submit, so the next tap
                  // shows the pending dialog without a reload.
                  mBookDetailEntity.setAuthStatus("1");
                  mAuthorizationStatusTv.setText("申请中");
                }else {
                  ToastUtil.showShortToast(response.msg);
                }
              }
            });
          }
        })
        .negativeText("取消")
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
             dialog.dismiss();
          }
        })
           .show();
     } else if (mBookDetailEntity.getAuthStatus().equals("2")) {
       //判断授权状态
       if (mBookDetailEntity.getPartnerShip().equals("未授权")) {
         Bundle bundle = new Bundle();
         // Status "0" means no earlier application data exists. Status "1" passes the earlier
         // application so the form can be prefilled.
         if (mBookDetailEntity.getBookAuth() == null) {
           // 无数据
           bundle.putString("status", "0");
         } else {
           //申请过但是没有授权成功
           //有数据
           bundle.putString("status", "1");
           bundle.putSerializable("data", mBookDetailEntity.getBookAuth());
         }
         bundle.putString("bookId",bookId);
         startActivity(BookApplyAuthorizeActivity.class, bundle);
      } else if (mBookDetailEntity.getPartnerShip().equals("授权审核中")) {
         // 加载数据
         Bundle bundle = new Bundle();
         // Status "2" opens the form for an application that is under review, again passing the
         // stored application data.
         bundle.putString("status", "2");
         bundle.putSerializable("data", mBookDetailEntity.getBookAuth());
         bundle.putString("bookId",bookId);
         startActivity(BookApplyAuthorizeActivity.class, bundle);
      }
    } else if(mBookDetailEntity.getAuthStatus().equals("1")){
       new MaterialDialog.Builder(this)
          .title("提示")
          .content("您提交的授权申请，正在等待责编审核，审核将在7个工作日内完成。通过授权审核之后即可在作者后台下载授权合同，将作品授权给我们哟！")
          .positiveText(R.string.dialog_ok_string)
          .show();
     } else if(mBookDetailEntity.getAuthStatus().equals("3")){
       new MaterialDialog.Builder(this)
          .title("提示")
          .content(getResources().getString(R.string.AuthMsg,mBookDetailEntity.getAuthMsg()))
          .positiveText(R.string.dialog_ok_string)
          .show();
    }

  }

  /**
   * Only RESULT_OK is handled, so a cancelled pick, shot or crop leaves everything unchanged.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_INTRODUCE) {
        // The introduction screen must return the new text in the "data" extra. It is stored in
        // the entity so later reads see it.
        mBookDetailEntity.setDescribe(data.getStringExtra("data"));
        mBookIntroduceTv.setText(mBookDetailEntity.getDescribe());
      } else if ( requestCode ==  REQUEST_CODE_PHOTO_CUT) {
        //相册选取
        bookCoverString = GlobalMethods.imgToBase64(ChooseBookImageHelper.getInstance().getFilePath());
        L.e(GlobalMethods.imgToBase64(ChooseBookImageHelper.getInstance().getFilePath()));
        mProgressLayout.setVisibility(View.VISIBLE);
        // The current coverStatus is sent with the upload.
        HttpClient.getInstanceNew().uploadBookCover(bookId, bookCoverString, AppSP.getInstance(this).getLoginUserEntity().UserId, mBookDetailEntity.getCoverStatus())
            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
            .subscribe(new SimpleSubscriber<BaseResponse>() {
              @Override public void onNext(BaseResponse response) {
                super.onNext(response);
                mProgressLayout.postDelayed(new Runnable() {
                  @Override public void run() {
                    mProgressLayout.setVisibility(View.GONE);
                  }
                }, 1000);
                 if(response.isCodeOk()){
                  // On success the preview is decoded from the local file instead of being
                  // reloaded from the server.
                  mBookCoverIv.setImageBitmap(BitmapFactory.decodeFile(ChooseBookImageHelper.getInstance().getFilePath()));
                  ToastUtil.showShortToast("封面上传成功");
                  EventBus.getDefault().post(new RefreshAuthorBookListEvent(bookId));
                } else {
                  ToastUtil.showShortToast(response.msg);
                }
              }
              @Override public void onError(Throwable e) {
                e.printStackTrace();
                mProgressLayout.setVisibility(View.GONE);
              }
            });
      } else if ( requestCode == REQUEST_BOOKTAG) {
          // The returned list replaces the cached tags, and the label is rebuilt from it.
          mBookDetailEntity.setMyTags((List<BookTagEntity>) data.getSerializableExtra("data"));
          if (mBookDetailEntity.getMyTags() == null || mBookDetailEntity.getMyTags().size() == 0) {
            mBookTagsTv.setText("暂无标签");
          } else {
            mBookTagsTv.setText(getTagStringArrayString());
          }
      } else if ( requestCode == REQUEST_TAKE_PHOTO) {
          //拍照选取，当用户成功拍摄照片后，跳转裁剪图片
           cropPhoto(imgUri, true);
      } else if (requestCode == REQUEST_CROP) {
        //裁剪完成后上传封面
         bookCoverString = GlobalMethods.imgToBase64(mCutUri.getPath());
         mProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().uploadBookCover(bookId,
            bookCoverString, AppSP.getInstance(this).getLoginUserEntity().UserId, mBookDetailEntity.getCoverStatus())
             .compose(TransformUtils.<BaseResponse>defaultSchedulers())
             .subscribe(new SimpleSubscriber<BaseResponse>() {
               @Override public void onNext(BaseResponse response) {
                 super.onNext(response);
                 mProgressLayout.postDelayed(new Runnable() {
                   @Override public void run() {
                     mProgressLayout.setVisibility(View.GONE);
                   }
                 }, 500);
                 if(response.isCodeOk()){
                   mBookCoverIv.setImageBitmap(BitmapFactory.decodeFile(mCutUri.getPath()));
                   ToastUtil.showShortToast("封面上传成功");
                   EventBus.getDefault().post(new RefreshAuthorBookListEvent(bookId));
                } else {
                  ToastUtil.showShortToast(response.msg);
                }
               }
            @Override public void onError(Throwable e) {
              e.printStackTrace();
              mProgressLayout.setVisibility(View.GONE);
            }
          });
      } else if (requestCode == SCAN_OPEN_PHONE) {
        //当用户在相册选择完成之后
        if (data != null && data.getData() != null) {
          // 执行图片裁剪操作
          cropPhoto(data.getData(), false);
         }
      }
    }
  }

  /**
   * Joins the tag names with commas; for example, tags named A and B give "A,B". A null list or
   * any exception gives an empty string.
   */
  private String getTagStringArrayString() {
    if (mBookDetailEntity.getMyTags() == null) {
      return "";
    }
    try {
        String[] tagStrings = new String[mBookDetailEntity.getMyTags().size()];
        for (int i = 0; i < tagStrings.length; i++) {
          tagStrings[i] = mBookDetailEntity.getMyTags().get(i).getTagName();
        }
        return TextUtils.join(",", tagStrings);
     } catch (Exception e) {
       e.printStackTrace();
     }
      return "";
   }

  /**
   * Retry hook from the base activity; it reloads the detail.
   */
  @Override protected void OnRetryCalling() {
    getNetData();
  }

  /**
   * Cancels only the most recently stored detail subscriber and the RxBus subscription.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if(mNetSubscriber != null){
      mNetSubscriber.CancelSubscriber();
    }
    if (mRxBusSubscription != null) {
      mRxBusSubscription.unsubscribe();
    }
  }

  /**
   * 打开相册
   */
  private void openGallery() {
    // Opens the image picker; the result comes back under SCAN_OPEN_PHONE and is sent to cropping.
    Intent intentToPick = new Intent(Intent.ACTION_PICK);
    intentToPick.setType("image/*");
    startActivityForResult(intentToPick, SCAN_OPEN_PHONE);
  }

  //动态获取相应权限
  private void checkPermissions() {
    //在对应摄像头和文件读写SD卡的权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
          && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        hasPermission = true;
      } else {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA},REQUEST_PERMISSION);
      }
    } else {
      hasPermission = true;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_PERMISSION) {
      //判断是否拒绝授权
      if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
          && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        hasPermission = true;
      } else {
        Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show();
        hasPermission = false;
      }
    }
  }




  //拍照选取
  private void takePhoto() {
    // The file name is "photo_" plus a 14-digit timestamp in seconds, so two shots taken within
    // the same second map to the same file.
    String format = "photo_";
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    String date = df.format(new Date());
    format = format + date;
    String path = Environment.getExternalStorageDirectory() + "/take_photo";
    File fileUri = new File(path);
    if (!fileUri.exists()) {
      fileUri.mkdirs();
    }
    imgFile = new File(fileUri, format + ".jpeg");
    // getUriForFile returns a FileProvider Uri on Android N and above, and a plain file Uri on
    // older versions.
    imgUri = getUriForFile(this, imgFile);
    Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
    it.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    it.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
    it.putExtra("return-data",false);
    startActivityForResult(it, REQUEST_TAKE_PHOTO);
  }


  //图片裁剪保存
  private void cropPhoto(Uri uri, boolean isTake) {
    // Starts the platform crop intent with read and write grants on the source Uri.
    Intent intent = new Intent("com.android.camera.action.CROP"); //打开系统自带的裁剪图片的intent
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


    // 设置裁剪后的图片的宽和高
    int width = 100;
    int height = 140;
    intent.putExtra("scale", true);
    // X方向上的比例
    intent.putExtra("aspectX",10);
    // Y方向上的比例
    intent.putExtra("aspectY", 14);
    // 裁剪区的宽
    intent.putExtra("outputX", width * 4);
    // 裁剪区的高
    intent.putExtra("outputY", height * 4);
    intent.putExtra("noFaceDetection", true);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    intent.putExtra("return-data", false);


    // A camera shot is cropped onto its own file. A gallery image gets a new timestamped file in
    // the same directory, which is created if needed.
    if (isTake) {
      //从拍照界面回来的
      mCutUri = Uri.fromFile(imgFile);
    } else {
      String format = "photo_";
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
      String date = df.format(new Date());
      format = format + date;
      File file = new File(Environment.getExternalStorageDirectory() + "/take_photo/", format + ".jpeg");
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      mCutUri = Uri.fromFile(file);
    }

    //当 mCutUri 有值的时候，就可以获取裁剪之后的图片啦
    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
    startActivityForResult(intent, REQUEST_CROP);
  }


  /**
   * Null arguments throw at once. On N and above, the authority is the package name plus
   * ".fileprovider", which must match a provider declared for the app.
   */
  private Uri getUriForFile(Context context, File file) {
    if (context == null || file == null) {
      throw new NullPointerException();
    }
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context.getApplicationContext(), getPackageName() + ".fileprovider", file);
    } else {
      uri = Uri.fromFile(file);
    }
    return uri;
  }


  /**
   * Offers camera (index 0) or gallery (index 1); both run the permission check first.
   */
  public void showImageChooseDialog(Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    String [] items = new String[]{"拍照","相册"};
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
          if (which == 0) {
            //拍照
            checkPermissions();
            // If the check had to send a request, hasPermission is still false here, so nothing
            // starts until the user chooses again after granting.
            if (hasPermission) {
              //拍照
              takePhoto();
            }
          } else if (which == 1) {
            //相册
            checkPermissions();
            if (hasPermission) {
              //打开相册
              openGallery();
            }
          }
      }
    });
    builder.setCancelable(true);
    builder.show();
  }
}
