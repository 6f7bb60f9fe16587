// Stand-in for okhttputils' FileCallBack (com.zhy, not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** Saves the body as destFileDir/destFileName, reporting progress (0..1) on the main thread. */
public abstract class FileCallBack extends Callback<File> {
	private final String destFileDir;
	private final String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	@Override
	public File parseNetworkResponse(Response response) throws Exception {
		final long total = response.body().contentLength();
		File dir = new File(destFileDir);
		if (!dir.exists()) dir.mkdirs();
		File file = new File(dir, destFileName);
		byte[] buf = new byte[8192];
		long sum = 0;
		int len;
		try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				sum += len;
				final float progress = total > 0 ? sum * 1.0f / total : 0;
				OkHttpUtils.getInstance().runOnMain(new Runnable() {
					@Override
					public void run() {
						inProgress(progress, total);
					}
				});
			}
		}
		return file;
	}
}
