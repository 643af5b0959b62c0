package app.platform.client.concurrent.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The unbounded queue of the worker pool's tasks.
 */
public class WorkQueue extends LinkedBlockingQueue<Runnable> {
}
