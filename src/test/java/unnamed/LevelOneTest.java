package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 7, 9, 10, 11: New Game opens level 1's hint; the prince takes the sword, climbs the ledges,
 * beats the guards by the key, takes it and opens the door; Continue opens level 2's hint.
 */
public class LevelOneTest
{
    @Test
    public void newGamePlaysLevelOneToTheDoor() throws Exception
    {
        Game g = Game.start();
        g.newGame();
        assertTrue(g.showsHint(1));
        g.begin();
        assertEquals(448, g.y());

        // Down to the bottom floor and along it to the sword
        g.walkRightTo(1040);
        assertTrue("the sword is taken", g.player().isArmed());
        assertFalse(g.canvas.knifeSprite.isVisible());
        Fighter snake = ((Fighter[]) g.field("snakes"))[0];
        g.fight(snake);
        assertTrue(snake.dead);

        // The ledges at the right up to the top floor
        g.standAt(1043, 1066, true);
        g.climb();
        g.standAt(1190, 1212, false);
        g.climb();
        g.standAt(1158, 1183, true);
        g.climb();
        g.standAt(1192, 1210, false);
        g.climb();
        g.standAt(1158, 1183, true);
        g.climb();
        g.standAt(1192, 1210, false);
        g.climb();
        assertEquals(7, (g.y() + 64) / 16);

        // Along the top floor: the two guards by the key
        g.walkLeftTo(300);
        Fighter guard = g.canvas.guards[3];
        g.fight(guard);
        assertTrue(guard.dead);
        g.fight(g.canvas.guards[2]);
        g.standAt(40, 90, false);
        g.pickUp();
        g.idle();
        assertTrue(g.player().hasKey);
        assertFalse(g.canvas.keySprite.isVisible());

        // Off the left end down to the bottom floor, and through the door
        g.hold(Game.LEFT, "the fall to the bottom floor", () -> g.y() > 500);
        g.idle();
        g.standAt(5, 45, false);
        g.pickUp();
        g.waitFor("Level Complete", () -> g.canvas.levelComplete && !g.canvas.gameActive, 5000);
        assertFalse(g.canvas.playerDead);

        // Continue: level 2's hint
        g.tap(Game.RIGHT_SOFT);
        g.waitFor("level 2's hint", () -> g.canvas.level == 2 && g.state() == Game.SETUP, 10000);
        assertTrue(g.showsHint(2));
        assertEquals(2, Game.savedRecord()[1]);
        assertSame(g.canvas.player, g.player());
    }
}
