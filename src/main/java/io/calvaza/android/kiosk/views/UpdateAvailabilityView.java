/*
 * Shows an update widget that inflates a layout holding a progress indicator and an action button,
 * subscribes to the app's update info when constructed, and downloads the package from downloadUrl
 * when the button is tapped. During the download the progress view replaces the button. Either
 * outcome swaps them back, after which success opens the system installer for the downloaded file
 * and failure shows a toast.
 */
package io.calvaza.android.kiosk.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.updater.AppUpdater;
import app.updater.LayoutIds;
import app.update2.UpdateAvailableAction;
import app.update2.UpdateErrorAction;

import java.io.File;

public class UpdateAvailabilityView extends FrameLayout implements View.OnClickListener{

    public final View progressView;
    public final Button actionButton;
    /**
     * Stays null until assigned from outside this class; while it is null a tap on the button does
     * nothing.
     */
    public String downloadUrl;

    public UpdateAvailabilityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(LayoutIds.view_update_availability, this);
        progressView = findViewById(android.R.id.progress);
        actionButton = (Button) findViewById(android.R.id.button1);

        actionButton.setOnClickListener(this);

        // Subscribes once per view, at construction; the success handler receives this view and
        // the context, the error handler only this view.
        AppUpdater.info.subscribe(
                new UpdateAvailableAction(this, context),
                new UpdateErrorAction(this)
        );
    }

    @Override public void onClick(View v) {
        // download apk from downloadurl
        if(downloadUrl != null){
            // Swapping the button for the progress view keeps a second tap from starting a
            // parallel download.
            progressView.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);

            AppUpdater.downloader.download(downloadUrl).subscribe(new rx.functions.Action1() {
                @Override public void call(Object result) {
                    // download succeeded!
                    File apk = (File) result;

                    progressView.setVisibility(GONE);
                    actionButton.setVisibility(VISIBLE);

                    Intent installPromptIntent = new Intent(Intent.ACTION_VIEW);
                    // The installer reads the package through the app's FileProvider: a file:// uri may not leave the app.
                    installPromptIntent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                    // Without this read grant the installer could not open the content uri it is
                    // handed.
                    installPromptIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContext().startActivity(installPromptIntent);
                }
            }, new rx.functions.Action1() {
                @Override public void call(Object error) {
                    // download failed
                    progressView.setVisibility(GONE);
                    // Restoring the button lets the user retry the download.
                    actionButton.setVisibility(VISIBLE);

                    Toast.makeText(getContext(), "Unable to download apk...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
