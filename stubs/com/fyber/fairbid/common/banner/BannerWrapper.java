// Stand-in for FairBid's banner wrapper: holds the listener type told of a banner's new size.
package com.fyber.fairbid.common.banner;

public class BannerWrapper {
    public interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
