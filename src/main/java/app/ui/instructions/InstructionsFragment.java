/*
 * Builds one instructions page from its fragment arguments: a header text, a description text and
 * a drawable resource id, each read under a key taken from string resources. Only the values that
 * are present are applied to the inflated InstructionsPage, so anything missing keeps the layout's
 * default. Arguments must be set before the view is created, as InstructionsPagerAdapter does.
 */
package app.ui.instructions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.instructionsPage.InstructionsPage;

import org.apache.commons.lang3.StringUtils;

public class InstructionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String headerText = getArguments().getString(
                getString(R.string.instructions_header_text_key));

        String descriptionText = getArguments().getString(
                getString(R.string.instructions_description_text_key));

        int imageId = getArguments().getInt(
                getString(R.string.instructions_image_key));

        // getInt returns 0 when the key is absent, and Android never uses 0 as a valid resource
        // id, so that case leaves the image unset.
        Drawable drawable = (imageId != 0)
                ? androidx.core.content.ContextCompat.getDrawable(inflater.getContext(), imageId) : null;

        // Inflate the layout for this fragment
        InstructionsPage page = (InstructionsPage) inflater.inflate(
                R.layout.instructions_fragment, container, false);

        // A null or "" header leaves the layout's own header text in place.
        if (StringUtils.isNotEmpty(headerText)) {
            page.setHeaderText(headerText);
        }

        if (StringUtils.isNotEmpty(descriptionText)) {
            page.setDescriptionText(descriptionText);
        }

        if (drawable != null) {
            page.setImage(drawable);
        }

        return page;
    }
}
