/*
 * Wraps a platform UserHandle so that users are compared and hashed by value. Instances come only
 * from the two factory methods.
 */
package com.model.s.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        // A null handle gives null rather than a wrapper around null.
        return user == null ? null : new UserHandleCompat(user);
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        // Both factories wrap a non-null handle, so mUser can be compared here without a null
        // check.
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
