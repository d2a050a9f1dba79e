/*
 * Runs a one-second watchdog over sending. The constructor puts a Timer and its task in static
 * fields and starts them at once, and each tick advances a shared counter. When the counter
 * reaches the limit, the task ends all timers and reports failure to the agent. Ending also stops
 * the connect and receive timers, and their end methods call back here.
 */
package com.fenneren.dm.tp;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XTPInterface;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Send Timer time protocol management
 */
public class XTPNetSendTimer implements XTPInterface {
    private static Timer m_SendTimer = null;                    //!< Timer object
    private static XTPHttpSendTimerTask m_TpSendTimer = null;    //!< Timer Task object
    private static int m_nSendCount = 0;                        //!< Elapsed time (s)
    private final int XTP_SEND_TIMER = 60;        //!< Timer (s)

    /**
     * constructor
     */
    public XTPNetSendTimer() {
        m_TpSendTimer = new XTPHttpSendTimerTask();
        m_SendTimer = new Timer();

        xtpStartTimer();
    }

    /**
     * Set when timer starts
     */
    public static void xtpStartTimer() {
        // Valid only after the constructor has filled both statics; after an end call they are
        // null.
        m_SendTimer.scheduleAtFixedRate(m_TpSendTimer, new Date(), 1000);
    }

    /**
     * Call on session completion
     */
    public static void xtpEndTimer() {
        try {
            m_nSendCount = 0;
            // Because the fields are nulled before the calls below, the callback from the connect
            // timer's end method skips this block, which ends the mutual calls.
            if (m_SendTimer != null && m_TpSendTimer != null) {
                XDMDebug.XDM_DEBUG("=====================>> endTimer(send)");
                m_SendTimer.cancel();
                m_TpSendTimer.cancel();
                m_SendTimer = null;
                m_TpSendTimer = null;

                XTPNetConnectTimer.xtpNetConnEndTimer();
                XTPNetRecvTimer.xtpNetRecvEndTimer();
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Send timer task internal class
     */
    public class XTPHttpSendTimerTask extends TimerTask {
        private boolean isCloseTimer = false;

        @Override
        public void run() {
            // The tick at 0 s logs 0, and by the tick at 60 s the count is 60, so failure is
            // reported after about a minute.
            if (m_nSendCount >= XTP_SEND_TIMER) {
                m_nSendCount = 0;
                xtpEndTimer();
                XDMDebug.XDM_DEBUG("===Send Fail===");
                XDMService.g_Task.xdmAgentDmTimeoutFail();
            } else {
                XDMDebug.XDM_DEBUG("=============================");
                XDMDebug.XDM_DEBUG("== send Timer[" + m_nSendCount + "]");
                XDMDebug.XDM_DEBUG("=============================");
                m_nSendCount++;
            }
        }

        /**
         * Closing flag getter
         *
         * @return timer close flag
         */
        public boolean xtpGetCloseTimer() {
            return isCloseTimer;
        }

        /**
         * Closing flag setter
         *
         * @param isclose timer close flag
         */
        public void xtpSetCloseTimer(boolean isclose) {
            isCloseTimer = isclose;
        }
    }
}
