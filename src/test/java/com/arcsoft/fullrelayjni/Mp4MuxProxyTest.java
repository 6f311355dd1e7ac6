/*
 * Exercises the MP4 mux proxy with a handle created from user data 42. The test class is its own
 * callback and records only user-data notifications, as "code data" strings. Each test's handle is
 * released afterwards, and Error_OK is required. Converting raw to MP4 should copy the bytes and
 * report RAW_FILE_END with 42, while a missing source fails silently. Recording needs an existing
 * library directory; stoprecord returns an .mp4 path inside that directory.
 */
package com.arcsoft.fullrelayjni;

import static com.arcsoft.fullrelayjni.TCPBufferProxy.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Mp4MuxProxyTest implements TCPBufferCallback {
    private final Mp4MuxProxy proxy = new Mp4MuxProxy();
    private final List<String> got = new ArrayList<>();
    /**
     * Reassigned before each test, so no handle is shared between tests.
     */
    private long h;

    @TempDir
    Path dir;

    public void HandleTCPBufferCB(int nCBID, String strCBContent) {}
    public void HandleTCPBufferCBType(int nCBTYPE, int nCBID, String strCBContent) {}
    public void HandleTCPBufferCBCommon(String strCBContent) {}

    public void HandleTCPBufferCBUserData(int nErrID, long pUserData) {
        got.add(nErrID + " " + pUserData);
    }

    @BeforeEach
    void init() {
        proxy.SetTCPBufferCB(this);
        // The 42 comes back as pUserData in HandleTCPBufferCBUserData.
        h = proxy.AM_Mp4mux_Proxy_Init(42);
    }

    @AfterEach
    void uninit() {
        assertEquals(Error_OK, proxy.AM_mp4mux_proxy_uninit(h));
    }

    @Test
    void rawToMp4() throws Exception {
        Path src = Files.write(dir.resolve("rec.raw"), new byte[] {1, 2, 3});
        Path dst = dir.resolve("rec.mp4");
        assertTrue(proxy.AM_mp4mux_proxy_startraw2mp4(h, src.toString(), dst.toString()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dst));
        // Exactly one notification: RAW_FILE_END followed by the user data 42.
        assertEquals(Arrays.asList(RAW_FILE_END + " 42"), got);

        assertFalse(proxy.AM_mp4mux_proxy_startraw2mp4(h, dir.resolve("missing.raw").toString(), dst.toString()));
        // The failed conversion adds no callback, so the list still has its single entry.
        assertEquals(1, got.size());
    }

    @Test
    void record() {
        assertFalse(proxy.AM_mp4mux_proxy_setlibrary(h, dir.resolve("missing").toString()));
        // With no valid library set and no recording started, stoprecord returns null.
        assertNull(proxy.AM_mp4mux_proxy_stoprecord(h));
        assertTrue(proxy.AM_mp4mux_proxy_setlibrary(h, dir.toString()));
        assertTrue(proxy.AM_mp4mux_proxy_setavtype(h, 1, 2));
        proxy.AM_mp4mux_proxy_startrecord(h);
        // After a valid library and startrecord, stoprecord returns the new file's path.
        File file = new File(proxy.AM_mp4mux_proxy_stoprecord(h));
        assertTrue(file.isFile());
        assertEquals(dir.toFile(), file.getParentFile());
        assertTrue(file.getName().endsWith(".mp4"));
    }
}
