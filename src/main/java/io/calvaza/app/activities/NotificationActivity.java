/*
 * Lists stored notifications and adds new ones as they arrive. onCreate builds a
 * NotificationContext2 presenter around a TourStatsLoader, queries every stored notification,
 * reverses the list and streams it through loadStats into NotificationAddAction. It then registers
 * a receiver for the show-notification action. Each broadcast with a positive id looks up that one
 * notification and sends it through loadStats to NotificationAddAction2. onDestroy unregisters the
 * receiver and cancels the initial load.
 */
package io.calvaza.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.view.compat.AppUtils;

import analytics.screen.TrackScreen;
import app.host.ActivityLauncher;
import app.content.model.Notification;
import app.calvaza.engine.android.storage.NotificationAllQuery;
import app.calvaza.engine.android.storage.NotificationByIdQuery;
import app.calvaza.engine.android.storage.NotificationStorage;
import app.db.QueryExecutor;
import app.db.Session;
import app.ui.overlay.SkipOverlay;
import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.search.item.SearchResultItem;
import e.a.b.t.action.ErrorAction2;
import e.a.b.t.action.ErrorAction3;
import e.a.b.t.action.NotificationAddAction;
import e.a.b.t.action.NotificationAddAction2;
import e.a.b.t.action.NotificationContext2;
import app.net.listener.Scheduler;
import app.tour.stats.TourStatsLoader;
import app.rx.Schedulers;
import app.factory.Builders;
import app.pipeline.Services;
import app.ui.navigation.NavigationHandlers;

import io.calvaza.app.views.notification.NotificationRecyclerView;
import io.calvaza.museeairespace.R;

import java.util.Collections;
import java.util.List;

@OrientationController.OrientationFixed
@TrackScreen(screenName = "notification")
@SkipOverlay
public class NotificationActivity extends HeaderActivity implements Scheduler {

    /**
     * Created at field initialization. The notification receiver is registered on it in onCreate
     * and unregistered in onDestroy.
     */
    public final ActivityLauncher localBroadcastManager = Services.createHttpClient();

    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the presenter field when each broadcast arrives. Registration happens only
            // after onCreate has assigned it, so the field is already set by then.
            NotificationContext2 presenter = NotificationActivity.this.presenter;
            long notificationId = intent.getLongExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", -1L);
            // A missing id extra defaults to -1. That value, and any zero or negative id, is
            // ignored.
            if (notificationId > 0L) {
                // Looks up the received notification and hands it to the presenter
                TourStatsLoader repository = (TourStatsLoader) presenter.loader;
                NotificationStorage storage = (NotificationStorage) repository.api;
                Session session = storage.session;
                List list = ((QueryExecutor) session).query(new NotificationByIdQuery(storage, notificationId), storage.cursorConverter);
                // When no row matches the id, null is passed on to loadStats in place of a
                // notification.
                Notification notification = AppUtils.hasItems(list) ? (Notification) list.get(0) : null;
                repository.loadStats(rx.Observable.just(notification)).subscribe(new NotificationAddAction2(presenter), new ErrorAction3(presenter));
            }
        }

    };

    public NotificationContext2 presenter;

    public NotificationRecyclerView notificationList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        notificationList = (NotificationRecyclerView) findViewById(R.id.notification_recyclerview);
        notificationList.setEmptyView(findViewById(R.id.notification_emptyview));

        // The presenter must exist before the query and the receiver registration below, since
        // both reach storage through presenter.loader.
        presenter = new NotificationContext2(this, new TourStatsLoader(Services.storage, Builders.buildPrimaryEngine(), new Schedulers()));
        // Loads all stored notifications and shows them in reverse storage order
        TourStatsLoader repository = (TourStatsLoader) presenter.loader;
        NotificationStorage storage = (NotificationStorage) repository.api;
        Session session = storage.session;
        List list = ((QueryExecutor) session).query(new NotificationAllQuery(storage), storage.cursorConverter);
        // Reverses the query's row order before display; for example, rows A, B, C are emitted as
        // C, B, A.
        Collections.reverse(list);
        // Each stored notification goes through loadStats and then to NotificationAddAction, and
        // failures go to ErrorAction2. The subscription is kept so that onDestroy can cancel it.
        presenter.scheduler = repository.loadStats(rx.Observable.from(list)).subscribe(new NotificationAddAction(presenter), new ErrorAction2(presenter));
        localBroadcastManager.registerReceiver(notificationReceiver, new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops new broadcasts from reaching the presenter, and the unsubscribe
        // stops delivery from the initial load.
        localBroadcastManager.unregisterReceiver(notificationReceiver);
        presenter.scheduler.unsubscribe();
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setIcon("template.mobile2.notification.screen.header.background.image");
        builder.setColor("template.mobile2.notification.screen.header.background.color");
        builder.setAction("template.mobile2.notification.screen.header.button.left.type", "template.mobile2.notification.screen.header.button.left.image");
        builder.setTitleTemplate("template.mobile2.notification.screen.header.title.text.content");
        builder.setSubtitleImage("template.mobile2.notification.screen.header.title.text.style");
        builder.setSubtitleTemplate("template.mobile2.notification.screen.header.subject.text.content");
        builder.setDetail("template.mobile2.notification.screen.header.subject.text.style");
        SearchResultItem item = builder.build();
        return new NavigationHandlers(item);
    }

}
