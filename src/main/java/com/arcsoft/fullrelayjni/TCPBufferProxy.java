/*
 * Java side of the native relay client. An init call (AM_Tcp_Buffer_Init with host and port, or
 * AM_Tcp_Buffer_Init_Config with a TCPBufferConfig) returns a context handle. The playback,
 * thumbnail, timeline, SD card and device-list calls take that handle as their first long
 * argument, until AM_Tcp_Buffer_Uninit. Native code calls back into four private methods, which
 * forward to two static TCPBufferCallback fields, so every instance shares the same handlers. The
 * static block loads the native libraries in order when the class is initialised, and the int
 * constants name the listed initialisation error codes.
 */
package com.arcsoft.fullrelayjni;

import java.net.InetAddress;

/*
 * 本类用作Android应用程序访问native relay client库。
*/
public class TCPBufferProxy {

	    /**
	     * Has no instance fields; state lives behind the native handles and in the two static
	     * callback fields.
	     */
	    public TCPBufferProxy( ) {

	    }

	 /*
	  *功能：初始化relay client库，分配所需的内存
	  *参数：str_DeviceIP -- 服务器地址
	  *          nPort -- 端口
	  *返回：返回relay服务器上下文结构句柄
	 */
	 public  native long AM_Tcp_Buffer_Init(String str_DeviceIP,int nPort);



	 /*
     *功能：初始化relay client库，分配所需的内存
     *参数：pInitInfo：相关设置参数*/
	public native long AM_Tcp_Buffer_Init_Config(TCPBufferConfig pInitInfo, int nPlayParam);


	 /*
    *功能：清除relay client库释放所申请的内存
    *参数：pTcpBuffer：由初始化接口返回的句柄
    */
	 public native int AM_Tcp_Buffer_Uninit(long pTcpBuffer);

	 /*
	  *功能：添加AudioBuffer对象
	  *参数：pTcpBuffer:由初始化接口返回的句柄
	  *          pAudioBuffer:AudioBuffer句柄，由AM_Audio_Buffer_Init接口返回
	  *返回值：无
	  */
	 public native void AM_Tcp_Buffer_Add_Audiobuffer(long pTcpBuffer,long pAudioBuffer);

	 /*
	     *功能：移除AudioBuffer对象
	     *参数：pTcpBuffer:由初始化接口返回的句柄
	     *返回值：无
	     */
	    public native void AM_Tcp_Buffer_Remove_Audiobuffer(long pTcpBuffer);


	    public native long  AM_Tcp_Buffer_Get_IPCameTime(long pTcpBuffer);


	 /*
	  *功能：开始播放
	  *参数：pTcpBuffer:由初始化接口返回的句柄
	  *          bEncoder:是否是编码器
	  *          nPort:端口
	  *          str_IpcamID:上层设备对应的唯一串
	  *          str_IpcamUserID:上层对用户对应的唯一串
	  *返回值：无
	  */
	public native void AM_Tcp_Buffer_Start_Playback(long pTcpBuffer, boolean bEncoder, int nPort,String str_IpcamID, String str_IpcamUserID);



	 public native int AM_Tcp_Buffer_Send_Xmpprelaymsg(long pTcpBuffer,String strSrcAccount, String strDstAccount, boolean bEncoder,
													   int nAppID,
													   boolean bEncrypt,
													   int nCmdID,
													   int nLen);

    /*
    *功能：切换播放模式
    *参数：pTcpBuffer:由初始化接口返回的句柄
    *         playmode 改变的目标播放模式
    */

	public native boolean AM_Tcp_Buffer_Switch_Playmode(long pTcpBuffer, int playmode);

    /*
    *功能：设置通道扩展功能
    *参数：pTcpBuffer:由初始化接口返回的句柄
    *         bmultiplush 开启多通道
    */
    public native boolean AM_Tcp_Buffer_Setup_Transcode_Channel(long pTcpBuffer, boolean bmultiplush);


	/*
	*功能：开始或停止SD卡录像播放
	*参数：pTcpBuffer:由初始化接口返回的句柄
	*          bStart:开始或停止
	*          pcszFileName:录像文件名
	*返回值：无
	*/
	public native void AM_Tcp_Buffer_Start_Recorded_Playback(long pTcpBuffer, boolean bStart, String pcszFileName);

	/*
   * 功能：获取缩略图
   * 参数：pTcpBuffer:由初始化接口返回的句柄
   *          pcszID:对应的ID
   * 返回值：缩略图数据，使用后需调用AM_Tcp_Buffer_Relase_Thumbnail释放
   */
	public native byte[] AM_Tcp_Buffer_Get_Thumbnail(long pTcpBuffer,int nMode, int nDin, String pcszID);


	/*
	 * 功能：释放缩略图内存空间
	 */
	public native void AM_Tcp_Buffer_Relase_Thumbnail(long pTcpBuffer,byte[] pThumbnail);


	
    /*
    *功能：音视频对讲发送状态给IPCAM
    *参数：pTcpBuffer:由初始化接口返回的句柄
            nStatus:状态值
    *返回值：无
    */
	public native void  AM_Tcp_Buffer_AudioTalk_NoticeStatus(long pTcpBuffer,int nStatus);

	/*
	 *功能：外部设置回调
	 */
	public native void AM_Tcp_Buffer_Set_Callback(long pTcpBuffer, boolean bEnable);

	/*
	 *功能：获取时间轴区间信息
	 */
	public native int AM_Tcp_Buffer_Get_Timeline_Section_List(long pTcpBuffer, String szDeviceID,  boolean bOnline, Object psTimeLineParam, Object psOutTimeLineParam);

	/*
	 *功能：获取时间轴事件信息
	 */
	public native int AM_Tcp_Buffer_Get_Timeline_Event_List(long pTcpBuffer, String szDeviceID,  boolean bOnline, Object psTimeLineParam, Object psOutTimeLineParam);

	/*
	 *功能：获取云事件缩略图信息
	 */
	public native byte[] AM_Tcp_Buffer_Get_EventThumbnail(long pTcpBuffer, String szThumbnailID);

	/*
   * 功能：开始或停止SD卡播放
   * 参数：pTcpBuffer:由初始化接口返回的句柄
   * 返回值：返回是否成功标志
   */
	public native boolean AM_Tcp_Buffer_SDCardPlayback(long pTcpBuffer,  boolean bStart);

	/*
	     * 功能：获取设备列表
	     * 参数：pszStartID:起始ID
	     * 返回值：设备列表数据，使用后需调用AM_Tcp_Buffer_Release_Devicelist释放
	     */
	public native byte[] AM_Tcp_Buffer_Get_Devicelist(long pCContext,String pszStartID);

	/**
	 * Counterpart of AM_Tcp_Buffer_Get_Devicelist: pass back the array that call returned, after
	 * reading it.
	 */
	public native void AM_Tcp_Buffer_Release_Devicelist(long pCContext, byte[] pDevicelist);

	/*
		 * 功能：设备人脸注册
		 */
	public native boolean AM_Tcp_Buffer_StartFaceRegister(long pTcpBuffer,String pszPersonID,int nDin, int nRate,int nBitRate);
	/**
	 * 功能：设置打印日志
	 */
	public native void AM_Tcp_Buffer_Set_Printlog(boolean bopen);



	/*
	 * 功能：远程查询SD卡状态
	 */
	public native int AM_Tcp_Buffer_Query_SDCardInfo(long pCContext, Object pSDCardStatus, String pszDeviceID);

	 public native int AM_Tcp_Buffer_Uninstall_SDCard(long pCContext, String pszDeviceID);

	public native int AM_Tcp_Buffer_Remote_Suspend(long pCContext);

	public native int AM_Tcp_Buffer_Format_SDCard(long pCContext, int nSuggest, String pszDeviceID);

	 /**
	  * The long it returns is what the AM_P2P_Buffer_* methods below take as pCContext; despite
	  * its name the first argument is a long, and the OpenSLES flag is an int rather than a
	  * boolean.
	  */
	 public native long AM_P2P_Buffer_Init(long  string_p2pFolder,int bOpenSLES);




	 public native int AM_P2P_Buffer_Uninit(long pCContext);

	 /**
	  * pPlayOpenSLES is a native handle passed as a long, like every pointer argument in this
	  * class.
	  */
	 public native int AM_P2P_Buffer_Add_AudioBuffer(long pCContext,long pPlayOpenSLES, String strDevice);

	 public native void AM_P2P_Buffer_Remove_AudioBuffer(long pCContext);

	/*
    *功能：获取SDK版本号
    */
	public static native String AM_Tcp_Buffer_Get_Version();

	 /**
	  * Static, so every TCPBufferProxy instance shares one handler; SetTCPBufferCB replaces it,
	  * and the three non-websocket JNI callbacks read it.
	  */
	 public static TCPBufferCallback cbTCPBuffer = null;

	/**
	 * Read only by JNICBWebsocketTCPBuffer; it may be a different object from cbTCPBuffer or the
	 * same one.
	 */
	public static TCPBufferCallback cbWebSocket = null;
	
	/* *********************************************************************************
     定义初始化接口错误码
	********************************************************************************** */
	//成功
	public static final int Error_OK = 0;
	//创建线程错误
	public static final int CREATETHREADERROR = -1;
	//参数错误
	public static final int TSPARAMERROR = -2;
	//内存创建错误
	public static final int ALLOCATEMEMERROR = -3;	
	//互斥量创建错误
	public static final int CREATEMUTEXERROR = -4;
	//创建上下文错误
	public static final int CREATECTXERROR = -5;
	//创建Socket错误
	public static final int CREATESOCKETERROR = -6;
	//链接Server错误
	public static final int CONNECTSOCKETERROR = -7;
	//创建SSL错误
	public static final int CREATESSLERROR = -8;
	//绑定SSL错误
	public static final int ATTACHLINEERROR = -9;
	//握手SSL错误
	public static final int CONNECTSSLERROR = -10;
	//序列化数据错误
	public static final int SERIALIZEMSGERROR = -11;
	//写数据错误
	public static final int SSLWRITEERROR = -12;	
	//接收Server数据错误
	public static final int SSLREADERROR = -13;
	//Server响应错误
	public static final int RESPONSEERROR = -14;
    //Server解析错误
	public static final int PARSEMSGERROR = -15;
	//Server包头错误
	public static final int PACKAGEHEADERERROR = -16;
	//设置SOCKET非阻塞模式错误
	public static final int SOCKETNONBLOCKINGERROR = -17;
	//SOCKET查询状态错误-!=0
	public static final int SOCKETERRORNOTZERO = -18;
	//SOCKET查询状态失败-select
	public static final int SOCKETERRORSELECT = -19;
	//SOCKET查询状态失败-select超时
	public static final int SOCKETERRORSELECTTIMEOUT = -20;
	//SOCKET设置阻塞模式失败
	public static final int SOCKETBLOCKINGERROR = -21;
	//服务器同时连接客户端达到最大连接错误
	public static final int SERVERMAXCONNECTION = -22;
	//收到"发送断点数据开始"消息
	public static final int STATEBUFFERSTART = -23;
	//收到"发送断点数据结束"消息
	public static final int STATEBUFFEREND = -24;
	//查找服务器失败
	public static final int LOOKUPSERVERERROR = -25;
	//云OAuth认证失败
	public static final int OAUTHERROR = -26;
	//云设备状态错误
	public static final int CLOUDDEVICESTATUSERROR = -27;
	//设备不在线
	public static final int NO_IPCAM_ONLINE_2009 = -28;
	//当前版本超出试用天数
	public static final int CURRENTTRIALVERSION = -29;
	//头长度错误
	public static final int HEADLENERROR = -30;
	//客户端license过期
	public static final int EQUIPMENTEXPIRED = -31;
	//录像文件播放结束
	public static final int FILEPLAYBACKFINISHED = -32;
	//端口等input param错误
	public static final int INVALIDPARAMS = -33;
	//SD卡录像读取超时
	public static final int SDCARD_TIMEOUT = -34;
	//录像文件结束
	public static final int RAW_FILE_END = -35;
	//无法获取文件缩略图
	public static final int GET_THUMBNAIL_ERROR = -36;
	//查询数据超时
	public static final int QUERY_DATA_TIME_OUT = -37;
	//获取设备列表失败
	public static final int GET_DEVICELIST_ERROR = -38;
	//sd未插入
	public static final int SDCARD_UNPLUGGED = -39;
	
	
	/**
	 * Setting null stops delivery, because each forwarding method checks for null and drops the
	 * event.
	 */
	public void SetTCPBufferCB(TCPBufferCallback cb)
	{
		cbTCPBuffer = cb;
	}
    /**
     * Websocket messages arrive through HandleTCPBufferCBCommon of this handler, the same method
     * cbTCPBuffer uses for common messages, so an object registered in both slots receives both
     * streams on one method.
     */
    public void SetWebSocketCB(TCPBufferCallback cb)
    {
         cbWebSocket = cb;
    }
 
	//通过DNS解析获取ip地址，失败返回null
	public String getHostByNameTCPBuffer(String  strName)
	{
	        // InetAddress.getByName accepts a host name or an IP literal. A literal is parsed
	        // without a lookup, and getHostAddress returns the first resolved address in textual
	        // form, either a dotted IPv4 string or an IPv6 string.
	        try
	         {
	        	 return InetAddress.getByName(strName).getHostAddress();
	         }
	         catch(Exception e)
	         {
	        	 // Any exception, including UnknownHostException and SecurityException, becomes
	        	 // null, so callers must check for null before using the result.
	        	 return null;
	         }
	}
	static {
		// Loaded in this order when the class is initialised; an UnsatisfiedLinkError from any
		// entry fails class initialisation, and later entries are not attempted.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("protobuf");
		System.loadLibrary("ssl.so"); 
		System.loadLibrary("crypto.so");
	    System.loadLibrary("mv3_platform");
		System.loadLibrary("mv3_common");
		System.loadLibrary("audiobuffer");
		System.loadLibrary("tcpbuffer");
        System.loadLibrary("P2PWrapper");

	}

	/**
	 * Called from native code with a callback ID and serialised content, as TCPBufferCallback
	 * describes, and forwarded to HandleTCPBufferCB.
	 */
	private void JNICBTCPBuffer(int nCBType, String strValue)
	{
		if(cbTCPBuffer!=null)
		{
			cbTCPBuffer.HandleTCPBufferCB(nCBType, strValue);
		}
	}


    /**
     * Adds a type argument and forwards to HandleTCPBufferCBType with the arguments in the same
     * order.
     */
    private void JNICBTypeTCPBuffer(int nCBType, int ntype, String strValue)
    {
        if(cbTCPBuffer!=null)
        {
            cbTCPBuffer.HandleTCPBufferCBType(nCBType, ntype, strValue);

        }
    }

	/**
	 * Forwards content-only notifications to HandleTCPBufferCBCommon of cbTCPBuffer.
	 */
	private void JNICBCommonTCPBuffer(String strValue)
	{
		if(cbTCPBuffer!=null)
		{
			cbTCPBuffer.HandleTCPBufferCBCommon(strValue);

		}
	}

	/**
	 * Uses cbWebSocket, not cbTCPBuffer, so websocket content reaches only the handler set through
	 * SetWebSocketCB.
	 */
	private void JNICBWebsocketTCPBuffer(String strValue)
	{
		if(cbWebSocket!=null)
		{
			cbWebSocket.HandleTCPBufferCBCommon(strValue);
		}

	}
}
