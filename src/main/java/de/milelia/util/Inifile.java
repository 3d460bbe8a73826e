/*
 * Holds an INI-style settings file in memory as a table of sections, each mapping names to stored
 * strings, and writes it back. The constructor only fixes the path, so `load` must run before the
 * getters see file contents; until then they return their defaults. The `put` methods store every
 * value as text: strings URL-encoded, ints as digits, booleans as "1" or "0". `getRecentFileList`
 * builds and caches a list from the "Recent File List" section, and `save` copies that cached list
 * back into the section before writing every section to disk.
 */
package de.milelia.util;

import de.milelia.util.Toolbox;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class Inifile
{
  //=======
  // data
  //=======
  private Hashtable sections;
  private File file;

  //=======================
  // convenient data cache
  //=======================
  protected RecentFileList recentFileList;

  //==============
  // constructors
  //==============
  public Inifile(String name) {
    // The check is case-sensitive, so "app" becomes "app.ini" but "app.INI" becomes "app.INI.ini".
    if (!name.endsWith(".ini"))
      name = name + ".ini";

    this.file = new File(name);

    sections = new Hashtable(30);
  }

  //=========================
  // these methods read data
  //=========================
  public int getInt(String section, String name) {
    // A default of -1 is what `getRecentFileList` tests to detect a missing size entry.
    return getInt(section, name, -1);
  }

  public int getInt(String section, String name, int defaultResult) {
    String result = (String)getValue(section, name);

    if (result == null)
      return defaultResult;

    int i = 0;

    try {
      // A value that is not a number, such as "abc", is reported on stderr and yields
      // `defaultResult` instead of throwing.
      i = Integer.parseInt(result);
    }
    catch (NumberFormatException e) {
      System.err.println("no integer: [" +section+ "] " +name+ " = " +result);
      i = defaultResult;
    }

    return i;
  }

  public String getString(String section, String name) {
    return getString(section, name, "");
  }

  public String getString(String section, String name, String defaultResult) {
    String result = (String)getValue(section, name);

    if (result == null)
      return defaultResult;

    result = Toolbox.urlDecoder(result);

    return result;
  }

  public boolean getBool(String section, String name, boolean defaultResult) {
    String result = (String)getValue(section, name);

    // Only the first character counts: "1yes" gives true, while "true" or an empty value gives
    // `defaultResult`.
    if (result == null || result.length() <  1)
      return defaultResult;

    if (result.charAt(0) == '1')
      return true;
    else if (result.charAt(0) == '0')
      return false;
    else
      return defaultResult;
  }

  private Object getValue(String section, String name) {
    Hashtable sect = (Hashtable)sections.get(section);

    // A missing section and a missing name both give null, which each getter turns into its
    // default.
    return (sect == null) ? null : sect.get(name);
  }

  //=================
  // these methods set data
  //=================
  private void setValue(String section, String name, Object value) {
    Hashtable sect = (Hashtable)sections.get(section);

    // The first value put into an unknown section creates that section's table.
    if (sect == null) {
      sect = new Hashtable(10);
      sect.put(name, value);
      sections.put(section, sect);
    }
    else
      sect.put(name, value);
  }

  public void put(String section, String name, boolean value) {
    if (value)
      setValue(section, name, "1");
    else
      setValue(section, name, "0");
  }

  public void put(String section, String name, int value) {
    setValue(section, name, String.valueOf(value));
  }

  public void put(String section, String name, String value) {
    String s = new String(value);

    // stored URL-encoded, decoded again in getString
    s = URLEncoder.encode(s);

    setValue(section, name, s);
  }

  public RecentFileList getRecentFileList() {
    if (recentFileList != null)
      return recentFileList;

    recentFileList = new RecentFileList();

    int size = getInt("Recent File List", "size");

    // No size entry means the section was never saved, so the list stays empty and `maxSize` is
    // not read.
    if (size == -1) {
      return recentFileList;
    }

    int maxSize = getInt("Recent File List", "maxSize");
    recentFileList.setMaxSize(maxSize);

    // Entries are added from the highest index down, e.g. with size 3 the order is File3, File2,
    // File1.
    for (int i=size-1;i>=0;i--) {
      recentFileList.add(
             new File(getString("Recent File List", "File" +(i+1))));
    }

    recentFileList.check();

    return recentFileList;
  }

  //============
  // work on ini
  //============
  public void save() {

    // The list is written into the section table first, so the loop below writes it out together
    // with the other sections.
    if (recentFileList != null) {
      int         maxSize = recentFileList.getMaxSize();
      int         size    = recentFileList.getSize();
      File []     files   = recentFileList.getFiles();
      put("Recent File List", "maxSize", maxSize);
      put("Recent File List", "size", size);
      for (int i=size-1;i>=0;i--) {
        put("Recent File List",
            "File" +(i+1),
            files[i].getAbsolutePath());
      }
    }

    // The file is overwritten. `Hashtable` enumeration order is unspecified, so sections and keys
    // can come out in a different order than they were read. Comments stripped by `load` are not
    // written back.
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {

      Enumeration e = sections.keys();
      Object key;
      Hashtable table;

      while (e.hasMoreElements()) {
        key
          = e.nextElement();
        table
          = (Hashtable)sections.get(key);

        Enumeration e1 = table.keys();
        // An empty section gets no header, but the blank separator line below is still written.
        if (e1.hasMoreElements()) {
          bw.write("[" +key+ "]");
          bw.newLine();
        }

        while (e1.hasMoreElements()) {
          key
            = e1.nextElement();
          bw.write(key + "=" + table.get(key));
          bw.newLine();
        }

        bw.newLine();
      }
    }
    catch (IOException e) {
      System.err.println(e + " in Inifile.save()");
    }
  }

  public void load() {
    // A missing file leaves all tables empty, so every getter falls back to its default.
    if (file.exists() == false)
      return;

    try (BufferedReader br = new BufferedReader(new FileReader(file))) {

      String  line  = "";
      String  section;
      String  name, value;
      Hashtable table;
      int     equalsIndex;
      int     openIndex,
              closeIndex;
      int      commentIndex;
      boolean done = false;

      while (!done && line != null) {

        openIndex  = line.indexOf("[");
        closeIndex = line.indexOf("]");

        // Lines are skipped until one holds a '[' or a ']' past the first column. Because `line`
        // starts as "", the first pass always reads. Text after ';' is cut off before the test,
        // and name lines before the first header are ignored.
        while (openIndex < 0 && closeIndex < 1 && line != null) {
          line = br.readLine();

          if (line == null) {
            done = true;
          }
          else {
            if (	(commentIndex  = line.indexOf(';')) != -1	) {
              line = line.substring(0, commentIndex).trim();
            }
            openIndex  = line.indexOf("[");
            closeIndex = line.indexOf("]");
          }
        }

        if (!done) {
          // The section name is the text between the first '[' and the next ']' on the line, or
          // the rest of the line when no ']' follows.
          closeIndex = line.indexOf("]", openIndex + 1);
          section = line.substring(openIndex + 1, closeIndex < 0 ? line.length() : closeIndex);

          table = new Hashtable(10);

          line = br.readLine();

          if (line == null) {
            done = true;
          }
          else {
            if (	(commentIndex  = line.indexOf(';')) != -1	) {
              line = line.substring(0, commentIndex).trim();
            }
          }

          // A line containing '[' ends the section and stays in `line`, so the next outer pass
          // finds its header without reading another line. Lines without '=' are ignored. Only the
          // value is trimmed, so the name keeps any spaces before '='.
          while (!done && line.indexOf("[") == -1) {

            if ((equalsIndex = line.indexOf("=")) > -1) {
              name  = line.substring(0, equalsIndex);
              value = line.substring(equalsIndex + 1).trim();

              table.put(name, value);
            }

            line = br.readLine();
            if (line == null) {
              done = true;
            }
            else {
              if (	(commentIndex  = line.indexOf(';')) != -1 	) {
                line = line.substring(0, commentIndex).trim();
              }
            }
          }

          // A section name that appears twice replaces the earlier table instead of merging with
          // it.
          sections.put(section, table);
        }
      }
    }
    catch(NullPointerException e) {
      System.err.println(e + " in Inifile.load()");
    }
    catch (IOException e) {
      System.err.println(e + " in Inifile.load()");
    }

  }
}
