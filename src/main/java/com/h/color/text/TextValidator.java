/*
 * Abstract base whose subclasses check text, optionally in strict mode, and can keep a string that
 * getText returns.
 */
package com.h.color.text;

public abstract class TextValidator
{
	protected String text;

	public abstract boolean validate(CharSequence s, boolean strict);

	public String getText()
	{
		return text;
	}
}
