/*
 * Reads "pid", "title" and "subject" from the cursor's current row into a Caption, replacing null
 * values with "". The cursor must already point at a row, since convert neither moves it nor
 * checks it for null.
 */
package app.data2;

import android.database.Cursor;

import app.functional.Converter;
import app.model3.Caption;

/**
 * Converts from a Cursor to a {@link Caption} object.
 */
public class CursorSubjectConverter
    implements Converter<Cursor, Caption>
{
    @Override
    public Caption convert(Cursor cursor)
    {
        Caption.Builder builder = new Caption.Builder();

        String id = cursor.getString(cursor.getColumnIndex("pid"));
        builder.setId((id != null) ? id : "");

        String title = cursor.getString(cursor.getColumnIndex("title"));
        builder.setTitle((title != null) ? title : "");

        String subject = cursor.getString(cursor.getColumnIndex("subject"));
        builder.setSubject((subject != null) ? subject : "");

        return builder.build();
    }
}
