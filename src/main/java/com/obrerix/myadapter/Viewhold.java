/*
 * Looks up the title, price, struck-through market price, description and checkbox of one
 * xiucheinfoitem row, so the binding code in XiuCheInfoAdapter can set them directly.
 */
package com.obrerix.myadapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renraren.app.R;

class Viewhold extends RecyclerView.ViewHolder {
    TextView shop_title;
    TextView shop_price;
    TextView shop_mkprice;
    TextView shop_des;
    CheckBox isclick;

    public Viewhold(View convertView) {
        super(convertView);
        shop_title = (TextView) convertView.findViewById(R.id.xiucheitem_title);
        shop_price = (TextView) convertView.findViewById(R.id.xiucheitem_price);
        shop_mkprice = (TextView) convertView.findViewById(R.id.xiucheitem_niprice);
        // setFlags replaces the paint's flags, so anti-aliasing is set along with the
        // strike-through.
        shop_mkprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        shop_des = (TextView) convertView.findViewById(R.id.xiucheitem_dec);
        isclick = (CheckBox) convertView.findViewById(R.id.xiucheitem_is);

    }
}
