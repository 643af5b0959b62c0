package app.task;

import app.functional.Supplier;

import java.io.File;
import java.io.IOException;

import rx.functions.Action0;

public class FileReplacer {

  public static Action0 replaceIfExistAction(final Supplier<File> srcFileProvider, final Supplier<File> destFileProvider) {
    return new Action0() {

      @Override
      public void call() {
        File sourceFile = srcFileProvider.get();
        File targetFile = destFileProvider.get();
        // A null or missing source does nothing. The source goes to deleteQuietly only if copyFile did not throw.
        if (sourceFile != null && sourceFile.exists()) {
          try {
            org.apache.commons.io.FileUtils.copyFile(sourceFile, targetFile);
            org.apache.commons.io.FileUtils.deleteQuietly(sourceFile);
          } catch (IOException ex) {
            // Rethrown unchecked because Action0.call cannot declare IOException.
            throw new RuntimeException("unable to move file " + sourceFile + " to " + targetFile);
          }
        }
      }
    };
  }
}
