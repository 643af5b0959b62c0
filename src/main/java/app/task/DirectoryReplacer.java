/*
 * Gives an Action0 that moves a directory by copying it onto the target and then deleting the
 * source.
 */
package app.task;

import app.functional.Supplier;

import java.io.File;
import java.io.IOException;

import rx.functions.Action0;

public class DirectoryReplacer {

  public static Action0 replaceIfExistAction(final Supplier<File> srcDirectoryProvider, final Supplier<File> destDirectoryProvider) {
    return new Action0() {

      @Override
      public void call() {
        File sourceDirectory = srcDirectoryProvider.get();
        File targetDirectory = destDirectoryProvider.get();
        // A null or missing source does nothing. The source goes to deleteQuietly only if copyDirectory did not throw.
        if (sourceDirectory != null && sourceDirectory.exists()) {
          try {
            // copyDirectory merges into the target, so files already there that the source lacks
            // are kept. Files with the same name are overwritten.
            org.apache.commons.io.FileUtils.copyDirectory(sourceDirectory, targetDirectory);
            org.apache.commons.io.FileUtils.deleteQuietly(sourceDirectory);
          } catch (IOException ex) {
            // Action0.call cannot declare checked exceptions, so the failure is rethrown unchecked
            // with both paths in its message.
            throw new RuntimeException("unable to move directory " + sourceDirectory + " to " + targetDirectory);
          }
        }
      }
    };
  }
}
