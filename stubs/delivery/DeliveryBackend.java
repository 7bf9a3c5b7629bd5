// Stand-in for the event transport's delivery backend: prepares an event before it is stored for sending.
package delivery;

import backends.TransportBackend;
import transport.Event;

public interface DeliveryBackend extends TransportBackend {
    /** Returns the event as it is to be stored. */
    Event prepareEvent(Event event);
}
