package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 12: the fire kills on touch, Restart reloads the level with full health, and falling below
 * the level kills.
 */
public class HazardTest
{
    @Test
    public void fireAndFallingKillAndRestartReloads() throws Exception
    {
        Game g = Game.start();
        g.continueGame(2);
        g.begin();

        // Off the right end of the sword floor, down into the fire
        g.hold(Game.RIGHT, "the prince dead", () -> g.canvas.playerDead);
        assertFalse(g.canvas.gameActive);
        assertEquals(0, g.player().getHealth());
        assertTrue("he died in the fire, not below the level", g.y() < 640);

        g.tap(Game.RIGHT_SOFT);
        g.waitFor("level 2 reloaded", () -> !g.canvas.playerDead && g.state() == Game.SETUP, 5000);
        assertEquals(2, g.canvas.level);
        assertEquals(70, g.player().getHealth());
        assertEquals(420, g.x());
        assertEquals(192, g.y());
        g.begin();

        // Off the left end of the sword floor, where nothing lies below
        g.hold(Game.LEFT, "the prince dead", () -> g.canvas.playerDead);
        assertTrue(g.y() > 670);
    }
}
