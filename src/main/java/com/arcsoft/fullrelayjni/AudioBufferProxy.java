/*
 * Java front end for a native audio buffer library. AM_Audio_Buffer_Init returns a handle (a
 * long), and every other instance method takes that handle as its first argument until
 * AM_Audio_Buffer_Uninit. The static block loads four shared libraries in a fixed order when the
 * class is initialised, so they are in place before any native method here runs.
 */
package com.arcsoft.fullrelayjni;

public class AudioBufferProxy {
    public AudioBufferProxy( ) {

    }

    /*
      *功能：初始化AudioBuffer库，分配所需的内存
      *参数：str_serverName: 服务器域名
      *          nPort：端口
      *          pCPlayAudioOpenSLES：音频播放句柄
      *返回：返回库自有的上下文结构体句柄
      */
    public native long AM_Audio_Buffer_Init(String str_serverName, int nPort, long pCPlayAudioOpenSLES);

    /*
      *功能：清除AudioBuffer库释放所申请的内存
      *参数：pCAudioBuffer：由AM_Audio_Buffer_Init接口返回的句柄
      */
    public native int AM_Audio_Buffer_Uninit(long pCAudioBuffer);

    /*
     * str_IpcamID：设备ID
     */
    public native int AM_Audio_Buffer_Start(long pCAudioBuffer, String str_IpcamID);

    public native int AM_Audio_Buffer_Stop(long pCAudioBuffer);

    /*
     * 返回值：当前缓冲音频个数
     */
    public native int AM_Audio_Buffer_Count(long pCAudioBuffer);

    /*
     * 功能：读取音频帧
     */
    public native MediaBufferProxy AM_Audio_Buffer_Read_Data(long pCAudioBuffer);

    /*
     * 功能：获取当前录音的分贝值
     */
    public native long AM_Audio_Buffer_Get_Recorder_Audio_Decibel(long pCAudioBuffer);

    /*
     * 功能：获取SDK版本号
     */
    public static native String AM_Audio_Buffer_Get_Version();

    static {
        // Loading stops at the first library that cannot be found, with an UnsatisfiedLinkError
        // that fails class initialisation.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("mv3_platform");
        System.loadLibrary("mv3_common");
        System.loadLibrary("audiobuffer");
    }
}
