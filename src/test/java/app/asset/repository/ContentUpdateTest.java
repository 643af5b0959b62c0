/*
 * Checks the content update chain against a local content server that serves a folder the tests
 * modify. Each test first runs the chain once, which on a fresh install copies the bundled assets.
 * Tests then change the served files, run the chain again, and compare the live files given by the
 * ManifestUpdater providers with the served or bundled bytes. A failed download must leave the
 * previous live files in place, and downloaded tour media must have their MD5 recorded.
 */
package app.asset.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testutil.AppHost;
import testutil.DeviceRunner;

/** The content chain as CalvazaApplication configures it (AppBootstrap.createUpgrader), against the server stand-in. */
@RunWith(DeviceRunner.class)
public class ContentUpdateTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    /**
     * The folder the server serves; tests edit its files between runs so the second update sees
     * new content.
     */
    private File served;
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        served = temp.newFolder("server");
        server = AppHost.startServer(served);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static byte[] bundled(String name) throws Exception {
        // Reads the copy packaged with the app, the baseline a first start installs.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("calvaza-ui/" + name)) {
            return in.readAllBytes();
        }
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** Runs the update chain as SplashActivity does: an error ends it quietly. */
    private static void update() {
        // onErrorComplete turns a failure into completion, so the test can go on to check that the
        // files were left unchanged. await blocks until the chain ends.
        rx.Completable.fromObservable(ManifestUpdater.getUpdater()).onErrorComplete().await();
    }

    /** A new tour database on the server: the sample plus one more tour node. */
    private void changeServedTourDatabase() {
        // Writes into the served database file in place, so the next update downloads bytes that
        // differ from the installed copy.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(served, "toursql.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO NODE (pid, type) VALUES ('tour-3-fr', 'WzNodeScenario')");
        db.close();
    }

    @Test
    public void firstStartCopiesTheBundledContentIntoTheBaseFolder() throws Exception {
        update();
        assertArrayEquals(bundled("settings.json"), read(ManifestUpdater.getSettingsFileProvider().get()));
        assertArrayEquals(bundled("toursql.sqlite"), read(ManifestUpdater.getToursqlFileProvider().get()));
        assertTrue(ManifestUpdater.getManifestFileProvider().get().exists());
        assertTrue(ManifestUpdater.getAssetDefinitionProvider().get().exists());
        assertTrue(new File(ManifestUpdater.getSettingsAssetFolderProvider().get(), "asset-logo").exists());
    }

    @Test
    public void anUpdateReplacesSettingsAndTourDatabaseAndFetchesAChangedSettingsAsset() throws Exception {
        update();
        // Changing the orientation value is enough to make the served settings differ byte for
        // byte. The replace relies on that exact text being present in the served file.
        String settings = new String(read(new File(served, "settings.json")), StandardCharsets.UTF_8)
                .replace("\"template.app.common.orientation\": \"portrait\"", "\"template.app.common.orientation\": \"sensor\"");
        Files.write(new File(served, "settings.json").toPath(), settings.getBytes(StandardCharsets.UTF_8));
        changeServedTourDatabase();
        File logo = new File(served, "settings/logo.png");
        // The logo's current MD5 is searched for in assets.json below, so it must be taken before
        // the file is overwritten.
        String oldMd5 = md5(read(logo));
        // Copies the flag image over the logo, so the asset's content and checksum both change.
        Files.write(logo.toPath(), read(new File(served, "settings/flag-fr.png")));
        // The served definitions then list the new logo checksum in place of the old one.
        String definitions = new String(read(new File(served, "assets.json")), StandardCharsets.UTF_8)
                .replace(oldMd5, md5(read(logo)));
        Files.write(new File(served, "assets.json").toPath(), definitions.getBytes(StandardCharsets.UTF_8));

        update();

        // After the second run, the live settings, database and logo asset must equal the served
        // bytes rather than the bundled ones.
        assertArrayEquals(read(new File(served, "settings.json")), read(ManifestUpdater.getSettingsFileProvider().get()));
        assertArrayEquals(read(new File(served, "toursql.sqlite")), read(ManifestUpdater.getToursqlFileProvider().get()));
        assertArrayEquals(read(logo), read(new File(ManifestUpdater.getSettingsAssetFolderProvider().get(), "asset-logo")));
    }

    @Test
    public void whenTheServerFailsAFileTheLiveFilesStayAsTheyWere() throws Exception {
        update();
        // The server now offers a changed database but no settings file, so this run cannot fetch
        // every file.
        changeServedTourDatabase();
        assertTrue(new File(served, "settings.json").delete());

        update();

        // Both live files must still equal the bundled copies; neither the changed database nor
        // the missing settings replaced them.
        assertArrayEquals(bundled("toursql.sqlite"), read(ManifestUpdater.getToursqlFileProvider().get()));
        assertArrayEquals(bundled("settings.json"), read(ManifestUpdater.getSettingsFileProvider().get()));
    }

    @Test
    public void aToursMediaAreDownloadedIntoTheInventoryWithTheirMd5Recorded() throws Exception {
        update();
        // Listing tour-1-fr's items through the sync source and blocking on the single result is
        // what downloads the tour's media here.
        app.sync.SyncHub.createSourceList().getItem("tour-1-fr").toList().toBlocking().single();
        File image = new File(ManifestUpdater.getInventoryAssetFolderProvider().get(), "images/tour-1.jpg");
        assertArrayEquals(read(new File(served, "images/tour-1.jpg")), read(image));
        String md5 = md5(read(image));
        // The MD5 is looked for among all stored values, since the key it is recorded under is not
        // checked.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("asset-metadata", 0).getAll().containsValue(md5));
    }

    private static String md5(byte[] bytes) throws Exception {
        // Formats the digest as 32 lowercase hex digits, zero-padded. A signum of 1 keeps a set
        // leading bit from making the number negative.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
