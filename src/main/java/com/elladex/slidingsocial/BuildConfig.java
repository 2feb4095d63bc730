package com.elladex.slidingsocial;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
