package com.weldano.JujinShip00482.fragment;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void getTimeParsesLocalTimeAndGivesZeroWhenUnparseable() {
		assertEquals(new GregorianCalendar(2026, 11, 16, 9, 5, 3).getTimeInMillis(),
				HomeFragment.getTime("2026-12-16 09:05:03"));
		assertEquals(0, HomeFragment.getTime("16.12.2026"));
	}

	@Test
	public void dip2pxScalesByDensityAndRounds() {
		RuntimeEnvironment.setQualifiers("xhdpi");
		assertEquals(21, HomeFragment.dip2px(RuntimeEnvironment.getApplication(), 10.3f));
	}
}
