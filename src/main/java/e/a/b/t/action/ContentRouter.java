package e.a.b.t.action;

import i.b0.e_2;
import i.c0.e.k;
import i.m;
import app.model3.Creator;
import app.model3.Media;
import platform.mobile.app.mvp.model.MediaType;

public class ContentRouter implements e_2 {

	public final ContentPresenter owner;

	public ContentRouter(ContentPresenter owner) {
		this.owner = owner;
	}

	@Override
	public Object call(Object value) {
		Creator request = (Creator) value;
		Media media = request.author;
		m result;

		// Route by media type
		if (media.type == MediaType.TEXT) {
			String url = media.name;
			ContentPresenter.Snapshot snapshot = owner.new Snapshot(url, owner.titleMapper.convert(request),
					owner.flagMapper.convert(request).booleanValue());
			result = new k<>(snapshot);
		} else if (media.type == MediaType.ZIP) {
			result = owner.fileLoader.download(media.name).n(new IndexFileAction(this, request));
		} else {
			result = i.c0.a.e_2.d;
		}

		return result;
	}

}
