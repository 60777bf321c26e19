/*
 * Shows the end-of-book menu in the reader, with one set of actions for short books and another
 * for long ones, and passes every tap to the host activity through LastPageMenuCallback.
 * newInstance stores the book id and the short/long flag in arguments, and onCreate reads them
 * back. onAttach binds the activity as the callback. onActivityCreated injects the views, requests
 * the book's read statistics through ReadHttpHelper and lays out the matching panels. Replies
 * arrive on mHandler, which fills the buttons with counts; updateUI recolours everything for the
 * current page style, and updateShortUI hides the short-book subscribe panel once paid.
 */
package com.soltedex.reader.module.reader.subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.reader.bean.json.BookReadInfoResponse;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LastPageMenuFragment extends BaseFragment {

    public static final String ARG_BOOK_ID = "arg_book_id";
    public static final String ARG_IS_SHORT = "arg_is_short";
    /**
     * Read from the arguments in onCreate; it chooses which button set updateReadInfo fills and,
     * through initUI, which panels are shown.
     */
    private boolean isShortNovel;

    @ViewInject(R.id.sub_left_arrow_tv)
    private TextView sub_left_arrow_tv;
    @ViewInject(R.id.sub_right_arrow_tv)
    private TextView sub_right_arrow_tv;
    @ViewInject(R.id.sub_cover_tv)
    private TextView sub_cover_tv;
    @ViewInject(R.id.sub_btn_tv)
    private TextView sub_btn_tv;
    @ViewInject(R.id.short_add_book_tv)
    private TextView short_add_book_tv;
    @ViewInject(R.id.short_comment_tv)
    private TextView short_comment_tv;
    @ViewInject(R.id.short_reward_tv)
    private TextView short_reward_tv;
    @ViewInject(R.id.long_add_book_tv)
    private TextView long_add_book_tv;
    @ViewInject(R.id.long_comment_tv)
    private TextView long_comment_tv;
    @ViewInject(R.id.long_review_tv)
    private TextView long_review_tv;
    @ViewInject(R.id.long_same_tv)
    private TextView long_same_tv;
    @ViewInject(R.id.long_reward_tv)
    private TextView long_reward_tv;

    @ViewInject(R.id.short_ll)
    private LinearLayout short_ll;

    @ViewInject(R.id.short_bottom_ll)
    private LinearLayout short_bottom_ll;

    @ViewInject(R.id.long_ll)
    private LinearLayout long_ll;

    /**
     * Stays false until updateShortUI is called; initUI reads it, so a payment reported before the
     * views are laid out still hides the subscribe panel.
     */
    private boolean isShortPayed = false;


    private ReadHttpHelper mHelper;
    /**
     * Book id from the arguments, sent with the read-info request.
     */
    private String booKId;

    /**
     * 长书第一：收藏，第二：评论，第三：书评，第四：同人，第五：打赏
     * 短书第一：收藏，第二：评论，第三：打赏
     */

    @OnClick(value = {R.id.sub_btn_tv, R.id.sub_cover_tv, R.id.short_add_book_tv, R.id.short_comment_tv,
            R.id.short_reward_tv, R.id.long_add_book_tv, R.id.long_comment_tv, R.id.long_review_tv,
            R.id.long_same_tv, R.id.long_reward_tv})
    private void onClick(View v) {
        // Both layouts share one handler: the short and long variants of an action map to the same
        // callback, and the subscribe button and the cover text both start the short-book
        // subscription.
        switch (v.getId()) {
            case R.id.short_add_book_tv:
            case R.id.long_add_book_tv:
                mCallback.onClickAddBook();
                break;
            case R.id.short_comment_tv:
            case R.id.long_comment_tv:
                mCallback.onClickComment();
                break;
            case R.id.short_reward_tv:
            case R.id.long_reward_tv:
                mCallback.onClickReward();
                break;

            case R.id.long_review_tv:
                mCallback.onClickReview();
                break;
            case R.id.long_same_tv:
                mCallback.onClickSame();
                break;
            case R.id.sub_btn_tv:
            case R.id.sub_cover_tv:
                mCallback.onClickShortSubscribe();
                break;
            default:
                break;
        }
    }


    /**
     * Stores the payment state before touching any view, so the flag is kept even when short_ll is
     * not injected yet and the visibility change throws; the exception is printed and swallowed,
     * and initUI later applies the stored flag.
     */
    public void updateShortUI(boolean isPaySuccess) {
        isShortPayed = isPaySuccess;
        L.d("updateShortUI isShortPayed:" + isShortPayed);
        try {
            if (isShortPayed)
                short_ll.setVisibility(View.GONE);
            else
                short_ll.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short books show the bottom action row and, unless already paid, the subscribe panel; long
     * books show only the long action row. It ends with updateUI so the panels just shown get the
     * current style colours.
     */
    private void initUI(boolean isShortNovel) {

        if (isShortNovel) {
            if (isShortPayed)
                short_ll.setVisibility(View.GONE);
            else
                short_ll.setVisibility(View.VISIBLE);
            short_bottom_ll.setVisibility(View.VISIBLE);
            long_ll.setVisibility(View.GONE);

        } else {
            short_ll.setVisibility(View.GONE);
            short_bottom_ll.setVisibility(View.GONE);
            long_ll.setVisibility(View.VISIBLE);
        }
        updateUI();
    }
    /**
     * The six resource tables are indexed together by page style: 0 night, 1 white, 2
     * eye-protective, 3 paper. Each array must keep four entries in that order.
     */
    private int[] sub_bg_tx_colors = new int[] {
            R.color.readPageNightBgColor, R.color.readPageWhiteBgColor, R.color.readPageProtectEyesBgColor, R.color.readPagePaperBgColor
    };
    private int[] sub_arrow_tx_colors = new int[] {
            R.color.sub_arrow_tx_color_night, R.color.sub_arrow_tx_color_white, R.color.sub_arrow_tx_color_eye_protective, R.color.sub_arrow_tx_color_paper
    };
    private int[] sub_cover_tx_colors = new int[] {
            R.color.sub_cover_tx_color_night, R.color.sub_cover_tx_color_white, R.color.sub_cover_tx_color_eye_protective, R.color.sub_cover_tx_color_paper
    };
    private int[] sub_cover_bg_colors = new int[] {
            R.color.sub_cover_bg_color_night, R.color.sub_cover_bg_color_white, R.color.sub_cover_bg_color_eye_protective, R.color.sub_cover_bg_color_paper
    };
    private int[] bottom_btn_tx_colors = new int[] {
            R.color.bottom_btn_tx_color_night, R.color.bottom_btn_tx_color_white, R.color.bottom_btn_tx_color_eye_protective, R.color.bottom_btn_tx_color_paper
    };
    private int[] bottom_btn_bg_drawables = new int[] {
            R.drawable.shape_lastpage_bottom_btn_night, R.drawable.shape_lastpage_bottom_btn_white, R.drawable.shape_lastpage_bottom_btn_eye_protective, R.drawable.shape_lastpage_bottom_btn_paper
    };
    public void updateUI() {

        // The callback's style codes are offset by two, so only values 2 to 5 are valid. For
        // example, style 3 gives index 1 and picks the white colours and drawable, while any other
        // value throws ArrayIndexOutOfBoundsException on the first lookup.
        int dayStyle = mCallback.getCurDayStyle() - 2;

        // getActivity and mCallback must both be set here, so call this only while the fragment is
        // attached and its views are injected.
        Resources res = getActivity().getResources();

        int btnBg = bottom_btn_bg_drawables[dayStyle];
        int btnTx = bottom_btn_tx_colors[dayStyle];

        short_ll.setBackgroundColor(res.getColor(sub_bg_tx_colors[dayStyle]));
        sub_left_arrow_tv.setTextColor(res.getColor(sub_arrow_tx_colors[dayStyle]));

        sub_right_arrow_tv.setTextColor(res.getColor(sub_arrow_tx_colors[dayStyle]));

        sub_cover_tv.setTextColor(res.getColor(sub_cover_tx_colors[dayStyle]));
        sub_cover_tv.setBackgroundColor(res.getColor(sub_cover_bg_colors[dayStyle]));

        // Both button sets are styled whichever one is visible, so switching panels later needs no
        // extra recolouring.
        short_add_book_tv.setBackgroundResource(btnBg);
        short_comment_tv.setBackgroundResource(btnBg);
        short_reward_tv.setBackgroundResource(btnBg);
        short_add_book_tv.setTextColor(res.getColor(btnTx));
        short_comment_tv.setTextColor(res.getColor(btnTx));
        short_reward_tv.setTextColor(res.getColor(btnTx));
        long_add_book_tv.setBackgroundResource(btnBg);
        long_comment_tv.setBackgroundResource(btnBg);
        long_review_tv.setBackgroundResource(btnBg);
        long_same_tv.setBackgroundResource(btnBg);
        long_reward_tv.setBackgroundResource(btnBg);
        long_add_book_tv.setTextColor(res.getColor(btnTx));
        long_comment_tv.setTextColor(res.getColor(btnTx));
        long_review_tv.setTextColor(res.getColor(btnTx));
        long_same_tv.setTextColor(res.getColor(btnTx));
        long_reward_tv.setTextColor(res.getColor(btnTx));
    }

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment, so replies posted by ReadHttpHelper are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the progress dialog for every message, success or failure, before
            // dispatching on msg.what.
            GlobalMethods.closeProgress(getActivity());

            L.d("msg.what:" + msg.what);
            switch (msg.what) {
                // request failures carry a message text
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    break;
                // book read info loaded
                case ConstantKeys.MSG_GET_BOOK_READINFO_SUCC:
                    // The success message must carry a ReadInfoBean in obj, or the cast fails.
                    BookReadInfoResponse.ReadInfoBean readInfoBean = (BookReadInfoResponse.ReadInfoBean) msg.obj;
                    updateReadInfo(readInfoBean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each count is appended directly after its label, so FavoriteNum 12 gives the label followed
     * by "12". The Comment and TongRen counts appear only in the long layout.
     */
    private void updateReadInfo(BookReadInfoResponse.ReadInfoBean readInfoBean) {
        if (isShortNovel) {
            short_add_book_tv.setText("收藏" + readInfoBean.FavoriteNum);
            short_comment_tv.setText("评论" + readInfoBean.Topic);
            short_reward_tv.setText("打赏" + readInfoBean.Reward);
        } else {
            long_add_book_tv.setText("收藏" + readInfoBean.FavoriteNum);
            long_comment_tv.setText("评论" + readInfoBean.Topic);
            long_review_tv.setText("书评" + readInfoBean.Comment);
            long_same_tv.setText("同人" + readInfoBean.TongRen);
            long_reward_tv.setText("打赏" + readInfoBean.Reward);
        }
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment LastPageMenuFragment.
     */
    public static LastPageMenuFragment newInstance(String bookId, boolean isShort) {
        // The framework keeps the arguments bundle when it recreates the fragment, but not
        // constructor parameters, which is why the id and flag are stored there.
        LastPageMenuFragment fragment = new LastPageMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BOOK_ID, bookId);
        args.putBoolean(ARG_IS_SHORT, isShort);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, then restores the
     * arguments set by newInstance.
     */
    public LastPageMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were supplied, as newInstance does; without them
        // these reads throw NullPointerException. isShortNovel falls back to false when its key is
        // absent.
        booKId = getArguments().getString(ARG_BOOK_ID);
        isShortNovel = getArguments().getBoolean(ARG_IS_SHORT, false);
        L.d("isShortNovel:" + isShortNovel);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d("onCreateView");
        return inflater.inflate(R.layout.fragment_lastpage_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection also wires the @OnClick handler, and it must happen here, after onCreateView
        // has returned the layout and before initUI or a reply on mHandler touches any view.
        ViewUtils.inject(this, getView());
        L.d("onActivityCreated");
        mHelper = new ReadHttpHelper(getActivity(), mHandler);
        // The short flag is sent as 1 for short books and 0 for long ones.
        mHelper.getBookReadInfo(booKId, isShortNovel ? 1 : 0);
        initUI(isShortNovel);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement LastPageMenuCallback; otherwise attaching fails
            // with a ClassCastException that states this requirement.
            mCallback = (LastPageMenuCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException("Activity must implement LastPageMenuFragment.LastPageMenuCallback");
        }
        L.d("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer references the detached activity; the callback is only
        // usable between onAttach and onDetach.
        mCallback = null;
        L.d("onDetach");
    }

    @Override
    protected void OnRetryCalling() {
    }

    /**
     * Implemented by the host activity. The click methods are triggered from onClick, and
     * getCurDayStyle must return a style code from 2 to 5 so that updateUI can index its tables.
     */
    public interface LastPageMenuCallback {
        void onClickAddBook();

        void onClickComment();

        void onClickReview();

        void onClickSame();

        void onClickReward();

        void onClickShortSubscribe();

        int getCurDayStyle();
    }

    /**
     * Set in onAttach, cleared in onDetach.
     */
    private LastPageMenuCallback mCallback;
}
