/*
 * Plain settings holder that the app fills and hands to TCPBufferProxy.AM_Tcp_Buffer_Init_Config.
 * The seven-argument constructor sets the connection basics. setClientInfo, setPrivateIdConf,
 * setShareIdConf, setProductInfo, setPurchaseInfo and setFlowinfo fill groups of the remaining
 * fields, and the single setters overwrite one field each. No method checks or copies its input,
 * so null or empty values are stored as given.
 */
package com.arcsoft.fullrelayjni;

//TCP/UDP配置结构
public class TCPBufferConfig {

    //保留字段
    private int mode;

    /**
     * Long-connection flag; per the constructor's parameter notes, streamname carries the device
     * ID used in that mode.
     */
    private boolean longtime;
    //服务器域名
    private String servername;
    //端口
    private int port;

    /**
     * Encryption flag, paired with deskey.
     */
    private boolean encrypt;

    //加密
    private String deskey;


    //客户端账号
    private String username;
    //客户端密码
    private String password;
    //客户端名称
    private String devicename;
    //客户端ID
    private String deviceid;

    //对端id
    private String dstdeviceid;
    //对端名称
    private String streamname;
    //统一服务码
    private String unifiedid;

    //云平台token
    private String cloudtoken;

    //分享ID 针对共享设备
    private String shareid;

    //license
    private String productkey;
    //许可证路径
    private String purchaseinitpath;
    //证书路径
    private String certificatepath;

    //流量接口路径
    private String flowinfo;

    //播放类型
    private int playmode;

    //多通道标志
    private boolean multichannel;
    //通道号
    private int channelno;

    /**
     * Leaves every field at its Java default (0, false or null), so playmode and channelno are 0;
     * the setMultichannel(false) call only restates the default.
     */
    public TCPBufferConfig() {
        setMultichannel(false);
    }

    //配置结构初始化
    //nMode:  保留字段
    //bLongTime: 是否长链
    //str_ServerName: 服务器域名,可以是IP地址
    //str_StreamName: 长链对应使用的设备ID
    //nPort：端口号
    //bEncrypt：是否加密
    //str_DesKey：密钥
    public TCPBufferConfig(int nMode, boolean bLongTime, String str_ServerName, String str_StreamName, int nPort,
                           boolean bEncrypt, String str_DesKey) {
        setMode(nMode);
        setLongtime(bLongTime);
        setServername(str_ServerName);

        setStreamname(str_StreamName);
        setPort(nPort);
        setEncrypt(bEncrypt);
        setDeskey(str_DesKey);
        // Play mode 0 is the documented default. Like the no-arg constructor, this one leaves
        // channelno at 0 and every client, peer, share and licence field null until the group
        // setters run.
        setPlaymode(0); //默认是所有设备 播放视频源

        setMultichannel(false);

    }

    /**
     * Fills the four client identity fields in one call; the fourth argument goes to deviceid.
     */
    public void setClientInfo(String name, String password, String devicename,String deciveid)
    {
        this.username = name;
        this.password = password;
        this.devicename = devicename;
        this.deviceid = deciveid;
    }

    /**
     * Sets the peer device ID, unified ID and cloud token together; streamname is separate and is
     * set only by the constructor or setStreamname.
     */
    public void setPrivateIdConf(String dstDeviceID, String uid, String token)
    {
        this.dstdeviceid = dstDeviceID;
        this.unifiedid = uid;
        this.cloudtoken = token;
    }


    //设置分享id
    public void setShareIdConf(String shareid)
    {
        // Writes the same field as setShareid, so whichever runs last decides the value.
        this.shareid = shareid;
    }

    //保留字段
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    //是否长链
    public boolean getLongtime() {
        return longtime;
    }


    public void setLongtime(boolean flag) {
        longtime = flag;
    }

    //设备主机地址
    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }


    //端口
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    //数据传输是否加密
    public boolean getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    //数据传输密钥
    public String getDeskey() {
        return deskey;
    }

    public void setDeskey(String deskey) {
        this.deskey = deskey;
    }


    //客户端账号
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    //客户端密码
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    //客户端名称
    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }


    //客户端设备ID
    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    //对端设备ID
    public String getDstdeviceid() {
        return dstdeviceid;
    }

    public void setDstdeviceid(String dstdeviceid) {
        this.dstdeviceid = dstdeviceid;
    }


    //长链使用 对端名称
    public String getStreamname() {
        return streamname;
    }

    public void setStreamname(String streamname) {
        this.streamname = streamname;
    }

    //统一服务码
    public String getUnifiedid() {
        return unifiedid;
    }

    public void setUnifiedid(String unifiedid) {
        this.unifiedid = unifiedid;
    }

    //云平台token
    public String getCloudtoken() {
        return cloudtoken;
    }

    public void setCloudtoken(String cloudtoken) {
        this.cloudtoken = cloudtoken;
    }


    //根据实际产品进行设置
    public void setProductInfo(String productname)
    {
        // The argument is stored in productkey.
        this.productkey = productname;

    }
    //license 路径
    public void setPurchaseInfo(String purchaseinitpath, String certificatepath) {
        // Both paths are stored as given; nothing here checks that they exist.
        this.purchaseinitpath = purchaseinitpath;
        this.certificatepath = certificatepath;
    }

    //流量接口路径
    public void setFlowinfo(String flowinfo) {
        this.flowinfo = flowinfo;
    }

    //共享id
    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    //获取播放类型
    public int getPlaymode() {
        return playmode;
    }

    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    //获取通道标志
    public boolean getMultichannel() {
        return multichannel;
    }

    /**
     * The flag and the channel number are independent fields, and neither setter changes the
     * other, so set both when enabling multiple channels.
     */
    public void setMultichannel(boolean multichannel) {
        this.multichannel = multichannel;
    }

    //获取通道号
    public int getChannelno() {
        return channelno;
    }

    public void setChannelno(int channelno) {
        this.channelno = channelno;
    }


}
