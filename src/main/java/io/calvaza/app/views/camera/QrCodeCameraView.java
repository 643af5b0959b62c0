/*
 * A camera preview that scans only for QR codes and reports decoded values to a listener. Nothing
 * is started in the constructor: when the surface is created the detector and camera source are
 * built and the camera begins drawing into this view's holder. Frames go to receiveDetections,
 * which posts the first value to the listener on the UI thread. surfaceDestroyed releases both
 * objects, and the next surfaceCreated rebuilds them.
 */
package io.calvaza.app.views.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.core.env.AppEnvironment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class QrCodeCameraView extends SurfaceView implements SurfaceHolder.Callback, Detector.Processor<Barcode> {
	public BarcodeDetector barcodeDetector;
	public CameraSource cameraSource;
	/**
	 * Starts as the no-op listener, so codes found before setCameraListener are dropped rather
	 * than hitting a null reference.
	 */
	public CameraListener listener = CameraListener.NO_OP_LISTENER;

	public QrCodeCameraView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		getHolder().addCallback(this);
	}

	public BarcodeDetector getBarcodeDetector() {
		// Null until the surface has been created for the first time.
		return barcodeDetector;
	}

	public void setCameraListener(CameraListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			Context context = AppEnvironment.getAppContext();
			// detector restricted to QR codes
			barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
			// Routes every detection result to receiveDetections on this view.
			barcodeDetector.setProcessor(this);

			Context cameraContext = AppEnvironment.getAppContext();
			BarcodeDetector detector = barcodeDetector;
			CameraSource source = new CameraSource.Builder(cameraContext, detector).setAutoFocusEnabled(true).build();
			cameraSource = source;
			// Starting needs a ready surface, which is why this runs in surfaceCreated; an
			// IOException is rethrown unchecked.
			source.start(getHolder());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		barcodeDetector.release();
		CameraSource source = cameraSource;
		// stops the camera and releases the detector held by the frame processor
		source.release();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void receiveDetections(Detector.Detections<Barcode> detections) {
		// Runs on the detector thread; the first code found goes to the listener on the main thread
		SparseArray<Barcode> items = detections.getDetectedItems();
		// An empty result is ignored; each frame that holds a code posts again, so the listener
		// can receive the same value many times.
		if (items.size() > 0) {
			final String code = items.valueAt(0).rawValue;
			post(new Runnable() {
				@Override
				public void run() {
					listener.onCodeScanned(code);
				}
			});
		}
	}

	@Override
	public void release() {
	}

	public interface CameraListener {
		static final CameraListener NO_OP_LISTENER = new CameraListener() {

			@Override
			public void onCodeScanned(String code) {
			}
		};
		
		void onCodeScanned(String code);
	}
}
