/*
 * With no billing choice stored, queryBillingValue on a fresh application returns the string "-1".
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingDataTest {
	@Test
	public void noChoiceReadsMinusOne() {
		assertEquals("-1", BillingData.queryBillingValue(RuntimeEnvironment.getApplication()));
	}
}
