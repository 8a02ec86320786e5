/*
 * Plain holder for one row's image, three texts and a LinearLayout of star views, filled and
 * reused through the view tag by XiuChewadapter.
 */
package com.obrerix.myadapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class XViewHolder {
    ImageView image;
    TextView title, dizhi, juli;
    LinearLayout xing;
}
