// Stand-in for the coin SDK's GameCoinService (action com.gau.go.dynamicscreen.egg.game.gaga.IGagaService):
// keeps the batch size and delay each package hands it; onBind returns its GagaServiceStub.
package com.gau.go.dynamicscreen.egg.game.gaga;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gaga.coin.game.service.remote.aidl.GagaServiceStub;

import java.util.HashMap;
import java.util.Map;

public class GameCoinService extends Service {
	public final Map<String, Integer> batchSizes = new HashMap<String, Integer>();
	public final Map<String, Integer> delays = new HashMap<String, Integer>();

	private final GagaServiceStub binder = new GagaServiceStub() {
		@Override
		public void setBatchSize(String pkg, int batchSize) {
			batchSizes.put(pkg, batchSize);
		}

		@Override
		public void setDelayMillis(String pkg, int delayMillis) {
			delays.put(pkg, delayMillis);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
