package com.prileLin.jxt;

public final class Manifest {

	/** Custom permission used by the JPush SDK. */
	public static final class permission {

		/**
		 * The permission name is the app package name followed by a fixed suffix.
		 */
		public static final String JPUSH_MESSAGE = "com.prileLin.jxt.permission.JPUSH_MESSAGE";
	}
}
