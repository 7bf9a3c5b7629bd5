// Stand-in for FairBid's mediation request: a value the banner calls pass along.
package com.fyber.fairbid.mediation.request;

public class MediationRequest {
}
