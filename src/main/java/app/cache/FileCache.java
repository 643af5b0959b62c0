/*
 * Holds one shared, mutable static map from string keys to files.
 */
package app.cache;

import app.util.map.KeyValueMap;

import java.io.File;

public class FileCache {

    public static KeyValueMap<String, File> files = new KeyValueMap<>();
}
