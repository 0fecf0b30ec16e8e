/*
 * Holds the maps-receive permission name as a string constant.
 */
package com.jalrerex;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "com.jalrerex.permission.MAPS_RECEIVE";
	}

}
