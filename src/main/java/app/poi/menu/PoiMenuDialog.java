/*
 * Shows a bottom-sheet menu for one point of interest with share and add or remove bookmark
 * options. onCreateDialog inflates the layout, wires the listeners and builds a DetailContext
 * presenter that holds this dialog as its view. When bookmarking is allowed, it subscribes to the
 * bookmark state. The presenter's subscription is shared state: the retry listener replaces it and
 * onDismiss cancels it, so both depend on onCreateDialog having run.
 */
package app.poi.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.poi.detail.DetailAccessSubscriber;
import app.poi.detail.DetailContext;
import app.poi.detail.DetailFlagSubscriber;
import app.poi.detail.DetailSaveAction;
import app.net.listener.ui.Viewer;
import app.uri.Placeholder;
import app.data2.StringToEnumSetConverter;
import app.network.PoiPermissionChecker;
import app.asset.presence.PresenceChecker;
import app.platform.client.transform.Transformer;
import app.listeners.ClickBinder;
import app.pipeline.Factories;
import app.pipeline.Singletons;
import app.util2.AppUtils;
import app.event.format.Event;
import app.sync.SyncHub;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import io.calvaza.museeairespace.R;

/**
 * Implements Viewer so DetailContext can hold this dialog as its view; the flow below casts
 * presenter.view back to PoiMenuDialog to reach the captured views.
 */
public class PoiMenuDialog extends BottomSheetDialogFragment implements Viewer {

    public DetailContext presenter;
    public final Placeholder bridge = new Placeholder();

    public View progressView;
    public View shareOptionView;
    public View addBookmarkView;
    public View removeBookmarkView;

    public class ShareClickListener extends ClickBinder {

        public ShareClickListener(Event item) {
            super( item);
        }

        @Override
        public void onClick(View v) {
            // Closes the sheet first, then dispatches the share event through the interactor
            // inherited from ClickBinder.
            Dialog dialog = PoiMenuDialog.this.getDialog();
            if (dialog instanceof BottomSheetDialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                boolean hideable = sheetDialog.getBehavior().isHideable();
            }
            PoiMenuDialog.this.dismiss();
            interactor.dispatch(item);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The fragment must be created with arguments; if getArguments() returns null, this throws
        // NullPointerException.
        String poiId = getArguments().getString("io.calvaza.android.rulesengine.intent.extra.POI_ID");

        // inflate the fragment layout, later set onto a new BottomSheetDialog
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        // A null parent is passed because the view has no parent until it is set on the dialog,
        // hence the InflateParams suppression.
        View contentView = layoutInflater.inflate(R.layout.fragment_bottom_menu_poi, null, false);

        // capture views
        this.progressView = contentView.findViewById(R.id.progress);
        this.shareOptionView = contentView.findViewById(R.id.share_option);
        this.addBookmarkView = contentView.findViewById(R.id.add_bookmark_option);
        this.removeBookmarkView = contentView.findViewById(R.id.remove_bookmark_option);

        // add click event listeners
        AppUtils.setClickListenerAll(new RetryClickListener(), addBookmarkView, removeBookmarkView);
        // Both bookmark options share one RetryClickListener; the share event is built from the
        // POI id, so id 42 gives the query id=42.
        this.shareOptionView.setOnClickListener(new ShareClickListener(app.view.compat.AppUtils.selectLinkEvent("calvaza://local/poi:share?id=" + poiId)));

        // define the actual functionality of this dialog
        presenter = new DetailContext(this,
                new PoiPermissionChecker(Singletons.sourceLoader, poiId),
                new PresenceChecker(Factories.createBookmarkStore(), SyncHub.collectionSync, new Transformer(), new StringToEnumSetConverter()),
                poiId);

        // execute the flow
        ((PoiMenuDialog) presenter.view).progressView.setVisibility(View.VISIBLE);
        // Bookmarking takes precedence: this branch reveals the share option only when bookmarking
        // is off.
        if (presenter.settings.isBookmarkable()) {
            // The subscription is kept on the presenter so that onDismiss and RetryClickListener
            // can cancel or replace it.
            presenter.subscription = ((PresenceChecker) presenter.bookmarkSource).getBookmarkState(presenter.poiId)
                    .subscribe(new DetailAccessSubscriber(presenter));
        } else if (presenter.settings.isShareable()) {
            ((PoiMenuDialog) presenter.view).shareOptionView.setVisibility(View.VISIBLE);
        }
        ((PoiMenuDialog) presenter.view).progressView.setVisibility(View.GONE);

        // set the content view
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.setContentView(contentView);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the bookmark-state stream before dismissal continues, so no result reaches the
        // views of a closed dialog.
        presenter.subscription.unsubscribe();
        super.onDismiss(dialog);
    }

    /**
     * Shows exactly one bookmark option: true hides add and shows remove, and false does the
     * reverse.
     */
    public void setBookmarked(boolean bookmarked) {
        this.addBookmarkView.setVisibility( bookmarked ? View.GONE : View.VISIBLE);
        this.removeBookmarkView.setVisibility( bookmarked ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles the bookmark: it re-reads the state, passes it through DetailSaveAction via flatMap
     * and hands the result to DetailFlagSubscriber.
     */
    public class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // resubscribe to the bookmark state of the POI
            DetailContext presenter = PoiMenuDialog.this.presenter;
            // Cancels the previous stream before replacing it, so only one subscription updates
            // the presenter at a time.
            presenter.subscription.unsubscribe();
            presenter.subscription = ((PresenceChecker) presenter.bookmarkSource).getBookmarkState(presenter.poiId)
                    .flatMap(new DetailSaveAction(presenter))
                    .subscribe(new DetailFlagSubscriber(presenter), new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // The bookmark option stays as shown when the change could not be stored.
                            android.util.Log.w("PoiMenuDialog", "Cannot change the bookmark.", error);
                        }
                    });
        }
    }
}
