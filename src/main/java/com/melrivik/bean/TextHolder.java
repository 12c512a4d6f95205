/*
 * Wraps one public text string, whose getter returns it unchanged.
 */
package com.melrivik.bean;

public class TextHolder
{
    public String text;

    public String getText()
    {
        return text;
    }
}
