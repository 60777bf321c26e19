/*
 * Shows a titled list dialog whose title and item labels come from the fragment's arguments. The
 * tapped label is sent back to the target fragment through onActivityResult with request code
 * 10001 and RESULT_OK.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 书架操作选择Dialog。
 */
public class Dialog_BookShelf_Actions extends DialogFragment {
	private String[] items;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		items = getArguments().getStringArray("BOOKSHELF_ACTIONS_ARGUMENT_ARRAY");
		builder.setTitle(getArguments().getString("BOOKSHELF_ACTIONS_ARGUMENT")).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onActionSelected(which);
			}
		});
		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * With no target fragment set, the selection is dropped.
	 */
	protected void onActionSelected(int which) {
		if(getTargetFragment()!=null)
		{
			Intent data=new Intent();
			// Sends back the tapped label itself rather than its index.
			data.putExtra("BOOKSHELF_ACTIONS_RESPONSE", items[which]);
			getTargetFragment().onActivityResult(10001, Activity.RESULT_OK, data);
		}
	}

}
