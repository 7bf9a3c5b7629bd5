package app.heartbeat;

/** Records heartbeats. */
public interface HeartbeatRecorder {
    /** Records today's heartbeat in the background. */
    void flushHeartbeatsAsync();
}
