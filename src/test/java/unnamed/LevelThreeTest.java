package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 9, 10, 11 in level 3: the prince steps down to the sword, climbs the ledges at the right,
 * beats the guards by the gold key, takes it, drinks the potion and the fumes below and climbs
 * the ledges at the left to the door.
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
        assertTrue("the sword is taken", g.player().isArmed());
        g.standAt(863, 888, true);
        g.climb();
        g.standAt(905, 922, false);
        g.climb();
        assertEquals(26, (g.y() + 64) / 16);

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
        assertTrue(g.player().hasKey);

        // Down to the potion and the fumes, and back up
        int health = g.player().getHealth();
        g.hold(Game.LEFT, "the drop to the bottom floor", () -> g.y() > 500);
        g.standAt(20, 40, true);
        boolean potionDrawn = false;
        for (int i = 0; i < g.canvas.layerManager.getSize(); i++)
            potionDrawn |= g.canvas.layerManager.getLayerAt(i) == g.canvas.healthSprite;
        assertTrue("the potion is drawn", potionDrawn);
        g.pickUp();
        g.idle();
        assertEquals("the potion gives 20 up to 70, the fumes take 20", Math.min(70, health + 20) - 20, g.player().getHealth());
        g.standAt(0, 25, true);
        g.climb();

        // The ledges at the left up to the door's floor
        g.standAt(38, 62, true);
        g.climb();
        g.standAt(230, 255, true);
        g.climb();
        g.standAt(305, 330, false);
        g.climb();
        g.standAt(40, 60, false);
        g.climb();
        assertEquals(13, (g.y() + 64) / 16);
        g.standAt(-5, 12, true);
        g.climb();
        assertEquals(7, (g.y() + 64) / 16);
        g.pickUp();
        g.waitFor("Level Complete", () -> g.canvas.levelComplete && !g.canvas.gameActive, 5000);
        assertFalse(g.canvas.playerDead);
    }
}
