/*
 * Shows a grid of coaches titled 教练 and wires each row's avatar, popularity, call and message
 * taps. Avatar opens JiaoLian_Info, popularity shows a toast of the index, and call and message
 * contact a fixed number. The adapter gets the number 15 and a list that nothing here fills.
 * Post_getjson is called on the base address, and its callback does nothing with the response.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.JiaolianBeen;
import com.obrerix.myadapter.JiaolianAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练
 * 
 */
public class Jiaolian_Activity extends BeastActivity {

    private GridView jiaolian_gridv;
    private List<JiaolianBeen> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.jiaolian_activity);
        super.onCreate(savedInstanceState);

        TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
        tv_load_course.setText("教练");

        jiaolian_gridv = (GridView) findViewById(R.id.jiaolian_gridv);
        list = new ArrayList<JiaolianBeen>();
        // None of the callbacks use indxe beyond the toast, so every row opens the same detail
        // screen and contacts the same fixed number.
        JiaolianAdapter adapter = new JiaolianAdapter(Jiaolian_Activity.this,
                15, list) {
            @Override
            public void Touxiang_onclic(View v, int indxe) {

                Intent intent = new Intent(getBaseContext(),
                        JiaoLian_Info.class);
                startActivity(intent);
            }

            @Override
            public void Renqi_onclic(View v, int indxe) {
                showToast(indxe + "");
            }

            @Override
            public void Call_onclic(View v, int indxe) {
                Intent intent = new Intent();
                // ACTION_CALL places the call at once without showing the dialer and needs the
                // CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:15666666666"));
                startActivity(intent);
            }

            @Override
            public void Msg_onclic(View v, int indxe) {
                Intent intent = new Intent();
                // SENDTO with an smsto address opens a messaging app addressed to the number, with
                // sms_body as the draft text.
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:15666666666"));
                intent.putExtra("sms_body", "教练您好！...");
                startActivity(intent);

            }
        };
        jiaolian_gridv.setAdapter(adapter);

        Post_getjson(getResources().getString(R.string.myip), null,
                new Post_nent() {

                    @Override
                    protected void ok(String info) {

                    }
                });
    }
}
