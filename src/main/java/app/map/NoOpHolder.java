package app.map;

public interface NoOpHolder {

    /** Default no op holder instance */
    NoOpHolder EMPTY = new NoOpHolder() {};


}
