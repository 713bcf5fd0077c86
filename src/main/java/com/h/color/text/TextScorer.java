/*
 * Abstract base whose subclasses turn a piece of text into an integer score.
 */
package com.h.color.text;

public abstract class TextScorer
{
	public abstract int score(CharSequence text);
}
