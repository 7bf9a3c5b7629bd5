// Stand-in for the FairBid SDK's banner view: a FrameLayout that places ad views at left/top.
package com.fyber.fairbid.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.fj;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.r8;
import com.fyber.fairbid.xa;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Its calls with one-letter names write one log line each, naming the call and its arguments. */
public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    private static void log(String call, Object... args) {
        Log.i("FairBid", "BannerView." + call + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")")));
    }

    public static void a(BannerView banner) {
        log("a", banner);
    }

    /** Returns the click behaviour it was handed. */
    public static Object a(BannerView banner, Integer clickBehaviour) {
        log("a", banner, clickBehaviour);
        return clickBehaviour;
    }

    public static void a(BannerView banner, xa result, Throwable error) {
        log("a", banner, result, error);
    }

    public static void b(BannerView banner, xa result, Throwable error) {
        log("b", banner, result, error);
    }

    public static void b(BannerView banner, int value) {
        log("b", banner, value);
    }

    public static void a(BannerView banner, DisplayResult displayResult, fj fetchOptions, AdDisplay adDisplay) {
        log("a", banner, displayResult, fetchOptions, adDisplay);
    }

    public static void a(BannerView banner, MediationRequest mediationRequest, AdDisplay adDisplay, xa result) {
        log("a", banner, mediationRequest, adDisplay, result);
    }

    public static void a(BannerView banner, r8 listener, ActivityProvider activityProvider, MediationRequest mediationRequest) {
        log("a", banner, listener, activityProvider, mediationRequest);
    }

    public static void a(BannerView banner, View view, int width, int height) {
        log("a", banner, view, width, height);
    }

    /** Places the view at left/top in the banner, adding it first when it is not a child yet. */
    public static void b(BannerView banner, View view, int left, int top) {
        if (view.getParent() != banner) {
            banner.addView(view);
        }
        view.setX(left);
        view.setY(top);
    }
}
