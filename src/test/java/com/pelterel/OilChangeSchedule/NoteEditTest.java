/*
 * Saves a note from the car's tab and checks three things: the tab shows the note, reopening the
 * editor fills note_entry with the saved text, and saving an empty note makes the tab show
 * "None.".
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertTrue;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void theSavedNoteIsWhatTheCarsTabShowsAndAnEmptyOneIsSavedAsNone() throws Exception {
		driver.start().steps("type name Civic; tap add; licence; tap NOTEEditButton; type note_entry Winter tyres in trunk; tap save");
		assertTrue(driver.screen(), driver.screen().contains("(Edit note) NOTEEditButton\nWinter tyres in trunk\n"));
		driver.steps("tap NOTE");
		assertTrue(driver.screen(), driver.screen().contains("note_entry: [Winter tyres in trunk]"));
		// The step names note_entry with no text after it, so the field is emptied before saving.
		driver.steps("type note_entry ; tap save");
		assertTrue(driver.screen(), driver.screen().contains("(Edit note) NOTEEditButton\nNone.\n"));
	}
}
