/*
 * Shows a titled list of actions taken from the arguments. It hands the chosen action's text to
 * the target fragment's onActivityResult with request code 272 and RESULT_OK.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BookShelf_Actions_Dialog extends DialogFragment {

	private String mActions[];
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The arguments must hold both keys. The same array also backs the lookup in setResult.
		mActions = getArguments().getStringArray("BOOKSHELF_ACTIONS_ARGUMENT_ARRAY");
		String t_Title = getArguments().getString("BOOKSHELF_ACTIONS_ARGUMENT");
		
		builder.setTitle(t_Title)
			.setItems(mActions, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
					setResult(which);
				}
			});
		return builder.create();
	}


	protected void setResult(int which) {
		// 将得到的数据通过Intent指定,然后通过目标Fragment的onActivityResult发送出去
		if (getTargetFragment() != null) {
			Intent intent = new Intent();
			intent.putExtra("BOOKSHELF_ACTIONS_RESPONSE", mActions[which]);
			getTargetFragment().onActivityResult(272, Activity.RESULT_OK, intent);
		}
	}
	
		
}
