/*
 * Builds the screen where a user composes and publishes a forum post with a title, body text, up
 * to five pictures, an optional attached book and a chosen area. Editing state lives in fields:
 * picList holds the picked image paths, bookId and BookType hold the attached book, and mType
 * holds the area. Pickers started from onClick report back through onActivityResult, which fills
 * those fields and the panels. On submit, onClick validates the input and changeImage encodes the
 * pictures into two comma-joined buffers. sendBBS then posts everything through HttpClient and
 * closes the screen on success.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendBBSActivity extends AppCompatActivity {
    /**
     * Request code for the picture list; onActivityResult reads its "select_result" extra, and the
     * thumbnail click uses the same code to open the image pager.
     */
    private static final int CREATE_BBS_REQUEST_CODE = 9000;
    /**
     * Request code for AddSendBookActivity, whose result carries bookId, BookType and bookCover.
     */
    private static final int CREATE_SELECT_BOOK_REQUEST_CODE = 2001;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.iv_add_book)
    ImageView ivAddBook;
    @BindView(R.id.iv_show_book)
    ImageView ivShowBook;
    @BindView(R.id.iv_show_pic)
    ImageView ivShowPic;
    @BindView(R.id.iv_show_emoji)
    ImageView ivShowEmoji;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_count_pic)
    TextView tvCountPic;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.iv_pic_status_point)
    ImageView ivPicStatusPoint;
    @BindView(R.id.iv_book_status_point)
    ImageView ivBookStatusPoint;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.comment_fl)
    FrameLayout commentFl;
    @BindView(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;
    @BindView(R.id.ll_pic_layout)
    LinearLayout llPicLayout;
    @BindView(R.id.ll_book_layout)
    LinearLayout llBookLayout;
    @BindView(R.id.hsv_view)
    HorizontalScrollView hsvView;
    @BindView(R.id.rl_book)
    RelativeLayout rlBook;
    @BindView(R.id.iv_book_pic)
    ImageView ivBookPic;
    @BindView(R.id.iv_book_delete)
    ImageView ivBookDelete;
    /**
     * Created lazily by setImageAdapter the first time pictures come back, so null means no
     * picture list has been shown yet; the submit path uses that null to skip image encoding.
     */
    private QuickRecyclerAdapter<String> mAdapter;
    /**
     * Area of the post: 0 means none chosen yet and blocks submitting; the ll_1, ll_2 and ll_3
     * rows set it to 2, 1 and 4.
     */
    private int mType;
    /**
     * Comma-joined file types, kept parallel to path_sbf so the nth type describes the nth encoded
     * image; both are rebuilt from scratch by changeImage.
     */
    private StringBuffer type_sbf = new StringBuffer();
    /**
     * Comma-joined encoded image data, in the same order as picList.
     */
    private StringBuffer path_sbf = new StringBuffer();
    private String title;
    private  String content;
    private InputMethodManager imm;
    /**
     * Sum of the raw on-disk sizes of the picked files, before any re-encoding, compared against
     * the 5 MB limit in IsFileOut.
     */
    private long fileLength;
    /**
     * Paths of the picked images; the UI caps it at five, hiding the add button once the size
     * exceeds 4.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Empty until a book is picked and reset to empty when the attached book is deleted; sent as
     * is with the post.
     */
    private String bookId = "";
    private String BookType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bbs);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A caller may preselect the area; without the extra, mType stays 0 and the area chooser
        // is shown below.
        mType = getIntent().getIntExtra("mType", 0);
        etTitle.addTextChangedListener(textWatcherTitle);
        etContent.addTextChangedListener(textWatcherContent);
        // The thumbnail strip is laid out horizontally inside hsvView, which does the scrolling.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(layoutManager);
        // Puts the emotion panel fragment from the shared factory into comment_fl and ties the
        // global item-click helper to the content field, so picks in that panel act on etContent.
        final EmotiomComplateFragment complateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, complateFragment).commit();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(etContent);
        // Focusing the title closes every bottom panel and hides the emoji toggle, since the
        // emotion panel only works with the content field.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    llPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                    ivShowEmoji.setVisibility(View.GONE);
                    llBookLayout.setVisibility(View.GONE);
                }
            }
        });
        // Focusing the content closes the panels too, but shows the emoji toggle again.
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    llPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                    ivShowEmoji.setVisibility(View.VISIBLE);
                    llBookLayout.setVisibility(View.GONE);
                }
            }
        });

        if (mType==0){
            llSelectType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the thumbnail adapter around the list picList points to at that moment, so later
     * changes must edit that same list in place; each row shows a scaled bitmap with a delete
     * button, and a tap opens the pager.
     */
    private void setImageAdapter() {
        mAdapter = new QuickRecyclerAdapter<String>(SendBBSActivity.this, R.layout.adapter_send_bbs_select_pic, picList) {
            @Override
            protected void convert(RecyclerViewHolder holder, String bitmap,final int position) {
                // Decodes and scales the file each time the row is bound; nothing is cached.
                holder.setImageBitmap(R.id.iv_pic, zoomBitmap(bitmap));
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time; notifyDataSetChanged rebinds
                        // every row, which refreshes the captured positions after a removal.
                        picList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        ivAddPic.setVisibility(View.VISIBLE);
                        // Shows how many more pictures fit under the limit of five, e.g. 3 picked
                        // gives 2.
                        tvCountPic.setText("还可以添加" + (5 - picList.size()) + "张图片");
                        if (picList.size()==0){
                            ivPicStatusPoint.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        rvPic.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the full-screen pager on the tapped picture with the whole list; the
                // pager's result comes back under CREATE_BBS_REQUEST_CODE and replaces picList.
                Intent intent =new Intent(SendBBSActivity.this,ViewPagerActivity.class);
                intent.putStringArrayListExtra("filePaths",picList);
                intent.putExtra("position",position);
                intent.putExtra("IsSend",true);
                startActivityForResult(intent,CREATE_BBS_REQUEST_CODE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    //对图片做缩略图处理。        
    public Bitmap zoomBitmap(String bitmap) {
        float screenWidth = (DeviceUtil.getDisplayMetrics(this).widthPixels - DeviceUtil.getDisplayMetrics(this).density * 45) / 4.2f;

        Bitmap bitmapW = BitmapFactory.decodeFile(bitmap);
        // 得到原始宽度和高度         
        float width = bitmapW.getWidth();
        float height = bitmapW.getHeight();

        // 创建操作图片用的Matrix        
        Matrix matrix = new Matrix();

        // 计算宽高缩放率         
        float scaleWidth = (screenWidth) / width;
        float scaleHeight = (screenWidth) / height;

        // Keeps the smaller of the two factors for both axes so the aspect ratio is preserved and
        // neither side goes past the target.
        if (scaleWidth > scaleHeight) {
            scaleWidth = scaleHeight;
        } else {
            scaleHeight = scaleWidth;
        }
        // 缩放图片动作         
        matrix.postScale(scaleWidth, scaleHeight);

        // 创建新的图片        
        Bitmap bitmapZoom = Bitmap.createBitmap(bitmapW, 0, 0, (int) width, (int) height, matrix, true);
        // The full-size decode is released at once because only the scaled copy is kept by the
        // holder.
        bitmapW.recycle();
        return bitmapZoom;
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the current pictures and book
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case CREATE_BBS_REQUEST_CODE:
                    // When the adapter exists, the list is cleared and refilled in place so the
                    // adapter keeps seeing it. A missing "select_result" extra leaves the list
                    // empty.
                    if (mAdapter != null) {
                        picList.clear();
                        if (data.getStringArrayListExtra("select_result")!=null){
                            picList.addAll(data.getStringArrayListExtra("select_result"));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // 返回图片的地址集合
                        picList = data.getStringArrayListExtra("select_result");
                        setImageAdapter();
                    }
                    if (picList != null && picList.size() > 0) {
                        ivPicStatusPoint.setVisibility(View.VISIBLE);
                        // Five pictures is the limit, so the add button goes away at 5. Otherwise
                        // the strip is scrolled to its right end 100 ms later, through the view's
                        // message queue, to bring the add button and the last thumbnails into
                        // view.
                        if (picList.size() > 4) {
                            ivAddPic.setVisibility(View.GONE);
                        } else {
                            ivAddPic.setVisibility(View.VISIBLE);
                            hsvView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hsvView.fullScroll(View.FOCUS_RIGHT);
                                }
                            }, 100L);
                        }
                        tvCountPic.setText("还可以添加" + (5 - picList.size()) + "张图片");
                    }else {
                        ivPicStatusPoint.setVisibility(View.GONE);
                    }

                    break;
                case CREATE_SELECT_BOOK_REQUEST_CODE:
                    // Stores the picked book for sendBBS and swaps the add-book button for the
                    // cover preview; the cover falls back to the default image while loading or on
                    // error.
                    bookId = data.getStringExtra("bookId");
                    BookType = data.getStringExtra("BookType");
                    String bookPath = data.getStringExtra("bookCover");
                    ivAddBook.setVisibility(View.GONE);
                    rlBook.setVisibility(View.VISIBLE);
                    ivBookStatusPoint.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(bookPath).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into(ivBookPic);
                    break;

            }
        }
    }

    /**
     * 带确定和取消按钮的提示弹框
     */
    private AlertDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }


    @OnClick({R.id.ll_2, R.id.iv_book_delete, R.id.iv_show_book, R.id.iv_add_book, R.id.iv_add_pic, R.id.iv_show_pic, R.id.iv_show_emoji, R.id.toolbar_left_back_iv, R.id.ll_1, R.id.ll_3, R.id.common_toolbar_right_tv, R.id.et_title, R.id.et_content})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the keyboard, closes the other two panels and toggles the book panel, so at
            // most one bottom panel is open.
            case R.id.iv_show_book:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                llPicLayout.setVisibility(View.GONE);
                llEmotionLayout.setVisibility(View.GONE);
                if (llBookLayout.getVisibility() == View.VISIBLE) {
                    llBookLayout.setVisibility(View.GONE);
                } else {
                    llBookLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_show_pic:
                // With no pictures yet, the picture button goes straight to the selector with a
                // limit of 5 instead of opening an empty panel; a null list falls to the toggle
                // branch.
                if (picList!=null&&picList.size()==0){
                    JumpLogic.JumpToImageSelect(this, picList, 5);
                }else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (llPicLayout.getVisibility() == View.VISIBLE) {
                        llPicLayout.setVisibility(View.GONE);
                    } else {
                        llPicLayout.setVisibility(View.VISIBLE);
                    }
                    llEmotionLayout.setVisibility(View.GONE);
                    llBookLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_show_emoji:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (llEmotionLayout.getVisibility() == View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.GONE);
                } else {
                    llEmotionLayout.setVisibility(View.VISIBLE);
                }

                llPicLayout.setVisibility(View.GONE);
                llBookLayout.setVisibility(View.GONE);
                break;
            // Reopens the selector with the current list, so the selector can start from the
            // pictures already picked.
            case R.id.iv_add_pic:
                JumpLogic.JumpToImageSelect(this, picList, 5);

                break;
            case R.id.iv_add_book:
                startActivityForResult(new Intent(this, AddSendBookActivity.class), CREATE_SELECT_BOOK_REQUEST_CODE);
                break;
            // Detaches the book: bookId goes back to empty and the add button and preview swap
            // back.
            case R.id.iv_book_delete:
                ivAddBook.setVisibility(View.VISIBLE);
                rlBook.setVisibility(View.GONE);
                ivBookStatusPoint.setVisibility(View.GONE);
                bookId = "";
                break;
            //发表贴子
            case R.id.common_toolbar_right_tv:

                // When AppUtil.checkHasMobile returns false, nothing is sent and no toast is shown
                // here.
                if (!AppUtil.checkHasMobile(this)) return;
                if (mType == 0) {
                    ToastUtil.showToast(this, "请选择发表区域");
                    return;
                }
                // Checks run in order and the first failure shows a toast and stops: area chosen,
                // title present and at most 15 chars, body present and at most 10000 chars.
                title = etTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast(this, "标题不能为空");
                    return;
                }
                if (title.length() > 15) {
                    ToastUtil.showToast(this, "标题不能超过15个字");
                    return;
                }
                content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "正文不能为空");
                    return;
                }
                if (content.length() > 10000) {
                    ToastUtil.showToast(this, "正文不能超过10000个字");
                    return;
                }
                // Newlines become HTML line breaks only after the length check, so the 10000 limit
                // counts the text as typed.
                content = content.replaceAll("\\n","<br/>");
                // A non-null adapter means pictures were handled on this screen, so they are
                // encoded now. If the list was emptied since, the buffers end up empty and
                // fileLength is 0.
                if (mAdapter != null) {
                    changeImage(picList);
                    // On a non-Wi-Fi connection with more than 5 MB of raw files, the user must
                    // confirm before sending; "取消" just closes the dialog.
                    if (IsFileOut(fileLength)) {
                        showAlertDialog("提醒", "上传文件过大，请连接WIFI后再上传~", "继续上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Users flagged IsAuthor pick whether to post as author or reader
                                // in a dialog, and the choice is passed as asAuthor; everyone else
                                // posts as a reader.
                                if (AppSP.getInstance(SendBBSActivity.this).getLoginUserEntity().IsAuthor) {
                                    new DialogSelectAuthorOrReader(SendBBSActivity.this).setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                                        @Override
                                        public void onClick(boolean asAuthor) {
                                            sendBBS(path_sbf.toString(), type_sbf.toString(), asAuthor);
                                        }
                                    }).show();
                                } else {
                                    sendBBS(path_sbf.toString(), type_sbf.toString(), false);
                                }
                                File file=new File(FileUtil.getRootPath(),"f.txt");
                                byte[] b=path_sbf.toString().getBytes();
                                FileUtil.writeFile(file.getAbsolutePath(), b,0, b.length);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                    } else {
                        if (AppSP.getInstance(this).getLoginUserEntity().IsAuthor) {
                            new DialogSelectAuthorOrReader(this).setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                                @Override
                                public void onClick(boolean asAuthor) {
                                    sendBBS(path_sbf.toString(), type_sbf.toString(), asAuthor);
                                }
                            }).show();
                        } else {
                            sendBBS(path_sbf.toString(), type_sbf.toString(), false);
                        }
                        File file=new File(FileUtil.getRootPath(),"f.txt");
                        byte[] b=path_sbf.toString().getBytes();
                        FileUtil.writeFile(file.getAbsolutePath(), b,0, b.length);
                    }

                } else {
                    // No adapter means no pictures were ever returned, so the buffers were never
                    // filled and the post goes out with empty image and type strings.
                    if (AppSP.getInstance(this).getLoginUserEntity().IsAuthor) {
                        new DialogSelectAuthorOrReader(this).setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                            @Override
                            public void onClick(boolean asAuthor) {
                                sendBBS(path_sbf.toString(), type_sbf.toString(), asAuthor);
                            }
                        }).show();
                    } else {
                        sendBBS(path_sbf.toString(), type_sbf.toString(), false);
                    }
                }

                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            // The three rows act as a single-choice group: the tapped row's icon becomes the check
            // mark and the other two are reset, and tapping the already-selected row changes
            // nothing.
            case R.id.ll_1:
                if (mType != 2) {
                    mType = 2;
                    iv1.setImageResource(R.drawable.img_dialog_report_check);
                    iv2.setImageResource(R.drawable.img_dialog_report_normal);
                    iv3.setImageResource(R.drawable.img_dialog_report_normal);
                }
                break;
            case R.id.ll_2:
                if (mType != 1) {
                    mType = 1;
                    iv1.setImageResource(R.drawable.img_dialog_report_normal);
                    iv2.setImageResource(R.drawable.img_dialog_report_check);
                    iv3.setImageResource(R.drawable.img_dialog_report_normal);
                }
                break;
            case R.id.ll_3:
                if (mType != 4) {
                    mType = 4;
                    iv1.setImageResource(R.drawable.img_dialog_report_normal);
                    iv2.setImageResource(R.drawable.img_dialog_report_normal);
                    iv3.setImageResource(R.drawable.img_dialog_report_check);
                }
                break;
            // Tapping either text field closes every bottom panel, in addition to what the focus
            // listeners do.
            case R.id.et_title:
                llPicLayout.setVisibility(View.GONE);
                llEmotionLayout.setVisibility(View.GONE);
                llBookLayout.setVisibility(View.GONE);
                break;
            case R.id.et_content:
                llPicLayout.setVisibility(View.GONE);
                llEmotionLayout.setVisibility(View.GONE);
                llBookLayout.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * Publishes the post with the fields set during submit: title and content come from the
     * fields, not from parameters, so onClick must assign them before calling this. A progress
     * dialog opens when the request starts and closes on either a response or an error.
     */
    private void sendBBS(String bitmaps, String types, boolean asAuthot) {
        // The area goes as a string, e.g. mType 4 becomes "4", and the author flag as 1 or 0;
        // newlines are stripped from the encoded image data before sending.
        HttpClient.getInstanceNew().publishSocietyTheme(AppSP.getInstance(SendBBSActivity.this).getLoginUserEntity().UserId, "" + mType, title, content,
                asAuthot ? 1 : 0, bitmaps.replaceAll("\n", ""), types,bookId,BookType)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(SendBBSActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        GlobalMethods.closeProgress(SendBBSActivity.this);

                        // Success depends on isCodeOk. Then the screen sends a broadcast so other
                        // screens can react to the new post, and closes. Otherwise the server's
                        // msg is appended to the failure toast, or nothing is appended when the
                        // response is null.
                        if (baseResponse != null && baseResponse.isCodeOk()) {
                            ToastUtil.showToast(SendBBSActivity.this, "发表成功！");
                            sendBroadcast(new Intent("com.8kana.sendTiezi"));
                            finish();
                        } else {
                            ToastUtil.showToast(SendBBSActivity.this, "发表失败:" + (baseResponse != null ? baseResponse.msg : ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(SendBBSActivity.this);
                        ToastUtil.showToast(SendBBSActivity.this, "网络连接出错！");
                    }
                });
    }

    /**
     * Encodes one image file and appends it to the two buffers, adding a comma only when the type
     * buffer already holds something. Files over 500 * 1024 = 512000 bytes go through
     * ImageUtil.bitmapToString and are labelled jpg. Smaller ones are Base64-encoded as is and
     * labelled by the text after the last dot, e.g. "/a/b.png" gives "png". A path with no dot
     * yields the whole path, because lastIndexOf returns -1.
     */
    private void getImageType(String bitmaps) {

        File file=new File(bitmaps);
        // Adds the raw file size before any re-encoding, so the Wi-Fi check sees what is on disk,
        // not what is sent.
        fileLength+=file.length();

        if (TextUtils.isEmpty(type_sbf.toString())) {
            if (file.length()>500*1024) {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(bitmaps));
            } else {
                type_sbf.append(bitmaps.substring(bitmaps.lastIndexOf(".") + 1));
                path_sbf.append(GlobalMethods. img2Base64(bitmaps));
            }

        } else {
            if (file.length()>500*1024) {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(bitmaps));
            } else {
                type_sbf.append("," + bitmaps.substring(bitmaps.lastIndexOf(".") + 1));
                path_sbf.append("," + GlobalMethods. img2Base64(bitmaps));
            }


        }
    }

    /**
     * Empties both buffers and the size total before encoding, so a second submit after a failure
     * does not append to the first attempt's data; images are encoded in list order.
     */
    public void changeImage(List<String> bitmapList) {
        type_sbf.delete(0, type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        fileLength = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            getImageType(bitmapList.get(i));
        }
    }

    /**
     * 判断超大文件是否在WIFI下
     */
    public boolean IsFileOut(Long size) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        return wifi == NetworkInfo.State.CONNECTED ? false : size > 5 * 1024 * 1024 ? true : false;
    }

    /**
     * Shows the title length as counted by StringUtils.getGBKStringLength, and turns the counter
     * to the warning colour once it passes 15.
     */
    private TextWatcher textWatcherTitle = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            int strlen = StringUtils.getGBKStringLength(arg0.toString());
                if (strlen > 15) {
                    tvTitleCount.setTextColor(Color.parseColor("#ff5a54"));
                } else {
                    tvTitleCount.setTextColor(Color.parseColor("#bfbfbf"));
                }
                tvTitleCount.setText("" + strlen + "");
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * Same live counter for the body, with the warning colour above 10000.
     */
    private TextWatcher textWatcherContent = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            int strlen = StringUtils.getGBKStringLength(arg0.toString());
                if (strlen > 10000) {
                    tvContentCount.setTextColor(Color.parseColor("#ff5a54"));
                } else {
                    tvContentCount.setTextColor(Color.parseColor("#bfbfbf"));
                }
                tvContentCount.setText("" + strlen + "");
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * Layout manager with a switch that only gates vertical scrolling: when disabled,
     * canScrollVertically returns false, and horizontal scrolling is left to the base class.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
