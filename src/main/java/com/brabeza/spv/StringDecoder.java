package com.brabeza.spv;

/**
 * Stand-in that decodes nothing: the program's own strings are hidden, every
 * hidden literal is empty, and it stays so.
 */
public class StringDecoder
{
	public static String decode(String text)
	{
		return text;
	}
}
