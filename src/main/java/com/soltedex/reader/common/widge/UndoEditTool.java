/*
 * Tracks an EditText's history as snapshots of text and selection. mCurrent mirrors the latest
 * state; each recorded change pushes the previous mCurrent onto the undo stack and clears the redo
 * stack. undo and redo move mCurrent between the two stacks and hand the chosen snapshot to the
 * UndoActionListener. The tool never writes the field itself; mFlag is raised around that listener
 * call so the text the listener applies is not recorded as a new step.
 */
package com.soltedex.reader.common.widge;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;

/**
 * EditText 的撤销与重做：每次文字变化记下变化前的内容与光标；
 * setFlag(true) 期间的变化（程序自己设置的内容）不记录
 */
public class UndoEditTool {

    private final EditText mEditText;
    private final LinkedList<Step> mUndoSteps = new LinkedList<Step>();
    private final LinkedList<Step> mRedoSteps = new LinkedList<Step>();
    private Step mCurrent;
    private boolean mFlag = false;
    private UndoActionListener mUndoActionListener;

    public UndoEditTool(EditText editText) {
        mEditText = editText;
        mCurrent = snapshot();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also skipped when the text equals mCurrent, for example when the field is set to
                // the text it already had.
                if (mFlag || s.toString().equals(mCurrent.content)) {
                    return;
                }
                // Typing "a" then "b" into an empty field pushes "" and then "a", leaving mCurrent
                // as "ab". An undo then makes "a" current and stacks "ab" for redo.
                mUndoSteps.push(mCurrent);
                // A new edit made after an undo drops the redo branch.
                mRedoSteps.clear();
                mCurrent = snapshot();
            }
        });
    }

    private Step snapshot() {
        return new Step(mEditText.getText().toString(), mEditText.getSelectionStart(), mEditText.getSelectionEnd());
    }

    public void setUndoActionListener(UndoActionListener undoActionListener) {
        mUndoActionListener = undoActionListener;
    }

    /** 设置初始内容：清空历史，以 text 为起点 */
    public void setDefaultText(String text) {
        // Only resets the history and does not touch the field. If the caller then sets the same
        // text, the watcher ignores it because it equals mCurrent. text must not be null.
        mUndoSteps.clear();
        mRedoSteps.clear();
        mCurrent = new Step(text, text.length(), text.length());
    }

    /** true 时暂停记录 */
    public void setFlag(boolean flag) {
        mFlag = flag;
    }

    public boolean canUndo() {
        return !mUndoSteps.isEmpty();
    }

    public boolean canRedo() {
        return !mRedoSteps.isEmpty();
    }

    public void undo() {
        if (!canUndo()) {
            return;
        }
        // mCurrent is swapped before the listener runs, so the text the listener applies also
        // equals mCurrent.
        mRedoSteps.push(mCurrent);
        mCurrent = mUndoSteps.pop();
        if (mUndoActionListener != null) {
            mFlag = true;
            mUndoActionListener.Undo(mCurrent.content, mCurrent.start, mCurrent.end);
            mFlag = false;
        }
    }

    public void redo() {
        if (!canRedo()) {
            return;
        }
        mUndoSteps.push(mCurrent);
        mCurrent = mRedoSteps.pop();
        if (mUndoActionListener != null) {
            mFlag = true;
            mUndoActionListener.Redo(mCurrent.content, mCurrent.start, mCurrent.end);
            mFlag = false;
        }
    }

    private static class Step {
        final String content;
        final int start;
        final int end;

        Step(String content, int start, int end) {
            this.content = content;
            // The selection is clamped into 0..length, so the -1 that getSelectionStart returns
            // when there is no selection is stored as 0.
            this.start = Math.max(0, Math.min(start, content.length()));
            this.end = Math.max(0, Math.min(end, content.length()));
        }
    }

    public interface UndoActionListener {
        void Undo(String content, int start, int end);

        void Redo(String content, int start, int end);
    }
}
