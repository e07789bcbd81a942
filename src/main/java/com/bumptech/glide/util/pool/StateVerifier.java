/*
 * Holds a single flag that the pools set true on release and false on acquire.
 */
package com.bumptech.glide.util.pool;

/**
 * 对象状态：是否已回收到Pool
 */
public class StateVerifier {
    private boolean isRecycled;

    public void setRecycled(boolean recycled) {
        this.isRecycled = recycled;
    }
}
