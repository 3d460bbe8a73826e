package de.milelia.jave.export;

import de.milelia.internet.HTMLTools;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Converts to HTML with color information
 *
 */
public class ColorHTMLResultConverter implements ResultConverter {
    /** html site header */
    protected static final String HTML_SITE_HEADER =
        "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">\n"
            + "<html><head>\n<title></title>\n"
            + "  <style type=\"text/css\">\n"
            + "    <!--code { font-family: Courier New, Courier; font-size: 10pt; margin: 0px; }-->\n"
            + "  </style>\n</head>"
            + "<body>\n\n";
    /** first part of table header */
    protected static final String HTML_TABLE_HEADER1 =
        "<center>\n"
            + " <table  align=\"center\" border=\"2\" cellpadding=\"3\" cellspacing=\"0\" bgcolor=\"";
    /** second part of table header */
    protected static final String HTML_TABLE_HEADER2 =
        "\">\n  <tr>\n   <td valign=\"top\">\n    <code>\n";
    /** table footer */
    protected static final String HTML_TABLE_FOOTER =
        "</code>\n    \n"
            + "   </td>\n"
            + "  </tr>\n"
            + " </table>\n"
            + "</center>\n";
    /** site footer */
    protected static final String HTML_SITE_FOOTER = "\n\n\n</body></html>";

    /**
     * @return the name of this converter
     */
    public String getName() {
        return "Color HTML";
    }

    /**
     * Converts an ascii text into HTML format. Code is a character plate
     *
     * @param content content to convert
     * @param colorContent color plate
     * @param backgroundColor background color
     * @return a converted string
     */
    public String convert(
        CharacterPlate content,
        ColorPlate colorContent,
        Color backgroundColor) {
        // No background color means white, written into the table's bgcolor.
        if (backgroundColor == null)
            backgroundColor = Color.white;
        // A monochrome plate has no colors: its characters are black.
        if (colorContent == null)
            colorContent = new ColorPlate(content.getWidth(), content.getHeight());

        StringBuffer result = new StringBuffer();

        result.append(HTML_SITE_HEADER);
        // The background color goes between the two header parts as the value of bgcolor.
        result.append(HTML_TABLE_HEADER1);
        result.append(HTMLTools.toHTML(backgroundColor));
        result.append(HTML_TABLE_HEADER2);

        int xStart, xEnd;
        Dimension size = content.getSize();
        for (int y = 0; y < size.height; y++) {
            xStart = xEnd = 0;
            // Each row is cut into runs that share one font color; each run becomes one font
            // element.
            while (xStart < size.width) {
                // A run grows while the next cell is a space or has the start cell's color; spaces
                // join any run since their color does not show. Example: "ab c" with a and b red,
                // the space blue and c green gives "ab " in red, then "c" in green.
                while (xEnd < size.width - 1
                    && (content.getCharAt(new Point(xEnd + 1, y)) == ' '
                        || colorContent
                            .getColorAt(xEnd + 1, y)
                            .equals(colorContent.getColorAt(xStart, y))))
                    xEnd++;
                toHTML(
                    xStart,
                    y,
                    xEnd - xStart + 1,
                    colorContent.getColorAt(xStart, y),
                    content,
                    result);
                // The next run starts right after this one, with xEnd reset to the same cell.
                xEnd = xStart = xEnd + 1;
            }
            // Rows are joined by <br>, with none after the last row.
            if (y < size.height - 1)
                result.append("<br>\n");
        }

        result.append(HTML_TABLE_FOOTER);
        result.append(HTML_SITE_FOOTER);
        return result.toString();
    }

    /**
     * private helper function to write out a line at given position with given color
     *
     * @param x x coordinate
     * @param y y coordinate
     * @param length of line
     * @param color of line
     * @param content of line
     * @param result buffer with content
     */
    private void toHTML(
        int x,
        int y,
        int length,
        Color color,
        CharacterPlate content,
        StringBuffer result) {
        result.append(
            new StringBuffer("<font color=\"").append(HTMLTools.toHTML(color)).append(
                "\">").toString());
        String t = HTMLTools.encode(content.getLine(y, x, x + length));
        for (int i = 0; i < t.length(); i++) {
            char ch = t.charAt(i);
            // Spaces become &nbsp; because HTML collapses runs of plain spaces, which would break
            // the alignment.
            if (ch == ' ')
                result.append("&nbsp;");
            else if (ch == '\n')
                result.append("<br>\n");
            else
                result.append(ch);
        }
        result.append("</font>");
    }
}
