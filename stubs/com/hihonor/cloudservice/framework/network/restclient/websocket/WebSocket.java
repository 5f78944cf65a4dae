package com.hihonor.cloudservice.framework.network.restclient.websocket;

/** Stand-in for the REST client's WebSocket: a web-socket connection a submit may be opened for. */
public interface WebSocket {
}
