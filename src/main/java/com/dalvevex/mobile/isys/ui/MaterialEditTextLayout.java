package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;

/**
 * Material design edit text layout. This surrounds an EditText with this layout. The EditText's hint text is
 * used as a floating label that is shown while the EditText has focus.
 */
public class MaterialEditTextLayout extends LinearLayout {

    private TextView floatingLabel;
    private TextView helpTextLabel;
    private EditText editText;

    public MaterialEditTextLayout(Context context) {
        this(context, null);
    }

    public MaterialEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical layout. The floating label is added first so it sits above the EditText.
     */
    public MaterialEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditTextLayout);
        // The label text appearance defaults to TextAppearance_Small.
        int style = attrArray.getResourceId(R.styleable.MaterialEditTextLayout_labelTextAppearance, android.R.style.TextAppearance_Small);
        floatingLabel = buildTextView(style);
        addView(floatingLabel,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // The help label is not added yet; it is appended only when an EditText arrives, so it
        // follows that field.
        helpTextLabel = buildTextView(style);
        helpTextLabel.setText(attrArray.getString(R.styleable.MaterialEditTextLayout_helpText));
        attrArray.recycle();
    }

    /**
     * Called when a view is added to the layout. Only one EditText is allowed; its hint becomes the floating
     * label and the help text is added after it.
     */
    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload ends here, including the label additions, so only EditText
        // children trigger the setup.
        super.addView(child, index, params);
        if(child instanceof EditText) {
            // Only one EditText is allowed per layout.
            if(editText != null) {
                throw new IllegalArgumentException("EditText is already present");
            }

            editText = (EditText)child;
            // The hint is copied when the child is added; later hint changes do not update the
            // label.
            floatingLabel.setText(editText.getHint());
            // setupEditText requires the EditText to have a hint; a null hint throws
            // NullPointerException.
            setupEditText((EditText)child);
            // Re-enters this method, but the label is not an EditText, so no further setup or
            // recursion follows.
            addView(helpTextLabel);
        }
    }

    /**
     * Builds the text view used for the help and floating label
     */
    private TextView buildTextView(int appearance) {
        TextView textView = new TextView(getContext());
        // INVISIBLE rather than GONE keeps the space reserved, so the layout does not shift when
        // focus changes.
        textView.setVisibility(View.INVISIBLE);
        textView.setTextAppearance(getContext(), appearance);


        return textView;
    }

    /**
     * Watches for focus/unfocus to show and hide the hint and labels
     */
    private void setupEditText(EditText editText) {
        // keep a copy of the hint so it can be restored when focus is lost
        final String hintText = editText.getHint().toString();

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // The hint is cleared while focused so it does not show twice beside the
                    // floating label.
                    editText.setHint("");
                    floatingLabel.setVisibility(VISIBLE);
                    helpTextLabel.setVisibility(VISIBLE);
                }else {
                    editText.setHint(hintText);
                    floatingLabel.setVisibility(INVISIBLE);
                    helpTextLabel.setVisibility(INVISIBLE);
                }

                // The activated state lets the label text appearances use activated-state colours.
                floatingLabel.setActivated(hasFocus);
                helpTextLabel.setActivated(hasFocus);
            }
        });
    }
}
