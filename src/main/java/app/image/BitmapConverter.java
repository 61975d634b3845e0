/*
 * Converts images between InputStream, byte array, Bitmap and Drawable through one shared
 * instance. Encoding goes through Bitmap.compress into an in-memory buffer, and decoding goes
 * through BitmapFactory. Drawables that are not BitmapDrawables are first rendered onto a new
 * bitmap at their intrinsic size.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapConverter {
    public static BitmapConverter instance = new BitmapConverter();

    
    public static BitmapConverter getInstance() {
    	// The public field can be reassigned, so a null is replaced on the next call.
    	if (null == instance) {
    		instance = new BitmapConverter();
    	}
        return instance;
    }

    public byte[] streamToBytes( InputStream is ) {
    	// Reads 1024-byte chunks until read returns -1, leaving the stream open; any read error
    	// yields null instead of a partial array.
    	byte[] buffer = new byte[1024];
    	int ln = 0;
    	ByteArrayOutputStream data = new ByteArrayOutputStream();
    	
    	try {
	    	while ( (ln = is.read(buffer, 0, buffer.length)) != -1) {
	    		data.write(buffer, 0, ln);
	    	}
	    	
			return data.toByteArray();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
    	
    	return null;
    }

    public Drawable streamToDrawable( InputStream is ) {
    	return bitmapToDrawable( streamToBitmap( is ) );
    }

    public Drawable bytesToDrawable( byte[] data ) {
    	return bitmapToDrawable( bytesToBitmap( data ) );
    }

    public InputStream bytesToStream( byte[] data ) {
    	return new ByteArrayInputStream(data);
    }

    public InputStream bitmapToStream( Bitmap icon, boolean isPng ) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();

        // PNG is lossless and ignores the quality value; JPEG at 100 keeps the most detail that
        // format allows but has no alpha channel.
        if ( isPng ) {
        	icon.compress(Bitmap.CompressFormat.PNG, 100, os);
        } else {
        	icon.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        
        return new ByteArrayInputStream(os.toByteArray());
    }
    
    public InputStream drawableToStream( Drawable drawable ) {
        return bitmapToStream( drawableToBitmap(drawable), true );
    }

    public Bitmap drawableToBitmap(Drawable drawable) {  
        Bitmap bitmap;  
  
        // A BitmapDrawable hands back its own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable) {
        	BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;  
            return bitmapDrawable.getBitmap();  
        }  
        
        // Opaque drawables use RGB_565 at two bytes per pixel, while others need ARGB_8888 to keep
        // alpha; a drawable with no intrinsic size reports -1, which createBitmap rejects with an
        // exception.
        if(drawable.getOpacity() != PixelFormat.OPAQUE)  
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);  
        else  
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);  
        
        Canvas canvas = new Canvas(bitmap);  
        // Bounds must match the new bitmap, otherwise draw paints at whatever bounds the drawable
        // had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        drawable.draw(canvas);  
        return bitmap;  
    }

    public Bitmap bytesToBitmap(byte[] data) {
        // An empty array gives null, and BitmapFactory also returns null for bytes it cannot
        // decode.
        if(data.length != 0) {  
            return BitmapFactory.decodeByteArray(data, 0, data.length);            
        } else {  
            return null;  
        }
    }
    
    public InputStream bitmapToPngStream( Bitmap icon, int quality ) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, quality, os);
        return new ByteArrayInputStream(os.toByteArray());
    }

    /**
     * Uses the BitmapDrawable constructor without Resources, hence the suppressed deprecation
     * warning.
     */
    @SuppressWarnings("deprecation")
	public Drawable bitmapToDrawable(Bitmap b) {
    	return new BitmapDrawable(b);
    }
    
    public Bitmap streamToBitmap( InputStream is ) {
    	return BitmapFactory.decodeStream(is);
    }

    public byte[] drawableToBytes( Drawable drawable ) {
    	return bitmapToBytes( drawableToBitmap(drawable) );
    }
    
    public byte[] bitmapToBytes( Bitmap bitmap ) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }
}
