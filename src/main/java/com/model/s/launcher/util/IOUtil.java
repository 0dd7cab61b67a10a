/*
 * Closes a stream quietly: null is skipped and an IOException thrown by close is swallowed.
 */
package com.model.s.launcher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
