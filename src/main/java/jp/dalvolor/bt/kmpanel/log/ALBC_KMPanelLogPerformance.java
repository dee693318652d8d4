/*
 * Records timestamped performance samples in the inherited ring buffer, dropping a new sample when
 * only one free slot remains so that a full buffer never looks empty; readers peek at the oldest
 * with getFirstData and discard it with removeFirstData. After release, writes are ignored and
 * reads return null.
 */
package jp.dalvolor.bt.kmpanel.log;

public class ALBC_KMPanelLogPerformance extends ALBC_KMPanelLogData
{
	protected Object m_c_DestroyCheck = new Object();

	private ALBC_LogPerformanceValue[] m_c_PerformanceLog = null;

	public ALBC_KMPanelLogPerformance()
	{
		super();

		m_c_PerformanceLog = new ALBC_LogPerformanceValue[ALBD_Log_ItemCount];
		for(int si_Idx=0; si_Idx < ALBD_Log_ItemCount; si_Idx++)
		{
			m_c_PerformanceLog[si_Idx] = new ALBC_LogPerformanceValue();
		}
	}

	public synchronized void release()
	{
		m_c_PerformanceLog = null;
		m_c_DestroyCheck = null;
	}

	public synchronized void setLog(String c_Type, long sl_Now, double d_Value)
	{
		if(m_c_DestroyCheck != null)
		{
			if(getNextLogIndex(m_si_LogFrontIdx) != m_si_LogLastIdx)
			{
				m_c_PerformanceLog[m_si_LogFrontIdx].m_c_Type = c_Type;
				m_c_PerformanceLog[m_si_LogFrontIdx].m_sl_Tick = sl_Now;
				m_c_PerformanceLog[m_si_LogFrontIdx].m_d_Value = d_Value;
				m_si_LogFrontIdx = getNextLogIndex(m_si_LogFrontIdx);
			}
		}
	}

	public synchronized ALBC_LogPerformanceValue getFirstData()
	{
		ALBC_LogPerformanceValue c_Ret = null;

		if(m_c_DestroyCheck != null)
		{
			if (getLoggingCount() > 0)
			{
				// Returns the stored slot itself, not a copy, so its fields change once it is
				// removed and the ring wraps round to overwrite it.
				c_Ret = m_c_PerformanceLog[m_si_LogLastIdx];
			}
		}
		return c_Ret;
	}

	public static class ALBC_LogPerformanceValue
	{
		public String m_c_Type;
		public double m_d_Value;
		public long   m_sl_Tick;
	};
}
