/*
 * Drives one running MIDlet through a chain of tests run in name order, each starting from the
 * screen the one before left behind. a and b play level 1 from a Continue Game and pause it, c
 * leaves the game playing, d returns to the main menu, and e starts from there. A change to one
 * test's last key presses can therefore break the next test. Every check reads the canvas's state
 * through Game; nothing here sets game state directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 8, 9 and 13, in one running MIDlet: Continue Game without a saved game, Down, the pause
 * menu, the canvas being hidden, and a New Game after a level left from the pause menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlowTest
{
    /**
     * Shared by every test and never restarted, so the MIDlet's state carries from one test to the
     * next.
     */
    private static Game g;

    @BeforeClass
    public static void start() throws Exception
    {
        g = Game.start();
    }

    @Test
    public void a_continueWithoutASavedGameContinuesLevelOne() throws Exception
    {
        // Fire picks Start, Down moves to Continue Game and Fire chooses it, the same strokes
        // Game.continueGame uses after saving a record.
        g.tap(Game.FIRE);
        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        g.waitFor("level 1's hint", () -> g.state() == Game.SETUP, 5000);
        assertEquals(1, g.canvas.level);
        assertTrue(g.showsHint(1));
        // Leaves him standing in play, which test b needs before it can walk.
        g.begin();
    }

    @Test
    public void b_downThenPauseThenResumeGoesOnWithTheLevel() throws Exception
    {
        // Holding Left also turns him left, so Down's step lowers x: from about 400 a step of
        // about 100 pixels lands near 300, well past the 60-pixel bar.
        g.walkLeftTo(400);
        int x = g.x();
        // Down steps him about 100 pixels the way he faces; a press on the last frames of the
        // standing animation is lost, so it is pressed again then.
        for (int i = 0; i < 3 && g.x() > x - 60; i++)
        {
            g.tap(Game.DOWN);
            g.idle();
        }
        assertTrue("Down moved him from " + x + " to " + g.x(), g.x() <= x - 60);
        x = g.x();
        g.tap(Game.RIGHT_SOFT);
        assertEquals(Game.PAUSE, g.state());
        // The pause screen stops the game loop, so a stuck game would show here as gameActive
        // still true.
        assertFalse(g.canvas.gameActive);
        g.tap(Game.LEFT);
        g.tap(Game.FIRE);
        assertEquals(Game.PLAYING, g.state());
        assertTrue(g.canvas.gameActive);
        assertEquals(1, g.canvas.level);
        // An unchanged x shows the level went on where it paused rather than being built again.
        assertEquals(x, g.x());
    }

    @Test
    public void c_hidingTheCanvasPauses() throws Exception
    {
        Display display = Display.getDisplay(g.midlet);
        // Putting another screen in front hides the canvas; the pause is polled for because it
        // does not follow at once.
        display.setCurrent(new Form("call"));
        g.waitFor("the pause menu", () -> g.state() == Game.PAUSE, 3000);
        assertFalse(g.canvas.gameActive);
        display.setCurrent(g.canvas);
        // With the canvas back, one Fire on the pause menu resumes, leaving play for test d.
        g.tap(Game.FIRE);
        assertEquals(Game.PLAYING, g.state());
    }

    @Test
    public void d_pauseThenMainMenuRestartsTheMusicAndHidingStopsIt() throws Exception
    {
        // The background music is not playing during play.
        assertNotEquals(Player.STARTED, PrinceCanvas.musicPlayers[0].getState());
        g.tap(Game.RIGHT_SOFT);
        g.tap(Game.DOWN);
        // Right soft pauses, then Down and Fire pick the pause menu's entry below the first, the
        // way back to the main menu.
        g.tap(Game.FIRE);
        assertEquals(Game.MAIN_MENU, g.state());
        assertEquals(Player.STARTED, PrinceCanvas.musicPlayers[0].getState());

        Display display = Display.getDisplay(g.midlet);
        display.setCurrent(new Form("call"));
        // Hiding the canvas on the main menu stops the music but, unlike in play, does not change
        // the state.
        g.waitFor("the music stopped", () -> PrinceCanvas.musicPlayers[0].getState() != Player.STARTED, 3000);
        assertEquals(Game.MAIN_MENU, g.state());
        // The canvas is shown again so test e can press keys.
        display.setCurrent(g.canvas);
    }

    @Test
    public void e_newGameAfterLeavingLevelTwoBuildsLevelOne() throws Exception
    {
        g.continueGame(2);
        g.begin();
        g.tap(Game.RIGHT_SOFT);
        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        assertEquals(Game.MAIN_MENU, g.state());

        g.newGame();
        // Skeleton guards, a 25-pixel key and floor tile 8 are level 1's, so nothing of level 2
        // survives the New Game.
        for (Fighter guard : g.canvas.guards)
            assertEquals("a skeleton guard", 4, guard.type);
        assertEquals(25, g.canvas.keySprite.getWidth());
        assertEquals("the start floor", 8, g.canvas.groundLayer.getCell(27, 32));
        g.begin();
        // Level 2 starts him at y 192 and level 1 at 448, so this also shows the right level was
        // built.
        assertEquals(448, g.y());
    }
}
