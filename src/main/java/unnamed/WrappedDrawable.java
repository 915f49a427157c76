/*
 * Wraps a Drawable as a Glide resource: wrap returns null for a null drawable, getResourceClass
 * reports the drawable's runtime class, and getSize estimates its memory for the cache.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

public final class WrappedDrawable extends DrawableResource<Drawable>
{
	public WrappedDrawable(Drawable drawable)
	{
		super(drawable);
	}

	@Nullable
	public static Resource<Drawable> wrap(@Nullable Drawable drawable)
	{
		if (drawable != null)
		{
			return new WrappedDrawable(drawable);
		}
		else
		{
			return null;
		}
	}

	@NonNull
	@Override
	public Class<Drawable> getResourceClass()
	{
		// Uses the runtime class, so a BitmapDrawable reports BitmapDrawable.class instead of
		// Drawable.class.
		return (Class<Drawable>)drawable.getClass();
	}

	@Override
	public int getSize()
	{
		// 4 bytes per (A, R, G, B) pixel.
		int bytesPerPixel = 4;
		// A 100 by 50 intrinsic size gives 20,000 bytes; a product of zero or less, such as when
		// one side is -1 for no intrinsic size, gives 1.
		return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * bytesPerPixel);
	}

	// Nothing to release.
	@Override
	public void recycle()
	{
	}
}
