// Stand-in for the app's API server (see ApiServer): what it holds, in memory. Content that a user browses
// before anyone made it comes from the seed files stubs/seed/*.json (each a table name to a list of rows).
package com.beldaren.standin;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	public static class User {
		public int id;
		public String phone, password, token, payPassword;
		/** The profile fields as the app names them (NickName, Gender, ...). */
		public final Map<String, Object> profile = new LinkedHashMap<>();
		public double balance;
		public int points;
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	/** The last SMS code sent to each phone number. */
	public final Map<String, String> smsCodes = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	private int lastId = 1000;

	public Store() {
		File dir = new File(System.getProperty("beldaren.seed", "stubs/seed"));
		File[] seeds = dir.listFiles((d, name) -> name.endsWith(".json"));
		for (File seed : seeds == null ? new File[0] : seeds) {
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(seed), "UTF-8")) {
				Map<String, List<Map<String, Object>>> t = ApiServer.GSON.fromJson(in,
						new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
				tables.putAll(t);
			} catch (Exception e) {
				throw new IllegalStateException("seed " + seed, e);
			}
		}
	}

	public synchronized int nextId() {
		return ++lastId;
	}

	/** The rows of a table (created empty on first use). */
	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) tables.put(name, t = new ArrayList<>());
		return t;
	}

	/** The row of a table whose key holds the value (compared as text), or null. */
	public Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) return row;
		}
		return null;
	}

	/** The rows of a table whose key holds the value (compared as text). */
	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) out.add(row);
		}
		return out;
	}

	/** Adds a row with a new Id and returns it. */
	public Map<String, Object> insert(String table, Map<String, Object> row) {
		row.put("Id", nextId());
		table(table).add(0, row);
		return row;
	}

	static boolean same(Object a, Object b) {
		if (a == null || b == null) return a == b;
		String x = a instanceof Double && (Double) a == Math.floor((Double) a) ? String.valueOf(((Double) a).longValue()) : a.toString();
		String y = b instanceof Double && (Double) b == Math.floor((Double) b) ? String.valueOf(((Double) b).longValue()) : b.toString();
		return x.equals(y);
	}

	public User newUser(String phone, String password) {
		User u = new User();
		u.id = nextId();
		u.phone = phone;
		u.password = password;
		u.token = UUID.randomUUID().toString().replace("-", "");
		users.put(phone, u);
		return u;
	}

	/** The user whose token the request's Secdata carries, or null. */
	User userOf(ApiServer.Req r) {
		JsonElement sec = r.body.get("Secdata");
		if (sec == null || !sec.isJsonObject() || !sec.getAsJsonObject().has("token")) return null;
		JsonElement t = sec.getAsJsonObject().get("token");
		return t.isJsonNull() ? null : byToken(t.getAsString());
	}

	/** The user of the token, or null. */
	User byToken(String token) {
		for (User u : users.values()) {
			if (u.token.equals(token)) return u;
		}
		return null;
	}

	/**
	 * A studio's chat room (NetEaseRoomId), given on first use. As the app's server does, it has the IM stand-in make the
	 * room with the owner's IM account as its creator (a seeded doctor's DoctorNetEasyId), once the owner has one.
	 */
	public int chatRoom(Map<String, Object> workRoom) {
		if (num(workRoom.get("NetEaseRoomId")) == 0) workRoom.put("NetEaseRoomId", nextId());
		int room = num(workRoom.get("NetEaseRoomId"));
		Object owner = workRoom.get("DoctorNetEasyId");
		for (User u : users.values()) if (same(u.id, workRoom.get("CustomerId"))) owner = u.profile.get("YunXinUserName");
		if (owner != null) com.netease.nimlib.sdk.chatroom.ChatRoomService.create(String.valueOf(room), owner.toString());
		return room;
	}

	/** Now, as the app's dates read: yyyy-MM-dd HH:mm:ss. */
	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** A stored value as text ("" for none). */
	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	/** A stored value as a whole number (0 for none). */
	static int num(Object o) {
		return (int) dbl(str(o));
	}

	/** Text as a number (0 for none or not a number). */
	static double dbl(String s) {
		try {
			return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A row from keys and values given in turn. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
