package com.arcsoft.fullrelayjni;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TCPBufferProxyTest {
    private final TCPBufferProxy proxy = new TCPBufferProxy();

    @Test
    void hostByName() {
        assertEquals("127.0.0.1", proxy.getHostByNameTCPBuffer("localhost"));
        assertNull(proxy.getHostByNameTCPBuffer("[::1"));
    }
}
