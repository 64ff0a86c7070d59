package com.O00000oo.O000000o;

/**
 * Stand-in for an unidentified SDK's entry point (obfuscated name kept): the app starts it with two
 * of its secrets. Nothing in the app reads anything back from it, so the call has no effect here.
 */
public class O0000Oo0 {

    public static void O000000o(String first, String second) {
    }
}
