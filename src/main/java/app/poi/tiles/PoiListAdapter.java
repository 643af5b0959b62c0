/*
 * Renders POI captions as image tiles with a styled title panel. onCreateViewHolder wraps a
 * PoiTileView in a clickable frame. onBindViewHolder fills the tile, skipping the work when it
 * already shows the same caption title. It also starts an asynchronous related-asset lookup, which
 * PoiTileImageLoader turns into the tile image. Each tile holds at most one live lookup, cancelled
 * before the next one starts.
 */
package app.poi.tiles;

import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.pipeline.Singletons;
import app.util2.AppUtils;
import app.model3.Caption;
import app.functional.Converter;
import app.mobile.client.converters.lookup.LookupConverter;
import app.ui.common.ItemListAdapter;
import data.repo.query.TransformedAssetDb;
import app.ui.common.font.FontStyle;

import rx.Single;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.museeairespace.R;

import java.util.Collections;

public class PoiListAdapter extends ItemListAdapter<RecyclerView.ViewHolder, Caption>{

    /**
     * Maps a caption title to the POI id that is passed with it to the asset lookup.
     */
    public Converter<String, String> converter;
    public int tileOrientation;
    /**
     * tileRatio starts at 1 and tileOrientation at 0; a change reaches a tile only on its next
     * rebind with a different title.
     */
    public float tileRatio;

    public PoiListAdapter() {
        converter = new LookupConverter(Singletons.sourceLoader);
        tileRatio = 1f;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		PoiTileHolder holder = (PoiTileHolder) viewHolder;
		holder.itemView.setOnClickListener(this);
		holder.itemView.setTag(Integer.valueOf(position));

		Caption item = items.get(position);
		PoiTileView tile = holder.tile;
		String poiId = converter.convert(item.title);
		// only rebind when the tile shows another item
		if (!item.title.equals(tile.currentImageUrl)) {
			tile.currentImageUrl = item.title;
			FixedRatioUrlImageView imageView = tile.imageView;
			// Layout is requested only when the ratio or mode actually changes, which avoids a
			// relayout on every bind.
			if (imageView.aspectRatio != tileRatio || imageView.ratioMode != tileOrientation) {
				imageView.aspectRatio = tileRatio;
				imageView.ratioMode = tileOrientation;
				imageView.requestLayout();
			}
			// Clears the previous item's image and label first, so a recycled tile never shows
			// stale content while the new lookup runs.
			tile.imageView.load(null);
			tile.titleLabel.setText(null);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(item.subtitle),
					tile.titleStyle, FontStyle.TITLE, true);
			AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(item.text),
					tile.subjectStyle, FontStyle.SUBTITLE, true);
			tile.titleLabel.setText(builder);
			// Cancels the old item's lookup so its late result cannot load an image into the
			// reused tile.
			tile.subscription.unsubscribe();

			Single result;
			// With an empty title or POI id, an empty list is emitted instead, and the loader then
			// resolves a null first item.
			if (!app.view.compat.AppUtils.isStringNullOrEmpty(tile.currentImageUrl) && !app.view.compat.AppUtils.isStringNullOrEmpty(poiId)) {
				result = ((TransformedAssetDb) tile.searchService).fetchRelatedAssets(tile.currentImageUrl, poiId,
						tile.preferences.getLocale());
			} else {
				result = Single.just(Collections.emptyList());
			}
			// The lookup runs on the IO scheduler; results are delivered on the main thread
			// because the loader touches views.
			tile.subscription = result
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new PoiTileImageLoader(tile), new Action1<Throwable>() {
						@Override public void call(Throwable error) {
							// The tile stays cleared when the related assets cannot be fetched.
						}
					});
		}
    }

	@Override public PoiTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PoiTileView poiTileView = new PoiTileView(parent.getContext());
        FrameLayout frame = app.view.compat.AppUtils.wrapInClickableFrame(poiTileView, R.drawable.bg_button_transparent);
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -2)); // MATCH_PARENT, WRAP_CONTENT: a tile spans its column
        // itemView is the frame, so the holder keeps the inner tile separately.
        return new PoiTileHolder(frame, poiTileView);
	}

	// ------------------------------------------------------- //

	public static class PoiTileHolder extends RecyclerView.ViewHolder {

		public final PoiTileView tile;

		public PoiTileHolder(FrameLayout container, PoiTileView tile) {
			super(container);
			this.tile = tile;
		}

	}
}
