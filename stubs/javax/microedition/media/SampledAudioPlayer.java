/*
 * STAND-IN, not part of the game: MicroEmulator 2.0.4's WAV player under the same class name.
 * The emulator's own player gives no VolumeControl, which a phone's player does and the game
 * sets at start. This one plays the WAV through javax.sound.sampled and its VolumeControl acts
 * on that playback. It stands ahead of the emulator on the start's and the tests' classpaths
 * and stays out of the MIDlet jar.
 */
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import org.microemu.MIDletBridge;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

class SampledAudioPlayer implements Player, VolumeControl
{
    private Clip clip;
    private String contentType;
    private int state = UNREALIZED;
    private int loopCount = 1;
    private int level = 100;
    private boolean muted = false;

    /**
     * Called by Manager.createPlayer: reads the whole WAV into a clip.
     */
    public boolean open(InputStream stream, String type)
    {
        contentType = type;
        try
        {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(stream)));
            return true;
        }
        catch (Exception error)
        {
            error.printStackTrace();
            clip = null;
            return false;
        }
    }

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

    /**
     * Plays from where it stopped; at the end of the media it plays again from the start.
     */
    public void start() throws MediaException
    {
        if (state == CLOSED)
            throw new MediaException("Player is closed");
        prefetch();
        if (clip != null)
        {
            if (!clip.isActive() && clip.getFramePosition() >= clip.getFrameLength())
                clip.setFramePosition(0);
            applyVolume();
            clip.loop(loopCount < 0 ? Clip.LOOP_CONTINUOUSLY : loopCount - 1);
        }
        state = STARTED;
    }

    public void stop()
    {
        if (clip != null)
            clip.stop();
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
        if (clip != null)
            clip.close();
        state = CLOSED;
    }

    public long setMediaTime(long now)
    {
        if (clip != null)
            clip.setMicrosecondPosition(now);
        return getMediaTime();
    }

    public long getMediaTime()
    {
        return clip == null ? TIME_UNKNOWN : clip.getMicrosecondPosition();
    }

    /**
     * A started player whose clip has played out is back in PREFETCHED.
     */
    public int getState()
    {
        if (state == STARTED && clip != null && !clip.isActive() && clip.getFramePosition() >= clip.getFrameLength())
            state = PREFETCHED;
        return state;
    }

    public long getDuration()
    {
        return clip == null ? TIME_UNKNOWN : clip.getMicrosecondLength();
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setLoopCount(int count)
    {
        loopCount = count;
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

    /**
     * Level 0-100 maps to a gain of 20 log10(level / 100) dB; mute, or level 0, silences the line.
     */
    private void applyVolume()
    {
        if (clip == null)
            return;
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN))
        {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float dB = level == 0 ? gain.getMinimum() : (float) (20 * Math.log10(level / 100.0));
            gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), dB)));
        }
        if (clip.isControlSupported(BooleanControl.Type.MUTE))
            ((BooleanControl) clip.getControl(BooleanControl.Type.MUTE)).setValue(muted || level == 0);
    }
}
