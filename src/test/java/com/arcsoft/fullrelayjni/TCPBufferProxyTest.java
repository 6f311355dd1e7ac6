/*
 * Runs the relay proxy's main paths on a handle opened to localhost:9000 before each test and
 * released after it. The test registers itself for both TCP buffer and WebSocket callbacks and
 * logs each call in got as its arguments joined by spaces. Assertions can therefore compare the
 * exact order and content of notifications. It covers host lookup, init refusals including licence
 * checks, live view with callbacks switched off and on, relay messages, timeline sections and
 * events, SD card state, the device list and the P2P audio buffer.
 */
package com.arcsoft.fullrelayjni;

import static com.arcsoft.fullrelayjni.TCPBufferProxy.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TCPBufferProxyTest implements TCPBufferCallback {
    private final TCPBufferProxy proxy = new TCPBufferProxy();
    /**
     * Arguments of each callback, space-joined, in arrival order; Type calls give "type id
     * content" and Common calls give the bare content.
     */
    private final List<String> got = new ArrayList<>();
    private long h;

    public void HandleTCPBufferCB(int nCBID, String strCBContent) {
        got.add(nCBID + " " + strCBContent);
    }

    public void HandleTCPBufferCBType(int nCBTYPE, int nCBID, String strCBContent) {
        got.add(nCBTYPE + " " + nCBID + " " + strCBContent);
    }

    public void HandleTCPBufferCBCommon(String strCBContent) {
        got.add(strCBContent);
    }

    public void HandleTCPBufferCBUserData(int nErrID, long pUserData) {
        got.add(nErrID + " " + pUserData);
    }

    @BeforeEach
    void init() {
        proxy.SetTCPBufferCB(this);
        proxy.SetWebSocketCB(this);
        h = proxy.AM_Tcp_Buffer_Init("localhost", 9000);
        assertTrue(h > 0);
    }

    @AfterEach
    void uninit() {
        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Uninit(h));
    }

    @Test
    void hostByName() {
        assertEquals("127.0.0.1", proxy.getHostByNameTCPBuffer("localhost"));
        // A host with an unclosed bracket cannot be resolved and yields null.
        assertNull(proxy.getHostByNameTCPBuffer("[::1"));
    }

    @Test
    void initRefusesBadServerAndLicence() {
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Init("", 9000));
        assertEquals(INVALIDPARAMS, proxy.AM_Tcp_Buffer_Init("localhost", 0));
        // Releasing an error-code handle returns that same code.
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Uninit(TSPARAMERROR));

        // Port 70000 is beyond the TCP range of 0–65535, so init gives INVALIDPARAMS. With a valid
        // port and empty product info it gives CURRENTTRIALVERSION, and with product info set it
        // gives EQUIPMENTEXPIRED.
        TCPBufferConfig config = new TCPBufferConfig(0, false, "localhost", "cam-01", 70000, false, "");
        assertEquals(INVALIDPARAMS, proxy.AM_Tcp_Buffer_Init_Config(config, 0));
        config.setPort(9000);
        assertEquals(CURRENTTRIALVERSION, proxy.AM_Tcp_Buffer_Init_Config(config, 0));
        config.setProductInfo("product");
        assertEquals(EQUIPMENTEXPIRED, proxy.AM_Tcp_Buffer_Init_Config(config, 0));
    }

    @Test
    void liveView() {
        proxy.AM_Tcp_Buffer_Start_Playback(h, false, 9000, "cam-01", "user-01");
        proxy.AM_Tcp_Buffer_Start_Playback(h, false, 9000, "", "user-01");
        // Successful playback reports Error_OK with the device ID, while an empty device reports
        // NO_IPCAM_ONLINE_2009 with empty content, hence the trailing space.
        assertEquals(Arrays.asList(Error_OK + " cam-01", NO_IPCAM_ONLINE_2009 + " "), got);
        assertTrue(proxy.AM_Tcp_Buffer_Get_IPCameTime(h) > 0);

        // With callbacks disabled, playback adds nothing and the size stays 2; after re-enabling,
        // the next playback becomes the third entry.
        proxy.AM_Tcp_Buffer_Set_Callback(h, false);
        proxy.AM_Tcp_Buffer_Start_Playback(h, false, 9000, "cam-02", "user-01");
        assertEquals(2, got.size());
        proxy.AM_Tcp_Buffer_Set_Callback(h, true);
        proxy.AM_Tcp_Buffer_Start_Playback(h, false, 9000, "cam-02", "user-01");
        assertEquals(Error_OK + " cam-02", got.get(2));
    }

    @Test
    void messagesTalkStatusAndFaceRegister() {
        // The 100 and 7 come back as the Type callback's type and ID, with cam-01 as content,
        // giving "100 7 cam-01"; an empty target gives TSPARAMERROR and no callback.
        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Send_Xmpprelaymsg(h, "app-01", "cam-01", false, 7, false, 100, 0));
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Send_Xmpprelaymsg(h, "app-01", "", false, 7, false, 100, 0));
        proxy.AM_Tcp_Buffer_AudioTalk_NoticeStatus(h, 1);
        // The face-register notice "person-01" still arrives after the TCP buffer callback is
        // cleared; the failing call with an empty name adds nothing.
        proxy.SetTCPBufferCB(null);
        assertTrue(proxy.AM_Tcp_Buffer_StartFaceRegister(h, "person-01", 0, 15, 512));
        assertFalse(proxy.AM_Tcp_Buffer_StartFaceRegister(h, "", 0, 15, 512));
        assertEquals(Arrays.asList("100 7 cam-01", "1", "person-01"), got);
    }

    @Test
    void timeline() {
        TimelineDef.InTimeLineParam in = new TimelineDef.InTimeLineParam();
        TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
        // Default parameters, with zero times and no title, are rejected.
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Get_Timeline_Section_List(h, "cam-01", true, in, out));
        in.llStartTime = 1000;
        in.llEndTime = 5000;
        in.llPageSize = 20;
        in.pszTitle = "motion";
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Get_Timeline_Section_List(h, "", true, in, out));

        // Returns one section that spans exactly 1000–5000, echoes page size 20 and reports no
        // further pages.
        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Get_Timeline_Section_List(h, "cam-01", true, in, out));
        assertEquals("cam-01", out.szDeviveID);
        assertEquals(20, out.llPageSize);
        assertFalse(out.bHasMore);
        assertEquals(1, out.sectionInfo.length);
        assertEquals(1000, out.sectionInfo[0].llStartTime);
        assertEquals(5000, out.sectionInfo[0].llEndTime);

        // Returns an event named from pszTitle that ends at 5000, and its first thumbnail ID
        // equals its event ID; that ID fetches a thumbnail, while an empty ID gives null.
        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Get_Timeline_Event_List(h, "cam-01", true, in, out));
        TimelineDef.EventInfo event = out.eventInfo[0];
        assertEquals("motion", event.szName);
        assertEquals(5000, event.llEndTime);
        assertEquals(event.szEventId, event.thumbnailInfo[0].szThumbnailID);
        assertNotNull(proxy.AM_Tcp_Buffer_Get_EventThumbnail(h, event.thumbnailInfo[0].szThumbnailID));
        assertNull(proxy.AM_Tcp_Buffer_Get_EventThumbnail(h, ""));

        // An end of 500 before a start of 1000 is rejected.
        in.llEndTime = 500;
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Get_Timeline_Event_List(h, "cam-01", true, in, out));
    }

    @Test
    void sdCardAndRecordedPlayback() {
        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Query_SDCardInfo(h, new Object(), "cam-01"));
        // An empty device ID is rejected.
        assertEquals(TSPARAMERROR, proxy.AM_Tcp_Buffer_Query_SDCardInfo(h, new Object(), ""));
        assertTrue(proxy.AM_Tcp_Buffer_SDCardPlayback(h, true));
        proxy.AM_Tcp_Buffer_Start_Recorded_Playback(h, true, "rec-01.raw");
        // Recorded playback reports FILEPLAYBACKFINISHED with the file name as content.
        assertEquals(Arrays.asList(FILEPLAYBACKFINISHED + " rec-01.raw"), got);

        assertEquals(Error_OK, proxy.AM_Tcp_Buffer_Uninstall_SDCard(h, "cam-01"));
        // Uninstall is remembered on the handle: a second uninstall and a format both give
        // SDCARD_UNPLUGGED, and SD card playback then returns false.
        assertEquals(SDCARD_UNPLUGGED, proxy.AM_Tcp_Buffer_Uninstall_SDCard(h, "cam-01"));
        assertEquals(SDCARD_UNPLUGGED, proxy.AM_Tcp_Buffer_Format_SDCard(h, 0, "cam-01"));
        assertFalse(proxy.AM_Tcp_Buffer_SDCardPlayback(h, true));
    }

    @Test
    void deviceList() {
        // The list is null until a playback has started; after that it holds the device ID as
        // UTF-8 bytes and is handed back with Release_Devicelist.
        assertNull(proxy.AM_Tcp_Buffer_Get_Devicelist(h, ""));
        proxy.AM_Tcp_Buffer_Start_Playback(h, false, 9000, "cam-01", "user-01");
        byte[] list = proxy.AM_Tcp_Buffer_Get_Devicelist(h, "");
        assertEquals("cam-01", new String(list, StandardCharsets.UTF_8));
        proxy.AM_Tcp_Buffer_Release_Devicelist(h, list);
    }

    @Test
    void p2pAudioBuffer() {
        long p2p = proxy.AM_P2P_Buffer_Init(0, 1);
        // The P2P handle is separate from h, but it rejects an empty device ID, and an error-code
        // handle, in the same way.
        assertEquals(TSPARAMERROR, proxy.AM_P2P_Buffer_Add_AudioBuffer(p2p, 0, ""));
        assertEquals(Error_OK, proxy.AM_P2P_Buffer_Add_AudioBuffer(p2p, 0, "cam-01"));
        proxy.AM_P2P_Buffer_Remove_AudioBuffer(p2p);
        assertEquals(Error_OK, proxy.AM_P2P_Buffer_Uninit(p2p));
        assertEquals(TSPARAMERROR, proxy.AM_P2P_Buffer_Add_AudioBuffer(TSPARAMERROR, 0, "cam-01"));
    }
}
