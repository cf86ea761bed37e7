/*
 * Inflates view_not_found into itself as a vertical stack and keeps its image and two text views.
 * Both text setters go through setLine, which also shows or hides the line.
 */
package com.veltalix.sportsscores.widgets.notFound;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.R;

/**
 * Empty-result message of a tab: an image over two lines of text. A null line is hidden.
 */
public class NotFoundView extends LinearLayout {

    private ImageView image;
    private TextView lineOne;
    private TextView lineTwo;

    public NotFoundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        // The children must be inflated before the findViewById calls below, or those calls return
        // null.
        inflate(context, R.layout.view_not_found, this);
        image = findViewById(R.id.not_found_image);
        lineOne = findViewById(R.id.not_found_line_one);
        lineTwo = findViewById(R.id.not_found_line_two);
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setLineOneText(String text) {
        setLine(lineOne, text);
    }

    public void setLineTwoText(String text) {
        setLine(lineTwo, text);
    }

    private void setLine(TextView line, String text) {
        line.setText(text);
        // Null hides the line with GONE, so it takes no space; any other text, even empty, shows
        // it.
        line.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
