/*
 * Dialog button listener that closes the dialog and then finishes the GameActivity given to its
 * constructor, ending that screen.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener
{

	final GameActivity activity;

	ExitClickListener(GameActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
