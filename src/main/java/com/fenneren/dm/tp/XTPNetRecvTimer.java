/*
 * Runs a one-second watchdog over receiving, in the same way as the connect and send timers. The
 * constructor puts a Timer and its task in static fields and starts them at once, and each tick
 * advances a shared counter. When the counter reaches the limit, the task ends all timers and
 * reports failure to the agent. Ending also stops the connect and send timers, and their end
 * methods call back here.
 */
package com.fenneren.dm.tp;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XTPInterface;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receive timer protocol management
 */
public class XTPNetRecvTimer implements XTPInterface {
    private static Timer m_RecvTimer = null;                    //!< Timer object
    private static XTPHttpRecvTimerTask m_TpRecvTimer = null;    //!< Timer Task object
    private static int m_nRecvCount = 0;                        //!< Elapsed time (s)
    private final int XTP_RECV_TIMER = 60;        //!< Timer (s)

    /**
     * constructor
     */
    public XTPNetRecvTimer() {
        m_TpRecvTimer = new XTPHttpRecvTimerTask();
        m_RecvTimer = new Timer();

        xtpNetRecvStartTimer();
    }

    /**
     * Set when timer starts
     */
    public static void xtpNetRecvStartTimer() {
        // Valid only after the constructor has filled both statics; after an end call they are
        // null.
        m_RecvTimer.scheduleAtFixedRate(m_TpRecvTimer, new Date(), 1000);
    }

    /**
     * Call on session completion
     */
    public static void xtpNetRecvEndTimer() {
        try {
            m_nRecvCount = 0;
            // The fields are nulled before the calls below, so the callbacks from the other
            // timers' end methods skip this block, which ends the mutual calls.
            if (m_RecvTimer != null && m_TpRecvTimer != null) {
                XDMDebug.XDM_DEBUG("=====================>> endTimer(recv)");
                m_RecvTimer.cancel();
                m_TpRecvTimer.cancel();
                m_RecvTimer = null;
                m_TpRecvTimer = null;

                XTPNetConnectTimer.xtpNetConnEndTimer();
                XTPNetSendTimer.xtpEndTimer();
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Receive timer task internal class
     */
    public class XTPHttpRecvTimerTask extends TimerTask {
        @Override
        public void run() {
            if (m_nRecvCount >= XTP_RECV_TIMER) {
                m_nRecvCount = 0;
                xtpNetRecvEndTimer();
                XDMDebug.XDM_DEBUG("===Receive Fail===");
                XDMService.g_Task.xdmAgentDmTimeoutFail();
            } else {
                XDMDebug.XDM_DEBUG("=============================");
                XDMDebug.XDM_DEBUG("== recv Timer[" + m_nRecvCount + "]");
                XDMDebug.XDM_DEBUG("=============================");
                m_nRecvCount++;
            }
        }
    }
}
