package e.a.b.t.file;

import i.m;

import java.io.File;

public interface FileLoader {

	/**
	 * IndexFileAction treats the returned File as a folder holding index.html.
	 */
	m<File> download(String url);

}
