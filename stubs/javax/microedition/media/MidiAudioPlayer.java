/*
 * STAND-IN, not part of the game: MicroEmulator 2.0.4's MIDI player under the same class name.
 * The emulator's own player closes itself at the end of the media, so the next start() throws,
 * and its VolumeControl does nothing. This one plays the MIDI through javax.sound.midi; at the
 * end of the media it is PREFETCHED again and start() plays it from the beginning, as on a
 * phone, and its VolumeControl sets the master volume of the synthesizer it plays through. It
 * stands ahead of the emulator on the start's and the tests' classpaths and stays out of the
 * MIDlet jar.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.SysexMessage;

class MidiAudioPlayer extends StandInPlayer
{
    private Synthesizer synthesizer;
    private Receiver receiver;
    private Sequencer sequencer;

    /**
     * Reads the MIDI into a sequencer that plays through a synthesizer of its own.
     */
    void load(InputStream stream) throws Exception
    {
        synthesizer = MidiSystem.getSynthesizer();
        synthesizer.open();
        Receiver input = synthesizer.getReceiver();
        Sequencer opened = MidiSystem.getSequencer(false);
        opened.open();
        opened.getTransmitter().setReceiver(input);
        opened.setSequence(stream);
        receiver = input;
        sequencer = opened;
    }

    void play()
    {
        if (sequencer != null)
        {
            if (sequencer.getTickPosition() >= sequencer.getTickLength())
                sequencer.setTickPosition(0);
            applyVolume();
            sequencer.start();
        }
    }

    void halt()
    {
        if (sequencer != null)
            sequencer.stop();
    }

    boolean playedOut()
    {
        return sequencer != null && !sequencer.isRunning();
    }

    void release()
    {
        if (sequencer != null)
            sequencer.close();
        if (synthesizer != null)
            synthesizer.close();
    }

    public long setMediaTime(long now)
    {
        if (sequencer != null)
            sequencer.setMicrosecondPosition(now);
        return getMediaTime();
    }

    public long getMediaTime()
    {
        return sequencer == null ? TIME_UNKNOWN : sequencer.getMicrosecondPosition();
    }

    public long getDuration()
    {
        return sequencer == null ? TIME_UNKNOWN : sequencer.getMicrosecondLength();
    }

    /**
     * -1 loops until stopped; n plays the sequence n times.
     */
    public void setLoopCount(int count)
    {
        if (sequencer != null)
            sequencer.setLoopCount(count < 0 ? Sequencer.LOOP_CONTINUOUSLY : count - 1);
    }

    /**
     * Level 0-100, or 0 when muted, goes to the synthesizer as its MIDI master volume (0-16383),
     * a universal real-time system exclusive message.
     */
    void applyVolume()
    {
        if (receiver == null)
            return;
        int volume = muted ? 0 : level * 16383 / 100;
        try
        {
            byte[] message = { (byte) 0xF0, 0x7F, 0x7F, 0x04, 0x01, (byte) (volume & 0x7F), (byte) (volume >> 7), (byte) 0xF7 };
            receiver.send(new SysexMessage(message, message.length), -1);
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }
    }
}
