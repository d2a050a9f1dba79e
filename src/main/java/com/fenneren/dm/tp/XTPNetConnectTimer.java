/*
 * Runs a one-second watchdog over the connect phase. The constructor creates a Timer and a task,
 * and each tick advances a counter until the limit is reached; then all timers stop and the agent
 * is told of the failure. Ending also stops the receive and send timers. All state lives in static
 * fields, so every instance shares it and a new instance replaces the old one.
 */
package com.fenneren.dm.tp;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XTPInterface;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Connection timer protocol management
 */
public class XTPNetConnectTimer implements XTPInterface {

    private static Timer m_ConnectTimer = null;                        //!< Timer object
    private static XTPHttpConnectTimerTask m_TpConnectTimer = null;    //!< Timer Task object
    /**
     * Counts ticks, so at one tick per second it tracks elapsed seconds; every end call resets it
     * to zero.
     */
    private static int m_nConnectCount = 0;                            //!< Elapsed time (s)
    private final int XTP_CONNECT_TIMER = 60;                        //!< Timer (s)

    /**
     * constructor
     */
    public XTPNetConnectTimer() {

        m_TpConnectTimer = new XTPHttpConnectTimerTask();        //!< Create the timer task
        m_ConnectTimer = new Timer();                            //!< Create a Timer object

        xtpNetConnStartTimer();
    }

    /**
     * Call when session starts
     */
    public static void xtpNetConnStartTimer() {

        // Needs the constructor to have filled both statics. The first tick runs at once, then
        // every 1000 ms; a TimerTask can be scheduled only once, so a second call throws
        // IllegalStateException.
        m_ConnectTimer.scheduleAtFixedRate(m_TpConnectTimer, new Date(), 1000);
    }

    /**
     * Call on session completion
     */
    public static void xtpNetConnEndTimer() {
        try {
            m_nConnectCount = 0;
            // The fields are nulled before the cross calls below, so when the send timer's end
            // method calls back here, this guard fails and the calls stop after one round.
            if (m_ConnectTimer != null && m_TpConnectTimer != null) {
                XDMDebug.XDM_DEBUG("=====================>> endTimer(connect)");
                m_ConnectTimer.cancel();
                m_TpConnectTimer.cancel();
                m_ConnectTimer = null;
                m_TpConnectTimer = null;

                // Stop the receive and send timers as well.
                XTPNetRecvTimer.xtpNetRecvEndTimer();
                XTPNetSendTimer.xtpEndTimer();
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Connection timer task internal class
     */
    public class XTPHttpConnectTimerTask extends TimerTask {
        private boolean isCloseTimer = false;    //!< Timer close flag

        @Override
        public void run() {
            // The ticks at 0 to 59 s log counts 0 to 59; the tick at 60 s finds 60 and reports
            // failure.
            if (m_nConnectCount >= XTP_CONNECT_TIMER) {
                m_nConnectCount = 0;
                xtpNetConnEndTimer();
                XDMDebug.XDM_DEBUG("===Connect Fail===");
                XDMService.g_Task.xdmAgentDmTimeoutFail();
            } else {
                XDMDebug.XDM_DEBUG("=============handshake=============");
                XDMDebug.XDM_DEBUG("== Connect Timer[" + m_nConnectCount + "]");
                XDMDebug.XDM_DEBUG("===================================");
                m_nConnectCount++;
            }
        }

        /**
         * Closing flag getter
         *
         * @return timer close flag
         */
        public boolean xtpHttpConnGetCloseTimer() {
            return isCloseTimer;
        }

        /**
         * Closing flag setter
         *
         * @param isclose timer close flag
         */
        public void xtpHttpConnSetCloseTimer(boolean isclose) {
            isCloseTimer = isclose;
        }
    }
}
