package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * Jobs 8, 9, 10, 11 in level 2: Continue Game reads the saved level and opens its hint; the
 * prince takes the sword, beats the soldier beside it, climbs to the silver key and drops to
 * the door.
 */
public class LevelTwoTest
{
    @Test
    public void continueGamePlaysLevelTwoToTheDoor() throws Exception
    {
        Game g = Game.start();
        g.continueGame(2);
        assertTrue(g.showsHint(2));
        g.begin();
        assertEquals(192, g.y());

        g.walkRightTo(580);
        g.standAt(582, 605, true);
        assertTrue("the sword is taken", g.player().isArmed());
        Fighter guard = g.canvas.guards[0];
        g.fight(guard);
        assertTrue(guard.dead);

        g.standAt(643, 666, true);
        g.climb();
        g.standAt(899, 921, true);
        g.climb();
        assertEquals(6, (g.y() + 64) / 16);
        g.walkRightTo(1180);
        g.pickUp();
        g.idle();
        assertTrue(g.player().hasKey);
        Sprite corner = new Sprite(Image.createImage(1, 1));
        corner.setPosition(g.player().getX() + 1, g.player().getY() + 1);
        assertFalse("the standing box is back after the pick-up", g.player().collidesWith(corner, false));

        g.hold(Game.RIGHT, "the fall to the door's floor", () -> g.y() > 400);
        g.idle();
        g.standAt(1160, 1215, false);
        g.pickUp();
        g.waitFor("Level Complete", () -> g.canvas.levelComplete && !g.canvas.gameActive, 5000);
        assertFalse(g.canvas.playerDead);
    }
}
