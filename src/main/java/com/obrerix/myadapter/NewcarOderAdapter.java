/*
 * Binds a list of NewCarOderBean orders to rows inflated from newcaroderitem for a MyBaseAdapter
 * list. The constructor passes the context and count to the superclass and keeps the bean list.
 * getItem and mygetView both index into that list by position. mygetView reuses a row's Viewholder
 * through the view tag, fills the name, price, deposit and end-time texts, and hands the image URL
 * to the ImageLoader. It then turns the status code into a label with a background color.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.NewCarOderBean;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

public class NewcarOderAdapter extends MyBaseAdapter {
    /**
     * Holder of the row being bound; it is reassigned on every mygetView call, so it only has
     * meaning during that call.
     */
    private Viewholder viewholder;
    private ImageLoader imageLoader;
    private ArrayList<NewCarOderBean> arrayList2;

    /**
     * listcount goes to the superclass unchanged. The list is kept by reference, so changes made
     * to it later show up on the next bind.
     */
    public NewcarOderAdapter(final Context activity, int listcount, ArrayList<NewCarOderBean> arrayList22) {
        super(activity, listcount);
        this.arrayList2 = arrayList22;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public Object getItem(int position) {
        return arrayList2.get(position);
    }

    @Override
    public View mygetView(int position, View convertView, ViewGroup parent) {
        // On a row's first use, it is inflated, its views are looked up once and they are kept in
        // the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(activity, R.layout.newcaroderitem, null);
            viewholder.urlimage = (ImageView) convertView.findViewById(R.id.newcaroderitem_image);
            viewholder.carname = (TextView) convertView.findViewById(R.id.newcaroderitem_name);
            viewholder.price = (TextView) convertView.findViewById(R.id.newcaroderitem_priceall);
            viewholder.deposit_price = (TextView) convertView.findViewById(R.id.newcaroderitem_dinjing);
            viewholder.endtime = (TextView) convertView.findViewById(R.id.newcaroderitem_endtime);
            viewholder.state = (TextView) convertView.findViewById(R.id.newcaroderitem_zhuantai);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.carname.setText(arrayList2.get(position).getCarname());
        // Each text is a fixed prefix plus the bean's value by string concatenation, so a null
        // String value shows as the text null.
        viewholder.price.setText("总价：" + arrayList2.get(position).getPrice());
        viewholder.deposit_price.setText("定金：" + arrayList2.get(position).getDeposit_price());
        viewholder.endtime.setText("有效期：" + arrayList2.get(position).getEndtime());
        imageLoader.DisplayImage(arrayList2.get(position).getUrl(), viewholder.urlimage);
        // Status codes map to a label and a color: unpay, succ, refund_succ and refund.
        // refund_succ gets the label's own grey. Any other value, including null, leaves the label
        // as the recycled row had it.
        String status = arrayList2.get(position).getStatus();
        TextView tv = viewholder.state;
        if ("unpay".equals(status)) {
            tv.setText("未付款");
            tv.setBackgroundColor(Color.parseColor("#FDB02D"));
        } else if ("succ".equals(status)) {
            tv.setText("已付款");
            tv.setBackgroundColor(Color.parseColor("#34C729"));
        } else if ("refund_succ".equals(status)) {
            tv.setText("已退款");
            tv.setBackgroundColor(Color.parseColor("#9E9E9E"));
        } else if ("refund".equals(status)) {
            tv.setText("退款中");
            tv.setBackgroundColor(Color.parseColor("#ED3D3C"));
        }
        return convertView;
    }

    /**
     * Views of one row, created once per inflated row and stored as its tag.
     */
    class Viewholder {
        ImageView urlimage;
        TextView carname, price, deposit_price, endtime, state;
    }
}
