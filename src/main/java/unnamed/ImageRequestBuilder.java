/*
 * Configures and starts an image load into an ImageView. Setters store the fade, priority,
 * placeholder, error and animation options. load and loadWithSignature give the URL to a lazily
 * built RequestLoader, and into builds a RequestDrawable for the view and returns a handle. When
 * the request already carries a result, into shows it and completes the handle at once; otherwise
 * it applies the out animation and starts the handle without completing it.
 * getIntoTargetBuildRequest and getIntoTargetBuildResult read back what the target view currently
 * shows.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ImageRequestBuilder extends BaseRequestBuilder
   implements Builders.Image.Callback2, ImageRequestable {
   public boolean fade;
   public Animation inAnimation;
   public int inAnimationResId;
   public Priority priority;
   public Animation outAnimation;
   public int outAnimationResId;
   public Drawable placeholderDrawable;
   public int placeholderResId;
   public Drawable errorDrawable;
   public int errorResId;
   public ViewUtils.ViewTarget target;
   public boolean useCurrentDrawable;

   public ImageRequestBuilder(RequestLoader baseLoader) {
      super(baseLoader);
      this.fade = true;
      this.priority = Priority.DEFAULT;
   }

   public ImageRequestBuilder(TaskManager httpLoader) {
      super(httpLoader);
      this.fade = true;
      this.priority = Priority.DEFAULT;
   }

   /**
    * Delegates to isAdjustViewBounds, whose getter needs API 16, as its TargetApi annotation
    * marks.
    */
   public static boolean hasAdjustViewBounds(ImageView imageView) {
      if(isAdjustViewBounds(imageView)) {
         return true;
      }
      return false;
   }

   @TargetApi(16)
   public static boolean isAdjustViewBounds(ImageView imageView) {
      return imageView.getAdjustViewBounds();
   }

   /**
    * Passes the builder's options into a RequestDrawable obtained for the view and installs it as
    * the view's drawable. A request that already holds a result passes that result with a null
    * request; otherwise the request goes in with no result. Fade-in is on when fade is set, or,
    * with fade off, when useCurrentDrawable is set.
    */
   public final RequestDrawable buildDrawable(ImageView imageView, ImageRegionRequest request, DataSource loadedFrom) {
      ImageResult cachedResult;
      if(request != null) {
         cachedResult = request.result;
      } else {
         cachedResult = null;
      }

      // a request that is already served from the cache is not handed to the drawable
      ImageRegionRequest pendingRequest = cachedResult != null ? null : request;

      boolean animate;
      if(this.fetchMode == FetchMode.ANIMATE) {
         animate = true;
      } else {
         animate = false;
      }

      RequestDrawable drawable = RequestDrawable.obtain(imageView).setClient(this.client).setResult(cachedResult, loadedFrom).setRequest(pendingRequest).setAnimate(animate).setSize(this.resizeWidth, this.resizeHeight).setError(this.errorResId, this.errorDrawable).setPlaceholder(this.placeholderResId, this.placeholderDrawable);
      boolean fadeIn;
      if(!this.fade) {
         fadeIn = this.useCurrentDrawable;
      } else {
         fadeIn = true;
      }

      drawable = drawable.setFadeIn(fadeIn).setPriority(this.priority).updateState();
      imageView.setImageDrawable(drawable);
      return drawable;
   }

   /**
    * target must be set first; the result is null when target.get() gives no view.
    */
   public final Drawable getCurrentDrawable() {
      ImageView imageView = (ImageView)this.target.get();
      Drawable drawable;
      if(imageView == null) {
         drawable = null;
      } else {
         drawable = imageView.getDrawable();
      }

      return drawable;
   }

   /**
    * Keeps the existing target when it already refers to the same view, so repeated calls do not
    * replace it.
    */
   public ImageRequestBuilder setTarget(ImageView imageView) {
      if(this.target == null || this.target.get() != imageView) {
         this.target = new ViewUtils.ViewTarget(imageView);
      }

      return this;
   }

   @Override
   public ImageResult getIntoTargetBuildRequest() {
      Drawable current = this.getCurrentDrawable();
      ImageResult result;
      if(current == null) {
         result = null;
      } else if(!(current instanceof RequestDrawable)) {
         result = null;
      } else {
         result = ((RequestDrawable)current).getImageResult();
      }

      return result;
   }

   @Override
   public Bitmap getIntoTargetBuildResult() {
      Drawable current = this.getCurrentDrawable();
      Bitmap bitmap;
      if(current == null) {
         bitmap = null;
      } else if(current instanceof BitmapDrawable) {
         bitmap = ((BitmapDrawable)current).getBitmap();
      } else if(!(current instanceof RequestDrawable)) {
         bitmap = null;
      } else {
         current = ((RequestDrawable)current).getWrappedDrawable();
         if(current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)current).getBitmap();
         } else {
            bitmap = null;
         }
      }

      return bitmap;
   }

   @Override
   public RequestLoader getLoader() {
      if(this.loader == null) {
         this.loader = new RequestLoader(ViewUtils.getInstance(this.target.getContext().getApplicationContext()), this.client);
      }

      return this.loader;
   }

   @Override
   public void reset() {
      super.reset();
      this.fade = true;
      this.useCurrentDrawable = false;
      this.target = null;
      this.placeholderDrawable = null;
      this.priority = Priority.DEFAULT;
      this.placeholderResId = 0;
      this.errorDrawable = null;
      this.errorResId = 0;
      this.inAnimation = null;
      this.inAnimationResId = 0;
      this.outAnimation = null;
      this.outAnimationResId = 0;
   }

   @Override
   public ImageViewTarget into(ImageView imageView) {
      if(imageView == null) {
         throw new NullPointerException("imageView");
      } else {
         ImageViewTarget result;
         if(this.loader.uri == null) {
            this.buildDrawable(imageView, (ImageRegionRequest)null, DataSource.LOADED_FROM_NETWORK).cancel();
            result = RequestHandle.EMPTY;
         } else {
            this.setTarget(imageView);
            if(this.useCurrentDrawable) {
               Drawable current = imageView.getDrawable();
               if(current instanceof RequestDrawable) {
                  this.setPlaceholderDrawable(((RequestDrawable)current).getWrappedDrawable());
               } else {
                  this.setPlaceholderDrawable(current);
               }
            }

            int width = this.resizeWidth;
            int height = this.resizeHeight;
            // With no resize and adjustViewBounds off, the measured size is used, which is 0x0
            // before layout. For example, a view measured at 300x200 requests 300x200; with
            // adjustViewBounds on, checkResize runs and the request stays at 0x0.
            if(this.resizeHeight == 0 && this.resizeWidth == 0 && !hasAdjustViewBounds(imageView)) {
               width = imageView.getMeasuredWidth();
               height = imageView.getMeasuredHeight();
            } else {
               this.checkResize();
            }

            ImageRegionRequest request = this.createRequest(width, height);
            RequestDrawable drawable;
            RequestHandle handle;
            // Cached path: there is no out animation, the drawable is built as loaded from memory
            // and cancelled because its request is null, and display options are applied to the
            // view. The handle is then started and completed at once with the result's load error.
            if(request.result != null) {
               applyAnimation(imageView, (Animation)null, 0);
               drawable = this.buildDrawable(imageView, request, DataSource.LOADED_FROM_MEMORY);
               drawable.cancel();
               handle = RequestHandle.create(this.target, drawable).setInAnimation(this.inAnimation, this.inAnimationResId).setDisplayOptions(this.displayOptions);
               RequestHandle.applyDisplayOptions(imageView, this.displayOptions);
               handle.start();
               handle.complete(request.result.loadError, imageView);
               result = handle;
            } else {
               // Network path: the drawable keeps the request, the out animation runs, and the
               // handle is started but not completed here.
               drawable = this.buildDrawable(imageView, request, DataSource.LOADED_FROM_NETWORK);
               applyAnimation(imageView, this.outAnimation, this.outAnimationResId);
               handle = RequestHandle.create(this.target, drawable).setInAnimation(this.inAnimation, this.inAnimationResId).setDisplayOptions(this.displayOptions);
               handle.start();
               result = handle;
            }
         }

         return result;
      }
   }

   @Override
   public ImageRequestBuilder setErrorDrawable(Drawable errorDrawable) {
      this.errorDrawable = errorDrawable;
      return this;
   }

   @Override
   public ImageRequestBuilder setErrorResId(int errorResId) {
      this.errorResId = errorResId;
      return this;
   }

   @Override
   public BaseRequestBuilder setFade(boolean fade) {
      this.fade = fade;
      return this;
   }

   @Override
   public ImageRequestBuilder setInAnimation(Animation inAnimation) {
      this.inAnimation = inAnimation;
      return this;
   }

   @Override
   public ImageRequestBuilder setInAnimationResId(int inAnimationResId) {
      this.inAnimationResId = inAnimationResId;
      return this;
   }

   @Override
   public ImageRequestBuilder setOutAnimation(Animation outAnimation) {
      this.outAnimation = outAnimation;
      return this;
   }

   @Override
   public ImageRequestBuilder setOutAnimationResId(int outAnimationResId) {
      this.outAnimationResId = outAnimationResId;
      return this;
   }

   @Override
   public ImageRequestBuilder setPlaceholderDrawable(Drawable placeholderDrawable) {
      this.placeholderDrawable = placeholderDrawable;
      return this;
   }

   @Override
   public ImageRequestBuilder setPlaceholderResId(int placeholderResId) {
      this.placeholderResId = placeholderResId;
      return this;
   }

   @Override
   public ImageRequestBuilder setPriority(Priority priority) {
      this.priority = priority;
      return this;
   }

   @Override
   public ImageRequestBuilder setUseCurrentDrawable(boolean useCurrentDrawable) {
      this.useCurrentDrawable = useCurrentDrawable;
      return this;
   }

   @Override
   public ImageViewTarget load(String url) {
      this.getLoader();
      this.loader.load(url);
      return this.into((ImageView)this.target.get());
   }

   @Override
   public TargetView<ImageView> loadWithSignature(String url, String signature) {
      this.getLoader();
      this.loader.loadWithSignature(url, signature);
      return this.into((ImageView)this.target.get());
   }
}
