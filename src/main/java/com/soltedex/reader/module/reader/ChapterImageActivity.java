/*
 * Shows one chapter image, passed in the intent under "data", with its title below it. onCreate
 * loads the bitmap from the entity's Src off the main thread and stores it in imageBitmap. Until
 * that field is set, a tap only shows a wait toast and a long press does nothing. Once the image
 * has loaded, a tap opens a full-screen zoomable dialog. A long press, on the page or inside that
 * dialog, opens a one-item menu whose entry writes the bitmap to external storage through
 * SaveImage.
 */
package com.soltedex.reader.module.reader;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;
import com.soltedex.reader.module.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * @description: 显示章节内的图片文件
 */
public class ChapterImageActivity extends KanaBaseActivity {
    @BindView(R.id.activity_show_chapter_back_iv)
    ImageView mChapterBackIv;
    @BindView(R.id.activity_show_chapter_image_iv)
    SquareImageView mChapterImageIv;
    @BindView(R.id.activity_show_chapter_context_tv)
    TextView mChapterContextTv;

    private ChapterImageEntity imageEntity;
    private CustomDialog mCustomDialog;
    private AlertDialog imageSelectDialog;
    /**
     * Null until the background load succeeds, and assigned only on the main thread; the image
     * view's click and long-click handlers test it before opening any dialog.
     */
    private Bitmap imageBitmap;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chapter_image);
        ButterKnife.bind(this);
        // Built once and reused on every tap; showBigPicDialog replaces its content view each time
        // it runs.
        imageSelectDialog = new AlertDialog.Builder(this, R.style.ReaderPageTheme).create();
        imageEntity = getIntent().getParcelableExtra("data");
        // The rest of onCreate relies on the entity, so a missing extra ends the activity before
        // any listener is attached or load is started.
        if (imageEntity == null) {
            ToastUtil.showShortToast("图片打开失败!");
            finish();
            return;
        }
        mChapterBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The emitted string is not used by the map, which reads imageEntity.getSrc() again; both
        // hold the same value.
        Observable.just(imageEntity.getSrc())
                .compose(TransformUtils.<String>ioSchedulers())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        try {
                            // Picasso's get() blocks until the image is decoded, which is why the
                            // chain runs on the io scheduler; an IOException becomes a null
                            // bitmap.
                            Bitmap bitmap = Picasso.with(getContext()).load(imageEntity.getSrc()).get();
                            return bitmap;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Bitmap>(false) {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        // A failed load leaves the view empty and imageBitmap null, so taps keep
                        // showing the wait toast.
                        if (bitmap != null) {
                            imageBitmap = bitmap;
                            mChapterImageIv.setImageBitmap(imageBitmap);
                        }
                    }
                });
        mChapterImageIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (imageBitmap != null)
                    showBigPicDialog();
                else ToastUtil.showShortToast("请等待图片加载完成");

            }
        });
        mChapterImageIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imageBitmap != null) {
                    showDialog();
                    // Returning true consumes the press so no click follows it; before the bitmap
                    // loads, false leaves the event unconsumed.
                    return true;
                } else return false;
            }
        });
        mChapterContextTv.setText(imageEntity.getTitle());
    }

    /**
     * Writes the bitmap as a JPEG at quality 75 into the external storage root, named by the
     * current millisecond, e.g. root/<millis>.jpg. A null bitmap still creates the file but writes
     * nothing and shows no success toast.
     */
    public static void SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().getPath();
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            String name = root + File.separator + System.currentTimeMillis() + ".jpg";
            FileOutputStream out = new FileOutputStream(name);
            if (finalBitmap != null) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                ToastUtil.showShortToast("图片保存到" + root);
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from opening, compressing or closing the stream ends here with a
            // failure toast.
            ToastUtil.showShortToast("图片保存失败");
        }
    }

    /**
     * show() runs before the window is sized and given content. Each call inflates a fresh layout
     * and PhotoView, sets the current bitmap on it, and replaces the dialog's content.
     */
    private void showBigPicDialog() {
        imageSelectDialog.show();
        imageSelectDialog.setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT for both width and height, so the viewer fills the screen.
        imageSelectDialog.getWindow().setLayout(-1, -1);
        imageSelectDialog.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_pic);
        photoView.setImageBitmap(imageBitmap);
        imageSelectDialog.getWindow().setContentView(view);
        // A tap on the photo, or on the surrounding layout below, closes the viewer; the isShowing
        // check avoids cancelling a dialog that is already gone.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSelectDialog != null && imageSelectDialog.isShowing()) {
                    imageSelectDialog.cancel();
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();
                // Returns false, so the long press is not consumed after the save menu opens.
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSelectDialog != null && imageSelectDialog.isShowing()) {
                    imageSelectDialog.cancel();
                }
            }
        });
    }

    /**
     * Each call builds a new adapter and a new CustomDialog, so nothing from an earlier menu is
     * reused.
     */
    private void showDialog() {
        adapter = new ArrayAdapter<>(this, R.layout.webview_item_dialog);
        adapter.add("保存到手机");
        mCustomDialog = new CustomDialog(ChapterImageActivity.this, R.layout.webview_custom_dialog) {
            @Override
            public void initViews() {
                ListView listView = (ListView) findViewById(R.id.lv_dialog);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter holds a single entry, so index 0 is the only choice.
                        if (position == 0) {
                            SaveImage(imageBitmap);
                            closeDialog();
                            // Also closes the full-screen viewer when the save started there,
                            // returning the user to the page.
                            if (imageSelectDialog != null && imageSelectDialog.isShowing()) {
                                imageSelectDialog.cancel();
                            }
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }
}
