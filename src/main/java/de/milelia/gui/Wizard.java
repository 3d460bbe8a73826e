/*
 * An abstract Dialog whose constructor asks the subclass for side labels, the step count and each
 * step's component. The components are stacked in a CardLayout keyed by the step index as a
 * string. setStep is the one place the display changes: bold side label, step label, instructions,
 * card, button states and possible growth of the window. The subclass methods run from this
 * constructor, so they run before the subclass's field initialisers and must not depend on those
 * fields. One listener serves all buttons.
 */
package de.milelia.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog leading through steps: the side labels list them, the top shows the step's label and
 * instructions, Back / Next move between the steps' components (all created when the wizard is
 * built), Finish (on the last step), Cancel and, if there is help, Help call the subclass.
 */
public abstract class Wizard extends Dialog {

	protected static final Font FONT_PLAIN = new Font("Dialog", Font.PLAIN, 12);
	protected static final Font FONT_BOLD = new Font("Dialog", Font.BOLD, 12);

	/** The current step, from 0. */
	protected int step;
	protected Label[] sideLabels;
	protected Label stepLabel;
	protected GLabel instructions;
	protected Panel cards;
	protected Button bHelp, bBack, bNext, bFinish, bCancel;

	public Wizard(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		setLayout(new BorderLayout(6, 6));
		// The side label count is independent of getStepCount; setStep bolds only an index that
		// exists among the labels.
		String[] names = getSideLabels();
		Panel side = new Panel(new GridLayout(0, 1));
		sideLabels = new Label[names.length];
		for(int i=0; i<names.length; i++) {
			sideLabels[i] = new Label(names[i]);
			side.add(sideLabels[i]);
		}
		Panel pSide = new Panel(new BorderLayout());
		// In NORTH of a BorderLayout the labels keep their preferred heights at the top instead of
		// being stretched over the full height.
		pSide.add(side, BorderLayout.NORTH);
		add(pSide, BorderLayout.WEST);

		Panel top = new Panel(new BorderLayout());
		stepLabel = new Label();
		stepLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		top.add(stepLabel, BorderLayout.NORTH);
		instructions = new GLabel("");
		top.add(instructions, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);

		cards = new Panel(new CardLayout());
		for(int i=0; i<getStepCount(); i++) {
			Component c = createComponentForStep(i);
			// A null component is replaced by an empty Panel, so every index has a card for
			// show(String.valueOf(s)) to find.
			cards.add(c != null ? c : new Panel(), String.valueOf(i));
		}
		add(cards, BorderLayout.CENTER);

		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if(source == bBack || source == bNext) {
					// Back and Next are enabled only where a neighbouring step exists, so through
					// them the step stays within 0 to getStepCount() - 1; stepChanged runs after
					// the new step is shown.
					setStep(source == bBack ? step - 1 : step + 1);
					stepChanged();
				}
				else if(source == bFinish) finish();
				else if(source == bCancel) cancel();
				else if(source == bHelp) help();
			}
		};
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		bHelp = new Button("Help");
		bBack = new Button("< Back");
		bNext = new Button("Next >");
		bFinish = new Button("Finish");
		bCancel = new Button("Cancel");
		Button[] all = {bHelp, bBack, bNext, bFinish, bCancel};
		for(int i=0; i<all.length; i++) {
			all[i].addActionListener(buttonListener);
			buttons.add(all[i]);
		}
		// hasHelp is asked once, here; the Help button's visibility is not updated later.
		bHelp.setVisible(hasHelp());
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		// Step 0 is set before pack so that its labels and card count toward the first size.
		setStep(0);
		pack();
		setLocationRelativeTo(parent);
	}

	/** Shows step s. */
	public void setStep(int s) {
		step = s;
		for(int i=0; i<sideLabels.length; i++) {
			sideLabels[i].setFont(i == s ? FONT_BOLD : FONT_PLAIN);
		}
		stepLabel.setText(getLabelForStep(s));
		instructions.setText(getInstructionsForStep(s));
		((CardLayout)cards.getLayout()).show(cards, String.valueOf(s));
		bBack.setEnabled(s > 0);
		// With 3 steps: step 0 has Back off, Next on and Finish off; step 2 has Back on, Next off
		// and Finish on. With a single step, Finish is on from the start.
		bNext.setEnabled(s < getStepCount() - 1);
		bFinish.setEnabled(s == getStepCount() - 1);
		validate();
		Dimension p = getPreferredSize(), d = getSize();
		// Packs only while showing and only when the preferred size exceeds the current size in
		// either direction, so the window grows but never shrinks; before it is shown, the
		// constructor's pack sizes it.
		if(isShowing() && (p.width > d.width || p.height > d.height)) pack();
	}

	public abstract int getStepCount();

	public abstract String[] getSideLabels();

	public abstract String getLabelForStep(int step);

	public abstract String getInstructionsForStep(int step);

	public abstract Component createComponentForStep(int step);

	/** Called by Finish on the last step. */
	public abstract void finish();

	/** Called by Cancel and by closing the window. */
	public abstract void cancel();

	/**
	 * No help by default; a subclass that returns true should also override help().
	 */
	public boolean hasHelp() {
		return false;
	}

	public void help() {
	}

	/** Called after Back or Next has changed the step. */
	public void stepChanged() {
	}
}
