/*
 * Drives the About menu through the Driver and checks two exits. The rating entry must send a VIEW
 * intent for the store page. The feedback form must pass the typed text on in a SEND intent and
 * finish.
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Driver prints its log into this buffer, and the rating check searches that text for the sent
	 * intent.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final Driver driver = new Driver(new PrintStream(log, true));

	@After
	public void unlicense() {
		// Kiwi's licence flag is set through a static call and outlives the test, so it is cleared
		// after each test.
		Kiwi.setLicensed(false);
	}

	@Test
	public void ratingOpensTheStorePageAndFeedbackHandsTheTypedTextOn() throws Exception {
		driver.start().steps("licence; menu about_menu; tap rating");
		assertTrue(log.toString(), log.toString().contains("[sent android.intent.action.VIEW http://www.amazon.com/gp/mas/dl/android/com.pelterel.OilChangeSchedulePro]"));

		driver.steps("tap feedback; type feedbackText The graphs are great");
		Feedback feedback = (Feedback) driver.top();
		feedback.findViewById(R.id.send).performClick();
		// The started intent carries the SEND intent inside EXTRA_INTENT, so the check unwraps it
		// before testing the action and text.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("The graphs are great", sent.getStringExtra(Intent.EXTRA_TEXT));
		// isFinishing confirms the form closes itself after handing the text on.
		assertTrue(feedback.isFinishing());
	}
}
