package com.welbenia.games.tapwhite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
