package unnamed;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import Palace.Prince_Midlet;

/**
 * Test helper: starts the MIDlet in MicroEmulator's Headless host the way the README starts the
 * window (same device, same class loading), presses keys through the emulator's DisplayAccess and
 * reads the canvas's state. It never sets game state.
 */
final class Game
{
    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int SPLASH = -1, MAIN_MENU = 0, IN_GAME_MENU = 1, SOUND = 2, HELP = 3, QUIT = 4, PAUSE = 5, SETUP = 6, PLAYING = 7, ABOUT = 8;

    final Prince_Midlet midlet;
    final PrinceCanvas canvas;

    private Game(Prince_Midlet midlet)
    {
        this.midlet = midlet;
        this.canvas = midlet.screen;
    }

    interface Check
    {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet; it is still on its splash screens when this returns. */
    static Game launch() throws Exception
    {
        org.microemu.app.Headless.main(new String[] { "--device", "prince/device.xml", "--appclassloader", "system", "Palace.Prince_Midlet" });
        long end = System.currentTimeMillis() + 20000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof Prince_Midlet) || ((Prince_Midlet) MIDletBridge.getCurrentMIDlet()).screen == null)
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the MIDlet did not start");
            Thread.sleep(5);
        }
        return new Game((Prince_Midlet) MIDletBridge.getCurrentMIDlet());
    }

    /** Starts the MIDlet and waits for the main menu. */
    static Game start() throws Exception
    {
        Game game = launch();
        game.waitFor("the main menu", () -> game.state() == MAIN_MENU, 15000);
        return game;
    }

    /** Leaves a saved game at this level in the record store, as an earlier session would. */
    static void savedAt(int level) throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("PrinceIndia", true);
        byte[] data = { 6, (byte) level, 0, 0, 0 };
        store.addRecord(data, 0, data.length);
        store.closeRecordStore();
    }

    /** Start, then Continue Game with a game saved at this level: its hint screen opens. */
    void continueGame(int level) throws Exception
    {
        savedAt(level);
        tap(FIRE);
        tap(DOWN);
        tap(FIRE);
        waitFor("level " + level + "'s hint", () -> state() == SETUP && canvas.level == level, 5000);
    }

    /** Start, then New Game: level 1's hint screen opens. */
    void newGame() throws Exception
    {
        tap(FIRE);
        tap(FIRE);
        waitFor("level 1's hint", () -> state() == SETUP && canvas.level == 1, 5000);
    }

    static byte[] savedRecord() throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("PrinceIndia", true);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }

    void waitFor(String what, Check check, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!check.holds())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + " " + where());
            Thread.sleep(5);
        }
    }

    private DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    void press(int key)
    {
        display().keyPressed(key);
    }

    void release(int key)
    {
        display().keyReleased(key);
    }

    /**
     * One key stroke. Press and release reach getKeyStates together (the canvas's lock holds its
     * key reading off between them), so an arrow is seen once and does not linger to the next key.
     */
    void stroke(int key)
    {
        synchronized (canvas)
        {
            press(key);
            release(key);
        }
    }

    /** One key stroke, then time for the game to act on it. */
    void tap(int key) throws Exception
    {
        stroke(key);
        Thread.sleep(150);
    }

    /** Holds a key until the check holds. */
    void hold(int key, String what, Check check) throws Exception
    {
        press(key);
        try
        {
            waitFor(what, check, 30000);
        }
        finally
        {
            release(key);
        }
    }

    Object field(String name) throws Exception
    {
        return field(PrinceCanvas.class, canvas, name);
    }

    static Object field(Class type, Object owner, String name) throws Exception
    {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    int state() throws Exception
    {
        return ((Integer) field("gameState")).intValue();
    }

    int menuIndex() throws Exception
    {
        return ((Integer) field("menuIndex")).intValue();
    }

    TextPager pager() throws Exception
    {
        return (TextPager) field("textBox");
    }

    String[] hints() throws Exception
    {
        return (String[]) field("levelHints");
    }

    /** A line of the text screen now showing. */
    String pagerLine(int line) throws Exception
    {
        return ((String[]) field(TextPager.class, pager(), "lines"))[line];
    }

    /** True when the text screen shows this level's hint. */
    boolean showsHint(int level) throws Exception
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pager().getLineCount(); i++)
            text.append(pagerLine(i));
        return text.toString().equals(hints()[level - 1].replace("~", ""));
    }

    Fighter player()
    {
        return canvas.player;
    }

    int x()
    {
        return canvas.player.getX();
    }

    int y()
    {
        return canvas.player.getY();
    }

    boolean facingRight() throws Exception
    {
        return ((Integer) field(Fighter.class, player(), "facing")).intValue() == Fighter.FACING_RIGHT;
    }

    // Play

    /** From the hint screen: the right soft key starts the level. */
    void begin() throws Exception
    {
        waitFor("the hint screen", () -> state() == SETUP, 5000);
        tap(RIGHT_SOFT);
        waitFor("play", () -> state() == PLAYING && canvas.gameActive, 5000);
        idle();
    }

    void idle() throws Exception
    {
        waitFor("the prince standing", () -> player().getAction() == 0, 10000);
        Thread.sleep(60);
        waitFor("the prince standing", () -> player().getAction() == 0, 10000);
    }

    void walkRightTo(int x) throws Exception
    {
        hold(RIGHT, "x >= " + x, () -> x() >= x);
        idle();
    }

    void walkLeftTo(int x) throws Exception
    {
        hold(LEFT, "x <= " + x, () -> x() <= x);
        idle();
    }

    /**
     * Walks until the prince stands between lo and hi, facing the given way. Turning moves him 5
     * pixels that way, so a turn is made from 5 pixels the other side of the window.
     */
    void standAt(int lo, int hi, boolean right) throws Exception
    {
        for (int i = 0; i < 8; i++)
        {
            idle();
            int shift = facingRight() == right ? 0 : right ? 5 : -5;
            if (x() + shift < lo)
                walkRightTo(lo - shift);
            else if (x() + shift > hi)
                walkLeftTo(hi - shift);
            else if (shift != 0)
                tap(right ? RIGHT : LEFT);
            else
                return;
        }
        throw new AssertionError("could not stand at " + lo + ".." + hi + " " + where());
    }

    /** Jumps, hangs on the ledge above and climbs onto the floor over it. */
    void climb() throws Exception
    {
        idle();
        int before = y();
        tap(UP);
        waitFor("the prince hanging", () -> player().getAction() == 11, 3000);
        tap(UP);
        waitFor("the climb", () -> player().getAction() == 3 || y() < before - 60, 3000);
        idle();
        if (y() > before - 60)
            throw new AssertionError("the climb did not reach the floor above " + where());
    }

    /** Walks up to the enemy, faces it and strikes until it dies. */
    void fight(Fighter enemy) throws Exception
    {
        // A guard strikes where it stands, so he walks up to it; a snake comes to him and strikes
        // from in front, so he waits for it a little way off.
        int reach = enemy.type == 2 ? 60 : 30;
        long end = System.currentTimeMillis() + 20000;
        while (!enemy.dead)
        {
            if (x() > enemy.getX())
            {
                if (x() > enemy.getX() + reach + 6)
                    walkLeftTo(enemy.getX() + reach);
                if (facingRight())
                    tap(LEFT);
            }
            else
            {
                if (x() < enemy.getX() - reach - 6)
                    walkRightTo(enemy.getX() - reach);
                if (!facingRight())
                    tap(RIGHT);
            }
            for (int i = 0; i < 30 && !enemy.dead; i++)
            {
                if (System.currentTimeMillis() > end || canvas.playerDead)
                    throw new AssertionError("the fight was lost " + where() + " enemy health " + enemy.getHealth() + " at " + enemy.getX() + "," + enemy.getY() + " action " + enemy.getAction() + " frame " + enemy.getFrame());
                stroke(FIRE);
                Thread.sleep(30);
            }
        }
        idle();
    }

    /** The left soft key: picks up what the prince stands by, or opens the door. */
    void pickUp() throws Exception
    {
        tap(LEFT_SOFT);
    }

    String where()
    {
        Fighter p = canvas.player;
        try
        {
            return "[state " + state() + " level " + canvas.level + (p == null ? "" : " prince at " + p.getX() + "," + p.getY() + " action " + p.getAction() + " health " + p.getHealth() + " view " + p.viewX + "," + p.viewY) + "]";
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }
}
