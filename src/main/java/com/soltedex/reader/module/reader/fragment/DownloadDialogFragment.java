/*
 * Shows a dialog that offers three batch-download choices for a book, starting at the current
 * chapter, with prices fetched from the server. onCreate resolves the chapter row from the book
 * and chapter ids in the arguments and builds a download entity from it. onActivityCreated injects
 * the views and requests the prices; the reply is kept in mPrice and written into the price
 * labels. Each option click copies a count and a type from mPrice into the shared entity, hands it
 * to DownloadService and closes the dialog. The options do nothing until a price reply has
 * arrived.
 */
package com.soltedex.reader.module.reader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.reader.bean.entity.ChapterMultiDownloadEntity;
import com.soltedex.reader.module.reader.bean.json.LongDownloadPriceResponse;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.soltedex.reader.module.reader.manager.DownloadManager;
import com.soltedex.reader.module.reader.service.DownloadService;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DownloadDialogFragment extends DialogFragment {
    public static final String ARG_CURRENT_BOOK = "arg_current_book";
    public static final String ARG_CURRENT_CHAPTER = "arg_current_chapter";
    /**
     * Key for the flag passed as isShort to newInstance; onCreate reads it back into isFree,
     * defaulting to false.
     */
    public static final String ARG_BOOK_ISFREE = "arg_book_isfree";
    @ViewInject(R.id.recharge_btn_tv)
    private TextView recharge_btn_tv;
    @ViewInject(R.id.free_chapter_ll)
    private LinearLayout free_chapter_ll;
    @ViewInject(R.id.next50_chapter_ll)
    private LinearLayout next50_chapter_ll;
    @ViewInject(R.id.all_chapter_ll)
    private LinearLayout all_chapter_ll;
    @ViewInject(R.id.next50_coins_tv)
    private TextView next50_coins_tv;
    @ViewInject(R.id.all_coins_tv)
    private TextView all_coins_tv;
    @ViewInject(R.id.mine_coins_tv)
    private TextView mine_coins_tv;
    @ViewInject(R.id.close_iv)
    private ImageView close_iv;
    /**
     * Chapter row found in onCreate. When it is null the dialog dismisses itself and
     * onActivityCreated returns early, so no views are injected and no request is sent.
     */
    private ChapterListTable mChapterTable;
    public static final int PER_PAGE_NUM = 50;
    /**
     * Built around mHandler, so this helper's replies arrive as messages in handleMessage.
     */
    private ReadHttpHelper mHelper;
    /**
     * Price reply. It stays null until a successful response arrives, and every download option is
     * ignored while it is null.
     */
    private LongDownloadPriceResponse.LongDownloadPriceEntity mPrice;
    private Activity mContext;
    private boolean isFree;
    private DownloadManager downloadManager;
    /**
     * Created once in onCreate from the book id and current chapter number. Each option overwrites
     * totalChapterNo, type and downloadSize on this same object before it is sent.
     */
    private ChapterMultiDownloadEntity mDownloadEntity;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {
                case -1001:// http request 超时
                    ToastUtil.showToast(mContext, "网络连接异常或超时，请稍后再试！");
                    dismiss();
                    break;
                case -1002:
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    dismiss();
                    break;
                case 18005:
                    LongDownloadPriceResponse.LongDownloadPriceEntity JS = (LongDownloadPriceResponse.LongDownloadPriceEntity) msg.obj;
                    mPrice = JS;
                    // 加载了会调用updateUI
                    if (getView() != null) {
                        updateUI(mPrice);
                    }
                    break;
            }
        }
        ;
    };

    /**
     * Fills three labels through format string resources: Price goes into the next-batch option,
     * AllPrice into the whole-book option, and UserCoin into the balance. It needs the injected
     * views, which is why both callers check getView() first.
     */
    private void updateUI(LongDownloadPriceResponse.LongDownloadPriceEntity j) {
        next50_coins_tv.setText(String.format(getResources().getString(R.string.sub_cost_coins_tx), j.Price));
        all_coins_tv.setText(String.format(getResources().getString(R.string.sub_cost_coins_tx), j.AllPrice));
        mine_coins_tv.setText(String.format(getResources().getString(R.string.coins_format), j.UserCoin));
    }

    /**
     * Bound by xUtils to the five listed views. The free option sends Button1 and NumOne with type
     * 1. The next-batch option sends chapter count 1 and DownNum with type 2. The all option sends
     * Button2 and NumTwo with type 3.
     */
    @OnClick({R.id.free_chapter_ll, R.id.next50_chapter_ll, R.id.all_chapter_ll, R.id.recharge_btn_tv, R.id.close_iv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.free_chapter_ll:
                if (mPrice != null) {
                    mDownloadEntity.totalChapterNo = mPrice.Button1;
                    mDownloadEntity.type = 1;
                    mDownloadEntity.downloadSize = mPrice.NumOne;
                    startDownLoadService(mDownloadEntity);
                    dismiss();
                }
                break;
            case R.id.next50_chapter_ll:
                if (mPrice != null) {
                    mDownloadEntity.totalChapterNo = 1;
                    mDownloadEntity.type = 2;
                    mDownloadEntity.downloadSize = mPrice.DownNum;
                    startDownLoadService(mDownloadEntity);
                    dismiss();
                }
                break;
            case R.id.all_chapter_ll:
                if (mPrice != null) {
                    // Only the all-chapters option also records a cache task with DownloadManager,
                    // keyed by the book id with Button2.
                    downloadManager.addBookCacheTask(mDownloadEntity.bookId, mPrice.Button2);
                    mDownloadEntity.totalChapterNo = mPrice.Button2;
                    mDownloadEntity.type = 3;
                    mDownloadEntity.downloadSize = mPrice.NumTwo;
                    startDownLoadService(mDownloadEntity);
                    dismiss();
                }
                break;
            case R.id.recharge_btn_tv:
                // Opens the recharge screen for a result with request code 11006 and leaves the
                // dialog open.
                startActivityForResult(new Intent(mContext, Activity_Wallet_Recharge.class), 11006);
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    /**
     * Builds the fragment through newInstance and shows it under the tag download_dialog.
     */
    public static void show(FragmentManager fragmentManager, @NonNull String bookId, @NonNull String chapterId, boolean isShort) {
        newInstance(bookId, chapterId, isShort).show(fragmentManager, "download_dialog");
    }

    /**
     * Packs the ids and the flag into arguments so they survive fragment re-creation, which relies
     * on the empty public constructor.
     */
    public static DownloadDialogFragment newInstance(String bookId, String chapterId, boolean isShort) {
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_BOOK, bookId);
        args.putString(ARG_CURRENT_CHAPTER, chapterId);
        args.putBoolean(ARG_BOOK_ISFREE, isShort);
        fragment.setArguments(args);
        return fragment;
    }

    public DownloadDialogFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because cancelling and outside touches are disabled, the dialog closes only through the
        // dismiss calls in this class: the close icon, an option, an error message or a missing
        // chapter row.
        Dialog dialog = new Dialog(getActivity(), R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        L.d("onCreateDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A null lookup dismisses the dialog before mDownloadEntity is created, so the entity
            // stays unset in that case.
            mChapterTable = ChapterListTableManager.getChapterListData(getArguments().getString(ARG_CURRENT_BOOK), getArguments().getString(ARG_CURRENT_CHAPTER));
            isFree = getArguments().getBoolean(ARG_BOOK_ISFREE, false);
            if (mChapterTable == null) {
                dismiss();
                return;
            }
            // Integer.valueOf throws NumberFormatException if the stored chapter number is not
            // numeric text.
            mDownloadEntity = new ChapterMultiDownloadEntity(mChapterTable.getBookId(), Integer.valueOf(mChapterTable.getChapterNo()));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d("onCreateView");
        return inflater.inflate(R.layout.fragment_download_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the early exit in onCreate: without a chapter row there is nothing to price.
        if (mChapterTable == null) {
            return;
        }
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Injection must come before any updateUI call or click, because the view fields are null
        // until this point.
        ViewUtils.inject(this, getView());
        mContext = getActivity();
        mHelper = new ReadHttpHelper(mContext, mHandler);
        downloadManager = DownloadManager.getInstance(mContext);
        L.d("onActivityCreated");
        // Progress is shown before the request; onNext and onError both close it.
        GlobalMethods.showNewProgress(mContext);
        // Requests prices using the user id, book id and chapter number. defaultSchedulers is
        // applied to the observable before subscribing.
        HttpClient.getInstanceNew()
                .getLongBookPrice(GlobalMethods.getUserId(getContext()), mChapterTable.getBookId(), mChapterTable.getChapterNo())
                .compose(TransformUtils.<LongDownloadPriceResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<LongDownloadPriceResponse>() {
                    @Override
                    public void onNext(LongDownloadPriceResponse s) {
                        super.onNext(s);
                        GlobalMethods.closeProgress(mContext);
                        // When the code is not OK, the server message is toasted and mPrice stays
                        // null, which leaves the three options inert.
                        if (s.isCodeOk()) {
                            mPrice = s.data;
                            if (getView() != null) {
                                updateUI(mPrice);
                            }
                        } else {
                            com.soltedex.reader.common.util.ToastUtil.showShortToast(s.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request only closes the progress, so mPrice stays null.
                        GlobalMethods.closeProgress(mContext);
                    }
                });
    }

    /**
     * 启动服务批量下载章节
     */
    private void startDownLoadService(ChapterMultiDownloadEntity entity) {
        // Starts DownloadService with operation type 2 and the entity as an extra. Every option
        // sends the same entity object, differing only in the fields set just before.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("extra_key_opt_type", 2);
        intent.putExtra("extra_key_obj", entity);
        getActivity().startService(intent);
    }

}
