// Stand-in for the consent SDK's debug settings: the geography the consent request pretends the device is in.
package g2;

public final class DebugSettings {
    public static final int GEOGRAPHY_EEA = 1;

    public final int geography;

    public DebugSettings(int geography) {
        this.geography = geography;
    }
}
