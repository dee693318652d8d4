/*
 * Index bookkeeping for a fixed 300-slot ring buffer whose slot arrays live in subclasses: the
 * front index is where the next entry is written and the last index is the oldest unread entry, so
 * equal indexes mean empty.
 */
package jp.dalvolor.bt.kmpanel.log;

public class ALBC_KMPanelLogData
{
	protected static final int ALBD_Log_ItemCount = 300;

	protected int m_si_LogFrontIdx = 0;
	protected int m_si_LogLastIdx = 0;

	public synchronized void clear()
	{
		m_si_LogFrontIdx = m_si_LogLastIdx = 0;
	}

	protected int getNextLogIndex(int si_Index)
	{
		int si_Next = si_Index + 1;

		if (si_Next >= ALBD_Log_ItemCount)
		{
			si_Next = 0;
		}
		return si_Next;
	}

	protected int getPreviousLogIndex(int si_Index)
	{
		int si_Prev = si_Index - 1;

		if (si_Prev < 0)
		{
			si_Prev = ALBD_Log_ItemCount - 1;
		}
		return si_Prev;
	}

	public synchronized int getLoggingCount()
	{
		// Example with wrap: front 5 and last 298 give -293, so the count becomes 300-298+5 = 7.
		int si_LogCount = (m_si_LogFrontIdx - m_si_LogLastIdx);

		if (si_LogCount < 0)
		{
			si_LogCount = (ALBD_Log_ItemCount - m_si_LogLastIdx);
			si_LogCount += m_si_LogFrontIdx;
		}

		return si_LogCount;
	}

	public synchronized void removeFirstData()
	{
		if (m_si_LogFrontIdx != m_si_LogLastIdx)
		{
			m_si_LogLastIdx = getNextLogIndex(m_si_LogLastIdx);
		}
	}
}
