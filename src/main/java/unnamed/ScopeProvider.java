/*
 * Exposes a non-null ImageLoaderConfig through getScope for its users.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public  interface ScopeProvider {
	@NotNull
	ImageLoaderConfig getScope();
}
