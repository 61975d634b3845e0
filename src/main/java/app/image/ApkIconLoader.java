package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ApkIconLoader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader
{
    private static final String APK_URI_PREFIX = "apk://";

    public ApkIconLoader( Context context )
    {
        super(context);
    }

    /** Retrieve icon drawable from apk file */
    private Drawable loadApkIcon(Context context, String apkFilePath) {
        if (apkFilePath == null || !new File(apkFilePath).exists()) {
            return null;
        }
        try {
            final PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses an uninstalled archive file; a null result means it
            // could not be parsed.
            final PackageInfo pi = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                final ApplicationInfo appInfo = pi.applicationInfo;
                // Pointing both source dirs at the archive lets getApplicationIcon load the icon
                // from the file's own resources rather than from an installed package.
                appInfo.sourceDir = apkFilePath;
                appInfo.publicSourceDir = apkFilePath;
                return pm.getApplicationIcon(appInfo);
            }
        } catch (Exception | OutOfMemoryError ignored) {
            // OutOfMemoryError is an Error, not an Exception, so it must be caught explicitly
        }
        return null;
    }

    private String stripApkScheme( String apkUri )
    {
    	if ( !isApkUri(apkUri) )
    	{
    		throw new IllegalArgumentException( String.format("URI [%1$s] doesn't have expected scheme [%2$s]", apkUri, "apk") );
    	}
    	
        return apkUri.substring(APK_URI_PREFIX.length());
    }

    @Override
    public InputStream getStreamFromOtherSource( String imageUri, Object extra ) throws IOException {
        if (isApkUri(imageUri)) {
            return openApkStream( imageUri, extra );
        } else {
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
    
    public InputStream openApkStream( String uri, Object extra )
    {
    	String detail = stripApkScheme( uri );
    	// context is the field inherited from BaseImageDownloader.
    	Drawable drawable = loadApkIcon( context, detail);

    	return BitmapConverter.getInstance().drawableToStream(drawable);
    }
    
    /**
     * Checks that URI has apk scheme
     * @param uri URI
     * 
     * @return true if the URI has an APK scheme, and false otherwise.
     */
    private boolean isApkUri( String uri )
    {
    	// Locale.US keeps the lowercasing independent of the device locale.
    	return uri.toLowerCase(Locale.US).startsWith(APK_URI_PREFIX);
    }
}
