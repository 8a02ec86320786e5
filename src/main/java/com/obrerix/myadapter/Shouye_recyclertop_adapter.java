/*
 * Shows parallel arrays of titles and drawable resource ids as RecyclerView cells built from
 * app_item. getItemCount uses the title array's length, so the image array needs at least as many
 * entries. Each bind sets the text and image at that index and reports image clicks with the bound
 * position to the subclass's itemonclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;

public abstract class Shouye_recyclertop_adapter extends RecyclerView.Adapter<MyViewHolder> {
    private int image[];
    private String[] title;
    private Context context;

    public Shouye_recyclertop_adapter(Context context, int[] images, String[] title) {
        this.image = images;
        this.title = title;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the cell keep the layout params
        // from app_item without adding it to the list yet.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.appitem_text.setText(title[position]);
        holder.appitem_image.setImageResource(image[position]);
        holder.appitem_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemonclick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    public abstract void itemonclick(View v, int position);
}
