/*
 * Tile that inflates an image view and a text view and sizes them from XML attributes. The image
 * gets a square size and zero vertical margins, and the text gets equal top and bottom margins and
 * a pixel text size. The setters afterwards change the image, text or text size directly.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import app.util.ScreenUtil;

public class RioImgText extends LinearLayout {
    public ImageView imageView = null;
    public TextView textView = null;
    public Context context;

    public RioImgText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_rio_img_text, this, true);

        this.context = context;

        imageView = (ImageView) findViewById(R.id.img);
        textView = (TextView) findViewById(R.id.text);

        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RioImgText);

        String text = a.getString(R.styleable.RioImgText_rit_text);
        int img = a.getResourceId(R.styleable.RioImgText_rit_image, R.drawable.ic_launcher_img);
        int imgSize = a.getDimensionPixelSize(R.styleable.RioImgText_rit_image_size, ScreenUtil.dpToPx(43f));
        // This default of 12 is raw pixels, while the other dimension defaults are converted from
        // dp.
        int textSize = a.getDimensionPixelSize(R.styleable.RioImgText_rit_text_size, 12);
        int margin = a.getDimensionPixelSize(R.styleable.RioImgText_rit_text_top, ScreenUtil.dpToPx(6f));
        a.recycle();

        imageView = (ImageView) findViewById(R.id.img);
        textView = (TextView) findViewById(R.id.text);

        imageView.setImageResource(img);
        // The cast requires the image's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.height = imgSize;
        lp.width = imgSize;
        // The image's margins are cleared, so the text margins alone set the vertical spacing.
        lp.bottomMargin = 0;
        lp.topMargin = 0;
        imageView.setLayoutParams(lp);

        LinearLayout.LayoutParams linLp = (LayoutParams) textView.getLayoutParams();
        // The same margin goes above and below the text, 6dp by default.
        linLp.topMargin = margin;
        linLp.bottomMargin = margin;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);

    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        // Scaled pixels (sp), unlike the pixel unit used in applyAttributes.
        textView.setTextSize(size);
    }

}
