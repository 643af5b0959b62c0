/*
 * Holds the collaborators that ContentRouter, IndexFileAction and BrowserLoadAction read through
 * their owner field: two converters that turn a Creator into an orientation and a header flag, the
 * file loader for ZIP media, and the activity that BrowserLoadAction casts to BrowserActivity.
 * Snapshot is an inner class, so instances are built as owner.new Snapshot(...) and bundle the
 * URL, orientation and header flag that BrowserLoadAction applies.
 */
package e.a.b.t.action;

import rx.Subscription;
import app.net.api.event.EventEmitter;
import e.a.b.t.file.FileLoader;
import e.a.b.t.gate.Gate;
import app.net.listener.Cancelable;
import app.model3.Creator;
import app.model.screen.Orientation;
import app.net.rx.NoOpSubscription;
import app.functional.Converter;

public class ContentPresenter {

	public final Converter<Creator, Orientation> titleMapper;
	public final Converter<Creator, Boolean> flagMapper;
	public final FileLoader fileLoader;
	public final String baseUrl;
	public final String entryPath;
	public final Gate gate;
	public final Cancelable activity;
	public final EventEmitter loader;
	public Subscription scheduler = new NoOpSubscription();

	public ContentPresenter(Cancelable activity, EventEmitter loader, FileLoader fileLoader, Gate gate,
			String baseUrl, String entryPath, Converter<Creator, Orientation> titleMapper,
			Converter<Creator, Boolean> flagMapper) {
		this.activity = activity;
		this.loader = loader;
		this.fileLoader = fileLoader;
		this.gate = gate;
		this.baseUrl = baseUrl;
		this.entryPath = entryPath;
		this.titleMapper = titleMapper;
		this.flagMapper = flagMapper;
	}

	public class Snapshot {

		public final String url;
		public final Orientation orientation;
		public final boolean hideHeader;

		public Snapshot(String url, Orientation orientation, boolean hideHeader) {
			this.url = url;
			this.orientation = orientation;
			this.hideHeader = hideHeader;
		}

	}

}
