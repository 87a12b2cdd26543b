/*
 * Immutable holder of one path string; toString embeds that path.
 */
package com.zenvoria.diyibo.event;

public class MessageEvent {
    private final String path;

    public MessageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "MessageEvent{path=" + path + "}";
    }
}
