package unnamed;

import java.io.File;

public class NullDiskCache implements FileCache {

	public static final class Builder implements FileCache.Provider {
		@Override
		public FileCache build() {
			return new NullDiskCache();
		}
	}

	@Override
	public File getFile(CacheKey key) {
		return null;
	}

	@Override
	public void store(CacheKey key, FileCache.EntryWriter writer) {}

	@Override
	public void delete(CacheKey key) {}

	@Override
	public void clear() {}

}
