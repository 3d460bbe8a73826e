package de.milelia.util;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Toolbox {
  /** Undoes URLEncoder.encode(String). */
  public static String urlDecoder(String s) {
    return URLDecoder.decode(s);
  }

  /** Sorts the strings in place in ascending order. */
  public static void quickSort(String[] a) {
    Arrays.sort(a);
  }

  /** Today's date, e.g. "2004-05-31". */
  public static String getDateString() {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  }
}
