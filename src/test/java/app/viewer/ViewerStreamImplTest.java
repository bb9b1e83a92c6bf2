/*
 * Drives IZJViewerStream against a NativeEngine camera: opening live and record streams, decoding
 * frames after getStreamDesc, pausing, recording to MP4, seeking and closing, with the SDK started
 * before and destroyed after each test.
 */
package app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewerStreamImplTest {
    private final IZJViewerStream stream = ZJViewerSdk.getInstance().getStreamInstance();
    /**
     * A Y plane of 1280*720 = 921600 bytes and U and V planes of a quarter of that, 230400 bytes
     * each.
     */
    private final byte[] y = new byte[1280 * 720], u = new byte[1280 * 720 / 4], v = new byte[1280 * 720 / 4];
    /**
     * index receives the decoded frame's index from each decode call.
     */
    private final int[] index = new int[1], size = new int[2];

    @Before
    public void setUp() {
        TestSdk.start();
        NativeEngine.addCamera("cam1", 0);
    }

    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    private int decode(int id) {
        return stream.getVideoDecodedFrame(id, y, u, v, index, size);
    }

    @Test
    public void liveStreamDecodesPausesRecordsAndCloses() throws Exception {
        int id = stream.openLiveStream("cam1", 0, 1);
        // The stream's decoders are made by getStreamDesc, which the render view calls before it decodes.
        stream.getStreamDesc(id);
        assertEquals(0, decode(id));
        assertEquals(1, index[0]);

        stream.pauseStream(id);
        // A paused stream gives -1 and no frame, so the index does not advance; the first decode
        // after resume gives frame 2.
        assertEquals(-1, decode(id));
        stream.resumeStream(id);
        File mp4 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        stream.startRecordMP4(id, mp4.getPath());
        assertEquals(0, decode(id));
        stream.stopRecordMP4(id);
        assertEquals(2, index[0]);
        // Recording between start and stop wrote a non-empty file at the given path.
        assertTrue(mp4.length() > 0);

        assertTrue(stream.getAudioDecodedFrame(id, new short[160]) > 0);

        stream.closeStream(id);
        assertEquals(-1, decode(id));
    }

    @Test
    public void recordStreamSeeksAndEachStreamKeepsItsOwnFrameIndex() {
        int record = stream.openRecordStream("cam1", "20260101.mp4");
        int live = stream.openLiveStreamEx("cam1", 0, 0);
        // Each stream gets its decoders from getStreamDesc.
        stream.getStreamDesc(record);
        stream.getStreamDesc(live);
        // Seeking the record stream to 100 makes its next frame 101, while the live stream opened
        // alongside still starts at 1.
        stream.seekStream(record, "100");
        assertEquals(0, stream.getVideoDecodedFrameEx(record, y, u, v, index, 1.0, size));
        assertEquals(101, index[0]);
        assertEquals(0, stream.getVideoDecodedFrameEx(live, y, u, v, index, 1.0, size));
        assertEquals(1, index[0]);
    }

    @Test
    public void closingOneStreamsSecondCameraKeepsTheNextStreamsDecoder() {
        int first = stream.openLiveStream("cam1", 0, 1);
        int next = stream.openLiveStream("cam1", 0, 1);
        // Stream ids are handed out in sequence.
        assertEquals(first + 1, next);
        stream.getStreamDesc(first, 1);
        stream.getStreamDesc(next, 0);
        // Closing the first stream with camera index 1 leaves in place the decoder that the next
        // stream got from getStreamDesc(next, 0).
        stream.closeStream(first, 1);
        assertEquals(0, decode(next));
    }

    @Test
    public void openingAnUnknownCameraGivesTheError() {
        int id = stream.openLiveStream("nobody", 0, 0);
        // A device id the engine does not know gives -1 instead of a stream id.
        assertEquals(-1, id);
    }
}
