/*
 * Reads the current row of a cursor into a Region2. The "map" column gives its name, the "pid",
 * "title" and "subject" columns form its source Caption, and latitude and longitude are copied as
 * doubles. Null strings become "". The cursor must already be positioned on a row, because it is
 * neither moved nor checked for null.
 */
package app.data2;

import android.database.Cursor;

import app.functional.Converter;
import app.model.map.Region2;
import app.model3.Caption;

public class CursorMapLocationConverter
    implements Converter<Cursor, Region2>
{
    @Override
    public Region2 convert(Cursor cursor)
    {
        Region2.Builder builder = new Region2.Builder();

        String map = cursor.getString(cursor.getColumnIndex("map"));
        builder.setName((map != null) ? map : "");

        Caption.Builder subjectBuilder = new Caption.Builder();

        String id = cursor.getString(cursor.getColumnIndex("pid"));
        subjectBuilder.setId((id != null) ? id : "");

        String title = cursor.getString(cursor.getColumnIndex("title"));
        subjectBuilder.setTitle((title != null) ? title : "");

        String subject = cursor.getString(cursor.getColumnIndex("subject"));
        subjectBuilder.setSubject((subject != null) ? subject : "");

        builder.setSource(subjectBuilder.build());

        double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        builder.setLatitude(latitude);

        double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        builder.setLongitude(longitude);

        return new Region2(builder);
    }
}
