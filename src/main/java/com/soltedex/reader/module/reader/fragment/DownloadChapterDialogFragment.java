/*
 * Shows a batch-download dialog with a free option, a next-50 option, a whole-book option, the
 * user's balance and a recharge button. Arguments carry the book id, current chapter string and a
 * price entity; onCreate turns them into mPrice and a ChapterMultiDownloadEntity, and
 * onActivityCreated injects the views before prices are drawn. A price can also arrive later
 * through mHandler as message 18005. Picking an option stamps type and totalChapterNo onto the
 * shared entity, starts DownloadService with operation type 2 and closes the dialog.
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
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.reader.bean.entity.ChapterMultiDownloadEntity;
import com.soltedex.reader.module.reader.bean.json.LongDownloadPriceResponse;
import com.soltedex.reader.module.reader.service.DownloadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 下载选择章节弹出框
 */
public class DownloadChapterDialogFragment extends DialogFragment {

    /**
     * Filled by ViewUtils.inject in onActivityCreated, so these views are null before then.
     */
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

    @ViewInject(R.id.recharge_btn_tv)
    private TextView recharge_btn_tv;

    @ViewInject(R.id.close_iv)
    private ImageView close_iv;

    /**
     * Set in onActivityCreated; the handler and the recharge intent use it.
     */
    private Activity mContext;

    public static final String ARG_CURRENT_BOOK = "arg_current_book";

    public static final String ARG_CURRENT_CHAPTER = "arg_current_chapter";

    public static final String ARG_BOOK_PRICE = "ARG_BOOK_PRICE";

    public static final String ARG_BOOK_ISFREE= "arg_book_isfree";

    public static final int PER_PAGE_NUM = 50;

    /**
     * Comes from the arguments or from message 18005; while null, only the close icon responds.
     */
    private LongDownloadPriceResponse.LongDownloadPriceEntity mPrice;

    private String bookId;

    /**
     * One entity is reused for every option, and each click overwrites its type and
     * totalChapterNo.
     */
    private ChapterMultiDownloadEntity mDownloadEntity;

    private int  ChapterNo = 0;

    /**
     * Every button except the close icon is ignored until a price is known. This also covers a fragment created without
     * arguments, where mDownloadEntity stays null. The three download options differ only in type
     * (1, 2, 3) and totalChapterNo.
     */
    @OnClick({R.id.free_chapter_ll, R.id.next50_chapter_ll, R.id.all_chapter_ll, R.id.recharge_btn_tv, R.id.close_iv})
    private void onClick(View view) {
        if (mPrice == null && view.getId() != R.id.close_iv) {
            return;
        }
        switch (view.getId()) {
            case R.id.free_chapter_ll:
                // Free option: with Button1 = 10 the service gets type 1 and totalChapterNo 10.
                mDownloadEntity.totalChapterNo=mPrice.Button1;
                mDownloadEntity.type = 1;
                this.startDownLoadService(mDownloadEntity);
                dismiss();
                break;
            case R.id.next50_chapter_ll:
                // Unlike the other two options, nothing from mPrice is copied here; type 2 with
                // totalChapterNo 1 is sent.
                mDownloadEntity.totalChapterNo=1;
                mDownloadEntity.type = 2;
                this.startDownLoadService(mDownloadEntity);
                dismiss();
                break;
            case R.id.all_chapter_ll:
                // Whole book: Button2 becomes totalChapterNo with type 3.
                mDownloadEntity.totalChapterNo=mPrice.Button2;
                mDownloadEntity.type = 3;
                this.startDownLoadService(mDownloadEntity);
                dismiss();
                break;
            case R.id.recharge_btn_tv:
                Intent intent = new Intent(mContext, Activity_Wallet_Recharge.class);
                // Recharge opens for a result with request code 11006 and leaves the dialog open.
                this.startActivityForResult(intent, 11006);
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    /**
     * Builds the dialog through newInstance and shows it under the tag download_dialog.
     */
    public static void show(FragmentManager fragmentManager, String bookId, String currentChapterNo, LongDownloadPriceResponse.LongDownloadPriceEntity entity) {

        DialogFragment newFragment = DownloadChapterDialogFragment.newInstance(bookId, currentChapterNo, entity);
        newFragment.show(fragmentManager, "download_dialog");

    }

    public static DownloadChapterDialogFragment newInstance(String bookId,
                                                            String currentChapterNo,
                                                            LongDownloadPriceResponse.LongDownloadPriceEntity price) {
        DownloadChapterDialogFragment fragment = new DownloadChapterDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_BOOK, bookId);
        args.putString(ARG_CURRENT_CHAPTER, currentChapterNo);
        // putSerializable requires the price entity to be Serializable, which lets it stay in the
        // arguments when the fragment is recreated.
        args.putSerializable(ARG_BOOK_PRICE, price);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to the looper of the thread that creates the fragment; every message first closes the
     * progress indicator, then -1001 and -1002 show a toast and close the dialog, while 18005
     * stores the price.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {
                case -1001://网络
                    ToastUtil.showToast(mContext, "网络连接异常或超时，请稍后再试！");
                    dismiss();
                    break;
                case -1002: //打印错误提示
                    // msg.obj must be non-null here, since its toString gives the toast text.
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    dismiss();
                    break;
                case 18005://价格
                    mPrice = (LongDownloadPriceResponse.LongDownloadPriceEntity) msg.obj;
                    // Without a view the price is only stored, and onActivityCreated draws it once
                    // the views are injected.
                    if(getView()!=null){
                        updateUI(mPrice);
                    }
                    break;
            }
        }
    };

    /**
     * Needs injected views; Price and AllPrice fill sub_cost_coins_tx and UserCoin fills
     * coins_format, all as doubles.
     */
    private void updateUI(LongDownloadPriceResponse.LongDownloadPriceEntity price) {
        next50_coins_tv.setText(String.format(getResources().getString(R.string.sub_cost_coins_tx), price.Price));
        all_coins_tv.setText(String.format(getResources().getString(R.string.sub_cost_coins_tx), price.AllPrice));
        mine_coins_tv.setText(String.format(getResources().getString(R.string.coins_format), price.UserCoin));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.RewardDialogStyle);
        // The dialog has no title bar and a transparent window background, and touches outside it
        // are set not to dismiss it.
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
        // Without arguments bookId stays null and ChapterNo stays 0.
        if (getArguments() != null) {
            mPrice = (LongDownloadPriceResponse.LongDownloadPriceEntity) getArguments().getSerializable(ARG_BOOK_PRICE);
            bookId = getArguments().getString(ARG_CURRENT_BOOK);
            // Integer.valueOf throws NumberFormatException when the chapter string is null or not
            // a whole number, so "12" works but "12a" fails.
            ChapterNo = Integer.valueOf(getArguments().getString(ARG_CURRENT_CHAPTER));
            mDownloadEntity = new ChapterMultiDownloadEntity(bookId,ChapterNo);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d("onCreateView");
        return inflater.inflate(R.layout.fragment_download_dialog, container, false);
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Injection must come before updateUI, which writes to the injected TextViews.
        ViewUtils.inject(this, getView());
        mContext = this.getActivity();
        // 控件注入之后才能显示价格
        if (mPrice != null) {
            updateUI(mPrice);
        }
    }


    /**
     * Starts DownloadService with operation type 2 and the chosen entity; getActivity() must be
     * non-null, so this works only while the fragment is attached.
     */
    private void startDownLoadService(ChapterMultiDownloadEntity downloadEntity) {
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("extra_key_opt_type", 2);
        intent.putExtra("extra_key_obj", downloadEntity);
        getActivity().startService(intent);
    }
}
