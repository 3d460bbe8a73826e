/*
 * Builds an HTML page with a script in which each frame becomes one call m(duration, foreground,
 * background, text). m collects these values into the arrays d, f, b and t, and the footer's show
 * function cycles through them with setTimeout. In compressed mode the text is an array of lines,
 * and previousLines carries the last frame's trimmed lines from one writeFrame call to the next.
 */
package de.milelia.jave.jmov;

import de.milelia.internet.HTMLTools;

import java.io.File;
import java.io.IOException;

/**
 * An HTML page that shows the frames in a pre element at their durations. The compressed page
 * stores each line without trailing blanks, and a line equal to the same line of the previous
 * frame as 0; the page expands them.
 */
public class JavascriptAnimationExporter extends TextMovieExporter {

  private final boolean compressed;
  /**
   * Empty at first, so every line of the first frame is written in full.
   */
  private String[] previousLines = new String[0];

  public JavascriptAnimationExporter(File file, boolean compressed) {
    super(file);
    this.compressed = compressed;
  }

  protected void writeHeader() throws IOException {
    writeLine("<html><head><meta charset=\"UTF-8\"><title>ASCII movie</title></head>");
    writeLine("<body><pre id=\"movie\"></pre>");
    writeLine("<script type=\"text/javascript\">");
    writeLine("var d=[],f=[],b=[],t=[],p=[];");
    if (compressed) {
      // Each 0 is replaced by the line at the same index of p, the previous frame's expanded
      // lines, before the lines are joined.
      writeLine("function m(dd,ff,bb,x){for(var j=0;j<x.length;j++)if(x[j]===0)x[j]=p[j];"
        + "p=x;d.push(dd);f.push(ff);b.push(bb);t.push(x.join(\"\\n\"));}");
    } else {
      writeLine("function m(dd,ff,bb,x){d.push(dd);f.push(ff);b.push(bb);t.push(x);}");
    }
  }

  public void writeFrame(char[][] content) throws IOException {
    StringBuffer s = new StringBuffer();
    s.append("m(").append(frameDuration).append(",\"").append(HTMLTools.toHTML(foreground)).append("\",\"")
      .append(HTMLTools.toHTML(background)).append("\",");
    String[] lines = new String[frameHeight];
    s.append(compressed ? "[" : "\"");
    for (int y = 0; y < frameHeight; y++) {
      String line = getLine(content, y);
      if (compressed) {
        int end = line.length();
        // Trailing blanks are trimmed, so "ab  " becomes "ab", and lines are compared in this
        // trimmed form.
        while (end > 0 && line.charAt(end - 1) == ' ') {
          end--;
        }
        lines[y] = line.substring(0, end);
        if (y > 0) s.append(',');
        // Rows beyond the previous frame's height are always written, because p has no entry for
        // them.
        if (y < previousLines.length && lines[y].equals(previousLines[y])) {
          s.append('0');
        } else {
          s.append('"').append(escape(lines[y])).append('"');
        }
      } else {
        // The uncompressed text is one JavaScript string, with rows joined by \n escapes.
        if (y > 0) s.append("\\n");
        s.append(escape(line));
      }
    }
    s.append(compressed ? "]);" : "\");");
    previousLines = lines;
    writeLine(s.toString());
  }

  protected void writeFooter() throws IOException {
    writeLine("var e=document.getElementById(\"movie\"),i=0;");
    // The index wraps modulo the frame count, so the movie loops.
    writeLine("function show(){e.style.color=f[i];e.style.backgroundColor=b[i];e.textContent=t[i];"
      + "setTimeout(show,d[i]);i=(i+1)%t.length;}");
    // With no frames, show is never started.
    writeLine("if(t.length)show();");
    writeLine("</script></body></html>");
  }

  private static String escape(String line) {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      if (c == '"' || c == '\\') {
        s.append('\\').append(c);
      } else if (c < ' ' || c > '~' || c == '<') {
        // 0x10000|c always gives five hex digits, and dropping the leading 1 leaves four: 'é'
        // (0xE9) gives "100e9" and then "00e9". Escaping '<' keeps "</script>" in frame text from
        // closing the script element.
        s.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
      } else {
        s.append(c);
      }
    }
    return s.toString();
  }
}
