/*
 * Click handler that starts the PreviewTheme activity from ViewPageActivity.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.pululuflip.PreviewTheme;

final class PreviewThemeClickListener implements View.OnClickListener {
	final ViewPageActivity viewPageActivity;

	PreviewThemeClickListener(ViewPageActivity activity) {
		this.viewPageActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.viewPageActivity, PreviewTheme.class);
		// FLAG_ACTIVITY_NEW_TASK starts PreviewTheme in a new task, as an Intent started outside
		// an existing task requires.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.viewPageActivity.startActivity(intent);
	}
}
