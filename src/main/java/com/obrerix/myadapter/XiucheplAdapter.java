/*
 * Fills ListView rows from pinglunitem with PinglunBean entries: content, fen text, a RatingBar
 * whose star count follows fen, time text, and a horizontal RecyclerView of the entry's images.
 * Each getView builds a new LinearLayoutManager and a new anonymous PingLunAdapter_image for that
 * row's image array, both sharing this adapter's ImageLoader. Tapping an image opens a
 * MyImageDialog with its URL.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.MyView.MyImageDialog;
import com.obrerix.been.PinglunBean;
import com.obrerix.util.ImageLoader;

import java.util.List;

public class XiucheplAdapter extends BaseAdapter {
    private List<PinglunBean> list;
    private Context context;
    /**
     * Holder of the row being bound; it is reassigned on every getView call.
     */
    private Viewhold viewhold;
    private ImageLoader imageLoader;


    public XiucheplAdapter(Context context, List<PinglunBean> list) {
        this.list = list;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewhold = new Viewhold();
            view = View.inflate(context, R.layout.pinglunitem, null);
            viewhold.touxiang = (ImageView) view.findViewById(R.id.pinglunuserimag);
            viewhold.fen = (TextView) view.findViewById(R.id.pinglun_fen);
            viewhold.pinglun_xing = (RatingBar) view.findViewById(R.id.pinglun_xing);
            viewhold.content = (TextView) view.findViewById(R.id.pinglun_text);
            viewhold.timer = (TextView) view.findViewById(R.id.pinlun_time);
            viewhold.recycv = (RecyclerView) view.findViewById(R.id.pinglun_recycler);
            view.setTag(viewhold);
        } else {

            viewhold = (Viewhold) view.getTag();
        }
        viewhold.content.setText(list.get(position).getContent());
        String fen = list.get(position).getFen();
        viewhold.fen.setText(fen);
        // setNumStars changes how many stars the bar has, not the rating. fen must be integer text
        // or parseInt throws NumberFormatException.
        viewhold.pinglun_xing.setNumStars(Integer.parseInt(fen));
        viewhold.timer.setText(list.get(position).getTimer());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A reused row gets a fresh layout manager and adapter on each bind, replacing the
        // previous entry's images.
        viewhold.recycv.setLayoutManager(linearLayoutManager);
        PingLunAdapter_image adapter = new PingLunAdapter_image(context, list.get(position).getImag(), imageLoader) {
            @Override
            public void onitemclick(View v, int position, String imageurl) {
                MyImageDialog myimagedialog = new MyImageDialog(context, imageurl, imageLoader);
                myimagedialog.show();
            }
        };
        viewhold.recycv.setAdapter(adapter);
        return view;
    }


    /**
     * Views of one row, created once per inflated row and kept as its tag.
     */
    class Viewhold {
        TextView fen, content, timer;
        ImageView touxiang;
        RatingBar pinglun_xing;
        RecyclerView recycv;

    }
}
