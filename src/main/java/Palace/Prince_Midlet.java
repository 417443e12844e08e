/*
 * Builds a PrinceCanvas at construction, starts its game loop and shows it on startApp, then drops
 * the canvas reference before reporting destruction.
 */
package Palace;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.PrinceCanvas;

public class Prince_Midlet extends MIDlet {

	public PrinceCanvas screen;

	public Prince_Midlet() {
		screen=new PrinceCanvas(this);
	}

	public void startApp() {
		// The canvas is null after clearScreen has run.
		if (screen!=null)
			screen.startGameLoop();
		Display.getDisplay(this).setCurrent(screen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional){
		clearScreen();
		notifyDestroyed();
	}

	public void clearScreen(){
		if (screen!=null)
			screen=null;
	}
}
