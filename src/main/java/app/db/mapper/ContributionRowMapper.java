/*
 * Builds a Contribution from the cursor's current row, taking its URI from the uri column or else
 * from the local path.
 */
package app.db.mapper;

import android.database.Cursor;

import app.functional.Converter;
import app.model.Contribution;

public class ContributionRowMapper implements Converter {

    @Override
    public Object convert(Object object) {
        Cursor cursor = (Cursor) object;
        String uri = cursor.getString(cursor.getColumnIndex("uri"));
        String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
        Contribution.Builder builder = new Contribution.Builder();
        builder.contributionId = cursor.getString(cursor.getColumnIndex("contribution_id"));
        // Falls back to a file URI built from the local path when no URI is stored
        builder.uri = uri != null ? uri : (localPath != null ? "file://" + localPath : null);
        builder.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        builder.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return new Contribution(builder);
    }
}
