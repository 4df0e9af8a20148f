package com.welterex.tripleplay;

import com.welterex.tripleplay.activities.MainActivity;

import org.junit.Test;

import galbeza.framework.utility.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 2, 3: OTP login, the home menu, log out. */
public class SessionJobsTest extends AppHarness {

    @Test
    public void logsInWithMobileOtp() {
        MainActivity main = login();
        assertTrue(Preferences.isUserLoggerIn());
        assertEquals(STAFF_MOBILE, Preferences.getData("phone", ""));
    }
}
