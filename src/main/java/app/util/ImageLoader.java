/*
 * Looks up drawables in a shared map of soft references keyed by domain, doing each lookup on a
 * new background thread and posting the result to ImageCallback through mainHandler. attachContext
 * fills the map from DataController and stores the context. Each lookup refills the map when it is
 * empty and a context is set. getInstance lazily creates one shared instance, and clearInstance
 * empties its map and drops it, so the next getInstance starts with no context and no cache.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.galdalix.browser.db.DataController;

import app.home.links.util.UrlDomainUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader {
	/**
	 * Created lazily by getInstance and set back to null by clearInstance.
	 */
	static public ImageLoader sInstance;

	/**
	 * Soft references let the garbage collector drop a drawable under memory pressure; a cleared
	 * reference is reported to the caller as a load error. Keys are the top domain, or for home
	 * images optionally "home/" followed by it. attachContext and the lazy reload replace the
	 * whole map.
	 */
	public HashMap<String,SoftReference<Drawable>> imageCache = new HashMap<String,SoftReference<Drawable>>();
	/**
	 * Only when this is non-null can a lookup reload an empty or null cache.
	 */
	public Context context;

	// must manage UI operation by Handler
	public final Handler mainHandler = new Handler();
	/**
	 * When false, successful loads are not delivered, but error callbacks still run.
	 */
	public boolean enabled = true;

	// load image from cache on a background thread
	public void loadImage(final String imageUrl, final ImageView view, final ImageCallback callback) {
		// Each request starts its own thread, so many simultaneous requests mean as many threads.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				loadFromCache((ImageView)view, imageUrl, callback);
			}
		});
		
		thread.start();
	}

	/**
	 * Posts one callback per call: onImageLoaded when the drawable is still referenced, otherwise
	 * onLoadError, whether the key is absent, the reference was cleared or no cache could be
	 * loaded.
	 */
	private void loadFromCache(final ImageView view, final String topDomain, final ImageCallback callback) {
		String urlDomain = topDomain;
		urlDomain = UrlDomainUtil.getTopDomainName(topDomain);
		
		if (imageCache == null || imageCache.size() <= 0) {
			if(context != null){
				imageCache = DataController.getInstance().getImageCache(context);
			}
		}
		
		// Reading the field once into a local keeps the null check and the get on the same map
		// even if attachContext or clearInstance replaces the field meanwhile.
		final HashMap<String,SoftReference<Drawable>> cache = imageCache;
		final SoftReference<Drawable> ref = cache != null ? cache.get(urlDomain) : null;
		if (ref != null) {
			final Drawable input = ref.get();
			if (input != null) {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						// Checked on the handler thread at delivery time, so setting enabled to
						// false after a post still suppresses the callback.
						if (ImageLoader.this.enabled) {
							AppUtil.logMiniMessage("mini", "ender, loadImage onImageLoad");
							callback.onImageLoaded(view, input);
						}
					}

				});

			} else {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						AppUtil.logMiniMessage("mini", "ender, loadImage 111 onError");
						callback.onLoadError(view);
					}
				});
			}

		} else {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					AppUtil.logMiniMessage("mini", "ender, loadImage 222 onError");
					callback.onLoadError(view);
				}
			});
		}

	}

	public interface ImageCallback {
		public void onImageLoaded(ImageView imageView, Drawable imageDrawable);

		public void onLoadError(ImageView imageView);
	}
	
	static public ImageLoader getInstance() {
		if (null == sInstance) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}
	
	/**
	 * Clears the old map, then takes DataController's cache for this context; lookups can only
	 * reload the cache after this has stored a context.
	 */
	public void attachContext(Context context) {
		if(imageCache != null){
			imageCache.clear();
		}
		this.context = context;
		imageCache = DataController.getInstance().getImageCache(context);
	}
	
	/**
	 * Empties and releases the shared map before dropping the instance.
	 */
	static public void clearInstance(){
		if(sInstance == null){
			return;
		}
		if(sInstance.imageCache != null){
			sInstance.imageCache.clear();
			sInstance.imageCache = null;
		}
		sInstance = null;
	}
	
	
	public void loadHomeImage(final String urlDomain, final ImageView view, final ImageCallback callback) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				loadHomeFromCache((ImageView)view, urlDomain, callback);
			}
		});
		thread.start();
	}
	
	/**
	 * If the top domain is d, the key "home/d" is preferred over "d". When neither key exists, or
	 * the stored reference is null, it returns without posting any callback, unlike loadFromCache;
	 * onLoadError is posted only for a cleared reference or a null cache.
	 */
	private void loadHomeFromCache(final ImageView view, final String topDomain, final ImageCallback callback) {
		String urlDomain = topDomain;
		urlDomain = UrlDomainUtil.getTopDomainName(topDomain);
		
		if (imageCache == null || imageCache.size() <= 0) {
			if(context != null){
				imageCache = DataController.getInstance().getImageCache(context);
			}
		}
		
		final HashMap<String,SoftReference<Drawable>> cache = imageCache;
		if (cache != null) {
			if(cache.containsKey("home/"+urlDomain)){
				urlDomain = "home/"+urlDomain;
			}else if(!cache.containsKey(urlDomain)){
				return;
			}
			final SoftReference<Drawable> ref = cache.get(urlDomain);
			if (ref == null) {
				return;
			}
			final Drawable input = ref.get();
			if (input != null) {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (ImageLoader.this.enabled) {
							AppUtil.logMiniMessage("mini", "ender, loadHomeImage onImageLoad");
							callback.onImageLoaded(view, input);
						}
					}

				});

			} else {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						AppUtil.logMiniMessage("mini", "ender, loadHomeImage 111 onError");
						callback.onLoadError(view);
					}
				});
			}

		} else {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					AppUtil.logMiniMessage("mini", "ender, loadHomeImage 222 onError");
					callback.onLoadError(view);
				}
			});
		}
	}
}
