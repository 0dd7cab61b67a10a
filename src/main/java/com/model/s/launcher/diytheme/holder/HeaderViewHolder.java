/*
 * A RecyclerView view holder for a header row that only wraps the item view it is given.
 */
package com.model.s.launcher.diytheme.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
}
