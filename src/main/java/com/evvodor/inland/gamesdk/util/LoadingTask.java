/*
 * Shows a progress dialog while the background work runs and dismisses it in onPostExecute; an
 * override of onPostExecute must call super, or the dialog stays up.
 */
package com.evvodor.inland.gamesdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class LoadingTask<T> extends AsyncTask<Void, Void, T> {

	private ProgressDialog dialog;

	public LoadingTask(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected void onPostExecute(T result) {
		dialog.dismiss();
	}
}
