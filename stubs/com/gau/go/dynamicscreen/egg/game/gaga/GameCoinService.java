// Stand-in for the coin SDK's GameCoinService (action com.gau.go.dynamicscreen.egg.game.gaga.IGagaService):
// keeps the EXP and coin rewards each package hands it; onBind returns its GagaServiceStub.
package com.gau.go.dynamicscreen.egg.game.gaga;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gaga.coin.game.service.remote.aidl.GagaServiceStub;

import java.util.HashMap;
import java.util.Map;

public class GameCoinService extends Service {
	public final Map<String, Integer> expRewards = new HashMap<String, Integer>();
	public final Map<String, Integer> coinRewards = new HashMap<String, Integer>();

	private final GagaServiceStub binder = new GagaServiceStub() {
		@Override
		public void setExpReward(String pkg, int exp) {
			expRewards.put(pkg, exp);
		}

		@Override
		public void setCoinReward(String pkg, int coins) {
			coinRewards.put(pkg, coins);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
