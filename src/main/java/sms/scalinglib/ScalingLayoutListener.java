/*
 * Callbacks for a scaling layout reporting collapse, expansion and the progress in between.
 */
package sms.scalinglib;

public interface ScalingLayoutListener {
    void onCollapsed();
    void onExpanded();
    void onProgress(float progress);
}
