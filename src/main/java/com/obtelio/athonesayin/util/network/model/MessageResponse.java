/*
 * Holds the decoded reply of an upload.
 */
package com.obtelio.athonesayin.util.network.model;

/**
 * Reply to an upload: the server's message ("success" when stored).
 */
public class MessageResponse {

    /**
     * Null unless the reply fills it; nothing in this class sets it.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
