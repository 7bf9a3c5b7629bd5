// Stand-in for FairBid's internal container jc: a FrameLayout that places views at left/top.
package com.fyber.fairbid;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class jc extends FrameLayout {
    public jc(Context context) {
        super(context);
    }

    /** Places the view at left/top in the container, adding it first when it is not a child yet. */
    public static void b(jc container, View view, int left, int top) {
        if (view.getParent() != container) {
            container.addView(view);
        }
        view.setX(left);
        view.setY(top);
    }
}
