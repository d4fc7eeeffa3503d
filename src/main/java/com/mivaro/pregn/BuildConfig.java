package com.mivaro.pregn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
