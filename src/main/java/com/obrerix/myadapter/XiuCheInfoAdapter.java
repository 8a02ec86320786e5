/*
 * Lists the entries of a XiucheItemDetailBean's send array as RecyclerView cells, each with a
 * checkbox. A bind fills the title, description, market price and discounted price, then restores
 * the checkbox from the checked map. A click stores the new state under the position and reports
 * the position, the state and that entry's shop_price to the subclass's onitemclick. The cell
 * count comes straight from send.send.length.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;
import com.obrerix.been.XiucheItemDetailBean;

public abstract class XiuCheInfoAdapter extends RecyclerView.Adapter<Viewhold> {
    private XiucheItemDetailBean send;
    private Context context;
    // Which entries are ticked, so a reused holder shows its own entry's state.
    private SparseBooleanArray checked = new SparseBooleanArray();

    public XiuCheInfoAdapter(Context context, XiucheItemDetailBean send) {
        this.send = send;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return send.send.length;
    }

    @Override
    public void onBindViewHolder(Viewhold viewhold, final int position) {
        viewhold.shop_title.setText(send.send[position].shop_title);
        viewhold.shop_des.setText(send.send[position].shop_des);
        viewhold.shop_mkprice.setText("￥:" + send.send[position].shop_mkprice);
        viewhold.shop_price.setText("优惠价￥:" + send.send[position].shop_price);
        // SparseBooleanArray.get returns false for a position never clicked, so entries start
        // unticked.
        viewhold.isclick.setChecked(checked.get(position));

        final Viewhold finalViewHolder1 = viewhold;
        viewhold.isclick.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled when onClick runs, so isChecked gives
                        // the new state.
                        checked.put(position, finalViewHolder1.isclick.isChecked());
                        onitemclick(v, position, finalViewHolder1.isclick.isChecked(), send.send[position].shop_price);


                    }
                }

        );
    }

    public abstract void onitemclick(View v, int position, Boolean isclick, String price);

    @Override
    public Viewhold onCreateViewHolder(ViewGroup parent, int viewType) {
        Viewhold myViewHolder = new Viewhold(LayoutInflater.from(context).inflate(R.layout.xiucheinfoitem, parent, false));
        return myViewHolder;
    }


}
