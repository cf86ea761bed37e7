package com.veltalix.sportsscores.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.common.utils.DisplayUtils;

/**
 * A one-line label whose text size shrinks (14 sp down to 8 sp) until its text fits the width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // New text is measured again at the next layout.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int size = DisplayUtils.fitTextSize(width, getText().toString(), getContext());
        if (size != Math.round(getTextSize())) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
