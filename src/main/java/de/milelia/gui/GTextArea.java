package de.milelia.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Text area with extras:
 *  - provides an equivalent setEditable method and combines it if necessary with
 *    start/stopSearch.
 *  - offers forward/backward incremental search
 *  - changes font size dynamically (control-9 / control-8)
 *  - trims trailing whitespace of lines and leading/trailing line breaks
 *
 *  Forward/backward incremental search is done as follows:
 *     The search starts at the current caret position. It stops, if something
 *     else than typing search characters is done: movement keys, escape,
 *     clicks, other control keys.
 *     Control-r starts backward incremental search, control-s forward
 *     incremental search. A re-invocation of either key while searching
 *     repeats the last search in the given direction.
 */
public class GTextArea extends TextArea implements KeyListener, MouseListener {
	
	
	private boolean searching;
	private String search ;
	private String text ;
	private StatusDisplay status;
	private Vector changeListeners;
	private int direction;
	private static final int FORWARDS=1;
	private static final int BACKWARDS=2;
		
	private boolean hardEditable=true; //suppresses focus traversal if non-editable
	public boolean isFocusTraversable() { return hardEditable; }


    /**
     * Construct a GTextArea.
     */

    public GTextArea() {
	super();
	init();
    }
    
    public GTextArea(String text) {
	super(text);
	init();
    }
    
    public GTextArea(String text, int scrollbars) {
	super(text,0,0,scrollbars);
	init();
    }

    public GTextArea(int rows, int columns) {
	super(rows,columns);
	init();
    }

    public GTextArea(String text, int rows, int columns) {
	super(text,rows,columns);
	init();
    }

    public GTextArea(String text, int rows, int columns, int scrollbars) {
	super(text,rows,columns,scrollbars);
	init();
    }

    private void init() {
	addKeyListener(this);
	addMouseListener(this);
	searching=false;
	search="";
    }
    
    /* Remembers the requested editability. While searching, the text area is
       kept non-editable and the requested state is restored when the search stops. */
    public synchronized void setEditable(boolean b) {
	// Stored before stopSearch runs, because stopSearch restores editability from hardEditable.
	hardEditable=b;
	if (searching) stopSearch();
	else super.setEditable(b);
    }

    /**
     * Set a status display for showing the current search string.
     * @param s a status display
     */

    public void setStatusDisplay(StatusDisplay s) { status=s; }

    /** The component to add to a container: the text area itself. */
    public Component getContent() { return this; }

    /** l is told of every change of the text. */
    public void addChangeListener(ChangeListener l) {
	if (changeListeners==null) {
	    changeListeners=new Vector();
	    addTextListener(new TextListener() {
		public void textValueChanged(TextEvent e) {
		    ChangeEvent ce=new ChangeEvent(GTextArea.this);
		    for (int i=0;i<changeListeners.size();i++)
			((ChangeListener)changeListeners.elementAt(i)).stateChanged(ce);
		}
	    });
	}
	changeListeners.addElement(l);
    }

    //Font size changes
    private void fontSizeUp() {
        Font f=getFont();
	int s=f.getSize()+1;
	// Font size is capped at 30 points; a 30-point font stays unchanged.
	if (s>30) return;
	Font f2=new Font(f.getName(),f.getStyle(),s);
	getText();
	setFont(f2);
	repaint();
    }
	    
    private void fontSizeDown() {
        Font f=getFont();
        int s=f.getSize()-1;
	// Font size never drops below 4 points.
	if (s<4) return;
	Font f2=new Font(f.getName(),f.getStyle(),s);
	setFont(f2);
	repaint();
    }

    /**
     * Trim trailing whitespace of each line and leading/trailing line breaks.
     */

    public void trim() {
	String s=getText();
	if (s.length()==0) return;
	//trim whitespace from each line
	StringBuffer s2=new StringBuffer(s.length());
	// Delimiters come back as tokens, so line breaks survive; "\r\n" yields two separate break
	// tokens.
	StringTokenizer st=new StringTokenizer(s,"\n\r",true);
	while(st.hasMoreTokens()) {
	    String t=st.nextToken();
	    if (!t.equals("\n")&&!t.equals("\r")) {
		//trim whitespace at end of line
		int i;
		// Every char up to ' ' counts as whitespace, including control chars. A line of only
		// blanks leaves i at -1 and becomes empty.
		for(i=t.length()-1;i>=0;i--) 
		    if (t.charAt(i)>' ') break;
		t=t.substring(0,i+1);
	    }
	    s2.append(t);
	}
	s=s2.toString();
	// Text made only of whitespace ends up empty here.
	if (s.length()==0) { setText(""); return; }
	//strip leading and trailing line breaks
	int i=0;
	char ch=s.charAt(0);
	// i never passes the last char, so text consisting only of line breaks keeps one of them.
	while(i<s.length()-1 && (ch=='\n'||ch=='\r')) { i++; ch=s.charAt(i); }
	int i2=s.length()-1;
	ch=s.charAt(i2);
	while(i2>i && (ch=='\n'||ch=='\r')) { i2--; ch=s.charAt(i2); }
	setText(s.substring(i,i2+1));
    }
    
    /** incremental search */

    private void stopSearch() {
	searching=false;
	super.setEditable(hardEditable);
    }

    private void startSearch() {
	// Lower-cased snapshot taken once. Typed chars are lower-cased too, which makes matching
	// case-insensitive. The area stays non-editable while searching, so the snapshot matches the
	// shown text.
	text=getText().toLowerCase();
	searching=true;
	search="";
	super.setEditable(false);
    }
        
    private void findNext(String pat) {
	int pos=getSelectionStart();
	// A selection as long as pat is taken as the current hit, so the search starts one further to
	// reach the next one. When extending, the selection is one char shorter than pat, so the same
	// start can match again.
	if(getSelectionEnd()-getSelectionStart()==pat.length()) pos++;
	int a=text.indexOf(pat,pos);
	if (a==-1) {
	    // On failure search is left unchanged, so a char that matches nowhere is not added.
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	search=pat;
	if (status!=null) status.showStatus(search);
	setSelectionStart(a);
	setSelectionEnd(a+search.length());
    }
    
    private void findPrev(String pat) {
	int pos=getSelectionStart();
	// Same rule as findNext, mirrored: step back one so a repeat finds an earlier hit.
	if (getSelectionEnd()-getSelectionStart()==pat.length()) pos--;
	int a=text.lastIndexOf(pat,pos);
	if (a==-1) {
	    //not found
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	search=pat;
	if (status!=null) status.showStatus(search);
	setSelectionStart(a);
	setSelectionEnd(a+search.length());
    }
  
  
    
    /* KeyListener */
    
    public void  keyReleased(KeyEvent e) { } 
    
    public void keyPressed(KeyEvent e) {
	if (e.isControlDown()) {
	    if (e.getKeyChar()=='9') fontSizeUp();
	    else if (e.getKeyChar()=='8') fontSizeDown();
	}    
	// Font keys above work even when no search is active.
	if (!searching) return;
	//movement keys and escape stop the search, backspace shortens it
	if ((e.getKeyCode()==KeyEvent.VK_RIGHT		    
	     ||e.getKeyCode()==KeyEvent.VK_LEFT
	     ||e.getKeyCode()==KeyEvent.VK_DOWN
	     ||e.getKeyCode()==KeyEvent.VK_UP
	     ||e.getKeyCode()==KeyEvent.VK_ESCAPE)) {
	    stopSearch();
	} else if (e.getKeyCode()==KeyEvent.VK_BACK_SPACE) {
	    // Right after startSearch search is empty, so this also covers that case. Consumed so the
	    // backspace edits no text.
	    if (search.length()<=1) {
		stopSearch();
		e.consume();
		return;
	    } else {  //no stop search
		search=search.substring(0,search.length()-1);
		if (direction==BACKWARDS) findPrev(search);
		else findNext(search);
		e.consume();
	    }
	}
    }
    
    public void  keyTyped(KeyEvent e) {
	if (e.isControlDown()) {
	    if (e.getKeyChar()==1) { //control-A
		// Called even when not searching; it then only reapplies hardEditable.
		stopSearch();
		selectAll();
		e.consume();
	    } else if (e.getKeyChar()==18) { //control-r
		direction=BACKWARDS;
		// The first control-r only enters search mode with an empty pattern; nothing moves until a
		// char is typed.
		if (searching) findPrev(search); else startSearch();
		e.consume();
	    } else if (e.getKeyChar()==19) { //control-s
		direction=FORWARDS;
		if (searching) findNext(search); else startSearch();
		e.consume();
	    } else {
		// Any other control combination ends the search.
		stopSearch();
	    }
	    return;
	}
	if (!searching) return;
	//remaining keys are new search fragments
	char ch=e.getKeyChar();
	// keyPressed has already shortened the pattern; consuming here keeps the char out of the text.
	if (ch=='\b') { e.consume(); return; }  //edit is done in keyPressed...
	// Only identifier chars and the listed punctuation extend the search; anything else ends it
	// and is swallowed.
	if (!Character.isJavaIdentifierPart(ch)
	    &&" @|<>!\"§$%&/()=?`´*+^°~#äöüÄÖÜ-+[]{}µ,.;:'²³\\ß".indexOf(ch)==-1) {
	    stopSearch();
	    e.consume();
	    return;
	}
	//other key - extend incremental search!
	ch=Character.toLowerCase(ch);
	if (direction==BACKWARDS) findPrev(search+ch); else findNext(search+ch);
    }

    public void mouseClicked(MouseEvent e) {
	stopSearch();
    }

    public void mousePressed(MouseEvent e) { }

    public void mouseReleased(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}


    public static void main(String[] argv) {
	Frame f=new Frame();
	GTextArea g=new GTextArea("Hallo lieber Tester");
	f.add(g);
	f.pack();
	f.show();
    }
    
}
