/*
 * Checks the GetJarAuth calls and how the main activity reads back remembered upgrade grants.
 * Grants live in two static flags on CMRMainActivity and in a shared preferences file. The tests
 * also check the cloud backup and restore requests in Utils.
 */
package com.pelterel.OilChangeSchedulePro.GetJar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetJarAuthTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences grants = context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.OilChangeSchedule", 0);

	@After
	public void resetGrants() {
		// The flags are static, so they are cleared after each test to stop one test's grant from
		// leaking into the next.
		CMRMainActivity.isFullGetJarAuthorizedUser = false;
		CMRMainActivity.isPartialGetJarAuthorizedUser = false;
	}

	@Test
	public void signInAndPurchaseThroughTheStandInGrantNothing() {
		GetJarAuth auth = new GetJarAuth(context);
		auth.authUser();
		auth.makePurchaseFromGetJar(true);
		auth.makePurchaseFromGetJar(false);

		// Neither sign-in nor either purchase variant sets a flag or writes a grant key.
		assertFalse(CMRMainActivity.isFullGetJarAuthorizedUser || CMRMainActivity.isPartialGetJarAuthorizedUser);
		assertFalse(grants.contains(Constants.KEY_FULL_GETJAR_UPGRADE) || grants.contains(Constants.KEY_PARTIAL_GETJAR_UPGRADE));
	}

	@Test
	public void theMainScreenAsksGetJarOnlyForItsPartnerAndReadsBackRememberedGrants() {
		// The partner constant has this feature switched off, yet the partial flag must still be
		// read back from the stored key when the activity starts.
		assertFalse(Constants.PARTNER.isGetJarEnabled());
		grants.edit().putBoolean(Constants.KEY_PARTIAL_GETJAR_UPGRADE, true).commit();
		Robolectric.buildActivity(CMRMainActivity.class).setup();
		assertTrue(CMRMainActivity.isPartialGetJarAuthorizedUser);
		assertFalse(CMRMainActivity.isFullGetJarAuthorizedUser);
	}

	@Test
	public void backupAndRestoreRunAgainstTheBackupManager() {
		SharedPreferences status = context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", 0);
		assertTrue(Utils.requestCloudBackup(context));
		// A backup request returns true and leaves a status string ending in " (scheduled)".
		assertTrue(status.getString("lastScheduledManualCloudBackUp", "").endsWith(" (scheduled)"));
		assertTrue(Utils.requestRestore(context));
		// A restore request returns true without writing lastAutoCloudRestore.
		assertEquals(null, status.getString("lastAutoCloudRestore", null));
	}
}
