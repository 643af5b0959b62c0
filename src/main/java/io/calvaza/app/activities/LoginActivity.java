/*
 * Shows a web login page and stores the session tokens it reports. onCreate loads the page from a
 * template URL with progress feedback. When publish receives the app-ended event, the payload is
 * converted to a marker, and its token and refresh token are written to the sync preferences
 * before the screen closes.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.search.item.SearchResultItem;
import app.json.converters.JsonModelConverter;
import app.marker.Marker;
import app.ui.navigation.NavigationHandlers;
import app.core.main.web.client.ProgressWebViewClient;
import app.core.main.web.client.chrome.ProgressChromeClient;
import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.functional.Converter;
import app.core.bridge.EventHub;
import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;
import app.sync.SyncHub;
import app.data.store.SessionStore;
import app.collection.sync.store.PreferencesHolder;

import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

@OrientationController.OrientationFixed
public class LoginActivity extends HeaderActivity implements EventHub {
	/**
	 * The sync hub's shared preferences, cast to PreferencesHolder when the tokens are written.
	 */
	public final SessionStore tokenStore = SyncHub.prefs;
	public final Converter<String, Marker> tokenConverter = new JsonModelConverter();

	@Override
	public void subscribe(EventSink eventSink) {
	}

	@Override
	public void publish(JsEvent type, String payload) {
		// Signs in only on the app-ended event, and only when the converter maps the payload to a
		// non-null marker. Both the token and the refresh token are stored before the screen
		// closes. Every other event is ignored.
		if (type == JsEvent.EVENT_APP_ENDED && tokenConverter.convert(payload) != null) {
			// The payload is converted three times, once for the check and once for each token,
			// and every conversion is given the same payload string.
			PreferencesHolder store = (PreferencesHolder) tokenStore;
			store.editor.putString("token", tokenConverter.convert(payload).token);
			store.editor.apply();
			// The two tokens are committed with separate apply calls on the same holder.
			PreferencesHolder store1 = (PreferencesHolder) tokenStore;
			store1.editor.putString("refresh-token", tokenConverter.convert(payload).refreshToken);
			store1.editor.apply();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.login_progress);

		WebView webView = (WebView) findViewById(R.id.login_webview);
		// Both clients drive the same progress bar, so page loads and progress updates show in one
		// view.
		webView.setWebViewClient(new ProgressWebViewClient(progressBar));
		webView.setWebChromeClient(new ProgressChromeClient(progressBar));

		// The shared setup receives this activity, which is an EventHub, before the page is
		// loaded.
		AppUtils.setupWebView(webView, this);

		// The login page address comes from the template setting, and nothing changes it
		// before it is loaded.
		PanelParser settings = AppBootstrap.mapController;
		webView.loadUrl(settings.getString("template.mobile2.login.screen.url"));
	}

	@Override
	public NavigationHandlers createHeaderPresenter() {
		// The header colors, images, left button and the title and subject texts with their styles
		// are all read from login-screen template keys.
		SearchResultItem.Builder builder = new SearchResultItem.Builder();
		builder.setColor("template.mobile2.login.screen.header.background.color");
		builder.setIcon("template.mobile2.login.screen.header.background.image");
		builder.setAction(
				"template.mobile2.login.screen.header.button.left.type",
				"template.mobile2.login.screen.header.button.left.image");
		builder.setTitleTemplate("template.mobile2.login.screen.header.title.text.content");
		builder.setSubtitleImage("template.mobile2.login.screen.header.title.text.style");
		builder.setSubtitleTemplate("template.mobile2.login.screen.header.subject.text.content");
		builder.setDetail("template.mobile2.login.screen.header.subject.text.style");
		return new NavigationHandlers(builder.build());
	}
}
