package com.O00000Oo.O000000o;

import android.content.Context;

/**
 * Stand-in for an unidentified SDK's entry point (obfuscated name kept): the app sets its debug
 * flag and starts it with the app key. Nothing in the app reads anything back from it, so both
 * calls have no effect here.
 */
public class O00000o0_2 {

    public static void O000000o(boolean debug) {
    }

    public static void O000000o(Context context, String appKey) {
    }
}
