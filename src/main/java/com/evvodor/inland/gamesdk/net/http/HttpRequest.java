/*
 * Builds a form-encoded POST and sends it over HttpURLConnection. post() sets the URL to
 * SdkConfig's base URL plus a path, each param() appends an encoded pair, and send() writes the
 * body and reads the whole reply, so calls go in that order. Android forbids network calls on the
 * main thread, so send runs in background work.
 */
package com.evvodor.inland.gamesdk.net.http;

import android.content.Context;

import com.evvodor.inland.gamesdk.SdkConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class HttpRequest {

	private String url;
	private StringBuilder form = new StringBuilder();

	public static HttpRequest create(Context context) {
		return new HttpRequest();
	}

	public HttpRequest post(String path) {
		url = SdkConfig.getBaseUrl() + path;
		return this;
	}

	public HttpRequest param(String key, Object value) {
		try {
			// Pairs after the first are joined with &: param("a", 1) then param("b", "x y") gives
			// a=1&b=x+y.
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public HttpResponse send() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new HttpResponse(in.hasNext() ? in.next() : "");
		} catch (IOException e) {
			// Any IO failure, including a refused connection or an error status, gives a null
			// body, which getData turns into null.
			return new HttpResponse(null);
		}
	}
}
