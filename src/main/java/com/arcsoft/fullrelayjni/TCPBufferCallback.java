/*
 * Receiver for native notifications; TCPBufferProxy and Mp4MuxProxy forward their JNI callback
 * methods to these four handlers.
 */
package com.arcsoft.fullrelayjni;

public interface TCPBufferCallback {
    //nCBID 回调ID
    //strCBContent:回调序列化数据
    void  HandleTCPBufferCB(int nCBID,String strCBContent);
    void  HandleTCPBufferCBType(int nCBTYPE, int nCBID,String strCBContent);
    void  HandleTCPBufferCBCommon(String strCBContent);
    void HandleTCPBufferCBUserData(int nErrID,long pUserData);

}
