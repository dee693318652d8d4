package jp.dalvolor.bt.kmpanel.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import jp.dalvolor.bt.kmpanel.R;

/**
 * Vertical sliding drawer whose handle and content are named by the app's own attributes
 * (R.styleable.AUIC_SlidingDrawer: handle, content, topOffset, bottomOffset, allowSingleTap,
 * animateOnClick). The platform's SlidingDrawer reads only the android: attributes, so this one
 * lays out, tracks and animates the two children itself, in the same way.
 * Closed, only the handle shows, at the bottom edge; opened, the handle moves up and the content
 * shows below it. Touches outside the handle are not consumed, so they reach the views beneath.
 * Subclasses give the size in onMeasure (handle height plus content height). The layout's
 * orientation is vertical, the only one laid out here; orientation and handlesAndClick are not read.
 */
public class AUIC_SlidingDrawer extends ViewGroup
{
	/** Called when the drawer has finished opening. */
	public static interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	/** Called when the drawer has finished closing. */
	public static interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	/** Slide time of a full open or close (ms). */
	private static final long AUID_AnimationTime = 250L;

	private final int m_si_HandleId;
	private final int m_si_ContentId;
	private final int m_si_TopOffset;
	private final int m_si_BottomOffset;
	private final boolean m_bl_AllowSingleTap;
	private final boolean m_bl_AnimateOnClick;
	private final int m_si_TapSlop;

	private View m_c_Handle = null;
	private View m_c_Content = null;
	private final Rect m_c_Frame = new Rect();

	private boolean m_bl_Expanded = false;
	private boolean m_bl_Tracking = false;
	private int m_si_TouchDelta = 0;
	private int m_si_DownTop = 0;
	private ValueAnimator m_c_Animator = null;

	private OnDrawerOpenListener m_c_OpenListener = null;
	private OnDrawerCloseListener m_c_CloseListener = null;

	public AUIC_SlidingDrawer(Context c_Context, AttributeSet c_Attrs)
	{
		this(c_Context, c_Attrs, 0);
	}

	public AUIC_SlidingDrawer(Context c_Context, AttributeSet c_Attrs, int si_DefaultStyle)
	{
		super(c_Context, c_Attrs, si_DefaultStyle);
		TypedArray c_Array = c_Context.obtainStyledAttributes(c_Attrs, R.styleable.AUIC_SlidingDrawer, si_DefaultStyle, 0);
		m_si_HandleId = c_Array.getResourceId(R.styleable.AUIC_SlidingDrawer_handle, 0);
		m_si_ContentId = c_Array.getResourceId(R.styleable.AUIC_SlidingDrawer_content, 0);
		m_si_TopOffset = (int) c_Array.getDimension(R.styleable.AUIC_SlidingDrawer_topOffset, 0.0f);
		m_si_BottomOffset = (int) c_Array.getDimension(R.styleable.AUIC_SlidingDrawer_bottomOffset, 0.0f);
		m_bl_AllowSingleTap = c_Array.getBoolean(R.styleable.AUIC_SlidingDrawer_allowSingleTap, true);
		m_bl_AnimateOnClick = c_Array.getBoolean(R.styleable.AUIC_SlidingDrawer_animateOnClick, true);
		c_Array.recycle();
		m_si_TapSlop = ViewConfiguration.get(c_Context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		m_c_Handle = findViewById(m_si_HandleId);
		m_c_Content = findViewById(m_si_ContentId);
		m_c_Content.setVisibility(View.GONE);
	}

	public View getHandle() {
		return m_c_Handle;
	}

	public View getContent() {
		return m_c_Content;
	}

	public boolean isOpened() {
		return m_bl_Expanded;
	}

	/** true while the handle is dragged or the drawer slides. */
	public boolean isMoving() {
		return m_bl_Tracking || (m_c_Animator != null);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener c_Listener) {
		m_c_OpenListener = c_Listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener c_Listener) {
		m_c_CloseListener = c_Listener;
	}

	/** Opens at once. */
	public void open() {
		stopAnimation();
		endMove(true);
	}

	/** Closes at once. */
	public void close() {
		stopAnimation();
		endMove(false);
	}

	public void animateOpen() {
		slideTo(true);
	}

	public void animateClose() {
		slideTo(false);
	}

	/** Handle top when open or closed. */
	private int getEndTop(boolean bl_Open) {
		if (bl_Open) {
			return m_si_TopOffset;
		}
		return getHeight() - m_c_Handle.getHeight() + m_si_BottomOffset;
	}

	@Override
	protected void onLayout(boolean bl_Changed, int si_Left, int si_Top, int si_Right, int si_Bottom) {
		if (isMoving()) {
			return;
		}
		int si_HandleWidth = m_c_Handle.getMeasuredWidth();
		int si_HandleHeight = m_c_Handle.getMeasuredHeight();
		int si_HandleLeft = ((si_Right - si_Left) - si_HandleWidth) / 2;
		int si_HandleTop = m_bl_Expanded ? m_si_TopOffset : (si_Bottom - si_Top) - si_HandleHeight + m_si_BottomOffset;
		m_c_Handle.layout(si_HandleLeft, si_HandleTop, si_HandleLeft + si_HandleWidth, si_HandleTop + si_HandleHeight);
		int si_ContentTop = si_HandleTop + si_HandleHeight;
		m_c_Content.layout(0, si_ContentTop, m_c_Content.getMeasuredWidth(), si_ContentTop + m_c_Content.getMeasuredHeight());
	}

	/** Moves the handle to the given top; the content follows right below it. */
	private void moveHandle(int si_Top) {
		int si_Min = getEndTop(true);
		int si_Max = getEndTop(false);
		int si_Delta = Math.max(si_Min, Math.min(si_Max, si_Top)) - m_c_Handle.getTop();
		m_c_Handle.offsetTopAndBottom(si_Delta);
		m_c_Content.offsetTopAndBottom(si_Delta);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent c_Event) {
		// Only a press on the handle is taken; anything else goes on to the children or past this view.
		m_c_Handle.getHitRect(m_c_Frame);
		if (!m_bl_Tracking && !m_c_Frame.contains((int) c_Event.getX(), (int) c_Event.getY())) {
			return false;
		}
		if (c_Event.getAction() == MotionEvent.ACTION_DOWN) {
			stopAnimation();
			m_bl_Tracking = true;
			m_c_Handle.setPressed(true);
			m_c_Content.setVisibility(View.VISIBLE);
			m_si_DownTop = m_c_Handle.getTop();
			m_si_TouchDelta = (int) c_Event.getY() - m_si_DownTop;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent c_Event) {
		if (!m_bl_Tracking) {
			return (m_c_Animator != null) || super.onTouchEvent(c_Event);
		}
		switch (c_Event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveHandle((int) c_Event.getY() - m_si_TouchDelta);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			m_bl_Tracking = false;
			m_c_Handle.setPressed(false);
			int si_Top = m_c_Handle.getTop();
			if (Math.abs(si_Top - m_si_DownTop) < m_si_TapSlop) {
				// A tap toggles the drawer.
				if (!m_bl_AllowSingleTap) {
					endMove(m_bl_Expanded);
				} else if (m_bl_AnimateOnClick) {
					slideTo(!m_bl_Expanded);
				} else {
					endMove(!m_bl_Expanded);
				}
			} else {
				// A drag ends on the side it went past half way to.
				slideTo(si_Top < (getEndTop(true) + getEndTop(false)) / 2);
			}
			break;
		}
		}
		return true;
	}

	/** Slides from where the handle is to the open or closed end, then ends there. */
	private void slideTo(final boolean bl_Open) {
		stopAnimation();
		int si_From = m_c_Handle.getTop();
		int si_To = getEndTop(bl_Open);
		int si_Full = Math.max(1, getEndTop(false) - getEndTop(true));
		m_c_Content.setVisibility(View.VISIBLE);
		m_c_Animator = ValueAnimator.ofInt(si_From, si_To);
		m_c_Animator.setDuration(AUID_AnimationTime * Math.abs(si_To - si_From) / si_Full);
		m_c_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator c_Animation) {
				moveHandle((Integer) c_Animation.getAnimatedValue());
			}
		});
		m_c_Animator.addListener(new AnimatorListenerAdapter() {
			private boolean m_bl_Canceled = false;

			@Override
			public void onAnimationCancel(Animator c_Animation) {
				m_bl_Canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator c_Animation) {
				if (!m_bl_Canceled) {
					m_c_Animator = null;
					endMove(bl_Open);
				}
			}
		});
		m_c_Animator.start();
	}

	private void stopAnimation() {
		if (m_c_Animator != null) {
			ValueAnimator c_Animator = m_c_Animator;
			m_c_Animator = null;
			c_Animator.cancel();
		}
	}

	/** Puts the drawer at the open or closed end and tells the listener when the state changed. */
	private void endMove(boolean bl_Open) {
		boolean bl_Changed = (m_bl_Expanded != bl_Open);
		m_bl_Expanded = bl_Open;
		m_c_Content.setVisibility(bl_Open ? View.VISIBLE : View.GONE);
		requestLayout();
		invalidate();
		if (bl_Changed) {
			if (bl_Open && (m_c_OpenListener != null)) {
				m_c_OpenListener.onDrawerOpened();
			} else if (!bl_Open && (m_c_CloseListener != null)) {
				m_c_CloseListener.onDrawerClosed();
			}
		}
	}
}
