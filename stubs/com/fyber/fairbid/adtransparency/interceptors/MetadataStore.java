// Stand-in for FairBid's ad-transparency metadata store: holds the callback type its interceptors take.
package com.fyber.fairbid.adtransparency.interceptors;

public class MetadataStore {
    public interface MetadataCallback {
    }
}
