// Stand-in for the small-video-record library's LocalMediaCompress (not served by any registry): written from the app's calls.
// Transcodes nothing: it writes a copy of the source video into the JianXiCamera cache folder and
// reports that copy's path (the source path when the copy cannot be made).
package com.mabeijianxi.smallvideorecord2;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        String src = config.getVideoPath();
        String dir = JianXiCamera.getVideoCachePath();
        if (src == null || dir == null) return new OnlyCompressOverBean(src, false);
        File out = new File(dir, System.currentTimeMillis() + ".mp4");
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return new OnlyCompressOverBean(out.getAbsolutePath(), true);
        } catch (Exception e) {
            out.delete();
            return new OnlyCompressOverBean(src, false);
        }
    }
}
