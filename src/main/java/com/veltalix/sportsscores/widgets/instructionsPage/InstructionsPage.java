/*
 * Fills the header, description and image of one page whose children come from its layout. Each
 * setter looks its view up by id on every call, so it must run after those children exist.
 */
package com.veltalix.sportsscores.widgets.instructionsPage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsscores.R;

/**
 * One walkthrough page (instructions_fragment): a header, a description and an image.
 */
public class InstructionsPage extends LinearLayout {

  public InstructionsPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setHeaderText(String text) {
    ((TextView) findViewById(R.id.instructions_header)).setText(text);
  }

  public void setDescriptionText(String text) {
    ((TextView) findViewById(R.id.instructions_description)).setText(text);
  }

  public void setImage(Drawable drawable) {
    ((ImageView) findViewById(R.id.instructions_image)).setImageDrawable(drawable);
  }
}
