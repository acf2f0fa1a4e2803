/*
 * Holds three constant int arrays shared by all callers; code indexing them relies on the order
 * shown.
 */
package res.styleable;

public abstract class StyleableIds {
    public static final int[] actionBarAttrs = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] colorAttrs = {16843161, 16843849, 16843850, 16843851};
    public static final int[] themeAttrs = {16842960, 16843161};
}
