// Stand-in for the platform version extractor: its kind names which platform fact a version reads.
package platform;

public final class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
