/*
 * Checks queries against the sample tour database packed in the app's assets. openBundledDatabase
 * copies the asset into the files directory before each test, so every test starts from the
 * unchanged sample. It then builds a SqliteDataSource whose resolver supplies that database file
 * and an assets folder beside it, with a single-thread executor for the work. Each test wraps the
 * source in a repository or query, then blocks on the rx Single it returns.
 */
package data.repo.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.data.converters.FileMd5Converter;
import app.data.cursors.AssetListMapper;
import app.data.cursors.DurationMapper;
import app.data.cursors.InventoryItemMapper;
import app.data.cursors.MediaCursorMapper;
import app.data.cursors.PersonCursorMapper;
import app.data.cursors.SoundLoopCursorMapper;
import app.format.selector.OfflineFormatSelector;
import app.functional.Supplier;
import app.media.uri.lookup.EntryLookup;
import app.model.feature.Item;
import app.model.setting.Key;
import app.source.remote.ResourceFileResolver;
import app.source.sqlite.SqliteDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tour database's sources, built as SyncHub.init builds them, answer from the bundled sample. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TourDatabaseTest {
    private SqliteDataSource source;

    @Before
    public void openBundledDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final File db = new File(app.getFilesDir(), "toursql.sqlite");
        // A database has to be opened from a file path, which a packed asset does not have, hence
        // the copy. try-with-resources closes both streams even if the copy throws.
        try (InputStream in = app.getAssets().open("calvaza-ui/toursql.sqlite"); OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes actually read into the 8 KB buffer.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        final File assets = new File(app.getFilesDir(), "assets");
        // Both suppliers return the same file on every call. The assets folder is never created,
        // and these queries still answer.
        source = new SqliteDataSource(new ResourceFileResolver(new Supplier<File>() {
            @Override public File get() { return db; }
        }, new Supplier<File>() {
            @Override public File get() { return assets; }
        }, new FileMd5Converter(), new EntryLookup(new OfflineFormatSelector())), Executors.newSingleThreadExecutor());
    }

    @Test
    public void relatedAssetsOfAPoiComeInTheAskedLanguage() {
        // For poi-1-2-fr in fr_FR, exactly three items come back: the French audio, plus a video
        // and an image whose ids carry no language suffix.
        List<Item> items = new TransformedAssetDb(source, new AssetListMapper())
                .fetchRelatedAssets("poi-1-2-fr", "%", "fr_FR").toBlocking().value();
        List<String> ids = new ArrayList<>();
        for (Item item : items) ids.add(item.id);
        assertEquals(3, ids.size());
        assertTrue(ids.contains("aud-poi-1-2-fr"));
        assertTrue(ids.contains("vid-poi-1-2"));
        assertTrue(ids.contains("img-poi-1-2"));
    }

    @Test
    public void tourDurationIsReadFromTimeInformations() {
        RepositoryDb repository = new RepositoryDb(source, new InventoryItemMapper(), new PersonCursorMapper(),
                new DurationMapper(), new MediaCursorMapper(), new SoundLoopCursorMapper());
        // call yields an rx Single, blocked on and cast to Key; the duration comes back as the
        // string "45", not as a number.
        Key duration = (Key) ((rx.Single<?>) new TimeInfoQuery(repository, "tour-1-fr").call()).toBlocking().value();
        assertEquals("45", duration.value);
    }
}
