package app.listeners;

import android.view.View;

import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.event.format.Event;
import app.pipeline.Singletons;

public class ClickBinder implements View.OnClickListener {

    /**
     * Read once when the binder is created.
     */
    public final AnalyticsChannel interactor = Singletons.engine;
    public final Event item;

    public ClickBinder(Event item) {
        this.item = item;
    }

    /** Sets a listener dispatching the event on the view, if the view is not null. */
    public static void bind(View view, Event event) {
        if (view != null) view.setOnClickListener(new ClickBinder(event));
    }

    /**
     * Throws ClassCastException unless the engine is a JsEngineWrapper.
     */
    @Override public void onClick(View view) {
        ((JsEngineWrapper) interactor).dispatch(item);
    }

}
