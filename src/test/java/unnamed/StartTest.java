/*
 * Launches the MIDlet without waiting for the menu and times the logo and splash screens by
 * polling splashIndex and the state. It then checks the main menu opens on Start and the
 * background music starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * Job 1: the logo, then the splash, each about two seconds, then the main menu with the
 * background music playing.
 */
public class StartTest
{
    @Test
    public void logoThenSplashThenMainMenuWithMusic() throws Exception
    {
        Game g = Game.launch();
        // Timing starts after launch returns, so the logo's measured time may be slightly short;
        // hence the 1.5-second floor.
        long start = System.currentTimeMillis();
        assertEquals(Game.SPLASH, g.state());
        assertEquals(0, ((Integer) g.field("splashIndex")).intValue());
        g.waitFor("the splash", () -> ((Integer) g.field("splashIndex")).intValue() == 1, 5000);
        long logo = System.currentTimeMillis() - start;
        g.waitFor("the main menu", () -> g.state() == Game.MAIN_MENU, 5000);
        long both = System.currentTimeMillis() - start;
        assertTrue("logo shown " + logo + " ms", logo >= 1500 && logo <= 3000);
        assertTrue("logo and splash shown " + both + " ms", both >= 3500 && both <= 6000);
        assertEquals(0, g.menuIndex());
        // The music may start just after the menu shows, so its state is polled for up to two
        // seconds.
        g.waitFor("the music", () -> PrinceCanvas.musicPlayers[0].getState() == Player.STARTED, 2000);
    }
}
