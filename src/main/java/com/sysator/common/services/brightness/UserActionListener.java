/*
 * Told of each user action (a touch on the screen); BrightnessController implements it to keep
 * the screen bright for a while after one.
 */
package com.sysator.common.services.brightness;

public interface UserActionListener {

    void onUserAction();
}
