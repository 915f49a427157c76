/*
 * Implements Glide's DiskCache so that nothing is stored: lookups return null, and writes, deletes
 * and clears do nothing. The Builder factory returns a new instance on each build.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class NullDiskCache implements DiskCache {

	public static final class Builder implements DiskCache.Factory {
		@Override
		public DiskCache build() {
			return new NullDiskCache();
		}
	}

	@Override
	public File get(Key key) {
		// Returning null makes every lookup a cache miss.
		return null;
	}

	@Override
	public void put(Key key, DiskCache.Writer writer) {}

	@Override
	public void delete(Key key) {}

	@Override
	public void clear() {}

}
