// Stand-in for FairBid's internal type eo: a value one Vungle adapter call passes along.
package com.fyber.fairbid;

public class eo {
}
