/*
 * Wraps a reply body; getData gives null when the body is missing or is not a JSON object.
 */
package com.evvodor.inland.gamesdk.net.http;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

	private String body;

	public HttpResponse(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public JSONObject getData() {
		if (body == null) {
			return null;
		}
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}
}
