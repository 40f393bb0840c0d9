/*
 * A labelled input field built from a layout resource. initViews keeps the image and the inner
 * field, and applyAttributes copies the XML's hint, input type and max length onto the label and
 * the inner field. Callers reach the field itself through getInnerInput and change the leading
 * icon through setStartImage.
 */
package com.cyvirel.sdk.base.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.widgets.BaseLayoutView;

/**
 * A text field with its label above and an image at its start. The XML's android:hint is the
 * label, and android:inputType and android:maxLength go to the inner field.
 */
public class ApLabelEditText extends BaseLayoutView {

    private ImageView startImage;
    private EditText innerInput;

    public ApLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewLayoutResourceId() {
        return R.layout.asanpardakht_view_label_edit_text;
    }

    @Override
    public void initViews() {
        setOrientation(VERTICAL);
        // Both references are kept so that setStartImage and getInnerInput do not have to search
        // the view tree again.
        startImage = (ImageView) findViewById(R.id.img_label_edit_start);
        innerInput = (EditText) findViewById(R.id.edt_label_edit_input);
    }

    @Override
    protected void applyAttributes(@Nullable AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ApLabelEditText);
        // The field is looked up again here instead of using innerInput, so this method does not
        // depend on initViews having already run.
        EditText input = (EditText) findViewById(R.id.edt_label_edit_input);
        ((TextView) findViewById(R.id.txt_label_edit_label))
                .setText(a.getText(R.styleable.ApLabelEditText_android_hint));
        // With no inputType in the XML, the input type the layout gave the field stays in place.
        input.setInputType(a.getInt(R.styleable.ApLabelEditText_android_inputType, input.getInputType()));
        if (a.hasValue(R.styleable.ApLabelEditText_android_maxLength)) {
            // setFilters replaces any filters the field already has, so a max length from XML
            // removes every other filter set in the layout.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    a.getInt(R.styleable.ApLabelEditText_android_maxLength, 0))});
        }
        // A TypedArray must be recycled once read; here that happens after every value has been
        // taken.
        a.recycle();
    }

    /**
     * Shows the drawable at the start of the field; -1 clears it.
     */
    public void setStartImage(int imageRes) {
        if (imageRes == -1) {
            startImage.setImageDrawable(null);
        } else {
            startImage.setImageResource(imageRes);
        }
    }

    /**
     * Null until initViews has run.
     */
    public EditText getInnerInput() {
        return innerInput;
    }
}
