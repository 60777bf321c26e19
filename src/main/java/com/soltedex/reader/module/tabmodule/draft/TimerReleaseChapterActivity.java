/*
 * Lets the author choose when a draft chapter goes live and sends that choice to the server.
 * onCreate reads the chapter id and the edit flag from the intent. initDateTime then limits the
 * picker to half-hour steps, from the next half hour given by getMinDate up to an upper bound, and
 * seeds timerReleaseDate. The picker listener keeps timerReleaseDate and the button label in step
 * with each pick. Pressing the button turns timerReleaseDate into epoch seconds and calls
 * releaseChapter or updateReleaseChapter; on success it posts a ChapterReleaseEvent on RxBus and
 * closes the screen.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.CalendarUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChapterReleaseEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:定时发布章节
 */

public class TimerReleaseChapterActivity extends KanaBaseActivity {

    /**
     * Overlay shown while a release request is in flight, and hidden again in both onNext and
     * onError.
     */
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_timer_chapter_btn)
    TextView activityTimerChapterBtn;
    @BindView(R.id.activity_timer_chapter_timePicker)
    SingleDateAndTimePicker activityTimerChapterTimePicker;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;

    /**
     * Read once in onCreate and sent with every request from this screen.
     */
    private String chapterId;
    /**
     * Picker step in minutes, the same half-hour grid that getMinDate rounds to.
     */
    private final int STEP_MINUTES_DEFAULT = 30;
    /**
     * Shared state: the picker listener writes it with seconds zeroed, and the button handler
     * reads it. If it is null, the request carries an empty release time.
     */
    private Date timerReleaseDate;
    /**
     * Chooses the request: false sends releaseChapter, true sends updateReleaseChapter.
     * Bundle.getBoolean gives false when the extra is absent.
     */
    private boolean isEditTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; initToolbar and initDateTime below use those views.
        setContentView(R.layout.activity_timer_chapter);
        ButterKnife.bind(this);
        // getExtras() must be non-null, so callers have to start this screen with extras;
        // chapterId is null if that key is missing.
        chapterId = getIntent().getExtras().getString("chapterId");
        isEditTime = getIntent().getExtras().getBoolean("isEditTime");
        initToolbar();
        initDateTime();
        activityTimerChapterBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isEditTime) {
                    commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                    // Epoch seconds as a decimal string. For example, a getTime() of 1234567890 ms
                    // becomes "1234567", because the integer division drops the milliseconds.
                    final String releaseTime = timerReleaseDate == null ? "" : timerReleaseDate.getTime() / 1000 + "";
                    // Sends the chapter id, the logged-in user's id and the release time, and
                    // subscribes after applying defaultSchedulers.
                    HttpClient.getInstanceNew().releaseChapter(chapterId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId, releaseTime)
                            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    super.onNext(baseResponse);
                                    // The overlay is hidden before the result code is checked, so
                                    // it disappears for failed codes too.
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                    if (baseResponse.isCodeOk()) {
                                        // Subscribers to ChapterReleaseEvent on RxBus are notified
                                        // only when the code is a success.
                                        RxBus.getDefault().post(new ChapterReleaseEvent());
                                        // An empty releaseTime picks the immediate-publish message
                                        // and any other value the scheduled one; releaseTime is
                                        // empty only when timerReleaseDate was null.
                                        if (TextUtils.isEmpty(releaseTime)) {
                                            ToastUtil.showShortToast("发布成功!");
                                        } else {
                                            ToastUtil.showShortToast("定时发布成功!");
                                        }
                                        finish();
                                    } else {
                                        // On a failing code the server's message is shown and the
                                        // screen stays open.
                                        ToastUtil.showShortToast(baseResponse.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // After the super call, an error only hides the overlay; the
                                    // screen is not closed.
                                    super.onError(e);
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // Edit case: the flow is the same as above, but it calls updateReleaseChapter
                    // and shows a modified message instead of the scheduled one.
                    commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                    final String releaseTime = timerReleaseDate == null ? "" : timerReleaseDate.getTime() / 1000 + "";
                    HttpClient.getInstanceNew().updateReleaseChapter(chapterId, AppSP.getInstance(getContext()).getLoginUserEntity().UserId, releaseTime)
                            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    super.onNext(baseResponse);
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                    if (baseResponse.isCodeOk()) {
                                        RxBus.getDefault().post(new ChapterReleaseEvent());
                                        if (TextUtils.isEmpty(releaseTime)) {
                                            ToastUtil.showShortToast("发布成功!");
                                        } else {
                                            ToastUtil.showShortToast("修改成功!");
                                        }
                                        finish();
                                    } else {
                                        ToastUtil.showShortToast(baseResponse.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });
    }


    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        // The back arrow finishes the activity without sending any request.
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("定时发布");

    }

    private void initDateTime() {
        activityTimerChapterTimePicker.setStepMinutes(STEP_MINUTES_DEFAULT);

        // Upper bound of the picker: it starts from CalendarUtil's year, month and day, and the
        // month is then used directly as a Calendar month index.
        CalendarUtil calendarUtil = new CalendarUtil();
        int minYear = CalendarUtil.getYear();
        int minMonth = CalendarUtil.getMonth();
        int minDayOfMonth = CalendarUtil.getDayOfMonth();
        // A month value of 12 wraps to index 0 (January) of the following year before the upper bound is built.
        if (minMonth == 12) {
            minYear = minYear + 1;
            minMonth = 0;
        }
        // The day is clamped to the last day of that month (getLastDayOfMonth takes 1-12).
        // Otherwise the lenient Calendar.set would roll a day such as 31 into the month after.
        minDayOfMonth = Math.min(minDayOfMonth, calendarUtil.getLastDayOfMonth(minYear, minMonth + 1));
        // Calendar.set(year, month, day) changes only the date fields, so the upper bound keeps
        // the current time of day from getInstance().
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(minYear, minMonth, minDayOfMonth);

        // The same rounded time is both the minimum and the first selection, so the default pick
        // is the earliest allowed slot.
        Calendar defaultDate = getMinDate();
        activityTimerChapterTimePicker.setMinDate(defaultDate.getTime());
        activityTimerChapterTimePicker.setMaxDate(maxDate.getTime());
        activityTimerChapterTimePicker.setListener(new SingleDateAndTimePicker.Listener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                Calendar calendar = Calendar.getInstance();
                long dif = StringUtils.calDateDifferent(date, new Date());

                // When calDateDifferent(date, now) is zero or more, the picker is reset to
                // getMinDate(). The button text and the stored time below then take that date.
                if (dif >= 0) {
                    Calendar minDate = getMinDate();
                    activityTimerChapterTimePicker.selectDate(minDate);
                    date = minDate.getTime();
                }
                setBtnText(date);

                // Seconds are zeroed so that the stored time sits on the minute shown on the
                // button.
                calendar.setTime(date);
                calendar.set(Calendar.SECOND, 0);
                timerReleaseDate = calendar.getTime();

            }
        });

        // Runs after the listener is attached. timerReleaseDate is then read back from the picker
        // and the label is set from defaultDate, so neither depends on the listener firing.
        activityTimerChapterTimePicker.selectDate(defaultDate);
        timerReleaseDate = activityTimerChapterTimePicker.getDate();
        setBtnText(defaultDate.getTime());
    }


    /**
     * Formats in the default locale: month and day with the Chinese month and day marks, the short
     * weekday name from E, the 24-hour time, then a fixed trailing label.
     */
    private void setBtnText(Date date) {
        //底部显示
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 E HH:mm  发布此章节", Locale.getDefault());

        String strTime = simpleDateFormat.format(date);
        activityTimerChapterBtn.setText(strTime);
    }

    /**
     * 获得最小时间，当前时间向上取整，精确到半点
     */
    private Calendar getMinDate() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minues = calendar.get(Calendar.MINUTE);
        // Rounds the current time up to the next half hour. 14:10 becomes 14:30, while 14:30 and
        // 14:45 both become 15:00. At 23:40 the hour becomes 24, which the lenient Calendar rolls
        // to 00:00 of the next day.
        if (minues < 30) {
            minues = 30;
        } else {
            hour += 1;
            minues = 0;
        }
        calendar.set(Calendar.MINUTE, minues);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

}
