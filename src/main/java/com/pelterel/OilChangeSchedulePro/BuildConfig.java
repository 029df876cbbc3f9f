package com.pelterel.OilChangeSchedulePro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
