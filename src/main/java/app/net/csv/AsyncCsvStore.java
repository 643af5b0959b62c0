/*
 * Wraps another CsvStore so its work runs on a caller-supplied executor. Reads block until the
 * delegate's result is ready, while writes are queued and return at once.
 */
package app.net.csv;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the operations of a delegate event log on an executor
 */
public class AsyncCsvStore implements CsvStore {
    
    public final ExecutorService executor;
    public final CsvStore delegate;
    
    public AsyncCsvStore(ExecutorService executor, CsvStore delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }
    
    @Override public String read() {
        try {
            Future<String> future = executor.submit(new Callable<String>() {
                @Override public String call() throws Exception {
                    return delegate.read();
                }
            });
            
            // Blocks the caller until the delegate's read finishes; if the wait is interrupted or
            // the delegate throws, the error is logged and null is returned.
            return future.get();
            
        } catch (InterruptedException | ExecutionException exception) {
            Log.e("b", "Cannot wrap events", exception);
        }
        
        return null;
    }
    
    @Override
    public void write(final String events) {
        // Failures inside delegate.write never reach the caller, and the order of writes relative
        // to reads depends on how the executor schedules tasks.
        executor.execute(new Runnable() {
            @Override public void run() {
                delegate.write(events);
            }
        });
    }
}
