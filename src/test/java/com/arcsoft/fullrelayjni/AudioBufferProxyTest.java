/*
 * Checks the audio buffer proxy on a handle for localhost:9000. After start, the handle holds 50
 * frames that are read oldest first; each frame is 320 zero bytes, and timestamps are 20 ms apart.
 * Stop empties the buffer, and bad ports, empty names and error-valued handles are refused.
 */
package com.arcsoft.fullrelayjni;

import static com.arcsoft.fullrelayjni.TCPBufferProxy.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AudioBufferProxyTest {
    private final AudioBufferProxy proxy = new AudioBufferProxy();

    @Test
    void readFrames() {
        long h = proxy.AM_Audio_Buffer_Init("localhost", 9000, 0);
        assertEquals(Error_OK, proxy.AM_Audio_Buffer_Start(h, "cam-01"));
        assertEquals(50, proxy.AM_Audio_Buffer_Count(h));
        MediaBufferProxy frame = proxy.AM_Audio_Buffer_Read_Data(h);
        assertArrayEquals(new byte[320], frame.pData);
        assertEquals(0, frame.llTimestamp);
        // Two reads from 50 leave 48, and the second frame's timestamp is 0 + 20 = 20.
        assertEquals(20, proxy.AM_Audio_Buffer_Read_Data(h).llTimestamp);
        assertEquals(48, proxy.AM_Audio_Buffer_Count(h));

        assertEquals(Error_OK, proxy.AM_Audio_Buffer_Stop(h));
        assertEquals(0, proxy.AM_Audio_Buffer_Count(h));
        // After stop the count is 0, and reading returns null instead of failing.
        assertNull(proxy.AM_Audio_Buffer_Read_Data(h));
        assertEquals(Error_OK, proxy.AM_Audio_Buffer_Uninit(h));
    }

    @Test
    void refusesEmptyCameraAndBadPort() {
        // Port 0 gives INVALIDPARAMS, while an empty server gives TSPARAMERROR.
        assertEquals(INVALIDPARAMS, proxy.AM_Audio_Buffer_Init("localhost", 0, 0));
        assertEquals(TSPARAMERROR, proxy.AM_Audio_Buffer_Init("", 9000, 0));
        long h = proxy.AM_Audio_Buffer_Init("localhost", 9000, 0);
        assertEquals(TSPARAMERROR, proxy.AM_Audio_Buffer_Start(h, ""));
        assertNull(proxy.AM_Audio_Buffer_Read_Data(h));
        assertEquals(Error_OK, proxy.AM_Audio_Buffer_Uninit(h));
        // An error code passed where a handle is expected reads as null.
        assertNull(proxy.AM_Audio_Buffer_Read_Data(TSPARAMERROR));
    }
}
