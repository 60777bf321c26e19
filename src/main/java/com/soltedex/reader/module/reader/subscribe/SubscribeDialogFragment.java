/*
 * Shows a dialog for buying paid chapters. ShowSubScribe closes any dialog already shown under the
 * same tag, then shows a new one built from a SubscribeARG and stores the chapter title in a
 * static field. The lifecycle runs in a fixed order: onAttach requires the host activity to
 * implement SubCallback, onCreate reads the argument and creates a ReadHttpHelper that reports to
 * mHandler, and onActivityCreated binds the views and calls updateUI, which lays out prices, the
 * VIP entry and the auto-subscribe box and may preload a reward video. A click on a buy option
 * compares its price with the balance. A shortfall is reported to the host; otherwise a purchase
 * request runs, and on success the reader is told to refresh and the dialog closes. Watching a
 * reward video to the end sends a signed request that unlocks the current chapter.
 */
package com.soltedex.reader.module.reader.subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.L;
import com.base.util.Md5;
import com.base.util.ToastUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.SubscribeSuccessEvent;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TToast;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅对话框
 */
public class SubscribeDialogFragment extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the SubscribeARG and onCreate reads it back.
     */
    public static final String ARG_SUBSCRIBE = "arg_subscribe";
    /**
     * Static reference set in onActivityCreated, so it points at the dialog whose views were
     * prepared most recently.
     */
    public static DialogFragment instance;
    /**
     * Fields marked ViewInject stay null until ViewUtils.inject runs in onActivityCreated, so no
     * method that touches them may run earlier.
     */
    @ViewInject(R.id.tv_chapter_name)
    private TextView tv_chapter_name;

    @ViewInject(R.id.close_iv)
    private ImageView sub_dialog_close_iv;

    /* 充值 */
    @ViewInject(R.id.recharge_btn_tv)
    private TextView recharge_btn_tv;

    /* 短篇 */
    @ViewInject(R.id.short_ll)
    private LinearLayout short_ll;
    @ViewInject(R.id.short_coins_tv)
    private TextView short_coins_tv;
    @ViewInject(R.id.mine_coins_tv)
    private TextView mine_coins_tv;

    /* 长篇上半部分:当前章节 */
    @ViewInject(R.id.long_current_ll)
    private LinearLayout long_current_ll;
    @ViewInject(R.id.long_current_coins_tv)
    private TextView long_current_coins_tv;

    @ViewInject(R.id.tv_vip_chapter_price)
    private TextView tv_vip_chapter_price;

    //开通VIP入口
    @ViewInject(R.id.tv_vip)
    private TextView tv_vip;
    @ViewInject(R.id.tv_video)
    private TextView tv_video;


    /* 长篇下半部分:剩余章节 */
    @ViewInject(R.id.long_left_ll)
    private LinearLayout long_left_ll;
    @ViewInject(R.id.long_left_coins_tv)
    private TextView long_left_coins_tv;

    @ViewInject(R.id.tv_vip_all_price)
    private TextView tv_vip_all_price;

    @ViewInject(R.id.ll_RemainTotalPrice)
    private LinearLayout ll_RemainTotalPrice;

    /**
     * 原价
     */
    @ViewInject(R.id.tv_OriginalRemainTotalPrice)
    private TextView tv_OriginalRemainTotalPrice;

    /**
     * 全本
     */
    @ViewInject(R.id.tv_RemainTotalPrice)
    private TextView tv_RemainTotalPrice;


    /*自动订阅*/
    @ViewInject(R.id.iv_check)
    private ImageView iv_check;

    /**
     * Auto-subscribe choice, sent as 1 or 0 with every long-book purchase and passed to the
     * SubCallback success methods. updateUI may preset it, and a tap on iv_check toggles it.
     */
    private boolean isCheck;//自动订阅选择框
    /**
     * Read from the arguments in onCreate; the click handler, updateUI, mHandler and the ad
     * callbacks all dereference it.
     */
    private SubscribeARG mSubscribeARG;
    /**
     * Host activity cast in onAttach and cleared in onDetach; recharge, shortfall and success
     * reports go through it.
     */
    private SubCallback mCallback;
    /**
     * Used only for the short-book purchase; it posts its results as Messages to mHandler.
     */
    private ReadHttpHelper mHelper;
    /**
     * Static and shared by all instances. ShowSubScribe writes it after show(), and show commits
     * its transaction asynchronously, so updateUI still reads the new title.
     */
    private static String currentChapterName;
    /**
     * Created anew on each loadAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * Filled when a reward video finishes loading; playAd clears it after showing it, so each
     * loaded ad plays at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Kept equal to isCheck as 0 or 1 and sent with the reward-video unlock request.
     */
    private int autoBuy = 0;//是否自动订阅标志位
    /**
     * ViewUtils.inject wires this method to the listed view ids; each id has its own case below.
     */
    @OnClick({R.id.close_iv, R.id.recharge_btn_tv, R.id.short_ll, R.id.long_current_ll, R.id.long_left_ll, R.id.ll_RemainTotalPrice, R.id.tv_video})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv://关闭弹框
                Log.d("LGG","dismiss");
                dismiss();
                break;
            //充值
            case R.id.recharge_btn_tv:
                // Recharging is left entirely to the host activity.
                mCallback.onGoRecharge();
                break;

            //看视频
            case R.id.tv_video:
                playAd();
                break;

            //短篇
            case R.id.short_ll://点击短篇章节
                // When the price is above the balance nothing happens and no callback fires. An
                // equal price goes through, so price 10 with balance 10 buys.
                if (mSubscribeARG.shortEntity.price > mSubscribeARG.shortEntity.userCoin) {
                    //余额不足时不处理
                } else {
                    // The progress indicator is closed in mHandler, whatever message arrives.
                    GlobalMethods.showProgress(getActivity());
                    // The result comes back asynchronously on mHandler, whose 18002 case handles
                    // the short-book reply.
                    mHelper.shortSubscribe(mSubscribeARG.shortEntity.bookId);
                }
                break;

            //长篇当前章节
            case R.id.long_current_ll:
                // Shortfall path. The first argument to onCoinNotEnough is a kind code (1 here, 2
                // for remaining chapters, 3 for the whole remainder), not a price. Example:
                // curPrice 5.3 and userCoin 2.1 subtract as floats to about 3.2000003. BigDecimal
                // rounds that half-up to 3.20, and floatValue gives 3.2.
                if (mSubscribeARG.longEntity.curPrice > mSubscribeARG.longEntity.userCoin) {
                    float l = mSubscribeARG.longEntity.curPrice - mSubscribeARG.longEntity.userCoin;
                    // new BigDecimal(float) widens the float to its exact binary value, so the
                    // two-place rounding is what removes the float noise.
                    BigDecimal b = new BigDecimal(l);
                    float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    mCallback.onCoinNotEnough(1, f1);
                } else {
                    // Buys only the current chapter, by chapterId, with the auto-subscribe flag.
                    // The reply arrives through the default schedulers.
                    GlobalMethods.showProgress(getActivity());
                    //自动订阅选中传1，没选中传0
                    HttpClient.getInstanceNew().buyLongSingleChapter(GlobalMethods.getUserId(getContext()), mSubscribeARG.longEntity.bookId, mSubscribeARG.longEntity.chapterId, isCheck ? 1 : 0)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse o) {
                                    super.onNext(o);
                                    // The progress indicator is closed before the code check, so
                                    // it goes away on both success and failure.
                                    GlobalMethods.closeProgress(getActivity());
                                    // On success the reader is told in two ways: a broadcast
                                    // carrying the refresh action and the chapterId, and a
                                    // SubscribeSuccessEvent on RxBus. The SubCallback success
                                    // methods are not called on this path.
                                    if (o.isCodeOk()) {
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast("订阅成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("chapterId", mSubscribeARG.longEntity.chapterId);
                                        intent.setAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
                                        getActivity().sendBroadcast(intent);
                                        RxBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                                        dismiss();
                                    } else {
                                        // On failure the server's message is shown and the dialog
                                        // stays open, so the user can try again.
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast(o.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A transport error only closes the progress indicator; the
                                    // dialog stays open without a message from this code.
                                    GlobalMethods.closeProgress(getActivity());
                                }
                            });
                }

                break;

            //长篇剩余章节
            case R.id.long_left_ll:
                // Same shortfall rounding as the current-chapter case, but against leftPrice and
                // with kind code 2.
                if (mSubscribeARG.longEntity.leftPrice > mSubscribeARG.longEntity.userCoin) {
                    float l = mSubscribeARG.longEntity.leftPrice - mSubscribeARG.longEntity.userCoin;
                    BigDecimal b = new BigDecimal(l);
                    float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    mCallback.onCoinNotEnough(2, f1);
                } else {
                    GlobalMethods.showProgress(getActivity());
                    // Uses the same endpoint as the whole-book option, with scope "all" instead of
                    // "remain". It is keyed by chapterNo, while the refresh after success still
                    // carries chapterId.
                    HttpClient.getInstanceNew().buyLongAllVipChapter(GlobalMethods.getUserId(getContext()), mSubscribeARG.longEntity.bookId, mSubscribeARG.longEntity.chapterNo, "all", isCheck ? 1 : 0)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse o) {
                                    super.onNext(o);
                                    GlobalMethods.closeProgress(getActivity());
                                    if (o.isCodeOk()) {
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast("订阅成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("chapterId", mSubscribeARG.longEntity.chapterId);
                                        intent.setAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
                                        getActivity().sendBroadcast(intent);
                                        RxBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                                        dismiss();
                                    } else {
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast(o.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    GlobalMethods.closeProgress(getActivity());
                                }
                            });
                }
                break;

            //订阅全本
            case R.id.ll_RemainTotalPrice:
                // Checks the balance against RemainTotalPrice and reports kind code 3 when it
                // falls short. For example, a total of 30 with a balance of 12.5 reports 17.5.
                if (mSubscribeARG.longEntity.RemainTotalPrice > mSubscribeARG.longEntity.userCoin) {//钱包小于剩下章节的总和
                    float l = mSubscribeARG.longEntity.RemainTotalPrice - mSubscribeARG.longEntity.userCoin;
                    BigDecimal b = new BigDecimal(l);
                    float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    mCallback.onCoinNotEnough(3, f1);

                } else {

                    GlobalMethods.showProgress(getActivity());

                    // Scope "remain" tells this request apart from the "all" request in the
                    // remaining-chapters case.
                    HttpClient.getInstanceNew().buyLongAllVipChapter(GlobalMethods.getUserId(getContext()), mSubscribeARG.longEntity.bookId, mSubscribeARG.longEntity.chapterNo, "remain", isCheck ? 1 : 0)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse o) {
                                    super.onNext(o);
                                    GlobalMethods.closeProgress(getActivity());
                                    if (o.isCodeOk()) {
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast("订阅成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("chapterId", mSubscribeARG.longEntity.chapterId);
                                        intent.setAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
                                        getActivity().sendBroadcast(intent);
                                        RxBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                                        dismiss();
                                    } else {
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast(o.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    GlobalMethods.closeProgress(getActivity());
                                }
                            });
                }
                break;
        }
    }

    /**
     * Fills the views from mSubscribeARG, the stored login entity and CacheManager.VipType. It
     * must run after view injection.
     */
    private void updateUI() {
        // The short layout shows one buy row; the long layout shows the current-chapter and
        // remaining-chapter rows.
        if (mSubscribeARG.isShort) {//短章节一键订阅
            short_ll.setVisibility(View.VISIBLE);
            long_current_ll.setVisibility(View.GONE);
            long_left_ll.setVisibility(View.GONE);
            // The price is formatted through the sub_cost_coins_tx string resource.
            String short_coins = String.format(getString(R.string.sub_cost_coins_tx), mSubscribeARG.shortEntity.price);
            short_coins_tv.setText(short_coins);
            mine_coins_tv.setText("账户余额：" + mSubscribeARG.shortEntity.userCoin);
        } else { //长篇
            short_ll.setVisibility(View.GONE);
            long_current_ll.setVisibility(View.VISIBLE);
            long_left_ll.setVisibility(View.VISIBLE);

            // These formatted prices stay only when no login entity is stored; both branches below
            // overwrite them with plain numbers.
            String long_current_coins = String.format(getString(R.string.sub_cost_coins_tx), mSubscribeARG.longEntity.curPrice);
            tv_vip_chapter_price.setText(long_current_coins);
            String long_left_coins = String.format(getString(R.string.sub_cost_coins_tx), mSubscribeARG.longEntity.leftPrice);
            tv_vip_all_price.setText(long_left_coins);
            mine_coins_tv.setText("账户余额：" + mSubscribeARG.longEntity.userCoin);
        }
        tv_chapter_name.setText(currentChapterName);
        // When no login entity is stored, the VIP section, the auto-subscribe preset, the checkbox
        // listener and the ad preload are all skipped.
        Personal_Info_Entity loginUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();

        if (loginUserEntity != null) {
            // A VIP user never sees the VIP entry. Discounted and original prices, and the ad
            // preload, appear only when at least one original price is above zero. If both are 0,
            // no ad loads and playAd shows its load-first toast.
            if (loginUserEntity.IsVip == 1) {
                tv_vip.setVisibility(View.GONE);

                // Either OriginaTotalFee or OriginalUnitPrice above zero is enough to show all
                // three original-price labels.
                if (mSubscribeARG.longEntity.OriginaTotalFee > 0 || mSubscribeARG.longEntity.OriginalUnitPrice > 0) {
                    tv_vip_chapter_price.setVisibility(View.VISIBLE);
                    tv_vip_all_price.setVisibility(View.VISIBLE);
                    tv_vip_chapter_price.setText(mSubscribeARG.longEntity.curPrice + "");
                    tv_vip_all_price.setText(mSubscribeARG.longEntity.leftPrice + "");
                    tv_RemainTotalPrice.setText(mSubscribeARG.longEntity.RemainTotalPrice + "");

                    long_current_coins_tv.setText("(原价" + mSubscribeARG.longEntity.OriginalUnitPrice + ")");
                    long_left_coins_tv.setText("(原价" + mSubscribeARG.longEntity.OriginaTotalFee + ")");
                    tv_OriginalRemainTotalPrice.setText("(原价" + mSubscribeARG.longEntity.OriginalRemainTotalPrice + ")");


                    // Orientation 1 is passed through unchanged to AdSlot.setOrientation.
                    loadAd("YOUR_REWARD_AD_CODE_ID", 1);

                }

            } else {
                // Non-VIP path: plain prices, the VIP entry and the video entry are shown, and all
                // three original-price labels are hidden.
                tv_vip_chapter_price.setText(mSubscribeARG.longEntity.curPrice + "");
                tv_vip_all_price.setText(mSubscribeARG.longEntity.leftPrice + "");
                tv_RemainTotalPrice.setText(mSubscribeARG.longEntity.RemainTotalPrice + "");

                tv_vip.setVisibility(View.VISIBLE);
                tv_video.setVisibility(View.VISIBLE);
                long_current_coins_tv.setVisibility(View.GONE);
                long_left_coins_tv.setVisibility(View.GONE);
                tv_OriginalRemainTotalPrice.setVisibility(View.GONE);

                // Only VipType "2" picks the discount wording; a null, empty or other value gets
                // the free-reading wording.
                if (!TextUtils.isEmpty(CacheManager.VipType) && CacheManager.VipType.equals("2")) {
                    tv_vip.setText("开通VIP，享受专属折扣");
                } else {
                    tv_vip.setText("开通VIP，本小说免费看");
                }

                loadAd("YOUR_REWARD_AD_CODE_ID", 1);
            }

            // The preset runs only when autoSubscribe is "1". The balance must be strictly above
            // OriginalUnitPrice, so a balance of 10 against an original price of 10 leaves the box
            // unchecked. Otherwise isCheck keeps its last value.
            if ("1".equals(mSubscribeARG.longEntity.autoSubscribe)) {//开启自动订阅时
                if (mSubscribeARG.longEntity.userCoin > mSubscribeARG.longEntity.OriginalUnitPrice) {//账户余额大于原价才能选中订阅。
                    isCheck = true;
                    iv_check.setImageResource(R.drawable.img_represented_book_checked);
                    autoBuy = 1;
                } else {
                    isCheck = false;
                    iv_check.setImageResource(R.drawable.img_represented_book_check);
                    autoBuy = 0;
                }
            }

            // The checkbox becomes tappable only inside the logged-in branch.
            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips isCheck and keeps autoBuy and the icon in step with it.
                    isCheck = !isCheck;
                    if (isCheck) {
                        iv_check.setImageResource(R.drawable.img_represented_book_checked);
                        autoBuy = 1;
                    } else {
                        iv_check.setImageResource(R.drawable.img_represented_book_check);
                        autoBuy = 0;
                    }
                }
            });

        }

        //点击开通vip，跳转页面
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the wallet screen with fromType 1, using request code 1001, which
                // onActivityResult checks.
                Intent intent = new Intent(getActivity(), ReadWalletActivity.class);
                intent.putExtra("fromType", 1);
                startActivityForResult(intent, 1001);

            }
        });

    }


    //Vip充值成功后，关闭当前dialog，并刷新文章数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request 1001 counts. It triggers the reader refresh broadcast and
        // closes the dialog, but posts no RxBus or EventBus event and calls no SubCallback method.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Intent intent = new Intent();
            intent.putExtra("chapterId", mSubscribeARG.longEntity.chapterId);
            intent.setAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
            getActivity().sendBroadcast(intent);
            dismiss();
        }
    }

    /**
     * Entry point for callers; the dialog is always shown under the tag "ShowSubScribe".
     */
    public static void ShowSubScribe(SubscribeARG subscribeARG, FragmentManager fragmentManager, String chapterName) {

        // Any exception from the lookup or the cast is printed, and a new dialog is shown
        // regardless.
        try {
            SubscribeDialogFragment fm = (SubscribeDialogFragment) fragmentManager.findFragmentByTag("ShowSubScribe");
            if (fm != null) {
                L.d("dismiss old fm");
                fm.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new dialog takes the same tag, so the next call finds and closes it.
        DialogFragment dialog = SubscribeDialogFragment.newInstance(subscribeARG);
        dialog.show(fragmentManager, "ShowSubScribe");
        currentChapterName = chapterName;
    }

    /**
     * The argument travels in a Bundle as a Serializable, so SubscribeARG must be Serializable,
     * and the framework can restore it with the fragment.
     */
    private static SubscribeDialogFragment newInstance(SubscribeARG subscribeARG) {
        SubscribeDialogFragment dialogFragment = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SUBSCRIBE, subscribeARG);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog uses the RewardDialogStyle theme with a transparent window background.
        Dialog dialog = new Dialog(getActivity(), R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        // Not cancellable, and the back key is swallowed below. The dialog therefore closes only
        // through close_iv, a successful purchase, a successful unlock or the VIP result.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);// 点击空白处不可取消

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                //屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes both the down and up events of the back key; any
                    // other key falls through.
                    return true;
                }
                return false;
            }
        });

        L.d("onCreateDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or wrongly typed argument triggers a toast and a dismiss; the rest of the
        // setup is then skipped, and the fields stay null.
        if (getArguments() == null || !(getArguments().getSerializable(ARG_SUBSCRIBE) instanceof SubscribeARG)) {
            ToastUtil.showToast(getActivity(), "无效的参数");
            dismiss();
            return;
        }
        mSubscribeARG = (SubscribeARG) getArguments().getSerializable(ARG_SUBSCRIBE);
        L.d(mSubscribeARG.toString());
        // The helper delivers its results to mHandler, the same Handler whose cases handle them
        // below.
        mHelper = new ReadHttpHelper(getActivity(), mHandler);

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        L.d("onCreateView");
        // attachToRoot is false because DialogFragment places the view into the dialog itself.
        return inflater.inflate(R.layout.fragment_subscribe_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before updateUI, because every ViewInject field is null until it
        // runs.
        ViewUtils.inject(this, getView());

        // The window attributes are changed in place, setting the animation style and a fixed
        // width of 280dp converted to pixels.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().getAttributes().width = (int) TDevice.dpToPixel(280);
        L.d("onActivityCreated");

        instance = this;
        updateUI();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        try {
            // A host that does not implement SubCallback fails the attach with a
            // ClassCastException carrying this message.
            mCallback = (SubCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException("Activity must implement SubCallback.");
        }
        L.d("onAttach");
    }

    /**
     * 弹框关闭，对应是否有Vip弹窗的逻辑
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same flag is also set after a successful reward-video unlock.
        CacheManager.isShowBugFragment = true;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reply that arrives later is sent to a detached host.
        mCallback = null;
        L.d("onDetach");
    }

    /**
     * 点击开始播放视频
     */
    private void playAd() {
        // A loaded ad is shown once and its reference is cleared. Another play needs a new load,
        // and only updateUI starts one.
        if (this.mttRewardVideoAd != null) {
            this.mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            this.mttRewardVideoAd = null;
        } else {
            TToast.show(getContext(),"请先加载广告");
        }
    }

    /*======================激励视频广告==========================*/
    private void loadAd(String codeId, int orientation) {

        // Asks for permissions if needed, builds an AdSlot that names one reward unit and the user
        // id, and loads a reward video asynchronously.
        TTAdManager ttAdManager = TTAdManagerHolder.get();

        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("付费章节") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID(GlobalMethods.getUserId(getActivity()))
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        // A load error is ignored, so mttRewardVideoAd stays null and playAd shows its load-first
        // toast.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            //广告加载失败时调用
            @Override
            public void onError(int code, String message) {
            }

            //广告素材加载到之后，回调广告信息
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored for playAd, then given listeners for playback and app
                // downloads.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //广告曝光
                    @Override
                    public void onAdShow() {
                    }

                    //广告点击
                    @Override
                    public void onAdVideoBarClick() {

                    }

                    //广告关闭
                    @Override
                    public void onAdClose() {
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // A full viewing grants the chapter. The request is signed with Md5.Bit32
                        // over the user id, 8, the book id, a fixed literal, the chapter id and
                        // another fixed literal, in exactly that order.
                        String userId = GlobalMethods.getUserId(getActivity());
                        // userId is a String, so each + is string concatenation. For example, user
                        // "42", book "7" and chapter "100" give "4287ka100naandroid".
                        String sign = Md5.Bit32(userId+8+mSubscribeARG.longEntity.bookId+"ka"+mSubscribeARG.longEntity.chapterId+"naandroid");
                        // Integer.parseInt throws NumberFormatException when chapterId is not a
                        // decimal integer.
                        SubscribeDialogFragment.this.advideolog(Integer.parseInt(mSubscribeARG.longEntity.chapterId),sign);

                    }

                    @Override
                    public void onVideoError() {

                    }

                    //奖励校验回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Download states show toasts. mHasShowDownloadActive limits the "downloading"
                // toast to one per active stretch and is reset when the download goes idle.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting on idle lets the next download show its "downloading" toast
                        // again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Active progress fires repeatedly, so the flag keeps the toast from
                        // repeating on every update.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(getContext(), "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(getContext(), "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

        });

    }

    /**
     * After super.dismiss, the dialog is also closed directly whenever getDialog returns one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    /**
     * 购买章节回调接口
     */
    public interface SubCallback {

        /**
         * The first argument is the kind code 1, 2 or 3 set by the click handler, and the second
         * is the shortfall rounded to two decimals.
         */
        void onCoinNotEnough(int price, float t);

        //长篇当前章节
        void onLongCurSubSucc(boolean isChecked, String chapterId);

        //长篇剩余章节
        void onLongLeftSubSucc(boolean isChecked, String chapterId);

        //短篇章节
        void onShortSubSucc(String chapterId);

        //充值
        void onGoRecharge();
    }

    /**
     * Handles the results that ReadHttpHelper posts. It is bound to the looper of the thread that
     * constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the progress indicator first, success and error alike.
            GlobalMethods.closeProgress(getActivity());
            L.d("msg.what:" + msg.what);

            switch (msg.what) {
                // -1001 gives a fixed network-error toast, and -1002 shows the message object's
                // text.
                case -1001://网络错误
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    break;

                case -1002://服务器错误
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    break;

                case 18002: //短篇
                    BaseResponse baseResponse = (BaseResponse) msg.obj;

                    // For the short book, only response codes 2 and 5 count as success. Success
                    // posts on EventBus rather than RxBus and passes bookId where onShortSubSucc
                    // takes a chapter id.
                    if (baseResponse.code == 2 || baseResponse.code == 5) {
                        ToastUtil.showToast(getActivity(), "订阅成功");
                        EventBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.shortEntity.bookId));
                        mCallback.onShortSubSucc(mSubscribeARG.shortEntity.bookId);
                        dismiss();
                    } else {
                        ToastUtil.showToast(getActivity(), baseResponse.msg);
                    }

                    break;

                // 18003 and 18007 are treated as success without reading msg.obj, and each reports
                // the current isCheck to its own SubCallback method.
                case 18003://长篇本章订阅

                    ToastUtil.showToast(getActivity(), "订阅成功");
                    EventBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                    mCallback.onLongCurSubSucc(isCheck, mSubscribeARG.longEntity.chapterId);
                    dismiss();

                    break;

                case 18007://长篇后续订阅
                    ToastUtil.showToast(getActivity(), "订阅成功");
                    EventBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                    mCallback.onLongLeftSubSucc(isCheck, mSubscribeARG.longEntity.chapterId);
                    dismiss();
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Used only by the download listener attached in loadAd.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 观看激励视频后请求订阅接口
     */
    private void advideolog(int chapterId,String md5Str) {

        // Sends the chapter id, the signature and autoBuy. The unlock counts only when the
        // response code is OK.
        HttpClient.getInstanceNew().advideolog(chapterId,md5Str,autoBuy)
        .compose(TransformUtils.defaultSchedulers())
        .subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // Success posts the event, reports onLongCurSubSucc, sets the CacheManager flag
                // and closes the dialog; a failed code or an error does nothing visible.
                if (response.isCodeOk()) {
                    Toast.makeText(getActivity(),"获取激励视频奖励成功",Toast.LENGTH_SHORT).show();
                    //订阅成功
                    EventBus.getDefault().post(new SubscribeSuccessEvent(mSubscribeARG.longEntity.chapterId));
                    mCallback.onLongCurSubSucc(isCheck, mSubscribeARG.longEntity.chapterId);
                    CacheManager.isShowBugFragment = true;
                    getDialog().dismiss();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
