/*
 * Reads the next cursor row into an AuthorRecord with ten text fields, taken by column name:
 * names, nationality, gender, function, birth and death details, and biography. A null cursor or
 * one with no further row yields null, so callers must check before use.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.setting.AuthorRecord;

public class PersonCursorMapper implements Converter {

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        AuthorRecord record = null;

        // Each call advances the cursor by one row; dates are read as strings exactly as stored,
        // without parsing.
        if (cursor != null && cursor.moveToNext()) {
            AuthorRecord.Builder builder = new AuthorRecord.Builder();
            builder.familyName = cursor.getString(cursor.getColumnIndex("familyname"));
            builder.givenName = cursor.getString(cursor.getColumnIndex("givenname"));
            builder.nationality = cursor.getString(cursor.getColumnIndex("nationality"));
            builder.gender = cursor.getString(cursor.getColumnIndex("gender"));
            builder.function = cursor.getString(cursor.getColumnIndex("function"));
            builder.dateOfBirth = cursor.getString(cursor.getColumnIndex("dateOfBirth"));
            builder.placeOfBirth = cursor.getString(cursor.getColumnIndex("placeOfBirth"));
            builder.dateOfDeath = cursor.getString(cursor.getColumnIndex("dateOfDeath"));
            builder.placeOfDeath = cursor.getString(cursor.getColumnIndex("placeOfDeath"));
            builder.biography = cursor.getString(cursor.getColumnIndex("biography"));
            record = new AuthorRecord(builder);
        }

        return record;
    }
}
