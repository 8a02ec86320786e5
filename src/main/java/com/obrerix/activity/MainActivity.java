/*
 * Hosts four tab fragments in one content frame: each tab click builds a fresh fragment and hands
 * it to showtab, which swaps it in and marks only that tab as selected. The first tab is shown
 * only on a fresh start, since after a restore the fragment manager brings back the previous
 * fragment. The public gotu methods are entry points to the same switch.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renraren.app.R;
import com.obrerix.Fragment.Message_Fragment;
import com.obrerix.Fragment.My_Fragemt;
import com.obrerix.Fragment.NewCarShopFragment;
import com.obrerix.Fragment.ShouYe_Fragment;

/**
 * The launcher: a content frame over a bottom bar of four tabs, 首页, 新车, 消息 and 我的.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * showtab compares ids, so order here only decides the loop order for listeners and selection
	 * marks.
	 */
	private int[] tabs = new int[]{R.id.huodong, R.id.bisai, R.id.faxian, R.id.wo};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int tab : tabs) {
			findViewById(tab).setOnClickListener(this);
		}
		if (savedInstanceState == null) {
			gotushouye();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huodong:
			gotushouye();
			break;
		case R.id.bisai:
			gotunewcar();
			break;
		case R.id.faxian:
			gotumessage();
			break;
		case R.id.wo:
			showtab(R.id.wo, new My_Fragemt());
			break;
		}
	}

	public void gotushouye() {
		showtab(R.id.huodong, new ShouYe_Fragment());
	}

	public void gotunewcar() {
		showtab(R.id.bisai, new NewCarShopFragment());
	}

	public void gotumessage() {
		showtab(R.id.faxian, new Message_Fragment());
	}

	// Puts the fragment in the content frame and marks its tab in the bottom bar.
	private void showtab(int tabid, Fragment fragment) {
		// A new fragment replaces the old one each time, so a tab's earlier state is not kept;
		// commitAllowingStateLoss lets the switch run even after state was saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
		for (int tab : tabs) {
			findViewById(tab).setSelected(tab == tabid);
		}
	}
}
