/*
 * Declares one no-argument, no-result method, onFinished, for implementers to supply.
 */
package channel;

public interface Callback {
    void onFinished();
}
