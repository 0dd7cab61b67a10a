/*
 * Declares an empty View contract for the DIY theme task screen.
 */
package com.model.s.launcher.diytheme.contract;

public interface TaskContract {
    interface View {
        
    }
}
