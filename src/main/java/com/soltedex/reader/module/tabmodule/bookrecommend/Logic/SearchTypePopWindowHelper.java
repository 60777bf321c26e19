/*
 * Shows a drop-down list of strings under an anchor view and reports which one the user taps. The
 * popup, its ListView and its adapter are built on the first show call and reused after that, so
 * later calls only swap the list contents. A tap on a row passes that row's text to the callback
 * given at construction. The window stays open until dismiss is called.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Logic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;

import java.util.List;

public class SearchTypePopWindowHelper {

    private Context mContext;


    private PopupWindow mPopupWindow;

    private PopActionCallback mPopActionCallback;
    private QuickAdapter<String> mAdapter;
    private ListView mListView;


    /**
     * Both arguments are kept for the helper's lifetime, and the callback receives every row tap.
     */
    public SearchTypePopWindowHelper(Context context, PopActionCallback popActionCallback){
        mContext = context;
        mPopActionCallback = popActionCallback;
    }

    /**
     * 弹出PopUpWindow
     */
    public void show(View v, List<String> histories) {
        //提示弹框
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_search_type_pop, null);
            mListView = (ListView) view.findViewById(R.id.pop_lv);
            // Each row binds its own text and click listener, so the callback gets the string of
            // the row that was tapped.
            mAdapter = new QuickAdapter<String>(mContext, R.layout.item_search_type) {
                @Override
                protected void convert(BaseAdapterHelper helper, final String item) {

                    helper.setText(R.id.search_type_tv, item);

                    helper.setOnClickListener(R.id.search_type_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopActionCallback.onClick(item);
                        }
                    });
                }
            };
            mListView.setAdapter(mAdapter);

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup close it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Clearing before adding makes the list show exactly the latest histories rather than also
        // the ones from an earlier show.
        mAdapter.clear();
        mAdapter.addAll(histories);
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * mPopupWindow is only created in show, so this needs a prior show call.
     */
    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public interface PopActionCallback{
        void onClick(String text);
    }
}
