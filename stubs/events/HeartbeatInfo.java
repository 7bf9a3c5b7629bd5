// Stand-in for the heartbeat-info component: the type under which the heartbeat service is looked up.
package events;

public interface HeartbeatInfo { }
