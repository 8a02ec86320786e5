/*
 * Fills ListView rows from xiucheltem with XiuCheShoptBean shops: address, sell name, image and a
 * row of star views coloured from the shop's fen value. getView reuses a row's XViewHolder through
 * the view tag. It then sets the texts, hands the URL to the ImageLoader, repaints the stars and
 * reports whole-row clicks to the subclass's onitemclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.XiuCheShoptBean;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

public abstract class XiuChewadapter extends BaseAdapter {
    private ArrayList<XiuCheShoptBean> xiucheshopList;
    private Context context;
    private XViewHolder xViewHolder;
    private ImageLoader imageLoader;

    public XiuChewadapter(Context context, ArrayList<XiuCheShoptBean> xiucheshopList) {
        this.context = context;
        this.xiucheshopList = xiucheshopList;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return xiucheshopList.size();
    }

    @Override
    public Object getItem(int position) {
        return xiucheshopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.xiucheltem, null);
            xViewHolder = new XViewHolder();
            xViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            xViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            xViewHolder.dizhi = (TextView) convertView.findViewById(R.id.dizhi);
            xViewHolder.juli = (TextView) convertView.findViewById(R.id.juli);
            xViewHolder.xing = (LinearLayout) convertView.findViewById(R.id.xing);
            convertView.setTag(xViewHolder);
        } else {
            xViewHolder = (XViewHolder) convertView.getTag();

        }
        xViewHolder.dizhi.setText(xiucheshopList.get(position).getShop_address());
        // The juli text is a fixed string, not read from the bean.
        xViewHolder.juli.setText("9km");
        xViewHolder.title.setText(xiucheshopList.get(position).getShop_sellname());
        imageLoader.DisplayImage(xiucheshopList.get(position).getUrl(), xViewHolder.image);

        String fen = xiucheshopList.get(position).getFen();
        // fen must be integer text; null or any other text throws NumberFormatException out of
        // getView.
        int fenint = Integer.parseInt(fen);
        // A reused row first gets every star back to the empty look.
        for (int i = 0; i < xViewHolder.xing.getChildCount(); i++) {
            xViewHolder.xing.getChildAt(i).setBackgroundColor(Color.parseColor("#DDDDDD"));
        }
        // Star i gets the star drawable when i is below fenint. For example, fen "3" with five
        // children fills the first three and leaves two grey. fenint must not exceed the number of
        // children in xing.
        for (int i = 0; i < fenint; i++) {
            xViewHolder.xing.getChildAt(i).setBackgroundResource(R.drawable.star);
        }
        // A new listener on each bind replaces the old one, so the click reports the position
        // currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemclick(v, position);
            }
        });
        return convertView;
    }

    public abstract void onitemclick(View v, int position);


}
