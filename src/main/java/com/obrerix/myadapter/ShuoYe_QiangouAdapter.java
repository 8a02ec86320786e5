/*
 * Shows TeHuiBean deals as RecyclerView cells with SViewHolder: name, original and active price,
 * image, and a live countdown when an end time exists. onBindViewHolder starts a CountDownTimer
 * for the bound item and stores it in the tag of the holder's times view. onViewRecycled reads
 * that tag and cancels the timer, so a recycled holder's countdown stops before it shows another
 * item. The shared GMT SimpleDateFormat turns remaining milliseconds into HH:mm:ss text. Image
 * clicks go to the subclass's onitemclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;
import com.obrerix.been.TeHuiBean;
import com.obrerix.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public abstract class ShuoYe_QiangouAdapter extends RecyclerView.Adapter<SViewHolder> {
    int typ;
    private Context context;
    private ArrayList<TeHuiBean> arrayList;
    private ImageLoader imageLoader;
    private SimpleDateFormat simpleDateFormat;

    public ShuoYe_QiangouAdapter(Context context, ArrayList<TeHuiBean> arrayList, ImageLoader imageLoader, int typ) {
        this.context = context;
        this.arrayList = arrayList;
        this.typ = typ;
        // With GMT, a duration in milliseconds prints as its own hours, minutes and seconds with
        // no local offset added. For example, 3723000 ms prints 01:02:03.
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.imageLoader = imageLoader;

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final SViewHolder sviewholder, final int position) {
        sviewholder.name.setText(arrayList.get(position).getGoods_name());
        sviewholder.noprice.setText(arrayList.get(position).getGoods_price() + "元");
        sviewholder.price.setText(arrayList.get(position).getActive_prices() + "元");

        String end_time = arrayList.get(position).getEnd_time();
        if (end_time != null) {
            // end_time is read as epoch milliseconds in decimal text. Non-numeric text throws
            // NumberFormatException here.
            final long parseLong = Long.parseLong(end_time);
            sviewholder.shuoye_item_timesll.setVisibility(View.VISIBLE);
            // Runs until end_time and ticks every 1000 ms. The holder keeps it in the tag of its
            // times view, and onViewRecycled stops it before the holder shows another item.
            CountDownTimer ctimers = new CountDownTimer(parseLong - new Date().getTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Date date = new Date();
                    long time2 = date.getTime();     //当前时间
                    // Remaining milliseconds before the end.
                    long timesx = parseLong - time2;
                    // The difference is formatted in GMT, so it reads as hours:minutes:seconds.
                    String time = simpleDateFormat.format(new Date(timesx));
                    sviewholder.times.setText(time);

                }

                @Override
                public void onFinish() {
                    // When the timer finishes, the label shows the zero duration, 00:00:00.
                    sviewholder.times.setText(simpleDateFormat.format(new Date(0)));
                }
            };
            sviewholder.times.setTag(ctimers);
            ctimers.start();


        } else {
            // Items without an end time hide the whole countdown row, including when a holder that
            // last showed a timed item is reused.
            sviewholder.shuoye_item_timesll.setVisibility(View.GONE);

        }
        imageLoader.DisplayImage(arrayList.get(position).getUrl(), sviewholder.tup);

        sviewholder.tup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemclick(v, position);

            }
        });
    }


    @Override
    public void onViewRecycled(SViewHolder sviewholder) {
        if (sviewholder.times.getTag() != null) {
            ((CountDownTimer) sviewholder.times.getTag()).cancel();
        }
    }

    @Override
    public SViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SViewHolder sviewholder = new SViewHolder(View.inflate(context, R.layout.shuoye_qiangou_item, null));

        return sviewholder;
    }

    public abstract void onitemclick(View v, int position);
}
