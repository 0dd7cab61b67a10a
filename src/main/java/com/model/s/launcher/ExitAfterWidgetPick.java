/*
 * Runnable that leaves spring-loaded drag mode after a widget pick returns. It passes a success
 * flag derived from the stored result code, with the other two arguments fixed to false and null.
 */
package com.model.s.launcher;

final class ExitAfterWidgetPick implements Runnable {
    final Launcher this$0;
    final int val$resultCode;

    ExitAfterWidgetPick(Launcher launcher, int resultCode) {
        super();
        this.this$0 = launcher;
        this.val$resultCode = resultCode;
    }

    @Override
    public final void run() {
        // Any non-zero result code counts as success. 0 is Activity.RESULT_CANCELED.
        boolean success = this.val$resultCode != 0;
        this.this$0.exitSpringLoadedDragModeDelayed(success, false, null);
    }
}
