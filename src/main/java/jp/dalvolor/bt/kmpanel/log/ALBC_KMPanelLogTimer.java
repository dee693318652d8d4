/*
 * Periodic timer task that drives the on-screen performance readout: each run first has
 * ALBC_KMPanelLog aggregate its data on the timer thread. It then posts a Runnable that writes the
 * enabled CPU, FPS and response figures, plus the latest completed geometry, receive, decode and
 * draw spans, into TextViews on the Handler's thread. It also asks the log object to write its
 * file every tenth run, using a counter field that only this task touches.
 */
package jp.dalvolor.bt.kmpanel.log;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.TimerTask;

import jp.dalvolor.bt.kmpanel.R;

public class ALBC_KMPanelLogTimer extends TimerTask
{
	private static final String ALBD_LogViewTitle_Cpu      = "CPU \t\t\t: ";
	private static final String ALBD_LogViewTitle_Fps      = "FPS \t\t\t: ";
	private static final String ALBD_LogViewTitle_Response = "Response \t: ";

	private static final int ALBD_Log_FileOutputCount = 10;

	private Handler                  m_c_Handler = null;
	private ALBC_KMPanelLog          m_c_KMPanelLog = null;

	private TextView                 m_c_CpuTextView = null;
	private TextView                 m_c_FpsTextView = null;
	private TextView                 m_c_ResponseTextView = null;
	private TextView                 m_c_GeometryTextView = null;
	private TextView                 m_c_ReceiveTextView = null;
	private TextView                 m_c_DecodeTextView = null;
	private TextView                 m_c_DrawTextView = null;

	private int                      m_si_LogOutCount = 0;

	public ALBC_KMPanelLogTimer(Activity c_Activity, ALBC_KMPanelLog c_KMPanelLog)
	{

		m_c_KMPanelLog = c_KMPanelLog;

		// The no-argument Handler binds to the Looper of the constructing thread, so the timer
		// must be built on the UI thread for the posted Runnable to update views; Android throws
		// if that thread has no Looper.
		m_c_Handler = new Handler();

		// These IDs must exist in the activity's current layout; a missing one leaves its field
		// null, and the matching setText below then fails.
		m_c_CpuTextView      = (TextView) c_Activity.findViewById(R.id.CpuTextView);
		m_c_FpsTextView      = (TextView) c_Activity.findViewById(R.id.FpsTextView);
		m_c_ResponseTextView = (TextView) c_Activity.findViewById(R.id.ResponseTextView);
		m_c_GeometryTextView = (TextView) c_Activity.findViewById(R.id.GeometryTextView);
		m_c_ReceiveTextView  = (TextView) c_Activity.findViewById(R.id.ReceiveTextView);
		m_c_DecodeTextView   = (TextView) c_Activity.findViewById(R.id.DecodeTextView);
		m_c_DrawTextView     = (TextView) c_Activity.findViewById(R.id.DrawTextView);
	}

	public void run()
	{
	// タイマーの定期実行で、ログ情報を表示
		// ログの集計を行う
		m_c_KMPanelLog.calcPerformance();

		// ここで表示処理を行う
		m_c_Handler.post(
		    new Runnable() {
		        public void run()
		        {
		        // Cpu %を表示
					if (m_c_KMPanelLog.isDisplayCpu())
					{
						double d_Cpu = m_c_KMPanelLog.getCpuUtilization();
						// Example: a value of 12.34 is shown as 12.3 followed by a percent sign;
						// the width of 4 pads 5.0 with a leading space, and %% emits a literal
						// percent.
						String c_CpuText = String.format("%s%4.1f %%",ALBD_LogViewTitle_Cpu, d_Cpu);
						m_c_CpuTextView.setText(c_CpuText);
					}

		        // FPS数を表示
					if (m_c_KMPanelLog.isDisplayFps())
					{
						double d_Fps = m_c_KMPanelLog.getFPS();
						String c_FpsText = String.format("%s%4.1f fps",ALBD_LogViewTitle_Fps, d_Fps);
						m_c_FpsTextView.setText(c_FpsText);
					}

				// Response(msec)を表示
					if (m_c_KMPanelLog.isDisplayResponse())
					{
						double d_Response = m_c_KMPanelLog.getResponse();
						String c_ResponseText = String.format("%s%4.1f msec",ALBD_LogViewTitle_Response, d_Response);
						m_c_ResponseTextView.setText(c_ResponseText);
					}

				// Geometry/Receive/Decode/Drawの値(msec)を表示
					try
					{
						ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan c_TimeSpan;

						// Geometry
						c_TimeSpan = m_c_KMPanelLog.getLastGeometryLog();

						// Null means no completed span is buffered yet, so the view keeps its
						// previous text.
						if (c_TimeSpan != null)
						{
							String c_GeometryText = String.format("Geometry\t : %4.1f msec", c_TimeSpan.getElapseTime());
							m_c_GeometryTextView.setText(c_GeometryText);
						}

						// Receive
						c_TimeSpan = m_c_KMPanelLog.getLastReceiveLog();

						if (c_TimeSpan != null)
						{
							String c_ReceiveText = String.format("Receive\t\t : %4.1f msec", c_TimeSpan.getElapseTime());
							m_c_ReceiveTextView.setText(c_ReceiveText);
						}

						// Decode
						c_TimeSpan = m_c_KMPanelLog.getLastDecodeLog();

						if (c_TimeSpan != null)
						{
							String c_DecodeText = String.format("Decode\t\t : %4.1f msec", c_TimeSpan.getElapseTime());
							m_c_DecodeTextView.setText(c_DecodeText);
						}

						// Draw
						c_TimeSpan = m_c_KMPanelLog.getLastDrawLog();

						if (c_TimeSpan != null)
						{
							String c_DrawText = String.format("Draw\t\t\t : %4.1f msec", c_TimeSpan.getElapseTime());
							m_c_DrawTextView.setText(c_DrawText);
						}
					}
					catch(Exception e)
					{
						// Only the time-span block is guarded; a failure here is printed, and the
						// remaining spans of this update are skipped.
						System.out.println(e.getMessage());
					}
				}
		    }
		);

		// ログファイルの出力(10回に1回)
		if (m_si_LogOutCount >= ALBD_Log_FileOutputCount)
		{
			try
			{
				m_c_KMPanelLog.outputLogFile();
				m_si_LogOutCount = 0;
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
		m_si_LogOutCount++;
	}
}
