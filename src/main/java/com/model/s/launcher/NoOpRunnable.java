/*
 * A runnable whose run method does nothing; it only holds a reference to the Launcher.
 */
package com.model.s.launcher;

final class NoOpRunnable implements Runnable {
    final Launcher this$0;

    NoOpRunnable(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
    }
}
