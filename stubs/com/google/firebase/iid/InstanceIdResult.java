/*
 * Stand-in for Firebase's InstanceIdResult (see FirebaseInstanceId): the token the app registers
 * for pushes.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
