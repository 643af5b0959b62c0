/*
 * Opens the app database through DatabaseHolder at version 2 with a composite migration. It checks
 * the schema version and that the notification table and three collection tables exist. It then
 * round-trips one notification through NotificationStorage's insert and list queries.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import app.calvaza.engine.android.notification.NotificationCursorConverter;
import app.calvaza.engine.android.notification.NotificationValuesConverter;
import app.calvaza.engine.android.storage.NotificationAllQuery;
import app.calvaza.engine.android.storage.NotificationInsertQuery;
import app.calvaza.engine.android.storage.NotificationStorage;
import app.content.model.Notification;
import app.database.migration.CompositeMigration;
import app.database.migration.VersionGatedMigration;
import app.db.schema.CollectionItemsSchema;
import app.db.schema.CollectionSchema;
import app.db.schema.CollectionsSchema;
import app.notification.db.NotificationDbSchema;
import app.wiring.ExecutorProviders;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalvazaDbTest {

    @Test
    public void calvazaDbOpensAtVersion2AndStoresNotifications() {
        // The notification schema is listed directly and the three collection schemas sit behind a
        // gate at version 2. Opening at version 2 must therefore leave all four tables present.
        DatabaseHolder.open(RuntimeEnvironment.getApplication(), new CompositeMigration(Arrays.asList(new NotificationDbSchema(),
                new VersionGatedMigration(2, Arrays.asList(new CollectionsSchema(), new CollectionItemsSchema(), new CollectionSchema())))),
                "calvaza.db", 2);
        assertEquals(2, DatabaseHolder.database.getVersion());
        // Counts the sqlite_master rows whose name is one of the four tables. Each name can match
        // once, so a count of 4 means every table exists.
        Cursor tables = DatabaseHolder.database.rawQuery("SELECT count(*) FROM sqlite_master WHERE name IN "
                + "('js_notification','continuum_collections','continuum_collection_items','continuum_collection_contributions')", null);
        tables.moveToFirst();
        assertEquals(4, tables.getInt(0));
        tables.close();

        NotificationStorage storage = new NotificationStorage(ExecutorProviders.createStorage(),
                new NotificationValuesConverter(), new NotificationCursorConverter());
        Notification.NotificationBuilder builder = Notification.NotificationBuilder.jsNotification();
        builder.tourId = "tour-1";
        builder.timestamp = 1234L;
        // saved.get(0) is compared by id with the listed row below, so the insert query must
        // return the stored notification.
        List<Notification> saved = storage.session.query(new NotificationInsertQuery(storage, builder.build()), storage.cursorConverter);
        List<Notification> all = storage.session.query(new NotificationAllQuery(storage), storage.cursorConverter);
        // Exactly one row means the insert wrote once and nothing else was stored.
        assertEquals(1, all.size());
        assertEquals(saved.get(0).getId(), all.get(0).getId());
        assertEquals("tour-1", all.get(0).getTourId());
        assertEquals(1234L, all.get(0).getTimestamp());
    }
}
