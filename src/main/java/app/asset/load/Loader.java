package app.asset.load;

// Common type of the asset loaders.
public interface Loader{

}
