// Stand-in for the app's API server and Qiniu's upload host (see ApiServer): reads a multipart/form-data body.
package com.beldaren.standin;

import java.nio.charset.StandardCharsets;

public class Multipart {
	/** The text of the named field, or null. */
	public static String field(byte[] body, String contentType, String name) {
		for (byte[][] part : parts(body, contentType)) {
			String head = new String(part[0], StandardCharsets.UTF_8);
			if (head.contains("name=\"" + name + "\"")) return new String(part[1], StandardCharsets.UTF_8);
		}
		return null;
	}

	/** The bytes of the first part that carries a file name, or an empty array. */
	public static byte[] file(byte[] body, String contentType) {
		for (byte[][] part : parts(body, contentType)) {
			if (new String(part[0], StandardCharsets.UTF_8).contains("filename=")) return part[1];
		}
		return new byte[0];
	}

	/** The bytes of every part that carries a file name, by file name, in order. */
	public static java.util.Map<String, byte[]> files(byte[] body, String contentType) {
		java.util.Map<String, byte[]> out = new java.util.LinkedHashMap<>();
		for (byte[][] part : parts(body, contentType)) {
			String head = new String(part[0], StandardCharsets.UTF_8);
			int i = head.indexOf("filename=\"");
			if (i >= 0) out.put(head.substring(i + 10, head.indexOf('"', i + 10)), part[1]);
		}
		return out;
	}

	/** Each part as {head, content}. */
	private static java.util.List<byte[][]> parts(byte[] body, String contentType) {
		java.util.List<byte[][]> out = new java.util.ArrayList<>();
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) return out;
		byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			if (next < 0 || start >= body.length) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			byte[] head = java.util.Arrays.copyOfRange(body, start, headEnd);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			out.add(new byte[][]{head, content});
			pos = next;
		}
		return out;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
