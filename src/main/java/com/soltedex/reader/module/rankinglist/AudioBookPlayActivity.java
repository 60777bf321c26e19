/*
 * Plays the chapters of one audiobook in order from a catalogue held in the local database, and
 * handles buying VIP chapters and adding the book to the shelf. Every chapter switch goes through
 * one handler message. Catalogue taps, track completion, a zero-cost buy-status reply, a failed
 * buy-status reply and a successful purchase all set playPosition first and then post that
 * message. playPosition, mData, path and chapterId are the shared state behind that switch. The
 * Player instance sits in a static field so the nested phone-state receiver can pause and resume
 * playback during calls.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.AudioBookChapterTableManager;
import com.soltedex.reader.module.db.manager.AudioBookPlayTimeTableManager;
import com.soltedex.reader.module.db.table.AudioBookChapterTable;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.bean.AudioBookBuyStatusBean;
import com.soltedex.reader.module.rankinglist.util.Player;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.net.HttpClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The screen takes the book name, book id, optional chapter id and favourite flag from the
 * starting intent. It closes at once when the book id or the stored catalogue is empty.
 */
public class AudioBookPlayActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;

    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;

    @BindView(R.id.common_toolbar_right_ll_tv)
    TextView tvTitleRight;

    @BindView(R.id.common_toolbar_right_ll)
    LinearLayout llTitleRight;

    @BindView(R.id.sb_play)
    SeekBar sbPlay;

    @BindView(R.id.riv_book_photo)
    RoundImageView rivBookPhoto;

    @BindView(R.id.tv_playing_name)
    TextView tvPlayingName;

    @BindView(R.id.tv_playing_chapter)
    TextView tvPlayingChapter;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.tv_playing_time)
    TextView tvPlayingTime;

    @BindView(R.id.tv_all_time)
    TextView tvAllTime;

    @BindView(R.id.rv_catalogue)
    RecyclerView rvCatalogue;

    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * time holds the last target computed from the seek bar. playPosition indexes mData in its
     * current display order, so it must be mirrored whenever the list is reversed.
     */
    private int time, playPosition = 0;
    /**
     * path stays empty until a chapter has been handed to the player. The play button uses that to
     * decide between resuming and starting the current chapter. chapterId follows the chapter last
     * started.
     */
    private String path = "", bookId, chapterId;
    private boolean IsFav;//是否收藏
    /**
     * This field is static so PhoneReceiver can reach the player. It is created in onCreate and
     * nulled in onDestroy, which is why the readers check for null.
     */
    private static Player mPlayer;// 播放器

    private QuickRecyclerAdapter<AudioBookChapterTable> quickRecyclerAdapter;
    private List<AudioBookChapterTable> mData;
    /**
     * A single dialog is reused for every subscribe prompt. Its showing state also stops track
     * completion from asking for the buy status twice.
     */
    private AlertDialog dlgSelect;
    private DisplayMetrics dm;//屏幕分辨率
    /**
     * Formats stored play times as minutes and seconds. Using UTC keeps a millisecond count from
     * being shifted by the local offset, so 125000 is shown as 02:05.
     */
    private SimpleDateFormat formatter;
    /**
     * The auto-buy choice starts on, lasts for the whole activity, and is sent with single-chapter
     * purchases.
     */
    private boolean isAutoBuy = true;

    /**
     * Binds the views and reads the intent. It loads the catalogue, finds the starting chapter,
     * then sets up the order toggle, the seek bar, the list and the completion callback. The
     * player is created before the validation checks, so an early finish still leaves one for
     * onDestroy to stop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_book_play);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        llTitleRight.setVisibility(View.VISIBLE);
        String bookName = getIntent().getStringExtra("BookName");
        bookId = getIntent().getStringExtra("BookId");
        chapterId = getIntent().getStringExtra("chapterId");
        IsFav = getIntent().getBooleanExtra("IsFav", false);
        mPlayer = new Player(this, sbPlay, tvPlayingTime, tvAllTime, ivPlay);
        dm = getResources().getDisplayMetrics();
        dlgSelect = new AlertDialog.Builder(this).create();
        formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showShortToast("目录页bookId不能为空!");
            finish();
            return;
        }
        toolbarTitleCenterTv.setText("听书：" + bookName);
        tvTitleRight.setText("倒序");
        // The catalogue comes only from the local chapter table. No network request is made here.
        mData = AudioBookChapterTableManager.getChapterListData(bookId);
        if (mData == null || mData.size() == 0) {
            ToastUtil.showShortToast("目录为空!");
            finish();
            return;
        }
        tvPlayingName.setText(bookName);
        // With no chapter id in the intent, playback starts at the first catalogue entry.
        if (TextUtils.isEmpty(chapterId) && mData.size() > 0) {
            chapterId = mData.get(0).getChapterId();
        }
        if (TextUtils.isEmpty(chapterId)) {
            ToastUtil.showShortToast("目录为空!");
            finish();
            return;
        }
        //定位当前集
        for (int i = 0; i < mData.size(); i++) {
            // Finds the index of the requested chapter. If no entry matches, playPosition stays 0.
            if (mData.get(i).getChapterId().equals(chapterId)) {
                playPosition = i;
                break;
            }
        }
        tvPlayingChapter.setText(mData.get(playPosition).getTitle());

        // The add-to-shelf button shows one of two styles. CollectBook switches it to the
        // collected style after a successful request.
        if (IsFav) {
            tvAdd.setText("已添加");
            tvAdd.setTextColor(Color.parseColor("#ffffff"));
            tvAdd.setBackgroundResource(R.drawable.shape_bookdetail_collected_bg);
        } else {
            tvAdd.setText("+书架");
            tvAdd.setTextColor(Color.parseColor("#ff5a54"));
            tvAdd.setBackgroundResource(R.drawable.view_red_shape_transparent_bg);
        }
        llTitleRight.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                try {
                    String s = tvTitleRight.getText().toString();
                    tvTitleRight.setText(s.equals("倒序") ? "正序" : "倒序");
                    // Reversing changes the list in place, and the adapter is given the same list
                    // again.
                    Collections.reverse(mData);
                    // Mirrors the index so the same chapter stays highlighted. With 10 chapters,
                    // index 2 becomes 10 - 2 - 1 = 7.
                    playPosition = mData.size() - playPosition - 1;
                    quickRecyclerAdapter.setDataList(mData);
                    quickRecyclerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sbPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mPlayer != null) {
                    // Multiplying before dividing keeps integer precision. With max 100, duration
                    // 200000 and progress 25, time is 25 * 200000 / 100 = 50000.
                    time = progress * mPlayer.getDuration()
                            / seekBar.getMax();

                    // Only drags by the user seek. Progress set by code, such as the reset to 0 on
                    // a chapter switch, only updates time.
                    if (fromUser) {
                        try {
                            mPlayer.seekTo(time);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d("onProgressChanged", progress + "====" + time);
                    }

                }
            }
        });
        rvCatalogue.addItemDecoration(new MyItemDecoration());
        rvCatalogue.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the title and a VIP mark. The row at playPosition is also highlighted.
        quickRecyclerAdapter = new QuickRecyclerAdapter<AudioBookChapterTable>(getContext(), R.layout
                .adapter_audio_book_chapter, mData) {
            @Override
            protected void convert(RecyclerViewHolder helper, AudioBookChapterTable item, int position) {
                helper.setText(R.id.tv_name, item.getTitle());
                // A chapter counts as VIP only when its flag is exactly "1". The same test gates
                // buying everywhere else.
                helper.setVisible(R.id.iv_vip, item.getIsVip().equals("1"));
                if (position == playPosition) {
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#FF5A54"));
                    helper.setBackgroundColor(R.id.ll_view, Color.parseColor("#FFF6F6"));
                    helper.setVisible(R.id.tv_time, true);
                    // Binding the current row also copies the saved position into the main time
                    // label. So every list refresh writes the stored time into both views.
                    helper.setText(R.id.tv_time, "上次播放到" + formatter.format(AudioBookPlayTimeTableManager.getTime(bookId, chapterId,
                            GlobalMethods.getUserId(AudioBookPlayActivity.this))));
                    tvPlayingTime.setText(formatter.format(AudioBookPlayTimeTableManager.getTime(bookId, chapterId,
                            GlobalMethods.getUserId(AudioBookPlayActivity.this))));
                } else {
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#595959"));
                    helper.setBackgroundColor(R.id.ll_view, Color.parseColor("#FFFFFF"));
                    helper.setVisible(R.id.tv_time, false);
                }
            }

        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Tapping the chapter already selected does nothing. VIP chapters go through the
                // buy-status check first, and free ones switch immediately.
                if (playPosition != pos) {
                    if (mData.get(pos).getIsVip().equals("1")) {
                        getBuyStatus(mData.get(pos).getChapterId(), pos);
                    } else {
                        playPosition = pos;
                        handler.sendEmptyMessage(1000);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCatalogue.setAdapter(quickRecyclerAdapter);
        // Scrolls so the starting chapter is visible when the screen opens.
        rvCatalogue.scrollToPosition(playPosition);

        //自动播放回调
        Player.setMyPayLocalBack(new Player.OnPlayCompletion() {
            @Override
            public void onPlayCompletionClick() {
                // When a chapter finishes, the next one in the current order follows, with the
                // same VIP check as a tap. After the last entry playback just stops.
                if (playPosition + 1 < mData.size()) {
                    if (mData.get(playPosition + 1).getIsVip().equals("1")) {
                        if (!dlgSelect.isShowing()) {
                            getBuyStatus(mData.get(playPosition + 1).getChapterId(), playPosition + 1);
                        }
                    } else {
                        playPosition = playPosition + 1;
                        handler.sendEmptyMessage(1000);
                    }
                }
            }
        });
    }

    /**
     * Message 1000 starts the chapter at playPosition. Any caller that changes playPosition sends
     * it so the dialog, seek bar, list, labels and player change together.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // Closes a subscribe prompt that may still be open once a purchase or status check
                // has chosen the chapter.
                if (dlgSelect != null && dlgSelect.isShowing()) {
                    dlgSelect.cancel();
                }
                // Pauses the current track before the new address is handed to the player.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                //重置进度条
                sbPlay.setProgress(0);
                // Clears the buffered and played progress left from the previous chapter.
                sbPlay.setSecondaryProgress(0);
                quickRecyclerAdapter.notifyDataSetChanged();
                tvPlayingChapter.setText(mData.get(playPosition).getTitle());
                // path and chapterId must be updated before playUrl, because the player is handed
                // these two fields.
                path = mData.get(playPosition).getFileUrl();
                chapterId = mData.get(playPosition).getChapterId();
                if (mPlayer != null) {
                    mPlayer.playUrl(path, bookId, chapterId);
                }

                //阅读章节接口
                soundsbookRead(chapterId);
                // Reports the switch, then keeps the new current row visible.
                rvCatalogue.scrollToPosition(playPosition);
            }
        }
    };

    //阅读章节统计
    private void soundsbookRead(String chapterId) {
        // The server's reply is not acted on. A failed report does not affect playback.
        HttpClient.getInstanceNew().soundsbookRead(chapterId, GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers
                ()).subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse model) {
                super.onNext(model);
                model.isCodeOk();
            }
        });
    }

    /**
     * Checks whether a VIP chapter still has to be bought. Without a login it opens the login
     * screen and stops. A price above zero opens the subscribe prompt, and any other reply plays
     * the chapter.
     */
    private void getBuyStatus(String chapterId, int position) {
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
            ToastUtil.showShortToast("VIP章节，请先登录");
            return;
        } else {
            HttpClient.getInstanceNew().getBuyStatus(GlobalMethods.getUserId(this), bookId, chapterId).compose(TransformUtils.defaultSchedulers
                    ()).subscribe(new SimpleSubscriber<AudioBookBuyStatusBean>() {
                @Override
                public void onNext(AudioBookBuyStatusBean model) {
                    super.onNext(model);
                    // A price of 0 means no charge is needed, for example when the chapter is
                    // already bought.
                    if (model.isCodeOk()) {
                        if (model.getData().getCoin() > 0) {//订阅
                            showSubscribeDialog(model.getData().getUserCoin(), model.getData().getCoin() + "", model.getData().getTotalCoin()
                                    + "", chapterId, position);
                        } else {//播放
                            playPosition = position;
                            handler.sendEmptyMessage(1000);
                        }
                    } else {//直接播放
                        // A reply that is not ok also plays the chapter directly rather than
                        // blocking it.
                        playPosition = position;
                        handler.sendEmptyMessage(1000);
                    }
                }
            });
        }
    }

    /**
     * Fills the reused dialog with the balance and the two prices. Each show inflates a fresh
     * content view and new listeners, so the old ones are dropped. The position is carried through
     * to the purchase so the chapter can start once bought.
     */
    private void showSubscribeDialog(String userCoin, String coin, String totalCoin, String chapterId, int position) {
        // The window content is replaced after show(). Setting it first would let the builder's
        // default content override it.
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(true);
        android.view.WindowManager.LayoutParams params = dlgSelect.getWindow().getAttributes();
        // The dialog takes 80 percent of the screen width, for example 864 pixels on a 1080-pixel
        // screen.
        params.width = (int) (dm.widthPixels * 0.8);
        dlgSelect.getWindow().setLayout(params.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_audio_book_subscribe, null);
        dlgSelect.getWindow().setContentView(dlgView);
        RelativeLayout rlBuyThis = dlgView.findViewById(R.id.rl_buy_this);
        RelativeLayout rlBuyAll = dlgView.findViewById(R.id.rl_buy_all);
        RelativeLayout rlAuto = dlgView.findViewById(R.id.rl_auto_buy);
        ImageView ivClose = dlgView.findViewById(R.id.iv_close);
        ImageView ivAutoBuy = dlgView.findViewById(R.id.iv_auto_buy);
        TextView tvMyMoney = dlgView.findViewById(R.id.tv_money);
        TextView tvBuyThis = dlgView.findViewById(R.id.tv_buy_this);
        TextView tvBuyAll = dlgView.findViewById(R.id.tv_buy_all);
        tvMyMoney.setText("我的世界币：" + userCoin);
        tvBuyThis.setText(coin + "世界币");
        tvBuyAll.setText(totalCoin + "世界币");
        // Toggles the shared auto-buy flag and shows or hides its check mark to match.
        rlAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAutoBuy = !isAutoBuy;
                if (isAutoBuy) {//自动订阅处理
                    ivAutoBuy.setVisibility(View.VISIBLE);
                } else {
                    ivAutoBuy.setVisibility(View.GONE);
                }
            }
        });
        rlBuyThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auto-buy request value is "1" when on and an empty string when off.
                if (isAutoBuy) {
                    buyOnechapter(chapterId, "1", position);
                } else {
                    buyOnechapter(chapterId, "", position);
                }
            }
        });
        rlBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyAllBook(position);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
    }

    //订阅单章
    private void buyOnechapter(String chapterId, String bbAutoBuyFlag, int position) {
        // Buys one chapter with the chosen auto-buy value. On success the chapter plays. Reply
        // code 2 offers a recharge, and the server message is shown as a toast in every case.
        HttpClient.getInstanceNew().buyOnechapter(bookId, chapterId, GlobalMethods.getUserId(this), bbAutoBuyFlag).compose(TransformUtils
                .defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse model) {
                super.onNext(model);
                if (model.isCodeOk()) {
                    playPosition = position;
                    handler.sendEmptyMessage(1000);
                } else if (model.code == 2) {
                    //充值
                    showAlertDialog("", "您的世界币不足，是否充值?", "充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivityForResult(new Intent(AudioBookPlayActivity.this, Activity_Wallet_Recharge.class), ConstantKeys.SYS_JUMP_TO_RECHARGE);
                        }
                    }, "取消", null);
                }
                // The toast is shown for every reply, success included.
                ToastUtil.showShortToast(model.msg);
            }
        });
    }

    //订阅整本
    private void buyAllBook(int position) {
        // Buys the whole book. On success the chapter at the given position plays.
        HttpClient.getInstanceNew().buyAllBook(bookId, GlobalMethods.getUserId(this)).compose(TransformUtils.defaultSchedulers()).subscribe
                (new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse model) {
                        super.onNext(model);
                        // After a whole-book purchase only the chapter that was asked for starts.
                        // Later VIP chapters still go through the buy-status check when reached.
                        if (model.isCodeOk()) {
                            playPosition = position;
                            handler.sendEmptyMessage(1000);
                        } else if (model.code == 2) {
                            //充值
                            showAlertDialog("", "您的世界币不足，是否充值?", "充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This recharge request uses the literal code 11006 instead of
                                    // the constant used by buyOnechapter.
                                    startActivityForResult(new Intent(AudioBookPlayActivity.this, Activity_Wallet_Recharge.class),
                                            11006);
                                }
                            }, "取消", null);
                        }
                        ToastUtil.showShortToast(model.msg);
                    }
                });
    }

    /**
     * After a recharge the outcome is only shown as a toast. The purchase is not retried, so the
     * user must pick the chapter again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantKeys.SYS_JUMP_TO_RECHARGE) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showShortToast("充值成功");
            } else {
                ToastUtil.showShortToast("您还未充值");
            }
        }
    }

    /**
     * The back arrow returns RESULT_OK with the original intent when the book is on the shelf, so
     * the caller can refresh. The play button either toggles an already loaded track or starts the
     * current chapter. The add button only sends a request while the book is not collected.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.iv_play, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                if (IsFav) {
                    setResult(RESULT_OK, getIntent());
                }
                finish();
                break;

            case R.id.iv_play:
                //path为空时播放当前集
                if (!path.isEmpty()) {
                    // Pause and resume act only on a track that has already been loaded.
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                } else {
                    // A VIP first chapter still needs the buy-status check before it can play.
                    if (mData.get(playPosition).getIsVip().equals("1")) {
                        //需要判断订阅状态
                        getBuyStatus(chapterId, playPosition);
                    } else {
                        // This path starts the player directly, without the message 1000 handler.
                        // So no read report is sent and the seek bar is not reset here.
                        quickRecyclerAdapter.notifyDataSetChanged();
                        path = mData.get(playPosition).getFileUrl();
                        mPlayer.playUrl(path, bookId, chapterId);
                    }
                }
                break;
            case R.id.tv_add:
                if (!IsFav) {
                    CollectBook();
                }
                break;
        }
    }

    //收藏、关注
    private void CollectBook() {
        // Adds the book to the shelf. Without a login it only opens the login screen.
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
            return;
        }
        // The "0" and "4" values are passed as they stand.
        HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), bookId, "0", "4").compose(TransformUtils
                .defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse model) {
                super.onNext(model);
                if (model.isCodeOk()) {
                    IsFav = true;
                    tvAdd.setText("已添加");
                    tvAdd.setTextColor(Color.parseColor("#ffffff"));
                    tvAdd.setBackgroundResource(R.drawable.shape_bookdetail_collected_bg);
                    // Tells other screens listening for this action to refresh the bookshelf.
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex"));
                } else {
                    ToastUtil.showShortToast(model.msg);
                }
            }
        });

    }

    /**
     * The hardware back key returns the same result as the toolbar arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (IsFav) {
                AudioBookPlayActivity.this.setResult(RESULT_OK, getIntent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing here stops playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Stops and releases the shared player, then clears the static completion callback so Player
     * no longer refers to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
        Player.setMyPayLocalBack(null);
    }

    /**
     * Pauses playback for phone calls and resumes it when a call ends, using the static player.
     */
    public static class PhoneReceiver extends BroadcastReceiver {

        /**
         * Static so the listener is registered only once per process, even though each broadcast
         * gets a new receiver instance.
         */
        private static boolean sListening;
        /**
         * Records that a call paused playback, so the end of a call resumes only audio this class
         * stopped.
         */
        private static boolean sPausedByCall;

        PhoneStateListener listener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // The flag is cleared on every idle state, so a later call does not resume
                        // audio the user paused.
                        if (sPausedByCall && mPlayer != null) {
                            mPlayer.start();
                        }
                        sPausedByCall = false;
                        break;
                    // Picking up needs no step, because ringing or an outgoing call has already
                    // paused playback.
                    case TelephonyManager.CALL_STATE_OFFHOOK:

                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Pauses only audio that is actually playing, so a paused track is not
                        // resumed when the call ends.
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pause();
                            sPausedByCall = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * An outgoing call pauses playback directly. Any other broadcast registers the call-state
         * listener once, and the listener handles incoming calls after that.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    sPausedByCall = true;
                }
            } else if (!sListening) {
                // The flag is set before listen() so later broadcasts skip registration.
                sListening = true;
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                mTelephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
