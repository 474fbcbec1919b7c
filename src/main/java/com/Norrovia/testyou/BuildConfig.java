package com.Norrovia.testyou;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
