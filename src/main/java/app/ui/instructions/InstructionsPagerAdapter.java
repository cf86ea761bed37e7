/*
 * Supplies the five pages of the instructions pager. For each position it creates a new
 * InstructionsFragment and gives it a Bundle holding header text, description text and an image
 * resource id. The keys come from the same string resources that InstructionsFragment reads them
 * with, so both classes must use the same key resources.
 */
package app.ui.instructions;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veltalix.sportsscores.R;

public class InstructionsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used only in getItem to resolve the key and text strings; the adapter keeps this reference
     * for as long as it lives.
     */
    private Context context;

    public InstructionsPagerAdapter(FragmentManager fm, Context context) {
        // With this behavior only the visible page reaches the resumed state, and neighbouring
        // pages are capped at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new InstructionsFragment();
        // The capacity of 3 matches the three entries each case puts; it is a sizing hint, not a
        // limit.
        Bundle bundle = new Bundle(3);

        // Position n maps to the heading, description and drawable resources numbered n+1, so
        // position 2 uses instructions_heading_3. Any other position leaves the bundle empty, and
        // the fragment then shows its layout defaults.
        switch (position) {
            case 0:
                bundle.putString(context.getString(R.string.instructions_header_text_key), context.getString(R.string.instructions_heading_1));
                bundle.putString(context.getString(R.string.instructions_description_text_key), context.getString(R.string.instructions_description_1));
                bundle.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg1);
                break;
            case 1:
                bundle.putString(context.getString(R.string.instructions_header_text_key), context.getString(R.string.instructions_heading_2));
                bundle.putString(context.getString(R.string.instructions_description_text_key), context.getString(R.string.instructions_description_2));
                bundle.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg2);
                break;
            case 2:
                bundle.putString(context.getString(R.string.instructions_header_text_key), context.getString(R.string.instructions_heading_3));
                bundle.putString(context.getString(R.string.instructions_description_text_key), context.getString(R.string.instructions_description_3));
                bundle.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg3);
                break;
            case 3:
                bundle.putString(context.getString(R.string.instructions_header_text_key), context.getString(R.string.instructions_heading_4));
                bundle.putString(context.getString(R.string.instructions_description_text_key), context.getString(R.string.instructions_description_4));
                bundle.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg4);
                break;
            case 4:
                bundle.putString(context.getString(R.string.instructions_header_text_key), context.getString(R.string.instructions_heading_5));
                bundle.putString(context.getString(R.string.instructions_description_text_key), context.getString(R.string.instructions_description_5));
                bundle.putInt(context.getString(R.string.instructions_image_key), R.drawable.help_instructions_pg5);
                break;
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the five cases in getItem; a larger count would add pages built from empty
        // arguments.
        return 5;
    }
}
