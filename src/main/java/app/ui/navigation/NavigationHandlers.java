/*
 * Click handlers for a screen header and a navigation drawer. The header listeners hold the
 * activity and open notifications, finish the activity or call onPrepareContent. The drawer
 * listeners hold the DrawerLayout and open or close its start-side drawer. The link listeners turn
 * a link into an Event, dispatch it through the global engine cast to JsEngineWrapper, and then
 * close the drawer. The first four listeners are static nested classes, while the last three are
 * inner classes and need a NavigationHandlers instance to be constructed.
 */
package app.ui.navigation;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.activity.HeaderActivity;
import app.event.format.Event;
import app.layout.PanelParser;
import app.listeners.ItemLongClickListener;
import app.map.AppBootstrap;
import app.pipeline.Singletons;
import app.view.compat.AppUtils;
import e.a.b.t.ui.state.ViewState;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;

import io.calvaza.app.activities.NotificationActivity;

public class NavigationHandlers {

    public final ViewState host;

    public NavigationHandlers(ViewState host) {
        this.host = host;
    }

    public static class NotificationClickListener implements View.OnClickListener {

        public final HeaderActivity activity;

        public NotificationClickListener(HeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Starts NotificationActivity on top of the current activity, which stays in the back
            // stack.
            activity.startActivity(new Intent(activity, NotificationActivity.class));
        }
    }

    public static class BackClickListener implements View.OnClickListener {

        public final HeaderActivity activity;

        public BackClickListener(HeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) { activity.finish(); }
    }

    public static class ToggleClickListener implements View.OnClickListener {

        public final HeaderActivity activity;

        public ToggleClickListener(HeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) { activity.onPrepareContent(); }
    }

    public static class OpenDrawerClickListener implements View.OnClickListener {

        public final DrawerLayout drawer;

        public OpenDrawerClickListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            // Opens the drawer with animation; Gravity.START picks the left or right drawer
            // depending on layout direction.
            drawer.openDrawer(Gravity.START, true);
        }
    }

    public class DrawerCloseClickListener implements View.OnClickListener {

        public final DrawerLayout drawer;

        public DrawerCloseClickListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    public class UserLinkClickListener implements View.OnClickListener {

        public final DrawerLayout drawer;

        public UserLinkClickListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            // The user link text comes from the "template.mobile2.menu.screen.user.link" entry,
            // looked up through the map controller's loader and then converted to an Event.
            AnalyticsChannel channel = Singletons.engine;
            PanelParser parser = AppBootstrap.mapController;
            Event linkEvent = AppUtils.selectLinkEvent(
                    parser.asText(parser.loader.lookup("template.mobile2.menu.screen.user.link")));
            ((JsEngineWrapper) channel).dispatch(linkEvent);
            // The drawer closes only after dispatch returns, so an exception thrown by dispatch
            // leaves it open.
            drawer.closeDrawer(Gravity.START);
        }
    }

    public class LinkItemClickListener implements ItemLongClickListener {

        public final DrawerLayout drawer;

        public LinkItemClickListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onItemLongClick(View view, Object item, int position) {
            // The item must be a String link; any other type throws ClassCastException.
            String link = (String) item;
            // engine is declared as an AnalyticsChannel but must be a JsEngineWrapper at runtime
            // for the dispatch cast to succeed.
            AnalyticsChannel channel = Singletons.engine;
            Event event = AppUtils.selectLinkEvent(link);
            ((JsEngineWrapper) channel).dispatch(event);
            drawer.closeDrawer(Gravity.START);
        }
    }
}
