package com.model.s.launcher;

/**
 * Runs the locale-configuration work on its own named thread, off the caller's thread.
 */
final class Launcher$10 extends Thread {
    final Launcher this$0;
    final Launcher.LocaleConfiguration val$localeConfiguration;

    Launcher$10(Launcher launcher, String threadName, Launcher.LocaleConfiguration localeConfiguration) {
        super(threadName);
        this.this$0 = launcher;
        this.val$localeConfiguration = localeConfiguration;
    }

    @Override
    public final void run() {
        Launcher.access$2700(this.this$0, this.val$localeConfiguration);
    }
}
