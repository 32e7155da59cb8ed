/*
 * Static native hooks that throw UnsatisfiedLinkError unless their native library is loaded.
 */
package com.vellalia.sdk;

/**
 * 游戏原生层的Java入口，由游戏的native代码实现。
 */
public class NativeInf {

    public static native void qdCalcelLogin();

    public static native void qdSwitchUser(String uid);
}
