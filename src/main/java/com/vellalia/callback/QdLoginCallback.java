/*
 * Receives the uid from qdLogin, which is empty when there is no App_Key.
 */
package com.vellalia.callback;

public interface QdLoginCallback {
    void onLoginSucc(String uid);
}
