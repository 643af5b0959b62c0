/*
 * Builds Rx Completables that copy bundled Android assets into files or folders, or download a url
 * over OkHttp into a file. Each one is wrapped in Completable.defer, so the suppliers are asked
 * and the work runs at subscription time, once per subscription. Any IOException becomes
 * Completable.error rather than being thrown. The "Missing" variants do nothing when the target
 * already exists. Folder copies go through the recursive extractFromAsset.
 */
package app.file;

import android.content.res.AssetManager;

import app.functional.Supplier;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Completable;
import rx.functions.Func0;

public class AssetCompletables {
  /**
   * Overwrites the supplied file with the asset content. The target file is resolved from the
   * supplier only at subscription time.
   */
  public static Completable extractFileFromAssetCompletable(final Supplier<File> fileProvider, final String assetPath, final AssetManager assetManager) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        File targetFile = fileProvider.get();
        try {
          org.apache.commons.io.FileUtils.copyInputStreamToFile(assetManager.open(assetPath), targetFile);
        } catch (IOException ex) {
          return Completable.error(ex);
        }
        return Completable.complete();
      }
    });
  }

  public static Completable extractFolderFromAssetCompletable(final Supplier<File> folderProvider, final String assetFolderPath, final AssetManager assetManager) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        File targetFolder = folderProvider.get();
        try {
          // The empty relative name starts the walk at the root of the target folder, so asset
          // paths below assetFolderPath keep their layout.
          extractFromAsset(assetManager, assetFolderPath, "", targetFolder);
        } catch (IOException ex) {
          return Completable.error(ex);
        }
        return Completable.complete();
      }
    });
  }

  /**
   * Walks a folder depth-first, growing the relative target name by "name/" per level. For
   * example, asset "data" holding "a.txt" recurses with "data/a.txt" and "a.txt/". That path then
   * lists no entries and is copied to targetFolder/"a.txt/"; java.io.File drops the trailing
   * slash. A path that lists nothing is always opened as a file, so a nonexistent path surfaces as
   * the IOException from open.
   */
  public static void extractFromAsset(AssetManager assetManager, String filename, String targetFilename, File targetFolder) throws IOException {
    // an asset without entries is a plain file and gets copied; a folder is walked recursively
    String[] list = assetManager.list(filename);
    if (list.length == 0) {
      File targetFile = new File(targetFolder, targetFilename);
      org.apache.commons.io.FileUtils.copyInputStreamToFile(assetManager.open(filename), targetFile);
    } else {
      for (String subFilename : list)
        extractFromAsset(assetManager, filename + "/" + subFilename, targetFilename + subFilename + "/", targetFolder);
    }
  }

  public static Completable extractMissingFileFromAssetCompletable(final Supplier<File> fileProvider, final String assetPath, final AssetManager assetManager) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        File targetFile = fileProvider.get();
        // Existence is checked at subscription time. An existing file is left untouched whatever
        // its content.
        if (!targetFile.exists()) {
          try {
            org.apache.commons.io.FileUtils.copyInputStreamToFile(assetManager.open(assetPath), targetFile);
          } catch (IOException ex) {
            return Completable.error(ex);
          }
        }
        return Completable.complete();
      }
    });
  }

  public static Completable extractMissingFolderFromAssetCompletable(final Supplier<File> folderProvider, final String assetFolderPath, final AssetManager assetManager) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        File targetFolder = folderProvider.get();
        // Only the folder itself is checked, not its contents. Any existing folder, even an empty
        // one, skips extraction completely.
        if (!targetFolder.exists()) {
          try {
            extractFromAsset(assetManager, assetFolderPath, "", targetFolder);
          } catch (IOException ex) {
            return Completable.error(ex);
          }
        }
        return Completable.complete();
      }
    });
  }

  /**
   * Runs the HTTP call synchronously on the subscribing thread. On a success code the destination
   * is deleted first and then written from the response body. Any other code yields an IOException
   * that carries the status code and message.
   */
  public static Completable fileReplacerCompletable(final OkHttpClient okHttpClient, final String url, final File destination) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        try {
          Request request = new Request.Builder().url(url).build();
          Response response = okHttpClient.newCall(request).execute();
          try {
          if (response.isSuccessful()) {
            org.apache.commons.io.FileUtils.deleteQuietly(destination);
            OutputStream out = org.apache.commons.io.FileUtils.openOutputStream(destination);
            try {
              org.apache.commons.io.IOUtils.copy(response.body().byteStream(), out);
            } finally {
              // Closing the stream in finally releases the file even when the copy throws. That
              // IOException then reaches the outer catch and becomes an error.
              out.close();
            }
            return Completable.complete();
          } else
            return Completable.error(new IOException("cannot update file from server. got " + response.code() + " " + response.message()));
          } finally {
            // The response is closed on both the success and the status-error paths, after the
            // body has been read or the error built.
            response.close();
          }
        } catch (IOException ex) {
          return Completable.error(ex);
        }
      }
    });
  }

  /**
   * Works like fileReplacerCompletable, but asks targetProvider twice: once to delete and once to
   * open. The supplier must return the same path both times, or the wrong file is removed.
   */
  public static Completable fileUpdaterCompletable(final OkHttpClient okHttpClient, final String url, final Supplier<File> targetProvider) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        try {
          Request request = new Request.Builder().url(url).build();
          Response response = okHttpClient.newCall(request).execute();
          try {
          if (response.isSuccessful()) {
            org.apache.commons.io.FileUtils.deleteQuietly(targetProvider.get());
            OutputStream out = org.apache.commons.io.FileUtils.openOutputStream(targetProvider.get());
            try {
              org.apache.commons.io.IOUtils.copy(response.body().byteStream(), out);
            } finally {
              out.close();
            }
            return Completable.complete();
          } else
            return Completable.error(new IOException("cannot update file from server. got " + response.code() + " " + response.message()));
          } finally {
            response.close();
          }
        } catch (IOException ex) {
          return Completable.error(ex);
        }
      }
    });
  }
}
