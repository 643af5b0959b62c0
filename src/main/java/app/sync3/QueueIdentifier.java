/*
 * Contract for reading a queue identifier and discarding it through reset.
 */
package app.sync3;

public interface QueueIdentifier {
    String getQueueIdentifier();

    void reset();
}
