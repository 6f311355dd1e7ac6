/*
 * Native bindings for an MP4 muxer. AM_Mp4mux_Proxy_Init yields a handle that the other instance
 * methods take as pMuxProxy, covering record start and stop, raw-to-MP4 conversion and teardown.
 * Native code reports back through the private JNICBTCPBuffer method, which forwards to
 * HandleTCPBufferCBUserData on a callback held in a static field, so one registered callback
 * serves every instance.
 */
package com.arcsoft.fullrelayjni;

public class Mp4MuxProxy {
    public Mp4MuxProxy() {
    }
	public native long AM_Mp4mux_Proxy_Init(long nPlayParam);

    public native long AM_mp4mux_proxy_getcb(long pMuxProxy);

    public native boolean AM_mp4mux_proxy_setlibrary(long pMuxProxy, String apkFolder);

    public native void AM_mp4mux_proxy_startrecord(long pMuxProxy);

    public native String AM_mp4mux_proxy_stoprecord(long pMuxProxy);

    public native boolean AM_mp4mux_proxy_startraw2mp4(long pMuxProxy, String orginFileName, String dstFileName);

    public native void AM_mp4mux_proxy_cancelraw2mp4(long pMuxProxy);

    public native int AM_mp4mux_proxy_uninit(long pMuxProxy);

    public static native String AM_mp4mux_proxy_Get_Version();



    public static native String AM_mp4mux_Get_Version();


    public native boolean AM_mp4mux_proxy_setavtype(long pMuxProxy, int audioType, int videoType);

    /**
     * Static, so the last SetTCPBufferCB call on any instance wins; it is a separate field from
     * TCPBufferProxy's field of the same name.
     */
    public static TCPBufferCallback cbTCPBuffer = null;


    /*
    *功能：设置回调函数
    *参数：cb:实现TCPBufferCallback接口的类的实例
    */
    public void SetTCPBufferCB(TCPBufferCallback cb)
    {
        cbTCPBuffer = cb;
    }

    // 由native层调用
    private void JNICBTCPBuffer(int nCBType,long  pCBUserData)
    {
         // Callbacks that arrive before a handler is registered, or after it is set to null, are
         // dropped without notice.
         if(cbTCPBuffer!=null)
         {
        	 cbTCPBuffer.HandleTCPBufferCBUserData(nCBType, pCBUserData);
         }

    }

    static {
        System.loadLibrary("mp4mux");
        System.loadLibrary("mv3_platform");
        System.loadLibrary("mp4muxproxy");
    }
}
