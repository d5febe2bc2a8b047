/*
 * Checks that addANDLikeORStatement skips empty value arrays. The "a" and "b" terms are ORed in
 * parentheses with no stray OR, and with no terms the prefix comes back unchanged.
 */
package com.vn.melnetra.camera.kk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DBQueryUtilitiesTest {

    @Test
    public void emptyValueArraysAddNoTermsAndNoStrayOr() {
        assertEquals("( _data LIKE '%a%' OR _data LIKE '%b%' ) ",
                DBQueryUtilities.addANDLikeORStatement("", "_data", null, new String[0], new String[]{"a"}, new String[]{"b"}));
        assertEquals("x = 1 ",
                DBQueryUtilities.addANDLikeORStatement("x = 1 ", "_data", null, new String[0]));
    }
}
