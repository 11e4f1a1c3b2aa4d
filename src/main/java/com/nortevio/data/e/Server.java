/*
 * Single-constant enum whose id and phone line are fixed in code. UserInfo uses serverId as its
 * default.
 */
package com.nortevio.data.e;

/**
 * The service this app belongs to: serverId is sent with every content and user request, and
 * phoneNumber is the customer service line.
 */
public enum Server {
    YG(77759, "400-000-0000");

    public final int serverId;
    public final String phoneNumber;

    Server(int serverId, String phoneNumber) {
        this.serverId = serverId;
        this.phoneNumber = phoneNumber;
    }
}
