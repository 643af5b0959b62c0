/*
 * Owner passed to the notification add and error actions. The add actions cast activity to
 * NotificationActivity to reach its notification list.
 */
package e.a.b.t.action;

import rx.Subscription;
import app.net.api.Decoder;
import app.net.listener.Scheduler;
import app.net.rx.NoOpSubscription;

public class NotificationContext2 {

	public final Scheduler activity;
	public final Decoder loader;
	public Subscription scheduler = new NoOpSubscription();

	public NotificationContext2(Scheduler activity, Decoder loader) {
		this.activity = activity;
		this.loader = loader;
	}

}
