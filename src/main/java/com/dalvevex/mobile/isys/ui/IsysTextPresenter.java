/*
 * Applies a font, text size and text color to a TextView from its XML attributes. style reads the
 * textStyleName attribute and matches it case-insensitively against style-name resources. Each
 * match picks a default font file, size dimension and color resource. applyStyledAttributes then
 * sets the typeface from the typefaceName attribute or the default font. It applies the default
 * size and color only where the XML tag leaves android:textSize or android:textColor unset.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;

/**
 * Given a text view, this will handle any isys styling for that view.
 *
 * TODO any styles should not be set if setTextAppearance was called directly.
 */
public class IsysTextPresenter {

    private TextView textView;
    private Context context;

    public IsysTextPresenter(TextView textView){
        this.textView = textView;
        this.context = textView.getContext();
    }

    public void style(AttributeSet attrs){
        // With null attrs nothing is changed, so a view built in code keeps its own styling.
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.IsysTextView);

            // applyStyledAttributes reads the font name from the same attributes.
            String textStyle = attrArray.getString(R.styleable.IsysTextView_textStyleName);

            Resources resources = context.getResources();

            // A missing style name still gets the body font, primary size and gray selector color.
            // A name that matches no branch gets nothing at all, not even the font.
            if (textStyle == null) {
                applyStyledAttributes(attrs,"dinot-webfont.ttf", R.dimen.primary_text_size, R.color.text_gray_selector);
            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_body))){
                applyStyledAttributes(attrs, "dinot-webfont.ttf", R.dimen.primary_text_size, R.color.text_gray);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_body_light))){
                applyStyledAttributes(attrs, "dinot-webfont.ttf", R.dimen.primary_text_size, R.color.white);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_secondary_body))){
                applyStyledAttributes(attrs, "dinot-webfont.ttf", R.dimen.secondary_text_size,  R.color.secondary_body_selector);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_secondary_body_small))){
                applyStyledAttributes(attrs, "dinot-webfont.ttf", R.dimen.secondary_small_text_size,  R.color.secondary_body_selector);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_secondary_body_light))){
                applyStyledAttributes(attrs, "dinot-webfont.ttf", R.dimen.secondary_text_size,  R.color.secondary_gray_light);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_header))){
                // Header styles switch to the medium font file instead of the regular one.
                applyStyledAttributes(attrs, "dinot-medium-webfont.ttf", R.dimen.header_size,  R.color.text_gray);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_header_light))){
                applyStyledAttributes(attrs, "dinot-medium-webfont.ttf", R.dimen.header_size,  R.color.white);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_sub_header))){
                applyStyledAttributes(attrs, "dinot-medium-webfont.ttf", R.dimen.sub_header_size,  R.color.text_gray_selector);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_sub_header_light))){
                applyStyledAttributes(attrs, "dinot-medium-webfont.ttf", R.dimen.sub_header_size,  R.color.white);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_secondary_header))){
                applyStyledAttributes(attrs, "dinot-medium-webfont.ttf", R.dimen.secondary_text_size,  R.color.text_gray);

            }else if(textStyle.equalsIgnoreCase(resources.getString(R.string.font_style_sub_header_bold_light))) {
                // The only style that uses the bold font file.
                applyStyledAttributes(attrs, "dinot-bold-webfont.ttf", R.dimen.sub_header_size,  R.color.white);
            }

            // Releases the array back to the framework; it must not be read afterwards.
            attrArray.recycle();

        }
    }

    /**
     * The three defaults are fallbacks only, each used where the view's attributes leave the
     * matching value unset.
     */
    private void applyStyledAttributes(AttributeSet attrs,String defaultFont, int defaultTextSizeResourceId,int defaultTextColorResourceId) {

        // isInEditMode is true in a layout editor's preview, so asset fonts are skipped there
        // while size and color still apply.
        if(!textView.isInEditMode()) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.IsysTextView);
            // A typefaceName attribute overrides the style's default font; either way the name is
            // a file under assets/fonts, so "dinot-webfont.ttf" loads "fonts/dinot-webfont.ttf".
            String fontName = attrArray.getString(R.styleable.IsysTextView_typefaceName);
            if (fontName != null)
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            else
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"+defaultFont));
            attrArray.recycle();
        }
        // Only attributes written on the XML tag itself are seen here. A size or color that comes
        // from a style resource counts as unset, and the default replaces it.
        String textSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        String textColor = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");

        if(textSize == null)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(defaultTextSizeResourceId));
        if(textColor == null) {
            // A color state list lets selector resources such as text_gray_selector change color
            // with view state; a plain color becomes a single-state list.
            textView.setTextColor(textView.getResources().getColorStateList(defaultTextColorResourceId));
        }
    }
}
