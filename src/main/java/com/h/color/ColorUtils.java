/*
 * Classifies a packed color as light when its weighted RGB brightness exceeds 130; the weights sum
 * to 1, so pure white scores 255.
 */
package com.h.color;

import android.graphics.Color;

public class ColorUtils
{
	// perceived brightness from the weighted RGB components
	public static boolean isLight(int color)
	{
		final double brightness = Math.sqrt(Color.red(color) * Color.red(color) * .241 + Color.green(color) * Color.green(color) * .691
				+ Color.blue(color) * Color.blue(color) * .068);

		return brightness > 130;
	}
}
