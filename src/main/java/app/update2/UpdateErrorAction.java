/*
 * Handles a failed update check by hiding the progress indicator and the action button and showing
 * a short toast; the Throwable itself is neither shown nor logged.
 */
package app.update2;

import android.view.View;
import android.widget.Toast;

import io.calvaza.android.kiosk.views.UpdateAvailabilityView;

public class UpdateErrorAction implements rx.functions.Action1 {
    public final UpdateAvailabilityView view;

    public UpdateErrorAction(UpdateAvailabilityView view) {
        this.view = view;
    }

    @Override
    public void call(Object object) {
        Throwable error = (Throwable) object;

        view.progressView.setVisibility(View.GONE);
        view.actionButton.setVisibility(View.GONE);

        Toast.makeText(view.getContext(), "Unable to retrieve available update...", Toast.LENGTH_SHORT).show();
    }
}
