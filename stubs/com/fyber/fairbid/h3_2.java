// Stand-in for FairBid's internal callback h3_2: handed an activity provider and a mediation request.
package com.fyber.fairbid;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;

public interface h3_2 {
    void a(ActivityProvider activityProvider, MediationRequest mediationRequest);
}
