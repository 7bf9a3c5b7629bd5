// Stand-in for FairBid's internal class yf: holds the observable data set type a_2.
package com.fyber.fairbid;

import android.database.DataSetObservable;

public class yf {
    /** A data set whose registered observers are told of each change. */
    public static class a_2 extends DataSetObservable {
        public void notifyDataSetChanged() {
            notifyChanged();
        }
    }
}
