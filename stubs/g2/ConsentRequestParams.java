// Stand-in for the consent SDK's consent request parameters: the debug settings taken from the request builder.
package g2;

import B0.RequestBuilder;

public final class ConsentRequestParams {
    public final DebugSettings debugSettings;

    public ConsentRequestParams(RequestBuilder builder) {
        this.debugSettings = builder.debugSettings;
    }
}
