/*
 * Shows a ListView backed by an Apps_Adapter, with the layout set before the base onCreate so the
 * left menu button is wired up. The adapter is given a list created empty here.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renraren.app.R;
import com.obrerix.been.AppsBean;
import com.obrerix.myadapter.Apps_Adapter;

import java.util.ArrayList;
import java.util.List;

public class GengDuoAppActivity extends BeastActivity {
	private ListView applists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gengduoapp);
		super.onCreate(savedInstanceState);
		applists = (ListView) findViewById(R.id.applists);
		List<AppsBean>list=new ArrayList<AppsBean>();
		// downBtonclick receives the clicked view and a url; this override ignores both.
		Apps_Adapter appsAdapter = new Apps_Adapter(this, list) {

			@Override
			public void downBtonclick(View v, String url) {
			}
		};
		applists.setAdapter(appsAdapter);
	}

}
