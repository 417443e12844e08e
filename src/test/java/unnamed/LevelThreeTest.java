package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 9, 10, 11 in level 3: the prince steps down to the sword, climbs the ledges at the right,
 * takes the poison fumes, beats the guard by the gold key, takes it and climbs the ledges at
 * the left to the door.
 */
public class LevelThreeTest
{
    @Test
    public void levelThreeFromTheSwordToTheDoor() throws Exception
    {
        Game g = Game.start();
        g.continueGame(3);
        assertTrue(g.showsHint(3));
        g.begin();
        assertEquals(512, g.y());

        g.walkRightTo(836);
        g.standAt(836, 858, true);
        assertTrue("the sword is taken", g.player().isHit());
        g.standAt(863, 888, true);
        g.climb();
        g.standAt(905, 922, false);
        g.climb();
        assertEquals(26, (g.y() + 64) / 16);
        int health = g.player().getHealth();
        g.walkLeftTo(880);
        g.pickUp();
        g.idle();
        assertTrue("the fumes raise his health", g.player().getHealth() > health || g.player().getHealth() == 80);

        // Down to the key's floor, past the snake, to the guards by the key
        g.hold(Game.LEFT, "the drop to the key's floor", () -> g.y() > 430);
        g.idle();
        g.walkLeftTo(300);
        g.fight(g.canvas.guards[1]);
        Fighter guard = g.canvas.guards[0];
        g.fight(guard);
        assertTrue(guard.dead);
        g.standAt(40, 70, false);
        g.pickUp();
        g.idle();
        assertTrue(g.player().hasItem);

        // Down to the potion and the fumes, and back up
        health = g.player().getHealth();
        g.hold(Game.LEFT, "the drop to the bottom floor", () -> g.y() > 500);
        g.standAt(20, 40, true);
        g.pickUp();
        g.idle();
        assertEquals(Math.min(80, health + 40), g.player().getHealth());
        g.standAt(0, 25, true);
        g.climb();

        // The ledges at the left up to the door's floor
        g.standAt(38, 62, true);
        g.climb();
        g.standAt(230, 255, true);
        g.climb();
        g.standAt(305, 330, false);
        g.climb();
        g.standAt(262, 288, true);
        g.climb();
        g.fight(g.canvas.guards[4]);
        g.standAt(342, 360, false);
        g.climb();
        assertEquals(7, (g.y() + 64) / 16);
        g.standAt(5, 45, false);
        g.pickUp();
        g.waitFor("Level Complete", () -> g.canvas.levelComplete && !g.canvas.gameActive, 5000);
        assertFalse(g.canvas.playerDead);
    }
}
