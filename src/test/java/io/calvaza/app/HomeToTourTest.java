/*
 * Walks a user through the app with the content server running and the audio service bound:
 * language choice, home tiles, the header drawer, the tour list, and the tour detail's purchase,
 * download and start panels. A last test checks the update service fetching a saved tour's files.
 * next starts the splash on its first call in a test and otherwise waits for the app to start the
 * given screen, so every screen is reached through the app's own navigation. A detail panel counts
 * as shown when its translationY is 0 and as slid away when it is positive. stop removes the
 * locale, the save flag and the saved-tour key because preferences outlive each test.
 */
package io.calvaza.app;

import static testutil.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.env.AppEnvironment;

import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.app.services.update.UpdateService;
import io.calvaza.stub.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.AppHost;
import testutil.DeviceRunner;

/** The user's path from the start: language, home tiles, tour list, tour detail with its purchase check. */
@RunWith(DeviceRunner.class)
public class HomeToTourTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private java.io.File folder;
    private Application app;

    @Before
    public void start() throws Exception {
        folder = temp.newFolder("server");
        server = AppHost.startServer(folder);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The main audio player service is bound before any screen is started.
        AppHost.bindServices(app, MainAudioPlayerService.class);
    }

    @After
    public void stop() {
        AppEnvironment.preferences.edit().remove("user-locale").remove("global-can-save-tour").remove("io.calvaza.app.KEY_SAVED_TOUR-tour-1-fr").commit();
        server.stop();
    }

    @Test
    public void aFlagTapStoresTheLanguageAndTheScenarioOpensHome() throws Exception {
        // Clearing both keys makes this a first start, so the splash goes to the language screen.
        AppEnvironment.preferences.edit().remove("app-has-been-launched").remove("user-locale").commit();
        Activity language = next(ChooseLanguageActivity.class);
        View flag = find(language.getWindow().getDecorView(), "fr_FR");
        assertNotNull(flag);
        flag.performClick();
        next(TilesetActivity.class);
        // The flag tap stored its locale under user-locale.
        assertEquals("fr_FR", AppEnvironment.preferences.getString("user-locale", null));
    }

    @Test
    public void aHomeTileSelectsItsLinkAndTheScenarioOpensTheTourList() throws Exception {
        home();
        next(TourListActivity.class);
    }

    @Test
    public void theHeaderMenuOpensTheDrawerWhoseEntrySelectsItsLinkAndClosesIt() throws Exception {
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Activity home = next(TilesetActivity.class);
        // The drawer slides as the screen is drawn; computeScroll is the host's draw pass.
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(io.calvaza.museeairespace.R.id.drawer_layout);
        home.findViewById(io.calvaza.museeairespace.R.id.header_left_button).performClick();
        // Each poll advances the drawer's slide before checking it, so the open state can be
        // reached within the 3 s.
        assertTrue(AppHost.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(android.view.Gravity.START); }, 3000));
        // The Parcours entry under menu_entries selects its link, which must both close the drawer
        // and open the tour list.
        find(home.findViewById(io.calvaza.museeairespace.R.id.menu_entries), "Parcours").performClick();
        assertTrue(AppHost.await(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(android.view.Gravity.START); }, 3000));
        next(TourListActivity.class);
    }

    @Test
    public void theTourListShowsTheLanguagesToursAndATapOpensTheTourDetail() throws Exception {
        home();
        Activity list = next(TourListActivity.class);
        assertNotNull(find(list.getWindow().getDecorView(), "Balade d'exemple au parc"));
        find(list.getWindow().getDecorView(), "Parcours d'exemple en vieille ville").performClick();
        TourDetailActivity detail = (TourDetailActivity) next(TourDetailActivity.class);
        // The tour id is checked only as text within the detail's extras.
        assertTrue(detail.getIntent().getExtras().toString().contains("tour-2-fr"));
    }

    @Test
    public void aPaidTourShowsThePurchasePanelAndAPurchaseAnsweredUnpaidLeavesIt() throws Exception {
        home();
        Activity list = next(TourListActivity.class);
        find(list.getWindow().getDecorView(), "Parcours d'exemple en vieille ville").performClick();
        TourDetailActivity detail = (TourDetailActivity) next(TourDetailActivity.class);
        // Waits until the tour is loaded and its purchase panel is in place. A paid tour keeps the
        // download panel slid away, as checked next.
        assertTrue(AppHost.await(() -> detail.tour != null && detail.purchaseWrapper.getTranslationY() == 0f, 10000));
        assertEquals("sample.tour.oldtown", detail.tour.key);
        assertTrue(detail.downloadWrapper.getTranslationY() > 0f);
        detail.purchaseLabel.performClick();
        // Sending the last IntentSender request stands for the purchase flow; it starts the buy
        // activity, whose productId must equal the tour's key.
        shadowOf(detail).getLastIntentSenderRequest().send();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals("sample.tour.oldtown", buy.getStringExtra("productId"));
        // A RESULT_CANCELED answer to the buy activity; after 1.5 s the purchase panel must still
        // be in place.
        shadowOf(detail).receiveResult(buy, Activity.RESULT_CANCELED, null);
        AppHost.await(() -> false, 1500);
        assertEquals(0f, detail.purchaseWrapper.getTranslationY(), 0f);
    }

    @Test
    public void aFreeTourDownloadsItsMediaFromTheServerAndEndsOnTheStartPanel() throws Exception {
        home();
        Activity list = next(TourListActivity.class);
        find(list.getWindow().getDecorView(), "Balade d'exemple au parc").performClick();
        TourDetailActivity detail = (TourDetailActivity) next(TourDetailActivity.class);
        // A free tour shows the download panel rather than the purchase panel.
        assertTrue(AppHost.await(() -> detail.downloadWrapper.getTranslationY() == 0f, 10000));
        detail.downloadLabel.performClick();
        // Up to 20 s for the media download; afterwards the start panel is in place and the
        // purchase panel stays away.
        assertTrue(AppHost.await(() -> detail.startWrapper.getTranslationY() == 0f, 20000));
        assertTrue(detail.purchaseWrapper.getTranslationY() > 0f);
    }

    @Test
    public void aFailedDownloadTakesTheErrorPathAndTheDownloadPanelComesBack() throws Exception {
        // Emptying the server's video folder makes the tour's video downloads fail.
        for (java.io.File video : new java.io.File(folder, "video").listFiles()) video.delete();
        home();
        Activity list = next(TourListActivity.class);
        find(list.getWindow().getDecorView(), "Balade d'exemple au parc").performClick();
        TourDetailActivity detail = (TourDetailActivity) next(TourDetailActivity.class);
        assertTrue(AppHost.await(() -> detail.downloadWrapper.getTranslationY() == 0f, 10000));
        detail.downloadLabel.performClick();
        // Five seconds for the failed download to settle before the panels are checked.
        AppHost.await(() -> false, 5000);
        assertEquals(0f, detail.downloadWrapper.getTranslationY(), 0f);
        assertTrue(detail.startWrapper.getTranslationY() > 0f);
    }

    @Test
    public void leavingTheDetailOfASavedTourMakesTheUpdateServiceFetchItsFilesAndOfATourNotSavedNone() throws Exception {
        AppEnvironment.preferences.edit().putBoolean("global-can-save-tour", true).commit();
        // step is asserted true right after the detail closes, then polled until it returns false
        // and no UpdateService instance remains.
        testutil.ServiceHost services = new testutil.ServiceHost(app, UpdateService.class);
        // Folder under external files where the update service puts a saved tour's assets.
        java.io.File fetched = new java.io.File(app.getExternalFilesDir(null), "obj/assets/inventory");
        home();
        // The list is kept as a controller so its lifecycle can be driven by hand around the
        // detail screen.
        ActivityController<TourListActivity> list = Robolectric.buildActivity(TourListActivity.class,
                AppHost.awaitStarted(app, TourListActivity.class, 20000)).setup();
        // The first pass leaves the tour unsaved and the second saves it, both from the same list
        // screen.
        for (boolean save : new boolean[] {false, true}) {
            find(list.get().getWindow().getDecorView(), "Balade d'exemple au parc").performClick();
            Intent open = AppHost.awaitStarted(app, TourDetailActivity.class, 20000);
            // The list pauses before the detail is built and stops after, the order a device uses
            // for the two screens.
            list.pause();
            ActivityController<TourDetailActivity> detail = Robolectric.buildActivity(TourDetailActivity.class, open).setup();
            list.stop();
            // Waits until the save switch has reached full scale before it is tapped.
            assertTrue(AppHost.await(() -> detail.get().saveSwitch.getScaleX() == 1f, 5000));
            if (save) detail.get().saveSwitch.performClick();
            // Back to the list as on a device: the detail pauses (and starts the update), the list comes back.
            detail.get().onBackPressed();
            detail.pause();
            // The list restarts and resumes before the detail stops and is destroyed, as when a
            // device returns to the previous screen.
            list.restart().resume();
            detail.stop().destroy();
            assertTrue(services.step());
            assertTrue(AppHost.await(() -> !services.step() && services.get(UpdateService.class) == null, 20000));
            // A saved tour must have its audio and its map tiles fetched; an unsaved one leaves
            // the folder absent or empty.
            if (save) assertTrue(new java.io.File(fetched, "audio/poi-1-1-fr.mp3").isFile() && new java.io.File(fetched, "maps/map-1.mbtiles").isFile());
            else assertTrue(fetched.list() == null || fetched.list().length == 0);
        }
    }

    /** Starts the app with French chosen and taps the home tile of the tours. */
    private void home() throws Exception {
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Activity home = next(TilesetActivity.class);
        // The tours tile is found by its text, which ends in a line break.
        find(home.getWindow().getDecorView(), "Parcours\n").performClick();
    }

    /** Starts the splash if nothing runs yet, then waits for the app to start the given screen and builds it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        // JUnit makes a new instance for each test, so started is 0 at the first next call of
        // every test, and only that call starts the splash.
        if (started++ == 0) testutil.Screens.start();
        return testutil.Screens.next(type);
    }

    /**
     * Counts the calls to next in this test instance.
     */
    private int started;
}
