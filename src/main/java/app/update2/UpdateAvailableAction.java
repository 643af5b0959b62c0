/*
 * Shows the result of an update check in an update view: it hides the progress indicator, labels
 * the action button with the version and stores the download URL. A null update hides the button
 * and clears the URL.
 */
package app.update2;

import android.content.Context;
import android.view.View;

import io.calvaza.museeairespace.R;
import app.update.AvailableUpdate;

import io.calvaza.android.kiosk.views.UpdateAvailabilityView;

public class UpdateAvailableAction implements rx.functions.Action1 {
    public final UpdateAvailabilityView view;
    public final Context context;

    public UpdateAvailableAction(UpdateAvailabilityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void call(Object object) {
        AvailableUpdate update = (AvailableUpdate) object;
        view.progressView.setVisibility(View.GONE);
        String _update = null;
        // For version name X and code 7 the label argument is "X (7)"; with no update it stays
        // null.
        if (update != null) _update = update.getVersionName() + " (" + update.getVersionCode() + ")";
        view.actionButton.setText(context.getString(R.string.download_update, _update));
        view.downloadUrl = update == null ? null : update.getPackageUrl();
        view.actionButton.setVisibility(update == null ? View.GONE : View.VISIBLE);
    }
}
