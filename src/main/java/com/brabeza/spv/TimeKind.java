/*
 * Kinds of time value a date dialog may ask for; DATE is the only one.
 */
package com.brabeza.spv;

public enum TimeKind
{
	DATE
}
