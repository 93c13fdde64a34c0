package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for SiliCompressor, which no registry serves: it does not re-encode. compressVideo
 * writes a copy of the source video into the destination folder and hands back the copy's path.
 */
public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Copies srcPath into destDir (same file name); width, height and bitrate are ignored. */
    public String compressVideo(String srcPath, String destDir, int outWidth, int outHeight, int bitrate,
                                Context context) throws IOException {
        File src = new File(srcPath);
        File dir = new File(destDir);
        dir.mkdirs();
        File dest = new File(dir, src.getName());
        if (dest.getCanonicalPath().equals(src.getCanonicalPath())) {
            return dest.getPath();
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return dest.getPath();
    }
}
