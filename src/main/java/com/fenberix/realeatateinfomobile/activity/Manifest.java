/*
 * Defines the JPush message permission name as a constant string for use elsewhere.
 */
package com.fenberix.realeatateinfomobile.activity;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.fenberix.realeatateinfomobile.activity.permission.JPUSH_MESSAGE";
	}
}
