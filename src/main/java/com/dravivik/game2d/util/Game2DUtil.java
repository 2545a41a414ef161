/*
 * Copies all bytes read from a URL into a file, printing the transfer to standard output first.
 */
package com.dravivik.game2d.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class Game2DUtil {
    private Game2DUtil() {}

    public static void extract(URL url, File dstFile) throws Exception {
        System.out.println("Extracting: "+url+" >> "+dstFile);

        InputStream in = url.openStream();
        try {
            FileOutputStream out = new FileOutputStream(dstFile);
            try {
                byte[] buf = new byte[64*1024];

                // Loops until read returns -1 at end of stream, writing each chunk of up to 64 KB.
                for ( int num; (num = in.read(buf)) >= 0; ) {
                    out.write(buf, 0, num);
                }
            }
            finally {
                // The nested finally blocks close the file before the stream, even when copying
                // fails.
                out.close();
            }
        }
        finally {
            in.close();
        }
    }
}
