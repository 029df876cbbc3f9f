package com.pelterel.OilChangeSchedulePro.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real TabActivity run in place of Robolectric's stand-in. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
