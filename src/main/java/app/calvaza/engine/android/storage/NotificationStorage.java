/*
 * Groups the database session with the two notification converters. NotificationInsertQuery reads
 * contentWriter to turn a Notification into column values, while cursorConverter maps a cursor
 * back to a list of notifications.
 */
package app.calvaza.engine.android.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.db.Session;
import rules.marker.FilterMarker;
import app.content.model.Notification;
import app.functional.Converter;

import java.util.List;

public class NotificationStorage implements FilterMarker {

    public final Session session;
    public final Converter<Notification, ContentValues> contentWriter;
    public final Converter<Cursor, List<Notification>> cursorConverter;
    public boolean poiMode;

    public NotificationStorage(
            final Session session,
            final Converter<Notification, ContentValues> contentWriter,
            final Converter<Cursor, List<Notification>> cursorConverter) {
        this.session = session;
        this.contentWriter = contentWriter;
        this.cursorConverter = cursorConverter;
    }
}
