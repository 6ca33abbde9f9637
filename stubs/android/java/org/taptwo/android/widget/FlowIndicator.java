/*
 * Stand-in for the flow indicator hook of the taptwo ViewFlow widget (the original library is not
 * available). ViewFlow tells its indicator about every page switch.
 */
package org.taptwo.android.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /** Called by ViewFlow.setFlowIndicator. */
    void setViewFlow(ViewFlow view);
}
