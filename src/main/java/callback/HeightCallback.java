/*
 * Receives a height as an int once it has been measured.
 */
package callback;

public interface HeightCallback {
    void onHeightMeasured(int height);
}
