/*
 * Fetches a rank list from the server over HTTP and turns its JSON array into Rank objects. One
 * shared instance holds the base URL, which setServerUrl can change before calls. getRankList
 * requests <serverUrl>/rank?type=N, reads the whole body as UTF-8, and reads each element's
 * rankNum, username and score in array order.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.models.Rank;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches rank lists from the game center's server.
 */
public class RankBiz {

	/**
	 * Every caller gets this one object, so a URL set by one caller applies to all later calls.
	 */
	private static final RankBiz instance = new RankBiz();

	private String serverUrl = "http://localhost:8080";

	public static RankBiz getInstance() {
		return instance;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Returns the ranks of the given type in the server's order, or null when the load fails.
	 */
	public ArrayList<Rank> getRankList(int type) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "/rank?type=" + type).openConnection();
			// A status other than 200 gives null, the same result as a thrown failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			JSONArray array = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			ArrayList<Rank> rankList = new ArrayList<Rank>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				rankList.add(new Rank(o.getInt("rankNum"), o.getString("username"), o.getInt("score")));
			}
			return rankList;
		} catch (Exception e) {
			// A refused connection, malformed JSON, or a missing or mistyped field all give null
			// rather than a partial list.
			return null;
		}
	}
}
