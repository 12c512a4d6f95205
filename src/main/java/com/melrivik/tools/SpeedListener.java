/*
 * Callbacks from SpeedController: formatted speed text after applyCurrentSpeed, and changes of the
 * active state.
 */
package com.melrivik.tools;

public interface SpeedListener {
    void onSpeedChanged(String value);
    void onActiveChanged(boolean active);
}
