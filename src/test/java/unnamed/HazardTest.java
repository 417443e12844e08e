package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * Job 12: the fire kills on touch, Restart reloads the level with full health, and falling below
 * the level kills; die.mid plays at each death.
 */
public class HazardTest
{
    @Test
    public void fireAndFallingKillAndRestartReloads() throws Exception
    {
        Game g = Game.start();
        g.continueGame(2);
        g.begin();

        // Off the right end of the sword floor, down into the fire: die.mid plays
        g.hold(Game.RIGHT, "die.mid playing", HazardTest::diePlays);
        g.waitFor("the prince dead", () -> g.canvas.playerDead, 5000);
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

        // Off the left end of the sword floor, where nothing lies below: die.mid plays again
        g.hold(Game.LEFT, "die.mid playing again", HazardTest::diePlays);
        g.waitFor("the prince dead", () -> g.canvas.playerDead, 5000);
        assertTrue(g.y() > 670);
    }

    private static boolean diePlays()
    {
        return PrinceCanvas.musicPlayers[2].getState() == Player.STARTED;
    }
}
