/*
 * A program-wide integer mode held in a static field, starting at 0.
 */
package com.brabeza.spv;

public class ModeState
{
    public static int mode = 0;
}
