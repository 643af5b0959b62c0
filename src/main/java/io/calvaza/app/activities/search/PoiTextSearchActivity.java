/*
 * Runs a free-text point-of-interest search with optional category filters, showing results in a
 * PoiRecyclerView. The TextSearchPresenter searches again on every edit of the input, on each
 * filter selection, and once at start when the launch intent carries a text filter. The filters
 * view and filterSelectListener share one SearchFilterRepository built from the intent, so the
 * terms chosen in the list are the ones passed to the presenter. Typed text is written back into
 * the intent under the extra that onCreate reads. Long-pressing a result dispatches a
 * search-result event through the shared engine.
 */
package io.calvaza.app.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.content.model.SearchType;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.event.format.Event;
import app.layout.card.Card;
import app.lifecycle.OrientationController;
import app.listeners.EmptyTextWatcher;
import app.listeners.ItemLongClickListener;
import app.model3.Caption;
import app.net.listener.data.Dispatcher;
import app.pipeline.Singletons;
import app.poi.filter.IntentFilterRepository;
import app.poi.filter.SearchFilterRepository;
import app.poi.recycler.PoiRecyclerView;
import app.poi.search.TextSearchPresenter;
import app.route.mapping.usage.UsageConverter;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.util2.AppUtils;
import app.wiring.RepositoryFactory;


import io.calvaza.app.views.search.recyclerview.SearchFilterRecyclerView;
import io.calvaza.museeairespace.R;

@OrientationController.OrientationFixed
public class PoiTextSearchActivity extends HeaderActivity implements Dispatcher {

  public EditText searchInput;
  public View noResultView;
  public PoiRecyclerView resultsView;
  public TextSearchPresenter presenter;
  public SearchFilterRepository filterRepository;

  public PoiTextSearchActivity() {
    super();
    // Default repository, used until onCreate replaces it with one built from the launch intent.
    filterRepository = SearchFilterRepository.DEFAULT;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_poi_text_search);

    searchInput = (EditText) findViewById(R.id.search_text_input);
    searchInput.setOnEditorActionListener(new SearchActionListener());
    searchInput.addTextChangedListener(new SearchTextWatcher());

    noResultView = findViewById(R.id.search_no_result);

    // This same instance goes to the filters view and is read by filterSelectListener, so both
    // work from one selection.
    filterRepository = new IntentFilterRepository(getIntent());
    final SearchFilterRecyclerView filtersView =
        (SearchFilterRecyclerView) findViewById(R.id.search_filters_recycler_view);
    filtersView.setSearchFilterRepository(filterRepository);
    filtersView.setOnItemSelectedListener(filterSelectListener);

    resultsView = (PoiRecyclerView) findViewById(R.id.search_result);
    final UsageConverter converter = new UsageConverter(Singletons.sourceLoader);
    resultsView.setUsageConverter(converter);
    resultsView.setOnItemSelectedListener(resultSelectListener);

    presenter = new TextSearchPresenter(this, RepositoryFactory.createRemoteSource(),
        AppUtils.getTourId(getIntent()));

    final String textFilter = getIntent().getStringExtra("io.calvaza.app.extra.TEXT_FILTER");
    // When the extra holds text, the search runs at once instead of waiting for typing; a missing
    // or empty extra starts no search.
    if (app.view.compat.AppUtils.hasText(textFilter)) {
      presenter.setText(textFilter);
      presenter.search();
    }
  }

  public class SearchActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // A search already runs on every keystroke, so the search key only hides the keyboard; other
      // actions return false and keep their default handling.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        hideKeyboard(v);
        return true;
      }
      return false;
    }
  }

  public class SearchTextWatcher extends EmptyTextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the whole field rather than the changed span, so the presenter always gets the full
      // current text; typing "ab" after "a" sends "ab".
      final String text = searchInput.getText().toString();

      final Intent intent = getIntent();
      // Stores the latest text in the activity's own intent under the extra onCreate checks, so
      // later reads of that intent see what was typed.
      intent.putExtra("io.calvaza.app.extra.TEXT_FILTER", text);

      presenter.setText(text);
      presenter.search();
    }
  }

  public final ItemLongClickListener<Caption> resultSelectListener =
      new ItemLongClickListener<Caption>() {

        @Override
        public void onItemLongClick(View view, Caption item, int position) {
          // The engine is cast to JsEngineWrapper to dispatch, so at runtime it must be one.
          final AnalyticsChannel channel = Singletons.engine;
          // The event carries only the result's title and the TEXT search type.
          final Event event = app.view.compat.AppUtils.searchResultEvent(item.title, SearchType.TEXT);
          ((JsEngineWrapper) channel).dispatch(event);
        }
      };

  public final ItemLongClickListener<Card> filterSelectListener =
      new ItemLongClickListener<Card>() {

        @Override
        public void onItemLongClick(View view, Card categoryCard, int position) {
          hideKeyboard(view);

          // Terms come from the repository the filters view updates, and the search then re-runs
          // with them.
          presenter.setTerms(filterRepository.getTerms());
          presenter.search();
        }
      };

  private void hideKeyboard(final View view) {
    final InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses the tapped view's window token; flag 0 asks for no special hide behaviour.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter created in onCreate is released after the superclass teardown.
    presenter.dispose();
  }

  @Override
  public NavigationHandlers createHeaderPresenter() {
    final SearchResultItem.Builder builder = new SearchResultItem.Builder();
    // Keys follow the same layout as the keyboard and QR screens, under the text screen prefix.
    builder.setIcon("template.mobile2.search.text.screen.header.background.image");
    builder.setColor("template.mobile2.search.text.screen.header.background.color");
    builder.setAction("template.mobile2.search.text.screen.header.button.left.type",
        "template.mobile2.search.text.screen.header.button.left.image");
    builder.setTitleTemplate("template.mobile2.search.text.screen.header.title.text.content");
    builder.setSubtitleImage("template.mobile2.search.text.screen.header.title.text.style");
    builder.setSubtitleTemplate(
        "template.mobile2.search.text.screen.header.subject.text.content");
    builder.setDetail("template.mobile2.search.text.screen.header.subject.text.style");
    final SearchResultItem item = builder.build();
    return new NavigationHandlers(item);
  }
}
