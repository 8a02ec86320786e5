/*
 * Holds one RecyclerView cell whose root view must itself be an ImageView, because the constructor
 * casts it directly.
 */
package com.obrerix.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class PViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public PViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
    }
}
