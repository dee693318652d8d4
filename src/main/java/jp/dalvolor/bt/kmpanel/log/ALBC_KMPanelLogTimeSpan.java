/*
 * Records start/end time pairs in the inherited ring buffer: setStartTime fills the slot at a
 * private current index, and only setEndTime completes it, advances that index and moves the front
 * up to it, so readers see finished spans only. A second start before an end reuses the same slot,
 * and an end with no pending start is ignored.
 */
package jp.dalvolor.bt.kmpanel.log;

public class ALBC_KMPanelLogTimeSpan extends ALBC_KMPanelLogData
{
	protected Object m_c_DestroyCheck = new Object();

	private ALBC_LogTimeSpan[] m_c_TimeSpanLog = null;

	private int     m_si_LogCurrentIdx = 0;
	private boolean m_b_EndLogEnable = false;

	public ALBC_KMPanelLogTimeSpan()
	{
		super();

		m_c_TimeSpanLog = new ALBC_LogTimeSpan[ALBD_Log_ItemCount];
		for(int si_Idx=0; si_Idx < ALBD_Log_ItemCount; si_Idx++)
		{
			m_c_TimeSpanLog[si_Idx] = new ALBC_LogTimeSpan();
		}
	}

    public synchronized void release()
    {
        m_c_TimeSpanLog = null;
		m_c_DestroyCheck = null;
    }

	public synchronized void clear()
	{
		if(m_c_DestroyCheck != null)
		{
			super.clear();
			m_si_LogCurrentIdx = 0;

			m_b_EndLogEnable = false;
		}
	}

	public synchronized void setStartTime(int si_SequenceNo, long sl_StartTime)
	{
		if(m_c_DestroyCheck != null)
		{
			boolean b_IsRecordable = false;

			// Keeps one slot free so a full ring never looks empty; when the ring is full, the
			// start is not recorded.
			if(getNextLogIndex(m_si_LogCurrentIdx) != m_si_LogLastIdx)
			{
				b_IsRecordable = true;
			}

			if(b_IsRecordable)
			{
				m_c_TimeSpanLog[m_si_LogCurrentIdx].m_si_SeqNo = si_SequenceNo;
				m_c_TimeSpanLog[m_si_LogCurrentIdx].m_sl_StartTime = sl_StartTime;

				m_b_EndLogEnable = true;
			}
		}
	}

	public synchronized boolean isEndTimeEnable()
	{
		return m_b_EndLogEnable;
	}

	public synchronized void setEndTime(long sl_EndTime)
	{
		if(m_c_DestroyCheck != null)
		{
			if(m_b_EndLogEnable)
			{
				m_c_TimeSpanLog[m_si_LogCurrentIdx].m_sl_EndTime = sl_EndTime;

				m_b_EndLogEnable = false;

				m_si_LogCurrentIdx = getNextLogIndex(m_si_LogCurrentIdx);
				m_si_LogFrontIdx = m_si_LogCurrentIdx;
			}
		}
	}

	public synchronized ALBC_LogTimeSpan getFirstData()
	{
		ALBC_LogTimeSpan c_Ret = null;

		if(m_c_DestroyCheck != null)
		{
			if (getLoggingCount() > 0)
			{
				c_Ret = m_c_TimeSpanLog[m_si_LogLastIdx];
			}
		}
		return c_Ret;
	}

	public synchronized ALBC_LogTimeSpan getLastData()
	{
		ALBC_LogTimeSpan c_Ret = null;

		if(m_c_DestroyCheck != null)
		{
			if (getLoggingCount() > 0)
			{
                // The front points just past the newest completed span, so the entry before it is
                // the latest; for example, a front of 0 after a wrap reads slot 299.
                int si_Index = getPreviousLogIndex(m_si_LogFrontIdx);
				c_Ret = m_c_TimeSpanLog[si_Index];
			}
		}
		return c_Ret;
	}

	public static class ALBC_LogTimeSpan
	{
		public int  m_si_SeqNo;
		public long m_sl_StartTime;
		public long m_sl_EndTime;

		public double getElapseTime()
		{
			// The start-to-end difference, in whatever units the callers passed, is divided by
			// ALBC_KMPanelLog.ALBD_Log_MSecToNsec; the timer labels the result msec.
			return (m_sl_EndTime - m_sl_StartTime) / ALBC_KMPanelLog.ALBD_Log_MSecToNsec;
		}
	};
}
