/*
 * Declares one no-argument callback, onAlarm, that implementers supply and that returns nothing.
 */
package com.model.s.launcher;

public interface OnAlarmListener {
    void onAlarm();
}
