package com.brabeza.spv;

public class DialogController
{
    private ValueChooserDialog dialog;

    public DialogController( ValueChooserDialog dialog)
    {
        this.dialog = dialog;
    }
}
