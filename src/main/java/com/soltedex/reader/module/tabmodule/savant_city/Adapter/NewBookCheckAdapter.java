/*
 * Binds one new-book check entity to a row. Name, creation date, description and check time go in
 * as labelled text. CheckState then picks a status icon left of the book name and, separately, the
 * wording and colour of the advice line. A class icon on the right comes from ReflectLogic for
 * NewBookClassId.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称：NewBookCheckAdapter
 * 类描述：新书审核
 */
public class NewBookCheckAdapter extends QuickAdapter<Savant_NewBook_Entity> {

	public NewBookCheckAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public NewBookCheckAdapter(Context context, int layoutResId, List<Savant_NewBook_Entity> data) {
		super(context, layoutResId, data);
	}

	public NewBookCheckAdapter(Context context, ArrayList<Savant_NewBook_Entity> data, MultiItemTypeSupport<Savant_NewBook_Entity> multiItemTypeSupport) {
		super(context, data, multiItemTypeSupport);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Savant_NewBook_Entity item) {
		TextView tv;
		
		helper.setText(R.id.savant_newbookcheck_bookname, item.BookName)
			.setText(R.id.savant_newbookcheck_createTime, "建书日期：" + item.CreateTime)
			.setText(R.id.savant_newbookcheck_desc, "作品介绍：" + item.BookDesc)
			.setText(R.id.savant_newbookcheck_checkTime, "审核时间：" + item.CheckTime);
		
		Drawable drawable;
		tv = helper.getView(R.id.savant_newbookcheck_bookname);
		
		// State 1 and any unknown state share the checking icon, so the name always gets a left
		// icon.
		switch (item.CheckState) {
		case 1:
			drawable = context.getResources().getDrawable(R.drawable.newbook_checking);
			break;

		case 2:
			drawable = context.getResources().getDrawable(R.drawable.newbook_pass);
			break;

		case 3:
			drawable = context.getResources().getDrawable(R.drawable.newbook_unpass);
			break;

		default:
			drawable = context.getResources().getDrawable(R.drawable.newbook_checking);
			break;
		}
		// Compound drawables are only drawn with bounds set; the drawable's minimum size is used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
		
		tv = helper.getView(R.id.savant_newbookcheck_checkAdvice);
		// Unlike the icon switch, this one has no default: for an unknown state the advice view
		// keeps the text and colour it already had. States 2 and 3 report a correct vote as worth
		// five points, against one point in the review lists.
		switch (item.CheckState) {
		case 1:
			tv.setText("您的建议：" + (item.CheckAdvice == 1 ? "通过" : "不通过"));
			tv.setTextColor(Color.parseColor("#5bbfd4"));
			break;

		case 2:
		case 3:
			tv.setText(item.CheckResult == 1 ? "判断正确，积分+5" : "判断错误");
			tv.setTextColor(Color.parseColor(item.CheckResult == 1 ? "#3bc291" : "#db7474"));
			break;
		}
		
		tv = helper.getView(R.id.savant_newbookcheck_class);
		Drawable drawable1 = context.getResources().getDrawable(ReflectLogic.newGetNewBookClassResId(item.NewBookClassId));
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		tv.setCompoundDrawables(null, null, drawable1, null);
		
	}
}
