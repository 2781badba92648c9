package com.solrazo.appjkkc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
