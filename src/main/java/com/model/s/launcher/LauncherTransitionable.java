/*
 * Declares the callbacks an implementer receives during a launcher transition: preparation, start,
 * each progress step and end.
 */
package com.model.s.launcher;

public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher l, boolean animated);

    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
