/*
 * Shows an array of image URLs as RecyclerView cells, one PViewHolder per URL. Cells are inflated
 * from imageitem, whose root must be an ImageView for PViewHolder's cast. Each bind hands the URL
 * to the ImageLoader supplied by the caller, and a click reports the position and URL to the
 * subclass's onitemclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;
import com.obrerix.util.ImageLoader;

public abstract class PingLunAdapter_image extends RecyclerView.Adapter<PViewHolder> {
    private Context context;
    private String[] imag;
    private ImageLoader imageLoader;

    public PingLunAdapter_image(Context context, String[] imag, ImageLoader imageLoader) {
        this.context = context;
        this.imag = imag;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return imag.length;
    }

    @Override
    public void onBindViewHolder(PViewHolder holder, final int position) {
        imageLoader.DisplayImage(imag[position], holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the reported URL is the one this
                // cell was last bound with.
                onitemclick(v, position, imag[position]);
            }
        });
    }

    @Override
    public PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PViewHolder pViewHolder = new PViewHolder(View.inflate(context, R.layout.imageitem, null));
        return pViewHolder;
    }

    public abstract void onitemclick(View v, int position, String url);
}
