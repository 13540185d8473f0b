/*
 * Stand-in for MotionToast: the kinds of message it shows.
 */
package www.sanju.motiontoast;

public enum MotionToastStyle {
    SUCCESS,
    ERROR,
    WARNING,
    INFO
}
