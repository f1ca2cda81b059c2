/*
 * Called by MyTimerTask when its sixty-second countdown ends.
 */
package com.belvodex.kj.common.timers;

public interface ITimeFinish {
    public void onTimeFinish();
}
