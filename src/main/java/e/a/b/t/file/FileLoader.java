/*
 * Downloads a URL and emits a File; IndexFileAction treats that file as a directory holding
 * index.html.
 */
package e.a.b.t.file;

import rx.Observable;

import java.io.File;

public interface FileLoader {

	Observable<File> download(String url);

}
