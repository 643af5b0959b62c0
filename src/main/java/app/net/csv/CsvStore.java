package app.net.csv;

/**
 * Interface for an event log in CSV format
 */
public interface CsvStore {
    
    public void write(String events);
    
    /**
     * Both implementations here return null when nothing can be read.
     */
    public String read();
}
