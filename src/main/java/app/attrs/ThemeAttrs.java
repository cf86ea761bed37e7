/*
 * Holds four constant int arrays of attribute ids, with two, three, five and seven entries,
 * exposed as public static fields. The class declares no methods, so callers read the arrays
 * directly.
 */
package app.attrs;

// Attribute id sets
public final class ThemeAttrs {

    public static final int[] twoAttrs = new int[]{
            2130903078,
            2130903508};

    public static final int[] threeAttrs = new int[]{
            2130903272,
            2130903371,
            2130903373};

    public static final int[] fiveAttrs = new int[]{
            16842972,
            2130903157,
            2130903521,
            2130903522,
            2130903594};

    public static final int[] sevenAttrs = new int[]{
            16842972,
            2130903399,
            2130903403,
            2130903456,
            2130903457,
            2130903459,
            2130903460};

}
