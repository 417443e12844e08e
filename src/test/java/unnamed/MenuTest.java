/*
 * Walks the main menu of one running MIDlet through Up and Down, Sound, Help, About and Exit, in
 * test name order. Each test begins on the main menu with the cursor on Start, index 0, and must
 * leave it there for the next one. The last test ends the MIDlet, so it has to run last.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 2 to 6, in one running MIDlet: each test starts and ends on the main menu, and the last
 * one ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
    /**
     * Shared by all the tests; JUnit's name order runs job2 to job6 in sequence.
     */
    private static Game g;

    @BeforeClass
    public static void start() throws Exception
    {
        g = Game.start();
    }

    @Test
    public void job2UpAndDownMoveAndWrap() throws Exception
    {
        g.tap(Game.UP);
        // The menu has five entries, 0 to 4, and Up from the first wraps to the last.
        assertEquals("Up from Start wraps to Exit", 4, g.menuIndex());
        g.tap(Game.DOWN);
        assertEquals("Down from Exit wraps to Start", 0, g.menuIndex());
        g.tap(Game.DOWN);
        g.tap(Game.DOWN);
        assertEquals(2, g.menuIndex());
        g.tap(Game.UP);
        g.tap(Game.UP);
        assertEquals(0, g.menuIndex());
        assertEquals(Game.MAIN_MENU, g.state());
    }

    @Test
    public void job3SoundSetsTheVolumeAndSavesIt() throws Exception
    {
        g.tap(Game.DOWN);
        // Down then Fire opens Sound, the entry at index 1.
        g.tap(Game.FIRE);
        assertEquals(Game.SOUND, g.state());
        assertEquals("the cursor starts on Medium", 2, g.menuIndex());
        g.tap(Game.UP);
        g.tap(Game.LEFT_SOFT);
        assertEquals(Game.MAIN_MENU, g.state());
        // One Up from Medium, then left soft to accept, gives level 33 on every player. Byte 0
        // gets the 1 bit, and byte 1 stays 1, the byte Game.savedAt fills with a level.
        assertArrayEquals(new byte[] { 1 | 4, 1, 0, 0, 0 }, Game.savedRecord());
        assertEquals("bg.mid", 33, volume(0));
        assertEquals("sword.wav", 33, volume(1));
        assertEquals("die.mid", 33, volume(2));

        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        g.tap(Game.UP);
        // Fire accepts too; this choice gives Off, which clears the 1 bit of byte 0, leaving 4,
        // and sets every volume to 0.
        g.tap(Game.FIRE);
        assertEquals(Game.MAIN_MENU, g.state());
        assertArrayEquals("Off", new byte[] { 4, 1, 0, 0, 0 }, Game.savedRecord());
        assertEquals("bg.mid", 0, volume(0));
        assertEquals("sword.wav", 0, volume(1));
        assertEquals("die.mid", 0, volume(2));

        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        g.tap(Game.RIGHT_SOFT);
        assertEquals("right soft goes back", Game.MAIN_MENU, g.state());
        // Right soft leaves without saving, so the record still holds Off.
        assertArrayEquals(new byte[] { 4, 1, 0, 0, 0 }, Game.savedRecord());
    }

    /** The level of a music player's VolumeControl. */
    private static int volume(int player)
    {
        // Indices 0, 1 and 2 are the background music, the sword sound and the death music, as the
        // assert messages label them.
        return ((VolumeControl) PrinceCanvas.musicPlayers[player].getControl("VolumeControl")).getLevel();
    }

    @Test
    public void job4HelpScrollsAndGoesBack() throws Exception
    {
        g.tap(Game.DOWN);
        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        assertEquals(Game.HELP, g.state());
        // Down twice from Start reaches Help at index 2.
        scrollThrough("~HELP~");
    }

    @Test
    public void job5AboutScrollsAndGoesBack() throws Exception
    {
        g.tap(Game.UP);
        g.tap(Game.UP);
        // Up twice from Start wraps past Exit to About at index 3.
        g.tap(Game.FIRE);
        assertEquals(Game.ABOUT, g.state());
        scrollThrough("~ABOUT~");
    }

    /** Down scrolls to the last line and stops; Up scrolls back and stops at the top. */
    private void scrollThrough(String title) throws Exception
    {
        TextPager pager = g.pager();
        assertEquals(title.replace("~", ""), pager.getLineCount() > 0 ? g.pagerLine(0) : null);
        // The number of scroll steps to the bottom; for example, 20 lines with 8 visible give 12.
        int hidden = pager.getLineCount() - pager.getVisibleLines();
        assertTrue("more lines than the screen shows", hidden > 0);
        // Up at the top must leave the offset at 0 rather than going negative.
        g.tap(Game.UP);
        assertEquals(0, pager.getScrollOffset());
        // Two extra Downs check that scrolling stops at the last line instead of passing it.
        for (int i = 0; i < hidden + 2; i++)
            g.tap(Game.DOWN);
        assertEquals(hidden, pager.getScrollOffset());
        g.tap(Game.UP);
        assertEquals(hidden - 1, pager.getScrollOffset());
        g.tap(Game.RIGHT_SOFT);
        assertEquals(Game.MAIN_MENU, g.state());
        // Going back from Help or About puts the cursor on Start again, which the next test relies
        // on.
        assertEquals(0, g.menuIndex());
    }

    @Test
    public void job6ExitNoReturnsYesEndsTheMidlet() throws Exception
    {
        // Up from Start wraps to Exit, index 4.
        g.tap(Game.UP);
        g.tap(Game.FIRE);
        assertEquals(Game.QUIT, g.state());
        g.tap(Game.DOWN);
        g.tap(Game.FIRE);
        assertEquals("No", Game.MAIN_MENU, g.state());

        // A second Up reaching Exit again works only if No left the cursor on Start.
        g.tap(Game.UP);
        g.tap(Game.FIRE);
        assertEquals(Game.QUIT, g.state());
        g.tap(Game.FIRE);
        // Fire on the first choice ends the MIDlet, which clears its screen field; the loop polls
        // until that happens.
        g.waitFor("the MIDlet ended", () -> g.midlet.screen == null, 3000);
        assertNull(g.midlet.screen);
    }
}
