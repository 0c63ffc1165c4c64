// Stand-in for the coin SDK's service stub: the binder a coin service returns from onBind, and
// fromBinder, which turns a bound binder back into the service (in process only).
package com.gaga.coin.game.service.remote.aidl;

import android.os.Binder;
import android.os.IBinder;

public abstract class GagaServiceStub extends Binder implements GagaService {
	public static GagaService fromBinder(IBinder binder) {
		return binder instanceof GagaService ? (GagaService) binder : null;
	}
}
