package com.pelterel.OilChangeSchedulePro;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: runs CMRMainActivity in Robolectric, the app's host here, and
 * prints what the screen shows, then after each step. It is left out of the default test run:
 * mvn -q test -Dtest=Start -Dsteps="step; step; ..." (the steps are those of host.Driver).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Driver driver = new Driver(System.out).start();
		System.out.print(driver.screen());
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty()) continue;
			driver.steps(step);
			System.out.print(driver.screen());
		}
	}
}
