/*
 * Robolectric tests that walk the app from its splash screen to the tile home and on into the
 * media slideshow, the POI detail's audio player, the text reader and the browser screen,
 * asserting on public fields of each activity. Each test starts from what setup builds: a content
 * server in a temporary folder, storage and location permissions, the bound audio service, a media
 * player fed from that same folder, French text-to-speech registered as available and the user
 * locale set to fr_FR. Screen changes go through next, which relies on started to drain the
 * started-activity queue until an intent for the wanted class turns up and then builds that screen
 * from it. The page helper plays the web page's side by invoking the bridge object the browser
 * registered.
 */
package io.calvaza.app;

import static testutil.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.player.AudioPlayerService;
import app.bridge.constants.EventType;
import app.core.env.AppEnvironment;
import app.event.format.Event;
import app.pipeline.Singletons;
import app.view.compat.AppUtils;

import io.calvaza.app.activities.BrowserActivity;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.ReaderActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowTextToSpeech;

import testutil.AppHost;
import testutil.DeviceRunner;
import video.player.ControlsView;

/** The media slideshow, the audio player, the reader and the browser with its page bridge, as the user reaches them. */
@RunWith(DeviceRunner.class)
public class MediaAudioReaderBrowserTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so served content never
     * carries from one test to the next.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;
    /**
     * Kept so menuPage can open this screen's drawer menu.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        // The same folder is handed to startServer and to feedMediaPlayer below.
        File folder = temp.newFolder("server");
        server = AppHost.startServer(folder);
        app = RuntimeEnvironment.getApplication();
        // Granted before the first activity is built, so every screen created afterwards already
        // holds both permissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.bindServices(app, MainAudioPlayerService.class);
        AppHost.feedMediaPlayer(app, folder);
        // The reader test compares the speech language with Locale.FRENCH, which the shadow engine
        // can only report once French is registered here.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // commit writes synchronously, so the locale is stored before the splash screen is set up
        // on the next line.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        // Nothing launches the splash screen, so it is built by hand; every later screen is
        // reached through next.
        Robolectric.buildActivity(SplashActivity.class).setup();
        home = next(TilesetActivity.class);
    }

    @After
    public void stop() {
        // Removes the locale set in start, so it does not leak into tests that run afterwards.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void aTappedVideoPageOpensTheSlideshowAtThatPageWithItsPlayer() throws Exception {
        PoiDetailActivity detail = statueDetail();
        // Pager pages are tagged with their index, so once page 1 is current, findViewWithTag(1)
        // returns that page's view.
        detail.imagePager.setCurrentItem(1);
        detail.imagePager.findViewWithTag(1).performClick();
        MediaActivity media = (MediaActivity) next(MediaActivity.class);
        // Two entries, matching the two images statueDetail waits for on the detail pager.
        assertTrue(AppHost.awaitWithClock(app, () -> media.pager.getAdapter().getCount() == 2, 10000));
        assertEquals(1, media.pager.getCurrentItem());
        // The tapped page opens as a player page, a ControlsView, and not as a still image.
        assertTrue(media.pager.findViewWithTag(1) instanceof ControlsView);
        assertEquals("Sample video", media.legendView.getText().toString());
        // A condition that never holds makes the wait run its full 3500 ms, long enough for the
        // controls to hide on their own.
        AppHost.awaitWithClock(app, () -> false, 3500);
        assertTrue(media.controlsHidden);
    }

    @Test
    public void aMediaTheSlideshowCannotShowGetsTheErrorPage() throws Exception {
        // Two node/asset pairs with index 1, so the slideshow opens at the second entry, the one
        // this test expects it cannot show.
        String medias = "[{\"node_pid\":\"poi-1-2-fr\",\"asset_pid\":\"img-poi-1-2\"},{\"node_pid\":\"poi-1-2-fr\",\"asset_pid\":\"aud-poi-1-2-fr\"}]";
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("medias", medias);
        params.put("index", "1");
        // The event goes straight to the engine instead of coming from a tap on a detail screen.
        Singletons.engine.dispatch(new Event(EventType.EVENT_SELECT_MEDIA, params));
        MediaActivity media = (MediaActivity) next(MediaActivity.class);
        assertTrue(AppHost.awaitWithClock(app, () -> media.pager.getAdapter().getCount() == 2, 10000));
        View page = media.pager.findViewWithTag(1);
        // The second check rules out the player page seen in the first test.
        assertTrue(page instanceof FrameLayout && !(page instanceof ControlsView));
        ImageView icon = (ImageView) ((ViewGroup) page).getChildAt(0);
        // getCreatedFromResId returns the resource the drawable was inflated from, so the error
        // icon is checked by id and not by its pixels.
        assertEquals(R.drawable.ic_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDetailPlayerPlaysThePoiAudioWithItsNotificationAndLeavingForAnotherScreenStopsIt() throws Exception {
        PoiDetailActivity detail = statueDetail();
        detail.audioPlayer.playButton.performClick();
        AudioPlayerService service = detail.audioPlayer.playerService;
        // Holds only once the service reports playing and the detail has switched to its pause
        // button.
        assertTrue(AppHost.awaitWithClock(app, () -> service.isPlaying() && detail.audioPlayer.pauseButton.getVisibility() == View.VISIBLE, 5000));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 123 is the id under which the player posts its notification; the test waits until that
        // notification carries a large icon before reading its title and text.
        assertTrue(AppHost.awaitWithClock(app, () -> shadowOf(notifications).getNotification(123).getLargeIcon() != null, 5000));
        Notification shown = shadowOf(notifications).getNotification(123);
        assertEquals("La statue d'exemple", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sculpture", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opening the reader leaves the detail screen, and the assertions below expect playback to
        // stop, the track to be dropped, the service to leave the foreground and every
        // notification to be gone.
        detail.accessibilityLayout.performClick();
        next(ReaderActivity.class);
        assertTrue(AppHost.awaitWithClock(app, () -> !service.isPlaying() && service.currentTrack == null, 5000));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theReaderEnlargesTheTextUpToItsBoundAndReadsItInTheUsersLanguage() throws Exception {
        PoiDetailActivity detail = statueDetail();
        detail.accessibilityLayout.performClick();
        ReaderActivity reader = (ReaderActivity) next(ReaderActivity.class);
        assertEquals("Une statue d'exemple près de l'allée principale.", reader.readerText.getText().toString());
        // The size in pixels before any enlargement.
        float start = reader.readerText.getTextSize();
        // Five clicks, each followed by 400 ms, give the reader room to reach its upper bound.
        for (int i = 0; i < 5; i++) {
            reader.increaseFontButton.performClick();
            AppHost.awaitWithClock(app, () -> false, 400);
        }
        float largest = reader.readerText.getTextSize();
        // The 32 dp bound is converted to pixels, matching the unit getTextSize reports.
        float bound = AppUtils.dpToPx(32);
        assertTrue(largest > start);
        assertTrue(largest < bound);
        // Together with the check before it, this pins the size to the last step below the bound;
        // with a bound of 64 px and a step of 4, a size of 61 passes while 59 would fail.
        assertTrue(largest + ReaderActivity.FONT_SIZE_STEP >= bound);

        // Speaks the reader's text; the shadow engine records what was spoken last and in which
        // language.
        reader.audioDescriptionButton.performClick();
        assertEquals("Une statue d'exemple près de l'allée principale.", shadowOf(reader.textToSpeech).getLastSpokenText());
        assertEquals(Locale.FRENCH, shadowOf(reader.textToSpeech).getCurrentLanguage());
    }

    @Test
    public void withoutNetworkThePageShowsTheOfflineViewAndThePagesEndClosesIt() throws Exception {
        // A null active network makes the device look offline before the browser screen opens.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BrowserActivity browser = menuPage("Page d'exemple");
        assertEquals(View.VISIBLE, browser.noInternetView.getVisibility());
        // Offline, the web view never loads a URL.
        assertEquals(null, shadowOf(browser.webView).getLastLoadedUrl());
        // The page's end event, delivered through the bridge, finishes the browser screen.
        page(browser, "event.end", "{}");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theUnpackedContentsIndexLoadsIsToldTheOrientationAndItsEndWithAStopOpensThatPoi() throws Exception {
        BrowserActivity browser = menuPage("Contenu d'exemple");
        // String.valueOf turns a still-null URL into "null", so the condition stays false until
        // the index page has loaded.
        assertTrue(AppHost.awaitWithClock(app, () -> String.valueOf(shadowOf(browser.webView).getLastLoadedUrl()).endsWith("/index.html"), 10000));
        assertTrue(new File(shadowOf(browser.webView).getLastLoadedUrl().substring("file://".length())).isFile());
        // The page, once prepared, is told the orientation: a device held upside down has its bottom up.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        // The page reports that it is prepared, and the app answers with the orientation.
        page(browser, "event.onPrepare", "{}");
        AppHost.awaitWithClock(app, () -> false, 300);
        // The answer is sent by loading a javascript: URL, so it shows up as the web view's last
        // loaded URL.
        assertEquals("javascript:jsInterface.communicate(\"data.orientation\", \"bottom_up\")", shadowOf(browser.webView).getLastLoadedUrl());
        // An end event carrying a stop id opens that POI, while the browser stays open underneath.
        page(browser, "event.onEnd", "{\"stop_id\":\"poi-1-2-fr\"}");
        // Only the intent is read, so started is used instead of next and the detail screen is
        // never built.
        Intent poi = started(PoiDetailActivity.class);
        assertEquals("poi-1-2-fr", poi.getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        assertFalse(browser.isFinishing());
    }

    /** The user starts the park tour (the scenario opens its POI list) and taps the statue. */
    private PoiDetailActivity statueDetail() throws Exception {
        // The pid value is itself a quoted JSON string.
        Singletons.engine.dispatch(new Event(EventType.EVENT_TOUR_START_TOUR, Collections.singletonMap("pid", "\"tour-1-fr\"")));
        Activity list = next(PoiListActivity.class);
        // The list fills asynchronously, so the test polls until the statue's title appears before
        // tapping it.
        AppHost.awaitWithClock(app, () -> find(list.getWindow().getDecorView(), "La statue d'exemple") != null, 10000);
        find(list.getWindow().getDecorView(), "La statue d'exemple").performClick();
        PoiDetailActivity detail = (PoiDetailActivity) next(PoiDetailActivity.class);
        // Waits for the two pager images, the bound player service and its loaded tracks, because
        // callers tap page 1 or the play button straight away.
        assertTrue(AppHost.awaitWithClock(app, () -> detail.imagePager.getAdapter().getCount() == 2
                && detail.audioPlayer.playerService != null && !detail.audioPlayer.tracks.isEmpty(), 10000));
        return detail;
    }

    /** The user opens the drawer menu of home and taps one of its pages. */
    private BrowserActivity menuPage(String entry) throws Exception {
        // The header's left button opens the drawer menu.
        home.findViewById(R.id.header_left_button).performClick();
        find(home.getWindow().getDecorView(), entry).performClick();
        return (BrowserActivity) next(BrowserActivity.class);
    }

    /** What the page's script does: a call of the app's JsNativeInterface (the host runs no JavaScript). */
    private void page(BrowserActivity browser, String name, String value) throws Exception {
        // The shadow keeps the object the browser registered under this name; since its type is
        // not referenced here, communicate(String, String) is found and called by reflection.
        Object bridge = shadowOf(browser.webView).getJavascriptInterface("JsNativeInterface");
        bridge.getClass().getMethod("communicate", String.class, String.class).invoke(bridge, name, value);
    }

    private Intent started(Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda store the match, because a lambda can only capture
        // effectively final locals.
        final Intent[] intent = new Intent[1];
        assertTrue(type.getSimpleName(), AppHost.awaitWithClock(app, () -> {
            Intent each;
            // Each poll empties the queue: intents for other screens are consumed and discarded,
            // and the last matching one wins.
            while ((each = shadowOf(app).getNextStartedActivity()) != null) {
                // Implicit intents have no component and are skipped.
                if (each.getComponent() != null && each.getComponent().getClassName().equals(type.getName())) intent[0] = each;
            }
            return intent[0] != null;
        }, 20000));
        return intent[0];
    }

    /** Waits for the app to start the given screen and builds it as the device would. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        // setup drives the activity through create, start, resume and making it visible, using the
        // intent the app itself sent.
        Activity activity = Robolectric.buildActivity(type, started(type)).setup().get();
        // A 300 ms wait lets the new screen's posted work run before the caller touches it.
        AppHost.awaitWithClock(app, () -> false, 300);
        return activity;
    }

}
