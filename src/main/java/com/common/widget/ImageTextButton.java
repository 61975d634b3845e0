/*
 * Compound button that inflates a layout holding an image, a main text and a sub text, then styles
 * all three from XML attributes. The image and the main text are never both shown: non-empty text
 * hides the image, and empty text hides the text. The sub text is always set from the attributes.
 * Afterwards the setters change the image or main text directly, without touching visibility.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import app.util.ScreenUtil;

/**
 * Title    : 图标按钮<br>
 */

public class ImageTextButton extends LinearLayout {

    public ImageView imageView;
    public TextView textView;

    public Context context;
    public TextView subTextView;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated children to this view, which the findViewById calls below rely on.
        inflater.inflate(R.layout.widget_image_text_btn, this, true);
        this.context = context;

        imageView = findViewById(R.id.img_main);
        textView = findViewById(R.id.text_main);
        subTextView = findViewById(R.id.text_sub);

        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        // Defaults: main text 14dp and sub text 10dp, both in the black_66 colour, with def_small
        // as the image.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);

        String text = a.getString(R.styleable.ImageTextButton_cib_text);
        int textSize = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_text_size,
                ScreenUtil.dpToPx(14f));
        int textColor = a.getColor(R.styleable.ImageTextButton_cib_text_color,
                context.getColor(R.color.black_66));


        String subText = a.getString(R.styleable.ImageTextButton_cib_sub_text);
        int subTextSize = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_sub_text_size,
                ScreenUtil.dpToPx(10f));
        int subTextColor = a.getColor(R.styleable.ImageTextButton_cib_sub_text_color,
                context.getColor(R.color.black_66));


        int img = a.getResourceId(R.styleable.ImageTextButton_cib_image, R.drawable.def_small);
        // Zero stands for a size that was not given; see the check further down.
        int imgWidth = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_width, 0);
        int imgHeight = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_height, 0);

        Drawable bg = a.getDrawable(R.styleable.ImageTextButton_cib_bg);
        // Every value is read before the TypedArray is released, because it must not be used after
        // recycle.
        a.recycle();

        if (bg != null) {
            setBackground(bg);
        }

        // The sizes are already in pixels, so the PX unit keeps them from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);

        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        subTextView.setTextColor(subTextColor);

        // Null or empty text leaves only the image visible.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(img);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        // Both dimensions must be set. The cast requires the image's parent in the inflated layout
        // to be a FrameLayout.
        if (imgWidth != 0 && imgHeight != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgHeight;
            imageView.setLayoutParams(lp);
        }

        // A missing sub text is passed as null, which leaves the sub text empty.
        subTextView.setText(subText);
    }

    public void setImageResource(int resId) {
        // Visibility is unchanged, so a new image stays hidden while the main text is shown.
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        // Unlike the XML size, this value is in scaled pixels (sp), the TextView default unit.
        textView.setTextSize(size);
    }


}
