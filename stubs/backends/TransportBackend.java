// Stand-in for the event transport's backend type: what the scheduler's backend registry holds.
package backends;

/** A backend events are sent to; {@code delivery.DeliveryBackend} is the kind that prepares them. */
public interface TransportBackend {
}
