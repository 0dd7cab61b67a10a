/*
 * A deferred task that finishes adding an app widget to the Launcher, then leaves spring-loaded
 * drag mode, using the widget id, host view and result code captured when the task was built.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAppWidgetAdd implements Runnable {
    final Launcher this$0;
    final int val$appWidgetId;
    final AppWidgetHostView val$layout;
    final int val$resultCode;

    CompleteAppWidgetAdd(Launcher launcher, int appWidgetId, AppWidgetHostView layout, int resultCode) {
        super();
        this.this$0 = launcher;
        this.val$appWidgetId = appWidgetId;
        this.val$layout = layout;
        this.val$resultCode = resultCode;
    }

    @Override
    public final void run() {
        // The container and screen come from mPendingAddInfo as it is when the task runs, not when
        // it was built, so that field must still describe this widget at that moment.
        this.this$0.completeAddAppWidget(this.val$appWidgetId, this.this$0.mPendingAddInfo.container, this.this$0.mPendingAddInfo.screenId, this.val$layout, this.this$0.mPendingAddWidgetInfo);
        // Any nonzero result code counts as success: Activity.RESULT_OK (-1) gives true and
        // RESULT_CANCELED (0) gives false.
        boolean success = this.val$resultCode != 0;
        this.this$0.exitSpringLoadedDragModeDelayed(success, false, null);
    }
}
