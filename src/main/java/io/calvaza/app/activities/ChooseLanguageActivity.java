/*
 * Lists the supported locales and applies the one the user taps. onCreate builds a
 * LanguagePresenter and subscribes to the supported-locale list, handing it to LanguageListAction.
 * A tap on a view tagged with a language code stores that code under user-locale and then
 * dispatches a select-language event to the engine.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.search.item.SearchResultItem;
import e.a.b.t.action.LanguageListAction;
import e.a.b.t.action.LanguagePresenter;
import app.net.rx.NoOpAction;
import app.net.listener.Observer;
import app.poi.PreferencesStore;
import app.ui.navigation.NavigationHandlers;
import app.pipeline.Singletons;
import app.provider.Providers;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.bridge.constants.EventType;
import app.event.format.Event;

import app.view.compat.AppUtils;

import rx.Observable;

import io.calvaza.museeairespace.R;

@OrientationController.OrientationFixed
public class ChooseLanguageActivity extends HeaderActivity implements View.OnClickListener, Observer {

    public final AnalyticsChannel eventSink = Singletons.engine;

	public ViewGroup languageWrapper;
	public LinearLayout languageList;
	public LanguagePresenter languagePresenter;


    /**
     * Wraps the code in a language parameter and dispatches it as a select-language event on the
     * shared engine.
     */
    public void selectLanguage(String language) {
        ((JsEngineWrapper) eventSink).dispatch(new Event(EventType.EVENT_SELECT_LANGUAGE, AppUtils.languageParam(language)));
    }

	@Override
	public void onClick(View v) {
		// Only views whose tag is a String act as language entries, and other clicks are ignored.
		if (v.getTag() instanceof String) {
			String code = (String) v.getTag();
			LanguagePresenter presenter = languagePresenter;
			PreferencesStore preferences = (PreferencesStore) presenter.preferences.preferences;
			preferences.editor.putString("user-locale", code);
			// The preference is written first, and then the presenter's activity, this screen,
			// dispatches the event.
			preferences.editor.apply();
			((ChooseLanguageActivity) presenter.activity).selectLanguage(code);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_language);

		languageWrapper = (ViewGroup) findViewById(R.id.language_wrapper);

		LanguagePresenter presenter = new LanguagePresenter(this, Providers.createLocaleProvider());
		languagePresenter = presenter;
		// Any subscription the presenter already started is cancelled before it is replaced, so
		// only one locale load is active.
		presenter.scheduler.unsubscribe();
		// The locales are collected into one list so the action receives them in a single call,
		// and errors are dropped by NoOpAction.
		presenter.scheduler = Observable.from(presenter.preferences.supportedLocales.get()).toList()
				.subscribe(new LanguageListAction(presenter), new NoOpAction<>());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the locale subscription when the screen is destroyed.
		languagePresenter.scheduler.unsubscribe();
	}

	@Override
	public NavigationHandlers createHeaderPresenter() {
		SearchResultItem.Builder builder = new SearchResultItem.Builder();
		builder.enabled = true;
		builder.setColor("template.mobile2.language.screen.header.background.color");
		builder.setIcon("template.mobile2.language.screen.header.background.image");
		builder.setAction(
				"template.mobile2.language.screen.header.button.left.type",
				"template.mobile2.language.screen.header.button.left.image");
		return new NavigationHandlers(builder.build());
	}
}
