package de.milelia.jave.export;

import de.milelia.internet.HTMLTools;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * default result converter class
 *
 */
public class DefaultResultConverter implements ResultConverter {
    /** name of converter */
    protected String name;

    /** block start string */
    protected String blockStart;

    /** line start string */
    protected String lineStart;

    /** block end string */
    protected String blockEnd;

    /**
     * Are strings converted for html
     */
    protected boolean html;

    /**
     * create a customized converter
     *
     * @param name name of converter
     * @param blockStart block start string
     * @param lineStart line start string
     * @param blockEnd block end string
     * @param html convert to html or not
     */
    public DefaultResultConverter(
        String name,
        String blockStart,
        String lineStart,
        String blockEnd,
        boolean html) {
        this.name = name;
        this.lineStart = lineStart;
        this.blockStart = blockStart;
        this.blockEnd = blockEnd;
        this.html = html;
    }

    /**
     * @return the name of this converter
     */
    public String getName() {
        return name;
    }

    /**
     * Converts an ascii text into specialized format. Code is a character plate
     *
     * @param content content to convert
     * @return a converted string
     */
    public String convert(
        CharacterPlate content,
        ColorPlate colorContent,
        Color backgroundColor) {
        String original = content.toString();

        // Empty content yields only blockStart followed by blockEnd.
        StringBuffer result = new StringBuffer();
        result.append(blockStart);

        // With delimiters returned, each \n and \r is a token of its own, so line breaks are
        // copied unchanged and empty lines are seen.
        StringTokenizer st = new StringTokenizer(original, "\n\r", true);
        // atLineStart is true at the start of a line, so lineStart goes before its first token.
        // With lineStart "# ", "ab\n\ncd" becomes "# ab\n# \n# cd".
        boolean atLineStart = true;

        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (atLineStart)
                result.append(lineStart);
            if (atLineStart && (!t.equals("\n") && !t.equals("\r")))
                atLineStart = false;
            else
                atLineStart = true;
            // Only the tokens are encoded; blockStart, lineStart and blockEnd go out as given.
            if (html)
                t = HTMLTools.encode(t);
            result.append(t);
        }

        result.append(blockEnd);
        return result.toString();
    }
}
