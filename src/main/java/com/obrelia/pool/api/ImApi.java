/*
 * Relative paths for the instant-messaging endpoints that ImService posts to.
 */
package com.obrelia.pool.api;

public class ImApi {
    public static final String ACCID = "api/im/initAccid";
    public static final String SEARCHFRIEND = "api/im/searchFriends";
}
