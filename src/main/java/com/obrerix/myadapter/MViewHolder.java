/*
 * Caches one newcaritem row's image and four text views for NewCaradapter.
 */
package com.obrerix.myadapter;

import android.widget.ImageView;
import android.widget.TextView;

class MViewHolder {

	ImageView url;

	TextView car_offic;

	TextView car_xi;

	TextView car_pan;

	TextView price;

}
