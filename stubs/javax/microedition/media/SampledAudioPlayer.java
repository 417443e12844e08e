/*
 * STAND-IN, not part of the game: MicroEmulator 2.0.4's WAV player under the same class name.
 * The emulator's own player gives no VolumeControl, which a phone's player does and the game
 * sets at start. This one plays the WAV through javax.sound.sampled and its VolumeControl acts
 * on that playback. It stands ahead of the emulator on the start's and the tests' classpaths
 * and stays out of the MIDlet jar.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

class SampledAudioPlayer extends StandInPlayer
{
    private Clip clip;
    private int loopCount = 1;

    /**
     * Reads the whole WAV into a clip.
     */
    void load(InputStream stream) throws Exception
    {
        Clip opened = AudioSystem.getClip();
        opened.open(AudioSystem.getAudioInputStream(stream));
        clip = opened;
    }

    void play()
    {
        if (clip != null)
        {
            if (playedOut())
                clip.setFramePosition(0);
            applyVolume();
            clip.loop(loopCount < 0 ? Clip.LOOP_CONTINUOUSLY : loopCount - 1);
        }
    }

    void halt()
    {
        if (clip != null)
            clip.stop();
    }

    boolean playedOut()
    {
        return clip != null && !clip.isActive() && clip.getFramePosition() >= clip.getFrameLength();
    }

    void release()
    {
        if (clip != null)
            clip.close();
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

    public long getDuration()
    {
        return clip == null ? TIME_UNKNOWN : clip.getMicrosecondLength();
    }

    public void setLoopCount(int count)
    {
        loopCount = count;
    }

    /**
     * Level 0-100 maps to a gain of 20 log10(level / 100) dB; mute, or level 0, silences the line.
     */
    void applyVolume()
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
