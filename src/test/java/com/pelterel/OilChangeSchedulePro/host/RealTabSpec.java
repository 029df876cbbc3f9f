package com.pelterel.OilChangeSchedulePro.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec run in place of Robolectric's stand-in. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
