/*
 * Receives the user's age from getUerAge as a whole number.
 */
package com.vellalia.callback;

public interface UserAgeCallback {
    void getUerAge(int age);
}
