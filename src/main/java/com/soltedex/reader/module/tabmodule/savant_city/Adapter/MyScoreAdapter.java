/*
 * Binds one score entity to a row. The user avatar and book cover are loaded by URL through
 * helper.setImageUrl, and the other fields go into text views, several with a fixed label in
 * front. The time line joins ReadChapterNumber and CreateTime into one string. Each of the three
 * sub-scores gets its own labelled view. The constructors only pass through to QuickAdapter.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Adapter;

import android.content.Context;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_MyScore_Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称：MyScoreAdapter
 * 类描述：我的打分
 */
public class MyScoreAdapter extends QuickAdapter<Savant_MyScore_Entity> {

	public MyScoreAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public MyScoreAdapter(Context context, int layoutResId, List<Savant_MyScore_Entity> data) {
		super(context, layoutResId, data);
	}

	public MyScoreAdapter(Context context, ArrayList<Savant_MyScore_Entity> data, MultiItemTypeSupport<Savant_MyScore_Entity> multiItemTypeSupport) {
		super(context, data, multiItemTypeSupport);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Savant_MyScore_Entity item) {
		// Labelled values are joined by string concatenation, so a null field appears as the text
		// 'null'.
		helper.setImageUrl(R.id.savant_myscore_authorcover, item.UserCover)
				.setImageUrl(R.id.savant_myscore_convert, item.BookCover)
				.setText(R.id.savant_myscore_authorname, item.UserName)
				.setText(R.id.savant_myscore_time, "看到" + item.ReadChapterNumber + "章时的评价 " + item.CreateTime)
				.setText(R.id.savant_myscore_score, item.MyScore)
				.setText(R.id.savant_myscore_bookname, item.BookName)
				.setText(R.id.savant_myscore_jvqing, "剧情：" + item.JqScore)
				.setText(R.id.savant_myscore_role, "角色：" + item.RoleScore)
				.setText(R.id.savant_myscore_nutrition, "营养：" + item.NutritionScore)
				.setText(R.id.savant_myscore_content_txt, item.MyScoreContent);
	}
}
