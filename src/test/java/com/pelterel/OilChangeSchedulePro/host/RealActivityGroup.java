package com.pelterel.OilChangeSchedulePro.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real ActivityGroup run in place of Robolectric's stand-in. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
