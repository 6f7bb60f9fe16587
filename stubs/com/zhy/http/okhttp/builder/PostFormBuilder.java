// Stand-in for okhttputils' PostFormBuilder (com.zhy, not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** An empty form POST, or a multipart POST when files were added (one part per file). */
public class PostFormBuilder {
	private String url;
	private final List<Object[]> files = new ArrayList<>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder addFiles(String name, Map<String, File> fileMap) {
		for (Map.Entry<String, File> e : fileMap.entrySet()) {
			files.add(new Object[]{name, e.getKey(), e.getValue()});
		}
		return this;
	}

	public RequestCall build() {
		RequestBody body;
		if (files.isEmpty()) {
			body = new FormBody.Builder().build();
		} else {
			MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Object[] f : files) {
				mb.addFormDataPart((String) f[0], (String) f[1],
						RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
			}
			body = mb.build();
		}
		return new RequestCall(new Request.Builder().url(url).post(body).build());
	}
}
