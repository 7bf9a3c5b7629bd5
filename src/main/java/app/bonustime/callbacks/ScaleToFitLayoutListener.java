package app.bonustime.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.branolia.pachinkobonustime.MainActivity;

public final class ScaleToFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public ScaleToFitLayoutListener(MainActivity activity, RelativeLayout o2, LinearLayout o3, int i2, int i3) {
        this.activity = activity;
        this.layout = o2;
        this.content = o3;
        this.parentWidth = i2;
        this.parentHeight = i3;
    }

    public final MainActivity activity;
    public final RelativeLayout layout;
    public final LinearLayout content;
    public final int parentWidth;
    public final int parentHeight;

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so the scaling is applied only once.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Both specs are UNSPECIFIED, which measures the content at its natural size.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int ow = content.getMeasuredWidth();
        int cw = content.getMeasuredHeight();
        // A single factor keeps the aspect ratio, using the tighter axis times activity.scale.
        // Example: parent 1000x500 and content 500x500 give min(2, 1) = 1 times scale.
        float cm = Math.min((float) parentWidth / (float) ow, (float) parentHeight / (float) cw) * activity.scale;
        content.setScaleX(cm);
        content.setScaleY(cm);
        // When the content is wider than the parent, it scales about the parent's centre;
        // otherwise it scales about its own centre. The same rule applies vertically.
        if (parentWidth < ow) {
            content.setPivotX((float) parentWidth / 2.0f);
        } else {
            content.setPivotX((float) ow / 2.0f);
        }
        if (parentHeight < cw) {
            content.setPivotY((float) parentHeight / 2.0f);
        } else {
            content.setPivotY((float) cw / 2.0f);
        }
    }
}
