// Stand-in for the consent SDK's request parameters builder: holds the debug settings for the request.
package B0;

import g2.DebugSettings;

public final class RequestBuilder {
    public DebugSettings debugSettings;

    /** The int is the caller's code for this builder; it changes nothing. */
    public RequestBuilder(int code) {
    }
}
