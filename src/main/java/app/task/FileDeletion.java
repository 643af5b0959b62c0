/*
 * Gives a Completable that deletes the given files or directories when subscribed.
 */
package app.task;

import java.io.File;

import rx.Completable;
import rx.functions.Func0;

public class FileDeletion {
  public static Completable deleteFiles(final File... files) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        // deleteQuietly ignores null entries, missing files and failed deletions, so this always
        // completes.
        for (File file : files) org.apache.commons.io.FileUtils.deleteQuietly(file);
        return Completable.complete();
      }
    });
  }
}
