// Stand-in for the data-collection state: whether data collection is on.
package datacollection;

public final class DataCollectionState {
    public boolean enabled;
}
