package com.model.s.launcher;

final class Launcher$13 implements Runnable {
    final Launcher this$0;

    Launcher$13(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        // showTeachingView is deferred until this runnable is executed.
        this.this$0.showTeachingView();
    }
}
