package com.pelterel.OilChangeSchedulePro.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Checks service intents as the platform does: only an app that targets Lollipop or later must
 * name the service (Robolectric asks it of every app).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class PlatformServiceIntents extends ShadowContextImpl {

	@Override
	@Implementation
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
