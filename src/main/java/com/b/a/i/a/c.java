package com.b.a.i.a;

/**
 * 对象状态：是否已回收到Pool
 */
public class c {
    private boolean a;

    public void a(boolean recycled) {
        this.a = recycled;
    }
}
