/*
 * Scales a content layout uniformly to fit the given parent size once the first layout pass is
 * done. It measures the content at its natural size, applies the smaller of the width and height
 * ratios times the activity's scale, and places the pivot according to which side overflows.
 */
package app.bonustime.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.branolia.pachinkobonustime.MainActivity;

public final class ScaleToFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public ScaleToFitLayoutListener(MainActivity activity, RelativeLayout layout, LinearLayout content, int parentWidth, int parentHeight) {
        this.activity = activity;
        this.layout = layout;
        this.content = content;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    public final MainActivity activity;
    public final RelativeLayout layout;
    public final LinearLayout content;
    public final int parentWidth;
    public final int parentHeight;

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes this run only once, so later layout passes do not rescale
        // again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // UNSPECIFIED lets the content report its natural size with no limit from its parent.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        // Example: a parent of 1080 by 1920 and content of 540 by 1280 give ratios 2.0 and 1.5, so
        // with activity.scale 1.0 the factor is 1.5. A zero measured side yields an infinite float
        // ratio instead of an exception.
        float factor = Math.min((float) parentWidth / (float) contentWidth, (float) parentHeight / (float) contentHeight) * activity.scale;
        content.setScaleX(factor);
        content.setScaleY(factor);
        // When the content is wider than the parent the pivot sits at the parent's horizontal
        // center, otherwise at the content's own center; height follows the same rule.
        if (parentWidth < contentWidth) {
            content.setPivotX((float) parentWidth / 2.0f);
        } else {
            content.setPivotX((float) contentWidth / 2.0f);
        }
        if (parentHeight < contentHeight) {
            content.setPivotY((float) parentHeight / 2.0f);
        } else {
            content.setPivotY((float) contentHeight / 2.0f);
        }
    }
}
