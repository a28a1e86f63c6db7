/*
 * An empty class with no members.
 */
package com.brabeza.spv;

public class SelectionHolder
{
}
