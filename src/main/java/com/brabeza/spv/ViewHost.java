/*
 * Receives an update with a changed flag and the FilterToolBar concerned.
 */
package com.brabeza.spv;

public interface ViewHost
{
	void update(boolean changed, FilterToolBar toolBar);
}
