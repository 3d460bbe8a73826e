package de.milelia.jave.tool;

import de.milelia.figlet.engine.IFigDriver;
import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.jave.figlet.FigletDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Taking it to hand opens the FIGlet editor; its OK pastes the FIGlet text as a new selection.
 */
public class FIGletTool extends Tool {

	public FIGletTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "FIGlet", "figlet");
	}

	/** opens the dialog after the tool change is complete, since it is modal */
	public void takeToHand() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new FigletDialog(jave).show();
			}
		});
	}

	/** Shows the comment lines of the font in a window. */
	public static void showFontInfo(IFigDriver driver, String fontName, Frame frame) {
		FigFont font = driver.getFont(fontName);
		final Dialog d = new Dialog(frame, "Font Information: " + fontName, false);
		// the modal FIGlet editor must not block it
		d.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		TextArea ta = new TextArea(font == null ? "Font not found." : font.getComment(), 12, 70, TextArea.SCROLLBARS_BOTH);
		ta.setEditable(false);
		ta.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
		Button close = new Button("Close");
		close.addActionListener(e -> d.dispose());
		d.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				d.dispose();
			}
		});
		d.add(ta, BorderLayout.CENTER);
		d.add(close, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
	}
}
