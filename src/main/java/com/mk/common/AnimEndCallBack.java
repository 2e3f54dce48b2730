/*
 * Callback for code that must run after an animation has finished.
 */
package com.mk.common;

public interface AnimEndCallBack {
    void animEndCallBack();
}
