/*
 * Supplier factories for files: a constant, a named child under another supplier's result, and a
 * ".tmp" sibling. The derived suppliers query the wrapped supplier again on every get().
 */
package app.file;

import app.functional.Supplier;

import java.io.File;

public class ProviderFactory {
  public static <E> Supplier<E> directProvider(final E item) {
    return new Supplier<E>() {
      @Override
      public E get() {
        return item;
      }
    };
  }

  public static Supplier<File> folderProvider(final Supplier<File> fileProvider, final String folder) {
    return new Supplier<File>() {
      @Override
      public File get() {
        // If the wrapped supplier returns null, java.io.File treats the result as a bare relative
        // path named by folder.
        return new File(fileProvider.get(), folder);
      }
    };
  }

  public static Supplier<File> tempFileProvider(final Supplier<File> fileProvider) {
    return new Supplier<File>() {
      @Override
      public File get() {
        File file = fileProvider.get();
        // For example, /data/x/app.json becomes /data/x/app.json.tmp. A null file is passed
        // through as null.
        if (file != null) return new File(file.getAbsolutePath() + ".tmp");
        else return null;
      }
    };
  }

}
