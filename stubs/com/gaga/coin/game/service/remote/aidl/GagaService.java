// Stand-in for the coin SDK's remote service interface: the game hands it the EXP and coin rewards
// of a round for its package.
package com.gaga.coin.game.service.remote.aidl;

import android.os.RemoteException;

public interface GagaService {
	void setExpReward(String pkg, int exp) throws RemoteException;

	void setCoinReward(String pkg, int coins) throws RemoteException;
}
