/*
 * Wraps a deferred call that places a view at a left/top position inside a FrameLayout, which is
 * either a BannerView or a jc depending on kind.
 */
package app.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.jc;

public final class LayoutTask implements Runnable {
    public final int top;

    public final int left;

    public final View view;
    public final FrameLayout layout;

    // 0 lays out a banner view, anything else a jc container.
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BannerView.b((BannerView) layout, view, left, top);
                return;
            }
            default: {
                jc.b((jc) layout, view, left, top);
                return;
            }
        }
    }

    /**
     * The caller passes kind directly, so it must match the runtime type of layoutFrame or run
     * throws ClassCastException.
     */
    public LayoutTask(FrameLayout layoutFrame, View assetView, int left, int top, int kind) {
        this.kind = kind;
        layout = layoutFrame;
        view = assetView;
        this.left = left;
        this.top = top;
    }
}
