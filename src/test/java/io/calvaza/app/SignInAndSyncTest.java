/*
 * Tests sign-in and collection sync against a local content server whose CollectionsApi keeps
 * tokens, collections and a log of requests written as "METHOD path status". start() starts the
 * server, grants storage and wraps SyncService in a ServiceHost. foreground() builds or restarts
 * the splash activity and asserts that services.step() returns true; background() asserts that it
 * returns false. Tests put data on the server through api and create local bookmarks with the POI
 * menu's save action. After a foreground they poll the server and the local repository with
 * AppHost.await. Tokens are read from and written to their own SharedPreferences file through
 * tokens().
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.webkit.WebView;

import app.asset.presence.PresenceChecker;
import app.core.env.AppEnvironment;
import app.data2.StringToEnumSetConverter;
import app.model.Collection2;
import app.model.CollectionItem;
import app.model.Contribution;
import app.collection.sync.store.FetchContributions;
import app.pipeline.Factories;
import app.platform.client.transform.Transformer;
import app.poi.detail.DetailContext;
import app.poi.detail.DetailSaveAction;
import app.sync.SyncHub;
import app.sync.service.SyncService;

import io.calvaza.app.activities.LoginActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.CollectionsApi;
import io.calvaza.stub.server.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Single;
import testutil.AppHost;
import testutil.DeviceRunner;
import testutil.PageHost;
import testutil.ServiceHost;

/**
 * Sign-in through the menu's login page, and the collections sync the app starts when it comes to the
 * foreground, against the server stand-in: server collections come down into calvaza.db, local
 * bookmarks go up, local removals are deleted on the server, an expired token is refreshed.
 */
@RunWith(DeviceRunner.class)
public class SignInAndSyncTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private CollectionsApi api;
    private Application app;
    private ServiceHost services;
    /**
     * Kept across calls so that a later foreground() restarts the same splash activity instead of
     * building a new one.
     */
    private ActivityController<SplashActivity> splash;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        api = server.collections;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Created in start(), so it is in place before the first foreground() starts the sync.
        services = new ServiceHost(app, SyncService.class);
    }

    @After
    public void stop() {
        // Removed even in tests that never set it; removing a missing key changes nothing.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void theLoginPageHandsBackTheTokensWhichTheAppStoresAndTheScreenCloses() throws Exception {
        // Only this test needs the French locale, for the home screen it opens.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        foreground();
        Activity home = AppHost.next(app, TilesetActivity.class);
        home.findViewById(R.id.login).performClick();
        LoginActivity login = (LoginActivity) AppHost.next(app, LoginActivity.class);
        WebView page = login.findViewById(R.id.login_webview);
        // The web view must have loaded the server's login page.
        assertEquals("http://127.0.0.1:8642/api/login", shadowOf(page).getLastLoadedUrl());
        PageHost.submitForm(page, "user=alice&password=secret");
        // api.tokens maps each issued token to its user, so this shows that the stored token is
        // one the server issued for the user who submitted the form.
        assertEquals("alice", api.tokens.get(tokens().getString("token", null)));
        assertEquals("alice", api.refreshTokens.get(tokens().getString("refresh-token", null)));
        assertTrue(login.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSyncBringsTheServerCollectionIntoTheDatabaseAndSendsALocalBookmarkUp() throws Exception {
        // Stores tokens directly, without going through the login page.
        signIn();
        // The server holds one collection tagged "favourites", with one object, poi-2-1-fr, and
        // one image contribution, m9.
        Map<String, Object> favourites = api.addCollection("alice", "Favoris", "Mes lieux", "favourites", 1000L);
        api.addObject(favourites, "poi-2-1-fr", 1000L);
        ((List<Object>) favourites.get("contributions")).add(Map.of("id", "m9", "url", "http://127.0.0.1:8642/api/media/m9", "mimeType", "image/jpeg", "creationDate", 1000L));
        // saved=false means the POI is not bookmarked yet, so the action adds it.
        toggleBookmark("poi-1-2-fr", false);
        foreground();
        // Waits for both directions: the local bookmark appears on the server as a collection
        // holding exactly poi-1-2-fr, and the server's favourites come down holding exactly
        // poi-2-1-fr.
        assertTrue(AppHost.await(() -> api.nodeIds("alice").containsValue(Arrays.asList("poi-1-2-fr"))
                && localNodeIds("favourites").equals(Arrays.asList("poi-2-1-fr")), 10000));
        // Two server collections: the favourites put there above and the one created for the
        // uploaded bookmark.
        assertEquals(2, api.nodeIds("alice").size());
        Collection2 local = localCollection("favourites");
        assertEquals("Favoris", local.title);
        // FetchContributions is run through Single.defer and read blocking, to get the
        // contributions stored with the local collection.
        List<Contribution> contributions = (List<Contribution>) Single.defer(new FetchContributions(SyncHub.collectionRepo, local.collectionId)).toBlocking().value();
        assertEquals("http://127.0.0.1:8642/api/media/m9", contributions.get(0).uri);
        assertEquals("image/jpeg", contributions.get(0).mimeType);
    }

    @Test
    public void withoutATokenTheSyncSendsNothing() throws Exception {
        foreground();
        // The condition never holds, so this simply waits two seconds and its false result is
        // ignored.
        AppHost.await(() -> false, 2000);
        // No tokens were stored, so not a single request may have reached the server.
        assertTrue(api.requests.isEmpty());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallSucceeds() throws Exception {
        String old = signIn();
        // After expire, the server answers 401 to calls made with the old token.
        api.expire(old);
        foreground();
        assertTrue(AppHost.await(() -> api.requests.contains("GET visitor/collection 200"), 10000));
        // The first three requests show a single refresh between the rejected call and its retry.
        assertEquals(Arrays.asList("GET visitor/collection 401", "PUT token/refresh 200", "GET visitor/collection 200"), api.requests.subList(0, 3));
        // The refreshed token replaced the old one in storage, and the server knows it.
        assertNotEquals(old, tokens().getString("token", null));
        assertEquals("alice", api.tokens.get(tokens().getString("token", null)));
    }

    @Test
    public void aBookmarkRemovedLocallyIsDeletedOnTheServerAtTheNextSync() throws Exception {
        signIn();
        // The server holds a collection tagged "bookmark", with empty title and description,
        // holding poi-1-1-fr, while locally only poi-1-3-fr is bookmarked.
        api.addObject(api.addCollection("alice", "", "", "bookmark", 1000L), "poi-1-1-fr", 1000L);
        toggleBookmark("poi-1-3-fr", false);
        foreground();
        // The server's bookmark collection is linked to the local one by its tag and both hold both.
        assertTrue(AppHost.await(() -> localNodeIds("bookmark").size() == 2 && api.nodeIds("alice").values().iterator().next().size() == 2, 10000));
        // Still one server collection, so the two were merged instead of a second one being
        // created.
        assertEquals(1, api.nodeIds("alice").size());
        // saved=true removes poi-1-1-fr locally.
        toggleBookmark("poi-1-1-fr", true);
        // Going to the background and back starts the next sync.
        background();
        foreground();
        assertTrue(AppHost.await(() -> api.nodeIds("alice").values().iterator().next().equals(Arrays.asList("poi-1-3-fr")), 10000));
        // The removal reached the server as a DELETE answered with 204.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("DELETE visitor/collection/") && r.endsWith(" 204")));
        assertEquals(Arrays.asList("poi-1-3-fr"), localNodeIds("bookmark"));
    }

    /** The user signed in before: the tokens the login page hands back are stored. */
    private String signIn() {
        // api.signIn returns the pair under "token" and "refreshToken"; they are stored under
        // "token" and "refresh-token", the keys the assertions read back.
        Map<String, Object> pair = api.signIn("alice");
        tokens().edit().putString("token", (String) pair.get("token")).putString("refresh-token", (String) pair.get("refreshToken")).commit();
        // The access token is returned so a test can expire it on the server.
        return (String) pair.get("token");
    }

    private SharedPreferences tokens() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences("io.calvaza.android.continuum", 0);
    }

    /** The POI menu's bookmark option: adds the POI to the bookmarks, or removes it when saved. */
    @SuppressWarnings("unchecked")
    private void toggleBookmark(String poiId, boolean saved) throws Exception {
        // Built on SyncHub.collectionSync, the same sync object the sync service uses.
        PresenceChecker bookmarks = new PresenceChecker(Factories.createBookmarkStore(), SyncHub.collectionSync, new Transformer(), new StringToEnumSetConverter());
        // A one-element array lets the subscriber lambda hand its result back.
        Boolean[] state = new Boolean[1];
        ((Single<Boolean>) new DetailSaveAction(new DetailContext(null, null, bookmarks, poiId)).call(saved)).subscribe(s -> state[0] = s);
        assertTrue(AppHost.await(() -> state[0] != null, 5000));
        // The emitted value is the new state, the opposite of the one passed in.
        assertEquals(!saved, state[0]);
    }

    private Collection2 localCollection(String tag) {
        for (Collection2 collection : SyncHub.collectionRepo.getCollections().toBlocking().value()) {
            // The first collection with the tag is returned; null when none has it yet.
            if (tag.equals(collection.tag)) return collection;
        }
        return null;
    }

    /** The live items of the local collection with the tag, by node id. */
    private List<String> localNodeIds(String tag) {
        List<String> ids = new ArrayList<>();
        Collection2 collection = localCollection(tag);
        // Before the first sync there may be no such collection; an empty list lets an await keep
        // polling instead of failing.
        if (collection == null) return ids;
        for (CollectionItem item : SyncHub.collectionRepo.getItems(collection.collectionId).toBlocking().value()) ids.add(item.nodeId);
        return ids;
    }

    /** The app comes to the foreground (started from the launcher, or back to its screen). */
    private void foreground() {
        // The first call runs the splash activity up to resumed; later calls restart and resume
        // it.
        if (splash == null) splash = Robolectric.buildActivity(SplashActivity.class).setup();
        else splash.restart().resume();
        assertTrue(services.step());
    }

    /** The user leaves the app with the home button. */
    private void background() {
        splash.pause().stop();
        // After the app leaves the foreground, step() must return false.
        assertFalse(services.step());
    }
}
