/*
 * Dialog button listener that just closes the dialog it is attached to; the GameActivity it holds
 * stays open.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

	final GameActivity activity;

	DismissClickListener(GameActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
