/*
 * Builds Pools.Pool objects that wrap a support-library pool with a factory and a resetter, so
 * acquire makes a new object instead of returning null when the inner pool is empty. FactoryPool
 * holds the three parts. Acquire takes from the inner pool or calls the factory, then marks a
 * Poolable result as not recycled. Release marks a Poolable instance as recycled, runs the
 * resetter, then gives the object to the inner pool and returns that pool's answer. The threadSafe
 * and simple pools share one resetter that does nothing, while threadSafeList clears each list on
 * release.
 */
package com.bumptech.glide.util.pool;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取不同的Pool工厂类
 */
public final class FactoryPools {

    /**
     * 可放入Pool的对象，提供其状态校验器
     */
    public interface Poolable {
        StateVerifier getVerifier();
    }

    /**
     * Pool为空时创建新对象的工厂
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * 对象重置接口
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Wraps the given pool so that taking from it never yields null, with Poolable objects
     * flagged on take and on release.
     */
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        return build(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Works like threadSafe, but over an unsynchronized SimplePool, so callers must keep it on one
     * thread or lock around it.
     */
    public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
        return build(new Pools.SimplePool<T>(size), factory);
    }

    private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Casts the shared Object resetter to any T; the unchecked cast is harmless because reset
     * never touches its argument.
     */
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * 默认ListPool 20
     */
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        return threadSafeList(20);
    }

    /**
     * Pools ArrayLists in a SynchronizedPool of maxPoolSize. The resetter clears each list on
     * release, so a list acquired again comes back empty while ArrayList.clear keeps its capacity.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList(int maxPoolSize) {
        return build(new Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when it holds nothing, and only then is a new object
            // made and its class logged at VERBOSE.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Only Poolable objects are flagged; others pass through unchanged.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            // The flag and the resetter run before the inner pool decides. If that pool is full it
            // refuses the object, release returns false, and the dropped object has already been
            // flagged and reset.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
