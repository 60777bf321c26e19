/*
 * Shows a titled list of bookshelf actions taken from its arguments and reports the chosen action
 * to its target fragment. onCreateDialog reads the title and the action array, and keeps the array
 * in mActions for setResult. A tap sends the chosen text to the target's onActivityResult with
 * request code 10001 and RESULT_OK, then dismisses the dialog.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BookShelfActionsDialogFragment extends DialogFragment {

	 @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the Builder class for convenient dialog construction
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        // The arguments must hold this array; it is kept so setResult can map the tapped index
	        // back to its text.
	        mActions = getArguments().getStringArray("BOOKSHELF_ACTIONS_ARGUMENT_ARRAY");
	        builder.setTitle(getArguments().getString("BOOKSHELF_ACTIONS_ARGUMENT"))
	               .setItems(mActions, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                       // The result is delivered before the dialog is dismissed.
	                       setResult(which);
	                       dismiss();
	                   }
	               });
	        return builder.create();
	    }

	protected void setResult(int which) {
        // Without a target fragment the choice is dropped silently.
        if (getTargetFragment() == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("BOOKSHELF_ACTIONS_RESPONSE", mActions[which]);
        getTargetFragment().onActivityResult(10001, Activity.RESULT_OK, data);
    }

    private String[] mActions;
}
