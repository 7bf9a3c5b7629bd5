/*
 * Adapts a BannerView to three callback interfaces, forwarding each callback to a static
 * BannerView helper with the banner as first argument. The kind set at construction only affects
 * onComplete.
 */
package app.banner;

import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.fj;
import com.fyber.fairbid.r8;
import com.fyber.fairbid.sh;
import com.fyber.fairbid.xa;

public final class BannerListener implements r8, sh, SettableFuture.Listener {
    public final BannerView banner;

    // Selects which completion handler onComplete forwards to.
    public final int kind;

    @Override
    public void a(DisplayResult displayResult, fj fetchOptions, AdDisplay adDisplay) {
        BannerView.a(banner, displayResult, fetchOptions, adDisplay);
    }

    public BannerListener(BannerView banner, int kind) {
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public Object apply(Object clickBehaviour) {
        // Casts the input to Integer, so any other type throws ClassCastException, while null
        // passes the cast.
        return BannerView.a(banner, (Integer) clickBehaviour);
    }

    @Override
    public void onComplete(Object result, Throwable throwable) {
        switch (kind) {
            // Kind 0 picks helper a; every other value, including negatives, picks helper b.
            case 0 -> BannerView.a(banner, (xa) result, throwable);
            default -> BannerView.b(banner, (xa) result, throwable);
        }
    }
}
