/*
 * A single static flag that stays false until a caller sets it.
 */
package app.notify;

// Whether the summary notification of collected notifications has been put on screen.
public class ScreenNotifier {
    public static boolean enabled = false;
}
