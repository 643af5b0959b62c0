/*
 * Holds the activity and locale preferences that LanguageListAction reads. Scheduler starts as a
 * NoOpSubscription, so it holds a non-null value until it is reassigned.
 */
package e.a.b.t.action;

import rx.Subscription;
import app.net.listener.Observer;
import app.net.rx.NoOpSubscription;
import app.poi.LocalePreferences;

public class LanguagePresenter {

	public final Observer activity;
	public final LocalePreferences preferences;
	public Subscription scheduler = new NoOpSubscription();

	public LanguagePresenter(Observer activity, LocalePreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

}
