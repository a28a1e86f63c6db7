/*
 * Takes a value chooser dialog on construction and keeps nothing from it.
 */
package com.brabeza.spv;

public class DialogController
{
    public DialogController( ValueChooserDialog dialog)
    {
    }
}
