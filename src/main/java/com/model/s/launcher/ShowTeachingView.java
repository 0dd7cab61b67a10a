/*
 * A runnable that shows the Launcher's teaching view when run, so the call can be posted or
 * delayed.
 */
package com.model.s.launcher;

final class ShowTeachingView implements Runnable {
    final Launcher this$0;

    ShowTeachingView(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        this.this$0.showTeachingView();
    }
}
