/*
 * Drives the free-text POI search screen. The view pushes the current text and selected terms
 * through setText and setTerms, then calls search. Each search cancels the previous subscription,
 * so only the latest request can update the screen. Short texts without terms clear the list
 * locally. Otherwise a PageResult built from text and terms goes to a SearchTask that runs on the
 * io scheduler, and its relations are shown on the main thread with the no-result view toggled.
 * Errors go to a no-op action, and dispose cancels any pending search.
 */
package app.poi.search;

import android.view.View;

import e.a.b.t.config.PageResult;
import e.a.b.t.hook.Hook;
import app.model3.FallbackRelationData;
import app.net.rx.NoOpAction;
import app.net.rx.NoOpSubscription;
import app.search.SearchRepository;
import app.search.SearchTask;
import app.view.compat.AppUtils;
import app.net.listener.data.Dispatcher;

import io.calvaza.app.activities.search.PoiTextSearchActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class TextSearchPresenter {

    public final Dispatcher view;
    public final Hook repository;
    /**
     * Starts empty, so a search before any setText takes the clearing branch unless terms are
     * present.
     */
    public String text = "";
    /**
     * Selected terms. Any non-empty list makes search query the repository, even for texts under
     * three characters.
     */
    public List<String> terms = Collections.emptyList();
    public Subscription subscription = new NoOpSubscription();
    public final String query;

    public TextSearchPresenter(Dispatcher view, Hook repository, String query) {
        this.view = view;
        this.repository = repository;
        this.query = query;
    }

    public final void search() {
        subscription.unsubscribe();
        // texts shorter than three characters without terms clear the results
        if (text.length() < 3 && !AppUtils.hasItems(terms)) {
            ((PoiTextSearchActivity) view).noResultView.setVisibility(View.GONE);
            ((PoiTextSearchActivity) view).resultsView.setLegacyItems(Collections.<FallbackRelationData>emptyList());
        } else {
            // Reached, for example, by text "ab" with terms ["museum"] because terms are present,
            // or by text "abc" with no terms because of its length.
            PageResult.Builder builder = new PageResult.Builder();
            builder.label = text;
            builder.names = terms;
            PageResult page = new PageResult(builder);
            SearchRepository searchRepository = (SearchRepository) repository;
            // defer runs SearchTask only at subscription time, and subscribeOn moves that
            // subscription to the io scheduler, so the repository work is kept off the caller's
            // thread.
            subscription = Observable.defer(new SearchTask(searchRepository, query, page))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<FallbackRelationData>>() {
                        @Override
                        public void call(List<FallbackRelationData> relations) {
                            // A null or empty result shows the no-result view. The list is still
                            // passed to setLegacyItems, so the previous results are replaced.
                            if (AppUtils.isListNullOrEmpty(relations)) {
                                ((PoiTextSearchActivity) view).noResultView.setVisibility(View.VISIBLE);
                            } else {
                                ((PoiTextSearchActivity) view).noResultView.setVisibility(View.GONE);
                            }
                            ((PoiTextSearchActivity) view).resultsView.setLegacyItems(relations);
                        }
                    }, new NoOpAction<>());
        }
    }

    /**
     * Only stores the text; nothing is searched until search is called.
     */
    public final void setText(String text) {
        this.text = text;
    }

    public final void setTerms(List<String> terms) {
        this.terms = terms;
    }

    public final void dispose() {
        subscription.unsubscribe();
    }

}
