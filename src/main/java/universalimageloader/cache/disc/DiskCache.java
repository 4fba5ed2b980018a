/*
 * Contract for a disk cache keyed by image URI: save writes a stream or a bitmap, get returns the
 * cached File, and remove, clear and close manage entries and the cache's lifetime.
 */
package universalimageloader.cache.disc;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import universalimageloader.utils.IoUtils;

public interface DiskCache {
    File getDirectory();
    File get(String imageUri);
    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;
    boolean save(String imageUri, Bitmap bitmap) throws IOException;
    boolean remove(String imageUri);
    void close();
    void clear();
}
