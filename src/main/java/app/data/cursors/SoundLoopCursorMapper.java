/*
 * Reads the next cursor row into an Options value for sound playback. Three integer columns become
 * booleans through readFlag, the repetition count is copied as is, and the min and max columns are
 * scaled down. It returns null for a null or exhausted cursor.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.setting.Options;

public class SoundLoopCursorMapper implements Converter {

    // A stored value of 1 reads as true.
    public final boolean readFlag(Cursor cursor, String property) {
        return cursor.getInt(cursor.getColumnIndex(property)) == 1;
    }

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        Options soundLoop = null;

        if (cursor != null && cursor.moveToNext()) {
            Options.OptionsBuilder builder = new Options.OptionsBuilder();
            builder.loop = readFlag(cursor, "loop");
            builder.infinite = readFlag(cursor, "infinite");
            builder.stopSoundOnExit = readFlag(cursor, "stop_sound_on_exit");
            builder.repetitionCount = cursor.getInt(cursor.getColumnIndex("repetition_count"));
            // Stored values are treated as percentages, so 75 becomes 0.75 and 100 becomes 1.0.
            builder.min = cursor.getFloat(cursor.getColumnIndex("min")) / 100f;
            builder.max = cursor.getFloat(cursor.getColumnIndex("max")) / 100f;
            soundLoop = new Options(builder);
        }

        return soundLoop;
    }
}
