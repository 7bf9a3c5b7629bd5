/*
 * Packs one of two static calls with its int argument into a Runnable; each constructor sets the
 * kind that matches the target type it stores, so the cast in run agrees with the target.
 */
package app.banner;

import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter;

public final class BannerTask implements Runnable {
    public final int arg;

    public final Object target;

    // 0 runs the banner call, anything else the Mintegral adapter call.
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> BannerView.b((BannerView) target, arg);
            default -> MintegralAdapter.a(arg, (MintegralAdapter) target);
        }
    }

    public BannerTask(BannerView bannerView, int arg) {
        kind = 0;
        this.target = bannerView;
        this.arg = arg;
    }

    public BannerTask(int arg, MintegralAdapter mintegralAdapter) {
        kind = 1;
        this.arg = arg;
        target = mintegralAdapter;
    }
}
