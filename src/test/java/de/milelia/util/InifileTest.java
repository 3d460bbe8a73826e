/*
 * Saves text with awkward characters, an integer, a flag and a recent-file list, then loads them
 * through a second Inifile and checks that they all come back.
 */
package de.milelia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InifileTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void savedValuesAndRecentFilesLoadAgain() throws Exception {
    File a = tmp.newFile("a.txt");
    File b = tmp.newFile("b.txt");
    File gone = tmp.newFile("gone.txt");
    String name = new File(tmp.getRoot(), "test").getPath();
    // Created from the name without a suffix but loaded from name plus .ini, so save is expected
    // to add that suffix.
    Inifile ini = new Inifile(name);
    ini.put("Editor", "title", "a b=c; [x] ä%");
    ini.put("Editor", "width", 71);
    ini.put("Editor", "grid", true);
    RecentFileList list = ini.getRecentFileList();
    list.setMaxSize(3);
    list.add(gone);
    list.add(a);
    list.add(b);
    // Adding a again must leave a single entry for it. gone is deleted after saving, so the loaded
    // list holds only a and b, with a first.
    list.add(a);
    ini.save();
    assertTrue(gone.delete());

    Inifile loaded = new Inifile(name + ".ini");
    loaded.load();
    assertEquals("a b=c; [x] ä%", loaded.getString("Editor", "title"));
    assertEquals(71, loaded.getInt("Editor", "width"));
    assertTrue(loaded.getBool("Editor", "grid", false));
    // A missing integer key reads as -1.
    assertEquals(-1, loaded.getInt("Editor", "missing"));
    RecentFileList recent = loaded.getRecentFileList();
    assertEquals(3, recent.getMaxSize());
    assertArrayEquals(new File[] {a.getAbsoluteFile(), b.getAbsoluteFile()}, recent.getFiles());
  }
}
