/*
 * Shows HTML content in a WebView and relays page events to the rules engine. onCreate styles the
 * header from template settings, attaches progress and title clients and builds a
 * ContentPresenter. The presenter either loads a direct URL when online or fetches the asset and
 * hands it to the load and error actions. publish turns page events into closing the screen,
 * selecting a stop or reporting a score, and onResume and onPause send begin and end analytics
 * events.
 */
package io.calvaza.app.activities;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.cache.disk.ZipFetcher;
import app.search.item.SearchResultItem;
import app.core.main.mapping.label.FlagMapper;
import app.core.main.mapping.label.TitleMapper;
import app.network.NetworkConnectivityChecker;
import app.network.OverridableConnectivityChecker;
import e.a.b.t.action.BrowserErrorAction;
import e.a.b.t.action.BrowserLoadAction;
import e.a.b.t.action.ContentPresenter;
import e.a.b.t.action.ContentRouter;
import app.poi.PoiRepository2;
import app.net.api.event.EventEmitter;
import app.net.listener.Cancelable;
import app.model3.Attribution;
import app.ui.common.font.FontStyle;
import app.ui.navigation.NavigationHandlers;
import app.core.main.web.client.ProgressWebViewClient;
import app.core.main.web.client.chrome.CompositeChromeClient;
import app.core.main.web.client.chrome.ProgressChromeClient;
import app.core.main.web.client.chrome.TitleChromeClient;
import app.wiring.CacheProviders;
import app.factory.Builders;
import app.pipeline.Singletons;
import app.core.main.wiring.intent.IntentExtras;
import app.provider.Providers;
import app.map.AppBootstrap;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.font.TextStyler;
import app.layout2.Spacing;
import app.core.bridge.EventHub;
import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;
import app.core.env.AppEnvironment;
import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;

import app.view.compat.AppUtils;

import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends HeaderActivity implements Cancelable, EventHub {

	public ContentPresenter presenter;
	public ProgressBar progressBar;
	public WebView webView;
	public UiTextView noInternetView;
	public View header;

	/**
	 * The shared engine singleton, cast to JsEngineWrapper whenever an event is dispatched.
	 */
	public final AnalyticsChannel eventSink = Singletons.engine;

	@Override
	public void subscribe(EventSink eventSink) {
	}

	@Override
	public void publish(JsEvent type, String payload) {
		// Branches on the event's ordinal, so reordering the JsEvent constants changes which
		// events close the screen or report data.
		switch (type.ordinal()) {
			// Ordinals 1 and 5 close the screen without reading the payload.
			case 1:
			case 5:
				finish(); // closes BrowserActivity
				break;
			case 6:
				// A payload containing the stop_id text dispatches a select event for that stop
				// and keeps the screen open. For example, a payload whose stop_id is 12 selects
				// stop "12", and a JSON error is only printed.
				if (!AppUtils.isStringNullOrEmpty(payload) && payload.contains("stop_id")) {
					try {
						JSONObject jsonObject = new JSONObject(payload);
						String stopId = jsonObject.getString("stop_id");
						((JsEngineWrapper) eventSink).dispatch(AppUtils.listSelectPoiEvent(stopId));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if (!AppUtils.isStringNullOrEmpty(payload)) {
						try {
							JSONObject jsonObject = new JSONObject(payload);
							// The value -1 marks an absent or non-numeric points field. For
							// example, points 40 is sent as score "40" in a score-changed event,
							// while a missing field sends nothing.
							int points = jsonObject.optInt("points", -1);

							if (points != -1) {
								HashMap<String, String> params = new HashMap<>();
								params.put("score", Integer.toString(points));
								((JsEngineWrapper) Singletons.engine).dispatch(new Event(EventType.EVENT_CONTEXT_SCORE_CHANGED, params));
							}

						} catch (JSONException e) {
							// a payload that is not valid JSON carries no score
						}
					}
					// Every case-6 payload without stop_id closes the screen, whether or not a
					// score was found, and so does an empty payload.
					finish(); // closes BrowserActivity
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);

		TextView header = (TextView) findViewById(R.id.header_title);
		AppBootstrap.mapSession.applyTypeface(header, FontStyle.TITLE.fontKey);
		TextStyler textStyler = AppBootstrap.mapSession;
		// Color, boldness, alignment and caps all come from one text style, so with no style or no
		// header view the title keeps its layout appearance.
		Spacing style = textStyler.backend.getTextStyle("template.mobile2.browser.header.title.text.style");
		if (style != null && header != null) {
			// The style's weight field is used as the text color, and a null value leaves the
			// color unchanged.
			Integer color = style.weight;
			if (color != null) {
				header.setTextColor(color.intValue());
			}
			if (style.expandHorizontal) {
				header.setTypeface(header.getTypeface(), Typeface.BOLD);
			}
			// The style's alignment is turned into a gravity value through the styler's color map.
			header.setGravity(textStyler.colorMap.convert(style.alignment).intValue());
			header.setAllCaps(style.expandVertical);
		}

		this.header = findViewById(R.id.header);
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		webView = (WebView) findViewById(R.id.browser_webview);

		webView.setWebViewClient(new ProgressWebViewClient(progressBar));
		webView.setWebChromeClient(new CompositeChromeClient(getApplicationContext(),
				new TitleChromeClient(header),
				new ProgressChromeClient(progressBar)
		));

		noInternetView = (UiTextView) findViewById(R.id.browser_no_internet_connection);

		webView.getSettings().setDomStorageEnabled(true);
		AppUtils.setupWebView(webView, this);

		// The presenter receives a zip fetcher, a network checker wrapped with a preference store,
		// the asset id, the URL extra, and title and flag mappers.
		presenter = new ContentPresenter(this, Builders.buildPrimaryEngine(),
				new ZipFetcher(Providers.createAssetSource(), CacheProviders.createFileConverter()),
				new OverridableConnectivityChecker(AppUtils.createPreferenceStore(),
						new NetworkConnectivityChecker(AppEnvironment.getAppContext())),
				IntentExtras.getAssetId(getIntent()),
				getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.URL"),
				new TitleMapper(),
				new FlagMapper()
		);

		// When presenter.entryPath has text, it is loaded directly and no asset fetch is made.
		if (AppUtils.hasText(presenter.entryPath)) {
			// a direct URL is loaded only when online
			if (!presenter.gate.isAllowed()) {
				((BrowserActivity) presenter.activity).noInternetView.setVisibility(View.VISIBLE);
			} else {
				BrowserActivity activity = (BrowserActivity) presenter.activity;
				activity.progressBar.setIndeterminate(true);
				activity.webView.loadUrl(presenter.entryPath);
			}
		} else {
			// Without a direct URL, the asset is fetched by base URL, routed through
			// ContentRouter, then shown by the load action or handled by the error action. The
			// subscription is kept in presenter.scheduler.
			EventEmitter contentSource = presenter.loader;
			Attribution.Builder requestBuilder = new Attribution.Builder();
			requestBuilder.url = presenter.baseUrl;
			Attribution request = new Attribution(requestBuilder);
			presenter.scheduler = ((PoiRepository2) contentSource).fetchPoi(request)
					.flatMap(new ContentRouter(presenter))
					.subscribe(new BrowserLoadAction(presenter), new BrowserErrorAction(presenter));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes the content fetch so its actions no longer run after destroy.
		presenter.scheduler.unsubscribe();
	}

	@Override
	public void onPause() {
		super.onPause();
		// log end of viewing of this content to analytics
		String assetId = IntentExtras.getAssetId(getIntent());
		// Only intents that carry an asset id produce an event, so a view without one sends
		// neither begin nor end.
		if (AppUtils.hasText(assetId)) {
			EventSender eventSender = Analytics.eventSender;
			AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
			builder.action = "end";
			builder.category = "htmlcontent";
			builder.setLabel(assetId);
			eventSender.send(builder.build());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// log beginning of viewing of this content to analytics
		String assetId = IntentExtras.getAssetId(getIntent());
		// This is paired with onPause, so each visible period yields one begin and one end event
		// labeled with the asset id.
		if (AppUtils.hasText(assetId)) {
			EventSender eventSender = Analytics.eventSender;
			AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
			builder.action = "begin";
			builder.category = "htmlcontent";
			builder.setLabel(assetId);
			eventSender.send(builder.build());
		}
	}

	@Override
	public NavigationHandlers createHeaderPresenter() {
		// The header color, background image and left button are read from the browser template
		// keys.
		SearchResultItem.Builder builder = new SearchResultItem.Builder();
		builder.setColor("template.mobile2.browser.header.background.color");
		builder.setIcon("template.mobile2.browser.header.background.image");
		builder.setAction(
				"template.mobile2.browser.header.button.left.type",
				"template.mobile2.browser.header.button.left.image");
		SearchResultItem builder2 = builder.build();
		return new NavigationHandlers(builder2);
	}
}
