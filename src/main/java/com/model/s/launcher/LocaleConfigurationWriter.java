/*
 * A named background thread that writes a locale configuration through the Launcher, keeping that
 * write off the thread that starts it; nothing is written until start() is called.
 */
package com.model.s.launcher;

final class LocaleConfigurationWriter extends Thread {
    final Launcher this$0;
    final Launcher.LocaleConfiguration val$localeConfiguration;

    LocaleConfigurationWriter(Launcher launcher, String threadName, Launcher.LocaleConfiguration localeConfiguration) {
        super(threadName);
        this.this$0 = launcher;
        this.val$localeConfiguration = localeConfiguration;
    }

    @Override
    public final void run() {
        Launcher.writeConfiguration(this.this$0, this.val$localeConfiguration);
    }
}
