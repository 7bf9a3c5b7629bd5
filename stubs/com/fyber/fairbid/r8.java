// Stand-in for FairBid's internal display listener r8: told the display result of a banner.
package com.fyber.fairbid;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;

public interface r8 {
    void a(DisplayResult displayResult, fj fetchOptions, AdDisplay adDisplay);
}
