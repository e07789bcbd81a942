/*
 * Checks that NetworkChecker reports a connection over wifi or mobile, recording "W" or "M" in
 * AppSettings.connectionType, and reports none when both are down. The same checker is reused
 * while Phone.setNetwork changes the connectivity shadow, so isConnected has to read the current
 * state on every call.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.jalnevan.songscollectionofbm.support.AppSettings;
import com.jalnevan.songscollectionofbm.support.NetworkChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void connectedThroughWifiOrMobileRecordsItsTypeAndNoneIsOffline() {
        NetworkChecker checker = new NetworkChecker(RuntimeEnvironment.getApplication());
        Phone.setNetwork(ConnectivityManager.TYPE_WIFI);
        assertTrue(checker.isConnected());
        assertEquals("W", AppSettings.connectionType);
        Phone.setNetwork(ConnectivityManager.TYPE_MOBILE);
        assertTrue(checker.isConnected());
        assertEquals("M", AppSettings.connectionType);
        // -1 marks both types as disconnected; connectionType is not checked in that case.
        Phone.setNetwork(-1);
        assertFalse(checker.isConnected());
    }
}
