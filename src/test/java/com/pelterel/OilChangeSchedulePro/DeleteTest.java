/*
 * Adds two cars and checks that deleting the second one asks first and survives a cancel. On OK it
 * removes that car's tab, returns to the main activity and reports the deletion in a toast.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void removesTheCarAndGoesBackToTheMainScreen() throws Exception {
		driver.start().steps("type name Civic; tap add; tab Add; type name Focus; tap add; tap delete_button");
		assertTrue(driver.screen(), driver.screen().contains("Are you sure you want to delete the car Focus?\nYou can not undo"));
		// After the cancel, the steps select the second car's tab again before deleting.
		driver.steps("tap cancel; tab Focus; tap delete_button; tap OK");
		assertEquals(CMRMainActivity.class, driver.top().getClass());
		assertTrue(driver.screen(), driver.screen().contains("Tabs: [Civic]  Add"));
		// The toast names the deleted car.
		assertEquals("The car: Focus has been deleted.", driver.lastToast());
	}
}
