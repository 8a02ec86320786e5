/*
 * Shows the coach detail layout and nothing more; Jiaolian_Activity opens it from an avatar tap.
 */
package com.obrerix.activity;

import android.os.Bundle;

import com.renraren.app.R;

/**
 * 教练详情
 * 
 */
public class JiaoLian_Info extends BeastActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jiaoliang_info);
        super.onCreate(savedInstanceState);
    }
}
