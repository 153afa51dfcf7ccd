/*
 * The map's single-finger touch recognizer as its listeners see it: a press, a drag by a delta
 * and a move to a point. Each callback does nothing unless the listener overrides it.
 */
package com.sysator.ui.gestures;

public interface TouchRecognizer {

  interface Listener {
    default void onPress(float x, float y) {}

    default void onDrag(float deltaX, float deltaY) {}

    default void onMove(float x, float y) {}
  }
}
