/*
 * Data holders for the timeline calls of TCPBufferProxy, which take them as plain Object
 * arguments. InTimeLineParam carries the query fields. OutTimeLineParam holds arrays of EventInfo
 * and SectionInfo, and each EventInfo holds ThumbnailInfo entries.
 */
package com.arcsoft.fullrelayjni;

public class TimelineDef {
    public static class InTimeLineParam{
        public String szDeviveID;      // 设备ID
        public long ulChannelID;
        public long llStartTime;       // 起始时间
        public long llEndTime;         // 结束时间
        public long llLastTime;       //  最后时间
        public long ulLastID;       //  最后ID
        public long llPageSize = 0;       //  每一页有多少个数
        public boolean https = false;       //  是否是https
        public int nSynchronized = 0;
        public String pszTitle;
        /**
         * Start, end and last time begin at -1 instead of Java's default 0, so a request that
         * never sets them carries -1. ulLastID, ulChannelID, llPageSize and nSynchronized start at
         * 0, and https starts at false.
         */
        public InTimeLineParam()
        {
            this.llStartTime=-1;
            this.llEndTime=-1;
            this.llLastTime=-1;
        }
    }

    /**
     * The eventInfo and sectionInfo arrays are null until assigned; nothing here gives them a
     * default size.
     */
    public static class OutTimeLineParam{
        public String szDeviveID;         // 设备ID
        public long llStartTime;          // 起始时间
        public long llEndTime;            // 结束时间
        public String szDownloadServer;
        public boolean bHasMore;
        public long llPageSize;
        public EventInfo[]  eventInfo;
        public SectionInfo[] sectionInfo;
    }

    public static  class ThumbnailInfo{
        public String szSize;            // 缩略图类型
        public String szFileId;
        public String szThumbnailID;
    }

    public static  class SectionInfo{
        public String szSectionId;            // 区间ID
        public long llStartTime;          // 起始时间
        public long llEndTime;            // 结束时间
    };

    public static class EventInfo{
        public String     szEventId;               // 事件id
        public String     szType;              // 事件类型
        public String     szCKey;
        public long     llStartTime;             // 起始时间
        public long     llEndTime;               // 结束时间
        public int      lStatus;                 // 状态
        public String     szName;                  // 事件或者动作名称
        public String     szTag;
        public String     szPersonId;
        public ThumbnailInfo thumbnailInfo[];
        public String szDownloadServer;
    };

}
