package app.functional;

/**
 * Marker for the object that runs the rules engine's timed tasks.
 */
public interface Scheduler {
}
