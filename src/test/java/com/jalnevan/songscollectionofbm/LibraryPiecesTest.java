/*
 * Tests the FactoryPools wrappers with a Poolable whose verifier records the last flag it was
 * given, and checks that seven ad string resources are named in order. The pool tests count
 * factory calls to show that a new object is made only when the inner pool is empty. They use
 * assertSame to show that a released object is the one handed out next.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.support.v4.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /** A pooled object whose state flag remembers what it was last set to. */
    static final class Pooled implements FactoryPools.Poolable {
        /**
         * The boxed Boolean starts as null, so asserting on it throws on unboxing if the pool
         * never set the flag.
         */
        Boolean recycled;
        /**
         * Overriding setRecycled routes each flag the pool sets into the recycled field, where
         * tests can read it.
         */
        private final StateVerifier flag = new StateVerifier() {
            @Override
            public void setRecycled(boolean recycled) {
                Pooled.this.recycled = recycled;
            }
        };

        @Override
        public StateVerifier getVerifier() {
            return flag;
        }
    }

    @Test
    public void poolsMakeOneWhenEmptyFlagItAndTakeItBack() {
        int[] made = {0};
        // The one-element array lets the lambda count factory calls, since a lambda can capture
        // only effectively final locals.
        Pools.Pool<Pooled> pool = FactoryPools.threadSafe(1, () -> {
            made[0]++;
            return new Pooled();
        });
        Pooled pooled = pool.acquire();
        assertEquals(1, made[0]);
        assertFalse(pooled.recycled);
        assertTrue(pool.release(pooled));
        assertTrue(pooled.recycled);
        assertSame(pooled, pool.acquire());
        assertFalse(pooled.recycled);
        assertEquals(1, made[0]);
    }

    @Test
    public void aFullPoolRefusesTheObject() {
        // With capacity one, both acquires call the factory. SimplePool then accepts the first
        // release and refuses the second, and FactoryPool passes that false through.
        Pools.Pool<Pooled> pool = FactoryPools.simple(1, Pooled::new);
        Pooled first = pool.acquire();
        Pooled second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
    }

    @Test
    public void listPoolsHandOutListsThatAreClearedOnRelease() {
        // The default capacity is 20, so the release has room and the same list comes back.
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("song");
        assertTrue(pool.release(list));
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }

    @Test
    public void adResourceIdsNameStringsS1ToS7() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int[] ids = {com.google.android.gms.ads.d.R.string.s1, com.google.android.gms.ads.d.R.string.s2,
                com.google.android.gms.ads.d.R.string.s3, com.google.android.gms.ads.d.R.string.s4,
                com.google.android.gms.ads.d.R.string.s5, com.google.android.gms.ads.d.R.string.s6,
                com.google.android.gms.ads.d.R.string.s7};
        // Each id must have the entry name s1 through s7 in array order, and each string must be
        // non-empty.
        for (int i = 0; i < ids.length; i++) {
            assertEquals("s" + (i + 1), resources.getResourceEntryName(ids[i]));
            assertFalse(resources.getString(ids[i]).isEmpty());
        }
    }
}
