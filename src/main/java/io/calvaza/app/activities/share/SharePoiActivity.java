/*
 * Shares the point of interest whose id comes from the launching intent. It loads the POI summary,
 * downloads its image if there is one, and turns the title and file into a share result. It then
 * converts that result into intents for apps that accept text/plain sends and opens a system
 * chooser over them. The activity finishes when there are no targets, on any error, or when the
 * chooser returns with request code 6. The Rx subscription made in onCreate is kept so onDestroy
 * can cancel pending work.
 */
package io.calvaza.app.activities.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import app.activity.HeaderActivity;
import lib.core.app.activity.share.ShareResultMapper;
import app.data2.SharedFileConverter;
import app.data2.SimpleNameConverter;
import app.launch.ActivityIntentsConverter;
import app.launch.FileMimeTypeConverter;
import lib.core.app.convert.mime.ShareMimeConverter;
import app.model3.FallbackRelationData;
import e.a.b.t.rx.func.ConvertFunc;
import app.cache.disk.FileMoveFetcher;
import app.poi.PoiRepository;
import app.provider2.ShareTargetsProvider;
import app.factory.Builders;
import app.provider.Providers;
import app.util2.AppUtils;
import app.core.env.AppEnvironment;
import app.layout.PanelParser;
import app.map.AppBootstrap;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.util.List;

public class SharePoiActivity extends HeaderActivity {

    /**
     * Set once in onCreate; it stays null only if onCreate fails before subscribing, which is why
     * onDestroy checks it.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The built engine is cast, so it must be a PoiRepository or onCreate fails with a
        // ClassCastException.
        final PoiRepository poiRepository = (PoiRepository) Builders.buildSecondaryEngine();
        final String id = AppUtils.getPoiId(getIntent());

        // The summary is flattened into an Observable so the image download can be chained after
        // it in the same stream.
        final Observable sources = poiRepository.loadPoiSummary(id)
                .flatMapObservable(new Func1<FallbackRelationData, Observable<?>>() {
                    @Override
                    public Observable call(FallbackRelationData poi) {
                        // The title is stripped of HTML markup and trimmed, then used as the text
                        // handed to ShareResultMapper.
                        String postedBy = app.view.compat.AppUtils.fromHtmlTrimmed(poi.title).toString().trim();
                        String imageKey = poi.imageUrl;
                        // A null or empty imageUrl emits one null File, so ShareResultMapper still
                        // runs once and the share proceeds without an image. Otherwise the image
                        // is downloaded into the "shared" folder under the app's external files
                        // directory, named by SimpleNameConverter.
                        return (app.view.compat.AppUtils.isStringNullOrEmpty(imageKey) ? Observable.<File>just(null) : new FileMoveFetcher(Providers.createAssetSource(),
                                                                                                   new SharedFileConverter
                                                                                                           (new File(AppEnvironment.getAppContext().getExternalFilesDir(null), "shared"), new SimpleNameConverter())).download(imageKey))
                                .map(new ShareResultMapper(SharePoiActivity.this, postedBy));
                    }
                });
        // Candidate targets are activities answering ACTION_SEND with text/plain, and the shared
        // file's MIME type is derived from its name through MimeTypeMap.
        ActivityIntentsConverter intentSource = new ActivityIntentsConverter(new ShareTargetsProvider(AppEnvironment.getAppContext().getPackageManager(), new Intent(Intent.ACTION_SEND).setType("text/plain")), new ShareMimeConverter(new FileMimeTypeConverter(new SimpleNameConverter(), MimeTypeMap.getSingleton())));
        subscription = sources.map(new ConvertFunc(intentSource)).subscribe(new Action1<List<Intent>>() {
            @Override public void call(List<Intent> intentList) {
                // No matching apps means there is nothing to choose from, so the activity simply
                // closes.
                if(intentList.isEmpty()) {
                    finish();
                } else {
                    PanelParser templates = AppBootstrap.mapController;
                    String title = templates.getString("template.mobile2.share.poi.chooser.text.content");
                    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                    // remove(0) takes the first intent out of the list, so it is not also offered
                    // again among the initial intents below.
                    chooser.putExtra(Intent.EXTRA_INTENT, (Parcelable) intentList.remove(0));
                    chooser.putExtra(Intent.EXTRA_TITLE, title);
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
                    // Request code 6 must match the check in onActivityResult, or the activity
                    // would stay open after the chooser closes.
                    startActivityForResult(chooser, 6);
                }
            }
        }, new Action1<Throwable>() {
            // Any failure in loading, downloading or converting closes the activity without
            // showing an error.
            @Override public void call(Throwable throwable) {
                SharePoiActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes on any result code for 6, cancelled or not; other codes go to the
        // superclass.
        if(requestCode == 6) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
