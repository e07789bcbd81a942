package com.b.a.i.a;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取不同的Pool工厂类
 */
public final class a {

    /**
     * 可放入Pool的对象，提供其状态校验器
     */
    public interface c {
        com.b.a.i.a.c b_();
    }

    /**
     * Pool为空时创建新对象的工厂
     */
    public interface a_2<T> {
        T b();
    }

    /**
     * 对象重置接口
     */
    public interface d<T> {
        void a(T object);
    }

    /**
     * Wraps the given pool so that taking from it never yields null, with objects of type c
     * flagged on take and on release.
     */
    public static <T extends c> Pools.Pool<T> b(int size, a_2<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T extends c> Pools.Pool<T> a(int size, a_2<T> factory) {
        return a(new Pools.SimplePool<T>(size), factory);
    }

    private static <T extends c> Pools.Pool<T> a(Pools.Pool<T> pool, a_2<T> factory) {
        return a(pool, factory, b());
    }

    private static <T> Pools.Pool<T> a(Pools.Pool<T> pool, a_2<T> factory, d<T> resetter) {
        return new b<T>(pool, factory, resetter);
    }

    private static <T> d<T> b() {
        // The one shared instance serves every T because it ignores its argument.
        return (d<T>) a;
    }

    private static final d<Object> a = new d<Object>() {
        @Override
        public void a(Object object) {
        }
    };

    /**
     * 默认ListPool 20
     */
    public static <T> Pools.Pool<List<T>> a() {
        return a(20);
    }

    public static <T> Pools.Pool<List<T>> a(int maxPoolSize) {
        return a(new Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new a_2<List<T>>() {
                    @Override
                    public List<T> b() {
                        return new ArrayList<T>();
                    }
                },
                new d<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        // Lists are cleared on release, so a list taken later always starts empty.
                        object.clear();
                    }
                });
    }

    private static final class b<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final a_2<T> a;
        private final d<T> b;

        b(Pools.Pool<T> pool, a_2<T> factory, d<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // A null from the pool means none is held and the factory makes one; with verbose
            // logging on, a null from the factory throws at getClass().
            T result = c.acquire();
            if (result == null) {
                result = a.b();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Only objects implementing c are flagged; others pass through unchanged.
            if (result instanceof c) {
                ((c) result).b_().a(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof c) {
                ((c) instance).b_().a(true);
            }
            // The reset runs before the object goes back to the pool, and the pool's return value
            // is passed on as is.
            b.a(instance);
            return c.release(instance);
        }
    }
}
