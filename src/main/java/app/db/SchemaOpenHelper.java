/*
 * Open helper that forwards schema creation and upgrades to a callback and switches on SQLite
 * foreign key enforcement.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SchemaOpenHelper extends SQLiteOpenHelper {
    public final SchemaCallback callback;

    public SchemaOpenHelper(Context context, SchemaCallback callback, String name, int version) {
        super(context, name, null, version);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite keeps foreign key checks per connection and off by default, so enabling them here
        // makes the callback's create statements run with enforcement.
        db.execSQL("PRAGMA foreign_keys=ON");
        callback.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.upgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }
}
