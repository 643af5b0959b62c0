/*
 * Robolectric tests of a started tour's screens: the POI list the scenario opens, a POI's detail
 * with its previous and next buttons, the header menu's bookmark and share options, the bookmark
 * list in the drawer and the app share entry. Setup starts the content server, grants storage and
 * location permissions, binds the audio service, stores the French locale and reaches the home
 * screen through Screens. The helpers build on each other: fountain opens a POI from tourList, and
 * menu opens that detail's overflow dialog, so the bookmark and share tests begin on the same
 * fountain screen. Bookmarks are checked both through the menu's options and through the database
 * row, and shares through the chooser intent the share activity starts.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;

import app.core.env.AppEnvironment;
import app.db.DatabaseHolder;

import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.share.ShareAppActivity;
import io.calvaza.app.activities.share.SharePoiActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.AppHost;
import testutil.DeviceRunner;
import testutil.Screens;

/** A started tour's POI list, a POI's detail, its menu (bookmarks, share) and the bookmark list. */
@RunWith(DeviceRunner.class)
public class PoiScreensTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;
    /**
     * Kept so tests can open its drawer menu.
     */
    private TilesetActivity home;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.bindServices(app, MainAudioPlayerService.class);
        // commit writes synchronously, so the locale is stored before Screens.start runs.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Screens.start();
        home = Screens.next(TilesetActivity.class);
    }

    @After
    public void stop() {
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void theTourListShowsTheVisiblePoisAndATapDispatchesListSelectPoi() throws Exception {
        PoiListActivity list = tourList();
        // The header text can span several lines, and only the first is compared with the tour
        // name.
        assertEquals("Balade d'exemple au parc", list.headerTitle.getText().toString().split("\n")[0]);
        // The list's bookmarks collection holds three items for this tour.
        assertEquals(3, list.bookmarks.size());
        Screens.find(list, "La statue d'exemple").performClick();
        PoiDetailActivity detail = Screens.next(PoiDetailActivity.class);
        // The detail screen receives the tapped POI's id as an intent extra.
        assertEquals("poi-1-2-fr", detail.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    public void theDetailShowsThePoisTextsAndNextDispatchesPoiNextPoi() throws Exception {
        PoiDetailActivity detail = fountain();
        assertEquals("Point d'eau", detail.poiSubject.getText().toString());
        assertEquals("Une fontaine d'exemple au centre du parc.", detail.descriptionView.getText().toString());
        // Each visited id is stored followed by a semicolon, so including it keeps a longer id
        // such as poi-1-1-fr-x from matching.
        assertTrue(AppEnvironment.preferences.getString("visitedPois", "").contains("poi-1-1-fr;"));
        assertEquals(View.VISIBLE, detail.locateButton.getVisibility());
        assertEquals(View.VISIBLE, detail.nextPoiButton.getVisibility());
        // The fountain is the first POI here, so it offers a next button but no previous one.
        assertEquals(View.GONE, detail.previousPoiButton.getVisibility());
        detail.nextPoiButton.performClick();
        PoiDetailActivity next = Screens.next(PoiDetailActivity.class);
        // The following POI opens as a new detail screen whose title fills in asynchronously.
        assertTrue(AppHost.await(() -> "La statue d'exemple".equals(next.poiTitle.getText().toString()), 10000));
    }

    @Test
    public void addingABookmarkWritesItsRowTheMenuThenOffersRemoveAndTheBookmarkListShowsIt() throws Exception {
        PoiDetailActivity detail = fountain();
        Dialog menu = menu(detail);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.add_bookmark_option).getVisibility());
        menu.findViewById(R.id.add_bookmark_option).performClick();
        // Once the bookmark is added, the menu swaps its add option for the remove option.
        assertTrue(AppHost.await(() -> menu.findViewById(R.id.remove_bookmark_option).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, menu.findViewById(R.id.add_bookmark_option).getVisibility());
        // Exactly one row for the fountain's node id shows the bookmark was written once.
        Cursor rows = DatabaseHolder.database.rawQuery("SELECT count(*) FROM continuum_collection_items WHERE node_id = ?",
                new String[] {"poi-1-1-fr"});
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        // Closes the cursor so the database is not left with an open query.
        rows.close();

        home.findViewById(R.id.header_left_button).performClick();
        // The drawer's bookmark entry opens a POI list holding only the bookmarked POIs.
        Screens.find(home, "Favoris").performClick();
        PoiListActivity bookmarks = Screens.next(PoiListActivity.class);
        assertTrue(AppHost.await(() -> bookmarks.bookmarks.size() == 1, 10000));
        Screens.find(bookmarks, "La fontaine d'exemple").performClick();
        PoiDetailActivity again = Screens.next(PoiDetailActivity.class);
        // A detail opened from the bookmark list carries this action instead of the tour's.
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL", again.getIntent().getAction());
    }

    @Test
    public void shareFromTheMenuBuildsTheChooserWithThePoisText() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        // Registers an activity that accepts text/plain ACTION_SEND, so the share intent resolves
        // to at least one target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.mail", "org.example.mail.Send"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.mail", "org.example.mail.Send"), filter);
        Dialog menu = menu(fountain());
        // The test adds the bookmark first and waits until the share option is showing before
        // tapping it.
        menu.findViewById(R.id.add_bookmark_option).performClick();
        assertTrue(AppHost.await(() -> menu.findViewById(R.id.share_option).getVisibility() == View.VISIBLE, 10000));
        menu.findViewById(R.id.share_option).performClick();
        SharePoiActivity share = Screens.next(SharePoiActivity.class);
        final Intent[] chooser = new Intent[1];
        // The assignment inside the lambda keeps the intent that made the condition true.
        assertTrue(AppHost.await(() -> (chooser[0] = shadowOf(share).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("La fontaine d'exemple", send.getStringExtra(Intent.EXTRA_TEXT));
        // Beyond the text, the share also carries a stream attachment.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theMenusAppShareBuildsTheChooserWithTheAppsStorePage() throws Exception {
        home.findViewById(R.id.header_left_button).performClick();
        Screens.find(home, "Partager l'application").performClick();
        ShareAppActivity share = Screens.next(ShareAppActivity.class);
        // Read immediately, without waiting, unlike the POI share.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals("Partager l'application avec", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store-page path built from the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=io.calvaza.museeairespace"));
    }

    /** The POI list the scenario opens when the user starts the free tour. */
    private PoiListActivity tourList() throws Exception {
        PoiListActivity list = Screens.startTour(home, "Balade d'exemple au parc");
        // The list fills asynchronously, so the helper waits for its first item.
        assertTrue(AppHost.await(() -> list.bookmarks.size() > 0, 10000));
        return list;
    }

    private PoiDetailActivity fountain() throws Exception {
        Screens.find(tourList(), "La fontaine d'exemple").performClick();
        PoiDetailActivity detail = Screens.next(PoiDetailActivity.class);
        // The detail's title loads asynchronously, so callers get the screen only once it shows
        // the fountain.
        assertTrue(AppHost.await(() -> "La fontaine d'exemple".equals(detail.poiTitle.getText().toString()), 10000));
        return detail;
    }

    /** The header's overflow button opens the POI menu. */
    private Dialog menu(PoiDetailActivity detail) throws Exception {
        // The overflow button must be showing before it is tapped.
        assertEquals(View.VISIBLE, detail.headerRightButton.getVisibility());
        detail.headerRightButton.performClick();
        // The dialog is taken as the latest one the shadow has recorded.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog menu = ShadowDialog.getLatestDialog();
        // A 500 ms wait lets the dialog finish setting its options' visibility before callers read
        // them.
        AppHost.await(() -> false, 500);
        return menu;
    }
}

