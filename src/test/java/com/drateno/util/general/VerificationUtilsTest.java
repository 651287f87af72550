package com.drateno.util.general;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerificationUtilsTest {

    @Test
    public void loginEmailRuleRefusesATypo() {
        assertTrue(VerificationUtils.isValidEmailAddress("agent@example.com"));
        assertFalse(VerificationUtils.isValidEmailAddress("agent@example"));
        assertFalse(VerificationUtils.isValidEmailAddress("abc"));
    }
}
