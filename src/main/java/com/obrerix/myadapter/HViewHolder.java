/*
 * Caches one houbeixiangltem row's image and text views for Houbeixiangadapter to rebind without
 * lookups.
 */
package com.obrerix.myadapter;

import android.widget.ImageView;
import android.widget.TextView;

class HViewHolder {
	ImageView image;
	TextView title;
	TextView title2;
	TextView huobeixingitem_price, huobeixingitem_noprice;
	TextView huobeixingitem_yisou;

}
