/*
 * Holds one audio frame's bytes and its millisecond timestamp.
 */
package com.arcsoft.fullrelayjni;

//音频帧，由native层AM_Audio_Buffer_Read_Data创建并填充
public class MediaBufferProxy {
    public byte[] pData;           // 帧数据
    public long llTimestamp;       // 时间戳(ms)
}
