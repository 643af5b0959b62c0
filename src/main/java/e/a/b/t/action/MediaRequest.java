/*
 * Carries state shared by MediaListAction, TypeConvertAction and ErrorAction: the activity, which
 * MediaListAction casts to MediaActivity; the loader, which TypeConvertAction casts to
 * PoiRepository2; the attribution list; and the starting page position.
 */
package e.a.b.t.action;

import rx.Subscription;
import app.net.api.event.EventEmitter;
import app.net.listener.Emitter;
import app.model3.Attribution;
import app.net.rx.NoOpSubscription;

import java.util.List;

public class MediaRequest {

	public final Emitter activity;
	public final EventEmitter loader;
	public final List<Attribution> media;
	public final int position;
	public Subscription scheduler = new NoOpSubscription();

	public MediaRequest(Emitter activity, EventEmitter loader, List<Attribution> media, int position) {
		this.activity = activity;
		this.loader = loader;
		this.media = media;
		this.position = position;
	}

}
