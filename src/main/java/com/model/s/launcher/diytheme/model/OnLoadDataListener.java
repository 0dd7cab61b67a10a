/*
 * A callback that receives either the loaded value or a bare failure signal.
 */
package com.model.s.launcher.diytheme.model;

public interface OnLoadDataListener<T>{

    /**
     * DecorateWorkerTask passes null here on success.
     */
    void loadDataSuccess(T result);

    void loadDataFailed();
}
