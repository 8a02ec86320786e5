/*
 * Fills ListView rows from tehui_item with TeHuiBean deals: name, prices, up to two title tags, a
 * rating, an image and a ticking countdown to the deal's end time. getView reuses each row's
 * ViewHold through the view tag and adds every newly created holder to holds. Each bind cancels
 * the holder's previous CountDownTimer before starting a new one, so a row never runs two timers.
 * cancelTimers walks holds to stop all the timers together. Clicks on the active price go to the
 * subclass's onitemclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.TeHuiBean;
import com.obrerix.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public abstract class TehuiAdapter extends BaseAdapter {
    /**
     * Every row's holder, so that closing the screen can stop their countdowns.
     */
    private ArrayList<ViewHold> holds = new ArrayList<ViewHold>();
    private Context context;
    private ArrayList<TeHuiBean> arrayList;
    /**
     * Holder of the row being bound; it is reassigned on every getView call.
     */
    private ViewHold viewHold;
    private SimpleDateFormat simpleDateFormat;
    private ImageLoader imageLoader;

    public TehuiAdapter(Context context, ArrayList<TeHuiBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        imageLoader = new ImageLoader(context);
        // With GMT, a millisecond difference gains no local offset. For example, 5400000 ms left
        // prints 01:30:00.
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHold = new ViewHold();
            view = View.inflate(context, R.layout.tehui_item, null);
            viewHold.image = (ImageView) view.findViewById(R.id.tehui_item_imge);
            viewHold.name = (TextView) view.findViewById(R.id.tehui_goods_name);
            viewHold.goods_title1 = (TextView) view.findViewById(R.id.tehui_title1);
            viewHold.goods_title2 = (TextView) view.findViewById(R.id.tehui_title2);
            viewHold.xing = (RatingBar) view.findViewById(R.id.tehui_item_start);
            viewHold.fen = (TextView) view.findViewById(R.id.tehui_item_fen);
            viewHold.end_time = (TextView) view.findViewById(R.id.tehui_times);
            viewHold.goods_price = (TextView) view.findViewById(R.id.noprice);
            viewHold.goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHold.active_prices = (TextView) view.findViewById(R.id.tehui_price_bt);
            view.setTag(viewHold);
            // Only newly inflated rows are added, so holds has one entry per row view, not one per
            // position.
            holds.add(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        viewHold.active_prices.setText("抢购价 " + arrayList.get(position).getActive_prices());
        viewHold.name.setText(arrayList.get(position).getGoods_name());
        viewHold.fen.setText(arrayList.get(position).getFen() + "分");
        viewHold.goods_price.setText("￥" + arrayList.get(position).getGoods_price());
        //设置各种标签
        String[] goods_titles = arrayList.get(position).getGoods_titles();
        // With an empty or one-entry array, the unused tag is cleared so a reused row does not
        // keep the previous goods' text. The array itself must not be null.
        if (goods_titles.length > 0) {
            viewHold.goods_title1.setText(goods_titles[0]);
        } else {
            viewHold.goods_title1.setText("");
        }
        if (goods_titles.length > 1) {
            viewHold.goods_title2.setText(goods_titles[1]);
        } else {
            viewHold.goods_title2.setText("");
        }

        String fen = arrayList.get(position).getFen();
        // A fen value that is not a number shows no stars instead of failing the bind.
        try {
            // For example, fen "4" gives a rating of 4, while "4.5" or null fails integer parsing
            // and falls through to 0.
            int parseInt = Integer.parseInt(fen);
            viewHold.xing.setRating(parseInt);
        } catch (Exception e) {
            viewHold.xing.setRating(0);
        }
        imageLoader.DisplayImage(arrayList.get(position).getUrl(), viewHold.image);

        viewHold.active_prices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemclick(v, position);
            }
        });

        String end_time = arrayList.get(position).getEnd_time();
        // end_time must be epoch milliseconds written as digits. Null or other text throws
        // NumberFormatException out of getView.
        final long parseLong = Long.parseLong(end_time);
        // Captured as a final local so the timer's callbacks reach this row's TextView.
        final TextView timess = viewHold.end_time;
        // A reused row stops the countdown of the goods it showed before.
        if (viewHold.ctimers != null) {
            viewHold.ctimers.cancel();
        }
        // Runs for 9000000 ms (2.5 hours) with 1-second ticks. The label shows end_time minus
        // now as hours:minutes:seconds.
        viewHold.ctimers = new CountDownTimer(9000000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Date date = new Date();
                long time2 = date.getTime();     //当前时间
                // Remaining time is read from the clock on each tick rather than from
                // millisUntilFinished, so the label follows end_time whatever the timer's own
                // length.
                long timesx = parseLong - time2;
                String time = simpleDateFormat.format(new Date(timesx));
                // Updates the row's TextView, which shows this position until it is reused.
                timess.setText(time);
            }

            @Override
            public void onFinish() {

            }
        };
        viewHold.ctimers.start();


        return view;
    }

    public abstract void onitemclick(View v, int position);

    /**
     * Stops every row's countdown; the screen calls it when it closes.
     */
    public void cancelTimers() {
        // A holder is added to holds before its first timer is created, so ctimers can still be
        // null here.
        for (ViewHold hold : holds) {
            if (hold.ctimers != null) {
                hold.ctimers.cancel();
            }
        }
    }

    /**
     * Views of one row plus the countdown currently driving its end_time label.
     */
    class ViewHold {
        ImageView image;
        TextView name, goods_title1, goods_title2, fen, end_time, active_prices, goods_price;
        RatingBar xing;
        CountDownTimer ctimers;
    }
}
