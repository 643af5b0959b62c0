/*
 * Scans QR codes with a camera view and passes each decoded text to a QrSearchPresenter. The
 * presenter gets this activity as its Store view, a remote source and the tour id from the intent.
 * It lives from onCreate to onDestroy, and the header is built from template keys under the QR
 * code screen prefix.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;

import app.activity.HeaderActivity;
import app.calvaza.engine.AnalyticsChannel;
import app.lifecycle.OrientationController;
import app.net.listener.data.Store;
import app.pipeline.Singletons;
import app.poi.search.QrSearchPresenter;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.util2.AppUtils;
import app.wiring.RepositoryFactory;

import io.calvaza.app.views.camera.QrCodeCameraView;
import io.calvaza.museeairespace.R;

@OrientationController.OrientationFixed
public class PoiQrCodeSearchActivity extends HeaderActivity implements Store {

  public final AnalyticsChannel scheduler;
  public QrSearchPresenter presenter;

  public PoiQrCodeSearchActivity() {
    super();
    // Captures the shared engine once, at construction, so this field keeps the instance
    // Singletons held at that moment.
    scheduler = Singletons.engine;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_poi_qrcode_search);

    QrCodeCameraView qrView = (QrCodeCameraView) findViewById(R.id.qr_camera_view);
    qrView.setCameraListener(cameraListener);

    presenter = new QrSearchPresenter(this, RepositoryFactory.createRemoteSource(),
        AppUtils.getTourId(getIntent()));
  }

  /**
   * Field initializers run during construction, so this listener already exists when onCreate
   * hands it to the camera view; presenter is read only when a code arrives.
   */
  public final QrCodeCameraView.CameraListener cameraListener =
      new QrCodeCameraView.CameraListener() {

    @Override
    public void onCodeScanned(String text) {
      // Each scanned text is forwarded unchanged as the search query.
      presenter.search(text);
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter created in onCreate is released here, after the superclass teardown.
    presenter.dispose();
  }

  @Override
  public NavigationHandlers createHeaderPresenter() {
    final SearchResultItem.Builder builder = new SearchResultItem.Builder();
    builder.setIcon("template.mobile2.search.qrcode.screen.header.background.image");
    builder.setColor("template.mobile2.search.qrcode.screen.header.background.color");
    builder.setAction("template.mobile2.search.qrcode.screen.header.button.left.type",
        "template.mobile2.search.qrcode.screen.header.button.left.image");
    builder.setTitleTemplate("template.mobile2.search.qrcode.screen.header.title.text.content");
    builder.setSubtitleImage("template.mobile2.search.qrcode.screen.header.title.text.style");
    builder.setSubtitleTemplate(
        "template.mobile2.search.qrcode.screen.header.subject.text.content");
    builder.setDetail("template.mobile2.search.qrcode.screen.header.subject.text.style");
    final SearchResultItem item = builder.build();
    return new NavigationHandlers(item);
  }

}
