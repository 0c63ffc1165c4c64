/*
 * Computes an experience and a coin reward from PululuGameView.lastTime and pushes both to the
 * remote GagaService held in a static field. The service must be set with setService before
 * pushSettings sends anything. After clearService, or before any set, the push does nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ScoreData;

import android.os.RemoteException;

import com.gaga.coin.game.service.remote.aidl.GagaService;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;

public final class RemoteServiceHelper {
	private static GagaService service = null;

	public static void setService(GagaService service) {
		RemoteServiceHelper.service = service;
	}

	public static void clearService() {
		service = null;
	}

	public static void pushSettings() {
		try {
			// With no service bound, nothing is sent and no error is raised; a RemoteException
			// from either call is printed and swallowed.
			if (service != null) {
				service.setExpReward("com.evrotia.goscreenlock.theme.pululuflip", getExpReward());
				service.setCoinReward("com.evrotia.goscreenlock.theme.pululuflip", getCoinReward());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Integer division truncates, so a lastTime of 25000 gives 25, which falls in the 20–39 band
	 * and returns 20; smaller values earn more.
	 */
	public static int getExpReward() {
		int time = PululuGameView.lastTime / 1000;
		if (time >= 10) {
			if (time < 20) {
				return 30;
			} else if (time < 40) {
				return 20;
			} else if (time < 60) {
				return 10;
			} else {
				return 5;
			}
		} else {
			return 40;
		}
	}

	/**
	 * Same bands as getExpReward: 25000 gives 25, so the reward is 300.
	 */
	public static int getCoinReward() {
		int time = PululuGameView.lastTime / 1000;
		if (time < 10) {
			return 500;
		} else if (time < 20) {
			return 400;
		} else if (time < 40) {
			return 300;
		} else if (time < 60) {
			return 250;
		} else {
			return 200;
		}
	}
}
