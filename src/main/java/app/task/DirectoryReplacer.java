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
        // A null or missing source does nothing. The source goes to f only if c did not throw.
        if (sourceDirectory != null && sourceDirectory.exists()) {
          try {
            h.a.a.a.a.c(sourceDirectory, targetDirectory);
            h.a.a.a.a.f(sourceDirectory);
          } catch (IOException ex) {
            // Rethrown unchecked because Action0.call cannot declare IOException.
            throw new RuntimeException("unable to move directory " + sourceDirectory + " to " + targetDirectory);
          }
        }
      }
    };
  }
}
