// Stand-in for the coin SDK's remote service interface: the game hands it the coin batch size and
// delay for its package.
package com.gaga.coin.game.service.remote.aidl;

import android.os.RemoteException;

public interface GagaService {
	void setBatchSize(String pkg, int batchSize) throws RemoteException;

	void setDelayMillis(String pkg, int delayMillis) throws RemoteException;
}
