/*
 * Static helpers for ripple colors. createRippleColor builds a ripple ColorStateList from a
 * touch-feedback list by sampling it at fixed state combinations through getStateColor.
 * sanitizeColorStateList replaces null with a transparent list, and hasEnabledInteractiveState
 * tests a state set. The API-level flag, fixed when the class loads, decides both the layout of
 * the built list and whether sampled alphas are doubled.
 */
package ui.colorstate;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

/**
 * Helpers for building ripple color state lists.
 */
public class ColorStateUtils {

    private ColorStateUtils() {
    }

    /**
     * Evaluated once at class load; both createRippleColor and getStateColor branch on it.
     */
    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    // states
    private static final int[] statePressed = {android.R.attr.state_pressed};
    /**
     * A spec matches only when every listed state is present, so this one needs hovered and
     * focused together.
     */
    private static final int[] stateHoveredFocused = {android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] stateFocused = {android.R.attr.state_focused};
    private static final int[] stateHovered = {android.R.attr.state_hovered};
    private static final int[] stateSelectedPressed = {android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] stateSelectedHoveredFocused = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] stateSelectedFocused = {android.R.attr.state_selected, android.R.attr.state_focused};
    private static final int[] stateSelectedHovered = {android.R.attr.state_selected, android.R.attr.state_hovered};
    private static final int[] stateSelected = {android.R.attr.state_selected};
    private static final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Create a ColorStateList for use as a ripple color from the given touch feedback colors.
     * On Lollipop and later the alpha of the colors is doubled.
     *
     * @param colorStateList the touch feedback color
     * @return the ripple color state list
     */
    public static ColorStateList createRippleColor(ColorStateList colorStateList) {
        final ColorStateList rippleColorStateList;
        if (isLollipopOrLater) {
            // Two entries: selected states get the sample for selected and pressed, and everything
            // else gets the plain pressed sample, each with its alpha doubled by getStateColor.
            rippleColorStateList = new ColorStateList(
                    new int[][]{
                            stateSelected,
                            StateSet.NOTHING
                    },
                    new int[]{
                            getStateColor(colorStateList, stateSelectedPressed),
                            getStateColor(colorStateList, statePressed)
                    }
            );
        } else {
            // ColorStateList returns the color of the first spec that matches, so the more
            // specific selected combinations come before plain selected, and the catch-all comes
            // last. Plain selected and the catch-all map to transparent, so a view at rest shows
            // no ripple color.
            rippleColorStateList = new ColorStateList(
                    new int[][]{
                            stateSelectedPressed,
                            stateSelectedHoveredFocused,
                            stateSelectedFocused,
                            stateSelectedHovered,
                            stateSelected,
                            statePressed,
                            stateHoveredFocused,
                            stateFocused,
                            stateHovered,
                            StateSet.NOTHING
                    },
                    new int[]{
                            getStateColor(colorStateList, stateSelectedPressed),
                            getStateColor(colorStateList, stateSelectedHoveredFocused),
                            getStateColor(colorStateList, stateSelectedFocused),
                            getStateColor(colorStateList, stateSelectedHovered),
                            Color.TRANSPARENT,
                            getStateColor(colorStateList, statePressed),
                            getStateColor(colorStateList, stateHoveredFocused),
                            getStateColor(colorStateList, stateFocused),
                            getStateColor(colorStateList, stateHovered),
                            Color.TRANSPARENT
                    }
            );
        }
        return rippleColorStateList;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static int applyDoubledAlpha(int color) {
        int newAlpha = Math.min(Color.alpha(color) * 2, 0xFF);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, newAlpha);
    }

    /**
     * Samples the input at the given state and falls back to its default color when no spec
     * matches; a null input yields transparent, which stays at alpha 0 after doubling.
     */
    private static int getStateColor(ColorStateList colorStateList, int[] state) {
        int color = colorStateList != null
                ? colorStateList.getColorForState(state, colorStateList.getDefaultColor())
                : Color.TRANSPARENT;
        return isLollipopOrLater ? applyDoubledAlpha(color) : color;
    }

    static final String logTag = ColorStateUtils.class.getSimpleName();

    /**
     * Returns the given list as it is or, for null, a single-color fully transparent list. On API
     * 22 through 27 it also logs a warning when the default color is transparent but the
     * enabled-and-pressed color is not.
     */
    public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                if (Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(stateEnabledPressed, Color.TRANSPARENT)) != 0) {
                    Log.w(logTag, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
                }
            }
            return colorStateList;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }

    /**
     * True only if the set contains state_enabled and at least one of focused, pressed or hovered,
     * in any order. For example, {enabled, pressed} gives true, while {pressed} alone or an empty
     * array gives false.
     */
    public static boolean hasEnabledInteractiveState(int[] stateSet) {
        boolean foundEnabled = false;
        boolean foundInteractive = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                foundEnabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                foundInteractive = true;
            }
        }
        return foundEnabled && foundInteractive;
    }

}
