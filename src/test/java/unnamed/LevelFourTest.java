package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * Job 14: in level 4 the sword slides away twice and is taken at the third touch, the villain is
 * beaten and touching the princess completes the mission; back on the main menu, Up from Start
 * reaches Exit and a New Game builds level 1 whole.
 */
public class LevelFourTest
{
    @Test
    public void rescueThePrincessThenNewGameAtLevelOne() throws Exception
    {
        Game g = Game.start();
        g.continueGame(4);
        assertTrue(g.showsHint(4));
        for (int attempt = 1; !rescue(g); attempt++)
        {
            assertTrue("the villain won three times", attempt < 3);
            g.tap(Game.RIGHT_SOFT);
        }
        assertFalse(g.canvas.playerDead);

        g.tap(Game.RIGHT_SOFT);
        assertEquals(Game.MAIN_MENU, g.state());
        g.tap(Game.UP);
        assertEquals("Up from Start reaches Exit", 4, g.menuIndex());
        g.tap(Game.DOWN);
        g.newGame();
        for (Fighter guard : g.canvas.guards)
        {
            assertEquals("a skeleton guard", 4, guard.type);
            assertEquals(51, guard.getWidth());
        }
        assertEquals(25, g.canvas.keySprite.getWidth());
        assertEquals(10, ((Sprite[]) g.field("torchSprites"))[0].getWidth());
        assertEquals("the start floor", 8, g.canvas.groundLayer.getCell(27, 32));
        assertEquals("a ledge", 7, g.canvas.trapLayer.getCell(67, 31));
        g.begin();
        assertEquals(448, g.y());
        assertEquals(70, g.player().getHealth());
    }

    /** Plays level 4 from its hint screen; false when the prince dies. */
    private static boolean rescue(Game g) throws Exception
    {
        g.begin();
        Sprite knife = g.canvas.knifeSprite;
        g.tap(Game.LEFT);
        g.walkLeftTo(30);
        g.pickUp();
        g.waitFor("the first push", () -> knife.getX() == 110, 3000);
        g.walkRightTo(70);
        g.pickUp();
        g.waitFor("the second push", () -> knife.getX() == 190, 3000);
        g.walkRightTo(150);
        g.pickUp();
        g.waitFor("the sword taken", () -> g.player().isArmed(), 3000);
        assertFalse(knife.isVisible());
        try
        {
            g.fight((Fighter) g.field("villain"));
        }
        catch (AssertionError lost)
        {
            if (!g.canvas.playerDead)
                throw lost;
            g.waitFor("Prince Dead", () -> !g.canvas.gameActive, 5000);
            return false;
        }
        g.hold(Game.LEFT, "the princess", () -> ((Boolean) g.field("missionComplete")).booleanValue());
        assertFalse(g.player().isVisible());
        g.waitFor("Mission Complete", () -> !g.canvas.gameActive, 5000);
        return true;
    }
}
