/*
 * A sliding drawer that sizes itself from its handle and content views and, after drawing its
 * children, notifies an attached outkey event once the drawer is at rest.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_OutkeyEvent;

public class AUIC_OutkeySlidingDrawer extends AUIC_SlidingDrawer
{
	AUIC_OutkeyEvent m_c_OutkeyEvent = null;

	public AUIC_OutkeySlidingDrawer(Context c_Context, AttributeSet c_Attrs)
	{
		super(c_Context, c_Attrs);
	}

	public AUIC_OutkeySlidingDrawer( Context c_Context,AttributeSet c_Attrs, int si_DefaultStyle )
	{
		super(c_Context, c_Attrs, si_DefaultStyle);
	}

	@Override
	protected void dispatchDraw(Canvas c_Canvas) {
		super.dispatchDraw(c_Canvas);
		// The event is notified only while the drawer is not moving; with no event set, drawing is
		// unchanged.
		if (!isMoving() && (m_c_OutkeyEvent != null))
			m_c_OutkeyEvent.dispatchDraw();
	}

	public void setOutkeyEvent(AUIC_OutkeyEvent c_OutkeyEvent)
	{
		m_c_OutkeyEvent = c_OutkeyEvent;
	}

	@Override
	protected void onMeasure(int si_WidthMeasureSpec, int si_HeightMeasureSpec) {
		View c_HandleArea = getHandle();
		View c_OutkeyArea = getContent();

		measureChild(c_HandleArea, si_WidthMeasureSpec, si_HeightMeasureSpec);
		measureChild(c_OutkeyArea, si_WidthMeasureSpec, si_HeightMeasureSpec);

		// Height is the two children's heights added together and width is the content's alone, so
		// a 40px-high handle and 200x300 content give 200x340.
		int si_Height = c_HandleArea.getMeasuredHeight() + c_OutkeyArea.getMeasuredHeight();
		int si_Width  = c_OutkeyArea.getMeasuredWidth();

		setMeasuredDimension(si_Width, si_Height);
	}

}
