// Stand-in for AndroidMP3Recorder (com.czt.mp3recorder.MP3Recorder): start() starts, stop() stops; the file gets silent MP3 frames for the time recorded.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, joint stereo: 417 bytes and 1152 samples a frame. */
    private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0x64};
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File file;
    private OutputStream out;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** creates the file */
    public void start() throws IOException {
        if (out != null) {
            return;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        out = new FileOutputStream(file);
        startedAt = System.currentTimeMillis();
        writeFrames(1);
    }

    /** writes the rest of the recorded time and closes the file. */
    public void stop() {
        if (out == null) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        try {
            // No microphone is read. The frame count comes from wall-clock time alone, where
            // AndroidMP3Recorder encodes the audio that AudioRecord captured. For example, 2000 ms
            // divided by about 26.12 ms a frame gives 76 frames, and this call writes 75 because
            // start() already wrote 1.
            writeFrames(Math.max(0, (int) (elapsed / FRAME_MS) - 1));
            out.close();
        } catch (IOException e) {
            // the file keeps what was written
        }
        out = null;
    }

    public boolean isRecording() {
        return out != null;
    }

    private void writeFrames(int count) throws IOException {
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        for (int i = 0; i < count; i++) {
            out.write(frame);
        }
    }
}
