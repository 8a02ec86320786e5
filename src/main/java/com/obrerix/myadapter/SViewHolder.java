/*
 * Looks up the image, name, price, original price and countdown views of one row once, so binding
 * code can set them without searching again.
 */
package com.obrerix.myadapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;

class SViewHolder extends RecyclerView.ViewHolder {
    ImageView tup;
    TextView name, price, noprice, times;
    View shuoye_item_timesll;

    public SViewHolder(View itemView) {
        super(itemView);
        tup = (ImageView) itemView.findViewById(R.id.shuoye_item_tup);
        name = (TextView) itemView.findViewById(R.id.shuoye_item_name);
        price = (TextView) itemView.findViewById(R.id.shuoye_item_price);
        noprice = (TextView) itemView.findViewById(R.id.shuoye_item_noprice);
        times = (TextView) itemView.findViewById(R.id.shuoye_item_times);
        shuoye_item_timesll = itemView.findViewById(R.id.shuoye_item_timesll);
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again next to the
        // strike-through, and noprice shows crossed out.
        noprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
