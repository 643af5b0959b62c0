/*
 * Uploads buffered analytics events on one background thread. onCreate starts the run loop on a
 * single-thread executor. Each pass runs the reporting step, reads a batch from the channel's
 * store and posts it as UTF-8 plain text to the URL the transport supplies. A batch that is not
 * posted is written back to the store. The service stops itself after the loop and shuts the
 * executor down on destroy.
 */
package io.calvaza.android.statistics.sender.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import analytics.Analytics;
import app.net.EventChannel;
import app.net.transport.OkHttpTransport;
import app.task2.Step;

import app.view.compat.AppUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EventSenderService extends Service implements Runnable {
	public final Executor executor;

	public final EventChannel channel;

	public final Step eventSender;

	public EventSenderService() {
		EventChannel eventChannel = Analytics.uploader;
		Step reportingSender = Analytics.reportingSender;

		if (eventChannel == null || reportingSender == null) {
			stopSelf();
		}

		executor = Executors.newSingleThreadExecutor();
		channel = eventChannel;
		eventSender = reportingSender;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		executor.execute(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Start requests add no work, because the loop begun in onCreate does it, and the system
		// will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Handles one buffered batch per pass. A batch that fails to post is pushed back and the loop
	 * still continues, so it ends only when a polled batch is empty.
	 */
	@Override
	public void run() {
		boolean more;
		do {
			eventSender.execute();
			EventChannel channel = this.channel;
			String events = channel.store.read();
			more = false;
			if (!AppUtils.isStringNullOrEmpty(events)) {
				boolean posted = false;
				OkHttpTransport transport = (OkHttpTransport) channel.transport;
				// The completion handler, tested with null, gates posting; if the test fails, no
				// request is sent and the batch is written back.
				if (transport.completionHandler.test(null)) {
					RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), events);
					Request request = new Request.Builder().url(transport.responseHandler.get()).post(body).build();
					try {
						Response response = transport.httpClient.newCall(request).execute();
						boolean successful = response.isSuccessful();
						// Closing the response releases its connection, and only a 2xx status
						// counts as posted.
						response.close();
						posted = successful;
					} catch (IOException e) {
						Log.e("b", "Error posting events.", e);
					}
				}
				if (!posted) {
					// keep the events for a later attempt
					channel.store.write(events);
				}
				more = true;
			}
		} while (more);

		stopSelf();
	}

	@Override
	public void onDestroy() {
		((ExecutorService) executor).shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
