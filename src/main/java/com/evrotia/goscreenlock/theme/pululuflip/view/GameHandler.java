/*
 * Handler that GameLayout hands to the live board, so a message with what == 3 makes GameLayout
 * show its end screen. The message is dispatched normally first, and showResult runs after that.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
	
	final GameLayout layout;

	GameHandler(GameLayout gamelayout)
    {
		super();
		layout = gamelayout;
    }
	
	@Override
	public final void dispatchMessage(Message message)
	{
		super.dispatchMessage(message);
		switch (message.what) {
		case 3:
			GameLayout.showResult(layout);
			break;
		default:
			break;
		}
	}
}
