/*
 * Holds what the tour-list screen needs to load its tours: the view, the model source and the
 * template id. Its subscription starts as a no-op, so unsubscribe works before any load exists.
 */
package app.tour.detail;

import app.net.api.model.ModelSource;
import app.net.rx.NoOpSubscription;
import app.net.listener.Consumer;

import rx.Subscription;

public class TourListPresenter {

    public final Consumer view;
    public final ModelSource loader;

    public TourListPresenter(Consumer view, ModelSource loader, String templatedId) {
        this.view = view;
        this.loader = loader;
        this.templateId = templatedId;
    }

    public final String templateId;
    public Subscription subscription = new NoOpSubscription();

}
