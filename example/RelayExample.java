/*
 * A command-line example that opens a relay handle from a server, port and device ID and registers
 * a callback whose four methods all print what they receive. It then starts live playback,
 * attaches an audio buffer and drains it, and asks for the timeline sections of the last hour.
 * Finally it releases everything in the reverse order of setup.
 */
import com.arcsoft.fullrelayjni.AudioBufferProxy;
import com.arcsoft.fullrelayjni.MediaBufferProxy;
import com.arcsoft.fullrelayjni.TCPBufferCallback;
import com.arcsoft.fullrelayjni.TCPBufferProxy;
import com.arcsoft.fullrelayjni.TimelineDef;

//示例：调用方 app 的部分。参数：服务器 端口 设备ID
public class RelayExample {
    public static void main(String[] args) {
        String server = args[0];
        int port = Integer.parseInt(args[1]);
        String camera = args[2];

        TCPBufferProxy relay = new TCPBufferProxy();
        relay.SetTCPBufferCB(new TCPBufferCallback() {
            public void HandleTCPBufferCB(int nCBID, String strCBContent) {
                System.out.println("callback " + nCBID + ": " + strCBContent);
            }
            public void HandleTCPBufferCBType(int nCBTYPE, int nCBID, String strCBContent) {
                System.out.println("callback type " + nCBTYPE + " " + nCBID + ": " + strCBContent);
            }
            public void HandleTCPBufferCBCommon(String strCBContent) {
                System.out.println("callback: " + strCBContent);
            }
            public void HandleTCPBufferCBUserData(int nErrID, long pUserData) {
                System.out.println("callback " + nErrID + ": " + pUserData);
            }
        });
        // A positive value is a usable handle; a value of zero or less is an error code such as
        // TSPARAMERROR or INVALIDPARAMS, so the program prints it and stops.
        long h = relay.AM_Tcp_Buffer_Init(server, port);
        if (h <= 0) {
            System.out.println("AM_Tcp_Buffer_Init error " + h);
            return;
        }
        //实时播放
        relay.AM_Tcp_Buffer_Start_Playback(h, false, port, camera, "example-user");

        //音频
        AudioBufferProxy audio = new AudioBufferProxy();
        long a = audio.AM_Audio_Buffer_Init(server, port, 0);
        audio.AM_Audio_Buffer_Start(a, camera);
        // Hands the audio handle to the relay handle; it is detached with Remove_Audiobuffer
        // before the audio buffer is stopped.
        relay.AM_Tcp_Buffer_Add_Audiobuffer(h, a);
        int frames = 0;
        long last = -1;
        // Reads until the buffer returns null, which happens once it is empty or stopped; if no
        // frame arrives, frames stays 0 and last stays -1.
        for (MediaBufferProxy frame; (frame = audio.AM_Audio_Buffer_Read_Data(a)) != null; frames++) {
            last = frame.llTimestamp;
        }
        System.out.println("audio frames read: " + frames + ", last timestamp " + last + " ms");

        //最近一小时的时间轴区间
        TimelineDef.InTimeLineParam in = new TimelineDef.InTimeLineParam();
        TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
        in.llEndTime = relay.AM_Tcp_Buffer_Get_IPCameTime(h);
        // Timestamps are in milliseconds, so one hour is 3600 * 1000 = 3,600,000 ms before the
        // camera's current time; the product fits in an int.
        in.llStartTime = in.llEndTime - 3600 * 1000;
        int ret = relay.AM_Tcp_Buffer_Get_Timeline_Section_List(h, camera, true, in, out);
        System.out.println("timeline: " + ret);
        // sectionInfo is checked for null because a failed query may leave it unset.
        for (int i = 0; out.sectionInfo != null && i < out.sectionInfo.length; i++) {
            TimelineDef.SectionInfo s = out.sectionInfo[i];
            System.out.println("section " + s.szSectionId + ": " + s.llStartTime + " - " + s.llEndTime);
        }

        // Teardown runs in reverse order: detach the audio from the relay, stop and release the
        // audio buffer, then release the relay handle.
        relay.AM_Tcp_Buffer_Remove_Audiobuffer(h);
        audio.AM_Audio_Buffer_Stop(a);
        audio.AM_Audio_Buffer_Uninit(a);
        relay.AM_Tcp_Buffer_Uninit(h);
    }
}
