/*
 * Holds the drawable id used for the layout editor preview image.
 */
package app.eldator.com.surfacetools;

public final class Res {
	public static final class Anim {
		public static final int preview_animation = 0x7f030075;
	}
}
