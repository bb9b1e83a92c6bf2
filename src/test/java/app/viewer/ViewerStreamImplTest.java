package app.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AudioParamBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.AudioEncTypeEnum;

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
    private final byte[] y = new byte[1280 * 720], u = new byte[1280 * 720 / 4], v = new byte[1280 * 720 / 4];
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
        assertEquals(640, stream.getStreamDesc(id).getVideoParam().getVideoWidth());
        assertEquals(0, decode(id));
        assertEquals(1, index[0]);
        assertArrayEquals(new int[]{640, 360}, size);

        stream.pauseStream(id);
        assertEquals(-1, decode(id));
        stream.resumeStream(id);
        File mp4 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        stream.startRecordMP4(id, mp4.getPath());
        assertEquals(0, decode(id));
        stream.stopRecordMP4(id);
        assertEquals(2, index[0]);
        assertTrue(mp4.length() > 0);

        short[] pcm = new short[160];
        assertEquals(160, stream.getAudioDecodedFrame(id, pcm));
        assertEquals(160, stream.getAudioFrame(id, new byte[320], new int[1]));

        stream.closeStream(id);
        assertEquals(-1, decode(id));
    }

    @Test
    public void recordStreamSeeksAndEachStreamKeepsItsOwnFrameIndex() {
        int record = stream.openRecordStream("cam1", "20260101.mp4");
        int live = stream.openLiveStreamEx("cam1", 0, 0);
        stream.getStreamDesc(record);
        stream.getStreamDesc(live);
        stream.seekStream(record, "100");
        assertEquals(0, stream.getVideoDecodedFrameEx(record, y, u, v, index, 1.0, size));
        assertEquals(101, index[0]);
        assertEquals(0, stream.getVideoDecodedFrameEx(live, y, u, v, index, 1.0, size));
        assertEquals(1, index[0]);
    }

    @Test
    public void openingAnUnknownCameraGivesTheError() {
        int id = stream.openLiveStream("nobody", 0, 0);
        assertEquals(-1, id);
    }

    @Test
    public void talkBackSendsG711() {
        AudioParamBean param = new AudioParamBean();
        param.setEncType(AudioEncTypeEnum.G711U);
        stream.setPushAudioParam(param);
        int cookie = stream.startPushAudioStream("cam1");
        stream.writePushAudioFrame(new short[320], 160, 160);
        stream.stopPushAudioStream(cookie);
        byte[] sent = NativeEngine.talk.get(cookie).toByteArray();
        assertEquals(160, sent.length);
        assertEquals((byte) 0xFF, sent[0]);

        assertEquals(2, stream.encodeG711a(new byte[4], new byte[2]));
    }
}
