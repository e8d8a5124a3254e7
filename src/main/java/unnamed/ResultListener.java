/*
 * Callback pair: onResponse receives two strings; onFinished takes no arguments.
 */
package unnamed;

public interface ResultListener {
    void onResponse(String first, String second);

    void onFinished();
}
