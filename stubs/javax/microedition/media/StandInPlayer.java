/*
 * STAND-IN, not part of the game: what the two media player stand-ins beside it share, the
 * player's states and a VolumeControl whose level and mute each of them applies to its own
 * playback. It stands ahead of the emulator on the start's and the tests' classpaths and stays
 * out of the MIDlet jar.
 */
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import org.microemu.MIDletBridge;

abstract class StandInPlayer implements Player, VolumeControl
{
    private String contentType;
    private int state = UNREALIZED;
    int level = 100;
    boolean muted = false;

    /**
     * Called by Manager.createPlayer: reads the media. A player that can't read it stays silent.
     */
    public boolean open(InputStream stream, String type)
    {
        contentType = type;
        try
        {
            load(new BufferedInputStream(stream));
            return true;
        }
        catch (Exception error)
        {
            error.printStackTrace();
            return false;
        }
    }

    /** Reads the whole media, ready to play. */
    abstract void load(InputStream stream) throws Exception;

    /** Plays from where it stopped, or from the start once the media has played out. */
    abstract void play();

    /** Stops, keeping the position. */
    abstract void halt();

    /** True when a play has reached the end of the media. */
    abstract boolean playedOut();

    abstract void release();

    /** Applies level and muted to what is heard. */
    abstract void applyVolume();

    public void realize()
    {
        if (state == UNREALIZED)
            state = REALIZED;
    }

    public void prefetch()
    {
        realize();
        if (state == REALIZED)
            state = PREFETCHED;
    }

    public void start() throws MediaException
    {
        if (state == CLOSED)
            throw new MediaException("Player is closed");
        prefetch();
        play();
        state = STARTED;
    }

    public void stop()
    {
        halt();
        if (state == STARTED)
            state = PREFETCHED;
    }

    public void deallocate()
    {
        stop();
    }

    public void close()
    {
        MIDletBridge.removeMediaPlayer(this);
        release();
        state = CLOSED;
    }

    /**
     * A started player whose media has played out is back in PREFETCHED, as on a phone.
     */
    public int getState()
    {
        if (state == STARTED && playedOut())
            state = PREFETCHED;
        return state;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void addPlayerListener(PlayerListener playerListener)
    {
    }

    public void removePlayerListener(PlayerListener playerListener)
    {
    }

    public Control getControl(String controlType)
    {
        return "VolumeControl".equals(controlType) || VolumeControl.class.getName().equals(controlType) ? this : null;
    }

    public Control[] getControls()
    {
        return new Control[] { this };
    }

    public int setLevel(int newLevel)
    {
        level = Math.max(0, Math.min(100, newLevel));
        applyVolume();
        return level;
    }

    public int getLevel()
    {
        return level;
    }

    public void setMute(boolean mute)
    {
        muted = mute;
        applyVolume();
    }

    public boolean isMuted()
    {
        return muted;
    }
}
