package com.model.s.launcher;

/** Decides whether apps go into the all-apps list; the plain filter lets every app in. */
public class AppFilter {
    public boolean shouldShowApp() {
        return true;
    }
}
