/*
 * Drives the app under Robolectric through three ways of reaching a POI's detail screen: the text
 * search, the number keyboard opened from a tour's POI list, and the QR scanner. Each test starts
 * on the home tileset screen that start() opens after starting a content server in a temporary
 * folder, granting storage and location, binding the audio service and setting the French locale.
 * stop() removes the locale and stops the server. Search results arrive asynchronously, so they
 * are polled with AppHost.await for up to ten seconds. Each path ends by checking the POI id extra
 * on the intent that opened PoiDetailActivity.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;

import app.core.env.AppEnvironment;
import app.model3.Caption;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.app.views.camera.QrCodeCameraView;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testutil.AppHost;
import testutil.DeviceRunner;
import testutil.Screens;

/** Finding a POI of a tour by text, by its number and by its QR code. */
@RunWith(DeviceRunner.class)
public class PoiSearchTest {
    /**
     * Gives each test a fresh directory, deleted afterwards; the server's content is placed in its
     * "server" subfolder.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;
    private TilesetActivity home;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        app = RuntimeEnvironment.getApplication();
        // Storage is granted before any screen starts; as PermissionScreensTest shows, a screen
        // started while storage is denied leads to the permission screen instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.bindServices(app, MainAudioPlayerService.class);
        // commit() writes synchronously, so the locale is in place before the first screen reads
        // it; the French labels matched below and the "-fr" POI ids depend on it.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Screens.start();
        // Screens.next hands back the next screen of the given type, here the home screen every
        // test starts from.
        home = Screens.next(TilesetActivity.class);
    }

    @After
    public void stop() {
        // Cleared so the locale does not carry over into other test classes that share
        // AppEnvironment.preferences.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void aTextFindsPoisIgnoringAccentsAFilterNarrowsThemAndNoMatchShowsTheEmptyView() throws Exception {
        // The tile's text is matched together with its trailing newline.
        Screens.find(home, "Recherche\n").performClick();
        PoiTextSearchActivity search = Screens.next(PoiTextSearchActivity.class);
        // Changing the text starts a new search; the await repeats until exactly one title is
        // listed.
        search.searchInput.setText("a musique");
        assertTrue(AppHost.await(() -> titles(search).equals(List.of("Le kiosque d'exemple")), 10000));
        search.searchInput.setText("exemple");
        // Without a filter, "exemple" lists three POIs.
        assertTrue(AppHost.await(() -> titles(search).size() == 3, 10000));
        // The "Art" filter narrows those three to the statue alone.
        Screens.find(search, "Art").performClick();
        assertTrue(AppHost.await(() -> titles(search).equals(List.of("La statue d'exemple")), 10000));
        search.searchInput.setText("zzz");
        assertTrue(AppHost.await(() -> search.noResultView.getVisibility() == View.VISIBLE, 10000));
        // The Art filter is still on, so the same query that listed three POIs now lists one: the
        // filter outlives a text change and the empty view.
        search.searchInput.setText("exemple");
        assertTrue(AppHost.await(() -> titles(search).size() == 1, 10000));
        Screens.find(search, "La statue d'exemple").performClick();
        PoiDetailActivity detail = Screens.next(PoiDetailActivity.class);
        assertEquals("poi-1-2-fr", detail.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    public void theListsSearchButtonOpensTheKeyboardAPoisNumberFindsItAndAnUnknownOneShowsTheError() throws Exception {
        // Screens.startTour opens the POI list of the tour with this title.
        PoiListActivity list = Screens.startTour(home, "Balade d'exemple au parc");
        list.findViewById(R.id.header_search_button).performClick();
        PoiKeyboardSearchActivity keyboard = Screens.next(PoiKeyboardSearchActivity.class);
        // Typing 999 and validating is expected to show the error view rather than a detail
        // screen.
        type(keyboard, R.id.keyboard_9, R.id.keyboard_9, R.id.keyboard_9, R.id.keyboard_validate);
        assertTrue(AppHost.await(() -> keyboard.errorView.getVisibility() == View.VISIBLE, 10000));
        // A long press on delete empties the whole input at once, as the next line asserts.
        keyboard.deleteButton.performLongClick();
        assertEquals("", keyboard.searchInput.getText().toString());
        // The number 103 leads to poi-1-3-fr.
        type(keyboard, R.id.keyboard_1, R.id.keyboard_0, R.id.keyboard_3, R.id.keyboard_validate);
        PoiDetailActivity detail = Screens.next(PoiDetailActivity.class);
        assertEquals("poi-1-3-fr", detail.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    public void theQrScreenAsksForTheCameraAPoisCodeOpensItAndAnyOtherCodeGoesOutAsALink() throws Exception {
        // The header's left button opens the menu that holds the QR entry.
        home.findViewById(R.id.header_left_button).performClick();
        Screens.find(home, "Scanner un QR code").performClick();
        // Without the camera permission, this first QR screen leads on to the grant screen.
        Screens.next(PoiQrCodeSearchActivity.class);
        SimpleGrantPermissionActivity ask = Screens.next(SimpleGrantPermissionActivity.class);
        // The permission is granted in the shadow first, so the system state agrees with the
        // result passed next, where 0 is PackageManager.PERMISSION_GRANTED and 88 is the request
        // code.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(88, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        // Once granted, a new QR search screen is started.
        PoiQrCodeSearchActivity qr = Screens.next(PoiQrCodeSearchActivity.class);
        QrCodeCameraView camera = qr.findViewById(R.id.qr_camera_view);
        // A code that is not a POI's is opened as a link; this one leads to the tour list.
        scan(camera, "calvaza://local/tours");
        Screens.next(TourListActivity.class);
        // The same camera view handles a second code; this one opens poi-1-2-fr.
        scan(camera, "QR-102");
        PoiDetailActivity detail = Screens.next(PoiDetailActivity.class);
        assertEquals("poi-1-2-fr", detail.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    private static List<String> titles(PoiTextSearchActivity search) {
        List<String> titles = new ArrayList<>();
        // Each row's POI title is read from the caption's subtitle, not from its title.
        for (Caption item : search.resultsView.getItems()) titles.add(item.subtitle);
        return titles;
    }

    private static void type(PoiKeyboardSearchActivity keyboard, int... keys) {
        // Keys are clicked in the order given, so the last one is usually the validate key.
        for (int key : keys) keyboard.findViewById(key).performClick();
    }

    /** The camera's detector reports a code, as it does for each frame that shows one. */
    private static void scan(QrCodeCameraView camera, String code) {
        // Only the raw value is set, and it is all the camera view reads in these tests.
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // The detections are handed straight to the view, with no camera or frames; the last
        // argument marks the detector as operational.
        camera.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }
}
