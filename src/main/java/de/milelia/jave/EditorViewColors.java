/*
 * Keeps the colors the editor view paints with, for three fixed schemes. Each COLOR_ table has one
 * entry per scheme, indexed by the scheme constants, and every getter returns the entry at the
 * current colorIndex. adjustTo chooses the scheme from how bright the document's background color
 * is, so the view colors contrast with the document. Scheme names and hex pairs are kept as
 * parallel arrays in the same index order.
 */
package de.milelia.jave;

import java.awt.Color;

public class EditorViewColors {

    /**
     * Must stay within 0 to 2, the length of every color table; setColorScheme stores whatever it
     * is given without a range check.
     */
    private int colorIndex = 0;

    /**
     * Display names in scheme-index order.
     */
    private static final String[] STR_COLOR_SCHEMES = new String[] { "black on white", "white on black", "black on gray" };
    /**
     * Each entry holds two colors, the background first and then the text, matching the plate
     * background and text tables for the same scheme.
     */
    private static final String[] COLOR_SCHEME_HEX = new String[] { "#FFFFFF #000000", "#000000 #FFFFFF", "#C0C0C0 #000000" };

    /**
     * Indices into every COLOR_ table and into both string arrays.
     */
    public static final int BLACK_ON_WHITE = 0;
    public static final int WHITE_ON_BLACK = 1;
    public static final int BLACK_ON_GRAY = 2;

    protected static final Color DARK_YELLOW = new Color(0xC0, 0xC0, 0x00);
    protected static final Color GRAY_64 = new Color(64, 64, 64);
    protected static final Color GRAY_128 = new Color(128, 128, 128);


    /**
     * Every table below has exactly three entries, in the order black on white, white on black,
     * black on gray.
     */
    protected static final Color[] COLOR_SELECTION_BACKGROUND = { new Color(230, 230, 230), new Color(32, 32, 32), new Color(0xCD, 0xCD, 0xCD) };
    protected static final Color[] COLOR_SELECTION_TEXT = { Color.gray, Color.gray, Color.gray };
    protected static final Color[] COLOR_GRID_LINES = { new Color(0xE0, 0xE0, 0xE0), new Color(32, 32, 32), new Color(0xB2, 0xB2, 0xB2) };
    protected static final Color[] COLOR_PLATE_EMPTY = { GRAY_128, GRAY_128, GRAY_128 };
    protected static final Color[] COLOR_PLATE_BACKGROUND = { Color.white, Color.black, new Color(192, 192, 192) };
    protected static final Color[] COLOR_PLATE_SHADOW = { Color.black, Color.darkGray, Color.black };
    protected static final Color[] COLOR_TOOL_PREVIEW = { new Color(0, 0, 160), new Color(160, 160, 255), new Color(0, 0, 192) };
    protected static final Color[] COLOR_TOOL_PREVIEW_DELETE = { new Color(160, 160, 255), new Color(0, 0, 192), new Color(160, 160, 255) };
    protected static final Color[] COLOR_TOOL_HELPING = { new Color(160, 160, 160), new Color(128, 128, 128), new Color(160, 160, 160) };
    protected static final Color[] COLOR_WATERMARK = { new Color(0, 0, 192), new Color(0, 0, 192), new Color(0, 0, 192) };
    protected static final Color[] COLOR_WATERMARK_FILL = { new Color(192, 192, 255), new Color(192, 192, 255), new Color(192, 192, 255) };
    protected static final Color[] COLOR_TEXT = { Color.black, Color.white, Color.black };
    protected static final Color[] COLOR_CURSOR = { Color.black, Color.white, Color.black };
    protected static final Color[] COLOR_CURSOR_INVERTED = { Color.white, Color.black, Color.white };
    protected static final Color[] COLOR_CURSOR_BLOCK = { GRAY_64, GRAY_64, GRAY_64 };
    protected static final Color[] COLOR_TOOL_REGION = { Color.blue, Color.blue, Color.blue };
    protected static final Color[] COLOR_TOOL = { Color.gray, Color.darkGray, Color.gray };
    protected static final Color[] COLOR_TOOL_DARKER = { DARK_YELLOW, DARK_YELLOW, DARK_YELLOW };

    /**
     * Switches every getter at once, because each one reads the shared index.
     */
    protected void setColorScheme(int colorSchemeIndex) {
        colorIndex = colorSchemeIndex;
    }

    public Color getColorSelectionBackground() {
        return COLOR_SELECTION_BACKGROUND[colorIndex];
    }

    public Color getColorSelectionText() {
        return COLOR_SELECTION_TEXT[colorIndex];
    }

    public Color getColorGridLines() {
        return COLOR_GRID_LINES[colorIndex];
    }

    public Color getColorPlateEmpty() {
        return COLOR_PLATE_EMPTY[colorIndex];
    }

    public Color getColorPlateBackground() {
        return COLOR_PLATE_BACKGROUND[colorIndex];
    }

    public Color getColorPlateShadow() {
        return COLOR_PLATE_SHADOW[colorIndex];
    }

    public Color getColorText() {
        return COLOR_TEXT[colorIndex];
    }

    public Color getColorCursor() {
        return COLOR_CURSOR[colorIndex];
    }

    public Color getColorToolHelping() {
        return COLOR_TOOL_HELPING[colorIndex];
    }

    public Color getColorToolPreview() {
        return COLOR_TOOL_PREVIEW[colorIndex];
    }

    public Color getColorToolPreviewDelete() {
        return COLOR_TOOL_PREVIEW_DELETE[colorIndex];
    }

    public Color getColorToolRegion() {
        return COLOR_TOOL_REGION[colorIndex];
    }

    public Color getColorTool() {
        return COLOR_TOOL[colorIndex];
    }

    public Color getColorToolDarker() {
        return COLOR_TOOL_DARKER[colorIndex];
    }

    public Color getColorWatermarkFill() {
        return COLOR_WATERMARK_FILL[colorIndex];
    }

    public Color getColorWatermark() {
        return COLOR_WATERMARK[colorIndex];
    }

    public Color getColorCursorInverted() {
        return COLOR_CURSOR_INVERTED[colorIndex];
    }

    public Color getColorCursorBlock() {
        return COLOR_CURSOR_BLOCK[colorIndex];
    }

    /**
     * adjustColors appropriatly to document
     * @param document
     */
    public void adjustTo(Document document) {
        // The channels are summed, giving 0 to 765: (50,50,50) gives 150 and white on black,
        // (128,128,128) gives 384 and black on gray, and (200,200,200) gives 600 and black on
        // white.
        Color c = document.getColorProperties().getBackgroundColor();
        int gray = c.getRed() + c.getGreen() + c.getBlue(); // 0 - 765
        // Sums from 0 to 255 count as dark, 256 to 511 as medium, and 512 and above as light.
        if (gray < 256) {
            setColorScheme(WHITE_ON_BLACK);
        } else if (gray > 511) {
            setColorScheme(BLACK_ON_WHITE);
        } else {
            setColorScheme(BLACK_ON_GRAY);
        }
    }

}
