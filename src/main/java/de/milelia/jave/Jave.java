/*
 * Runs the editor's main frame: the constructor builds the plate, the tool manager with its two
 * tool bars around a scroll pane, and the menus, then opens a blank document and puts the current
 * tool in hand. Documents are swapped only through setDocument, which moves this window's change
 * listener to the new document, seeds its undo history and refreshes tools and title. Menu items
 * reach the file, undo and tool methods through lambdas. Dialogs call back into
 * pasteAsNewSelection and dialogClosed, and setTool remembers the replaced tool for
 * figletDialogClosed.
 */
package de.milelia.jave;

import de.milelia.gui.GErrorDialog;
import de.milelia.jave.tool.FIGletTool;
import de.milelia.jave.clipart.ClipartNewEntryDialog;
import de.milelia.jave.export.ResultDialog;
import de.milelia.jave.jmov.JmovExportStarter;
import de.milelia.jave.tool.Tool;
import de.milelia.javeplayer.AsciiPacker;
import de.milelia.util.RecentFileList;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.ScrollPane;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

/**
 * The editor's main window: the plate between the two tool bars, and the menus.
 */
public class Jave extends Frame implements DocumentChangeListener {

	public EditorViewComponent plate;
	protected ToolManager toolManager;
	protected SystemCapabilities systemCapabilities = new SystemCapabilities();
	protected ScrollPane scrollPane;
	protected Menu mRecent;
	protected FormulaEditor formulaEditor;
	/**
	 * Index of the tool held before the last accepted setTool; figletDialogClosed switches back to
	 * it.
	 */
	protected int previousToolIndex = ToolManager.DEFAULT_TOOL_INDEX;
	/**
	 * Created on first use from the Tools menu and then reused, so its text and font choice
	 * survive closing.
	 */
	protected FigletDialog figletDialog;

	public Jave() {
		Fonts.init(this);
		plate = new EditorViewComponent();
		toolManager = new ToolManager(this);
		toolManager.addTooltips(JaveGlobalRessources.tooltips);
		// Both tools are cast to WatermarkPainter so the plate can draw their overlays; the cast
		// throws at run time if either index holds another tool type.
		plate.addWatermarkPainter((WatermarkPainter) toolManager.getTool(ToolManager.WATERMARK_TOOL_INDEX));
		plate.addWatermarkPainter((WatermarkPainter) toolManager.getTool(ToolManager.AUXILIARY_LINES_TOOL_INDEX));
		scrollPane = new ScrollPane();
		scrollPane.add(plate);
		add(toolManager.getLeftToolBar(), BorderLayout.WEST);
		add(scrollPane, BorderLayout.CENTER);
		add(toolManager.getRightToolBar(), BorderLayout.EAST);
		setMenuBar(createMenuBar());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// Opens the first, blank document; setDocument also hands it to toolManager.adjustTo and
		// sets the frame title.
		newDocument(null);
		// ToolManager starts with the default tool chosen but not yet in hand.
		Tool tool = toolManager.getCurrentTool();
		tool.takeToHand();
		tool.setActive(true);
		plate.addInputListener(tool);
		toolManager.selectToolButton(ToolManager.DEFAULT_TOOL_INDEX);
		setSize(900, 650);
	}

	public static void main(String[] args) {
		Jave jave = new Jave();
		jave.setVisible(true);
		jave.plate.requestFocus();
	}

	protected MenuBar createMenuBar() {
		MenuBar mb = new MenuBar();
		Menu mFile = new Menu("File");
		addMenuItem(mFile, "New", KeyEvent.VK_N, e -> newDocument(null));
		addMenuItem(mFile, "Open...", KeyEvent.VK_O, e -> openWithDialog());
		addMenuItem(mFile, "Save", KeyEvent.VK_S, e -> save());
		addMenuItem(mFile, "Save As...", 0, e -> saveAs());
		mRecent = new Menu("Recent Files");
		mFile.add(mRecent);
		// mRecent must be assigned before this call, since updateRecentFiles empties and refills
		// it.
		updateRecentFiles();
		mFile.addSeparator();
		addMenuItem(mFile, "Exit", 0, e -> exit());
		mb.add(mFile);
		Menu mEdit = new Menu("Edit");
		addMenuItem(mEdit, "Undo", KeyEvent.VK_Z, e -> undo());
		addMenuItem(mEdit, "Redo", KeyEvent.VK_Y, e -> redo());
		mb.add(mEdit);
		// Tools menu: each dialog adds its own item here, one addMenuItem line each.
		Menu mTools = new Menu("Tools");
		addMenuItem(mTools, "Formula Editor...", 0, e -> {
			if (formulaEditor == null) formulaEditor = new FormulaEditor(this);
			formulaEditor.setVisible(true);
		});
		// A fresh ResultDialog is built on each use; colour content is passed only when the
		// document has colour, otherwise null.
		addMenuItem(mTools, "Result Output...", 0, e -> new ResultDialog(this, getDocument().getContent(),
			getDocument().hasColor() ? getDocument().getColorContent() : null,
			getDocument().getColorProperties().getBackgroundColor(), plate.getFont()).setVisible(true));
		addMenuItem(mTools, "Add Selection to Clipart Library...", 0, e -> {
			// Without a selection nothing happens; otherwise the selection's characters are packed
			// with AsciiPacker and offered as a new clipart entry.
			if (plate.hasSelection()) new ClipartNewEntryDialog(this,
				AsciiPacker.encode(getDocument().getSelection().getContent().getContent())).setVisible(true);
		});
		addMenuItem(mTools, "FIGlet Editor...", 0, e -> {
			if (figletDialog == null) figletDialog = new FigletDialog(this);
			figletDialog.show();
		});
		addMenuItem(mTools, "FIGlet Font Export...", 0, e -> new FigletExportAssistant(this, plate).show());
		addMenuItem(mTools, "Image to ASCII...", 0, e -> de.milelia.image2ascii.Image2AsciiConversion.start(this));
		addMenuItem(mTools, "Export Movie...", 0, e -> JmovExportStarter.start(this, getDocument().undoManager, getDocument().getColorProperties()));
		mb.add(mTools);
		return mb;
	}

	/** Adds an item calling the listener; key 0 means no shortcut. */
	protected MenuItem addMenuItem(Menu menu, String label, int key, ActionListener l) {
		// Example: key VK_N gives an item with the N shortcut, key 0 a plain item.
		MenuItem mi = key == 0 ? new MenuItem(label) : new MenuItem(label, new MenuShortcut(key));
		mi.addActionListener(l);
		menu.add(mi);
		return mi;
	}

	/** Opens a new document holding the plate, or an empty one of the ini file's size for null. */
	public void newDocument(CharacterPlate cp) {
		// Example: with no Editor entries in the ini file the blank document is 71 by 30; a given
		// plate then replaces that content.
		Document doc = Document.createNew(
			JaveGlobalRessources.getInifile().getInt("Editor", "default_width", 71),
			JaveGlobalRessources.getInifile().getInt("Editor", "default_height", 30));
		if (cp != null) {
			doc.setContent(cp);
		}
		setDocument(doc);
	}

	public void setDocument(Document doc) {
		// The old document loses this listener so its later changes no longer retitle or repaint
		// this window.
		Document old = plate.getDocument();
		if (old != null) {
			old.removeDocumentChangeListener(this);
		}
		// the first state is the one undo steps back to
		doc.saveCurrentState("Open");
		// Saving the starting state is not an edit, so the modified flag is cleared after it.
		doc.setModified(false);
		doc.addDocumentChangeListener(this);
		plate.setDocument(doc);
		toolManager.adjustTo(doc);
		setTitle(doc.getFrameTitle());
		scrollPane.validate();
	}

	public Document getDocument() {
		return plate.getDocument();
	}

	public void open(String fileName) {
		try {
			setDocument(Document.load(fileName));
			addRecentFile(fileName);
		} catch (IOException e) {
			new GErrorDialog(this, "JavE", "Error opening " + fileName, e).show();
		}
	}

	protected void openWithDialog() {
		FileDialog fd = new FileDialog(this, "Open", FileDialog.LOAD);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			open(new File(fd.getDirectory(), fd.getFile()).getPath());
		}
	}

	public void save() {
		Document doc = getDocument();
		// Only a .jxt name is saved in place; any other name, or none, goes through Save As so the
		// extension is added.
		if (!doc.hasFileName() || !doc.getFileName().endsWith(".jxt")) {
			saveAs();
			return;
		}
		plate.dropSelection();
		try {
			doc.save();
		} catch (IOException e) {
			new GErrorDialog(this, "JavE", "Error saving " + doc.getFileName(), e).show();
		}
		// The title is refreshed even when saving failed.
		setTitle(doc.getFrameTitle());
	}

	protected void saveAs() {
		FileDialog fd = new FileDialog(this, "Save As", FileDialog.SAVE);
		fd.setFile(getDocument().getTitle());
		fd.setVisible(true);
		// getFile is null when the dialog was cancelled.
		if (fd.getFile() != null) {
			saveAs(new File(fd.getDirectory(), fd.getFile()).getPath());
		}
	}

	/** Saves as .jxt under the name, adding the extension where it is missing. */
	public void saveAs(String fileName) {
		// Example: "art" is saved as "art.jxt", while "art.jxt" stays as it is.
		if (!fileName.endsWith(".jxt")) {
			fileName += ".jxt";
		}
		plate.dropSelection();
		try {
			getDocument().save(fileName);
			addRecentFile(fileName);
		} catch (IOException e) {
			new GErrorDialog(this, "JavE", "Error saving " + fileName, e).show();
		}
		setTitle(getDocument().getFrameTitle());
	}

	protected void addRecentFile(String fileName) {
		JaveGlobalRessources.getInifile().getRecentFileList().add(new File(fileName));
		updateRecentFiles();
	}

	protected void updateRecentFiles() {
		mRecent.removeAll();
		RecentFileList list = JaveGlobalRessources.getInifile().getRecentFileList();
		File[] files = list.getFiles();
		for (int i = 0; i < list.getSize(); i++) {
			String name = files[i].getPath();
			// Each item's lambda captures its own path, so choosing it reopens exactly that file.
			addMenuItem(mRecent, name, 0, e -> open(name));
		}
	}

	public void undo() {
		Document doc = getDocument();
		if (doc.canUndo()) {
			// The undo manager returns the state to step to, which the document then takes over;
			// with nothing to undo, nothing happens.
			doc.setDocumentState(doc.undoManager.undo());
		}
	}

	public void redo() {
		Document doc = getDocument();
		if (doc.canRedo()) {
			doc.setDocumentState(doc.undoManager.redo());
		}
	}

	public void exit() {
		// Settings, including the recent-file list, are written before the window is disposed and
		// the program ends with status 0.
		JaveGlobalRessources.getInifile().save();
		dispose();
		System.exit(0);
	}

	public EditorViewComponent getEditorView() {
		return plate;
	}

	public ToolManager getToolManager() {
		return toolManager;
	}

	public void setTool(int index) {
		int current = toolManager.getCurrentToolIndex();
		// previousToolIndex changes only when the tool manager accepts the switch, so a refused
		// switch keeps the earlier value.
		if (toolManager.setCurrentTool(toolManager.getTool(index))) {
			previousToolIndex = current;
		}
	}

	/** Puts the text as a floating selection at the cursor, with the selection tool in hand. */
	public void pasteAsNewSelection(String text) {
		if (plate.hasSelection()) {
			plate.dropSelection();
		}
		// The selection tool is taken before the floating selection is placed, and the paste is
		// then stored as its own undo state named Paste.
		setTool(ToolManager.SELECTION_TOOL_INDEX);
		plate.setFloatingSelection(new CharacterPlate(text), getDocument().getCursorLocation());
		getDocument().saveCurrentState("Paste");
	}

	/** Replaces the floating selection's text, or makes a new selection at the cursor. */
	public void setAsSelection(String text) {
		if (!plate.hasSelection()) {
			pasteAsNewSelection(text);
			return;
		}
		// The new text keeps the existing selection's top-left corner.
		plate.setFloatingSelection(new CharacterPlate(text), plate.getSelectionRegion().getLocation());
		getDocument().saveCurrentState("Selection");
	}

	public boolean isGridVisible() {
		return toolManager.isGridVisible();
	}

	public void setGridVisible(boolean what) {
		toolManager.setGridVisible(what);
	}

	public Frame getFrame() {
		return this;
	}

	public SystemCapabilities getSystemCapabilities() {
		return systemCapabilities;
	}

	/** A dialog of this window was hidden: the plate takes the keys again. */
	public void dialogClosed(Dialog dialog) {
		// The dialog argument is not used; every dialog gets the same treatment.
		toFront();
		plate.requestFocus();
	}

	/** The FIGlet tool's dialog was closed: the tool used before is back in hand, unless a paste took the selection tool. */
	public void figletDialogClosed() {
		// If a paste already switched to the selection tool, the current tool is no longer the
		// FIGlet tool and stays in hand.
		if (toolManager.getCurrentTool() instanceof FIGletTool) {
			setTool(previousToolIndex);
		}
		plate.requestFocus();
	}

	/** No clipart library view is part of this window, so nothing is to be refreshed. */
	public void clipartsChanged() {
	}

	public void documentChanged(DocumentChangeEvent evt) {
		// Each document change retitles the frame from getFrameTitle and repaints the plate.
		setTitle(getDocument().getFrameTitle());
		plate.repaint();
	}

	public void documentColorChanged(DocumentChangeEvent evt) {
	}
}
