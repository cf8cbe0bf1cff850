package com.evdedex.messaging;

/**
 * The connection tasks whose failures are reported.
 */
public enum TaskType {
    CSDS,
    IDP,
    OPEN_SOCKET,
    GET_PENDING_PRMSG
}
