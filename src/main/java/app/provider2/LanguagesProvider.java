/*
 * Opens the SQLite source on each get and runs one raw query for the distinct non-null language
 * values of DUBLIN_CORE, turning the cursor into a list with the injected mapper.
 */
package app.provider2;

import android.database.Cursor;

import app.functional.Converter;
import app.functional.Supplier;
import app.source.DatabaseSource;
import app.source.sqlite.SqliteDataSource;

import java.util.List;

/**
 * Gives the languages the tour database has content in (DUBLIN_CORE.language), read with the
 * given mapper.
 */
public class LanguagesProvider implements Supplier<List<String>> {
	public final DatabaseSource source;
	public final Converter<Cursor, List<String>> mapper;

	/**
	 * The mapper is taken as a raw Converter and used unchecked, so it must turn a cursor into a
	 * list of strings.
	 */
	@SuppressWarnings("unchecked")
	public LanguagesProvider(DatabaseSource source, Converter mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public List<String> get() {
		return ((SqliteDataSource) source).open().query(
				database -> database.rawQuery("SELECT DISTINCT language FROM DUBLIN_CORE WHERE language IS NOT NULL", null),
				mapper);
	}
}
