/*
 * Receives the coin service binding. On connect, the binder is wrapped as a GagaService and stored
 * both in the game view and in RemoteServiceHelper. On disconnect, both are cleared, so neither
 * holds a lost service.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gaga.coin.game.service.remote.aidl.GagaServiceStub;
import com.evrotia.goscreenlock.theme.pululuflip.ScoreData.RemoteServiceHelper;

final class GameServiceConnection implements ServiceConnection
{
	final PululuGameView	gameView;
	
	GameServiceConnection(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		this.gameView.gagaService = GagaServiceStub.fromBinder(service);
		RemoteServiceHelper.setService(this.gameView.gagaService);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		this.gameView.gagaService = null;
		RemoteServiceHelper.clearService();
	}
}
