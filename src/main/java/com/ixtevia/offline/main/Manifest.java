/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.ixtevia.offline.main;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ixtevia.offline.main.permission.JPUSH_MESSAGE";
    } 
}
