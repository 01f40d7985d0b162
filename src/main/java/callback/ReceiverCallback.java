package callback;

/**
 * Handed to a ReceiverRegistrar by its caller.
 */
public interface ReceiverCallback {
}
