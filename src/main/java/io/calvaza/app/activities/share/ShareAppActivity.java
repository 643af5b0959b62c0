package io.calvaza.app.activities.share;

import android.content.Intent;
import android.os.Bundle;

import app.activity.HeaderActivity;
import app.map.AppBootstrap;

/**
 * Shares the app: a plain-text ACTION_SEND with the app name and its store page, through a
 * chooser titled by the template. Closes when the chooser returns; it shows no layout.
 */
public class ShareAppActivity extends HeaderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getApplicationInfo().loadLabel(getPackageManager())
                + " https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        String title = AppBootstrap.mapController.getString("template.mobile2.share.app.chooser.text.content");
        // Request code 6, as SharePoiActivity; onActivityResult closes this screen.
        startActivityForResult(Intent.createChooser(send, title), 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
