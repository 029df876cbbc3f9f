/*
 * Checks that the main screen starts with only the Add tab and gains one tab per added car,
 * showing its make's icon. The newest car is selected, and the tabNumber and showMPG extras choose
 * the tab and the fuel view.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.widget.ImageView;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class CMRMainActivityTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void oneTabPerCarWithItsMakeIconAndTheExtrasPickTabAndView() throws Exception {
		driver.start();
		assertTrue(driver.screen(), driver.screen().contains("Tabs: [Add]"));

		driver.steps("type name Civic; pick makeSpinner 22; tap add; tab Add; type name Grand Am; pick makeSpinner 50; tap add");
		assertTrue(driver.screen(), driver.screen().contains("Tabs:  Civic [Grand Am]  Add"));
		TabActivity main = (TabActivity) driver.top();
		// Make index 22 gives the Honda icon and index 50 the Pontiac one.
		assertEquals(R.drawable.honda, iconOf(main, 0));
		assertEquals(R.drawable.pontiac, iconOf(main, 1));
		// The newly added car's tab shows Display when no showMPG extra is given.
		assertEquals(Display.class, main.getCurrentActivity().getClass());

		driver.start(new Intent(RuntimeEnvironment.getApplication(), CMRMainActivity.class)
				.putExtra("tabNumber", 0).putExtra("showMPG", true));
		main = (TabActivity) driver.top();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals(ShowMPG.class, main.getCurrentActivity().getClass());

		// The fuel view is kept for a start without extras
		driver.start(new Intent(RuntimeEnvironment.getApplication(), CMRMainActivity.class));
		assertEquals(ShowMPG.class, ((TabActivity) driver.top()).getCurrentActivity().getClass());
	}

	/**
	 * Reads a tab's android.R.id.icon view and returns the resource id its drawable was created
	 * from, as Robolectric records it.
	 */
	private static int iconOf(TabActivity main, int tab) {
		ImageView icon = (ImageView) main.getTabWidget().getChildTabViewAt(tab).findViewById(android.R.id.icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
