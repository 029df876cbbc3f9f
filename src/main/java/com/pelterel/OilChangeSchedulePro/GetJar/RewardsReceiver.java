package com.pelterel.OilChangeSchedulePro.GetJar;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Receives the results GetJar sends back to the context created in GetJarAuth. Grants are not
 * taken from here: GetJarAuth asks the licence checks for them.
 */
public class RewardsReceiver extends ResultReceiver {

	public RewardsReceiver(Context context) {
		super(null);
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		Log.d("getjar", "getjarcooloy: result " + resultCode + " " + resultData);
	}
}
