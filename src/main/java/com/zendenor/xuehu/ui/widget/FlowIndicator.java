/*
 * Contract for indicators: receive a ViewFlow and its scroll offsets.
 */
package com.zendenor.xuehu.ui.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);

	public void onScrolled(int h, int v, int oldh, int oldv);

}
