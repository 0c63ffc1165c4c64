/*
 * Sets PululuGameView.lastTime and checks the EXP and coin rewards that RemoteServiceHelper
 * reports at both edges of each band. Below 10000 ms they are 40 and 500, then 30/400, then
 * 20/300, then 10/250, and from 60000 ms they are 5 and 200.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ScoreData;

import static org.junit.Assert.assertEquals;

import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceHelperTest {

	@Test
	public void fasterRoundsGiveMoreExpAndCoins() {
		// round time in ms, EXP, coins
		int[][] bands = { { 0, 40, 500 }, { 9999, 40, 500 }, { 10000, 30, 400 }, { 19999, 30, 400 },
				{ 20000, 20, 300 }, { 39999, 20, 300 }, { 40000, 10, 250 }, { 59999, 10, 250 },
				{ 60000, 5, 200 }, { 99999, 5, 200 } };
		for (int[] band : bands) {
			PululuGameView.lastTime = band[0];
			assertEquals("exp at " + band[0], band[1], RemoteServiceHelper.getExpReward());
			assertEquals("coins at " + band[0], band[2], RemoteServiceHelper.getCoinReward());
		}
	}
}
