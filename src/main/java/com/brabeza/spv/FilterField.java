package com.brabeza.spv;

/**
 * The filter fields, in the order of the toolbar's selected values
 */
public enum FilterField
{
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}
