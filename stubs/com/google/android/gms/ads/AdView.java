// Stand-in for Google's ads SDK, which is not served here: an empty FrameLayout that shows no ad and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the real AdView, which loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
