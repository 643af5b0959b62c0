/*
 * Maps a Creator to an Observable of Snapshot by the type of its author media. TEXT emits one
 * Snapshot at once, with the media name as its URL. ZIP downloads that name through the file
 * loader and maps the resulting directory through IndexFileAction. Any other type yields an empty
 * Observable.
 */
package e.a.b.t.action;

import rx.functions.Func1;
import rx.Observable;
import app.model3.Creator;
import app.model3.Media;
import app.model3.MediaType2;

public class ContentRouter implements Func1 {

	public final ContentPresenter owner;

	public ContentRouter(ContentPresenter owner) {
		this.owner = owner;
	}

	@Override
	public Object call(Object value) {
		Creator request = (Creator) value;
		Media media = request.author;
		Observable result;

		// Route by media type
		if (media.type == MediaType2.TEXT) {
			String url = media.name;
			ContentPresenter.Snapshot snapshot = owner.new Snapshot(url, owner.titleMapper.convert(request),
					owner.flagMapper.convert(request).booleanValue());
			result = Observable.just(snapshot);
		} else if (media.type == MediaType2.ZIP) {
			result = owner.fileLoader.download(media.name).map(new IndexFileAction(this, request));
		} else {
			result = Observable.empty();
		}

		return result;
	}

}
