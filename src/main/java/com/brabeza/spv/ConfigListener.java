/*
 * An empty marker interface with no methods to implement.
 */
package com.brabeza.spv;

public interface ConfigListener
{
}
