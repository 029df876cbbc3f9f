package com.pelterel.OilChangeSchedulePro.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run in place of Robolectric's stand-in, which starts no tab content. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
