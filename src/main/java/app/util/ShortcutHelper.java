/*
 * Builds home-screen shortcut broadcasts. createInstallIntent wraps a browser view intent with a
 * title and an icon drawn on a square bitmap the size of the launcher's large icon. The icon is
 * either the touch icon with rounded corners, or the default bookmark icon with the favicon on a
 * small white rounded square at its centre. installShortcut sends its own broadcast for the
 * calling class, using the app name and launcher icon resource.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;

import com.galdalix.browser.R;

/**
 * Utilities used with Home Screen shortcuts.
 */
public class ShortcutHelper {
	/**
	 * Broadcast action that launchers listen for to add a home-screen shortcut.
	 */
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	public static Intent createInstallIntent(Context context, String url, String title, Bitmap touchIcon,
			Bitmap favicon) {
		Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
		Intent i = createBrowserIntent(url);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, createLauncherIcon(context, touchIcon, favicon));
		shortcutIntent.putExtra("duplicate", false); // Do not allow duplicates
		return shortcutIntent;
	}

	public static Intent createBrowserIntent(String url) {
		// Uses a custom action with the URL as data, so only components handling that action open
		// the shortcut.
		Intent shortcutIntent = new Intent("android.intent.action.sun.browser", Uri.parse(url));
		// Puts url.hashCode() in the upper 32 bits and ORs in the intent's hashCode, then turns
		// the long into a decimal string for the application id.
		shortcutIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
				Long.toString(((long) url.hashCode() << Integer.SIZE) | shortcutIntent.hashCode()));
		return shortcutIntent;
	}

	public static Bitmap createLauncherIcon(Context context, Bitmap touchIcon, Bitmap favicon) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Sizes the bitmap to the launcher's large icon size and chooses resources for its
		// density.
		return composeIcon(context, touchIcon, favicon, am.getLauncherLargeIconSize(), am.getLauncherLargeIconDensity());
	}

	public static Bitmap composeIcon(Context context, Bitmap touchIcon, Bitmap favicon, int iconSize, int iconDpi) {
		// ARGB_8888 keeps an alpha channel, so corners cleared later become transparent.
		Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		Rect bounds = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		// A touch icon alone fills the whole icon; the favicon badge is drawn only over the
		// default icon.
		if (touchIcon != null) {
			drawRoundedBitmap(touchIcon, canvas, bounds);
		} else {
			Bitmap bm = loadDefaultShortcutIcon(context, iconDpi);
			if (bm != null) {
				canvas.drawBitmap(bm, null, bounds, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			}

			if (favicon != null) {
				drawFaviconBadge(context, favicon, canvas, bounds);
			}
		}
		// Detaches the canvas from the bitmap before the bitmap is returned.
		canvas.setBitmap(null);
		return icon;
	}

	public static void drawFaviconBadge(Context context, Bitmap favicon, Canvas canvas, Rect bounds) {
		// bgSize is in raw pixels, while favicon_size is a density-scaled pixel size. For a 16 px
		// favicon the padding is (20 - 16) / 2 = 2 px per side; a favicon wider than 20 px gives
		// negative padding, which grows the rectangle.
		final int bgSize = 20;
		final int bgRadius = 3;
		final int padding = (bgSize - context.getResources().getDimensionPixelSize(R.dimen.favicon_size)) / 2;
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setColor(Color.WHITE);
		// A 20 px square centred on the icon; for 96 px bounds the centre is 48, so it spans 38 to
		// 58 on each axis.
		RectF bounds2 = new RectF(bounds.exactCenterX() - (bgSize / 2), bounds.exactCenterY() - (bgSize / 2),
				bounds.exactCenterX() - (bgSize / 2) + bgSize, bounds.exactCenterY() - (bgSize / 2) + bgSize);
		canvas.drawRoundRect(bounds2, bgRadius, bgRadius, p);
		bounds2.inset(padding, padding);
		canvas.drawBitmap(favicon, null, bounds2, null);
	}

	/**
	 * Stretches the whole touch icon over the bounds, then erases everything outside a rounded
	 * rectangle inset by 1 px with an 8 px corner radius.
	 */
	public static void drawRoundedBitmap(Bitmap touchIcon, Canvas canvas, Rect bounds) {
		Rect src = new Rect(0, 0, touchIcon.getWidth(), touchIcon.getHeight());
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(touchIcon, src, bounds, paint);
		Path border = new Path();
		// Inverse winding fills the area outside the rounded rectangle, which is the part to
		// erase.
		border.setFillType(Path.FillType.INVERSE_WINDING);
		RectF dst = new RectF(bounds);
		dst.inset(1, 1);
		final float radius = 8f;
		border.addRoundRect(dst, radius, radius, Path.Direction.CW);
		// CLEAR sets the covered pixels to fully transparent instead of painting over them.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPath(border, paint);
	}

	@SuppressLint("NewApi")
	public static Bitmap loadDefaultShortcutIcon(Context context, int density) {
		// Only a BitmapDrawable yields a bitmap; any other drawable type returns null, and
		// composeIcon then draws no background.
		Drawable d = context.getResources().getDrawableForDensity(R.drawable.ic_bookmark_def_shortcut, density);
		if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			return bd.getBitmap();
		}
		return null;
	}

	public static void installShortcut(Context ctx) {
		Intent intent = new Intent();
		// The shortcut launches the runtime class of ctx, so ctx should be the activity the
		// shortcut is meant to open.
		intent.setClass(ctx.getApplicationContext(), ctx.getClass());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortCut = new Intent(ACTION_INSTALL_SHORTCUT);

		// 是否允许重复创建
		shortCut.putExtra("duplicate", false);
		shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(R.string.app_name));
		// Passing a resource reference lets the launcher load the icon itself instead of receiving
		// a bitmap.
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(),
				R.drawable.ic_launcher);
		shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		ctx.sendBroadcast(shortCut);
	}

}
