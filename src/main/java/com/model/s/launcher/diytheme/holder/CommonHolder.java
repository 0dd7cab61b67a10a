/*
 * A bare RecyclerView view holder that only wraps the given item view.
 */
package com.model.s.launcher.diytheme.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommonHolder extends RecyclerView.ViewHolder {
    public CommonHolder(View view) {
        super(view);
    }
}
