/*
 * Holds a remote metadata repository and a local asset holder, and OptionalSearchMapper takes this
 * class as its source.
 */
package app.poi.sync;

import app.asset2.EmptyAssetHolder;
import app.net.api.Fetcher;
import data.repo.MetadataRepository;

public class SearchDataSource implements Fetcher {
	public final MetadataRepository remote;
	public final EmptyAssetHolder local;

	public SearchDataSource(MetadataRepository remote, EmptyAssetHolder local) {
		this.remote = remote;
		this.local = local;
	}
}
