/*
 * Ties one input box to an emotion panel, a more-types panel and the soft keyboard. A screen
 * creates it with with(activity), sets both panel views, binds the edit text and the two buttons,
 * then calls build(). The panels and the edit text must be set before any click, back press or
 * build(), because the handlers and build() use those fields directly. A button click toggles its
 * own panel, and a click on the edit text closes both panels and raises the keyboard.
 */
package com.soltedex.reader.module.rankinglist.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 表情键盘：表情面板、更多类型面板与软键盘三者只显示其一；点输入框收起面板、弹出软键盘
 */
public class EmotionKeyboard {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mMoreTypeLayout;
    private EditText mEditText;
    private View mContentView;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard emotionKeyboard = new EmotionKeyboard();
        emotionKeyboard.mActivity = activity;
        // The input manager is fetched once here and reused by every show and hide call.
        emotionKeyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return emotionKeyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard setMoreTypeView(View moreTypeView) {
        mMoreTypeLayout = moreTypeView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        // Focusing the box here lets the keyboard attach to it when it is shown later.
        mEditText.requestFocus();
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                showSoftInput();
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mEmotionLayout, mMoreTypeLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard bindToMoreTypeButton(View moreTypeButton) {
        moreTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mMoreTypeLayout, mEmotionLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the window opens, and ADJUST_RESIZE shrinks
        // the window to fit above the keyboard once it does open.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Closes a keyboard that is already up; this needs mEditText bound first for its window
        // token.
        hideSoftInput();
        return this;
    }

    /**
     * 返回键：有面板打开时只收起面板
     */
    public boolean interceptBackPress() {
        // Returns true when the press was used to close a panel, so the caller should not go back;
        // isShown() is also false while any ancestor is hidden.
        if (mEmotionLayout.isShown() || mMoreTypeLayout.isShown()) {
            hidePanels();
            return true;
        }
        return false;
    }

    private void togglePanel(View panel, View other) {
        // For example, with the emotion panel open, the emotion button closes it and brings the
        // keyboard back, while the more button hides the emotion panel and the keyboard and opens
        // the more panel.
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            showSoftInput();
        } else {
            other.setVisibility(View.GONE);
            hideSoftInput();
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanels() {
        mEmotionLayout.setVisibility(View.GONE);
        mMoreTypeLayout.setVisibility(View.GONE);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
